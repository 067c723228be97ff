/*
 * Checks article karma and votes against the site server. The first test votes as a sample user
 * through the article's own buttons, then reloads the article to confirm that the server stored
 * the vote. The second test builds a VoteController by hand to check a failed fetch and how the
 * karma is written. Every step waits on the looper, because the answers come back only as the
 * looper runs.
 */
package land.dict.dictionary.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoteTest {
    private static ArticleLayout openVotes(MainActivity activity, String word) throws Exception {
        // The search uses the lower-case form, while the row is matched by the word as it is
        // shown.
        TestSite.openRow(TestSite.search(activity, word.toLowerCase()), word);
        ArticleLayout article = activity.pagerAdapter.levels.get(activity.pagerAdapter.currentPosition).articleLayout;
        // A visible karma text is taken to mean that the fetch has finished.
        TestSite.waitUntil(() -> article.voteTextView.getVisibility() == View.VISIBLE);
        return article;
    }

    @Test
    public void anArticleShowsItsKarmaAndAVoteIsCountedOnce() throws Exception {
        MainActivity activity = AccountTest.loggedIn("anna", "secret");
        // Another user voted Dog and Bird up.
        ArticleLayout article = openVotes(activity, "Dog");
        assertEquals("+1", article.voteTextView.getText().toString());
        assertTrue(article.voteUpButton.isEnabled());
        assertTrue(article.voteDownButton.isEnabled());

        article.voteUpButton.performClick();
        TestSite.waitUntil(() -> !article.voteUpButton.isEnabled());
        assertEquals("+2", article.voteTextView.getText().toString());
        assertTrue(article.voteDownButton.isEnabled());

        // The site counted it: the article opened again shows it.
        article.loadArticle();
        TestSite.waitUntil(() -> article.voteTextView.getVisibility() == View.VISIBLE && !article.voteUpButton.isEnabled());
        assertEquals("+2", article.voteTextView.getText().toString());

        // The same vote again is refused with the site's message.
        new VoteUpClickListener(article).onClick(null);
        TestSite.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Voting error: You have already voted so", ShadowToast.getTextOfLatestToast());

        ArticleLayout bird = openVotes(activity, "Bird");
        bird.voteDownButton.performClick();
        TestSite.waitUntil(() -> !bird.voteDownButton.isEnabled());
        // Another user's +1 and this user's −1 sum to 0.
        assertEquals("0", bird.voteTextView.getText().toString());
    }

    @Test
    public void karmaTextAndAFailedFetch() throws Exception {
        MainActivity activity = TestSite.startMain();
        UserSession stranger = activity.app.onlineManager;
        stranger.username = "nobody";
        // nobody is not a sample user, so the server answers with code 0 and the fetch fails,
        // which also sets karma back to 0 from 5.
        stranger.hash = "0";
        VoteController votes = new VoteController(activity.app, activity.themeHelper, stranger, null);
        votes.activity = activity;
        votes.karmaView = new TextView(activity);
        votes.upButton = new ImageButton(activity);
        votes.downButton = new ImageButton(activity);
        votes.articleId = "1001";
        votes.karma = 5;
        assertFalse(votes.fetchKarma());
        assertEquals(0, (int) votes.karma);
        votes.karma = 3;
        votes.updateKarmaText();
        assertEquals("+3", votes.karmaView.getText().toString());
        votes.karma = -3;
        votes.updateKarmaText();
        // Negative karma is written with U+2013, the en dash, not with a hyphen.
        assertEquals("\u20133", votes.karmaView.getText().toString());
        votes.karma = 0;
        votes.updateKarmaText();
        assertEquals("0", votes.karmaView.getText().toString());
    }
}
