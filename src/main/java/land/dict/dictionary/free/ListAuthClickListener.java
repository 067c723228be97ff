/*
 * A click only runs the main activity's isAccessAllowed(true) check and discards its result.
 */
package land.dict.dictionary.free;

import android.view.View;

class ListAuthClickListener implements View.OnClickListener {

	final ListLayout layout;

	ListAuthClickListener(ListLayout ref) {
		layout = ref;
	}

	@Override
	public void onClick(View v) {
		layout.mainActivity.isAccessAllowed(true);
	}
}
