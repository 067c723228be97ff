package land.dict.dictionary.free;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class InstallTest {
    @Before
    public void setUp() throws Exception {
        TestSite.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void firstStartDownloadsTheDictionaryThenTheNextStartGoesStraightToMain() throws Exception {
        DbDownloadActivity activity = Robolectric.buildActivity(DbDownloadActivity.class).setup().get();
        TestSite.waitUntil(() -> activity.started);
        assertEquals(View.VISIBLE, activity.installButton.getVisibility());
        assertTrue(activity.downloadVolTextView.getText().toString().endsWith("MB"));
        assertEquals(activity.getString(R.string.installtoexternalmem), activity.dbInstallToTextView.getText().toString());

        activity.installButton.performClick();
        TestSite.waitUntil(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new java.io.File(activity.dbPath, "dict.db").length() > 0);
        assertTrue(new java.io.File(activity.dbPath, "fav.db").exists());

        DbDownloadActivity second = Robolectric.buildActivity(DbDownloadActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
