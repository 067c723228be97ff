package land.dict.dictionary.free;

import android.view.View;

class HideProgressRunnable implements Runnable {
    HideProgressRunnable(DbDownloadActivity dbDownloadActivity) {
        mainActivity = dbDownloadActivity;
    }

    public void run() {
        mainActivity.installButton.setVisibility(View.VISIBLE);
        mainActivity.progressBarLoader.setVisibility(View.GONE);
        // A file count of zero means no download info was obtained, and the copy error is shown.
        if (mainActivity.app.startupHelper.fileCount > 0) {
            mainActivity.started = true;
            // Bytes to MB, rounded to two decimals: 1234567 bytes gives 1.1773…, then ×100 gives
            // 117.73, which rounds to 118 and ends as 1.18.
            Float MBsize = (float) Math.round((mainActivity.app.startupHelper.sizeBytes / 1024f / 1024f) * 100) / 100f;
            mainActivity.downloadVolTextView.setText(mainActivity.getString(R.string.downloadvolume) + " " + MBsize.toString() + " " + mainActivity.getString(R.string.mb));
            mainActivity.downloadVolTextView.setVisibility(View.VISIBLE);
            mainActivity.downloadingTextView.setText("");
            String dbPath1 = "";
            String dbPath2 = "";
            dbPath1 = mainActivity.selectPhoneDir(mainActivity.app.startupHelper);
            dbPath2 = mainActivity.selectExternalDir(mainActivity.app.startupHelper);
            NetworkHelper nh = new NetworkHelper();
            Integer connectionType = nh.getConnectionType(mainActivity.getBaseContext());
            // Type 0 shows the no-connection notice and type 1 suggests switching to Wi-Fi. Any
            // other type hides the notice.
            if (connectionType == 0) {
                mainActivity.recommendWiFiTextView.setText(mainActivity.getString(R.string.no_internet_connection));
                mainActivity.recommendWiFiTextView.setVisibility(View.VISIBLE);
            } else if (connectionType == 1) {
                mainActivity.recommendWiFiTextView.setText(mainActivity.getString(R.string.installswitchwifi));
                mainActivity.recommendWiFiTextView.setVisibility(View.VISIBLE);
            } else {
                mainActivity.recommendWiFiTextView.setVisibility(View.GONE);
            }
            // External storage is preferred over phone storage. With neither available, the
            // install button stays hidden.
            if (!dbPath2.equals("")) {
                mainActivity.dbPath = dbPath2;
                mainActivity.dbInstallToTextView.setText(mainActivity.getString(R.string.installtoexternalmem));
                mainActivity.dbInstallToTextView.setVisibility(View.VISIBLE);
            } else if (!dbPath1.equals("")) {
                mainActivity.dbPath = dbPath1;
                mainActivity.dbInstallToTextView.setText(mainActivity.getString(R.string.installtointernalmem));
                mainActivity.dbInstallToTextView.setVisibility(View.VISIBLE);
            } else {
                mainActivity.dbInstallToTextView.setText("");
                mainActivity.dbInstallToTextView.setVisibility(View.GONE);
                mainActivity.installButton.setVisibility(View.GONE);
            }
        } else {
            mainActivity.dbInstallToTextView.setVisibility(View.GONE);
            mainActivity.dbInstallToTextView.setText("");
            mainActivity.downloadVolTextView.setVisibility(View.GONE);
            mainActivity.downloadVolTextView.setText("");
            mainActivity.downloadingTextView.setText(mainActivity.getString(R.string.copydberror));
        }
    }

    final DbDownloadActivity mainActivity;
}
