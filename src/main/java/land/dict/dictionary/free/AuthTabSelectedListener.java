/*
 * Tab listener for the auth screen: the superclass call switches the pager page, then the selected
 * position is stored on the activity before loadCurrentTabUrl is called.
 */
package land.dict.dictionary.free;

import android.support.v4.view.ViewPager;

class AuthTabSelectedListener extends android.support.design.widget.TabLayout.ViewPagerOnTabSelectedListener {

    final AuthActivity authActivity;
	
    AuthTabSelectedListener(AuthActivity activity, ViewPager authPager) {
        super(authPager);
        authActivity = activity;
    }

	@Override
	public void onTabSelected(android.support.design.widget.TabLayout.Tab tab) {
		super.onTabSelected(tab);
		authActivity.currentTab = tab.getPosition();
		authActivity.loadCurrentTabUrl();
	}
	
}
