/*
 * Writes the settings into BaseActivity's package-private field, which this helper can reach
 * because it shares the package.
 */
package com.ralvadex.wordsearch.wordgame.activites;

public final class BaseActivityInjector {
  public static void setSettings(com.ralvadex.wordsearch.wordgame.activites.BaseActivity target, com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences settings) {
    target.settings = settings;
  }
}
