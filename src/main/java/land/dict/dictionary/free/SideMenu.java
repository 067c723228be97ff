/*
 * Keeps the breadcrumb drawer for the current pager item. refreshBreadcrumb walks parent ids
 * through the database from the shown entry or structure up to the root structure and fills four
 * parallel lists, which the adapter displays and BreadcrumbItemClickListener reads by position.
 * updateDrawerLock decides from the build type, the current page and its content type whether the
 * drawer may be opened.
 */
package land.dict.dictionary.free;

import android.database.Cursor;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

public class SideMenu {

    private MyApplication app;
    /**
     * Parallel lists: index i in titles, ids, caseFlags and clickableFlags describes the same
     * breadcrumb item, ordered root first.
     */
    ArrayList<String> titles;
    ArrayList<Integer> ids;
    ArrayList<Boolean> caseFlags;
    ArrayList<Boolean> clickableFlags;
    BreadcrumbAdapter adapter;
    // side menu drawer ui
    DrawerLayout drawer;
    ListView listView;
    MainActivity activity;

    /**
     * The adapter receives the titles list itself, and refreshBreadcrumb only clears and refills
     * it, so the adapter keeps seeing current data.
     */
    public SideMenu(MainActivity activity, MyApplication app, DrawerLayout drawer, ListView listView) {
        this.app = app;
        this.drawer = drawer;
        this.listView = listView;
        this.activity = activity;
        // create arraylist of titles and adapter for breadcrumb
        titles = new ArrayList<String>();
        ids = new ArrayList<Integer>();
        caseFlags = new ArrayList<Boolean>();
        clickableFlags = new ArrayList<Boolean>();
        // draw drawers' shadows
        this.drawer.setDrawerShadow(R.drawable.drawer_shadow_right, Gravity.END);
        // attach adapter and listeners
        adapter = new BreadcrumbAdapter(this, this.app, R.layout.side_menu_list_item, titles);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new BreadcrumbItemClickListener(this));
        this.drawer.setDrawerListener(new SideMenuDrawerListener(this));
    }

    public void refreshBreadcrumb() {

        Integer valNr = activity.pagerAdapter.getCurrentID();
        titles.clear();
        ids.clear();
        caseFlags.clear();
        clickableFlags.clear();
        Integer idx;

        // An id of -1 or 0 means nothing is shown, so the lists stay empty.
        if (valNr.equals(-1) || valNr.equals(0)) {
            adapter.notifyDataSetChanged();
            return;
        }

        // Ids above 100000000 are structure ids with an offset, so 100000042 becomes structure 42.
        if (valNr > 100000000) {
            idx = 0;
            valNr = valNr - 100000000;
            Integer lastId;
            Cursor cc = app.database.structureById(valNr);
            if (cc != null && cc.moveToFirst()) {
                int parentidx = cc.getColumnIndex("parentid");
                int ididx = cc.getColumnIndex("_id");
                int nameidx = cc.getColumnIndex("casename");
                lastId = cc.getInt(parentidx);
                // The shown structure goes in first and is marked clickable; ancestors are then
                // inserted before it.
                titles.add(idx, cc.getString(nameidx));
                ids.add(idx, cc.getInt(ididx));
                caseFlags.add(idx, true);
                clickableFlags.add(idx, true);
            } else {
                if (cc != null) cc.close();
                adapter.notifyDataSetChanged();
                return;
            }
            cc.close();

            // A parent of 0 means there are no ancestors, so the list holds only this item and no
            // root entry.
            if (lastId.equals(0)) {
                adapter.notifyDataSetChanged();
                return;
            }

            Integer envId = app.database.rootStructureId();
            // Climbs the parents until reaching the root structure id. A missing row stops the
            // walk and shows the ancestors gathered so far, without the root entry.
            while (!lastId.equals(envId)) {
                cc = app.database.structureById(lastId);
                if (cc != null && cc.moveToFirst()) {
                    int nameidx = cc.getColumnIndex("casename");
                    int parentidx = cc.getColumnIndex("parentid");
                    int ididx = cc.getColumnIndex("_id");
                    lastId = cc.getInt(parentidx);
                    // Inserting at 0 puts each older ancestor in front, so the final order runs
                    // from root to leaf.
                    titles.add(0, cc.getString(nameidx));
                    ids.add(0, cc.getInt(ididx));
                    caseFlags.add(0, true);
                    clickableFlags.add(0, false);
                } else {
                    if (cc != null) cc.close();
                    adapter.notifyDataSetChanged();
                    return;
                }
                cc.close();
            }
            // The root is labelled with the app's short name instead of its database name.
            titles.add(0, activity.getString(R.string.shortname));
            ids.add(0, envId);
            caseFlags.add(0, true);
            clickableFlags.add(0, false);

            adapter.notifyDataSetChanged();
        } else {

            Integer lastId;
            // Example: entry 7 with parent 12, and structure 12 whose parent is the root 3, gives
            // titles [short name, 12, 7] with clickable flags [false, false, true].
            Cursor cc = app.database.entryById(valNr, app);
            if (cc != null && cc.moveToFirst()) {
                int wordidx = cc.getColumnIndex("caseword");
                int parentidx = cc.getColumnIndex("parentid");
                int ididx = cc.getColumnIndex("_id");
                lastId = cc.getInt(parentidx);
                titles.add(0, cc.getString(wordidx));
                ids.add(0, cc.getInt(ididx));
                // The entry is marked as not a case, unlike the structures above it.
                caseFlags.add(0, false);
                clickableFlags.add(0, true);
            } else {
                if (cc != null) cc.close();
                adapter.notifyDataSetChanged();
                return;
            }
            cc.close();

            if (lastId.equals(0)) {
                adapter.notifyDataSetChanged();
                return;
            }

            Integer envId = app.database.rootStructureId();
            while (!lastId.equals(envId)) {
                cc = app.database.structureById(lastId);
                if (cc != null && cc.moveToFirst()) {
                    int nameidx = cc.getColumnIndex("casename");
                    int parentidx = cc.getColumnIndex("parentid");
                    int ididx = cc.getColumnIndex("_id");
                    lastId = cc.getInt(parentidx);
                    titles.add(0, cc.getString(nameidx));
                    ids.add(0, cc.getInt(ididx));
                    caseFlags.add(0, true);
                    clickableFlags.add(0, false);
                } else {
                    if (cc != null) cc.close();
                    adapter.notifyDataSetChanged();
                    return;
                }
                cc.close();
            }
            titles.add(0, activity.getString(R.string.shortname));
            ids.add(0, envId);
            caseFlags.add(0, true);
            clickableFlags.add(0, false);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Non-reference builds are always locked closed.
     * Page 0 unlocks only with an article layout that is not GONE, so INVISIBLE still unlocks.
     */
    public void updateDrawerLock() {
        if (!app.isReferenceBuild) drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        else if (activity.pagerAdapter.currentPosition.equals(0)) { // main page
            if (activity.pagerAdapter.levels.get(0).articleLayout == null)  // no article layout
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            else {
                if (activity.pagerAdapter.levels.get(0).articleLayout.getVisibility() == View.GONE) // article layout hidden
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                else
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        } else {// other pages
            // On other pages, content type 0 always unlocks the drawer.
            Integer tp = activity.pagerAdapter.levels.get(activity.pagerAdapter.currentPosition).contentType;
            if (tp.equals(0)) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else {
                // With articles shown beside the list, types 1 and 2 unlock only once an article
                // layout exists.
                if (activity.settings.showArticleNearList) {
                    if ((tp.equals(1) || tp.equals(2)) && activity.pagerAdapter.levels.get(activity.pagerAdapter.currentPosition).articleLayout != null)
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    else
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else {
                    // Otherwise only type 3 unlocks the drawer.
                    if (tp.equals(3))
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    else
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            }
        }
    }
}
