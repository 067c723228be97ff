/*
 * Records a +1 vote in shared preferences, then launches the intent that the +1 button supplies.
 * When plusOneMode is 1, it stores a flag plus a timestamp; in any other mode, it stores a
 * separate flag.
 */
package land.dict.dictionary.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.plus.PlusOneButton;

class MainPlusOneClickListener implements PlusOneButton.OnPlusOneClickListener {

	final MainActivity activity;

	MainPlusOneClickListener(MainActivity ref) {
		activity = ref;
	}

	@Override
	public void onPlusOneClick(Intent intent) {
		SharedPreferences.Editor editor = activity.app.prefs.edit();
		if (activity.plusOneMode == 1) {
			editor.putBoolean("GooglePlusVoted", true);
			editor.putLong("GooglePlusVotedDate", System.currentTimeMillis());
		} else {
			editor.putBoolean("googlePlusAndroidVoted", true);
		}
		// apply commits the edit in memory at once and writes it to disk in the background.
		editor.apply();
		activity.closeAllPageMenus();
		try {
			activity.startActivityForResult(intent, 0);
		} catch (Exception e) {
			activity.plusOneButton = (PlusOneButton) activity.findViewById(R.id.plus_one_button);
			activity.plusOneButton.setVisibility(View.GONE);
		}
	}
}
