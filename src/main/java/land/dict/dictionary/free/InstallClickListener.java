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
            Integer tCounter = 0;
            // Waits up to 600 × 100 ms = 60 s for the task to clear dbReady, and blocks the thread
            // running onClick while it waits.
            while (mainActivity.dbReady == true && tCounter < 600) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                tCounter++;
            }
            mainActivity.installButton.setText(R.string.install);
            mainActivity.installButton.setEnabled(true);
            mainActivity.downloadingTextView.setText(mainActivity.getString(R.string.canceled));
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
