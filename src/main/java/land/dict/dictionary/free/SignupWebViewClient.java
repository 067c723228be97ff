/*
 * Drives the loading overlay and back button of the signup screen from page events. Every link
 * stays inside this web view. Each page start shows the overlay. Each finish hides it and shows
 * the back button only when there is history. A load error hides the overlay and shows a short
 * toast.
 */
package land.dict.dictionary.free;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

class SignupWebViewClient extends WebViewClient {
    final SignupFragment fragment;

    SignupWebViewClient(SignupFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returning false lets the WebView load every link itself instead of handing it to another
     * app.
     */
    public boolean shouldOverrideUrlLoading(WebView wView, String url) {
        return false;
    }

    /**
     * Layout params are reset on each page start as well as the visibility.
     */
    public void onPageStarted(WebView wView, String url, Bitmap favicon) {
        this.fragment.progressLayout.setVisibility(LinearLayout.VISIBLE);
        // The overlay fills the whole layout.
        LinearLayout.LayoutParams para =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.fragment.progressLayout.setLayoutParams(para);
    }
    /**
     * Hidden with GONE, so the overlay takes no space while a page is shown.
     */
    public void onPageFinished(WebView view, String url) {
        fragment.progressLayout.setVisibility(LinearLayout.GONE);

        // INVISIBLE rather than GONE keeps the toolbar spacing the same whether or not the button
        // shows.
        if (fragment.webView.canGoBack()) {
            fragment.backButton.setVisibility(View.VISIBLE);
        } else {
            fragment.backButton.setVisibility(View.INVISIBLE);
        }

    }
    /**
     * The overlay is hidden here too, so a failed load does not leave the spinner covering the
     * screen.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        fragment.progressLayout.setVisibility(LinearLayout.GONE);
        Toast.makeText(this.fragment.app, this.fragment.app.getString(R.string.errloadingpage), Toast.LENGTH_SHORT).show();
    }
}
