package land.dict.dictionary.free;

import android.view.View;

/**
 * History button on the main screen that shows or hides the history page.
 */
class MainHistoryClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainHistoryClickListener(MainActivity ref) {
		activity = ref;
	}

	@Override
	public void onClick(View view) {
		// This click toggles history.
		activity.toggleHistory();
	}
}
