/*
 * Provider that builds the ViewModelFactory by taking a GameRepository and a RoundSource from
 * their providers and passing them to AppModule.provideViewModelFactory. A null result throws a
 * NullPointerException with the message shown. Each get call builds a new factory, so
 * DaggerAppComponent wraps this provider in DoubleCheck to keep a single one.
 */
package com.ralvadex.wordsearch.wordgame.di;

import com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory;
import com.ralvadex.wordsearch.wordgame.storage.GameRepository;
import com.ralvadex.wordsearch.wordgame.storage.RoundSource;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityHelperFactory implements Provider<ViewModelFactory> {
  private final AppModule module;
  private final Provider<GameRepository> repositoryProvider;
  private final Provider<RoundSource> roundSourceProvider;

  public ActivityHelperFactory(AppModule module, Provider<GameRepository> repositoryProvider,
      Provider<RoundSource> roundSourceProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.roundSourceProvider = roundSourceProvider;
  }

  public static ActivityHelperFactory create(AppModule module,
      Provider<GameRepository> repositoryProvider, Provider<RoundSource> roundSourceProvider) {
    return new ActivityHelperFactory(module, repositoryProvider, roundSourceProvider);
  }

  @Override
  public ViewModelFactory get() {
    // Both upstream providers are asked on every call; they return shared objects only because the
    // component wraps them in DoubleCheck.
    ViewModelFactory provided =
        module.provideViewModelFactory(repositoryProvider.get(), roundSourceProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
