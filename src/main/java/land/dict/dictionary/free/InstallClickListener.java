package land.dict.dictionary.free;

import android.view.View;

class InstallClickListener implements View.OnClickListener {
    InstallClickListener(DbDownloadActivity dbDownloadActivity) {
        mainActivity = dbDownloadActivity;
    }

    @Override
    public void onClick(View arg0) {
        // dbReady is true while a download is running, so the click means cancel.
        if (mainActivity.dbReady) {
            mainActivity.installButton.setEnabled(false);
            if (mainActivity.downloadTask != null) {
                mainActivity.downloadTask.cancel(true);
            }
            // The task's onCancelled clears dbReady and enables the button again once its thread
            // has stopped, so the UI thread does not wait for it here.
        } else {
            mainActivity.installButton.setText(R.string.cancel);
            mainActivity.downloadTask = new DownloadTask(mainActivity);
            // Set before execute so that a second click takes the cancel branch.
            mainActivity.dbReady = true;
            mainActivity.downloadTask.execute(new String[]{mainActivity.dbPath});
        }
    }

    final DbDownloadActivity mainActivity;
}
