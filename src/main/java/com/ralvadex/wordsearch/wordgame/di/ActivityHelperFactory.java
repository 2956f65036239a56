package com.ralvadex.wordsearch.wordgame.di;

import com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory;
import com.ralvadex.wordsearch.wordgame.storage.GameRepository;
import com.ralvadex.wordsearch.wordgame.storage.RoundSource;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityHelperFactory implements Provider<ViewModelFactory> {
  private final AppModule module;
  private final Provider<GameRepository> repositoryProvider;
  private final Provider<RoundSource> storageProvider;

  public ActivityHelperFactory(AppModule module, Provider<GameRepository> repositoryProvider,
      Provider<RoundSource> storageProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.storageProvider = storageProvider;
  }

  public static ActivityHelperFactory create(AppModule module,
      Provider<GameRepository> repositoryProvider, Provider<RoundSource> storageProvider) {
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
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
