/*
 * Runs DbDownloadActivity.prepareInstall on a worker thread. The task defines no onPostExecute, so
 * its Boolean result is not acted on here.
 */
package land.dict.dictionary.free;

import android.os.AsyncTask;

/**
 * Gets the download's size info off the UI thread; prepareInstall then leaves the choice to the
 * user.
 */
class DbInstallTask extends AsyncTask<Void, Void, Boolean> {
    final DbDownloadActivity activity;

    DbInstallTask(DbDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // prepareInstall must not touch views, because this runs off the UI thread.
        return activity.prepareInstall();
    }
}
