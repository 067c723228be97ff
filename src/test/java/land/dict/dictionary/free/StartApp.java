/*
 * Runs the first-use path as one test in which each screen after the first is built by hand from
 * the intent the previous screen started, because Robolectric records started activities instead
 * of launching them. The install screen's intent becomes MainActivity, and the main screen's
 * settings click becomes SettingsActivity. The site server must be up before the install screen is
 * created, and save runs after every step so that each picture shows the finished state.
 */
package land.dict.dictionary.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app in Robolectric, its host, with the site stand-in: from the launcher through the
 * install to the main screen, saving a picture of each screen under target/screens/.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static void save(Activity activity, String name) throws Exception {
        // Draws ten frames first, which also idles the looper for 200 ms so pending results and
        // animations reach the picture; createBitmap throws on a zero width or height, so the
        // window must already be laid out.
        TestSite.draw(activity, 10);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/screens/" + name + ".png");
    }

    @Test
    public void start() throws Exception {
        TestSite.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DbDownloadActivity install = Robolectric.buildActivity(DbDownloadActivity.class).setup().get();
        TestSite.waitUntil(() -> install.started);
        save(install, "1-install");
        install.installButton.performClick();
        TestSite.waitUntil(install::isFinishing);

        // getNextStartedActivity also removes the intent from the shadow's queue, so each started
        // activity is read only once.
        Intent next = shadowOf(install).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSite.idle(300);
        save(main, "2-main");
        TestSite.search(main, "cat");
        save(main, "3-search");
        TestSite.openRow(main.pagerAdapter.levels.get(0), "Cat");
        save(main, "4-article");
        main.menuButton.performClick();
        save(main, "5-menu");
        main.leftMenuList.performItemClick(null, main.leftMenuHelper.settingsIndex, 0);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        save(settings, "6-settings");
    }
}
