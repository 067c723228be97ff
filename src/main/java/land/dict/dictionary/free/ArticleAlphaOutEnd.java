/*
 * Runs once the article's web view has faded out: it loads the entry whose id showArticle stored
 * in articleId, then animates the web view back in.
 */
package land.dict.dictionary.free;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

class ArticleAlphaOutEnd extends AnimatorListenerAdapter {
	final ContentFragment owner;

	ArticleAlphaOutEnd(ContentFragment ownerArg){
		this.owner = ownerArg;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.owner.articleLayout.article = new DictionaryEntry(this.owner.articleId,
				3, this.owner.app, this.owner.activity);
		this.owner.articleLayout.loadArticle();
		ViewPropertyAnimator vpa = this.owner.articleLayout.webView.animate();
		// The view returns from its 50-pixel shift in a quarter of the animation duration (100 ms
		// if that is 400), and ArticleAlphaInEnd then forces the exact final values.
		vpa.translationX(0).alpha(1).setDuration(this.owner.activity.animationDuration/4)
		.setListener(new ArticleAlphaInEnd(this));
	}

}
