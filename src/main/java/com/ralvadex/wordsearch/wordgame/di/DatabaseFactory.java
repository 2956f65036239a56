/*
 * Provider for the DatabaseHelper: it takes the Context from its provider and calls
 * ServiceModule.provideDatabase, which creates a new helper on every call. A null result throws a
 * NullPointerException. DaggerAppComponent caches this provider, so the app keeps one helper.
 */
package com.ralvadex.wordsearch.wordgame.di;

import android.content.Context;

import com.ralvadex.wordsearch.wordgame.storage.sqlite.DatabaseHelper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseFactory implements Provider<DatabaseHelper> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public DatabaseFactory(ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DatabaseFactory create(ServiceModule module, Provider<Context> contextProvider) {
    return new DatabaseFactory(module, contextProvider);
  }

  @Override
  public DatabaseHelper get() {
    DatabaseHelper provided = module.provideDatabase(contextProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
