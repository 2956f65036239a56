/*
 * Static setters that assign the settings, the sound player and the view-model factory straight
 * into LevelActivity's fields, one field per method, with no checks.
 */
package com.ralvadex.wordsearch.wordgame.activites;

public final class LevelActivityInjector {
  /**
   * Fills the field named settingsPreferences, not settings as in BaseActivityInjector.
   */
  public static void setSettings(com.ralvadex.wordsearch.wordgame.activites.LevelActivity target, com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences settingsPreferences) {
    target.settingsPreferences = settingsPreferences;
  }
  /**
   * The SoundPlayer is stored in the field named soundPlayer.
   */
  public static void setSoundPlayer(com.ralvadex.wordsearch.wordgame.activites.LevelActivity target, com.ralvadex.wordsearch.wordgame.activites.SoundPlayer soundPlayer) {
    target.soundPlayer = soundPlayer;
  }
  /**
   * Null is accepted and stored as is.
   */
  public static void setViewModelFactory(com.ralvadex.wordsearch.wordgame.activites.LevelActivity target, com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
