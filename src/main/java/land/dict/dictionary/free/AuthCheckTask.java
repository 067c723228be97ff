/*
 * Checks a stored login against the server in the background. It builds the check URL from the
 * session's username and hash and fetches the reply. A recognised XML reply either refreshes the
 * session's status, karma and permissions (code 1) or clears the session (code 0). Either way the
 * session is written to default shared preferences under the keys UserSession reads, and an
 * AuthStatusUiUpdater is posted. Any exception, such as a non-numeric code, ends the task quietly,
 * and it returns 0.
 */
package land.dict.dictionary.free;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

class AuthCheckTask extends AsyncTask<String, Void, Integer>
{
	final UserSession session;
	
	AuthCheckTask(UserSession session) {
		this.session = session;
	}

	@Override
	protected Integer doInBackground(String... text) {		
		try {
			NetworkHelper networkHelper = new NetworkHelper();
			
			if (networkHelper.isOnline(session.application)) {
				// Username and hash are URI-encoded so characters such as & or spaces cannot break
				// the query string.
				String url = session.mainActivity.getString(R.string.urlcheckauth).concat("&username=").concat(Uri.encode(session.username)).concat("&hash=").concat(Uri.encode(session.hash));
				String result = networkHelper.fetchText(url);
				// An empty reply, or one lacking the XML header or closing result tag, leaves the
				// session untouched and posts no UI update.
				if (!result.equals("")) {
					if (result.contains("<?xml version=\"1.0\" encoding=\"utf-8\"?>") && (result.contains("</result>"))) {
						// Each field is cut out by deleting everything up to its opening tag and
						// from its closing tag on; on a one-line reply such as
						// <result><code>1</code></result> this leaves "1".
						Integer responseCode = Integer.parseInt(result.replaceAll("(.*?)<code>", "").replaceAll("</code>(.*)", ""));
						
						if (responseCode.equals(1)) {
							String status = result.replaceAll("(.*?)<status>", "").replaceAll("</status>(.*)", "");
							session.userStatus = Integer.parseInt(status);
							
							String karmaVal = result.replaceAll("(.*?)<karma>", "").replaceAll("</karma>(.*)", "");
							session.karma = Integer.parseInt(karmaVal);
							
							String permissions = result.replaceAll("(.*?)<permissions>", "").replaceAll("</permissions>(.*)", "");
							String sandboxadd = permissions.replaceAll("(.*?)<sandboxadd>", "").replaceAll("</sandboxadd>(.*)", "");
							session.sandboxAddPermission = false;
							
							// Only the exact text 1 grants the permission; if the tag is missing
							// the unstripped text remains, which also reads as false.
							if (sandboxadd.equals("1")) {
								session.sandboxAddPermission = true;
							}
							
							String vote = permissions.replaceAll("(.*?)<vote>", "").replaceAll("</vote>(.*)", "");
							session.votePermission = false;
							
							if (vote.equals("1")) {
								session.votePermission = true;
							}
							
							SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(session.application);
							SharedPreferences.Editor editor = settings.edit();
							editor.putInt("user_status", session.userStatus);
							editor.putString("username", session.username);
							editor.putString("hash", session.hash);
							editor.putBoolean("sandboxadd_permission", session.sandboxAddPermission);
							editor.putBoolean("vote_permission", session.votePermission);
							editor.apply();
						} if (responseCode.equals(0)) {
							session.username = "";
							session.hash = "";
							session.userStatus = -1;
							session.sandboxAddPermission = false;
							session.votePermission = false;
							
							SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(session.application);
							SharedPreferences.Editor editor = settings.edit();
							editor.putInt("user_status", session.userStatus);
							editor.putString("username", session.username);
							editor.putString("hash", session.hash);
							editor.putBoolean("sandboxadd_permission", false);
							editor.putBoolean("vote_permission", false);
							editor.apply();
						}
						
						session.mainActivity.runOnUiThread(new AuthStatusUiUpdater(this));
					}
				}
			}
		} catch (Exception e) {
		}
		
		return 0;
	}

}
