package land.dict.dictionary.free;

import android.view.View;

/**
 * Favorites button on the main screen that shows or hides the favorites page.
 */
class MainFavoritesClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainFavoritesClickListener(MainActivity ref) {
		activity = ref;
	}

	@Override
	public void onClick(View view) {
		// This click toggles favorites.
		activity.toggleFavorites();
	}
}
