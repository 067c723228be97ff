package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs when the hidden article pane has slid back in from its own width.
 */
class ArticleSlideOutEnd extends AnimatorListenerAdapter {
	final ContentFragment owner;

	ArticleSlideOutEnd(ContentFragment ownerArg){
		this.owner = ownerArg;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Forces the final offset before the drawer lock and the pages are updated.
		this.owner.articleLayout.setTranslationX(0);
		this.owner.activity.rightMenuHelper.updateDrawerLock();
		this.owner.pagerAdapter.layoutChanged();
	}

}
