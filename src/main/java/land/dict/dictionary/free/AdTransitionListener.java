/*
 * Finishes a banner cross-fade: when the fade on fadingSlot ends, it hides that slot and every
 * banner, resets the slot's alpha so it shows fully next time, pauses the banner at fadingIndex in
 * owner.banners, then has the owner show the banner at showNext.
 */
package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

class AdTransitionListener extends AnimatorListenerAdapter {
    final AdBannerManager owner;
    final Integer showNext;
    final AdSlot fadingSlot;
    final Integer fadingIndex;

    AdTransitionListener(AdBannerManager manager, Integer next, AdSlot slot, Integer index) {
        super();
        owner = manager;
        showNext = next;
        fadingSlot = slot;
        fadingIndex = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.i("EVOADS", "onAnimationEnd, will show next = " + showNext.toString());

        fadingSlot.getView().setVisibility(View.GONE);
        owner.hideAllBanners();
        fadingSlot.getView().setAlpha(1.0f);

        ((AdSlot) owner.banners.get(fadingIndex)).pause();
        owner.showBanner(showNext);
    }
}
