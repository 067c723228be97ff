/*
 * Builds the side-drawer menu as a list of strings and records each entry's position in an index
 * field, which NavigationClickListener compares with the tapped position. The constructor attaches
 * the adapter and the click listener, then builds the list once. rebuildMenu runs again later, for
 * example after the listener clears a badge, and it clears and refills the same list before it
 * notifies the adapter.
 */
package land.dict.dictionary.free;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import java.util.ArrayList;

public class NavigationMenu {
	
	/**
	 * Passed to the adapter at construction. After that it is only cleared and refilled here and
	 * is never reassigned.
	 */
	ArrayList<String> items;
	SideMenuAdapter adapter;
	DrawerLayout drawer;
	ListView listView;
	MyApplication app;
	UserSession user;
	MainActivity activity;
	
	Integer accountIndex = -1;
	Integer loginIndex = -1;
	Integer removeAdsIndex = -1;
	Integer activateIndex = -1;
	Integer favoritesIndex = -1;
	Integer historyIndex = -1;
	Integer commentsIndex = -1;
	Integer addArticleIndex = -1;
	Integer projectChangesIndex = -1;
	Integer settingsIndex = -1;
	Integer logoutIndex = -1;
	Integer changePasswordIndex = -1;
	Integer feedbackIndex = -1;
	Integer aboutIndex = -1;
	Integer myArticlesIndex = -1;
	Integer myImagesIndex = -1;
	Integer myCommentsIndex = -1;
	Integer myRepliesIndex = -1;
	
	
	public NavigationMenu(MainActivity activity, MyApplication app, UserSession user,
			DrawerLayout drawer, ListView listView){
		this.app = app;
		this.user = user;
		this.drawer = drawer;
		this.listView = listView;
		this.activity = activity;
		this.items = new ArrayList<String>();
		this.drawer.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		this.adapter = new SideMenuAdapter(this, this.app, R.layout.side_menu_list_item, this.items);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new NavigationClickListener(this));
		// The list is built only after the adapter and the click listener are attached.
		rebuildMenu();
	}
	
	// each index holds the position of its entry, or -1 when the entry is not shown
	public void rebuildMenu(){
		this.accountIndex = -1;
		this.loginIndex = -1;
		this.removeAdsIndex = -1;
		this.activateIndex = -1;
		this.favoritesIndex = -1;
		this.historyIndex = -1;
		this.commentsIndex = -1;
		this.addArticleIndex = -1;
		this.projectChangesIndex = -1;
		this.settingsIndex = -1;
		this.logoutIndex = -1;
		this.changePasswordIndex = -1;
		this.feedbackIndex = -1;
		this.aboutIndex = -1;
		this.myArticlesIndex = -1;
		this.myImagesIndex = -1;
		this.myCommentsIndex = -1;
		this.myRepliesIndex = -1;
		// itemIndex goes up before each add, so it always equals the position of the string just
		// added. Starting at -1 makes the first entry position 0.
		Integer itemIndex = -1;
		this.items.clear();
		// Example with a free build, in-app enabled, online features on and a logged-in user with
		// status 0: remove ads 0, username 1, activate 2, favorites 3, history 4, comments 5.
		if(this.app.isFreeBuild && this.app.inAppEnabled){
			itemIndex = itemIndex + 1;
			this.items.add(this.app.getString(R.string.removeads));
			this.removeAdsIndex = itemIndex;
		}
		if(this.app.onlineFeaturesEnabled){
			if(this.user.isLoggedIn()){
				itemIndex = itemIndex + 1;
				this.items.add(this.user.username);
				this.accountIndex = itemIndex;
			} else {
				itemIndex = itemIndex + 1;
				this.items.add(this.app.getString(R.string.loginorsignup));
				this.loginIndex = itemIndex;
			}
		}	
		// Activation appears only for a logged-in user whose userStatus is 0. Change password
		// further down needs status 1.
		if(this.app.onlineFeaturesEnabled && this.user.isLoggedIn() && this.user.userStatus.equals(0)){
			itemIndex = itemIndex + 1;
			this.items.add(this.app.getString(R.string.activateaccount));
			this.activateIndex = itemIndex;
		}
		// Favorites, history, feedback, settings and information are added in every state.
		itemIndex = itemIndex + 1;
		this.items.add(this.app.getString(R.string.favorites));
		this.favoritesIndex = itemIndex;
		
		itemIndex = itemIndex + 1;
		this.items.add(this.app.getString(R.string.history));
		this.historyIndex = itemIndex;
		
		if(this.app.onlineFeaturesEnabled){
			itemIndex = itemIndex + 1;
			this.items.add(this.app.getString(R.string.comments));
			this.commentsIndex = itemIndex;
		}
		// Logged-in online users also get project changes and add-article when the matching
		// permission flag is set, and my images in reference builds.
		if(this.app.onlineFeaturesEnabled && this.user.isLoggedIn()){
			if(this.user.votePermission){
				itemIndex = itemIndex + 1;
				this.items.add(this.app.getString(R.string.projectchanges));
				this.projectChangesIndex = itemIndex;
			}
			if(this.user.sandboxAddPermission){
				itemIndex = itemIndex + 1;
				this.items.add(this.app.getString(R.string.addnewarticle));
				this.addArticleIndex = itemIndex;
			}	
			itemIndex = itemIndex + 1;
			this.items.add(this.app.getString(R.string.myarticles));
			this.myArticlesIndex = itemIndex;
			if(this.app.isReferenceBuild){
				itemIndex = itemIndex + 1;
				this.items.add(this.app.getString(R.string.myimages));
				this.myImagesIndex = itemIndex;
			}
			itemIndex = itemIndex + 1;
			this.items.add(this.app.getString(R.string.mycomments));
			this.myCommentsIndex = itemIndex;
			itemIndex = itemIndex + 1;
			this.items.add(this.app.getString(R.string.myreplies));
			this.myRepliesIndex = itemIndex;
		}
		itemIndex = itemIndex + 1;
		this.items.add(this.app.getString(R.string.feedback));
		this.feedbackIndex = itemIndex;
		itemIndex = itemIndex + 1;
		this.items.add(this.app.getString(R.string.settings));
		this.settingsIndex = itemIndex;
		// Logout comes after settings, and change password follows it only for userStatus 1.
		if(this.app.onlineFeaturesEnabled && this.user.isLoggedIn()){
			itemIndex = itemIndex + 1;
			this.items.add(this.app.getString(R.string.logout));
			this.logoutIndex = itemIndex;
			if(this.user.userStatus.equals(1)){
				itemIndex = itemIndex + 1;
				this.items.add(this.app.getString(R.string.changepassword));
				this.changePasswordIndex = itemIndex;
			}
		}
		itemIndex = itemIndex + 1;
		this.items.add(this.app.getString(R.string.information));
		this.aboutIndex = itemIndex;
		// The adapter is notified once, after the whole list has been rebuilt.
		this.adapter.notifyDataSetChanged();
	}
}
