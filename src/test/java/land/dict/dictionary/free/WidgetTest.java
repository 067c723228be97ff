/*
 * Tests the home screen widget through Robolectric's widget manager shadow, with the site's
 * dictionary installed first. An update broadcast, and later the widget's next button, must fill
 * the word and article texts. shownWord proves the pair matches by finding the word in dict.db and
 * decoding its descrblob. A click on either text must start MainActivity with that widget's own
 * word and id, and without a dictionary the widget shows an error.
 */
package land.dict.dictionary.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.Cursor;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** Clears the widget's texts, so that only the widget's own update fills them again. */
    private static void clear(MyApplication app, int id) {
        // Uses the same layout as the widget with both texts empty; after updateAppWidget, this is
        // what getViewFor returns.
        RemoteViews blank = new RemoteViews(app.getPackageName(), R.layout.layout_widget);
        blank.setTextViewText(R.id.widget_titleTextView, "");
        blank.setTextViewText(R.id.widget_articleTextView, "");
        AppWidgetManager.getInstance(app).updateAppWidget(id, blank);
    }

    /** The word the widget shows, checked against its article in dict.db. */
    private static String shownWord(MyApplication app, View widget) {
        String word = text(widget, R.id.widget_titleTextView);
        Cursor idCursor = app.database.entryIdByWord(app.database.normalize(word));
        // moveToFirst is false when no entry has that normalized form, and the assertion message
        // then names the word.
        assertTrue(word, idCursor.moveToFirst());
        Cursor entry = app.database.entryById(idCursor.getInt(0), app);
        idCursor.close();
        entry.moveToFirst();
        String article = new ScrambledTextDecoder().decode(entry.getBlob(entry.getColumnIndex("descrblob")));
        entry.close();
        // fromHtml turns the article's markup into the plain text the widget must show.
        assertEquals(Html.fromHtml(article).toString(), text(widget, R.id.widget_articleTextView));
        return word;
    }

    @Test
    public void widgetShowsAWordWithItsArticleAndOpensIt() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        TestSite.installDictionary(app);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(Widget.class, R.layout.layout_widget);
        // The launcher's update, sent to a widget whose texts were cleared.
        clear(app, id);
        // The explicit Widget component means only this receiver gets the update, and only for the
        // one widget id.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, app, Widget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        TestSite.idle(100);
        View widget = widgets.getViewFor(id);
        shownWord(app, widget);

        // The next button's broadcast updates the widget again.
        clear(app, id);
        widgets.getViewFor(id).findViewById(R.id.widget_nextButton).performClick();
        TestSite.idle(100);
        // Broadcast 0 is the update sent above, so the click must have sent broadcast 1 with the
        // next-button action.
        assertEquals(Widget.NEXT_BUTTON_ACTION, shadowOf(app).getBroadcastIntents().get(1).getAction());
        widget = widgets.getViewFor(id);
        String word = shownWord(app, widget);

        widget.findViewById(R.id.widget_titleTextView).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("camefromwidget", false));
        assertEquals(word, open.getStringExtra("itemname"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        TestSite.idle(300);
        // Page 0 is the home list, so the widget's word opens as page 1.
        assertEquals(word, main.pagerAdapter.levels.get(1).articleLayout.article.caseWord);
    }

    @Test
    public void eachOfTwoWidgetsOpensItsOwnWord() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        TestSite.installDictionary(app);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int[] ids = widgets.createWidgets(Widget.class, R.layout.layout_widget, 2);
        // The launcher updates both at once, until they happen to show different words.
        for (int tries = 0; tries < 50 && text(widgets.getViewFor(ids[0]), R.id.widget_titleTextView)
                .equals(text(widgets.getViewFor(ids[1]), R.id.widget_titleTextView)); tries++) {
            app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, app, Widget.class)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
            TestSite.idle(100);
        }
        String[] words = {shownWord(app, widgets.getViewFor(ids[0])), shownWord(app, widgets.getViewFor(ids[1]))};
        assertNotEquals(words[0], words[1]);
        // The first widget is opened by its word and the second by its article, so both click
        // targets are checked.
        int[] clicked = {R.id.widget_titleTextView, R.id.widget_articleTextView};
        for (int i = 0; i < 2; i++) {
            widgets.getViewFor(ids[i]).findViewById(clicked[i]).performClick();
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(words[i], open.getStringExtra("itemname"));
            Cursor idCursor = app.database.entryIdByWord(app.database.normalize(words[i]));
            idCursor.moveToFirst();
            // Besides the word, the started intent must carry the entry's _id from dict.db.
            assertEquals(idCursor.getInt(0), open.getIntExtra("itemid", -1));
            idCursor.close();
        }
    }

    @Test
    public void withoutADictionaryTheWidgetSaysSo() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // No dictionary is installed here, so creating the widget must by itself already fill both
        // texts with the error.
        View widget = widgets.getViewFor(widgets.createWidget(Widget.class, R.layout.layout_widget));
        assertEquals("Error", text(widget, R.id.widget_titleTextView));
        assertTrue(text(widget, R.id.widget_articleTextView).startsWith("Error while opening database."));
    }
}
