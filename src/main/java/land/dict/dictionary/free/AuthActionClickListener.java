/*
 * Click handler that, on any click, asks the given auth activity to open the main screen and
 * finish itself.
 */
package land.dict.dictionary.free;

import android.view.View;

class AuthActionClickListener implements View.OnClickListener {

    final AuthActivity authActivity;
	
    AuthActionClickListener(AuthActivity activity) {
    	authActivity = activity;
    }
    
    @Override
    public void onClick(View v) {
    	authActivity.openMainAndFinish();
    }

}
