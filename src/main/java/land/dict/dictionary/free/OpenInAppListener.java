/*
 * Starts InAppActivity on click, building the intent from the application object held by the
 * activity.
 */
package land.dict.dictionary.free;

import android.content.Intent;
import android.view.View;

class OpenInAppListener implements View.OnClickListener {

    final MainActivity activity;

    OpenInAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent i = new Intent(activity.app, InAppActivity.class);
        activity.startActivity(i);
    }
}
