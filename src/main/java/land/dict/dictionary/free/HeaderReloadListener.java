/*
 * Reload button on the header that reloads the current URL of this page's web layout.
 */
package land.dict.dictionary.free;

import android.view.View;

/**
 * Loads the web page of this header's page again, with the current session parameters.
 */
class HeaderReloadListener implements View.OnClickListener {
    final HeaderLayout header;

    HeaderReloadListener(HeaderLayout header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // Pages without a web layout ignore the click.
        if (header.fragment.webLayout != null) {
            header.fragment.webLayout.reloadCurrentUrl();
        }
    }
}
