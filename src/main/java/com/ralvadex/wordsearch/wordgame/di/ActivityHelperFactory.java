package com.ralvadex.wordsearch.wordgame.di;

import com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory;
import com.ralvadex.wordsearch.wordgame.storage.GameRepository;
import com.ralvadex.wordsearch.wordgame.storage.RoundSource;

public final class ActivityHelperFactory implements f.a.a_2<ViewModelFactory> {
  private final AppModule module;
  private final f.a.a_2<GameRepository> repositoryProvider;
  private final f.a.a_2<RoundSource> storageProvider;

  public ActivityHelperFactory(AppModule module, f.a.a_2<GameRepository> repositoryProvider,
      f.a.a_2<RoundSource> storageProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.storageProvider = storageProvider;
  }

  public static ActivityHelperFactory create(AppModule module,
      f.a.a_2<GameRepository> repositoryProvider, f.a.a_2<RoundSource> storageProvider) {
    return new ActivityHelperFactory(module, repositoryProvider, storageProvider);
  }

  /**
   * Each call pulls a repository and a RoundSource from their providers and asks the module for a
   * new ViewModelFactory. The module must never return null here.
   */
  @Override
  public ViewModelFactory get() {
    ViewModelFactory provided =
        module.provideActivityHelper(repositoryProvider.get(), storageProvider.get());
    d.a.b_2.b(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
