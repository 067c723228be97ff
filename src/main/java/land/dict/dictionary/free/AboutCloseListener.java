/*
 * Click handler that closes the about screen by finishing the activity it was given.
 */
package land.dict.dictionary.free;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {

    final AboutActivity activity;
	
    AboutCloseListener(AboutActivity activity) {
    	this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
    	activity.finish();
    }

}
