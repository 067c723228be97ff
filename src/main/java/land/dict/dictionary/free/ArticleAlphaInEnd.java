package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Forces the final offset and alpha, then updates the drawer lock and the pages.
 */
class ArticleAlphaInEnd extends AnimatorListenerAdapter {
	final ArticleAlphaOutEnd owner;

	ArticleAlphaInEnd(ArticleAlphaOutEnd ownerArg){
		this.owner = ownerArg;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.owner.owner.articleLayout.webView.setTranslationX(0);
		this.owner.owner.articleLayout.webView.setAlpha(1);
		this.owner.owner.activity.rightMenuHelper.updateDrawerLock();
		this.owner.owner.pagerAdapter.layoutChanged();
	}

}
