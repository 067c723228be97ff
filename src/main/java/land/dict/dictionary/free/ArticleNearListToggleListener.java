/*
 * Copies the checkbox state into showArticleNearList when the box is clicked, then saves every
 * setting through prefs.save().
 */
package land.dict.dictionary.free;

import android.view.View;

class ArticleNearListToggleListener implements View.OnClickListener {
    final SettingsActivity settings;

    ArticleNearListToggleListener(SettingsActivity settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        settings.prefs.showArticleNearList = settings.articleNearListCheckBox.isChecked();
        settings.prefs.save();
    }
}
