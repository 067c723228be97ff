package land.dict.dictionary.free;

import android.view.View;

class MainMenuClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainMenuClickListener(MainActivity ref) {
		activity = ref;
	}

	@Override
	public void onClick(View view) {
		// This click toggles favorites.
		activity.toggleFavorites();
	}
}
