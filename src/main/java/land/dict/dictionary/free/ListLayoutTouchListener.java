/*
 * Closes all page menus whenever the list layout is touched.
 */
package land.dict.dictionary.free;

import android.view.MotionEvent;
import android.view.View;

class ListLayoutTouchListener implements View.OnTouchListener {

	final ListLayout layout;

	ListLayoutTouchListener(ListLayout ref) {
		layout = ref;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		layout.mainActivity.closeAllPageMenus();
		// Returning false leaves the event unconsumed, so the view's normal touch handling still
		// runs.
		return false;
	}
}
