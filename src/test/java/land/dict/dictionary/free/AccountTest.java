package land.dict.dictionary.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final JsResult RESULT = new JsResult(null) { };

    /** The message the site's login page alerts after the form is sent. */
    static String loginMessage(String user, String password) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:18080/login").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("username=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        String page = new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher alert = Pattern.compile("alert\\('([^']*)'\\)").matcher(page);
        assertTrue(page, alert.find());
        return alert.group(1);
    }

    static MainActivity loggedIn(String user, String password) throws Exception {
        MainActivity activity = TestSite.startMain();
        logIn(activity, user, password);
        return activity;
    }

    /** Logs in through the login page of the auth screen, as the menu's login entry opens it. */
    static void logIn(MainActivity activity, String user, String password) throws Exception {
        activity.leftMenuList.performItemClick(null, activity.leftMenuHelper.loginIndex, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), intent.getComponent().getClassName());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        WebView login = auth.loginFragment.webView;
        shadowOf(login).getWebChromeClient().onJsAlert(login, auth.getString(R.string.urllogin), loginMessage(user, password), RESULT);
        assertTrue(auth.isFinishing());
        UserSession session = activity.app.onlineManager;
        TestSite.waitUntil(() -> session.karma != 0 || !session.isLoggedIn());
        // Back from the auth screen.
        TestSite.main.pause().resume();
        TestSite.idle(300);
    }

    /** No badge of the former user shows, on the toolbar or in the drawer's Comments row. */
    private static void assertNoBadges(MainActivity activity) {
        assertEquals(View.GONE, activity.projectCommentsBadge.getVisibility());
        assertEquals(View.GONE, activity.userBadge.getVisibility());
        assertEquals(View.GONE, activity.myRepliesBadge.getVisibility());
        View comments = activity.leftMenuList.getAdapter().getView(activity.leftMenuHelper.commentsIndex, null, activity.leftMenuList);
        assertEquals(View.GONE, comments.findViewById(R.id.siderow_badgeTextView).getVisibility());
    }

    @Test
    public void loginTabsSwitchBothWays() throws Exception {
        TestSite.start();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        TabLayout tabs = auth.findViewById(R.id.auth_tab);
        ViewPager pager = auth.findViewById(R.id.auth_pager);
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        TestSite.idle(500);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, (int) auth.currentTab);
        assertEquals(auth.getString(R.string.urllogin), auth.loginFragment.webView.getUrl());
        tabs.getTabAt(0).select();
        TestSite.idle(500);
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        TestSite.idle(500);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void loginIsCheckedWithTheSiteAndLogoutClearsTheAccount() throws Exception {
        MainActivity activity = loggedIn("anna", "secret");
        UserSession session = activity.app.onlineManager;
        assertEquals("anna", session.username);
        assertEquals(7, (int) session.karma);
        assertTrue(session.votePermission);
        assertTrue(session.sandboxAddPermission);
        assertEquals(View.VISIBLE, activity.userLayout.getVisibility());
        assertEquals(View.GONE, activity.loginButton.getVisibility());
        assertTrue(activity.leftMenuHelper.items.contains("anna"));
        activity.badgeCounter.refresh();
        TestSite.waitUntil(() -> activity.projectCommentsBadge.getVisibility() == View.VISIBLE);

        activity.leftMenuList.performItemClick(null, activity.leftMenuHelper.logoutIndex, 0);
        TestSite.waitUntil(() -> !session.isLoggedIn() && activity.loginButton.getVisibility() == View.VISIBLE);
        assertNoBadges(activity);
        assertEquals(View.GONE, activity.userLayout.getVisibility());
        assertFalse(activity.leftMenuHelper.items.contains("anna"));
        assertEquals("", activity.app.prefs.getString("hash", "x"));
    }

    @Test
    public void sitePagesCarryTheSessionToTheirHomeHostAlone() throws Exception {
        MainActivity activity = loggedIn("anna", "secret");
        activity.leftMenuList.performItemClick(null, activity.leftMenuHelper.myArticlesIndex, 0);
        TestSite.idle(1000);
        ContentFragment page = activity.pagerAdapter.levels.get(activity.pagerAdapter.currentPosition);
        String url = shadowOf(page.webLayout.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(activity.getString(R.string.urlmyarticles) + "&loc="));
        assertTrue(url, url.contains("&username=anna&hash=" + activity.app.onlineManager.hash + "&istablet=0&isfree=1"));

        // A link opens as a new page.
        shadowOf(page.webLayout.webView).getWebViewClient().shouldOverrideUrlLoading(page.webLayout.webView, "http://127.0.0.1:18080/page?name=comments&mobile=1");
        TestSite.idle(1000);
        assertEquals(page.level + 1, (int) activity.pagerAdapter.currentPosition);

        // Reloaded as a guest, then after a new login, the page carries the session of the moment.
        activity.leftMenuList.performItemClick(null, activity.leftMenuHelper.logoutIndex, 0);
        TestSite.waitUntil(() -> activity.loginButton.getVisibility() == View.VISIBLE);
        page.webLayout.reloadCurrentUrl();
        assertTrue(page.webLayout.pageInfo.extra, page.webLayout.pageInfo.extra.contains("&username=&hash=&"));
        // A page's login alert counts from the site alone.
        WebView web = page.webLayout.webView;
        shadowOf(web).getWebChromeClient().onJsAlert(web, "http://127.0.0.1:18081/page", loginMessage("anna", "secret"), RESULT);
        assertFalse(activity.app.onlineManager.isLoggedIn());
        shadowOf(web).getWebChromeClient().onJsAlert(web, web.getUrl(), loginMessage("anna", "secret"), RESULT);
        TestSite.waitUntil(() -> activity.loginButton.getVisibility() == View.GONE);
        page.webLayout.reloadCurrentUrl();
        url = shadowOf(page.webLayout.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("&username=anna&hash=" + activity.app.onlineManager.hash + "&"));

        // Left for another host, a reload sends no session.
        page.webLayout.webView.loadUrl("http://other.example/p?a=1");
        page.webLayout.reloadCurrentUrl();
        url = shadowOf(page.webLayout.webView).getLastLoadedUrl();
        assertFalse(url, url.contains("username="));
        assertTrue(url, url.endsWith("istablet=0&isfree=1"));
    }

    @Test
    public void badgesShowTheSiteCounts() throws Exception {
        MainActivity activity = loggedIn("anna", "secret");
        activity.badgeCounter.refresh();
        TestSite.waitUntil(() -> activity.myRepliesBadge.getVisibility() == View.VISIBLE);
        assertEquals(" 3 ", activity.projectCommentsBadge.getText().toString());
        assertEquals(" 1 ", activity.userBadge.getText().toString());
        assertEquals("++", activity.myRepliesBadge.getText().toString());
        assertEquals(View.GONE, activity.sandboxBadge.getVisibility());
        // Opening the comments clears their badge.
        activity.projectCommentsButton.performClick();
        assertEquals(View.GONE, activity.projectCommentsBadge.getVisibility());
        // A stored session that the auth check refuses takes its counts with it.
        activity.app.onlineManager.saveLogin("anna", "", "0000", 1);
        TestSite.waitUntil(() -> activity.loginButton.getVisibility() == View.VISIBLE);
        assertNoBadges(activity);
    }

    @Test
    public void alertsFromAnotherOriginAndRefusedChecksLeaveNoSession() throws Exception {
        MainActivity activity = TestSite.startMain();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        WebView login = auth.loginFragment.webView;
        shadowOf(login).getWebChromeClient().onJsAlert(login, "http://127.0.0.1:18081/login", loginMessage("anna", "secret"), RESULT);
        assertFalse(activity.app.onlineManager.isLoggedIn());
        // A hash the site does not know is answered with code 0, which ends the session.
        activity.app.onlineManager.saveLogin("anna", "", "0000", 1);
        assertTrue(activity.app.onlineManager.isLoggedIn());
        TestSite.waitUntil(() -> !activity.app.onlineManager.isLoggedIn());
        assertEquals(-1, (int) activity.app.onlineManager.userStatus);
    }

    @Test
    public void parseResponseFillsObjectsAndLists() {
        ApiResponse response = new ApiResponse(null, null);
        // An indented reply: the whitespace after an element is no value of it.
        response.parseResponse("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<result>\n  <code>1</code>\n  <message>ok</message>\n"
                + "  <user><usernamelower>anna</usernamelower><lastlogindt>5</lastlogindt>\n<karma>7</karma><permissions><vote>TRUE</vote><imageadd>no</imageadd></permissions></user>\n"
                + "<listofcommentsread><commentsread><id>a</id><quantity>2</quantity></commentsread><commentsread><id>b</id><quantity>5</quantity></commentsread></listofcommentsread>"
                + "<listofusers><user><usernamelower>bob</usernamelower></user></listofusers></result>\n");
        assertTrue(response.isLoaded);
        assertEquals(1, (int) response.code);
        assertEquals("ok", response.message);
        assertEquals(5L, (long) response.user.lastLoginDate);
        assertEquals("7", response.user.karma);
        // A listed user fills its own entry, not the single user.
        assertEquals("anna", response.user.username);
        assertEquals("bob", ((User) response.users.items.get(0)).username);
        assertTrue(response.user.permissions.canVote);
        assertEquals(null, response.user.permissions.canAddImage);
        assertEquals(2, response.commentsReadList.items.size());
        assertEquals(5, (int) ((CommentsRead) response.commentsReadList.items.get(1)).quantity);
        assertEquals(1, response.users.items.size());
        // A bad number ends the parse and keeps what was read.
        ApiResponse bad = new ApiResponse(null, null);
        bad.parseResponse("<result><message>first</message><code>x</code><type>late</type></result>");
        assertEquals("first", bad.message);
        assertEquals("", bad.type);
        assertFalse(bad.isLoaded);
    }
}
