/*
 * Finishes a banner slot's fade-in by forcing its view visible at full alpha, then sets the
 * manager's isReplacing flag back to false.
 */
package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Restores the slot's view once its fade-in animation ends.
 */

class FadeInListener extends AnimatorListenerAdapter
{
    final AdBannerManager manager;
    final AdSlot target;

    FadeInListener(AdBannerManager ads, AdSlot slot)
    {
        manager = ads;
        target = slot;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        target.getView().setVisibility(View.VISIBLE);
        target.getView().setAlpha(1);

        // Cleared last, so isReplacing stays true until the slot's view has been fully restored.
        manager.isReplacing = false;
    }
}
