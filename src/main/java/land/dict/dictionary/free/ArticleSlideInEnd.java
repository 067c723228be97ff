package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Settles the new article pane at 0, then updates the drawer lock and the pages.
 */
class ArticleSlideInEnd extends AnimatorListenerAdapter {
	final ContentFragment owner;

	ArticleSlideInEnd(ContentFragment ownerArg){
		this.owner = ownerArg;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.owner.articleLayout.setTranslationX(0);
		this.owner.activity.rightMenuHelper.updateDrawerLock();
		this.owner.pagerAdapter.layoutChanged();
	}

}
