/*
 * Helpers shared by the Robolectric tests. One SiteServer is built once per JVM and bound to the
 * fixed port; installDictionary, and so startMain, start it themselves, while other callers call
 * start first. The looper helpers are needed because Robolectric runs the main looper only when
 * told to: waitUntil alternates idling it with real sleeps for background threads, and idle and
 * draw advance its clock in steps.
 */
package land.dict.dictionary.free;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipInputStream;

import site.SiteServer;

/** Test helpers: the site stand-in on the port the URL resources name, waiting, a ready dictionary. */
class TestSite {
    /**
     * Static, so every test in the JVM shares the first server together with its users and votes;
     * nothing here stops it.
     */
    static SiteServer site;

    static synchronized void start() throws Exception {
        if (site == null) {
            // A speed of 0 leaves the archive download unthrottled.
            site = new SiteServer(SiteServer.defaultSampleData(), 0);
            site.start(18080);
        }
    }

    /** Runs the main looper until the condition holds, while background tasks work. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs everything already posted to the main looper before each check, so results
            // handed back from background threads are seen.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            // The sleep gives real background threads time to work; the deadline is checked before
            // it, so a wait that never succeeds ends with an assertion error.
            Thread.sleep(10);
        }
    }

    /** Lets the main looper run what is due within the given time. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Draws the window a few times, so drawer and scroll animations run as on a device. */
    static void draw(android.app.Activity activity, int frames) {
        android.view.View root = activity.getWindow().getDecorView();
        // The bitmap is at least 1 by 1 because createBitmap rejects a zero size, which an
        // unmeasured window has.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < frames; i++) {
            root.draw(new android.graphics.Canvas(bitmap));
            idle(20);
        }
    }

    /** Types into the home page's search field and returns the home page. */
    static ContentFragment search(MainActivity activity, String text) {
        ContentFragment home = activity.pagerAdapter.levels.get(0);
        // Nothing is idled here, so results appear only when the caller lets the looper run, as
        // openRow and save do.
        home.listLayout.header.searchEdit.setText(text);
        return home;
    }

    /** Opens the row of the given page's list that shows the word. */
    static void openRow(ContentFragment page, String word) {
        // Finds the first row whose shown text equals the word exactly; when the word is missing,
        // the assertion message lists all the names.
        int row = page.listLayout.names.indexOf(word);
        org.junit.Assert.assertTrue(word + " in " + page.listLayout.names, row >= 0);
        page.listLayout.listView.performItemClick(null, row, 0);
        idle(1000);
    }

    /** The values of one column of a cursor, which is then closed. */
    static java.util.List<String> listOf(android.database.Cursor cursor, String column) {
        // Starts at the cursor's current position, so a fresh cursor gives all its rows and an
        // empty cursor gives an empty list.
        java.util.List<String> values = new java.util.ArrayList<String>();
        while (cursor.moveToNext()) values.add(cursor.getString(cursor.getColumnIndex(column)));
        cursor.close();
        return values;
    }

    /** Starts the main screen on an installed dictionary, past its delayed resume work. */
    static MainActivity startMain() throws Exception {
        installDictionary(org.robolectric.RuntimeEnvironment.getApplication());
        main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        idle(300);
        return main.get();
    }

    /** The last main screen startMain started. */
    static org.robolectric.android.controller.ActivityController<MainActivity> main;

    /** Puts the site's dictionary and an empty fav.db where the install would, and stores dbpath. */
    static File installDictionary(Context context) throws Exception {
        start();
        File dir = new File(context.getFilesDir(), "db");
        dir.mkdirs();
        // The server's archive holds the single entry dict.db, so only the first entry is read,
        // and copying stops at the end of that entry.
        try (ZipInputStream zip = new ZipInputStream(new URL("http://127.0.0.1:18080/dict.zip").openStream())) {
            zip.getNextEntry();
            Files.copy(zip, new File(dir, "dict.db").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        try (InputStream fav = context.getAssets().open("fav.db")) {
            Files.copy(fav, new File(dir, "fav.db").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // commit writes synchronously, so the path is stored before any activity is built.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("dbpath", dir.getPath()).commit();
        return dir;
    }
}
