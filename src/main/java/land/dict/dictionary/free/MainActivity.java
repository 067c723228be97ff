/*
 * Drives the dictionary's main screen: a ViewPager of stacked page levels held by
 * TabsPagerAdapter, two drawer menus, a bottom toolbar, floating search and comment buttons,
 * badges, and the ad and +1 areas. onCreate binds the views and builds the helpers from the shared
 * MyApplication object, which also gets a back link to this activity. It then sets up the pages
 * and shows or hides controls through updateLoginUi. Each resume reloads preferences, refreshes
 * pages when cached display settings differ, reopens the database, syncs the session and badges,
 * resets the adapter, opens a history page after the last level and posts a delayed restore
 * runnable. Levels are opened with addLayout using a content type code, 1 for favorites and 2 for
 * history, and removed with stepBack.
 */
package land.dict.dictionary.free;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.plus.PlusOneButton;

public class MainActivity extends FragmentActivity
{
	// TABS
	public TabsPagerAdapter pagerAdapter;
	public ViewPager viewPager; 
	/**
	 * Registered on viewPager in onCreate, after the adapter is attached.
	 */
	public PageChangeListener pageChangeListener;
	
	// DRAWERLAYOUTS & DRAWERS
	DrawerLayout leftDrawer;
	DrawerLayout rightDrawer;
	ListView leftMenuList;
	ListView rightMenuList;
	
	// Menus
	public NavigationMenu leftMenuHelper;
	public SideMenu rightMenuHelper;
	
	// Layouts
	LinearLayout motherLayout;
	LinearLayout topLayout;
	LinearLayout bottomToolLayout;
	LinearLayout pagerContainerLayout;
	HorizontalScrollView bottomToolScrollView;
	View bottomShadowView;
	RelativeLayout adsLayout;
	
	// Menu buttons
	ImageButton favButton;
	ImageButton histButton;
	ImageButton backButton;
	ImageButton forwardButton;
	ImageButton homeButton;
	ImageButton removeAdsButton;
	ImageButton menuButton;
	ImageButton projectCommentsButton;
	ImageButton userButton;
	ImageButton voteForChangesButton;
	ImageButton addArticleButton;
	ImageButton myArticlesButton;
	ImageButton myImagesButton;
	ImageButton myCommentsButton;
	ImageButton myRepliesButton;
	ImageButton loginButton;
	
	// CIRCULAR TOOL BUTTONS
	FloatingButton searchButton;
	FloatingButton commentButton;
	
	// Badges
	TextView userBadge;
	TextView projectCommentsBadge;
	TextView myRepliesBadge;
	TextView sandboxBadge;
	
	// Layout containers
	RelativeLayout myRepliesLayout;
	RelativeLayout projectCommentsLayout;
	RelativeLayout voteForChangesLayout;
	RelativeLayout userLayout;
	
	// Plus one
	PlusOneButton plusOneButton;
	

	// Services, drawing
	public Typeface customTypeface;
	public ThemeHelper themeHelper;
	MyApplication app;
	SpeechPlayer speechPlayer;
	NetworkHelper networkHelper;
	RatePrompter ratePrompter;
	public AppPreferences settings;
	public long animationDuration = 300L;

	// Handler & stuff
	Handler handler = new Handler();
	/**
	 * Posted on handler 100 ms after the end of onResume, once the adapter has been reset and the
	 * history page added.
	 */
	Runnable delayedRunnable = new SearchRestoreRunnable(this);
	/**
	 * savedPosition and pageCount record the current position and page count in onResume, before
	 * the history page is opened after the last level.
	 */
	Integer savedPosition;
	Integer pageCount;
	/**
	 * Replaced by a fresh instance in updateLoginUi when the session is no longer logged in, so
	 * badges from a previous user are not shown to a guest.
	 */
	UnreadCountChecker badgeCounter;
	/**
	 * Set in updateAdsAndPlusOne: 2 when the stored vote flag selects the market URL, 1 when it
	 * selects the Play Store URL.
	 */
	Integer plusOneMode = 1;

	// Caching
	public Boolean wasLoggedIn = false;
	public Integer lastUserType = 0;

	// Time of the last back navigation
	long lastBackPress = 0;

	
	// Cached settings
    private Integer cachedThemeId;
    /**
     * Together with cachedThemeId, these hold the display settings as of the last page refresh.
     * onResume compares them with the reloaded settings and rebuilds pages only when one differs.
     */
    private Float cachedTextSize;
    private Boolean cachedContextWordSearch;
    private Boolean cachedEmbeddedFont;



