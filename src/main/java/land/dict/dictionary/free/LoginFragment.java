package land.dict.dictionary.free;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Login screen around a WebView. Its whole view is built in setUp, not in onCreateView.
 */
public class LoginFragment extends Fragment {

	// Global variables
	public MyApplication app;
	public AuthActivity activity;
	public LinearLayout rootView;
	public WebView webView;
	public LinearLayout progressLayout;
	public ImageButton backButton;
	public ImageButton reloadButton;
	public LinearLayout toolLayout;

	// Setup this Fragment before it is shown
	public void setUp(AuthActivity _activity, MyApplication _app) {

		// Save global references
		app = _app;
		// The two web clients set below read progressLayout and backButton, so those fields must
		// be assigned before any page event is handled.
		activity = _activity;

		// Get the root view
		rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_login, null, false);

		// Get a reference to the new WebView we added to the layout
		webView = (WebView) rootView.findViewById(R.id.login_webview);

		// Set the webview client
		webView.setWebViewClient(new LoginWebViewClient(this));

		// Enable JavaScript on webview
		webView.getSettings().setJavaScriptEnabled(true);

		// Load the login page
		webView.loadUrl(activity.getString(R.string.urllogin));

		// Get a reference to the ProgressBar we added to the layout
		progressLayout = (LinearLayout) rootView.findViewById(R.id.login_progressBarLayout);

		// Get a reference to the ToolLayout we added to the layout
		toolLayout = (LinearLayout) rootView.findViewById(R.id.login_ToolLayout);

		// Get a reference to the back button we added to the layout
		backButton = (ImageButton) rootView.findViewById(R.id.login_backButton);
		// LoginWebViewClient shows this button once a finished page has back history. INVISIBLE
		// keeps its space in the tool row.
		backButton.setVisibility(View.INVISIBLE);//Hide Button on initialization

		// Get a reference to the reload button we added to the layout
		reloadButton = (ImageButton) rootView.findViewById(R.id.login_reloadButton);

		// Handle the JavaScript alerts sent by the login page
		webView.setWebChromeClient(new LoginChromeClient(this));

		// Set Back button click listener
		backButton.setOnClickListener(new BackButtonClickListener(this));

		// Set reload button click listener
		reloadButton.setOnClickListener(new ReloadButtonClickListener(this));
	}

	/**
	 * Returns the view built in setUp, so setUp must run before the fragment is shown; otherwise
	 * this returns null.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return rootView;
	}
}
