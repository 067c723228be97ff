/*
 * Holds one pager page whose views are built in code. initLayouts inflates a root container and
 * adds a list, article or web pane chosen by content type, and onCreateView only returns that
 * root, so initLayouts must run first. On a list page, showArticle later adds an article pane
 * beside the list. hideArticle and toggleArticleList animate the two panes and hand the final
 * state to small animator listeners, which reach back into this fragment's fields. The refresh
 * methods pass theme, layout, reload, favorites and history changes to whichever panes exist.
 */
package land.dict.dictionary.free;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

public class ContentFragment extends Fragment {
	
	/**
	 * A pane reference stays null unless that pane was created, and each forwarding method below
	 * checks for null before it calls the pane.
	 */
	public ListLayout listLayout;
	public ArticleLayout articleLayout;

	/**
	 * These defaults stay in place until initLayouts sets level, contentType and sectionId.
	 * articleId changes only when showArticle reuses an existing article pane.
	 */
	public Integer level = -1;
	public Integer contentType = -1;
	public Integer sectionId = 0;
	public Integer articleId = -1;
	// Scroll position the article restores once its page has loaded.
	public Integer scrollY = 0;
	
	/**
	 * Boxed flag that is null until initLayouts sets it to false. toggleArticleList sets it to
	 * true while the list is slid off and hidden.
	 */
	public Boolean listVisible;

	public LinearLayout contentContainer;
	public WebLayout webLayout;
	
	/**
	 * Set by initLayouts. The animation listeners read these fields through their owner reference.
	 */
	MainActivity activity;
	TabsPagerAdapter pagerAdapter;
	MyApplication app;
	
	public LinearLayout rootView;
	
	public void selectListPosition(Integer position){
		if(this.listLayout == null){
			return;
		}
		this.listLayout.setSelectedListPosition(position);
	}
	
	/**
	 * Must run before the fragment's view is requested, because onCreateView returns the rootView
	 * built here. caseWord goes to the list and web panes, and extra goes only to the web pane.
	 * The article pane uses neither, and sectionId is only stored.
	 */
	public void initLayouts(Integer contentType,
			Integer entryId, String caseWord, Integer sectionId,
			Integer level, String extra,
			MainActivity activity, MyApplication app, TabsPagerAdapter pagerAdapter){

		this.contentType = contentType;
		this.activity = activity;
		this.pagerAdapter = pagerAdapter;
		this.app = app;
		this.level = level;
		this.sectionId = sectionId;
		this.listVisible = false;
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		
		rootView = (LinearLayout) inflater.inflate(R.layout.layout_father, null, false);
		contentContainer = (LinearLayout) rootView.findViewById(R.id.father_mainLinearLayout);

		// types 0-2 show a word list, 3 an article, anything else a web page
		if(this.contentType.equals(0) || this.contentType.equals(1)
				|| this.contentType.equals(2)){
			this.listLayout = (ListLayout) inflater.inflate(R.layout.layout_list, null, false);
			this.listLayout.entry = new DictionaryEntry(entryId, this.contentType, this.app, this.activity);
			this.listLayout.entry.caseWord = caseWord;
			this.listLayout.init(this.app, this.pagerAdapter, this.activity, this);
			// Index 0 puts this primary pane first, so an article pane that showArticle appends
			// later sits after it.
			this.contentContainer.addView(this.listLayout, 0);
			// addView gave the pane LinearLayout params, so the cast holds. Width 0 with a weight
			// lets the container size the pane by weight rather than by its content.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.listLayout.getLayoutParams();
			params.weight = 1;
			params.width = 0;
			params.height = LinearLayout.LayoutParams.MATCH_PARENT;
			this.listLayout.setLayoutParams(params);
		} else if(this.contentType.equals(3)){
			this.articleLayout = (ArticleLayout) inflater.inflate(R.layout.layout_article, null, false);
			this.articleLayout.article = new DictionaryEntry(entryId, this.contentType, this.app, this.activity);
			this.articleLayout.init(this.app, this.pagerAdapter, this.activity, this);
			this.contentContainer.addView(this.articleLayout, 0);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.articleLayout.getLayoutParams();
			params.weight = 1;
			params.width = 0;
			params.height = LinearLayout.LayoutParams.MATCH_PARENT;
			this.articleLayout.setLayoutParams(params);
		} else {
			this.webLayout = (WebLayout) inflater.inflate(R.layout.layout_web, null, false);
			this.webLayout.pageInfo = new DictionaryEntry(entryId, this.contentType, this.app, this.activity);
			this.webLayout.pageInfo.caseWord = caseWord;
			this.webLayout.pageInfo.extra = extra;
			this.webLayout.init(this.app, this.pagerAdapter, this.activity, this);
			this.contentContainer.addView(this.webLayout, 0);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.webLayout.getLayoutParams();
			params.weight = 1;
			params.width = 0;
			params.height = LinearLayout.LayoutParams.MATCH_PARENT;
			this.webLayout.setLayoutParams(params);
		}
		
	}
	
