package land.dict.dictionary.free;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

    final ArticleLayout layout;

    CloseClickListener2(ArticleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses the locate panel; no article is opened.
        layout.hideLocateLayout();
    }
}
