/*
 * Handles the postpone button: it closes the prompt and resets launch_count to 0. date_firstlaunch
 * is kept, so maybeShowRateDialog waits only for 30 more launches before prompting again.
 */
package land.dict.dictionary.free;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Click listener for "Remind me later".
 */

class RemindLaterClickListener implements View.OnClickListener
{
    final RatePrompter owner;
    final Dialog dialog;
    final SharedPreferences.Editor editor;

    RemindLaterClickListener(RatePrompter parent, Dialog diag, SharedPreferences.Editor pref)
    {
        owner = parent;
        dialog = diag;
        editor = pref;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();

        if (editor != null)
        {
            editor.putLong("launch_count", 0);
            editor.commit();
        }
    }
}
