/*
 * Ends hideArticle's slide of the article pane off to the right when listVisible is false: it
 * hides the article, shows the list at offset 0, and then updates the drawer lock and the pager
 * pages.
 */
package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ArticleHideToListEnd extends AnimatorListenerAdapter {
	final ContentFragment owner;
	
	ArticleHideToListEnd(ContentFragment ownerArg){
		this.owner = ownerArg;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		this.owner.listVisible = false;
		this.owner.articleLayout.header.updateFullScreenButton();
		this.owner.articleLayout.setTranslationX(0);
		this.owner.articleLayout.setVisibility(View.GONE);
		this.owner.listLayout.setVisibility(View.VISIBLE);
		this.owner.listLayout.setTranslationX(0);
		// The drawer lock and the pages are updated only after the flag and both visibilities are
		// final.
		this.owner.activity.rightMenuHelper.updateDrawerLock();
		this.owner.pagerAdapter.layoutChanged();	
	}

}
