/*
 * Wraps two SQLite files found under a directory saved in default shared preferences. One is a
 * read-only dictionary file holding entries, a structure tree and word indexes. The other is a
 * read-write file holding favorites, history and a navigation state table. Every public method
 * first checks the opened flag or calls ensureOpen, which opens both files lazily, so callers need
 * not open anything beforehand. When opening fails, queries return null, -1 or false and writes do
 * nothing. Favorite and history writes refresh an existing row's timestamp or insert a new one,
 * then call trimTables to cap each table.
 */
package land.dict.dictionary.free;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Version 1 with empty onCreate and onUpgrade; the handles every query uses are opened directly by
 * path in ensureOpen rather than through the helper.
 */
public class Database extends SQLiteOpenHelper {
    public Database(Context context) {
        // dictDbName is used here as the helper's name and again in ensureOpen as the file name
        // under the saved path.
        super(context, dictDbName, null, 1);
        this.context = context;
    }

    /**
     * Opens fav.db read-write and dict.db read-only under the "dbpath" preference, then creates
     * the state table if absent. Once opened is true, later calls return at once without touching
     * the files. The result is the flag itself, so callers use it as the open-or-give-up test.
     */
    public boolean ensureOpen() {
        if (!opened) {
            try {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                String dbPath = prefs.getString("dbpath", "");
                favDb = SQLiteDatabase.openDatabase(dbPath + "/" + favDbName, null, SQLiteDatabase.OPEN_READWRITE);
                dictDb = SQLiteDatabase.openDatabase(dbPath + "/" + dictDbName, null, SQLiteDatabase.OPEN_READONLY);
                // The flag must be set before createStateTable, because that method calls
                // ensureOpen again unless opened is already true; in the other order the two would
                // call each other without end.
                opened = true;
                createStateTable();
            } catch (Exception ee) {
                // what opened before the failure is closed, so a retry leaves no handle behind
                if (favDb != null && favDb.isOpen()) favDb.close();
                if (dictDb != null && dictDb.isOpen()) dictDb.close();
                opened = false;
            }
        }
        return opened;
    }

    /**
     * Never opens anything; it only resyncs opened with whether both handles are currently open,
     * since every other method trusts the flag without checking the handles.
     */
    public boolean checkOpen() {
        this.opened = (dictDb != null && favDb != null && dictDb.isOpen() && favDb.isOpen());
        return this.opened;
    }

    public void clearFavorites() {
        // The || short-circuits, so after the first success the files are not reopened on each
        // call.
        if (opened || ensureOpen()) {
            favDb.execSQL("DELETE FROM favorites", new Object[0]);
            // VACUUM rebuilds the file after the bulk delete so the space of the removed rows is
            // given back.
            favDb.execSQL("VACUUM", new Object[0]);
        }
    }

    public void clearHistory() {
        if (opened || ensureOpen()) {
            favDb.execSQL("DELETE FROM history", new Object[0]);
            favDb.execSQL("VACUUM", new Object[0]);
        }
    }

    /**
     * Left empty; the tables queried here are expected in the files opened by path, and only the
     * state table is created, by createStateTable.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * Newest first by updatetime, capped at 600 to match the trim limit; the caller owns the
     * returned cursor and closes it.
     */
    public Cursor history() {
        if (opened || ensureOpen()) {
            return favDb.rawQuery("SELECT * FROM history ORDER BY updatetime DESC LIMIT 600", null);
        } else
            return null;
    }

