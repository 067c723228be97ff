/*
 * Fetches the dictionary archive's size info for the install screen and checks at each start of
 * the main screen that the installed dictionary file still exists. initialize reads the archive,
 * database and extra sizes and the file count from a small XML reply. run reads the stored path
 * again and sends the user to the install screen when the file is gone.
 */
package land.dict.dictionary.free;

import android.content.Intent;

import java.io.File;

/**
 * Knows what the dictionary download holds (the install screen reads it as its size info) and
 * checks at each start of the main screen that the installed dictionary is still there.
 */
public class StartupHelper {
    MyApplication app;
    /** Number of files in the archive; 0 until initialize has read the size info. */
    int fileCount = 0;
    /** Bytes to download, shown on the install screen. */
    long sizeBytes = 0;
    long archiveSize = 0;
    long dbSize = 0;
    long extraSize = 0;

    public StartupHelper(MyApplication app) {
        this.app = app;
    }

    /**
     * Reads the archive's size info from the site, for example
     * "<result><filecount>1</filecount><archivesize>900</archivesize><dbsize>4096</dbsize><extrasize>0</extrasize></result>".
     * Any failure leaves fileCount at 0.
     */
    public void initialize() {
        fileCount = 0;
        // The fetch sits outside the try, so only the parsing below is guarded; a null or tagless
        // reply fails inside it.
        String reply = new NetworkHelper().fetchText(app.getString(R.string.urldictinfo));
        try {
            archiveSize = Long.parseLong(tag(reply, "archivesize"));
            dbSize = Long.parseLong(tag(reply, "dbsize"));
            extraSize = Long.parseLong(tag(reply, "extrasize"));
            // The displayed download size is the archive size alone, not the database or extra
            // size.
            sizeBytes = archiveSize;
            // fileCount is parsed last, so a failure in any earlier field also leaves it at 0.
            fileCount = Integer.parseInt(tag(reply, "filecount"));
        } catch (Exception e) {
            fileCount = 0;
        }
    }

    private String tag(String xml, String name) {
        // The first replaceAll removes everything through the opening tag, and the second removes
        // everything from the closing tag onward; "<dbsize>4096</dbsize>" yields "4096". If the
        // tag is missing, the text comes back unchanged and the number parse fails.
        return xml.replaceAll("(.*?)<" + name + ">", "").replaceAll("</" + name + ">(.*)", "");
    }

    /** Sends the user back to the install screen when the dictionary file has gone. */
    public void run(MainActivity activity) {
        // The path is read again from preferences, so a change saved by the install screen is
        // picked up on the next start.
        app.dbPath = app.prefs.getString("dbpath", "");
        if (!new File(app.dbPath, DbDownloadActivity.DICT_DB_FILE_NAME).exists()) {
            activity.startActivity(new Intent(app, DbDownloadActivity.class));
            // finish closes the main screen so going back does not return to it without a
            // dictionary.
            activity.finish();
        }
    }
}
