package land.dict.dictionary.free;

import android.view.View;

class MainSecondClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainSecondClickListener(MainActivity ref) {
		activity = ref;
	}

	@Override
	public void onClick(View view) {
		// This click toggles history.
		activity.toggleHistory();
	}
}
