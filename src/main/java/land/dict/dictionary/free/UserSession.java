/*
 * Holds the signed-in user's name, hash, status and permissions, loaded from default shared
 * preferences at construction and written back by saveLogin and AuthCheckTask under the same keys.
 * A login counts only when both username and hash are non-empty; checkAuthStatus and logout start
 * their background tasks only in that case.
 */
package land.dict.dictionary.free;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserSession {

	String username = "";
	String hash = "";
	
	/**
	 * -1 is the value for no known status, used as the stored default and when the session is
	 * cleared.
	 */
	Integer userStatus = -1;
	Integer karma = 0;
	
	Boolean sandboxAddPermission = false;
	Boolean votePermission = false;
	
	/**
	 * Set through setMainActivity; while null, saveLogin skips the UI refresh.
	 */
	MainActivity mainActivity;
	
	MyApplication application;
	
	public UserSession(MyApplication context) {
		application = context;
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(application);
		
		userStatus = settings.getInt("user_status", -1);
		username = settings.getString("username", "");
		hash = settings.getString("hash", "");
		sandboxAddPermission = settings.getBoolean("sandboxadd_permission", false);
		votePermission = settings.getBoolean("vote_permission", false);
	}
	
	public void checkAuthStatus() {
		if (!username.equals("") && !hash.equals("")) {
			new AuthCheckTask(this).execute("");
		}
	}
	
	public void saveLogin(String username, String email, String hash, Integer userStatus) {
		this.username = username;
		this.hash = hash;
		this.userStatus = userStatus;
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(application);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("user_status", userStatus);
		editor.putString("username", username);
		editor.putString("hash", hash);
		editor.apply();
		
		if (mainActivity != null) {
			mainActivity.updateLoginUi();
		}
		
		// Starts a server check of the just-saved login, which can update status and permissions
		// in the background.
		checkAuthStatus();
	}
	
	public void setMainActivity(MainActivity ma) {
		mainActivity = ma;
	}
	
	public void logout() {
		if (!username.equals("") && !hash.equals("")) {
			new LogoutTask(this).execute("");
		}
	}
	
	public Boolean isLoggedIn() {
		if (!username.equals("") && !hash.equals("")) {
			return true;
		}
		return false;
	}
	
}
