/*
 * Catches JavaScript alerts from the article WebView and shows their lowercased text in the word
 * locate bar instead of a dialog. A hidden bar is made visible and slides in from 300 px to the
 * right while fading in. A bar that is already visible first slides out, and
 * AlertHideAnimationListener then swaps the text and brings the bar back.
 */
package land.dict.dictionary.free;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the message of JavaScript alerts in the word locate bar instead of a dialog.
 */

class AlertWebChromeClient extends WebChromeClient
{
    final ArticleLayout layout;

    AlertWebChromeClient(ArticleLayout owner)
    {
        layout = owner;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result)
    {
        // Stored on the layout because the hide listener reads it later, when the slide-out ends.
        layout.lastQuery = message.toLowerCase();

        if (layout.wordLocateLayout.getVisibility() == View.GONE)
        {
            layout.wordLocateLayout.setVisibility(View.VISIBLE);
            layout.wordLocateText.setText(layout.lastQuery);
            layout.wordLocateLayout.setAlpha(0);
            layout.wordLocateLayout.setTranslationX(300);
            layout.wordLocateLayout.animate().translationX(0).alpha(1).setDuration(200).setListener(new AlertShowAnimationListener(this));
        }
        else
        {
            layout.wordLocateLayout.animate().translationX(50).alpha(0).setDuration(100).setListener(new AlertHideAnimationListener(this));
        }

        // Cancelling the result and returning true tells the WebView the alert is handled, so no
        // native dialog appears and the page script carries on.
        result.cancel();
        return true;
    }
}
