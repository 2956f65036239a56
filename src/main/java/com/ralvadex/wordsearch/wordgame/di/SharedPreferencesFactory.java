/*
 * Provider for SharedPreferences: it gets the context and calls
 * AppModule.provideSharedPreferences, which returns the app's default preferences. A null result
 * throws a NullPointerException. The component wraps this in DoubleCheck, so every
 * SettingsPreferences it creates shares the same instance.
 */
package com.ralvadex.wordsearch.wordgame.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesFactory implements Provider<SharedPreferences> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public SharedPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesFactory create(AppModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }

  @Override
  public SharedPreferences get() {
    SharedPreferences provided = module.provideSharedPreferences(contextProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
