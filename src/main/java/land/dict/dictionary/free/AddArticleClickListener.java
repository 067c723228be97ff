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
		if (layout.activity.isAccessAllowed(true)) {
			// The project id is URL-encoded so it can be appended as a query value.
			String projectid = Uri.encode(layout.activity.getString(R.string.evoprojectid));
			// The URL resource must already contain a query, because the id is added with "&".
			layout.activity.pagerAdapter.openPage(4, 0, layout.activity.getString(R.string.addnewarticle), layout.app.getString(R.string.urladdnewarticle).concat("&id=").concat(projectid), layout.activity.pagerAdapter.currentPage, 0);
		}
	}
}
