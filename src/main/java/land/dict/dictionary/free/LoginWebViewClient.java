/*
 * Keeps the login screen's progress overlay and back button in step with page loads: the overlay
 * is shown when a load starts and hidden when it finishes or fails, and the back button shows only
 * while the WebView has history.
 */
package land.dict.dictionary.free;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

class LoginWebViewClient extends WebViewClient {

	final LoginFragment fragment;

	LoginWebViewClient(LoginFragment ref) {
		fragment = ref;
	}

	// On finish loading hide the ProgressBar
	@Override
	public void onPageFinished(WebView view, String url) {
		fragment.progressLayout.setVisibility(View.GONE);
		if (fragment.webView.canGoBack()) {
			fragment.backButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's space, so the tool row does not shift.
			fragment.backButton.setVisibility(View.INVISIBLE);
		}
	}

	// Show the ProgressBar when the page starts to load
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		fragment.progressLayout.setVisibility(View.VISIBLE);
		// The overlay's layout params are replaced on every load start so it fills its parent.
		fragment.progressLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load every link itself instead of passing it to another
		// app.
		return false;
	}

	// On error hide the ProgressBar and show the error message (toast)
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		fragment.progressLayout.setVisibility(View.GONE);
		Toast.makeText(fragment.app, fragment.app.getString(R.string.errloadingpage), Toast.LENGTH_SHORT).show();

	}
}