	/**
	 * With no article pane yet, this creates one at the right end, weighted by the pager adapter, and
	 * slides it in. Otherwise it swaps the content of the existing pane.
	 */
	public void showArticle(Integer entryId, final String backToArticleCase){
		if(this.articleLayout == null){
			LayoutInflater inflater = LayoutInflater.from(activity);
			this.articleLayout = (ArticleLayout) inflater.inflate(R.layout.layout_article, null, false);
			this.articleLayout.article = new DictionaryEntry(entryId, 3, this.app, this.activity);
			this.articleLayout.init(this.app, this.pagerAdapter, this.activity, this);
			// Appending at getChildCount places the article after the list pane.
			this.contentContainer.addView(this.articleLayout, this.contentContainer.getChildCount());
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.articleLayout.getLayoutParams();
			// Unlike the primary pane's fixed weight of 1, this weight comes from the pager
			// adapter, so the adapter decides the article's share beside the list.
			params.weight = this.pagerAdapter.getLayoutWeight();
			params.width = 0;
			params.height = LinearLayout.LayoutParams.MATCH_PARENT;
			this.articleLayout.setLayoutParams(params);
			DisplayMetrics metrics = new DisplayMetrics();
			this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			Integer screenWidth = metrics.widthPixels;
			// The pane starts a full display width to the right, for example 1080 on a 1080-pixel
			// display, and slides to 0 in half the animation duration.
			this.articleLayout.setTranslationX(screenWidth);
			ViewPropertyAnimator vpa = this.articleLayout.animate();
			vpa.translationX(0).setDuration(this.activity.animationDuration/2).setListener(new ArticleSlideInEnd(this));					
		} else {
			// ArticleAlphaOutEnd reads articleId back after the fade, so it has to be set before
			// the animation starts.
			this.articleId = entryId;
			if(this.articleLayout.getVisibility() == View.VISIBLE){
				// A visible pane fades only its web view out while shifting it 50 pixels, and the
				// new entry is loaded only when that fade ends.
				ViewPropertyAnimator vpa = this.articleLayout.webView.animate();
				vpa.translationX(50).alpha(0)
				.setDuration(this.activity.animationDuration/4).setListener(new ArticleAlphaOutEnd(this));
			} else {
				// A hidden pane loads the entry at once, becomes visible and slides in from its
				// own width to the right.
				this.articleLayout.article = new DictionaryEntry(this.articleId,
						3, this.app, this.activity);
				this.articleLayout.loadArticle();
				this.articleLayout.setVisibility(View.VISIBLE);
				this.articleLayout.setTranslationX(this.articleLayout.getWidth());
				ViewPropertyAnimator vpa = this.articleLayout.animate();
				vpa.translationX(0).setDuration(this.activity.animationDuration/2)
				.setListener(new ArticleSlideOutEnd(this));
			}
		}
	}
	
