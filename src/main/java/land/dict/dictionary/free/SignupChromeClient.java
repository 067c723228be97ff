/*
 * Handles JavaScript alert() calls from the signup page as commands instead of dialogs. Alerts
 * from any other origin are cancelled unread. The message text is parsed into an action plus
 * account fields. "signedup" and "loggedin" store the login through the online manager, and
 * "loggedin" and "workoffline" leave for the main screen.
 */
package land.dict.dictionary.free;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SignupChromeClient extends WebChromeClient {
    final SignupFragment fragment;

    SignupChromeClient(SignupFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Compares scheme and host, ignoring letter case, and the exact port against the urlsignup
     * resource; a null url never matches.
     */
    private boolean isSignupOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri expected = Uri.parse(fragment.activity.getString(R.string.urlsignup));
        Uri actual = Uri.parse(url);
        return expected.getScheme() != null && expected.getScheme().equalsIgnoreCase(actual.getScheme())
                && expected.getHost() != null && expected.getHost().equalsIgnoreCase(actual.getHost())
                && expected.getPort() == actual.getPort();
    }

    /**
     * Returning true in every path means the WebView never shows its own alert dialog.
     */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (!isSignupOrigin(url)) {
            result.cancel();
            return true;
        }
        // Actions other than the three handled below are ignored, and the alert is still
        // dismissed.
        ParsedMessage pm = new ParsedMessage();
        pm.parse(message);
        if(pm.action.equals("signedup")){
            fragment.app.onlineManager.saveLogin(pm.username,pm.email,pm.hash,pm.status);
            fragment.activity.showMessageDialog(pm.message);
        }
        if(pm.action.equals("loggedin")){
            fragment.app.onlineManager.saveLogin(pm.username,pm.email,pm.hash,pm.status);
            fragment.activity.openMainAndFinish();
        }

        if(pm.action.equals("workoffline")){
            fragment.activity.openMainAndFinish();
        }
        // cancel() dismisses the pending alert so the page's script can continue.
        result.cancel();
        return true;
    }
}
