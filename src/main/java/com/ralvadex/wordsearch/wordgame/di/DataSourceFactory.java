package com.ralvadex.wordsearch.wordgame.di;

import com.ralvadex.wordsearch.wordgame.storage.GameRepository;
import com.ralvadex.wordsearch.wordgame.storage.sqlite.DatabaseHelper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DataSourceFactory implements Provider<GameRepository> {
  private final ServiceModule module;

  /**
   * Supplies the DatabaseHelper that provideDataSource builds the repository on.
   */
  private final Provider<DatabaseHelper> repositoryProvider;

  public DataSourceFactory(ServiceModule module, Provider<DatabaseHelper> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static DataSourceFactory create(ServiceModule module,
      Provider<DatabaseHelper> repositoryProvider) {
    return new DataSourceFactory(module, repositoryProvider);
  }

  /**
   * Each call takes a helper from the provider and asks the module again; the repository must
   * never be null.
   */
  @Override
  public GameRepository get() {
    GameRepository provided = module.provideDataSource(repositoryProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
