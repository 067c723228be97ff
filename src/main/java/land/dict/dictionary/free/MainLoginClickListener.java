/*
 * Login button that closes every page menu and then relies on isAccessAllowed(true) alone to
 * handle sign-in.
 */
package land.dict.dictionary.free;

import android.view.View;

class MainLoginClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainLoginClickListener(MainActivity ref) {
		activity = ref;
	}

	@Override
	public void onClick(View _view) {
		activity.closeAllPageMenus();
		// Called only for its effects; the result is ignored.
		activity.isAccessAllowed(true);
	}
}
