/*
 * Saves and restores word-search rounds in the DatabaseHelper tables and implements
 * GameRepository, invoking each callback synchronously before the method returns. saveSession
 * inserts a round row and then one used_words row per word, writing the generated ids back into
 * the round and its words. fetchSession reverses this by rebuilding the GameRound and its words.
 * fetchPlacement and loadAllPlacements return lighter summaries whose word count comes from a
 * subquery. onWordFound and updateDuration patch single rows during play, while deleteSession and
 * clearAll remove rows from both tables.
 */
package com.ralvadex.wordsearch.wordgame.storage.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvadex.wordsearch.wordgame.model.Word;
import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.storage.GameRepository;
import com.ralvadex.wordsearch.wordgame.storage.round.GameRound;

import java.util.ArrayList;
import java.util.List;

public class SqliteRoundStore implements GameRepository {
    private DatabaseHelper dbHelper;

    public SqliteRoundStore(DatabaseHelper databaseHelper) {
        this.dbHelper = databaseHelper;
    }

    /**
     * Reads columns by position, so it depends on buildRoundQuery's column order: index 5 is the
     * COUNT subquery rather than a stored column, and index 6 is the category.
     */
    private WordPlacement readRoundSummary(Cursor cursor) {
        WordPlacement wordPlacement = new WordPlacement();
        wordPlacement.setIndex(cursor.getInt(0));
        wordPlacement.setName(cursor.getString(1));
        wordPlacement.setDuration(cursor.getInt(2));
        wordPlacement.setRowCount(cursor.getInt(3));
        wordPlacement.setColCount(cursor.getInt(4));
        wordPlacement.setWordCount(cursor.getInt(5));
        wordPlacement.setLabel(cursor.getString(6));
        return wordPlacement;
    }


    // A positive id selects that single round; otherwise all rounds, newest first.
    private String buildRoundQuery(int roundId) {
        String countColumn;
        String tail;
        if (roundId > 0) {
            countColumn = "(SELECT COUNT(*) FROM used_words WHERE game_round_id=" + roundId + ")";
            tail = " WHERE _id=" + roundId;
        } else {
            countColumn = "(SELECT COUNT(*) FROM used_words WHERE game_round_id=game_round._id)";
            tail = " ORDER BY _id DESC";
        }
        // With roundId 7 this yields a count restricted to game_round_id=7 and ends with WHERE
        // _id=7; with 0 or -1 it yields a correlated count per round and ends with ORDER BY _id
        // DESC. The id is an int, so only digits and a minus sign reach the SQL.
        return "SELECT _id,name,duration,grid_row_count,grid_col_count," + countColumn + ",category FROM game_round" + tail;
    }


    private List<Word> readUsedWords(int roundId) {

        // The projection order fixes the indexes read below: 0 is the row id, 1 the text, 2 the
        // line data, 3 the color, 4 mystery and 5 the reveal count.
        Cursor query = this.dbHelper.getReadableDatabase().query(DatabaseHelper.TABLE_USED_WORDS, new String[]{DatabaseHelper.KEY_USED_WORDS_ID, DatabaseHelper.KEY_USED_WORDS_WORD, DatabaseHelper.KEY_USED_WORDS_LINE, DatabaseHelper.KEY_USED_WORDS_COLOR, DatabaseHelper.KEY_USED_WORDS_MYSTERY, DatabaseHelper.KEY_USED_WORDS_REVEAL_COUNT},
                "game_round_id=?", new String[]{String.valueOf(roundId)}, null, null, null);
        List<Word> words = new ArrayList<>();

        {
            if (query.moveToFirst()) {
                while (!query.isAfterLast()) {
                    int wordId = query.getInt(0);
                    String text = query.getString(1);
                    String lineData = query.getString(2);
                    int lineColor = query.getInt(3);
                    Word.Span aSpan = null;
                    // A word without line data has not been found yet and gets no span. The stored
                    // line_color is carried in the span's color field.
                    if (lineData != null) {
                        aSpan = new Word.Span();
                        aSpan.parse(lineData);
                        aSpan.color = lineColor;
                    }
                    Word aWord = new Word();
                    aWord.setId(wordId);
                    aWord.setText(text);
                    // Found is derived rather than stored: a word counts as found exactly when its
                    // answer line was saved.
                    boolean found = true;
                    if (lineData == null)
                        found = false;
                    aWord.setFound(found);
                    aWord.setSpan(aSpan);
                    // Boolean.valueOf yields true only for the text "true" in any case; NULL or
                    // any other text gives false.
                    aWord.setHidden(Boolean.valueOf(query.getString(4)));
                    aWord.setRevealCount(query.getInt(5));
                    words.add(aWord);
                    query.moveToNext();
                }
            }
            query.close();
            return words;
        }
    }


