/*
 * Shows one dictionary entry in a WebView, with a header, a word-locate bar, and edit and vote
 * buttons. The article field must be set before init, because init passes it to the header and
 * then calls loadArticle. init stores the collaborators, finds the child views, inserts an
 * inflated HeaderLayout as the first child, wires the listeners and loads the entry. loadArticle
 * reads the entry, renders its HTML, records history and, when online features are on and the
 * entry has a site id, starts a VoteController fetch. saveScrollAndReload re-renders the current
 * entry after a theme change.
 */
package land.dict.dictionary.free;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ArticleLayout extends LinearLayout  {
	
	/**
	 * Must be assigned before init; loadArticle and saveScrollAndReload dereference it without a
	 * null check.
	 */
	public DictionaryEntry article;
	TabsPagerAdapter pagerAdapter;
	MainActivity mainActivity;
	GestureDetector gestureDetector;
	public WebView webView;
	public LinearLayout wordLocateLayout;
	public ImageButton cancelLocateButton;
	public ImageButton locateButton;
	public ImageButton editButton;
	public ImageButton voteUpButton;
	public ImageButton voteDownButton;
	public TextView voteTextView;
	/** The article's latest vote controller, whose karma the next vote starts from. */
	VoteController voteController;
	public TextView wordLocateText;
	ContentFragment fragment;
	HeaderLayout header;
	MyApplication app;
	String lastQuery;
	public LinearLayout wordToolLayout;
	
	public ArticleLayout(Context context) {
		super(context);
	}

	public ArticleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArticleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * Trims and lowercases the query, so "  Maji " is looked up as "maji", then returns the _id
	 * column of the first row. The result is 0 when the trimmed query is empty, the cursor is null
	 * or it has no rows; the cursor is closed on both row branches.
	 */
	final Integer getWordId(String query){
		Integer wordId=0;
		
		query = query.trim().toLowerCase();				
		if (query.length()>=1){			
			Cursor c = app.database.entryIdByWord(query);
			if (c!=null){
				if(c.moveToFirst()){
					wordId = c.getInt(c.getColumnIndex("_id"));
					c.close();
				}
				else{
					c.close();
				}
			}
		}
		return wordId;
	}
	
	/**
	 * The edit button becomes visible only when all five checks pass in turn: online features on,
	 * the usereditable string equal to "true" ignoring case, a logged-in user, a user status of 1,
	 * and sandbox add permission. Any failed check sets it to GONE.
	 */
	private void updateEditButtonVisibility(){
		if(app.onlineFeaturesEnabled){
			String propVal = app.getString(R.string.usereditable).toLowerCase();
			if(propVal.equals("true")){
				if(app.onlineManager.isLoggedIn()){
					if(app.onlineManager.userStatus.equals(1)){
						if(app.onlineManager.sandboxAddPermission)
							editButton.setVisibility(View.VISIBLE);
						else
							editButton.setVisibility(View.GONE);
					}
					else
						editButton.setVisibility(View.GONE);
				}
				else
					editButton.setVisibility(View.GONE);
			}
			else
				editButton.setVisibility(View.GONE);
		}
		else
			editButton.setVisibility(View.GONE);
	}
	
	/**
	 * Slides the locate bar right by its own width while fading it out over 200 ms, and hands the
	 * end of the animation to HideAnimatorListener. The call does nothing unless the bar is
	 * currently VISIBLE.
	 */
	public void hideLocateLayout(){
		if(wordLocateLayout.getVisibility()==View.VISIBLE)
			wordLocateLayout.animate().translationX(wordLocateLayout.getWidth()).alpha(0.0f).setDuration(200).setListener(new HideAnimatorListener(this));
	}
	
	public void init(MyApplication app, TabsPagerAdapter pagerAdapter, MainActivity mainActivity, 
			ContentFragment fragment){
		this.app = app;
		this.mainActivity = mainActivity;
		this.pagerAdapter = pagerAdapter;
		this.fragment = fragment;		
		
		wordLocateLayout = (LinearLayout) findViewById(R.id.article_wordLocateLayout);
		wordToolLayout = (LinearLayout) findViewById(R.id.article_wordToolLayout);
		// The locate bar starts hidden; hideLocateLayout only animates it while it is visible.
		wordLocateLayout.setVisibility(View.GONE);
		cancelLocateButton = (ImageButton)findViewById(R.id.article_CancelLocateButton);
		locateButton = (ImageButton)findViewById(R.id.article_LocateButton);
		editButton = (ImageButton) findViewById(R.id.article_articleEditButton);
		voteUpButton = (ImageButton) findViewById(R.id.article_articleVotePlusButton);
		voteDownButton = (ImageButton) findViewById(R.id.article_articleVoteMinusButton);
		voteTextView = (TextView) findViewById(R.id.article_voteTextView);
		wordLocateText = (TextView) findViewById(R.id.article_wordLocateText);
		// The karma text stays hidden until a vote fetch fills it; loadArticle clears and hides it
		// again for each entry.
		voteTextView.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.article_webViewHtml);
		
		// Reference builds allow pinch zoom but suppress the on-screen zoom buttons.
		if(app.isReferenceBuild){
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDisplayZoomControls(false);
		}
		
		LayoutInflater mInflater = LayoutInflater.from(mainActivity);
		// The header is inflated without a parent and then added at index 0, so it sits above the
		// children from the XML layout.
		header = (HeaderLayout) mInflater.inflate(
				R.layout.layout_header, null, false);
		header.init(pagerAdapter
				, mainActivity, app, fragment, article);
		addView(header,0);
		
		webView.setWebViewClient(new ArticleWebViewClient(this));
		gestureDetector = new GestureDetector(mainActivity, 
  				new GestureListener(this));
		
		// The theme is applied before the first load, so the first render already uses it.
		mainActivity.themeHelper.applyTheme(mainActivity, this);
		loadArticle();

		webView.setWebChromeClient(new AlertWebChromeClient(this));

		webView.setOnTouchListener(new ArticleTouchListener(this));
		voteUpButton.setOnClickListener(new VoteUpClickListener(this));
		voteDownButton.setOnClickListener(new VoteDownClickListener(this));
		editButton.setOnClickListener(new EditArticleClickListener(this));
		locateButton.setOnClickListener(new SearchClickListener(this));
		cancelLocateButton.setOnClickListener(new CancelLocateClickListener(this));
	}
	
	/**
	 * Order matters: the entry is loaded before the nav buttons, the WebView and the header read
	 * it, and the edit button is re-evaluated for each entry.
	 */
	public void loadArticle(){
		article.loadEntry();
		pagerAdapter.updateNavButtons();
		
		// JavaScript runs in the article only while context word search is enabled.
		if(mainActivity.settings.contextWordSearch==true){
			webView.getSettings().setJavaScriptEnabled(true);
		}
		else{
			webView.getSettings().setJavaScriptEnabled(false);
		}

		// With a null base URL, relative links in the HTML have nothing to resolve against;
		// about:blank becomes the history entry.
		webView.loadDataWithBaseURL(null, article.html, "text/html", "utf-8", "about:blank");
		// A transparent WebView lets the themed background behind it show through the article.
		webView.setBackgroundColor(Color.TRANSPARENT);
		
		voteTextView.setText("");
		voteTextView.setVisibility(View.GONE);
		header.set(article);
		updateEditButtonVisibility();
		
		if (mainActivity.settings.historyEnabled){
			app.database.addHistory(article, app);
			pagerAdapter.setHistoryRefreshRequired();
		}
		
		// An empty siteId means the entry has no online counterpart, so the vote buttons are
		// hidden instead. A null siteId would throw here.
		if (app.onlineFeaturesEnabled==true && !article.siteId.equals("")){
			// A new controller is built on every load and replaces the previous reference, so the
			// next vote starts from this entry's karma.
			voteController = new VoteController(app, mainActivity.themeHelper, 
					app.onlineManager, this);
			voteController.activity = mainActivity;
			voteController.karmaView = voteTextView;
			voteController.webView = webView;
			voteController.upButton = voteUpButton;
			voteController.downButton = voteDownButton;
			voteController.articleId = article.siteId;
			voteController.fetchTask.execute();
		}
		else{
			voteDownButton.setVisibility(View.GONE);
			voteUpButton.setVisibility(View.GONE);
		}
		// The drawer lock is refreshed last, after the entry and its buttons are in place.
		mainActivity.rightMenuHelper.updateDrawerLock();
	}

	public void refreshHeader(){
		header.updateFullScreenButton();
	}
	
	/**
	 * The scroll position is stored in fragment before the reload resets it. The HTML is rebuilt
	 * from the current article without another database read.
	 */
	public void saveScrollAndReload(){
		// The header is re-themed first, and the scroll offset is read before loadDataWithBaseURL
		// resets it.
		header.applyTheme();
		fragment.scrollY = webView.getScrollY();
		
		article.buildHtml();
		mainActivity.themeHelper.applyTheme(mainActivity, this);

		webView.loadDataWithBaseURL(null, article.html, "text/html", "utf-8", "about:blank");
		webView.setBackgroundColor(Color.TRANSPARENT);
	}
	
	public void refreshFavorites(){
		Log.i("EVO", "ArticleLayout favoritesRefresh");
		header.favoritesRefresh();
	}
}
