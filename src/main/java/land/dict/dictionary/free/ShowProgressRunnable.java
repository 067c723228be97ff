package land.dict.dictionary.free;

import android.view.View;

class ShowProgressRunnable implements Runnable {
    ShowProgressRunnable(DbDownloadActivity dbDownloadActivity) {
        mainActivity = dbDownloadActivity;
    }

    /**
     * Hides the install button behind the spinner while download info is fetched.
     */
    public void run() {
        mainActivity.progressBarLoader.setVisibility(View.VISIBLE);
        mainActivity.installButton.setVisibility(View.GONE);
        mainActivity.downloadingTextView.setText(mainActivity.getString(R.string.getdbinfo));
    }

    final DbDownloadActivity mainActivity;
}
