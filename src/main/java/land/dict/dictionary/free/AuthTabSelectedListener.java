package land.dict.dictionary.free;

import android.support.v4.view.ViewPager;

/**
 * Keeps AuthActivity's current tab in step with the selected tab.
 */
class AuthTabSelectedListener extends android.support.design.widget.cb {

    final AuthActivity authActivity;
	
    AuthTabSelectedListener(AuthActivity activity, ViewPager authPager) {
        super(authPager);
        authActivity = activity;
    }

	@Override
	public void a(android.support.design.widget.by tab) {
		// The superclass call runs before the tab index is stored and its URL is loaded.
		super.a(tab);
		authActivity.currentTab = tab.c();
		authActivity.loadCurrentTabUrl();
	}
	
}
