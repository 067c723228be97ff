/*
 * Builds each row of the side navigation list from the NavigationMenu that owns it. Each row gets
 * its text, theme color and font size, then an icon and an optional badge, chosen by comparing the
 * row's position with the menu's index fields. Counts are read from the activity's badgeCounter
 * and karma from the menu's user, so rows show whatever those hold when the list redraws. The
 * account row also shows a signed karma value, colored by the online manager's karma.
 */
package land.dict.dictionary.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The items list goes to ArrayAdapter, which takes the row count from it, while each row's text is
 * read from menu.items by position.
 */
public class SideMenuAdapter extends ArrayAdapter {

	/**
	 * Owning menu, which gives access to the activity, app, user, item texts and the index of each
	 * special row.
	 */
	final NavigationMenu menu;

	public SideMenuAdapter(NavigationMenu ref, Context context, int resource, ArrayList items) {
		super(context, resource, items);
		menu = ref;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Get the layout from xml
		LayoutInflater inflater = menu.activity.getLayoutInflater();
		// Each call inflates a new row, so a row never carries an icon or badge over from an
		// earlier position.
		View rowView = inflater.inflate(R.layout.side_menu_list_item, parent, false);

		// Text shown in the badge and karma views
		String messages;

		// Find the parts of the rowView
		TextView rowTextView = (TextView) rowView.findViewById(R.id.siderow_rowTextView);
		// The badge and karma views keep the layout's own visibility unless a matching branch
		// below changes it.
		TextView badgeTextView = (TextView) rowView.findViewById(R.id.siderow_badgeTextView);
		TextView karmaTextView = (TextView) rowView.findViewById(R.id.siderow_karmaTextView);

		// Set the row text
		rowTextView.setText(menu.items.get(position));
		// textColor is a color resource id held by the theme helper and is resolved to a color
		// here.
		rowTextView.setTextColor(menu.activity.getResources().getColor(menu.activity.themeHelper.textColor));

		// Set font size
		rowTextView.setTextSize(menu.activity.settings.fontSize);
		// All three views take the settings fontSize through setTextSize, which reads it as scaled
		// pixels.
		badgeTextView.setTextSize(menu.activity.settings.fontSize);
		karmaTextView.setTextSize(menu.activity.settings.fontSize);

		// The position tests are separate ifs, not else-ifs, so if two menu indexes held the same
		// value both branches would run and the later icon would win; a position matching no index
		// gets no icon set here.
		if (position == menu.accountIndex) {

			if (menu.activity.themeHelper.darkTheme) {
				// setCompoundDrawablesWithIntrinsicBounds puts the icon in the start slot, and the
				// zeros leave the other three sides empty.
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_person_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_person_black_24dp, 0, 0, 0);
			}
			// Badge rule used by every counted row: zero or less hides the badge, a count under 10
			// is padded with a space on each side, 10 to 99 is shown as it is, and 100 or more
			// becomes "++". For example, 5 gives " 5 ", 42 gives "42" and 150 gives "++".
			if (menu.activity.badgeCounter.userNotificationCount > 0) {
				badgeTextView.setVisibility(View.VISIBLE);
				// The counters are boxed numbers, since toString is called on them, and must be
				// non-null when this row is drawn.
				messages = menu.activity.badgeCounter.userNotificationCount.toString();
				if (menu.activity.badgeCounter.userNotificationCount < 10) messages = ' ' + messages + ' ';
				if (menu.activity.badgeCounter.userNotificationCount >= 100) messages = "++";
				badgeTextView.setText(messages);
			} else {
				badgeTextView.setVisibility(View.GONE);
			}

			///////////////////////
			// KARMA DISPLAY///////
			///////////////////////
			karmaTextView.setVisibility(View.VISIBLE);
			// The karma view is made visible only in this row. Its text is the absolute value with
			// a sign prefix: 0 gives " 0 ", 7 gives "+7", and -3 gives an en dash followed by "3".
			messages = Integer.valueOf(Math.abs(menu.user.karma)).toString();
			if (menu.user.karma == 0) messages = ' ' + messages + ' ';
			if (menu.user.karma > 0) messages = "+" + messages;
			if (menu.user.karma < 0) messages = "\u2013" + messages;
			karmaTextView.setText(messages);
			// The color comes from the online manager's karma, a different field from the one used
			// for the text: black at zero, green above zero, red below.
			if (menu.app.onlineManager.karma == 0) karmaTextView.setTextColor(menu.activity.getResources().getColor(R.color.karma_black));
			if (menu.app.onlineManager.karma > 0) karmaTextView.setTextColor(menu.activity.getResources().getColor(R.color.karma_green));
			if (menu.app.onlineManager.karma < 0) karmaTextView.setTextColor(menu.activity.getResources().getColor(R.color.karma_red));
		}
		// Rows without a counter, like this one, take the white icon in the dark theme and the
		// black one otherwise, and always hide the badge; the rows below repeat this pattern.
		if (position == menu.loginIndex) {
			if (menu.activity.themeHelper.darkTheme) {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_exit_to_app_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_exit_to_app_black_24dp, 0, 0, 0);
			}
			badgeTextView.setVisibility(View.GONE);
		}
		if (position == menu.removeAdsIndex) {
			if (menu.activity.themeHelper.darkTheme) {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove_ads_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove_ads_black_24dp, 0, 0, 0);
			}
			badgeTextView.setVisibility(View.GONE);
		}
		if (position == menu.activateIndex) {
			if (menu.activity.themeHelper.darkTheme) {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_black_24dp, 0, 0, 0);
			}
			badgeTextView.setVisibility(View.GONE);
		}
		if (position == menu.favoritesIndex) {
			if (menu.activity.themeHelper.darkTheme) {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_list_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_list_black_24dp, 0, 0, 0);
			}
			badgeTextView.setVisibility(View.GONE);
		}
		if (position == menu.historyIndex) {
			if (menu.activity.themeHelper.darkTheme) {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_black_24dp, 0, 0, 0);
			}
			badgeTextView.setVisibility(View.GONE);
		}
		if (position == menu.commentsIndex) {
			if (menu.activity.themeHelper.darkTheme) {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment_black_24dp, 0, 0, 0);
			}
			// Uses the same badge rule; both project comments click listeners set this counter to
			// 0.
			if (menu.activity.badgeCounter.projectCommentsCount > 0) {
				badgeTextView.setVisibility(View.VISIBLE);
				messages = menu.activity.badgeCounter.projectCommentsCount.toString();
				if (menu.activity.badgeCounter.projectCommentsCount < 10) messages = ' ' + messages + ' ';
				if (menu.activity.badgeCounter.projectCommentsCount >= 100) messages = "++";
				badgeTextView.setText(messages);
			} else {
				badgeTextView.setVisibility(View.GONE);
			}
		}
		if (position == menu.addArticleIndex) {
			if (menu.activity.themeHelper.darkTheme) {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle_outline_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle_outline_black_24dp, 0, 0, 0);
			}
			badgeTextView.setVisibility(View.GONE);
		}
		if (position == menu.projectChangesIndex) {
			if (menu.activity.themeHelper.darkTheme) {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_inbox_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_inbox_black_24dp, 0, 0, 0);
			}
			// The project changes row shows sandboxCount with the same badge rule as above.
			if (menu.activity.badgeCounter.sandboxCount > 0) {
				badgeTextView.setVisibility(View.VISIBLE);
				messages = menu.activity.badgeCounter.sandboxCount.toString();
				if (menu.activity.badgeCounter.sandboxCount < 10) messages = ' ' + messages + ' ';
				if (menu.activity.badgeCounter.sandboxCount >= 100) messages = "++";
				badgeTextView.setText(messages);
			} else {
				badgeTextView.setVisibility(View.GONE);
			}
		}
		if (position == menu.settingsIndex) {
			if (menu.activity.themeHelper.darkTheme) {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_black_24dp, 0, 0, 0);
			}
			badgeTextView.setVisibility(View.GONE);
		}
		if (position == menu.logoutIndex) {
			if (menu.activity.themeHelper.darkTheme) {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_logout_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_logout_black_24dp, 0, 0, 0);
			}
			badgeTextView.setVisibility(View.GONE);
		}
		if (position == menu.changePasswordIndex) {
			if (menu.activity.themeHelper.darkTheme) {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_outline_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_outline_black_24dp, 0, 0, 0);
			}
			badgeTextView.setVisibility(View.GONE);
		}
		if (position == menu.feedbackIndex) {
			if (menu.activity.themeHelper.darkTheme) {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email_black_24dp, 0, 0, 0);
			}
			badgeTextView.setVisibility(View.GONE);
		}
		if (position == menu.aboutIndex) {
			if (menu.activity.themeHelper.darkTheme) {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_outline_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_outline_black_24dp, 0, 0, 0);
			}
			badgeTextView.setVisibility(View.GONE);
		}
		if (position == menu.myArticlesIndex) {
			if (menu.activity.themeHelper.darkTheme) {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_view_list_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_view_list_black_24dp, 0, 0, 0);
			}
			badgeTextView.setVisibility(View.GONE);
		}
		if (position == menu.myImagesIndex) {
			if (menu.activity.themeHelper.darkTheme) {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_photo_album_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_photo_album_black_24dp, 0, 0, 0);
			}
			badgeTextView.setVisibility(View.GONE);
		}
		if (position == menu.myCommentsIndex) {
			if (menu.activity.themeHelper.darkTheme) {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_question_answer_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_question_answer_black_24dp, 0, 0, 0);
			}
			badgeTextView.setVisibility(View.GONE);
		}
		if (position == menu.myRepliesIndex) {
			if (menu.activity.themeHelper.darkTheme) {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reply_white_24dp, 0, 0, 0);
			} else {
				rowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reply_black_24dp, 0, 0, 0);
			}
			// myRepliesCount is set to 0 by MyRepliesClickListener before it calls rebuildMenu.
			if (menu.activity.badgeCounter.myRepliesCount > 0) {
				badgeTextView.setVisibility(View.VISIBLE);
				messages = menu.activity.badgeCounter.myRepliesCount.toString();
				if (menu.activity.badgeCounter.myRepliesCount < 10) messages = ' ' + messages + ' ';
				if (menu.activity.badgeCounter.myRepliesCount >= 100) messages = "++";
				badgeTextView.setText(messages);
			} else {
				badgeTextView.setVisibility(View.GONE);
			}
		}

		// Set drawable padding
		rowTextView.setCompoundDrawablePadding(16);

		// Return the view
		return rowView;
	}
}
