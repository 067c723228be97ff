/*
 * Ends toggleArticleList's slide of the list off to the left. It sets the list to GONE and resets
 * its offset to 0 for the next time it is shown.
 */
package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ListHideEnd extends AnimatorListenerAdapter {
	final ContentFragment owner;

	ListHideEnd(ContentFragment ownerArg){
		this.owner = ownerArg;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.owner.listLayout.setVisibility(View.GONE);
		this.owner.listLayout.setTranslationX(0);
	}

}
