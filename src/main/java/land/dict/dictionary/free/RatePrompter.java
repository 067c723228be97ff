package land.dict.dictionary.free;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds and shows the "rate this app" dialog prompt.
 */

public class RatePrompter
{
    /**
     * Assembles and displays the "rate this app" prompt.
     * @param context Activity context to display dialog in
     * @param editor Editor instance from shared preferences stored across sessions
     */
    public void showRateDialog(Context context, SharedPreferences.Editor editor)
    {
        // All three buttons share this dialog and editor. Each listener dismisses the dialog and
        // may commit the editor.
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(R.string.ratethisapp);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView messageView = new TextView(context);
        messageView.setPadding(7, 7, 7, 7);
        messageView.setText(R.string.rateifyouenjoy);
        layout.addView(messageView);

        Button rateButton = new Button(context);
        rateButton.setText(R.string.ratethisapp);
        rateButton.setOnClickListener(new RateClickListener(this, context, editor, dialog));
        layout.addView(rateButton);

        Button noThanksButton = new Button(context);
        noThanksButton.setText(R.string.nothanks);
        noThanksButton.setOnClickListener(new NoThanksClickListener(this, editor, dialog));
        layout.addView(noThanksButton);

        Button remindLaterButton = new Button(context);
        remindLaterButton.setText(R.string.remindmelater);
        remindLaterButton.setOnClickListener(new RemindLaterClickListener(this, dialog, editor));
        layout.addView(remindLaterButton);

        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Determines if the prompt is allowed to be shown, and if so, shows it during app launch.
     * @param main Main activity
     * @param appContext Application context
     */
    public void maybeShowRateDialog(MainActivity main, MyApplication appContext)
    {
        // Returns before touching preferences when the check fails or the user opted out, so those
        // launches are not counted.
        if (!main.networkHelper.isOnline(main)) return;
        if (appContext.prefs.getBoolean("dontshowagain", false)) { return ; }

        SharedPreferences.Editor editor = appContext.prefs.edit();

        // Increment launch counter
        long launch_count = appContext.prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = appContext.prefs.getLong("date_firstlaunch", 0);

        // Zero means no first-launch date is stored yet. The current time is recorded once and
        // kept afterwards.
        if (date_firstLaunch == 0)
        {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least 30 launches and 3 days before prompting
        if (launch_count >= 30)
        {
            if (System.currentTimeMillis() >= date_firstLaunch + DateUtils.DAY_IN_MILLIS * 3)
            {
                // The dialog receives this same editor holding the new count. A button may commit
                // it before the apply() below.
                showRateDialog(main, editor);
            }
        }

        // Persists the counter and first-launch date on every counted launch, whether or not the
        // prompt was shown.
        editor.apply();
    }
}
