/*
 * Builds the whole signup screen in setUp() rather than in the fragment lifecycle. setUp()
 * inflates the layout, points its web view at the urlsignup resource, and attaches the page and
 * JavaScript clients and the toolbar listeners. onCreateView then just returns that prepared
 * layout, so setUp() must run before the fragment's view is created or the fragment shows no view.
 * The clients and listeners reach back into this object's public fields to update the progress
 * overlay and buttons.
 */
package land.dict.dictionary.free;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class SignupFragment extends Fragment {
    public MyApplication app;
    public AuthActivity activity;
    public LinearLayout signupLayout;
    public LinearLayout progressLayout;
    public LinearLayout toolbarLayout;
    public ImageButton backButton;
    public ImageButton reloadButton;

    public WebView webView;
    /**
     * Inflates with no parent, so the returned layout is detached until onCreateView hands it to
     * the fragment.
     */
    public void setUp(AuthActivity activity, MyApplication app){
        this.app = app;
        this.activity = activity;
        signupLayout = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_signup, null, false);

        webView = (WebView)signupLayout.findViewById(R.id.signup_webview);
        webView.setWebViewClient(new SignupWebViewClient(this));
        // Scripts must run because the page reports signup and login results through alert(),
        // which SignupChromeClient reads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(this.activity.getString(R.string.urlsignup));
        this.progressLayout = (LinearLayout)signupLayout.findViewById(R.id.signup_progressBarLayout);
        this.toolbarLayout = (LinearLayout)signupLayout.findViewById(R.id.signup_ToolLayout);
        this.backButton = (ImageButton)signupLayout.findViewById(R.id.signup_backButton);
        // Hidden at first; SignupWebViewClient shows it once a finished page has history to go
        // back to.
        this.backButton.setVisibility(View.INVISIBLE);
        this.reloadButton = (ImageButton)signupLayout.findViewById(R.id.signup_reloadButton);
        this.webView.setWebChromeClient(new SignupChromeClient(this));
        backButton.setOnClickListener(new BackButtonListener(this));
        reloadButton.setOnClickListener(new ReloadButtonListener(this));
    }
    /**
     * Returns the layout built in setUp() instead of inflating one, so it is null until setUp()
     * has run.
     */
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedState) {
        return this.signupLayout;
    }

}
