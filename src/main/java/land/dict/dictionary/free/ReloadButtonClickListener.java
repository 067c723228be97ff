/*
 * Reloads the login WebView's current page on each click.
 */
package land.dict.dictionary.free;

import android.view.View;

class ReloadButtonClickListener implements View.OnClickListener {

	final LoginFragment fragment;

	ReloadButtonClickListener(LoginFragment ref) {
		fragment = ref;
	}

	@Override
	public void onClick(final View v) {
		fragment.webView.reload();
	}
}
