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
    static SiteServer site;

    static synchronized void start() throws Exception {
        if (site == null) {
            site = new SiteServer(SiteServer.defaultSampleData(), 0);
            site.start(18080);
        }
    }

    /** Runs the main looper until the condition holds, while background tasks work. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(10);
        }
    }

    /** Puts the site's dictionary and an empty fav.db where the install would, and stores dbpath. */
    static File installDictionary(Context context) throws Exception {
        start();
        File dir = new File(context.getFilesDir(), "db");
        dir.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(new URL("http://127.0.0.1:18080/dict.zip").openStream())) {
            zip.getNextEntry();
            Files.copy(zip, new File(dir, "dict.db").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        try (InputStream fav = context.getAssets().open("fav.db")) {
            Files.copy(fav, new File(dir, "fav.db").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("dbpath", dir.getPath()).commit();
        return dir;
    }
}
