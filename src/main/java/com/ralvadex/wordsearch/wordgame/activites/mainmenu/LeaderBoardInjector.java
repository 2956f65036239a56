/*
 * Static setters that write a SoundPlayer and SettingsPreferences directly into
 * LeaderBoardActivity fields, so those fields must stay visible to this package.
 */
package com.ralvadex.wordsearch.wordgame.activites.mainmenu;

import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;

public final class LeaderBoardInjector {

    public static void setSoundPlayer(final LeaderBoardActivity activity, final SoundPlayer soundPlayer) {
        activity.soundPlayer = soundPlayer;
    }
    /**
     * Runs independently of setSoundPlayer and checks nothing, so passing null writes null into
     * the field.
     */
    public static void setSettings(final LeaderBoardActivity activity, final SettingsPreferences settingsPrefs) {
        activity.settingsPrefs = settingsPrefs;
    }
}
