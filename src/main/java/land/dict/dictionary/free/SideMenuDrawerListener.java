package land.dict.dictionary.free;

import android.support.v4.widget.p;
import android.view.Gravity;
import android.view.View;

public class SideMenuDrawerListener implements p{
    final SideMenu owner;
    public SideMenuDrawerListener(SideMenu owner){
        this.owner = owner;
    }
    /**
     * The view and slide callbacks do nothing; only state changes act.
     */
    @Override
    public void b(View v) {
    }

    @Override
    public void a(View v) {
    }

    @Override
    public void a(View v, float onSlideValue) {
    }

    @Override
    public void a(int newState) {
        // state 2: the drawer is settling
        if(newState==2){
            // No refresh happens in other states, or when g(Gravity.END) returns true.
            if(!owner.drawer.g(Gravity.END)){
                owner.activity.menuController.refresh();
            }
        }
    }
}