	// Check for access
	public Boolean isAccessAllowed(Boolean showActivatePrompt)
	{
		// The result is true when access is granted. With online features off it is false. With no
		// session and a network, the login activity is started and the result is false. With no
		// session and no network, access is granted. A logged-in user with status 0 gets false
		// only when showActivatePrompt is set, after an activation page is pushed.
		Boolean isLoggedIn = false;
		
		if (!app.onlineFeaturesEnabled) { isLoggedIn = false; }
		else
		{
			if (!app.onlineManager.isLoggedIn())
			{
				// A new NetworkHelper replaces the one built in onCreate on every call that
				// reaches this branch.
				networkHelper = new NetworkHelper();
				Boolean isNetworkAvailable = networkHelper.isOnline(this);
				
				if (isNetworkAvailable)
				{
					startActivity(new Intent(app, AuthActivity.class));
					isLoggedIn = false;
				}
				else
				{
					// Without a network there is no way to log in, so the caller is let through
					// even though no session exists.
					isLoggedIn = true;
				}
			}
			else
			{
				if (app.onlineManager.userStatus.equals(0) && showActivatePrompt)
				{
					// Content type 4 opens the activation URL as a new level after the current
					// page, so the user lands on it instead of the requested feature.
					pagerAdapter.addLayout(4, 0, getString(R.string.activateaccount), app.getString(R.string.urlactivateaccount), pagerAdapter.currentPosition, 0); 
					isLoggedIn = false;
				}
				
				else
				{
					isLoggedIn = true;
				}

			}
			
		}
		
		return isLoggedIn;
		
	}
	


	public void setupSearchButton()
	{
		// Reference builds get no floating search button, so searchButton stays unassigned there.
		if (!app.isReferenceBuild)
		{
			// Raised above the bottom toolbar when it is shown
			int bottomMargin = (settings.showBottomToolbar) ? 48 : 16;
			// The bottom margin is 48 with the bottom toolbar shown and 16 without it, so the
			// button clears the toolbar.
			searchButton = new FloatingButtonBuilder(this)
					.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_search_white_36dp))
					.setColor(getResources().getColor(themeHelper.accentColor))
					.setGravity(Gravity.BOTTOM | Gravity.END)
					.setMargins(16, 16, 16, bottomMargin)
					.build();

