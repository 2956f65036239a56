package com.ralvadex.wordsearch.wordgame.di;

import android.content.Context;

import com.ralvadex.wordsearch.wordgame.storage.sqlite.DatabaseHelper;

public final class DatabaseFactory implements f.a.a_2<DatabaseHelper> {
  private final ServiceModule module;

  private final f.a.a_2<Context> contextProvider;

  public DatabaseFactory(ServiceModule module, f.a.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DatabaseFactory create(ServiceModule module, f.a.a_2<Context> contextProvider) {
    return new DatabaseFactory(module, contextProvider);
  }

  /**
   * Each call asks the module again with a fresh context from contextProvider; the helper it
   * returns must never be null.
   */
  @Override
  public DatabaseHelper get() {
    DatabaseHelper provided = module.provideDatabase(contextProvider.get());
    d.a.b_2.b(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
