package land.dict.dictionary.free;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final ListLayout layout;

	ListItemClickListener(ListLayout ref) {
		layout = ref;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i("EVO", "ListLayout ListItemClick position " + position);

		// Save the position for the restoring
		layout.selectedPosition = position;
		// ids and titles are read at the same position, so both lists must stay aligned with the
		// list rows.
		layout.listView.setItemChecked(layout.selectedPosition, true);

		// Ids above 100000000 open as page type 0, the rest as articles
		if (layout.ids.get(position) > 100000000) {
			// Reached only for ids strictly above 100000000; 100000000 itself takes the article
			// branch.
			layout.pagerAdapter.addLayout(0, layout.ids.get(position), layout.names.get(position), "", layout.pagerAdapter.currentPosition, 0);
		} else {

			// Open the article immediately if that setting is enabled
			if (layout.mainActivity.settings.showArticleNearList) {
				layout.fragment.showArticle(layout.ids.get(position), layout.names.get(position));
			} else {
				layout.pagerAdapter.addLayout(3, layout.ids.get(position), layout.names.get(position), "", layout.pagerAdapter.currentPosition, 0);
			}
		}

	}
}
