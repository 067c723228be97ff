package land.dict.dictionary.free;

import android.view.View;

class InstallClickListener implements View.OnClickListener {
    InstallClickListener(DbDownloadActivity dbDownloadActivity) {
        activity = dbDownloadActivity;
    }

    @Override
    public void onClick(View arg0) {
        // downloadRunning is true while a download is running, so the click means cancel.
        if (activity.downloadRunning) {
            activity.installButton.setEnabled(false);
            if (activity.downloadTask != null) {
                activity.downloadTask.cancel(true);
            }
            // The task's onCancelled clears downloadRunning and enables the button again once its thread
            // has stopped, so the UI thread does not wait for it here.
        } else {
            activity.installButton.setText(R.string.cancel);
            activity.downloadTask = new DownloadTask(activity);
            // Set before execute so that a second click takes the cancel branch.
            activity.downloadRunning = true;
            activity.downloadTask.execute(new String[]{activity.dbPath});
        }
    }

    final DbDownloadActivity activity;
}
