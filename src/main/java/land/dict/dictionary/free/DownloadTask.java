/*
 * Installs the dictionary in the background. The worker downloads the archive, unpacks it and
 * copies fav.db, while progress arrives through updateProgress and is shown as a percentage. On
 * success the folder is saved as dbpath, the open database is closed and the main screen opens; on
 * failure the install button returns with an error message. activity.downloadRunning is cleared
 * whether the task ends or is cancelled.
 */
package land.dict.dictionary.free;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

/**
 * Downloads the dictionary archive into the chosen folder, unpacks dict.db, copies fav.db from
 * the assets, stores the folder as the "dbpath" preference and opens the main screen. After a
 * cancel, onCancelled clears downloadRunning and offers the install again.
 */
class DownloadTask extends AsyncTask<String, Integer, Boolean> {
    final DbDownloadActivity activity;

    DownloadTask(DbDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressBar.setProgress(0);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.downloadingTextView.setText("");
    }

    @Override
    protected Boolean doInBackground(String... dbPath) {
        // dbPath[0] is the target folder, so execute must be given at least one path; the archive
        // is written inside it as dict.zip.
        String zipFileName = dbPath[0] + "/dict.zip";
        StartupHelper sizeInfo = activity.app.startupHelper;
        // && stops at the first step that returns false, so a failed download skips unzipping and
        // the fav.db copy.
        return activity.downloadFile(activity.getString(R.string.urldictzip), zipFileName, sizeInfo)
                && activity.unzipDb(zipFileName, dbPath[0], sizeInfo)
                && activity.copyFavDbFromAssets();
    }

    /** Called from the download loops with the percentage done. */
    void updateProgress(Integer[] progress) {
        // publishProgress hands the values to onProgressUpdate on the UI thread, so the download
        // loops may call this from the worker.
        publishProgress(progress);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Only the first value is used; for example, 42 sets the bar to 42 and shows "42 %".
        activity.progressBar.setProgress(progress[0]);
        activity.downloadingTextView.setText(progress[0] + " %");
    }

    @Override
    protected void onCancelled(Boolean done) {
        activity.downloadRunning = false;
        activity.installButton.setText(R.string.install);
        activity.installButton.setEnabled(true);
        activity.downloadingTextView.setText(activity.getString(R.string.canceled));
    }

    @Override
    protected void onPostExecute(Boolean done) {
        activity.downloadRunning = false;
        // Unboxing: a null result from doInBackground would throw here.
        if (done) {
            SharedPreferences.Editor editor = activity.app.prefs.edit();
            editor.putString("dbpath", activity.dbPath);
            // commit writes synchronously, so dbpath is stored before the main screen starts and
            // reads it.
            editor.commit();
            activity.app.dbPath = activity.dbPath;
            // Opened again from the new path on first use.
            activity.app.database.close();
            activity.openMainActivity();
        } else {
            activity.progressBar.setVisibility(View.GONE);
            activity.installButton.setText(R.string.install);
            activity.downloadingTextView.setText(activity.getString(R.string.copydberror));
        }
    }
}
