package land.dict.dictionary.free;

import android.view.View;

/**
 * Back button on the main screen that steps the pager back.
 */
class MainBackClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainBackClickListener(MainActivity ref) {
		activity = ref;
	}

	@Override
	public void onClick(View view) {
		// Navigates the pager back.
		activity.pagerAdapter.stepBack();
	}
}
