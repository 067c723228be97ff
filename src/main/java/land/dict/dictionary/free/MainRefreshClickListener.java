package land.dict.dictionary.free;

import android.view.View;

class MainRefreshClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainRefreshClickListener(MainActivity ref) {
		activity = ref;
	}

	@Override
	public void onClick(View _view) {
		activity.closeAllPageMenus();
		// Called only for its effects; the result is ignored.
		activity.isAccessAllowed(true);
	}
}
