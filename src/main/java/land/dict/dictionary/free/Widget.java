/*
 * Home-screen widget that shows one dictionary entry: each update reads up to limit random
 * entries, decodes each stored article and shows the one with the longest text. The next button
 * broadcasts NEXT_BUTTON_ACTION back to this provider, and onReceive turns that into a fresh
 * onUpdate for every instance. Tapping the title or article opens MainActivity with the chosen
 * item's id and name.
 */
package land.dict.dictionary.free;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {

	public static String OPEN_WORD_ACTION = "OpenWord";
	public static String NEXT_BUTTON_ACTION = "NextButtonClick";   
	
	/**
	 * Number of random entries requested per update, out of which the longest article is shown.
	 */
	private int limit = 30; 
	
	private Database dbHelper;
	
	@Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // super runs first so standard widget broadcasts are still handled; the next-button action
        // then refreshes all instances at once.
        if (intent.getAction().equals(NEXT_BUTTON_ACTION)) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), Widget.class.getName()));
            onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		final int N = appWidgetIds.length;

		dbHelper = new Database(context);
		
		ScrambledTextDecoder decoder = new ScrambledTextDecoder();
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 0 when nothing is stored; the value goes straight to randomEntries.
        Integer direction = settings.getInt("widgetDirectionInt", 0);
		
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];

			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
			
			Intent next = new Intent(context, Widget.class);
	        next.setAction(NEXT_BUTTON_ACTION);
	        // All instances share request code 0 for this broadcast, as the intent carries no
	        // per-widget data.
	        views.setOnClickPendingIntent(R.id.widget_nextButton, PendingIntent.getBroadcast(context, 0, next, 0));
	        
	        // These defaults remain when the database cannot be opened or returns no rows: id -1,
	        // title Error, and empty text replaced below.
	        int itemId = -1;
	        String text = "";
			String wordName = "Error";
			
	        boolean isReference = false;
	        // Reference mode comes from a string resource, compared case-insensitively with true.
	        String referenceBool = context.getString(R.string.isreference).toLowerCase();
	        if (referenceBool.equals("true")) {
	        	isReference = true;
	        }
	        
	        try {
	        	if (dbHelper.ensureOpen()) {
			        Cursor itemsCursor = dbHelper.randomEntries(direction, limit, isReference);
			        
			        if (itemsCursor != null) {
			        	if (itemsCursor.moveToFirst()) {
			        		int idColIndex = itemsCursor.getColumnIndex("_id");
			        		int wordNameColIndex = itemsCursor.getColumnIndex("caseword");
			        		int textColIndex = itemsCursor.getColumnIndex("descrblob");				        		
			        		
			        		// Show the word with the longest article
			        		do {
			        			byte[] unscrambledBytes = itemsCursor.getBlob(textColIndex);
			        			String unscrambledText = decoder.decode(unscrambledBytes);
			        			
			        			// Strict greater-than keeps the first of equally long articles;
			        			// e.g. lengths 120, 300, 300 pick the second row.
			        			if (unscrambledText.length() > text.length()) {
			        				itemId = itemsCursor.getInt(idColIndex);
			        				wordName = itemsCursor.getString(wordNameColIndex);
			        				text = unscrambledText;
		        				}
			        		} while (itemsCursor.moveToNext());
				        }
			        	
			        	itemsCursor.close();
			        }
			        
			        dbHelper.close();
	        	}
	        } catch (Exception e) {
	        	
	        }

	        // Names over 45 characters are cut to 40 plus ..., so a 50-character name shows as 43;
	        // names of 41 to 45 stay whole.
	        if (wordName.length() > 45) {
	        	wordName = wordName.substring(0, 40).concat("...");
	        }
	        
	        if (text.equals("")) {
            	text = "Error while opening database. Please run the application and check if the database is installed.";
            }
			
			views.setTextViewText(R.id.widget_titleTextView, wordName);
			// Article text is rendered as HTML, so markup in the stored entry appears formatted.
			views.setTextViewText(R.id.widget_articleTextView, Html.fromHtml(text));
	        
			Bundle b = new Bundle();
			// itemid stays -1 when no entry was loaded.
			b.putInt("itemid", itemId);
			b.putString("itemname", wordName);
			b.putBoolean("camefromwidget", true);
			
	        Intent intent = new Intent(context, MainActivity.class);
	        intent.putExtras(b);
	        intent.setAction(OPEN_WORD_ACTION);
	        
	        // Extras are not part of a PendingIntent's identity, so each instance gets its own
	        // request code and opens its own word.
	        PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);	        
	        views.setOnClickPendingIntent(R.id.widget_articleTextView, pendingIntent);
	        views.setOnClickPendingIntent(R.id.widget_titleTextView, pendingIntent);
			 
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
	
}
