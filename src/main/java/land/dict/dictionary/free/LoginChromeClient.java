/*
 * Uses JavaScript alerts from the login WebView as a message channel: an alert from the login
 * URL's origin is parsed into an action. "signedup" saves the login and shows the message,
 * "loggedin" saves it and opens the main screen, "workoffline" only opens the main screen, and any
 * other action is dropped.
 */
package land.dict.dictionary.free;

import android.content.Context;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LoginChromeClient extends WebChromeClient {

	final LoginFragment fragment;

	LoginChromeClient(LoginFragment ref) {
		fragment = ref;
	}

	@Override
	public boolean onJsAlert(WebView webview, String url, String message, JsResult jsresult) {
		// Alerts from any other page are cancelled unread; returning true keeps the WebView from
		// showing its own dialog.
		if (!isFromLoginOrigin(fragment.activity, url)) {
			jsresult.cancel();
			return true;
		}
		ParsedMessage parsedMessage = new ParsedMessage();
		parsedMessage.parse(message);
		if (parsedMessage.action.equals("signedup")) {
			fragment.app.onlineManager.saveLogin(parsedMessage.username, parsedMessage.email, parsedMessage.hash, parsedMessage.status);
			fragment.activity.showMessageDialog(parsedMessage.message);
		}
		if (parsedMessage.action.equals("loggedin")) {
			fragment.app.onlineManager.saveLogin(parsedMessage.username, parsedMessage.email, parsedMessage.hash, parsedMessage.status);
			fragment.activity.openMainAndFinish();
		}
		if (parsedMessage.action.equals("workoffline")) {
			fragment.activity.openMainAndFinish();
		}
		jsresult.cancel();
		return true;
	}

	static boolean isFromLoginOrigin(Context context, String url) {
		if (url == null) return false;
		Uri page = Uri.parse(url);
		Uri login = Uri.parse(context.getString(R.string.urllogin));
		return login.getScheme() != null && login.getScheme().equalsIgnoreCase(page.getScheme())
				&& login.getHost() != null && login.getHost().equalsIgnoreCase(page.getHost())
				&& login.getPort() == page.getPort();
	}
}