	public void themeChanged(){
		if(this.listLayout != null){
			this.listLayout.themeChanged();
		}
		if(this.articleLayout != null){
			this.articleLayout.saveScrollAndReload();
		}
		if(this.webLayout != null){
			this.webLayout.showMenu();
		}
	}
	
	public void layoutChanged(){
		if(this.listLayout != null){
			this.listLayout.restorePreviousSearch();
		}
		if(this.articleLayout != null){
			this.articleLayout.refreshHeader();
		}
		if(this.webLayout != null){
			this.webLayout.updateTitle();
		}
	}
	
	/**
	 * Only the web and list panes reload here; an article pane is left as it is.
	 */
	public void reloadLayouts(){
		if(this.webLayout != null){
			this.webLayout.reset();
		}
		if(this.listLayout != null){
			this.listLayout.updateList();
		}
	}
	
	public void favoritesRefresh() {
		if(this.listLayout != null){
			this.listLayout.favoritesRefresh();
		}
		if(this.articleLayout != null){
			this.articleLayout.refreshFavorites();
		}
	}

	@Override
	public View onCreateView (LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState){
		// Returns the view built in initLayouts and ignores the given inflater and container. The
		// result is null if initLayouts has not run.
		return this.rootView;
	}
	
	public void historyRefresh(){
		if(this.listLayout != null){
			this.listLayout.historyRefresh();
		}
	}

	/**
	 * Does nothing unless both panes exist. Otherwise the article slides right by its own width in
	 * half the animation duration, and listVisible picks the end step: ArticleToListSlideEnd also
	 * slides the hidden list back in, while ArticleHideToListEnd only swaps the visibilities.
	 */
	public void hideArticle() {
		if(this.articleLayout == null || this.listLayout == null){
			return;
		} else {
			if(this.listVisible){
				ViewPropertyAnimator vpa = this.articleLayout.animate();
				vpa.translationX(this.articleLayout.getWidth()).
						setDuration(this.activity.animationDuration/2)
						.setListener(new ArticleToListSlideEnd(this));
			} else {
				ViewPropertyAnimator vpa = this.articleLayout.animate();
				vpa.translationX(this.articleLayout.getWidth()).
						setDuration(this.activity.animationDuration/2)
						.setListener(new ArticleHideToListEnd(this));
			}
		}
	}

	/**
	 * Flips listVisible and moves the list by a full display width. When the flag becomes true,
	 * the list slides to -width and ListHideEnd hides it. When it becomes false, the list is shown
	 * at -width and slides back to 0. It returns early if either pane is missing.
	 */
	public void toggleArticleList() {
		DisplayMetrics metrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Integer screenWidth = metrics.widthPixels;
		if(this.articleLayout == null || this.listLayout == null){
			return;
		} else {
			if(this.listVisible){
				this.listVisible = false;
				this.articleLayout.header.updateFullScreenButton();
				this.listLayout.setVisibility(View.VISIBLE);
				this.listLayout.setTranslationX(-screenWidth);
				ViewPropertyAnimator vpa = this.listLayout.animate();
				vpa.translationX(0).setDuration(this.activity.animationDuration/2)
				.setListener(new ListSlideRightEnd(this));
			} else {
				this.listVisible = true;
				this.articleLayout.header.updateFullScreenButton();
				ViewPropertyAnimator vpa = this.listLayout.animate();
				vpa.translationX(-screenWidth).
				setDuration(this.activity.animationDuration/2)
				.setListener(new ListHideEnd(this));
			}
			// Saves the new flag together with the level and the article's entryId and caseWord.
			// This runs right after the animation has started, not after it ends.
			this.app.database.updateArticleState(this.level, 
			this.articleLayout.article.entryId, 
			this.articleLayout.article.caseWord,
			this.listVisible);	
		}
	}

}
