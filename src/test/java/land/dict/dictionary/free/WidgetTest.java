package land.dict.dictionary.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.Cursor;
import android.text.Html;
import android.view.View;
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

    @Test
    public void widgetShowsAWordWithItsArticleAndOpensIt() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        TestSite.installDictionary(app);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(Widget.class, R.layout.layout_widget);
        View widget = widgets.getViewFor(id);
        String word = text(widget, R.id.widget_titleTextView);
        Cursor idCursor = app.database.entryIdByWord(app.database.normalize(word));
        assertTrue(word, idCursor.moveToFirst());
        Cursor entry = app.database.entryById(idCursor.getInt(0), app);
        idCursor.close();
        entry.moveToFirst();
        String article = new ScrambledTextDecoder().decode(entry.getBlob(entry.getColumnIndex("descrblob")));
        entry.close();
        assertEquals(Html.fromHtml(article).toString(), text(widget, R.id.widget_articleTextView));

        widget.findViewById(R.id.widget_nextButton).performClick();
        TestSite.idle(100);
        assertEquals(Widget.NEXT_BUTTON_ACTION, shadowOf(app).getBroadcastIntents().get(0).getAction());
        widget = widgets.getViewFor(id);
        assertTrue(text(widget, R.id.widget_articleTextView).length() > 0);
        word = text(widget, R.id.widget_titleTextView);

        widget.findViewById(R.id.widget_titleTextView).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("camefromwidget", false));
        assertEquals(word, open.getStringExtra("itemname"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        TestSite.idle(300);
        assertEquals(word, main.pagerAdapter.levels.get(1).articleLayout.article.caseWord);
    }

    @Test
    public void withoutADictionaryTheWidgetSaysSo() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View widget = widgets.getViewFor(widgets.createWidget(Widget.class, R.layout.layout_widget));
        assertEquals("Error", text(widget, R.id.widget_titleTextView));
        assertTrue(text(widget, R.id.widget_articleTextView).startsWith("Error while opening database."));
    }
}
