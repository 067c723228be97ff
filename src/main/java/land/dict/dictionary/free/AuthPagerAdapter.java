/*
 * Feeds the auth screen's two-page pager: position 0 gives the sign-up fragment and title, and any
 * other position gives the login fragment and title.
 */
package land.dict.dictionary.free;

import android.support.v4.app.Fragment;

public class AuthPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    
    final AuthActivity authActivity;
    
    public AuthPagerAdapter(AuthActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.authActivity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? authActivity.signupFragment : authActivity.loginFragment;
    }

    @Override
    public int getCount() {
        // Matches the two pages that getItem and getPageTitle distinguish.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? authActivity.getString(R.string.signup) : authActivity.getString(R.string.login);
    }
    
}
