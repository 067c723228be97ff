/*
 * Restores a saved vertical scroll offset on the shared ArticleLayout's WebView once a page
 * finishes loading. The offset is kept on the layout's fragment, and a finished load uses it up.
 */
package land.dict.dictionary.free;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ArticleWebViewClient extends WebViewClient {

    final ArticleLayout layout;

    ArticleWebViewClient(ArticleLayout layout) {
        this.layout = layout;
    }

    @Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		// Returning false lets the WebView load every link itself.
		return false;
	}
	
	@Override
	public void onReceivedError (WebView webView, int errorCode, java.lang.String description, java.lang.String failingUrl) {
		
	}
	
	@Override
	public void onPageStarted(android.webkit.WebView webview, java.lang.String url, android.graphics.Bitmap favicon) {
		
	}
	
	@Override
	public void onPageFinished(WebView view, String url){
		if (layout.fragment.scrollY > 0) { layout.webView.scrollTo(0, layout.fragment.scrollY); }
		// Clearing the offset makes the restore one-shot, so later loads start at the top.
		layout.fragment.scrollY = 0;
	}
}
