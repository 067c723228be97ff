/*
 * Puts DbDownloadActivity into its waiting state: the loader is shown, the install button is
 * hidden and the getdbinfo text is displayed, which HideProgressRunnable later reverses.
 */
package land.dict.dictionary.free;

import android.view.View;

class ShowProgressRunnable implements Runnable {
    ShowProgressRunnable(DbDownloadActivity dbDownloadActivity) {
        activity = dbDownloadActivity;
    }

    public void run() {
        activity.progressBarLoader.setVisibility(View.VISIBLE);
        activity.installButton.setVisibility(View.GONE);
        activity.downloadingTextView.setText(activity.getString(R.string.getdbinfo));
    }

    final DbDownloadActivity activity;
}
