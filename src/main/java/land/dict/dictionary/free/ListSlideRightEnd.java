/*
 * Ends toggleArticleList's slide of the list back in from the left by snapping its offset to 0.
 * Nothing else is refreshed.
 */
package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ListSlideRightEnd extends AnimatorListenerAdapter {
	final ContentFragment owner;
	
	ListSlideRightEnd(ContentFragment ownerArg){
		this.owner = ownerArg;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		this.owner.listLayout.setTranslationX(0);
	}

}
