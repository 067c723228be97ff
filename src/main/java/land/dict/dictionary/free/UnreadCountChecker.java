package land.dict.dictionary.free;

import android.net.Uri;
import android.os.AsyncTask;

/**
 * Unread counts behind the toolbar badges. refresh asks the site for them in the background; the
 * reply lists one commentsread entry per counter, its id naming the counter and its quantity the
 * count, and the badges are redrawn when it arrives.
 */
public class UnreadCountChecker {
    MyApplication app;
    MainActivity activity;
    Integer projectCommentsCount = 0;
    Integer userNotificationCount = 0;
    Integer myRepliesCount = 0;
    Integer sandboxCount = 0;

    public UnreadCountChecker(MyApplication app, MainActivity activity) {
        this.app = app;
        this.activity = activity;
    }

    public void refresh() {
        if (app.onlineManager.isLoggedIn()) {
            new CountTask().execute(app.getString(R.string.urlunreadcounts)
                    .concat("&username=").concat(Uri.encode(app.onlineManager.username))
                    .concat("&hash=").concat(Uri.encode(app.onlineManager.hash)));
        }
    }

    /** Takes the counts from a parsed reply; counters it does not name keep their value. */
    void setCounts(ApiResponse response) {
        for (Object item : response.commentsReadList.items) {
            CommentsRead counter = (CommentsRead) item;
            if (counter.id.equals("projectcomments")) projectCommentsCount = counter.quantity;
            if (counter.id.equals("user")) userNotificationCount = counter.quantity;
            if (counter.id.equals("myreplies")) myRepliesCount = counter.quantity;
            if (counter.id.equals("sandbox")) sandboxCount = counter.quantity;
        }
    }

    class CountTask extends AsyncTask<String, Void, ApiResponse> {
        @Override
        protected ApiResponse doInBackground(String... url) {
            ApiResponse response = new ApiResponse(app, activity);
            response.parseResponse(new NetworkHelper().fetchText(url[0]));
            return response;
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (response.isLoaded && response.code.equals(1)) {
                setCounts(response);
                activity.updateBadges();
                activity.leftMenuHelper.rebuildMenu();
            }
        }
    }
}
