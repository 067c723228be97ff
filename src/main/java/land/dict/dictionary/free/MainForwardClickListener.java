package land.dict.dictionary.free;

import android.view.View;

/**
 * Forward button on the main screen that steps the pager forward.
 */
class MainForwardClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainForwardClickListener(MainActivity ref) {
		activity = ref;
	}

	@Override
	public void onClick(View view) {
		// Navigates the pager forward.
		activity.pagerAdapter.stepForward();
	}
}
