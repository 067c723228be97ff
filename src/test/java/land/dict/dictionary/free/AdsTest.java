package land.dict.dictionary.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import billing.StoreBilling;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static SharedPreferences prefs() {
        return ((MyApplication) RuntimeEnvironment.getApplication()).prefs;
    }

    @After
    public void tearDown() {
        StoreBilling.clearPurchases();
    }

    @Test
    public void freeBuildShowsTheBannerAndRotatesItsSlots() throws Exception {
        prefs().edit().putString("AdmobID", "banner").commit();
        MainActivity activity = TestSite.startMain();
        AdBannerManager ads = activity.app.adHelper;
        assertEquals(View.VISIBLE, activity.adsLayout.getVisibility());
        assertEquals(2, ads.banners.size());
        assertEquals(0, ads.currentIndex);
        assertEquals(((AdSlot) ads.banners.get(0)).getView(), activity.adsLayout.getChildAt(0));

        TestSite.idle(ads.rotateDelayMs + 1000);
        assertEquals(1, ads.currentIndex);
        assertEquals(((AdSlot) ads.banners.get(1)).getView(), activity.adsLayout.getChildAt(0));
        // A loaded banner shown less than the rotation interval ago stays.
        ads.rotate();
        TestSite.idle(500);
        assertEquals(1, ads.currentIndex);
    }

    /** Lets slot index alone load among the network slots, and rotates to it. */
    private static void showOnly(AdBannerManager ads, int index) {
        for (int i = 1; i < ads.banners.size(); i++) ((AdSlot) ads.banners.get(i)).loaded = i == index;
        ((AdSlot) ads.banners.get(ads.currentIndex)).pausedAt = 0L;
        ads.rotate();
        TestSite.idle(1000);
        assertEquals(index, ads.currentIndex);
    }

    @Test
    public void aRecreatedSlotKeepsItsPlaceSoTheShownBannerIsTheOneReplaced() throws Exception {
        prefs().edit().putString("AdmobID", "banner").putString("MopubID320", "m").putString("MopubID728", "m").commit();
        MainActivity activity = TestSite.startMain();
        AdBannerManager ads = activity.app.adHelper;
        assertEquals(4, ads.banners.size());
        // An old unloaded slot before the shown one is recreated by the rotation that replaces it.
        showOnly(ads, 3);
        AdSlot next = (AdSlot) ads.banners.get(2);
        ((AdSlot) ads.banners.get(1)).displayedAt = 0L;
        next.loaded = true;
        ((AdSlot) ads.banners.get(3)).pausedAt = 0L;
        ads.rotate();
        TestSite.idle(1000);
        assertEquals(next.getView(), activity.adsLayout.getChildAt(0));

        // The type-1 banner shown when the screen turns portrait gives way to a loaded one.
        showOnly(ads, 1);
        next.loaded = true;
        Configuration portrait = new Configuration(activity.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        activity.onConfigurationChanged(portrait);
        TestSite.idle(1000);
        assertEquals(next.getView(), activity.adsLayout.getChildAt(0));
    }

    @Test
    public void removeAdsScreenShowsThePriceAndStaysUnpaidUntilTheStoreHasAPurchase() throws Exception {
        MainActivity activity = TestSite.startMain();
        activity.removeAdsButton.performClick();
        InAppActivity inApp = Robolectric.buildActivity(InAppActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("$1.99", inApp.priceTextView.getText().toString());
        assertEquals(View.VISIBLE, inApp.purchaseButton.getVisibility());
        inApp.purchaseButton.performClick();
        assertEquals("Purchase not completed.", inApp.statusTextView.getText().toString());
        assertEquals(View.VISIBLE, inApp.statusTextView.getVisibility());
        assertTrue(activity.app.isFreeBuild);
        assertTrue(prefs().getBoolean("isFree", true));

        StoreBilling.recordPurchase(activity.getString(R.string.inapp_id));
        inApp.retryButton.performClick();
        assertFalse(prefs().getBoolean("isFree", true));
        assertEquals(View.GONE, inApp.purchaseButton.getVisibility());
        TestSite.main.pause().resume();
        TestSite.idle(300);
        assertEquals(View.GONE, activity.adsLayout.getVisibility());
        assertEquals(View.GONE, activity.removeAdsButton.getVisibility());
    }

    private static Button button(Dialog dialog, int text) {
        ViewGroup buttons = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) buttons.getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(dialog.getContext().getString(text))) return (Button) child;
        }
        throw new AssertionError("no button");
    }

    @Test
    public void rateDialogComesOnTheThirtiethLaunchAfterThreeDays() throws Exception {
        long fourDaysAgo = System.currentTimeMillis() - 4 * 86400000L;
        prefs().edit().putLong("launch_count", 29).putLong("date_firstlaunch", fourDaysAgo).commit();
        TestSite.startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        button(dialog, R.string.remindmelater).performClick();
        assertEquals(0, prefs().getLong("launch_count", -1));
        assertFalse(dialog.isShowing());

        prefs().edit().putLong("launch_count", 29).commit();
        TestSite.main.pause().resume();
        button(ShadowDialog.getLatestDialog(), R.string.nothanks).performClick();
        assertTrue(prefs().getBoolean("dontshowagain", false));
        // After that no launch is counted.
        TestSite.main.pause().resume();
        assertEquals(30, prefs().getLong("launch_count", -1));
    }

    @Test
    public void rateRulesNeedThreeDaysAndTheRateButtonOpensTheStore() throws Exception {
        prefs().edit().putLong("launch_count", 40).putLong("date_firstlaunch", System.currentTimeMillis() - 2 * 86400000L).commit();
        MainActivity activity = TestSite.startMain();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(41, prefs().getLong("launch_count", -1));
        new RatePrompter().showRateDialog(activity, prefs().edit());
        button(ShadowDialog.getLatestDialog(), R.string.ratethisapp).performClick();
        assertTrue(prefs().getBoolean("dontshowagain", false));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=" + activity.getPackageName()));
    }

    @Test
    public void plusOneClickStoresTheVote() throws Exception {
        MainActivity activity = TestSite.startMain();
        assertEquals(View.VISIBLE, activity.plusOneButton.getVisibility());
        activity.plusOneButton.performClick();
        assertTrue(prefs().getBoolean("GooglePlusVoted", false));
        assertTrue(prefs().getLong("GooglePlusVotedDate", 0) > 0);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains(activity.getPackageName()));
    }
}
