/*
 * Defines the SQLite schema for saved word-search rounds in data.db. A game_round table holds each
 * round's name, duration, grid size, grid text and category, and a used_words table holds one row
 * per word, linked back to its round by game_round_id. The column-name constants are shared with
 * the store that reads and writes these tables.
 */
package com.ralvadex.wordsearch.wordgame.storage.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * game_round_id is a plain INTEGER with no foreign-key constraint, so a round's words are
     * removed only when used_words is deleted explicitly.
     */
    public static final String TABLE_USED_WORDS = "used_words";
    public static final String KEY_USED_WORDS_ID = "_id";
    public static final String KEY_USED_WORDS_WORD = "word_id";
    public static final String KEY_USED_WORDS_COLOR = "line_color";
    public static final String KEY_USED_WORDS_MYSTERY = "mystery";
    public static final String KEY_USED_WORDS_REVEAL_COUNT = "reveal_count";
    public static final String KEY_USED_WORDS_LINE = "answer_line_data";
    public static final String KEY_USED_WORDS_GAMEROUND_ID = "game_round_id";

    public static final String TABLE_GAME_ROUND = "game_round";
    public static final String KEY_GAME_ROUND_ID = "_id";
    public static final String KEY_GAME_ROUND_NAME = "name";
    public static final String KEY_GAME_ROUND_DURATION = "duration";
    public static final String KEY_GAME_ROUND_GRID_ROW_COUNT = "grid_row_count";
    public static final String KEY_GAME_ROUND_GRID_COL_COUNT = "grid_col_count";
    public static final String KEY_GAME_ROUND_GRID_DATA = "grid_data";
    public static final String KEY_GAME_ROUND_CATEGORY = "category";

    public DatabaseHelper(Context context) {
        // Schema version 1 with the default cursor factory; raising the version on an existing
        // install routes opening through onUpgrade.
        super(context, "data.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // mystery is TEXT holding "true" or "false" rather than an integer, and answer_line_data
        // stays NULL until a found word's line is saved.
        db.execSQL("CREATE TABLE used_words (_id INTEGER PRIMARY KEY AUTOINCREMENT,game_round_id INTEGER,word_id TEXT,answer_line_data TEXT,line_color INTEGER,mystery TEXT,reveal_count INTEGER)");
        db.execSQL("CREATE TABLE game_round (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,duration INTEGER,grid_row_count INTEGER,grid_col_count INTEGER,grid_data TEXT,category TEXT)");
    }

    /**
     * Empty, so a version bump leaves the existing tables and rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
