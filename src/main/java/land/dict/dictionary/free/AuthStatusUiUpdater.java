/*
 * Runs on the UI thread after an auth check and redraws the login UI only when the logged-in flag
 * or user status differs from what the main activity last recorded.
 */
package land.dict.dictionary.free;

class AuthStatusUiUpdater implements Runnable {
	
	final AuthCheckTask task;
	
	AuthStatusUiUpdater(AuthCheckTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		if (task.session.mainActivity != null) {
			if (!task.session.mainActivity.wasLoggedIn.equals(task.session.isLoggedIn()) || !task.session.mainActivity.lastUserType.equals(task.session.userStatus)) {
				task.session.mainActivity.updateLoginUi();
			}
		}
	}
}
