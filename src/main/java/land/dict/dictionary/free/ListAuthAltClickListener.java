/*
 * A click only calls isAccessAllowed(true) on the main activity; the boolean it returns is
 * ignored.
 */
package land.dict.dictionary.free;

import android.view.View;

class ListAuthAltClickListener implements View.OnClickListener {

	final ListLayout layout;

	ListAuthAltClickListener(ListLayout ref) {
		layout = ref;
	}

	@Override
	public void onClick(View v) {
		layout.mainActivity.isAccessAllowed(true);
	}
}
