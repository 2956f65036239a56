/*
 * Provider for the RoundSource: it passes the context from its provider to
 * ServiceModule.provideStorage, which builds a PreferenceStorage. A null result throws a
 * NullPointerException. DaggerAppComponent wraps this in DoubleCheck, so GameViewModel receives
 * one shared instance.
 */
package com.ralvadex.wordsearch.wordgame.di;

import android.content.Context;

import com.ralvadex.wordsearch.wordgame.storage.RoundSource;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StorageFactory implements Provider<RoundSource> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public StorageFactory(ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static StorageFactory create(ServiceModule module, Provider<Context> contextProvider) {
    return new StorageFactory(module, contextProvider);
  }

  @Override
  public RoundSource get() {
    RoundSource provided = module.provideStorage(contextProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
