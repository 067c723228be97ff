package land.dict.dictionary.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void main() throws Exception {
        MainActivity a = TestSite.startMain();
        a.menuButton.performClick();
        System.out.println("A open=" + a.leftDrawer.isDrawerOpen(Gravity.START) + " vis=" + a.leftDrawer.isDrawerVisible(Gravity.START));
        TestSite.idle(1000);
        System.out.println("B open=" + a.leftDrawer.isDrawerOpen(Gravity.START) + " vis=" + a.leftDrawer.isDrawerVisible(Gravity.START));
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 30; i++) { a.getWindow().getDecorView().draw(new android.graphics.Canvas(bm)); TestSite.idle(20); }
        System.out.println("C open=" + a.leftDrawer.isDrawerOpen(Gravity.START) + " vis=" + a.leftDrawer.isDrawerVisible(Gravity.START));
        System.out.println("items=" + a.leftMenuHelper.items);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        TestSite.idle(500);
        System.out.println("auth tab=" + auth.currentTab + " pager=" + auth.signupHandler.webView.getUrl());
        SettingsActivity set = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        set.themeRedButton.performClick();
        System.out.println("theme=" + set.prefs.themeId);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.websiteView.performClick();
        System.out.println("about next=" + shadowOf(about).getNextStartedActivity());
        InAppActivity inapp = Robolectric.buildActivity(InAppActivity.class).setup().get();
        System.out.println("price=" + inapp.priceTextView.getText() + " vis=" + inapp.priceTextView.getVisibility());
        inapp.purchaseButton.performClick();
        System.out.println("status=" + inapp.statusTextView.getText());
        Widget w = new Widget();
        w.onUpdate(RuntimeEnvironment.getApplication(), android.appwidget.AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()), new int[]{1});
        System.out.println("widget ok");
    }
}
