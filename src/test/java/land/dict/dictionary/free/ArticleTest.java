package land.dict.dictionary.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.JsResult;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    private static final JsResult RESULT = new JsResult(null) { };

    private ArticleLayout openArticle(MainActivity activity, String word) {
        TestSite.openRow(TestSite.search(activity, word.toLowerCase()), word);
        return activity.pagerAdapter.levels.get(activity.pagerAdapter.currentPosition).articleLayout;
    }

    @Test
    public void aRowOpensItsDecodedArticleStyledAndRecordedInHistory() throws Exception {
        MainActivity activity = TestSite.startMain();
        ArticleLayout article = openArticle(activity, "Cat");
        String html = shadowOf(article.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<div class=\"tr\">gato</div>"));
        assertTrue(html, html.contains("<div class=\"b4\">The cat sleeps on the sofa.</div>"));
        assertTrue(html, html.contains(".tr { color: #303f9f; }"));
        assertTrue(html, html.contains("<h3>Cat&nbsp;<span style=\"color:#808080; font-size: 8pt;\">(EN)</span></h3>"));
        assertFalse(html.contains("onclick"));
        assertEquals(Arrays.asList("Cat"), TestSite.listOf(activity.app.database.history(), "caseword"));
    }

    @Test
    public void wordLinksAlertLocateAndCancel() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .edit().putBoolean("contextWordSearch", true).commit();
        MainActivity activity = TestSite.startMain();
        ArticleLayout article = openArticle(activity, "Cat");
        String html = shadowOf(article.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<span onclick='alert(\"gato\");'>gato</span>"));
        assertTrue(article.webView.getSettings().getJavaScriptEnabled());

        // The page's alert for a tapped word shows it in the locate bar.
        shadowOf(article.webView).getWebChromeClient().onJsAlert(article.webView, "about:blank", "gato", RESULT);
        TestSite.idle(500);
        assertEquals(View.VISIBLE, article.wordLocateLayout.getVisibility());
        assertEquals("gato", article.wordLocateText.getText().toString());
        article.cancelLocateButton.performClick();
        TestSite.idle(500);
        assertEquals(View.GONE, article.wordLocateLayout.getVisibility());

        // Locate opens an entry that is the whole word.
        shadowOf(article.webView).getWebChromeClient().onJsAlert(article.webView, "about:blank", "gato", RESULT);
        article.locateButton.performClick();
        TestSite.idle(1000);
        assertEquals("Gato", activity.pagerAdapter.levels.get(activity.pagerAdapter.currentPosition).articleLayout.article.caseWord);

        // Otherwise it searches the longest start of the word that finds entries.
        ArticleLayout gato = activity.pagerAdapter.levels.get(activity.pagerAdapter.currentPosition).articleLayout;
        shadowOf(gato.webView).getWebChromeClient().onJsAlert(gato.webView, "about:blank", "cats", RESULT);
        gato.locateButton.performClick();
        TestSite.idle(1000);
        assertEquals(0, (int) activity.pagerAdapter.currentPosition);
        assertEquals("cat", activity.pagerAdapter.levels.get(0).listLayout.header.searchEdit.getText().toString());
    }

    @Test
    public void speechButtonSpeaksTheWordThroughTheEngine() throws Exception {
        MainActivity activity = TestSite.startMain();
        ArticleLayout article = openArticle(activity, "Cat");
        assertEquals(View.VISIBLE, article.header.speechButton.getVisibility());
        article.header.speechButton.performClick();
        assertTrue(activity.speechPlayer.playing);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Cat", shadowOf(engine).getLastSpokenText());
        assertEquals("en", shadowOf(engine).getCurrentLanguage().getLanguage());
        shadowOf(engine).getUtteranceProgressListener().onStart("Cat");
        assertTrue(activity.speechPlayer.playing);
        shadowOf(engine).getUtteranceProgressListener().onDone("Cat");
        assertFalse(activity.speechPlayer.playing);
        TestSite.idle(1000);
        assertEquals(1.0f, article.header.speechButton.getAlpha(), 0.001f);
        // A word of the other direction is spoken in its own language.
        openArticle(activity, "Gato").header.speechButton.performClick();
        TextToSpeech spanish = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(spanish).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Gato", shadowOf(spanish).getLastSpokenText());
        assertEquals("es", shadowOf(spanish).getCurrentLanguage().getLanguage());
    }

    @Test
    public void articleRulesLinksCaptionAndBlobs() throws Exception {
        MainActivity activity = TestSite.startMain();
        DictionaryEntry entry = openArticle(activity, "Cat").article;
        // Tags and bracketed parts get no links, one-letter words neither; the key is lower case.
        assertEquals("<b>x</b><span onclick='alert(\"perro\");'> Perro,</span> [note] a",
                entry.wrapWordLinks("<b>x</b> Perro, [note] a"));
        // A text that starts with its own heading gets no caption.
        entry.description = "<h1>Cat</h1> gato";
        entry.buildHtml();
        assertFalse(entry.html.contains("<h3>"));
        entry.description = "gato";
        entry.buildHtml();
        assertTrue(entry.html.contains("<h3>Cat"));
        // A numbered item keeps its number.
        entry.description = "1) gato";
        entry.buildHtml();
        assertTrue(entry.html, entry.html.contains("<b2>1) </b2>gato"));
        // A long text with no space in its first part gets no links.
        String unspaced = new String(new char[2100]).replace('\0', 'x');
        assertEquals(unspaced, entry.wrapWordLinks(unspaced));
        // The decoder reads back what the site stand-in wrote, over several blocks.
        StringBuilder text = new StringBuilder("Überall ");
        for (int i = 0; i < 400; i++) text.append("word").append(i).append(' ');
        byte[] blob = SiteServer.encode(text.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(text.toString(), new ScrambledTextDecoder().decode(blob));
    }
}
