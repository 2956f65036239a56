/*
 * Provider that turns the DatabaseHelper from its provider into a GameRepository through
 * ServiceModule.provideDataSource, which builds a SqliteRoundStore. A null result throws a
 * NullPointerException. Each get asks the database provider again, and it is the component's
 * DoubleCheck wrapper that keeps one repository.
 */
package com.ralvadex.wordsearch.wordgame.di;

import com.ralvadex.wordsearch.wordgame.storage.GameRepository;
import com.ralvadex.wordsearch.wordgame.storage.sqlite.DatabaseHelper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DataSourceFactory implements Provider<GameRepository> {
  private final ServiceModule module;

  private final Provider<DatabaseHelper> databaseProvider;

  public DataSourceFactory(ServiceModule module, Provider<DatabaseHelper> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DataSourceFactory create(ServiceModule module,
      Provider<DatabaseHelper> databaseProvider) {
    return new DataSourceFactory(module, databaseProvider);
  }

  @Override
  public GameRepository get() {
    GameRepository provided = module.provideDataSource(databaseProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
