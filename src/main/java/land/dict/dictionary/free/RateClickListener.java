/*
 * Handles the accept button of the rate prompt. It opens the app's store page, stores
 * dontshowagain so the prompt stops appearing, and dismisses the dialog.
 */
package land.dict.dictionary.free;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * Click listener for "Rate this app".
 */

class RateClickListener implements View.OnClickListener
{
    final RatePrompter owner;
    final Context context;
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    RateClickListener(RatePrompter parent, Context ctx, SharedPreferences.Editor pref, Dialog diag)
    {
        owner = parent;
        context = ctx;
        editor = pref;
        dialog = diag;
    }

    @Override
    public void onClick(View v)
    {
        // Built from the running package name, so for package x.y the address ends in
        // details?id=x.y.
        String uri = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        // This runs before the preference write, so if starting the activity throws, neither the
        // save nor the dismissal happens.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));

        if (editor != null)
        {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }

        dialog.dismiss();
    }
}
