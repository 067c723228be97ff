/*
 * Hosts the signup and login web pages as two tabs of a ViewPager; page 0 is signup and page 1 is
 * login. onCreate sets up the pager and adapter, tints the status bar where supported, creates
 * both fragments with setUp, and links the tabs to the pager. Back presses walk each WebView's
 * history first and leave through openMainAndFinish when none remains. showMessageDialog builds a
 * teal modal dialog in code, with no layout resource.
 */
package land.dict.dictionary.free;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

public class AuthActivity extends FragmentActivity {

    /**
     * Read by loadCurrentTabUrl: 0 selects the signup page and 1 the login page, and any other
     * value loads nothing.
     */
    Integer currentTab = 0;
    public AuthActivity activity;
    private ViewPager pager;
    private AuthPagerAdapter pagerAdapter;
    public Button workOfflineButton;
    private TabLayout tabLayout;
    public LoginFragment loginFragment;
    public SignupFragment signupFragment;
    public MyApplication app;

    /**
     * The dialog cannot be dismissed by back or by an outside tap, so the OK button, whose
     * listener receives this activity, is the only way out.
     */
    public void showMessageDialog(String message){
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout dialogLayout = new LinearLayout(activity);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setBackgroundColor(getResources().getColor(R.color.teal_primary));
        // setPadding takes raw pixels, so the 15-pixel padding looks smaller on dense screens;
        // setTextSize below defaults to sp.
        dialogLayout.setPadding(15, 15, 15, 15);
        TextView messageTextview = new TextView(activity);
        messageTextview.setPadding(0, 0, 0, 15);
        messageTextview.setText(message);
        messageTextview.setTextSize(16);
        messageTextview.setTextColor(getResources().getColor(R.color.teal_primary_text));
        dialogLayout.addView(messageTextview);
        Button okButton = new Button(activity);
        okButton.setText(R.string.ok);
        okButton.setBackgroundColor(getResources().getColor(R.color.teal_primary_dark));
        okButton.setTextColor(getResources().getColor(R.color.teal_top_text));
        okButton.setGravity(Gravity.CENTER_HORIZONTAL);
        okButton.setTextSize(20);
        // Setting a background resource replaces the plain color set a few lines earlier with the
        // state-aware teal drawable.
        okButton.setBackgroundResource(R.drawable.button_shape_all_states_teal);
        okButton.setOnClickListener(new AuthSecondActionClickListener(this));
        dialogLayout.addView(okButton);
        dialog.setContentView(dialogLayout);
        dialog.show();
    }

    /**
     * A page is loaded only when its WebView is not already on that URL, so switching back to a
     * tab keeps the page and its state.
     */
    public void loadCurrentTabUrl(){
        if(currentTab.equals(0)) {
            if(!signupFragment.webView.getUrl().equals(getString(R.string.urlsignup)))
                signupFragment.webView.loadUrl(getString(R.string.urlsignup));
        }
        if(currentTab.equals(1)) {
            if(!loginFragment.webView.getUrl().equals(getString(R.string.urllogin)))
                loginFragment.webView.loadUrl(activity.getString(R.string.urllogin));
        }
    }

    /**
     * MainActivity is started only when the application has no main activity registered, which
     * avoids a second copy; this screen finishes in both cases.
     */
    public void openMainAndFinish(){
        if(app.mainActivity==null){
            Intent nextScreen = new Intent(app, MainActivity.class);
            startActivity(nextScreen);
        }
        activity.finish();
    }

    @Override
    public void onBackPressed(){
        if(pager.getCurrentItem()==0){
            if(signupFragment.webView.canGoBack())
                signupFragment.webView.goBack();
            else
                openMainAndFinish();
        }
        else if(pager.getCurrentItem()==1){
            if(loginFragment.webView.canGoBack())
                loginFragment.webView.goBack();
            else
                openMainAndFinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_auth);
        activity = this;
        app = (MyApplication) getApplicationContext();
        pager = (ViewPager) findViewById(R.id.auth_pager);
        tabLayout = (TabLayout) findViewById(R.id.auth_tab);
        workOfflineButton = (Button) findViewById(R.id.auth_workOfflineButton);
        pagerAdapter = new AuthPagerAdapter(activity, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // On Lollipop and later, the draw-system-bar-backgrounds flag is needed and the
        // translucent flag cleared for a status bar color to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            try {
                // setStatusBarColor is looked up and called by reflection; any failure is
                // swallowed, which leaves the default status bar color.
                Method m = w.getClass().getMethod("setStatusBarColor", int.class);
                m.invoke(w, getResources().getColor(R.color.teal_primary_dark_status_bar));
            } catch (Exception e) {
            }
        }
        // Both fragments get the activity and application through setUp right after creation,
        // before the tabs are linked to the pager.
        loginFragment = new LoginFragment();
        loginFragment.setUp(activity, app);
        signupFragment = new SignupFragment();
        signupFragment.setUp(activity, app);

        // The pager moves the tab indicator as pages scroll, and setupWithViewPager builds the
        // tabs from the adapter.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(pager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setOnTabSelectedListener(new AuthTabSelectedListener(activity, pager));
        workOfflineButton.setOnClickListener(new AuthActionClickListener(activity));
    }
}
