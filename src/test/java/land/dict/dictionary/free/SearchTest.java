/*
 * Tests of word search and the lists built on it: matches and empty messages, the direction
 * button, favorites and history, and their 600-row limit. Most go through the home ListLayout
 * after TestSite.search; the last calls Database.searchWords directly and reads rows with the
 * words helper. The favorites and history tests open fav.db through the stored dbpath to seed rows
 * or read them back.
 */
package land.dict.dictionary.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Test
    public void typingListsMatchesAndTellsWhenNothingIsFound() throws Exception {
        MainActivity activity = TestSite.startMain();
        ListLayout list = TestSite.search(activity, "cat").listLayout;
        // Matching ignores case and accents in the typed text, so "cat" also finds "Catálogo".
        assertEquals(Arrays.asList("Cat", "Catalog", "Catálogo"), list.names);
        assertEquals(View.GONE, list.layoutListIsEmpty.getVisibility());

        TestSite.search(activity, "zzz");
        assertTrue(list.names.isEmpty());
        assertEquals(View.VISIBLE, list.layoutListIsEmpty.getVisibility());
        assertEquals(activity.getString(R.string.nothingfound), list.emptyText.getText().toString());

        // Clearing the field brings back the typewordtosearch prompt in place of nothingfound.
        list.header.clearButton.performClick();
        assertEquals(activity.getString(R.string.typewordtosearch), list.emptyText.getText().toString());
    }

    @Test
    public void directionButtonCyclesAndNarrowsTheSearch() throws Exception {
        MainActivity activity = TestSite.startMain();
        ListLayout list = TestSite.search(activity, "cat").listLayout;
        // Each click advances the stored dictdirection: 1 keeps Cat and Catalog, 2 keeps Catálogo
        // and switches the hint, and the third click returns to all three words.
        list.header.dirLayoutButton.performClick();
        assertEquals(Arrays.asList("Cat", "Catalog"), list.names);
        assertEquals(1, activity.app.prefs.getInt("dictdirection", 0));
        list.header.dirLayoutButton.performClick();
        assertEquals(Arrays.asList("Catálogo"), list.names);
        assertTrue(list.header.searchEdit.getHint().toString().endsWith(activity.getString(R.string.direction2locale)));
        list.header.dirLayoutButton.performClick();
        assertEquals(3, list.names.size());
    }

    @Test
    public void starAddsAndRemovesAFavoriteAndTheListsShowAndClear() throws Exception {
        MainActivity activity = TestSite.startMain();
        // Cat is visited and then Dog, so history holds both, with Dog newest.
        TestSite.openRow(TestSite.search(activity, "cat"), "Cat");
        activity.backButton.performClick();
        TestSite.idle(500);
        TestSite.openRow(TestSite.search(activity, "dog"), "Dog");
        HeaderLayout articleHeader = activity.pagerAdapter.levels.get(1).articleLayout.header;
        // The star stores the article's entryId as a favorite, and a second click on the same
        // header removes it.
        articleHeader.addToFavButton.performClick();
        assertTrue(activity.app.database.isFavorite(articleHeader.entry.entryId));

        activity.favButton.performClick();
        TestSite.idle(500);
        ContentFragment favorites = activity.pagerAdapter.levels.get(activity.pagerAdapter.currentPosition);
        assertEquals(1, (int) favorites.contentType);
        assertEquals(Arrays.asList("Dog"), favorites.listLayout.names);

        // Removing the star from the article header also empties the favorites list already on
        // screen.
        articleHeader.addToFavButton.performClick();
        assertFalse(activity.app.database.isFavorite(articleHeader.entry.entryId));
        assertTrue(favorites.listLayout.names.isEmpty());

        activity.histButton.performClick();
        TestSite.idle(500);
        ContentFragment history = activity.pagerAdapter.levels.get(activity.pagerAdapter.currentPosition);
        assertEquals(2, (int) history.contentType);
        assertEquals(Arrays.asList("Dog", "Cat"), history.listLayout.names);
        // A visit from the history page shows first when the user steps back to it.
        TestSite.openRow(history, "Cat");
        activity.backButton.performClick();
        TestSite.idle(500);
        // After Cat is reopened from the history page, it moves ahead of Dog.
        assertEquals(Arrays.asList("Cat", "Dog"), history.listLayout.names);
        assertEquals(View.VISIBLE, history.listLayout.header.clearFavHistButton.getVisibility());
        // The clear button empties history and switches the empty text to listisempty.
        history.listLayout.header.clearFavHistButton.performClick();
        assertTrue(history.listLayout.names.isEmpty());
        assertEquals(activity.getString(R.string.listisempty), history.listLayout.emptyText.getText().toString());
    }

    @Test
    public void historyAndFavoritesKeepTheNewest600() throws Exception {
        MainActivity activity = TestSite.startMain();
        // Each table is seeded with 600 rows whose updatetime runs from 1 to 600, so Old1 holds
        // the smallest value.
        SQLiteDatabase fav = SQLiteDatabase.openDatabase(activity.app.prefs.getString("dbpath", "") + "/fav.db", null, SQLiteDatabase.OPEN_READWRITE);
        for (int i = 1; i <= 600; i++) {
            for (String table : new String[] {"history", "favorites"}) {
                fav.execSQL("INSERT INTO " + table + " (word, caseword, parentid, dict_id, updatetime, siteid) VALUES (?, ?, 1, ?, ?, '')",
                        new Object[] {"old" + i, "Old" + i, 100000 + i, i});
            }
        }
        // The visit adds Cat to history and the star adds it to favorites, taking each to 601
        // rows; the checks show both were cut back to 600 by dropping Old1.
        TestSite.openRow(TestSite.search(activity, "cat"), "Cat");
        activity.pagerAdapter.levels.get(1).articleLayout.header.addToFavButton.performClick();
        for (String table : new String[] {"history", "favorites"}) {
            List<String> kept = TestSite.listOf(fav.rawQuery("SELECT caseword FROM " + table, null), "caseword");
            assertEquals(600, kept.size());
            assertTrue(kept.contains("Cat"));
            assertFalse(kept.contains("Old1"));
        }
    }

    /**
     * Reads the caseword column of every row, then closes the cursor; the cursor must include that
     * column.
     */
    private static List<String> words(Cursor cursor) {
        List<String> words = new ArrayList<String>();
        while (cursor.moveToNext()) words.add(cursor.getString(cursor.getColumnIndex("caseword")));
        cursor.close();
        return words;
    }

    @Test
    public void searchRulesTokensMergeAndDirection() throws Exception {
        MainActivity activity = TestSite.startMain();
        Database database = activity.app.database;
        // Punctuation is dropped from tokens, and a text without letters runs no query.
        assertEquals(Arrays.asList("Cat", "Catalog"), words(database.searchWords("c.a,t!", 1, false)));
        assertNull(database.searchWords(" ,;! ", 0, false));
        // Every token must match.
        assertTrue(words(database.searchWords("ca do", 0, false)).isEmpty());
        // The direction limits the results unless the search is everywhere.
        assertEquals(Arrays.asList("Caballo", "Casa", "Catálogo"), words(database.searchWords("ca", 2, false)));
        // With the everywhere flag set, direction 2 no longer limits the results, so "ca" finds 5
        // words instead of 3.
        assertEquals(5, words(database.searchWords("ca", 2, true)).size());

        // The more-words merge adds no row twice.
        ListLayout list = TestSite.search(activity, "ca").listLayout;
        // Equal sizes with and without duplicates show that no name or id appears twice after the
        // merge; the 5 names match the unrestricted query above.
        assertEquals(new HashSet<String>(list.names).size(), list.names.size());
        assertEquals(new HashSet<Integer>(list.ids).size(), list.ids.size());
        assertEquals(5, list.names.size());
    }
}
