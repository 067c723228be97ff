/*
 * Steps the login WebView back one page in its history; a click with no history does nothing.
 */
package land.dict.dictionary.free;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {

	final LoginFragment fragment;

	BackButtonClickListener(LoginFragment ref) {
		fragment = ref;
	}

	@Override
	public void onClick(final View v) {
		if (fragment.webView.canGoBack()) {
			fragment.webView.goBack();
		}
	}
}
