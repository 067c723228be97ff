/*
 * Logs the user out. The worker thread resets the session's user fields and overwrites their saved
 * preferences, then the UI thread refreshes the main screen's login controls if that screen is
 * still attached.
 */
package land.dict.dictionary.free;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

/**
 * Ends the session: clears the stored user, hash, status and permissions, then refreshes the
 * main screen's account controls.
 */
class LogoutTask extends AsyncTask<String, Void, Integer> {
    final UserSession session;

    LogoutTask(UserSession session) {
        this.session = session;
    }

    @Override
    protected Integer doInBackground(String... text) {
        // These session fields are written on the worker thread, before onPostExecute reads them
        // on the UI thread.
        session.username = "";
        session.hash = "";
        session.userStatus = -1;
        session.karma = 0;
        session.sandboxAddPermission = false;
        session.votePermission = false;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(session.application).edit();
        editor.putInt("user_status", -1);
        editor.putString("username", "");
        editor.putString("hash", "");
        editor.putBoolean("sandboxadd_permission", false);
        editor.putBoolean("vote_permission", false);
        // commit is synchronous, which is acceptable here because this runs off the UI thread.
        editor.commit();
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // mainActivity may be null when no main screen is attached, in which case nothing is
        // redrawn.
        if (session.mainActivity != null) {
            session.mainActivity.updateLoginUi();
        }
    }
}
