package com.ralvadex.wordsearch.wordgame.activites;

/**
 * Writes LevelActivity's injected fields directly. Each must run before the activity reads that
 * field.
 */
public final class LevelActivityInjector {
  public static void setSettings(com.ralvadex.wordsearch.wordgame.activites.LevelActivity target, com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences settings2) {
    target.settings2 = settings2;
  }
  /**
   * The SoundPlayer is stored in the field named tracker.
   */
  public static void setSoundPlayer(com.ralvadex.wordsearch.wordgame.activites.LevelActivity target, com.ralvadex.wordsearch.wordgame.activites.SoundPlayer tracker) {
    target.tracker = tracker;
  }
  public static void setViewModelFactory(com.ralvadex.wordsearch.wordgame.activites.LevelActivity target, com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
