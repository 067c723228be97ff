/*
 * Click handler whose every click calls openMainAndFinish on the given auth activity, leaving that
 * activity to open the main screen and finish.
 */
package land.dict.dictionary.free;

import android.view.View;

class AuthSecondActionClickListener implements View.OnClickListener {

    final AuthActivity authActivity;
	
    AuthSecondActionClickListener(AuthActivity activity) {
    	authActivity = activity;
    }
    
    @Override
    public void onClick(View v) {
    	authActivity.openMainAndFinish();
    }

}
