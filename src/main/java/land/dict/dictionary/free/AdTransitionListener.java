package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

/**
 * After the outgoing banner fades, hides it and all banners, then restores its alpha so it shows
 * opaque next time. Pausing the old slot comes before showing slot showNext.
 */
class AdTransitionListener extends AnimatorListenerAdapter {
    final AdBannerManager owner;
    final Integer showNext;
    final AdSlot adView;
    final Integer adSlot;

    AdTransitionListener(AdBannerManager manager, Integer i, AdSlot ad, Integer j) {
        super();
        owner = manager;
        showNext = i;
        adView = ad;
        adSlot = j;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.i("EVOADS", "onAnimationEnd, will show next = " + showNext.toString());

        adView.getView().setVisibility(View.GONE);
        owner.hideAllBanners();
        adView.getView().setAlpha(1.0f);

        ((AdSlot) owner.banners.get(adSlot)).pause();
        owner.showBanner(showNext);
    }
}