    @Override
    public long saveSession(GameRound round) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.KEY_GAME_ROUND_NAME, round.getName());
        cv.put(DatabaseHelper.KEY_GAME_ROUND_DURATION, round.getDuration());
        cv.put(DatabaseHelper.KEY_GAME_ROUND_GRID_ROW_COUNT, round.getGridRowCount());
        cv.put(DatabaseHelper.KEY_GAME_ROUND_GRID_COL_COUNT, round.getGridColCount());
        cv.put(DatabaseHelper.KEY_GAME_ROUND_GRID_DATA, round.getGridData());
        cv.put(DatabaseHelper.KEY_GAME_ROUND_CATEGORY, round.getCategory());
        // insert returns -1 if the row cannot be written, and that value is then kept as the round
        // id and used as game_round_id for every word.
        long roundId = db.insert(DatabaseHelper.TABLE_GAME_ROUND, "null", cv);
        round.setId((int) roundId);
        List<Word> usedWords = round.getWords();
        for (Word usedWord : usedWords) {
            // The same ContentValues is reused, so clearing it keeps the round's columns out of
            // each word row.
            cv.clear();
            cv.put(DatabaseHelper.KEY_USED_WORDS_GAMEROUND_ID, roundId);
            cv.put(DatabaseHelper.KEY_USED_WORDS_WORD, usedWord.getText());
            cv.put(DatabaseHelper.KEY_USED_WORDS_MYSTERY, usedWord.isHidden() ? "true" : "false");
            cv.put(DatabaseHelper.KEY_USED_WORDS_REVEAL_COUNT, usedWord.getRevealCount());
            // Words without a span leave line and color out, so both columns stay NULL and
            // readUsedWords reads the word back as not found.
            if (usedWord.getSpan() != null) {
                cv.put(DatabaseHelper.KEY_USED_WORDS_LINE, usedWord.getSpan().toString());
                cv.put(DatabaseHelper.KEY_USED_WORDS_COLOR, usedWord.getSpan().color);
            }
            // Keeps the generated row id on the word so onWordFound can later update this exact
            // row.
            usedWord.setId((int) db.insert(DatabaseHelper.TABLE_USED_WORDS, "null", cv));
        }
        return roundId;
    }


    @Override
    public void fetchPlacement(int roundId, PlacementCallback placementCallback) {
        Cursor rawQuery = this.dbHelper.getReadableDatabase().rawQuery(buildRoundQuery(roundId), null);
        // Only the first row is delivered: if no round has this id the callback never runs, and
        // for ids of 0 or below the newest round is delivered.
        if (rawQuery.moveToFirst()) {
            placementCallback.onPlacement(readRoundSummary(rawQuery));
        }
        rawQuery.close();
    }


    @Override
    public void deleteSession(int roundId) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        String[] args = {String.valueOf(roundId)};
        // The round row and its words are removed by two separate statements, round first.
        db.delete(DatabaseHelper.TABLE_GAME_ROUND, "_id=?", args);
        db.delete(DatabaseHelper.TABLE_USED_WORDS, "game_round_id=?", args);
    }

    @Override
    public void loadAllPlacements(PlacementsCallback placementsCallback) {
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        List<WordPlacement> placements = new ArrayList<>();
        Cursor rawQuery = readableDatabase.rawQuery(buildRoundQuery(-1), null);
        if (rawQuery.moveToFirst()) {
            while (!rawQuery.isAfterLast()) {
                placements.add(readRoundSummary(rawQuery));
                rawQuery.moveToNext();
            }
        }
        rawQuery.close();
        // Receives an empty list when there are no rounds, never null.
        placementsCallback.onPlacements(placements);
    }

    @Override
    public void fetchSession(int roundId, SessionCallback sessionCallback) {
        // Projection indexes 0 through 6 line up with the setters below in the same order.
        Cursor query = this.dbHelper.getReadableDatabase().query(DatabaseHelper.TABLE_GAME_ROUND, new String[]{DatabaseHelper.KEY_GAME_ROUND_ID, DatabaseHelper.KEY_GAME_ROUND_NAME, DatabaseHelper.KEY_GAME_ROUND_DURATION, DatabaseHelper.KEY_GAME_ROUND_GRID_ROW_COUNT, DatabaseHelper.KEY_GAME_ROUND_GRID_COL_COUNT, DatabaseHelper.KEY_GAME_ROUND_GRID_DATA, DatabaseHelper.KEY_GAME_ROUND_CATEGORY}, "_id=?", new String[]{String.valueOf(roundId)}, null, null, null);
        GameRound round = null;
        if (query.moveToFirst()) {
            Log.d("dksadas", "Cursor size:" + query.getString(6));
            round = new GameRound();
            round.setId(query.getInt(0));
            round.setName(query.getString(1));
            round.setDuration(query.getInt(2));
            round.setGridRowCount(query.getInt(3));
            round.setGridColCount(query.getInt(4));
            round.setGridData(query.getString(5));
            round.setCategory(query.getString(6));
            // Loads the words with a second query, using the same id as the round lookup.
            round.setWords(readUsedWords(roundId));
        }
        query.close();
        // Gets null when no round matches, so the callback must handle a missing round.
        sessionCallback.onSession(round);
    }

    @Override
    public void updateDuration(int roundId, int duration) {
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHelper.KEY_GAME_ROUND_DURATION, duration);
        readableDatabase.update(DatabaseHelper.TABLE_GAME_ROUND, contentValues, "_id=?", new String[]{String.valueOf(roundId)});
    }

    @Override
    public void onWordFound(Word word) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Needs a non-null span and the row id assigned by saveSession or readUsedWords; a null
        // span throws NullPointerException, and an unknown id updates no row.
        contentValues.put(DatabaseHelper.KEY_USED_WORDS_LINE, word.getSpan().toString());
        contentValues.put(DatabaseHelper.KEY_USED_WORDS_COLOR, word.getSpan().color);
        writableDatabase.update(DatabaseHelper.TABLE_USED_WORDS, contentValues, "_id=?", new String[]{String.valueOf(word.getId())});
    }


    @Override
    public void clearAll() {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        // Deletes every row in both tables; with AUTOINCREMENT, SQLite keeps counting from the
        // highest id it has used, so new rounds do not reuse old ids.
        writableDatabase.delete(DatabaseHelper.TABLE_GAME_ROUND, null, null);
        writableDatabase.delete(DatabaseHelper.TABLE_USED_WORDS, null, null);
    }

}
