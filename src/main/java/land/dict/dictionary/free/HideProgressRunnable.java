/*
 * Updates DbDownloadActivity's screen once download details are known. It shows the install button
 * and hides the loader. When startupHelper reports at least one file, it shows the size in
 * megabytes and a hint based on the connection type, and picks an install directory. The external
 * directory is preferred over the phone's, and the install button is hidden again when neither is
 * available. With no files it clears the size and target texts and shows the copydberror message
 * instead.
 */
package land.dict.dictionary.free;

import android.view.View;

class HideProgressRunnable implements Runnable {
    HideProgressRunnable(DbDownloadActivity dbDownloadActivity) {
        activity = dbDownloadActivity;
    }

    public void run() {
        activity.installButton.setVisibility(View.VISIBLE);
        activity.progressBarLoader.setVisibility(View.GONE);
        if (activity.app.startupHelper.fileCount > 0) {
            // started marks that install details were shown; it is set only when files were found.
            activity.started = true;
            // Bytes go to megabytes and are rounded to two decimals: 1,500,000 bytes is 1.4305 MB,
            // times 100 rounds to 143, shown as 1.43.
            Float MBsize = (float) Math.round((activity.app.startupHelper.sizeBytes / 1024f / 1024f) * 100) / 100f;
            activity.downloadVolTextView.setText(activity.getString(R.string.downloadvolume) + " " + MBsize.toString() + " " + activity.getString(R.string.mb));
            activity.downloadVolTextView.setVisibility(View.VISIBLE);
            activity.downloadingTextView.setText("");
            String phoneDbPath = activity.selectPhoneDir(activity.app.startupHelper);
            String externalDbPath = activity.selectExternalDir(activity.app.startupHelper);
            NetworkHelper nh = new NetworkHelper();
            Integer connectionType = nh.getConnectionType(activity.getBaseContext());
            // Connection type 0 shows the no-connection text, 1 shows the installswitchwifi text,
            // and any other value hides the hint.
            if (connectionType == 0) {
                activity.recommendWiFiTextView.setText(activity.getString(R.string.no_internet_connection));
                activity.recommendWiFiTextView.setVisibility(View.VISIBLE);
            } else if (connectionType == 1) {
                activity.recommendWiFiTextView.setText(activity.getString(R.string.installswitchwifi));
                activity.recommendWiFiTextView.setVisibility(View.VISIBLE);
            } else {
                activity.recommendWiFiTextView.setVisibility(View.GONE);
            }
            // The chosen path goes into activity.dbPath, which InstallClickListener hands to
            // DownloadTask when the install starts.
            if (!externalDbPath.equals("")) {
                activity.dbPath = externalDbPath;
                activity.dbInstallToTextView.setText(activity.getString(R.string.installtoexternalmem));
                activity.dbInstallToTextView.setVisibility(View.VISIBLE);
            } else if (!phoneDbPath.equals("")) {
                activity.dbPath = phoneDbPath;
                activity.dbInstallToTextView.setText(activity.getString(R.string.installtointernalmem));
                activity.dbInstallToTextView.setVisibility(View.VISIBLE);
            } else {
                activity.dbInstallToTextView.setText("");
                activity.dbInstallToTextView.setVisibility(View.GONE);
                activity.installButton.setVisibility(View.GONE);
            }
        } else {
            activity.dbInstallToTextView.setVisibility(View.GONE);
            activity.dbInstallToTextView.setText("");
            activity.downloadVolTextView.setVisibility(View.GONE);
            activity.downloadVolTextView.setText("");
            activity.downloadingTextView.setText(activity.getString(R.string.copydberror));
        }
    }

    final DbDownloadActivity activity;
}
