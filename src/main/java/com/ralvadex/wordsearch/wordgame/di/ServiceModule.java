/*
 * Builds the storage layer: a DatabaseHelper over the given context, a SqliteRoundStore built on
 * that helper as the GameRepository, and a PreferenceStorage as the RoundSource. Each method
 * returns a new object per call, and the component does the caching.
 */
package com.ralvadex.wordsearch.wordgame.di;

import android.content.Context;

import com.ralvadex.wordsearch.wordgame.storage.GameRepository;
import com.ralvadex.wordsearch.wordgame.storage.RoundSource;
import com.ralvadex.wordsearch.wordgame.data.preferences.PreferenceStorage;
import com.ralvadex.wordsearch.wordgame.storage.sqlite.DatabaseHelper;
import com.ralvadex.wordsearch.wordgame.storage.sqlite.SqliteRoundStore;

public class ServiceModule {

    DatabaseHelper provideDatabase(Context context)
    {
        return new DatabaseHelper(context);
    }

    GameRepository provideDataSource(DatabaseHelper db)
    {
        return new SqliteRoundStore(db);
    }

    RoundSource provideStorage(Context context)
    {
        return new PreferenceStorage(context);
    }
}
