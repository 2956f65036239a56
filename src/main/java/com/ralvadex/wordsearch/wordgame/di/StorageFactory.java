package com.ralvadex.wordsearch.wordgame.di;

import android.content.Context;

import com.ralvadex.wordsearch.wordgame.storage.RoundSource;

public final class StorageFactory implements f.a.a_2<RoundSource> {
  private final ServiceModule module;

  private final f.a.a_2<Context> contextProvider;

  public StorageFactory(ServiceModule module, f.a.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static StorageFactory create(ServiceModule module, f.a.a_2<Context> contextProvider) {
    return new StorageFactory(module, contextProvider);
  }

  /**
   * Each call asks the module again with a fresh context from contextProvider; the RoundSource
   * must never be null.
   */
  @Override
  public RoundSource get() {
    RoundSource provided = module.provideStorage(contextProvider.get());
    d.a.b_2.b(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
