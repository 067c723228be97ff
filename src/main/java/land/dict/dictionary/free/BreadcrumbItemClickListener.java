/*
 * Handles taps on the side menu's breadcrumb list, reading the tapped position's id, case flag and
 * clickable flag from the parallel lists kept by SideMenu.
 */
package land.dict.dictionary.free;

import android.view.View;
import android.widget.AdapterView;

class BreadcrumbItemClickListener implements AdapterView.OnItemClickListener {

    final SideMenu owner;

    BreadcrumbItemClickListener(SideMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {

        Integer targetId = owner.ids.get(position);
        Boolean isCase = owner.caseFlags.get(position);
        // The drawer closes on every tap, including taps on the current item.
        owner.drawer.closeDrawer(owner.listView);

        // The last breadcrumb item is the current one and does nothing
        if(!owner.clickableFlags.get(position)) {
            if(isCase) {
                // Position 0 is the root entry that refreshBreadcrumb adds, so tapping it clears
                // the search text.
                if(position == 0) {
                    owner.activity.pagerAdapter.setSearchText("");
                } else {
                    // Adding 100000000 marks the id as a structure id, the offset that
                    // refreshBreadcrumb subtracts when it rebuilds.
                    owner.activity.pagerAdapter.addLayout(0, targetId + 100000000, owner.titles.get(position), "", owner.activity.pagerAdapter.currentPosition, 0);
                }
            } else {
                owner.activity.pagerAdapter.addLayout(3, targetId, owner.titles.get(position), "", owner.activity.pagerAdapter.currentPosition, 0);
            }
        }
    }
}