    /**
     * Deletes the oldest row per pass and counts again until each table holds at most 600 rows.
     * Errors are swallowed, so a trim failure never reaches addHistory or addFavorite.
     */
    public void trimTables() {
        try {
            if (opened || ensureOpen()) {
                boolean needDelete = true;
                while (needDelete) {
                    // Each pass runs one count and deletes at most one row, so a table with 603
                    // rows takes four counts and three deletes: 603, 602 and 601 each lose a row,
                    // and 600 stops the loop.
                    Cursor cursor = favDb.rawQuery("SELECT COUNT(*) AS cnt FROM favorites", null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            if (cursor.getInt(cursor.getColumnIndex("cnt")) > 600) {
                                // The subquery picks the single row with the smallest updatetime,
                                // which is the stamp addFavorite and addHistory write.
                                favDb.execSQL("DELETE FROM favorites WHERE _id IN (SELECT _id from favorites ORDER BY updatetime limit 1)", new Object[0]);
                                needDelete = true;
                            } else {
                                needDelete = false;
                            }
                        } else {
                            // A count query that yields no row ends the loop the same way as a
                            // count at or below 600.
                            needDelete = false;
                        }
                        cursor.close();
                    }
                }
                // Reset is required because the favorites loop always exits with the flag false,
                // which would skip the history loop entirely.
                needDelete = true;
                while (needDelete) {
                    Cursor cursor = favDb.rawQuery("SELECT COUNT(*) AS cnt FROM history", null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            if (cursor.getInt(cursor.getColumnIndex("cnt")) > 600) {
                                favDb.execSQL("DELETE FROM history WHERE _id IN (SELECT _id from history ORDER BY updatetime limit 1)", new Object[0]);
                                needDelete = true;
                            } else {
                                needDelete = false;
                            }
                        } else {
                            needDelete = false;
                        }
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Looks for any history row with this entry id. If one exists, only its updatetime is
     * refreshed, so viewing an entry again moves it to the top of history() instead of adding a
     * duplicate. Otherwise a new row is inserted. Then the tables are trimmed.
     */
    public void addHistory(DictionaryEntry entry, MyApplication context) {

        String word = entry.word;
        String caseWord = entry.caseWord;
        Integer direction = entry.direction;
        Integer id = entry.entryId;
        String siteId = entry.siteId;

        if (opened || ensureOpen()) {
            Cursor cursor = favDb.rawQuery("SELECT _id FROM history WHERE dict_id = ? ORDER BY caseword LIMIT 1",
                    new String[] {
                            id.toString()
                    });
            // One millisecond timestamp serves both the update and the insert branch.
            Long updateTime = System.currentTimeMillis();
            if (cursor.moveToFirst()) {
                // Matches on dict_id, so every history row for this entry gets the new time, not
                // just the one the cursor found.
                favDb.execSQL("UPDATE history SET updatetime = ? WHERE dict_id = ?",
                        new Object[]{
                                updateTime,
                                id
                        });
            } else {
                // entry.direction is stored in the parentid column.
                favDb.execSQL("INSERT INTO history (word, caseword, parentid, dict_id, updatetime, siteid) VALUES (?, ?, ?, ?, ?, ?)",
                        new Object[]{
                                word,
                                caseWord,
                                direction,
                                id,
                                updateTime,
                                siteId
                        });
            }
            cursor.close();
            // Trimming after each add keeps both tables at or below 600 rows.
            trimTables();
        }
    }

    /**
     * Alphabetical by word, capped at 600 like history(); null when the files cannot be opened.
     */
    public Cursor favorites() {
        if (opened || ensureOpen()) {
            return favDb.rawQuery("SELECT * FROM favorites ORDER BY word ASC LIMIT 600", null);
        } else
            return null;
    }

    /**
     * Returns up to 150 dictionary rows whose parentid is the given structure id, ordered by
     * ordernum then word. An id of 0 stands for the root: the first structure row with parentid 0
     * is looked up and its _id is used instead.
     */
    public Cursor dictionaryChildren(Integer id) {
        if (opened || ensureOpen()) {
            // Strips the offset: 100000042 becomes 42, while 100000000 itself stays unchanged
            // because the test is strictly greater.
            if (id > 100000000) {
                id = id - 100000000;
            }
            if (id.equals(0)) {
                Cursor cursor = dictDb.rawQuery("SELECT _id FROM structure WHERE parentid=0 LIMIT 1", null);
                // moveToFirst's result is not checked, so this branch needs at least one structure
                // row with parentid 0.
                cursor.moveToFirst();
                id = cursor.getInt(cursor.getColumnIndex("_id"));
                cursor.close();
                return dictDb.rawQuery("SELECT * FROM dictionary WHERE parentid = ? ORDER BY ordernum, word ASC LIMIT 150", new String[] {
                        id.toString()
                });
            } else {
                return dictDb.rawQuery("SELECT * FROM dictionary WHERE parentid = ? ORDER BY ordernum, word ASC LIMIT 150", new String[] {
                        id.toString()
                });
            }
        } else
            return null;
    }

    /**
     * Returns the _id of the first structure row with parentid 0, or -1 when there is none, the
     * cursor is null, or the files cannot be opened.
     */
    public Integer rootStructureId() {
        if (opened || ensureOpen()) {
            Cursor cursor = dictDb.rawQuery("SELECT _id FROM structure WHERE parentid=0 LIMIT 1", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    Integer id = cursor.getInt(cursor.getColumnIndex("_id"));
                    cursor.close();
                    return id;
                } else {
                    cursor.close();
                    return -1;
                }
            } else
                return -1;
        }
        else {
            return -1;
        }
    }

    /**
     * Returns at most one structure row by _id, after the same offset strip as dictionaryChildren.
     */
    public Cursor structureById(Integer id) {
        if (opened || ensureOpen()) {
            if (id > 100000000) {
                id = id - 100000000;
            }
            return dictDb.rawQuery("SELECT _id, parentid, casename, name, id, siteid FROM structure WHERE (structure._id = ?) LIMIT 1", new String[] {
                    id.toString()
            });
        } else
            return null;
    }

    /**
     * Up to 150 child structure rows ordered by ordernum then name. An id of 0 is mapped to the
     * root through rootStructureId, so when no root exists, -1 is bound as the parent.
     */
    public Cursor structureChildren(Integer id) {
        if (opened || ensureOpen()) {
            if (id > 100000000) {
                id = id - 100000000;
            }
            if (id.equals(0)) {
                Integer rootStructureId = rootStructureId();
                return dictDb.rawQuery("SELECT * FROM structure WHERE parentid=? ORDER BY ordernum, name ASC LIMIT 150", new String[] {
                        rootStructureId.toString()
                });
            } else {
                return dictDb.rawQuery("SELECT * FROM structure WHERE parentid=? ORDER BY ordernum, name ASC LIMIT 150", new String[] {
                        id.toString()
                });
            }
        } else
            return null;
    }

    public Cursor searchStructure(String searchTxt) {
        if (opened || ensureOpen()) {
            StringTokenizer tokens = new StringTokenizer(searchTxt, " ");
            StringBuilder query1 = new StringBuilder(500);
            StringBuilder query2 = new StringBuilder(500);
            List<String> paramList = new ArrayList<>();
            while (tokens.hasMoreTokens()) {
                String tokenString = tokens.nextToken();
                StringBuilder tokenBuilder = new StringBuilder(100);
                for (Integer z = 0; z < tokenString.length(); z++) {
                    Character cc = tokenString.charAt(z);
                    // Keeps letters, digits, hyphen and apostrophe, lowercased; normalize below
                    // then drops the hyphen, the apostrophe and accents, so "Café-bar" becomes
                    // "cafebar".
                    if (Character.isLetter(cc) || Character.isDigit(cc) || cc == '-' || cc == '\'') {
                        tokenBuilder.append(cc.toString().toLowerCase());
                    }
                }
                String tokenStr = normalize(tokenBuilder.toString());
                // A token that normalizes to nothing, such as "--", adds no nesting level and no
                // parameters.
                if (tokenStr.equals("") || tokenStr.length() < 1) {
                    continue;
                }
                paramList.add(normalize(tokenBuilder.toString()));
                paramList.add(new StringBuilder(100).append(normalize(tokenBuilder.toString())).append((char)0xffff).toString());
                query1.append("SELECT DISTINCT structure._id AS _id, structure.casename AS casename, structure.name AS name, structure.ordernum AS ordernum FROM (");
                query2.append(") AS structure, structwordsindex, (SELECT * FROM structwords WHERE ((structwords.word >= ?) AND (structwords.word < ?)) LIMIT 100) AS structwords WHERE (structure._id = structwordsindex.structid) AND (structwords._id = structwordsindex.wordid) ORDER BY structure.name ASC LIMIT 100");
            }

            String theQuery = query1.toString().concat("structure").concat(query2.toString());
            // With no usable token, no level was built and null is returned without querying.
            if (!query1.toString().equals("")) {
                String[] params = paramList.toArray(new String[paramList.size()]);
                return dictDb.rawQuery(theQuery, params);
            } else
                return null;
        } else
            return null;
    }

    /**
     * When everywhere is false and the direction is positive, results are limited to that
     * direction. It is an Integer, so building it into the SQL text cannot add anything but
     * digits.
     */
    public Cursor searchWords(String searchTxt, Integer direction, Boolean everywhere) {
        if (opened || ensureOpen()) {
            //ids above 100000000 carry an offset that is removed here
            if (direction > 100000000) {
                direction = direction - 100000000;
            }
            String directionQuery = "";
            // Built once and repeated inside every nesting level below, so each token's filter
            // also restricts by direction.
            if (!everywhere && direction > 0) {
                directionQuery = "AND (dictionary.direction = " + direction.toString() + ") ";
            }
            StringTokenizer tokens = new StringTokenizer(searchTxt, " ");
            StringBuilder query1 = new StringBuilder(500);
            StringBuilder query2 = new StringBuilder(500);
            List<String> paramList = new ArrayList<>();
            while (tokens.hasMoreTokens()) {
                String tokenString = tokens.nextToken();
                StringBuilder tokenBuilder = new StringBuilder(100);
                for (Integer z = 0; z < tokenString.length(); z++) {
                    Character cc = tokenString.charAt(z);
                    if (Character.isLetter(cc) || Character.isDigit(cc) || cc == '-' || cc == '\'') {
                        tokenBuilder.append(cc.toString().toLowerCase());
                    }
                }
                String tokenStr = normalize(tokenBuilder.toString());
                if (tokenStr.equals("") || tokenStr.length() < 1) {
                    continue;
                }
                paramList.add(normalize(tokenBuilder.toString()));
                paramList.add(new StringBuilder(100).append(normalize(tokenBuilder.toString())).append((char)0xffff).toString());
                query1.append("SELECT DISTINCT dictionary._id AS _id, dictionary.caseword AS caseword, dictionary.word AS word FROM (");
                // Same nesting scheme as searchStructure, joining words through wordsindex to
                // dictionary articles; each token's words subquery is capped at 100 matches.
                query2.append(") AS dictionary, wordsindex, (SELECT * FROM words WHERE ((words.word >= ?) AND (words.word < ?)) LIMIT 100) AS words WHERE (words._id = wordsindex.wordid) AND (dictionary._id = wordsindex.articleid) " + directionQuery + "ORDER BY dictionary.word ASC LIMIT 100");
            }
            String theQuery = query1.toString().concat("dictionary").concat(query2.toString());
            if (!query1.toString().equals("")) {
                String[] params = paramList.toArray(new String[paramList.size()]);
                return dictDb.rawQuery(theQuery, params);
            } else
                return null;
        } else
            return null;
    }

    /**
     * The column set depends on the build: reference builds read parentid, others read direction.
     * Any exception yields null, the same as closed files.
     */
    public Cursor entryById(Integer id, MyApplication context) {
        try {
            if (opened || ensureOpen()) {
                if (context.isReferenceBuild) {
                    return dictDb.rawQuery("SELECT _id, word, caseword, descrblob, parentid, siteid FROM dictionary WHERE _id = ? LIMIT 1",
                            new String[]{
                                    id.toString()
                            });
                }
                else {
                    return dictDb.rawQuery("SELECT _id, word, caseword, descrblob, direction, siteid FROM dictionary WHERE _id = ? LIMIT 1",
                            new String[]{
                                    id.toString()
                            });
                }
            } else
                return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Exact match on the word column, first row only; exceptions yield null.
     */
    public Cursor entryIdByWord(String word) {
        try {
            if (opened || ensureOpen()) {
                return dictDb.rawQuery("SELECT _id FROM dictionary WHERE word = ? LIMIT 1",
                        new String[]{
                                word
                        });
            } else
                return null;
        } catch (Exception e) {
            return null;
        }
    }

    public Cursor wordsStartingWith(String part, Integer direction) {
        if (opened || ensureOpen()) {
            final String end = normalize(part.toLowerCase(Locale.getDefault()));
            if (direction.equals(0)) {
                return dictDb.rawQuery("SELECT dictionary._id, dictionary.caseword FROM dictionary WHERE (dictionary.word >= ?) AND (dictionary.word < ?) ORDER BY dictionary.word LIMIT 150",
                        new String[]{
                                end,
                                end + "\uffff"
                        });
            }
            else {
                return dictDb.rawQuery("SELECT dictionary._id, dictionary.caseword FROM (SELECT dictionary._id, dictionary.word, dictionary.caseword, dictionary.direction FROM dictionary WHERE (dictionary.word >= ?) AND (dictionary.word < ?) LIMIT 10000) AS dictionary WHERE (dictionary.direction = ?) ORDER BY dictionary.word LIMIT 150",
                        new String[]{
                                end,
                                end + "\uffff",
                                direction.toString()
                        });
            }
        } else
            return null;
    }

    /**
     * limit is bound twice: once to narrow the span of random start ids, and once as the row
     * LIMIT. With min 1, max 1000 and limit 10, the start falls in 1..989 and up to 10 rows
     * follow it.
     */
    public Cursor randomEntries(Integer direction, Integer limit, Boolean isReferenceBuild) {
        try {
            if (opened || ensureOpen()) {
                if (isReferenceBuild) {
                    // Reference builds ignore direction; limit fills both placeholders in order.
                    return dictDb.rawQuery("SELECT _id, caseword, parentid, descrblob FROM dictionary WHERE (_id >= (SELECT min(_id) FROM dictionary) + (abs(random()) % ((SELECT max(_id) FROM dictionary) - ? - (SELECT min(_id) FROM dictionary)))) LIMIT ?",
                            new String[]{
                                    limit.toString(),
                                    limit.toString()
                            });
                } else {
                    // With a positive direction, both the span and the rows are taken only
                    // from that direction.
                    if (direction > 0) {
                        // The placeholders run direction, direction, direction, limit, direction,
                        // limit, matching their order in the text.
                        return dictDb.rawQuery("SELECT _id, caseword, descrblob FROM dictionary WHERE direction=? AND (_id >= (SELECT min(_id) FROM dictionary WHERE direction = ?) + (abs(random()) % ((SELECT max(_id) FROM dictionary WHERE direction=?) - ? - (SELECT min(_id) FROM dictionary WHERE direction=?)))) LIMIT ?",
                                new String[]{
                                        direction.toString(),
                                        direction.toString(),
                                        direction.toString(),
                                        limit.toString(),
                                        direction.toString(),
                                        limit.toString()
                                });
                    } else {

                        return dictDb.rawQuery("SELECT _id, caseword, descrblob FROM dictionary WHERE (_id >= (SELECT min(_id) FROM dictionary) + (abs(random()) % ((SELECT max(_id) FROM dictionary) - ? - (SELECT min(_id) FROM dictionary)))) LIMIT ?",
                                new String[]{
                                        limit.toString(),
                                        limit.toString()
                                });
                    }
                }
            } else
                return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when favorites holds any row with this dict_id; false as well when the files cannot be
     * opened.
     */
    public Boolean isFavorite(Integer id) {
        if (opened || ensureOpen()) {
            Cursor c = favDb.rawQuery("SELECT _id FROM favorites WHERE dict_id = ? LIMIT 1",
                    new String[]{
                            id.toString()
                    });
            if (c.moveToFirst()) {
                c.close();
                return true;
            } else {
                c.close();
                return false;
            }
        } else
            return false;
    }

    /**
     * Like addHistory, except that an existing favorite is refreshed by the _id the cursor found.
     * That touches only that one row, while a new favorite is inserted with direction in parentid.
     * Trimming follows either way.
     */
    public void addFavorite(DictionaryEntry entry, MyApplication context) {

        if (opened || ensureOpen()) {
            String word = entry.word;
            String caseWord = entry.caseWord;
            Integer direction = entry.direction;
            Integer id = entry.entryId;
            String siteId = entry.siteId;

            Cursor cursor = favDb.rawQuery("SELECT _id FROM favorites WHERE dict_id = ? LIMIT 1",
                    new String[]{
                            id.toString()
                    });
            Long updateTime = System.currentTimeMillis();
            if (cursor.moveToFirst()) {
                Integer favId = cursor.getInt(cursor.getColumnIndex("_id"));
                favDb.execSQL("UPDATE favorites SET updatetime=? WHERE _id=?",
                        new Object[]{
                                updateTime,
                                favId
                        });
            } else {
                favDb.execSQL("INSERT INTO favorites (word, caseword, parentid, dict_id, updatetime, siteid) VALUES (?, ?, ?, ?, ?, ?)",
                        new Object[]{
                                word,
                                caseWord,
                                direction,
                                id,
                                updateTime,
                                siteId
                        });
            }
            cursor.close();
            trimTables();
        }
    }

    /**
     * Deletes every favorites row with this dict_id; an id that is not present changes nothing.
     */
    public void removeFavorite(Integer id) {
        if (opened || ensureOpen()) {
            favDb.execSQL("DELETE FROM favorites WHERE dict_id = ?", new String[]{
                    id.toString()
            });
        }
    }

    /**
     * Reached from ensureOpen after opened is set, so the guard passes without reopening. The IF
     * NOT EXISTS clauses make repeated opens harmless.
     */
    private void createStateTable() {
        if (opened || ensureOpen()) {
            favDb.execSQL("CREATE TABLE IF NOT EXISTS state (_id INTEGER PRIMARY KEY, level INTEGER, mode INTEGER, id INTEGER, name TEXT, url TEXT, articleid INTEGER, articlename TEXT, articlefullscreen INTEGER, scrollpos INTEGER);", new Object[0]);
            favDb.execSQL("CREATE INDEX IF NOT EXISTS statelvl ON state(level);", new Object[0]);
        }
    }

    /**
     * Treats state as a stack keyed by level. The given level and every deeper one are deleted,
     * then one fresh row is inserted for that level with the article fields reset to -1, an empty
     * name, 0 and 0. With rows at levels 1 to 4, replaceState(2, …) leaves level 1 and a new level
     * 2.
     */
    public void replaceState(Integer level, Integer mode, Integer id, String name, String url) {
        if (opened || ensureOpen()) {
            favDb.execSQL("DELETE FROM state WHERE level >= ?", new Object[]{level.toString()});
            favDb.execSQL("INSERT INTO state (level, mode, id, name, url, articleid, articlename, articlefullscreen, scrollpos) VALUES (?, ?, ?, ?, ?, -1, \"\", 0, 0)",
                    new Object[]{level.toString(), mode.toString(), id.toString(), name, url});
        }
    }

    /**
     * fullscreen is stored as 1 or 0. Every row at that level is updated, and replaceState leaves
     * one row per level.
     */
    public void updateArticleState(Integer level, Integer artId, String artName, Boolean fullscreen) {
        if (opened || ensureOpen()) {
            Integer fs = 0;
            if (fullscreen.equals(true)) {
                fs = 1;
            }
            favDb.execSQL("UPDATE state SET articleid = ?, articlename = ?, articlefullscreen = ? WHERE level = ?",
                    new Object[]{artId.toString(), artName, fs, level.toString()});
        }
    }

    /**
     * Updates only rows at the given level; when no row exists for that level, nothing changes.
     */
    public void updateScrollPos(Integer level, Integer scrollPos) {
        if (opened || ensureOpen()) {
            favDb.execSQL("UPDATE state SET scrollpos = ? WHERE level = ?",
                    new Object[]{scrollPos.toString(), level.toString()});
        }
    }

    /**
     * Closes both handles and the helper and clears the flag, so the next method call reopens the
     * files through ensureOpen. Exceptions are ignored.
     */
    @Override
    public synchronized void close() {
        try {
            if (dictDb != null)
                dictDb.close();
            if (favDb != null)
                favDb.close();
            opened = false;
            super.close();
        } catch (Exception e) {
            //ignore
        }
    }


    /*
     * Lowercase, decompose and keep only letters and digits (drops accents and punctuation)
     */
    public String normalize(final String text) {
        // "Ça-va 2" becomes "ça-va 2", decomposes into c plus a combining cedilla, and then loses
        // the mark, the hyphen and the space, giving "cava2".
        String normalized = Normalizer.normalize(text.toLowerCase(), Normalizer.Form.NFD);
        normalized = normalized.replaceAll("[^\\p{L}\\p{N}]", "");
        return normalized;
    }

    /**
     * The gate every method checks. It is set in ensureOpen, checkOpen and close, and is trusted
     * without looking at the handles.
     */
    private boolean opened = false;
    private static String dictDbName = "dict.db";
    private static String favDbName = "fav.db";
    Context context;
    private SQLiteDatabase dictDb;
    private SQLiteDatabase favDb;
}
