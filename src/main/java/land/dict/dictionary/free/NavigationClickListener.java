/*
 * Handles taps in the side menu. It closes the drawer, then compares the tapped position with each
 * index field of the NavigationMenu and runs the matching action. Every action that opens a web
 * page first asks the activity's isAccessAllowed, then adds a pager layout of type 4 with a title
 * and a URL taken from string resources, passing the current pager position. Entries that carry a
 * badge count reset it, refresh the badges and rebuild the menu before they open their page.
 */
package land.dict.dictionary.free;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class NavigationClickListener implements AdapterView.OnItemClickListener{
	final NavigationMenu owner;
	
	NavigationClickListener(NavigationMenu ownerArg){
		this.owner = ownerArg;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The drawer closes first, so it shuts even when no index matches. A hidden entry keeps
		// index -1 and a tapped position is never negative, so hidden entries never match.
		this.owner.drawer.closeDrawer(this.owner.listView);
		// The position test comes first, so isAccessAllowed runs only for the clicked entry.
		if(position == this.owner.accountIndex && this.owner.activity.isAccessAllowed(true)){
			this.owner.activity.badgeCounter.userNotificationCount = 0;
			this.owner.activity.updateBadges();
			this.owner.rebuildMenu();
			// The project id is URL-encoded before it is appended as the projectid query value.
			String projectId = Uri.encode(this.owner.app.getString(R.string.evoprojectid));
			// Opens a web page titled with the username, at the current-user URL followed by
			// &projectid= and the encoded id.
			this.owner.activity.pagerAdapter.addLayout(4,
					0,
					this.owner.user.username,
					this.owner.app.getString(R.string.urlcurrentuser).concat("&projectid=")
					.concat(projectId), 
					this.owner.activity.pagerAdapter.currentPosition, 0);
		}
		if(position == this.owner.loginIndex){
			// The access check is made only for its own effect; its return value is not used.
			this.owner.activity.isAccessAllowed(true);
		}
		if(position == this.owner.removeAdsIndex){
			// InAppActivity starts without a result request, while settings and about use
			// startActivityForResult with request code 0.
			Intent intent = new Intent(this.owner.app, InAppActivity.class);
			this.owner.activity.startActivity(intent);
		}
		if(position == this.owner.activateIndex && this.owner.activity.isAccessAllowed(true)){
			this.owner.activity.pagerAdapter.addLayout(4, 0,
					this.owner.activity.getString(R.string.activateaccount), 
						this.owner.app.getString(R.string.urlactivateaccount), 
						this.owner.activity.pagerAdapter.currentPosition, 0);
		}	
		if(position == this.owner.favoritesIndex){
			this.owner.activity.toggleFavorites();
		}
		if(position == this.owner.historyIndex){
			this.owner.activity.toggleHistory();
		}
		// Only this entry calls isAccessAllowed with false.
		if(position == this.owner.commentsIndex && this.owner.activity.isAccessAllowed(false)){
			this.owner.activity.badgeCounter.projectCommentsCount = 0;
			this.owner.activity.updateBadges();
			this.owner.rebuildMenu();
			String projectId = Uri.encode(this.owner.app.getString(R.string.evoprojectid));
			this.owner.activity.pagerAdapter.addLayout(4, 0, 
				this.owner.activity.getString(R.string.comments), 
					this.owner.app.getString(R.string.urlprojectcomments).concat("&projectid=")
					.concat(projectId), 
					this.owner.activity.pagerAdapter.currentPosition, 0);		
		}
		if(position == this.owner.addArticleIndex && this.owner.activity.isAccessAllowed(true)){
			String projectId = Uri.encode(this.owner.activity.getString(R.string.evoprojectid));
			// Unlike the other project links, this one reads the project id through the activity
			// and appends it as &id= instead of &projectid=.
			this.owner.activity.pagerAdapter.addLayout(4, 0, 
				this.owner.activity.getString(R.string.addnewarticle), 
					this.owner.app.getString(R.string.urladdnewarticle).concat("&id=")
					.concat(projectId), 
					this.owner.activity.pagerAdapter.currentPosition, 0);	
		}
		if(position == this.owner.projectChangesIndex && this.owner.activity.isAccessAllowed(true)){
			this.owner.activity.badgeCounter.sandboxCount = 0;
			this.owner.activity.updateBadges();
			this.owner.rebuildMenu();
			String projectId = Uri.encode(this.owner.app.getString(R.string.evoprojectid));
			this.owner.activity.pagerAdapter.addLayout(4, 0, 
				this.owner.activity.getString(R.string.projectchanges), 
					this.owner.app.getString(R.string.urlprojectchangeshistory).concat("&projectid=")
					.concat(projectId), 
					this.owner.activity.pagerAdapter.currentPosition, 0);
		}
		if(position == this.owner.settingsIndex){
			Intent intent = new Intent(this.owner.app, SettingsActivity.class);
			this.owner.activity.startActivityForResult(intent, 0);
		}
		// Logout does not call isAccessAllowed.
		if(position == this.owner.logoutIndex){
			this.owner.user.logout();
		}
		if(position == this.owner.changePasswordIndex && this.owner.activity.isAccessAllowed(true)){
			this.owner.activity.pagerAdapter.addLayout(4, 0, 
					this.owner.activity.getString(R.string.changepassword), 
						this.owner.app.getString(R.string.urlchangepass), 
						this.owner.activity.pagerAdapter.currentPosition, 0);
		}
		// Feedback and the personal pages below open plain resource URLs with no project id
		// appended.
		if(position == this.owner.feedbackIndex && this.owner.activity.isAccessAllowed(true)){
			this.owner.activity.pagerAdapter.addLayout(4, 0,
				this.owner.activity.getString(R.string.feedback), 
					this.owner.app.getString(R.string.urlfeedback), 
					this.owner.activity.pagerAdapter.currentPosition, 0);
		}
		if(position == this.owner.aboutIndex){
			Intent intent = new Intent(this.owner.app, AboutActivity.class);
			this.owner.activity.startActivityForResult(intent, 0);
		}
		if(position == this.owner.myArticlesIndex && this.owner.activity.isAccessAllowed(true)){
			this.owner.activity.pagerAdapter.addLayout(4, 0,
				this.owner.activity.getString(R.string.myarticles), 
					this.owner.app.getString(R.string.urlmyarticles), 
					this.owner.activity.pagerAdapter.currentPosition, 0);
		}
		
		if(position == this.owner.myCommentsIndex && this.owner.activity.isAccessAllowed(true)){
			this.owner.activity.pagerAdapter.addLayout(4, 0,
				this.owner.activity.getString(R.string.mycomments), 
					this.owner.app.getString(R.string.urlmycomments), 
					this.owner.activity.pagerAdapter.currentPosition, 0);
		}
		
		if(position == this.owner.myImagesIndex && this.owner.activity.isAccessAllowed(true)){
			this.owner.activity.pagerAdapter.addLayout(4, 0,
				this.owner.activity.getString(R.string.myimages), 
					this.owner.app.getString(R.string.urlmyimages), 
					this.owner.activity.pagerAdapter.currentPosition, 0);
		}
		
		if(position == this.owner.myRepliesIndex && this.owner.activity.isAccessAllowed(true)){
			// Replies is the only personal page that resets a badge count and rebuilds the menu
			// before it opens.
			this.owner.activity.badgeCounter.myRepliesCount = 0;
			this.owner.activity.updateBadges();
			this.owner.rebuildMenu();
			this.owner.activity.pagerAdapter.addLayout(4, 0,
				this.owner.activity.getString(R.string.myreplies), 
					this.owner.app.getString(R.string.urlmyreplies), 
					this.owner.activity.pagerAdapter.currentPosition, 0);
		}
	}
	
}
