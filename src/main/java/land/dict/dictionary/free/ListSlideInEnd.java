/*
 * Final step of ArticleToListSlideEnd's list slide. It snaps the list to 0, then updates the
 * drawer lock and the pager pages, reaching the fragment through owner.owner.
 */
package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ListSlideInEnd extends AnimatorListenerAdapter {
	final ArticleToListSlideEnd owner;
	
	ListSlideInEnd(ArticleToListSlideEnd ownerArg){
		this.owner = ownerArg;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		this.owner.owner.listLayout.setTranslationX(0);
		this.owner.owner.activity.rightMenuHelper.updateDrawerLock();
		this.owner.owner.pagerAdapter.layoutChanged();
	}

}
