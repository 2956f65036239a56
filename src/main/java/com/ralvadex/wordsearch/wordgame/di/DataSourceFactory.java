package com.ralvadex.wordsearch.wordgame.di;

import com.ralvadex.wordsearch.wordgame.storage.GameRepository;
import com.ralvadex.wordsearch.wordgame.storage.sqlite.DatabaseHelper;

public final class DataSourceFactory implements f.a.a_2<GameRepository> {
  private final ServiceModule module;

  /**
   * Supplies the DatabaseHelper that provideDataSource builds the repository on.
   */
  private final f.a.a_2<DatabaseHelper> repositoryProvider;

  public DataSourceFactory(ServiceModule module, f.a.a_2<DatabaseHelper> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static DataSourceFactory create(ServiceModule module,
      f.a.a_2<DatabaseHelper> repositoryProvider) {
    return new DataSourceFactory(module, repositoryProvider);
  }

  /**
   * Each call takes a helper from the provider and asks the module again; the repository must
   * never be null.
   */
  @Override
  public GameRepository get() {
    GameRepository provided = module.provideDataSource(repositoryProvider.get());
    d.a.b_2.b(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
