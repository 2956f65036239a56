package com.ralvadex.wordsearch.wordgame.di;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements f.a.a_2<SharedPreferences> {
  private final AppModule module;
  private final f.a.a_2<Context> contextProvider;

  public SharedPreferencesFactory(AppModule module, f.a.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesFactory create(AppModule module, f.a.a_2<Context> contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }

  /**
   * Takes a fresh context from contextProvider on each call and hands it to the module. The result
   * must never be null.
   */
  @Override
  public SharedPreferences get() {
    SharedPreferences provided = module.provideSharedPreferences(contextProvider.get());
    d.a.b_2.b(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
