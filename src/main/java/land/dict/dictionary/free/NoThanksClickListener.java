/*
 * Handles the decline button of the rate prompt. It stores dontshowagain as true, which makes
 * maybeShowRateDialog return early on later launches, and then closes the dialog.
 */
package land.dict.dictionary.free;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Click listener for "No, thanks".
 */

class NoThanksClickListener implements View.OnClickListener
{
    final RatePrompter owner;
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    NoThanksClickListener(RatePrompter parent, SharedPreferences.Editor pref, Dialog diag)
    {
        owner = parent;
        editor = pref;
        dialog = diag;
    }

    @Override
    public void onClick(View v)
    {
        if (editor != null)
        {
            editor.putBoolean("dontshowagain", true);
            // commit writes at once, before the dialog goes; with a null editor nothing is saved,
            // but the dialog is still dismissed.
            editor.commit();
        }

        dialog.dismiss();
    }
}
