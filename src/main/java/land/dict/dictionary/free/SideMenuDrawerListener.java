/*
 * Refreshes the owner's breadcrumb as the drawer starts settling, provided the end-side drawer is
 * not yet reported open. The open, close and slide callbacks do nothing.
 */
package land.dict.dictionary.free;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

public class SideMenuDrawerListener implements DrawerLayout.DrawerListener{
    final SideMenu owner;
    public SideMenuDrawerListener(SideMenu owner){
        this.owner = owner;
    }
    @Override
    public void onDrawerClosed(View v) {
    }

    @Override
    public void onDrawerOpened(View v) {
    }

    @Override
    public void onDrawerSlide(View v, float onSlideValue) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // STATE_SETTLING is reported once the drawer begins animating to rest, so the refresh is
        // ready before the drawer finishes opening.
        if(newState==DrawerLayout.STATE_SETTLING){
            // No refresh happens in other states, or when isDrawerOpen(Gravity.END) returns true.
            if(!owner.drawer.isDrawerOpen(Gravity.END)){
                owner.refreshBreadcrumb();
            }
        }
    }
}
