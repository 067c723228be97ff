/*
 * Tests of paging between word levels in MainActivity: the back, forward and home buttons, the
 * device back key, the drawers, and saving and restoring state. Each test starts from
 * TestSite.startMain and opens the Dog article through TestSite.search and TestSite.openRow, then
 * checks pagerAdapter.levels, the pager's current item and which buttons are visible. After each
 * click the tests idle so the pager's work runs before anything is checked.
 */
package land.dict.dictionary.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Test
    public void wordPagesMoveBackForwardAndHome() throws Exception {
        MainActivity activity = TestSite.startMain();
        TabsPagerAdapter pager = activity.pagerAdapter;
        // At start only the home level exists, so back and home are hidden.
        assertEquals(1, pager.levels.size());
        assertEquals(View.INVISIBLE, activity.backButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.homeButton.getVisibility());

        TestSite.openRow(TestSite.search(activity, "dog"), "Dog");
        assertEquals(2, pager.levels.size());
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("Dog", pager.levels.get(1).articleLayout.article.caseWord);
        assertEquals(View.VISIBLE, activity.backButton.getVisibility());
        assertEquals(View.VISIBLE, activity.homeButton.getVisibility());
        // Forward stays hidden because no level lies ahead of the article.
        assertEquals(View.INVISIBLE, activity.forwardButton.getVisibility());

        // Stepping back keeps level 1, which is why forward becomes visible.
        activity.backButton.performClick();
        TestSite.idle(500);
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.forwardButton.getVisibility());
        activity.forwardButton.performClick();
        TestSite.idle(500);
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.homeButton.performClick();
        TestSite.idle(500);
        assertEquals(0, activity.viewPager.getCurrentItem());
        // Home moves to level 0 without dropping the article level, so two levels remain.
        assertEquals(2, pager.levels.size());
        assertSearchCleared(activity);

        // Opening a word from the home page drops the pages ahead of it.
        TestSite.openRow(TestSite.search(activity, "dog"), "Dog");
        // The article level ahead is replaced rather than added to, so there are still 2 levels,
        // not 3.
        assertEquals(2, pager.levels.size());
        // The floating search button returns home.
        activity.searchButton.performClick();
        TestSite.idle(500);
        assertEquals(0, (int) pager.currentPosition);
        assertSearchCleared(activity);
    }

    /** The home page shows an empty search field and its prompt. */
    private static void assertSearchCleared(MainActivity activity) {
        // The search field is empty and the empty-list text shows the typewordtosearch prompt.
        ListLayout home = activity.pagerAdapter.levels.get(0).listLayout;
        assertEquals("", home.header.searchEdit.getText().toString());
        assertEquals(activity.getString(R.string.typewordtosearch), home.emptyText.getText().toString());
    }

    @Test
    public void deviceBackStepsBackAndLeavesOnlyPastTheRule() throws Exception {
        MainActivity activity = TestSite.startMain();
        TestSite.openRow(TestSite.search(activity, "dog"), "Dog");
        // The first back press steps from the article to the home level.
        activity.onBackPressed();
        TestSite.idle(100);
        assertEquals(0, (int) activity.pagerAdapter.currentPosition);
        // Within 1.2 s of the last step back, a back press with no page to go to is ignored.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // 1300 ms is just past the window, so this press, with no page to go back to, finishes the
        // activity.
        Thread.sleep(1300);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawersOpenFromTheMenuButtonAndKeyAndPagesSwipe() throws Exception {
        MainActivity activity = TestSite.startMain();
        activity.menuButton.performClick();
        TestSite.draw(activity, 30);
        assertTrue(activity.leftDrawer.isDrawerOpen(Gravity.START));
        // The menu key toggles the drawer: this press closes the drawer the button opened, and the
        // next one opens it again.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        TestSite.draw(activity, 30);
        assertFalse(activity.leftDrawer.isDrawerVisible(Gravity.START));
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        TestSite.draw(activity, 30);
        assertTrue(activity.leftDrawer.isDrawerOpen(Gravity.START));
        // Back closes an open drawer instead of stepping back or finishing.
        activity.onBackPressed();
        TestSite.draw(activity, 30);
        assertFalse(activity.leftDrawer.isDrawerVisible(Gravity.START));

        TestSite.openRow(TestSite.search(activity, "dog"), "Dog");
        // A swipe done through setCurrentItem updates currentPosition and shows forward, just as
        // the back button does.
        activity.viewPager.setCurrentItem(0);
        TestSite.idle(500);
        assertEquals(0, (int) activity.pagerAdapter.currentPosition);
        assertEquals(View.VISIBLE, activity.forwardButton.getVisibility());
    }

    @Test
    public void pauseKeepsTheSearchAndTheStateTableTheLevels() throws Exception {
        MainActivity first = TestSite.startMain();
        TestSite.openRow(TestSite.search(first, "dog"), "Dog");
        first.backButton.performClick();
        TestSite.idle(500);
        // onPause and onStop are called directly so the activity writes its state into fav.db.
        first.onPause();
        first.onStop();
        SQLiteDatabase fav = SQLiteDatabase.openDatabase(first.app.dbPath + "/fav.db", null, SQLiteDatabase.OPEN_READONLY);
        // The state table holds one row per level, 2 here even though the pager sits on level 0;
        // row 1 is the Dog article with mode 3.
        Cursor state = fav.rawQuery("SELECT level, mode, id, name FROM state ORDER BY level", null);
        assertEquals(2, state.getCount());
        state.moveToPosition(1);
        assertEquals(3, state.getInt(1));
        assertEquals("Dog", state.getString(3));
        state.close();
        fav.close();

        // A new MainActivity restores the search text and its results, but it rebuilds only level
        // 0.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        TestSite.idle(300);
        MainActivity second = again.get();
        assertEquals("dog", second.pagerAdapter.levels.get(0).listLayout.header.searchEdit.getText().toString());
        assertTrue(second.pagerAdapter.levels.get(0).listLayout.names.contains("Dog"));
        assertEquals(1, second.pagerAdapter.levels.size());
    }

    @Test
    public void articleNearTheListOpensBesideItAndTogglesFullScreen() throws Exception {
        // showArticleNearList is written to the default shared preferences before the activity
        // starts.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .edit().putBoolean("showArticleNearList", true).commit();
        MainActivity activity = TestSite.startMain();
        ContentFragment home = TestSite.search(activity, "cat");
        TestSite.openRow(home, "Cat");
        // With the setting on, opening a row adds no level: the article shows in the home
        // fragment's articleLayout, and the next row replaces it.
        assertEquals(1, activity.pagerAdapter.levels.size());
        assertEquals("Cat", home.articleLayout.article.caseWord);
        TestSite.openRow(home, "Catalog");
        assertEquals("Catalog", home.articleLayout.article.caseWord);
        // Home is shown even though the pager is still on level 0.
        assertEquals(View.VISIBLE, activity.homeButton.getVisibility());

        // Full screen hides the list, and a second click shows it again.
        home.articleLayout.header.fullScreenButton.performClick();
        TestSite.idle(1000);
        assertEquals(View.GONE, home.listLayout.getVisibility());
        home.articleLayout.header.fullScreenButton.performClick();
        TestSite.idle(1000);
        assertEquals(View.VISIBLE, home.listLayout.getVisibility());
        // Back on the home page closes the article first.
        activity.onBackPressed();
        TestSite.idle(1000);
        assertEquals(View.GONE, home.articleLayout.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
