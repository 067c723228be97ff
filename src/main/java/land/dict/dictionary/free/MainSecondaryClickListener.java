package land.dict.dictionary.free;

import android.view.View;

class MainSecondaryClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainSecondaryClickListener(MainActivity ref) {
		activity = ref;
	}

	@Override
	public void onClick(View view) {
		// Navigates the pager forward.
		activity.pagerAdapter.stepForward();
	}
}
