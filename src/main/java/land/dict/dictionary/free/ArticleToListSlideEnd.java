/*
 * Second stage of hideArticle when listVisible is true: after the article pane has slid out to the
 * right, it hides the pane and slides the hidden list in from the left, and ListSlideInEnd
 * finishes the move.
 */
package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

class ArticleToListSlideEnd extends AnimatorListenerAdapter {
	final ContentFragment owner;
	
	ArticleToListSlideEnd(ContentFragment ownerArg){
		this.owner = ownerArg;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		this.owner.listVisible = false;
				this.owner.articleLayout.header.updateFullScreenButton();
				this.owner.articleLayout.setTranslationX(0);
				this.owner.listLayout.setVisibility(View.VISIBLE);
				// The list starts one article-pane width to the left, for example -720 for a
				// 720-pixel pane, and then moves to 0. The width is read before the pane is set to
				// GONE.
				this.owner.listLayout.setTranslationX(-this.owner.articleLayout.getWidth());
				this.owner.articleLayout.setVisibility(View.GONE);
				ViewPropertyAnimator vpa = this.owner.listLayout.animate();
				vpa.translationX(0).setDuration(this.owner.activity.animationDuration/2)
				.setListener(new ListSlideInEnd(this));
	}

}