			searchButton.setOnClickListener(new HomeRefreshClickListener(this));
		}
	}
	
	
	public void setupCommentButton()
	{
		if (!app.isReferenceBuild)
		{
			// Raised above the bottom toolbar when it is shown
			int bottomMargin = (settings.showBottomToolbar) ? 81 + 32 : 81;
			// The margin stacks this button above the search button with the same gap in both
			// layouts. With the toolbar it is 113 minus 48, and without it 81 minus 16, a gap of
			// 65 in each case.
			commentButton = new FloatingButtonBuilder(this)
					.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_comment_white_36dp))
					.setColor(getResources().getColor(themeHelper.accentColor))
					.setGravity(Gravity.BOTTOM | Gravity.END)
					.setMargins(16, 16, 16, bottomMargin)
					.build();

			commentButton.setOnClickListener(new MainProjectCommentsClickListener(this));
		}
	}
	
	
	public void updateCommentButton()
	{
		boolean userIsEditor = false;
		// The comment button is meant for editors only: online features on, a live session, and
		// user status 1.
		if (app.onlineFeaturesEnabled && app.onlineManager.isLoggedIn() && app.onlineManager.userStatus.equals(1))
		{ userIsEditor = true; }

		
		// Same guard as setupCommentButton, since commentButton is only built outside reference
		// builds.
		if (!app.isReferenceBuild)
		{
			if (userIsEditor) { commentButton.setVisibility(View.VISIBLE); }
			else { commentButton.setVisibility(View.GONE); }
		}
		
	}
	
	
	// Close page drawer menus
	public void closeAllPageMenus()
	{
		// Hides the soft keyboard of every list page header. Levels without a list layout, such as
		// article pages, are skipped.
		for (int i=0; i < pagerAdapter.levels.size(); i++)
		{
			
			if (pagerAdapter.levels.get(i).listLayout != null)
			{
				pagerAdapter.levels.get(i).listLayout.header.hideKeyboard();
			}			
		}
	}

	
	public void showFirstPageKeyboard()
	{
		// Only acts when the first level is current, as the keyboard belongs to that page's search
		// header.
		if (pagerAdapter.currentPosition == 0)
		{
			pagerAdapter.levels.get(0).listLayout.header.showKeyboard();
		}
	}
	
	
	// Toggle history
	public void toggleHistory()
	{

		// Keyboards are hidden before the page stack changes, so none stays open over the new
		// page.
		closeAllPageMenus();
		
		// If we are already displaying history, go back instead
		// Get current page content type
		Integer currentPageContentType = pagerAdapter.levels.get(pagerAdapter.currentPosition).contentType;
		
		// If the drawer page is shown, use the page before it
		if (currentPageContentType.equals(3))
		{ currentPageContentType = pagerAdapter.levels.get(pagerAdapter.currentPosition - 1).contentType; }
			
			// Pressing history again undoes it. If the current page, or the page below a type-3
			// page, is history, one level is removed. Otherwise a history page is added after the
			// current position. Example: with levels [search, history] at position 1, this steps
			// back to position 0.
			if (currentPageContentType.equals(2)) { pagerAdapter.stepBack(); }
			else
			{ pagerAdapter.addLayout(2, 0, getString(R.string.history), "", pagerAdapter.currentPosition , 0); }

	}
	
	
	// Toggle favorites
	public void toggleFavorites()
	{
		
		closeAllPageMenus();
		
		// If we are already displaying favorites, go back instead
		// Get current page content type
		Integer currentPageContentType = pagerAdapter.levels.get(pagerAdapter.currentPosition).contentType;
		
		// If the drawer page is shown, use the page before it
		if (currentPageContentType.equals(3))
		{ currentPageContentType = pagerAdapter.levels.get(pagerAdapter.currentPosition - 1).contentType; }
	
			// Same toggle as toggleHistory with type 1. When favorites are showing, one level is
			// removed; otherwise a favorites page is pushed after the current one.
			if (currentPageContentType.equals(1)) { pagerAdapter.stepBack(); }
			else
			{ pagerAdapter.addLayout(1, 0, getString(R.string.favorites), "", pagerAdapter.currentPosition, 0); }

	}

	
	
	// Update login/menu UI
	public void updateLoginUi()
	{

		// Clear checked list
		leftMenuHelper.rebuildMenu();
		
		// Update options
		for (Integer i=0; i < pagerAdapter.levels.size(); i++)
			{ pagerAdapter.levels.get(i).reloadLayouts(); }
		
		// Remember login state (the session only exists with online features)
		if (app.onlineFeaturesEnabled)
		{
			// Both values are read only here, so onResume's comparison reflects the state last
			// shown on screen.
			wasLoggedIn = app.onlineManager.isLoggedIn();
			lastUserType = app.onlineManager.userStatus;
			// A guest has no unread counts, so the former user's badges go with the session.
			if (!wasLoggedIn) { badgeCounter = new UnreadCountChecker(app, this); }
		}

		// Then update comment button
		updateCommentButton();
		
		// Update badges
		updateBadges();
		
		// Visibility follows three cases: online off hides every account control, a guest sees
		// login and project comments, and a logged-in user sees the account tools allowed by their
		// permissions.
		if (app.onlineFeaturesEnabled)
		{
			if (app.onlineManager.isLoggedIn())
			{
				userLayout.setVisibility(View.VISIBLE);
				
				projectCommentsLayout.setVisibility(View.VISIBLE);
				loginButton.setVisibility(View.GONE);
				
				// The my-images button is offered only in reference builds.
				if (app.isReferenceBuild)
				{
					myImagesButton.setVisibility(View.VISIBLE);

				}
				else
				{
					myImagesButton.setVisibility(View.GONE);
				}

				
				// Status 0 also shows the voting entry, alongside users with vote permission.
				if (app.onlineManager.votePermission || app.onlineManager.userStatus.equals(0)) { voteForChangesLayout.setVisibility(View.VISIBLE); } else { voteForChangesLayout.setVisibility(View.GONE); }
				// The add-article button follows the same rule, using the sandbox add permission.
				if (app.onlineManager.sandboxAddPermission || app.onlineManager.userStatus.equals(0)) { addArticleButton.setVisibility(View.VISIBLE); } else { addArticleButton.setVisibility(View.GONE); }
				
				myArticlesButton.setVisibility(View.VISIBLE);
				myCommentsButton.setVisibility(View.VISIBLE);
				myRepliesLayout.setVisibility(View.VISIBLE);
				
			}
			
			else
			{
				// Guests keep project comments and the login button. Every per-user control is
				// hidden until they log in.
				loginButton.setVisibility(View.VISIBLE);
				
				projectCommentsLayout.setVisibility(View.VISIBLE);
				
				userLayout.setVisibility(View.GONE);				
				voteForChangesLayout.setVisibility(View.GONE);
				addArticleButton.setVisibility(View.GONE);
				myArticlesButton.setVisibility(View.GONE);
				myImagesButton.setVisibility(View.GONE);
				myCommentsButton.setVisibility(View.GONE);
				myRepliesLayout.setVisibility(View.GONE);
		 	}
		}
		
		else
		{
			// With online features off even the login button is hidden, because no session object
			// exists.
			loginButton.setVisibility(View.GONE);
			projectCommentsLayout.setVisibility(View.GONE);
			
			userLayout.setVisibility(View.GONE);
			voteForChangesLayout.setVisibility(View.GONE);
			addArticleButton.setVisibility(View.GONE);
			myArticlesButton.setVisibility(View.GONE);
			myImagesButton.setVisibility(View.GONE);
			myCommentsButton.setVisibility(View.GONE);
			myRepliesLayout.setVisibility(View.GONE);
		}
		
	}
	
	

	// Update ad and +1 button
	public void updateAdsAndPlusOne()
	{
		
		// The ad helper is told whether ads apply before the ad container's visibility is set.
		app.adHelper.onVisibilityChanged(app.isFreeBuild);
		
		if (app.isFreeBuild)
		{
			// The remove-ads button only makes sense where in-app purchase is enabled.
			if (app.inAppEnabled)	{ removeAdsButton.setVisibility(View.VISIBLE); }
			else				{ removeAdsButton.setVisibility(View.GONE); }
			
			adsLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			removeAdsButton.setVisibility(View.GONE);
			adsLayout.setVisibility(View.GONE);
		}


		// The +1 button needs both the resource flag and a free build. Otherwise it is hidden at
		// the end of this method.
		if (getString(R.string.plusonevisible).toLowerCase().equals("true") && app.isFreeBuild)
		{
			Boolean googlePlusVoted = app.prefs.getBoolean("GooglePlusVoted", false);
			Boolean googlePlusAndroidVoted = app.prefs.getBoolean("googlePlusAndroidVoted", false);
			
			String urlToApply = "";
			
			// The stored vote flag picks the URL and mode. Before any vote the Play Store URL and
			// mode 1 are used; after one, the market URL and mode 2.
			if (googlePlusVoted) { urlToApply = "https://market.android.com/details?id=" + getApplicationContext().getPackageName(); plusOneMode = 2; }
			else { urlToApply = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();  plusOneMode = 1; }
			
			plusOneButton.initialize(urlToApply, 0);

	
			// Google+ button
			if (networkHelper.isOnline(app))
			{
				if (googlePlusVoted)
				{
				
					// After a vote, the button reappears once more than a day has passed since the
					// stored vote time, unless the second vote flag is set. Example: a vote 30
					// hours ago gives a difference above DAY_IN_MILLIS, so it shows. With no
					// stored date the default 0 makes the difference the whole current time.
					Long googlePlusVotedDate = app.prefs.getLong("GooglePlusVotedDate", 0L);
					long differenceTime = System.currentTimeMillis() - googlePlusVotedDate;
			
					if (differenceTime > DateUtils.DAY_IN_MILLIS)
					{
						if (!googlePlusAndroidVoted)
						{
							plusOneButton.setVisibility(View.VISIBLE);
						}
						else
						{
							plusOneButton.setVisibility(View.GONE);
						}
					}
					else
					{
						plusOneButton.setVisibility(View.GONE);
					}
				}
				else
				{
					plusOneButton.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				plusOneButton.setVisibility(View.GONE);
			}
		}
		else
		{
			plusOneButton.setVisibility(View.GONE);
		}
	}
	
	
	// Leave UI
	@Override
	public void onBackPressed()
	{
		
		closeAllPageMenus();
		
		// If the drawer is open, then close it instead of back navigation
		if (leftDrawer.isDrawerOpen(Gravity.START))
			{ leftDrawer.closeDrawer(Gravity.START); }
		else if (rightDrawer.isDrawerOpen(Gravity.END))
			{ rightDrawer.closeDrawer(Gravity.END); }

		else
		{
			// Go back one page; if there is none, leave
			if (!pagerAdapter.stepBack())
			{
				// Leave only if the last back navigation was more than 1.2 s ago
				if (lastBackPress + 1200L < System.currentTimeMillis())
				{
					// Only reached when no level could be removed and the pause since the last
					// page step has passed, so the activity's default back handling runs.
					super.onBackPressed();
				}
			}
			else
			{
				// lastBackPress is set only when stepBack succeeded, so a back press that finds no
				// page within 1200 ms of the last page step is ignored. Example: a step back at
				// 10000 ms, then presses at 10900 ms (ignored) and 11300 ms (leaves).
				lastBackPress = System.currentTimeMillis();
			}
			
		}
		
	}
    
	

	
    // Detect changes in configuration
	@Override
    public void onConfigurationChanged(Configuration newConfig)
	{
        super.onConfigurationChanged(newConfig);
        // Layout weights depend on the screen configuration, so they are reapplied to the existing
        // pages after a rotation or size change.
        pagerAdapter.applyLayoutWeights();
        app.adHelper.onConfigurationChanged(newConfig);
    }
	

	
	// App creating
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; requesting them afterwards
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		
		setContentView(R.layout.activity_main);
		
		// Callback to Application class
		app = (MyApplication) getApplicationContext();
		// Gives application-level code a reference to this activity.
		app.mainActivity = this;
        
		// Preferences
		settings = new AppPreferences(app);
		// Theme helper
		themeHelper = new ThemeHelper(settings);
		// Created before updateLoginUi runs, because updateBadges reads its counts.
		badgeCounter = new UnreadCountChecker(app, this);
		
		// Tabs
		pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
		
		pagerContainerLayout = (LinearLayout) findViewById(R.id.main_pagerContainerlinearLayout);
		viewPager = (ViewPager) findViewById(R.id.main_pager);
		viewPager.setAdapter(pagerAdapter);
		pageChangeListener = new PageChangeListener(this);
		viewPager.addOnPageChangeListener(pageChangeListener);

		// Drawers
		leftDrawer = (DrawerLayout) findViewById(R.id.main_slideHolderLeft);
		rightDrawer = (DrawerLayout) findViewById(R.id.main_slideHolderRight);
		leftMenuList = (ListView) findViewById(R.id.main_SideMenuLeftListView);
		rightMenuList = (ListView) findViewById(R.id.main_PathMenuRightListView);
		
		// Other layouts
		motherLayout = (LinearLayout) findViewById(R.id.main_motherLayout);
		topLayout = (LinearLayout) findViewById(R.id.main_topLayout);
		bottomToolLayout = (LinearLayout) findViewById(R.id.main_bottomToolLayout);
		bottomToolScrollView = (HorizontalScrollView) findViewById(R.id.main_bottomToolScrollView);
		bottomShadowView = findViewById(R.id.main_bottomShadowView);
		adsLayout = (RelativeLayout) findViewById(R.id.main_adsLinearLayout);
		
		// Buttons
		favButton = (ImageButton) findViewById(R.id.main_FavButton);
		histButton = (ImageButton) findViewById(R.id.main_HistButton);
		// Back, forward and home start hidden, as no page history exists yet.
		backButton = (ImageButton) findViewById(R.id.main_backButton); backButton.setVisibility(View.INVISIBLE);
		forwardButton = (ImageButton) findViewById(R.id.main_forwardButton); forwardButton.setVisibility(View.INVISIBLE);
		homeButton = (ImageButton) findViewById(R.id.main_homeButton); homeButton.setVisibility(View.INVISIBLE);
		removeAdsButton = (ImageButton) findViewById(R.id.main_removeAdsButton);
		menuButton = (ImageButton) findViewById(R.id.main_menuButton);
		projectCommentsButton = (ImageButton) findViewById(R.id.main_projectCommentsButton);
		userButton = (ImageButton) findViewById(R.id.main_userButton);
		voteForChangesButton = (ImageButton) findViewById(R.id.main_voteForChangesButton);
		addArticleButton = (ImageButton) findViewById(R.id.main_addArticleButton);
		myArticlesButton = (ImageButton) findViewById(R.id.main_myArticlesButton);
		myCommentsButton = (ImageButton) findViewById(R.id.main_myCommentsButton);
		myRepliesButton = (ImageButton) findViewById(R.id.main_myRepliesButton);
		myImagesButton = (ImageButton) findViewById(R.id.main_myImagesButton);
		loginButton = (ImageButton) findViewById(R.id.main_LoginButton);
		
		// Plus one
		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		
		// Badges
		userBadge = (TextView) findViewById(R.id.main_badgeUser);
		// Each badge starts hidden until updateBadges finds a positive count.
		userBadge.setVisibility(View.GONE);
		projectCommentsBadge = (TextView) findViewById(R.id.main_badgeProjectComments);
		projectCommentsBadge.setVisibility(View.GONE);
		myRepliesBadge = (TextView) findViewById(R.id.main_badgeMyReplies);
		myRepliesBadge.setVisibility(View.GONE);
		sandboxBadge = (TextView) findViewById(R.id.main_badgeSandbox);
		sandboxBadge.setVisibility(View.GONE);
		
		// Layouts
		myRepliesLayout = (RelativeLayout) findViewById(R.id.main_myRepliesLayout);
		projectCommentsLayout = (RelativeLayout) findViewById(R.id.main_projectCommentsLayout);
		voteForChangesLayout =  (RelativeLayout) findViewById(R.id.main_voteForChangesLayout);
		userLayout = (RelativeLayout) findViewById(R.id.main_userLayout);
		
		// Navigation preparation
		if (settings.showBottomToolbar)
		{
			bottomToolLayout.setVisibility(View.VISIBLE);
			bottomShadowView.setVisibility(View.VISIBLE);
		}
		else
		{
			bottomToolLayout.setVisibility(View.GONE);
			bottomShadowView.setVisibility(View.GONE);
		}
		
		// Online features
		if (app.onlineFeaturesEnabled) { app.onlineManager.setMainActivity(this); }

		// Menus
		leftMenuHelper = new NavigationMenu(this, app, app.onlineManager, leftDrawer, leftMenuList);
		// When online features are off, leftMenuHelper above receives app.onlineManager
		// unassigned, since MyApplication only creates it when online features are on.
		rightMenuHelper = new SideMenu(this, app, rightDrawer, rightMenuList);
       
		// FONT UI
		customTypeface = Typeface.createFromAsset(getAssets(), "fonts/unifont-8.0.01.ttf");
		
		// BIND SETTINGS
		cachedThemeId = settings.themeId;
		// Snapshot of the display settings that onResume later compares against.
		cachedTextSize = settings.fontSize;
		cachedContextWordSearch = settings.contextWordSearch;
		cachedEmbeddedFont = settings.useEmbeddedFont;

		// Setup floating buttons
		setupSearchButton();
		// Both floating buttons must exist before updateLoginUi below, whose updateCommentButton
		// call sets commentButton's visibility.
		setupCommentButton();
		
		// Network helper, speech and rate prompt
		networkHelper = new NetworkHelper();
		// The speech player shares the same NetworkHelper instance.
		speechPlayer = new SpeechPlayer(app, this, networkHelper);
		ratePrompter = new RatePrompter();
		
		// Theme helper
		themeHelper.apply(this);
		
		// Set up pages
        pagerAdapter.init(app, this);
		// The pages must be set up before updateLoginUi, which calls reloadLayouts on every page.
		updateLoginUi();

		// If comes from widget...
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
		    // Bundle.getBoolean returns false for a missing key, so intents without the widget
		    // flag skip this.
		    Boolean cameFromWidget = extras.getBoolean("camefromwidget");
		    if (cameFromWidget)
		    {
				Integer itemId = extras.getInt("itemid");
				String itemName = extras.getString("itemname");
				// Type 3 opens the item sent by the widget, using its id and name, as a new level
				// after the current page.
				pagerAdapter.addLayout(3, itemId, itemName, "", pagerAdapter.currentPosition, 0); 
		    }
		}
		

		// Set plusone
		
		if (getString(R.string.plusonevisible).toLowerCase().equals("true"))
		{ plusOneButton.setOnPlusOneClickListener(new MainPlusOneClickListener(this)); }
		else
		{ plusOneButton.setVisibility(View.GONE); }
	

		// Listeners
		

		// Left drawer button
		menuButton.setOnClickListener(new DrawerOpenListener(this));		
		// Remove ads button
		removeAdsButton.setOnClickListener(new OpenInAppListener(this));
		
		// Vote for changes button
		voteForChangesButton.setOnClickListener(new ProjectChangesClickListener(this));

		// Add article button
		addArticleButton.setOnClickListener(new MainAddArticleClickListener(this));

		// Comments button
		projectCommentsButton.setOnClickListener(new CommentsClickListener(this));
		
		// Each account button gets its own listener holding this activity, so the listeners can
		// reach the pager and helpers.
		userButton.setOnClickListener(new CurrentUserClickListener(this));
		
		myArticlesButton.setOnClickListener(new MyArticlesClickListener(this));

		myImagesButton.setOnClickListener(new MyImagesClickListener(this));

		
		myCommentsButton.setOnClickListener(new MyCommentsClickListener(this));
		
		myRepliesButton.setOnClickListener(new MyRepliesClickListener(this));
		
		
		loginButton.setOnClickListener(new MainLoginClickListener(this));
		favButton.setOnClickListener(new MainFavoritesClickListener(this));		
		histButton.setOnClickListener(new MainHistoryClickListener(this));		
		backButton.setOnClickListener(new MainBackClickListener(this));		
		forwardButton.setOnClickListener(new MainForwardClickListener(this));		
		homeButton.setOnClickListener(new HomeClickListener(this));		
		
		

		
	}
	

    // Destroy all
	@Override
    protected void onDestroy()
	{ app.adHelper.destroy(); super.onDestroy(); app.database.close(); }

	

	/**
	 * The hardware menu key hides keyboards, closes the right drawer and toggles the left drawer.
	 * It consumes the event by returning true; every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		
		case KeyEvent.KEYCODE_MENU:

			closeAllPageMenus();
			
			// Right menu
			if (rightDrawer.isDrawerVisible(Gravity.END)) { rightDrawer.closeDrawer(Gravity.END); }
						
			if (leftDrawer.isDrawerVisible(Gravity.START))
			{
				leftDrawer.closeDrawer(Gravity.START);
			}
			else
			{ leftDrawer.openDrawer(Gravity.START); }
			
			return true;
		default:
		return super.onKeyDown(keyCode, event);
		
		}
		
	}
	

	

	// Pause
	@Override
	public void onPause()
	{
		// After pausing ads, the current position and the first page's search text are stored. The
		// first level must have a list layout with a header here.
		super.onPause();
		
		// Ads
		app.adHelper.pause();
		
		// Store current page and search text
		settings.saveSearch(pagerAdapter.currentPosition, pagerAdapter.levels.get(0).listLayout.header.searchEdit.getText().toString());

	}

	
	
	// BASIC RESUME WITH SWITCH SUPPORT
	@Override
	public void onResume()
	{

		super.onResume();
		
		// Ads
		app.adHelper.start(this, adsLayout, themeHelper);
        // Startup work runs on every resume, before the preferences are reloaded.
        app.startupHelper.run(this);

		// Settings
		settings.load();
		
		// Theme helper
		themeHelper.apply(this);
		
		
		// If display settings changed, refresh all pages and menus
		if (!settings.themeId.equals(cachedThemeId) ||
				!settings.contextWordSearch.equals(cachedContextWordSearch) ||
				!settings.useEmbeddedFont.equals(cachedEmbeddedFont) ||
				!settings.fontSize.equals(cachedTextSize)
			)
		{

			// Pages, the ad listener and both drawer menus are redrawn so they pick up a new
			// theme, font or text size.
			pagerAdapter.themeChanged();
			app.adHelper.setAdListener(themeHelper);

			
			leftMenuHelper.adapter.notifyDataSetChanged();
			rightMenuHelper.adapter.notifyDataSetChanged();
			// The cache is updated so the next resume does not repeat the refresh.
			cachedThemeId = settings.themeId;
			cachedTextSize = settings.fontSize;
			cachedContextWordSearch = settings.contextWordSearch;
			cachedEmbeddedFont = settings.useEmbeddedFont;
			
			pagerAdapter.notifyDataSetChanged();
			
		}
		
		// Open the database if needed
		if (!app.database.checkOpen())
		{
			// The application closes the database on low memory and this activity closes it in
			// onDestroy, so it may need reopening here.
			app.database.ensureOpen();		
		}

		
		// Free build: rate prompt
		if (app.isFreeBuild)
		{	ratePrompter.maybeShowRateDialog(this, app); }
		
		
		// Update login state if any
		if (app.onlineFeaturesEnabled)
		{
			// A changed login state or user status triggers a UI rebuild before the session check
			// runs and badge counts are refreshed.
			if (!(app.onlineManager.isLoggedIn().equals(wasLoggedIn)) || !(app.onlineManager.userStatus.equals(lastUserType)))
			{
				updateLoginUi();
			}
		
			app.onlineManager.checkAuthStatus();
			badgeCounter.refresh();
		}
		
		// Update UI
		updateLoginUi();
		updateAdsAndPlusOne();
		
		// Reset the adapter and keep the position
		
		Log.i("EVOFIX", "Resetting adapter");
		// Setting the adapter again rebuilds the ViewPager's pages. goToLevel then returns to the
		// position the adapter had before.
		viewPager.setAdapter(pagerAdapter);
		
		pagerAdapter.goToLevel(pagerAdapter.currentPosition);
		pagerAdapter.notifyDataSetChanged();
		
		// Captured before the history page below adds a level.
		savedPosition = pagerAdapter.currentPosition;
		pageCount = pagerAdapter.getCount();


		// Open history from the last page
		pagerAdapter.goToLevel(pagerAdapter.getCount() - 1);
		// History opens as a new level after the last page, once the pager has moved there.
		pagerAdapter.addLayout(2, 0, getString(R.string.history), "", pagerAdapter.currentPosition, 0);
				
		// The restore runnable runs after a 100 ms delay, not inside onResume.
		handler.postDelayed(delayedRunnable, 100L);

	}
	
	  
	@Override
    protected void onStop()
	{
		
		super.onStop();

		// For each level, the scroll offset comes from its article web view or list view; when
		// both exist, the list view's value wins. Levels with neither keep -1 and are not stored.
		Integer scrollPosition = -1;
		
		for (int i = 0; i < pagerAdapter.levels.size(); i++)
		{
			scrollPosition = -1;
			
			if (pagerAdapter.levels.get(i).articleLayout != null) { scrollPosition = pagerAdapter.levels.get(i).articleLayout.webView.getScrollY(); }
			if (pagerAdapter.levels.get(i).listLayout != null) { scrollPosition = pagerAdapter.levels.get(i).listLayout.listView.getScrollY(); }

			// Offsets are stored by level index, so they depend on the order of levels.
			if (scrollPosition >= 0) { app.database.updateScrollPos(i, scrollPosition); }
		    
		    
		}

	}
	
	
	
	// Update badges
	public void updateBadges()
	{
							

		// Counts are formatted for a small badge: 1 to 9 padded with spaces, 10 to 99 as-is, 100
		// and up as "++". Example: 7 becomes " 7 ", 42 stays "42", 150 becomes "++". Zero or
		// negative hides the badge.
		if (badgeCounter.projectCommentsCount > 0)
		{
			String badgeResult = badgeCounter.projectCommentsCount.toString();
			
			badgeResult = (badgeCounter.projectCommentsCount < 10) ? " " + badgeResult + " " : badgeResult;
			badgeResult = (badgeCounter.projectCommentsCount >= 100) ? "++" : badgeResult;
			
			projectCommentsBadge.setText(badgeResult);
			projectCommentsBadge.setVisibility(View.VISIBLE);
		}
		else
		{
			projectCommentsBadge.setVisibility(View.GONE);
		}

		
		// Same formatting and hiding for the user notification count.
		if (badgeCounter.userNotificationCount > 0)
		{
			String badgeResult = badgeCounter.userNotificationCount.toString();
			
			badgeResult = (badgeCounter.userNotificationCount < 10) ? " " + badgeResult + " " : badgeResult;
			badgeResult = (badgeCounter.userNotificationCount >= 100) ? "++" : badgeResult;
			
			userBadge.setText(badgeResult);
			userBadge.setVisibility(View.VISIBLE);
		}
		else
		{
			userBadge.setVisibility(View.GONE);
		}

		
		// Same formatting and hiding for the replies count.
		if (badgeCounter.myRepliesCount > 0)
		{
			String badgeResult = badgeCounter.myRepliesCount.toString();

			badgeResult = (badgeCounter.myRepliesCount < 10) ? " " + badgeResult + " " : badgeResult;
			badgeResult = (badgeCounter.myRepliesCount >= 100) ? "++" : badgeResult;

			myRepliesBadge.setText(badgeResult);
			myRepliesBadge.setVisibility(View.VISIBLE);
		}
		else
		{
			myRepliesBadge.setVisibility(View.GONE);
		}
		
		
		// Same formatting and hiding for the sandbox count.
		if (badgeCounter.sandboxCount > 0)
		{
			String badgeResult = badgeCounter.sandboxCount.toString();

			badgeResult = (badgeCounter.sandboxCount < 10) ? " " + badgeResult + " " : badgeResult;
			badgeResult = (badgeCounter.sandboxCount >= 100) ? "++" : badgeResult;

			sandboxBadge.setText(badgeResult);
			sandboxBadge.setVisibility(View.VISIBLE);
		}
		else
		{
			sandboxBadge.setVisibility(View.GONE);
		}

		
	}	
	

}
