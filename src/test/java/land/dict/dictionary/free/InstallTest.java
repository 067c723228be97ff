/*
 * Robolectric tests of the dictionary install screen, run against the local test site that setUp
 * starts before every test. Each test builds DbDownloadActivity and polls until its started flag
 * is set, then either clicks the install button or calls downloadFile and unzipDb directly. The
 * cancel test stops the shared server on port 18080, runs another SiteServer there, and restarts
 * the shared one in finally so later tests find it as usual.
 */
package land.dict.dictionary.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class InstallTest {
    @Before
    public void setUp() throws Exception {
        // External storage is reported as mounted by default, so the screen offers install to
        // external memory; the phone-memory test overrides this before building its activity.
        TestSite.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void firstStartDownloadsTheDictionaryThenTheNextStartGoesStraightToMain() throws Exception {
        DbDownloadActivity activity = Robolectric.buildActivity(DbDownloadActivity.class).setup().get();
        // started is set after setup returns, so it is polled with waitUntil rather than asserted
        // straight away.
        TestSite.waitUntil(() -> activity.started);
        assertEquals(View.VISIBLE, activity.installButton.getVisibility());
        assertTrue(activity.downloadVolTextView.getText().toString().endsWith("MB"));
        assertEquals(activity.getString(R.string.installtoexternalmem), activity.dbInstallToTextView.getText().toString());

        activity.installButton.performClick();
        // The activity finishes itself once the download and unpacking are done, so waiting for
        // isFinishing makes the file checks below run on complete files.
        TestSite.waitUntil(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new java.io.File(activity.dbPath, "dict.db").length() > 0);
        assertTrue(new java.io.File(activity.dbPath, "fav.db").exists());

        // With the dictionary now in place, a second start hands straight over to MainActivity and
        // needs no wait on started.
        DbDownloadActivity second = Robolectric.buildActivity(DbDownloadActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondClickDuringTheDownloadCancelsIt() throws Exception {
        // Only one server can hold port 18080, so the shared one is stopped before the other
        // server starts there.
        TestSite.site.stop();
        SiteServer slow = new SiteServer(SiteServer.defaultSampleData(), 100);
        slow.start(18080);
        try {
            DbDownloadActivity activity = Robolectric.buildActivity(DbDownloadActivity.class).setup().get();
            TestSite.waitUntil(() -> activity.started);
            activity.installButton.performClick();
            // A progress text ending in "%" means a read is under way, so the second click lands
            // on a running download rather than one not yet begun.
            TestSite.waitUntil(() -> activity.downloadingTextView.getText().toString().endsWith("%"));
            // The click does not wait on the UI thread for the read under way.
            long clicked = System.currentTimeMillis();
            activity.installButton.performClick();
            // The cancel click must return in under 1000 ms.
            assertTrue(System.currentTimeMillis() - clicked < 1000);
            // The button is enabled again only once the cancel has finished, which is the point at
            // which the labels below can be checked.
            TestSite.waitUntil(() -> activity.installButton.isEnabled());
            assertEquals(activity.getString(R.string.canceled), activity.downloadingTextView.getText().toString());
            assertEquals(activity.getString(R.string.install), activity.installButton.getText().toString());
            assertTrue(activity.downloadTask.isCancelled());
            // Idling 500 ms gives a late completion the chance to finish the activity or store
            // dbpath; the two checks after it show that neither happened.
            TestSite.idle(500);
            assertFalse(activity.isFinishing());
            assertEquals("", activity.app.prefs.getString("dbpath", ""));
        } finally {
            slow.stop();
            TestSite.site.start(18080);
        }
    }

    @Test
    public void withoutAnExternalCardTheDictionaryGoesToThePhoneMemory() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        DbDownloadActivity activity = Robolectric.buildActivity(DbDownloadActivity.class).setup().get();
        TestSite.waitUntil(() -> activity.started);
        assertEquals(View.VISIBLE, activity.installButton.getVisibility());
        assertEquals(activity.getString(R.string.installtointernalmem), activity.dbInstallToTextView.getText().toString());
        assertTrue(activity.mbFreePhoneMemTextView.getText().toString().endsWith(activity.getString(R.string.mbfree)));
        // Without a card, dbPath is the databases directory that sits beside the app's files
        // directory.
        assertEquals(new File(activity.getFilesDir().getParentFile(), "databases").getPath(), activity.dbPath);
    }

    @Test
    public void downloadResumesAPartialFileAndRefusesAWrongLengthAndAZipWithoutTheDictionary() throws Exception {
        DbDownloadActivity activity = Robolectric.buildActivity(DbDownloadActivity.class).setup().get();
        TestSite.waitUntil(() -> activity.started);
        activity.downloadTask = new DownloadTask(activity);
        StartupHelper sizes = activity.app.startupHelper;
        // The whole archive is read straight from the test site to serve as the expected content.
        byte[] zip = new URL("http://127.0.0.1:18080/dict.zip").openStream().readAllBytes();
        File archive = new File(activity.getFilesDir(), "part.zip");
        // A file holding only the first 100 bytes of the archive must end up byte-for-byte equal
        // to the whole archive after downloadFile.
        Files.write(archive.toPath(), Arrays.copyOf(zip, 100));
        assertTrue(activity.downloadFile(activity.getString(R.string.urldictzip), archive.getPath(), sizes));
        assertTrue(Arrays.equals(zip, Files.readAllBytes(archive.toPath())));

        Files.write(archive.toPath(), Arrays.copyOf(zip, 100));
        // Raising the expected archiveSize by 5 makes the downloaded length disagree, so
        // downloadFile returns false and the file keeps its 100 bytes.
        sizes.archiveSize += 5;
        assertFalse(activity.downloadFile(activity.getString(R.string.urldictzip), archive.getPath(), sizes));
        assertEquals(100, archive.length());

        // The archive is replaced by a zip whose only entry is other.db, so unzipDb finds no
        // dictionary, returns false and deletes the archive.
        try (ZipOutputStream other = new ZipOutputStream(new FileOutputStream(archive))) {
            other.putNextEntry(new ZipEntry("other.db"));
            other.write(new byte[10]);
        }
        assertFalse(activity.unzipDb(archive.getPath(), activity.getFilesDir().getPath(), sizes));
        assertFalse(archive.exists());
    }
}
