/*
 * On click, opens the add-article page in a new pager layout, but only when the activity's
 * isAccessAllowed(true) check passes.
 */
package land.dict.dictionary.free;

import android.net.Uri;
import android.view.View;

class AddArticleClickListener implements View.OnClickListener {

	final ListLayout layout;

	AddArticleClickListener(ListLayout ref) {
		layout = ref;
	}

	@Override
	public void onClick(View v) {
		// Open the add-article page for this project
		if (layout.mainActivity.isAccessAllowed(true)) {
			// The URL resource is joined with "&id=", so it must already carry a query part;
			// Uri.encode percent-escapes the project id before it is appended.
			String projectid = Uri.encode(layout.mainActivity.getString(R.string.evoprojectid));
			layout.mainActivity.pagerAdapter.addLayout(4, 0, layout.mainActivity.getString(R.string.addnewarticle), layout.mainApp.getString(R.string.urladdnewarticle).concat("&id=").concat(projectid), layout.mainActivity.pagerAdapter.currentPosition, 0);
		}
	}
}
