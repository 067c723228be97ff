/*
 * Tests of the left navigation menu and the right-hand breadcrumb drawer. MainActivity is started
 * as a guest through TestSite.startMain, or as a user through AccountTest.loggedIn. Rows are
 * clicked by the index fields of NavigationMenu, and each click is checked either by the next
 * activity it starts or by the page it shows in pagerAdapter. The reference-build test sets the
 * flag and installs the dictionary before it builds MainActivity.
 */
package land.dict.dictionary.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Clicks the menu row at index and idles 500 ms so the click's work runs, then returns the
     * short class name of the started activity, such as ".AuthActivity"; each call takes the next
     * intent still queued on the shadow.
     */
    private static String started(MainActivity activity, int index) {
        activity.leftMenuList.performItemClick(null, index, 0);
        TestSite.idle(500);
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void menuEntriesForAGuestDoTheirActions() throws Exception {
        MainActivity activity = TestSite.startMain();
        NavigationMenu menu = activity.leftMenuHelper;
        // A guest sees eight entries and none of the user-only ones.
        assertEquals(Arrays.asList("Remove ads", "Login or sign up", "Favorites", "History", "Comments", "Feedback", "Settings", "Information"), menu.items);
        assertEquals(".InAppActivity", started(activity, menu.removeAdsIndex));
        assertEquals(".AuthActivity", started(activity, menu.loginIndex));
        assertEquals(".SettingsActivity", started(activity, menu.settingsIndex));
        assertEquals(".AboutActivity", started(activity, menu.aboutIndex));
        activity.leftMenuList.performItemClick(null, menu.favoritesIndex, 0);
        TestSite.idle(500);
        // Favorites and history start no activity; they show a page whose contentType is 1 for
        // favorites and 2 for history.
        assertEquals(1, (int) activity.pagerAdapter.levels.get(activity.pagerAdapter.currentPosition).contentType);
        activity.leftMenuList.performItemClick(null, menu.historyIndex, 0);
        TestSite.idle(500);
        assertEquals(2, (int) activity.pagerAdapter.levels.get(activity.pagerAdapter.currentPosition).contentType);
        // Site pages ask a guest to log in first.
        assertEquals(".AuthActivity", started(activity, menu.commentsIndex));
    }

    @Test
    public void menuEntriesForAUserFollowTheIndexRules() throws Exception {
        // Once logged in, the account row shows the user name where a guest sees "Login or sign
        // up".
        MainActivity activity = AccountTest.loggedIn("anna", "secret");
        NavigationMenu menu = activity.leftMenuHelper;
        assertEquals(Arrays.asList("Remove ads", "anna", "Favorites", "History", "Comments", "Project changes", "Add new article",
                "My articles", "My comments", "My replies", "Feedback", "Settings", "Logout", "Change password", "Information"), menu.items);
        Integer[] indices = {menu.removeAdsIndex, menu.accountIndex, menu.favoritesIndex, menu.historyIndex, menu.commentsIndex,
                menu.projectChangesIndex, menu.addArticleIndex, menu.myArticlesIndex, menu.myCommentsIndex, menu.myRepliesIndex,
                menu.feedbackIndex, menu.settingsIndex, menu.logoutIndex, menu.changePasswordIndex, menu.aboutIndex};
        // Each index equals its row's position, so the index fields follow the visible order with
        // no gaps.
        for (int i = 0; i < indices.length; i++) assertEquals(i, (int) indices[i]);
        // Entries that are not shown hold -1.
        assertEquals(-1, (int) menu.loginIndex);
        assertEquals(-1, (int) menu.activateIndex);
        assertEquals(-1, (int) menu.myImagesIndex);

        activity.leftMenuList.performItemClick(null, menu.feedbackIndex, 0);
        TestSite.idle(500);
        ContentFragment page = activity.pagerAdapter.levels.get(activity.pagerAdapter.currentPosition);
        assertEquals("Feedback", page.webLayout.pageInfo.caseWord);
        // Feedback opens inside the pager, and its page request carries the user name in extra.
        assertTrue(page.webLayout.pageInfo.extra.contains("username=anna"));
    }

    @Test
    public void referenceBuildListsCategoriesSearchesThemAndShowsTheBreadcrumb() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The flag is set before the dictionary is installed and MainActivity is built, so the
        // home page lists categories instead of words.
        app.isReferenceBuild = true;
        TestSite.installDictionary(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSite.idle(300);
        ListLayout home = activity.pagerAdapter.levels.get(0).listLayout;
        assertEquals(Arrays.asList("Animals", "Home and nature"), home.names);

        // Opening the Animals category adds level 1, which holds ten entries.
        TestSite.openRow(activity.pagerAdapter.levels.get(0), "Animals");
        ListLayout animals = activity.pagerAdapter.levels.get(1).listLayout;
        assertEquals(10, animals.names.size());
        assertTrue(animals.names.contains("Gato"));

        // A search on the home page filters the category names, leaving only the one that contains
        // "nature".
        TestSite.search(activity, "nature");
        assertEquals(Arrays.asList("Home and nature"), home.names);

        TestSite.openRow(animals.fragment, "Gato");
        SideMenu breadcrumb = activity.rightMenuHelper;
        activity.rightDrawer.openDrawer(Gravity.END);
        // Drawing for 30 frames lets the drawer animation settle before its state is checked.
        TestSite.draw(activity, 30);
        assertTrue(activity.rightDrawer.isDrawerOpen(Gravity.END));
        assertEquals(Arrays.asList("Dictionary", "Animals", "Gato"), breadcrumb.titles);
        // Crumb 1 is "Animals", so it reopens that category list with its ten entries.
        activity.rightMenuList.performItemClick(null, 1, 0);
        TestSite.idle(500);
        ContentFragment opened = activity.pagerAdapter.levels.get(activity.pagerAdapter.currentPosition);
        assertEquals("Animals", opened.listLayout.entry.caseWord);
        assertEquals(10, opened.listLayout.names.size());

        // The root crumb goes home and clears the search.
        activity.rightDrawer.openDrawer(Gravity.END);
        TestSite.draw(activity, 30);
        activity.rightMenuList.performItemClick(null, 0, 0);
        TestSite.idle(500);
        assertEquals(0, (int) activity.pagerAdapter.currentPosition);
        assertEquals("", home.header.searchEdit.getText().toString());
        assertEquals(Arrays.asList("Animals", "Home and nature"), home.names);
        // Once closed, the drawer opened again on the home page shows no old breadcrumb.
        TestSite.draw(activity, 30);
        activity.rightDrawer.openDrawer(Gravity.END);
        TestSite.draw(activity, 30);
        // The reopened drawer holds no rows.
        assertEquals(0, activity.rightMenuList.getCount());
    }
}
