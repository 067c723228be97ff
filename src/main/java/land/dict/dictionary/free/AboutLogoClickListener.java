package land.dict.dictionary.free;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dictionary's website.
 */
class AboutLogoClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutLogoClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.linktofull))));
    }
}
