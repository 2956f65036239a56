/*
 * Gives typed, read-only access to settings held in a SharedPreferences, with each key name taken
 * from a string resource when an instance is built. Boolean getters return the stored value or a
 * fixed default. The default is true for auto-scale, delete-after-finish, music, sound and theme,
 * and false for dark mode, fullscreen, grayscale and grid lines.
 */
package com.ralvadex.wordsearch.wordgame.activites.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.customlayouts.GridLayoutKit;

public class SettingsPreferences {
    /**
     * The key fields are static, so each constructor call overwrites them for every instance, and
     * all instances read the keys set by the most recent one.
     */
    private static String showGridLineKey;
    private static String snapToGridKey;
    private static String soundKey, musicKey, darkKey, themeKey, deleteAfterFinishKey, fullscreenKey,
            autoScaleKey, grayscaleKey;

    private static String snapToGridDefault;

    private SharedPreferences prefs;

    public SettingsPreferences(Context context, SharedPreferences prefs) {
        this.prefs = prefs;
        showGridLineKey = context.getString(R.string.pref_showGridLine);
        snapToGridKey = context.getString(R.string.pref_snapToGrid);
        soundKey = context.getString(R.string.pref_enableSound);
        musicKey = context.getString(R.string.pref_enableMusic);
        darkKey = context.getString(R.string.pref_enableDark);
        themeKey = context.getString(R.string.pref_enableTheme);
        deleteAfterFinishKey = context.getString(R.string.pref_deleteAfterFinish);
        fullscreenKey = context.getString(R.string.pref_enableFullscreen);
        autoScaleKey = context.getString(R.string.pref_autoScaleGrid);
        String reverseMatchingKey = context.getString(R.string.pref_reverseMatching);
        grayscaleKey = context.getString(R.string.pref_grayscale);
        snapToGridDefault = context.getString(R.string.snap_to_grid_def_val);
    }

    public boolean isAutoScaleGrid() {
        return prefs.getBoolean(autoScaleKey, true);
    }

    public boolean isDeleteAfterFinish() {
        return prefs.getBoolean(deleteAfterFinishKey, true);
    }

    public boolean isDarkMode() {
        return prefs.getBoolean(darkKey, false);
    }

    public boolean isFullscreen() {
        return prefs.getBoolean(fullscreenKey, false);
    }

    public boolean isMusicEnabled() {
        return prefs.getBoolean(musicKey, true);
    }

    public boolean isSoundEnabled() {
        return prefs.getBoolean(soundKey, true);
    }

    public boolean isThemeEnabled() {
        // With no stored value this returns true, so SettingsActivity.updateBackground draws
        // bg_setting.
        return prefs.getBoolean(themeKey, true);
    }

    public GridLayoutKit.SnapMode getSnapToGridMode() {

        // valueOf needs the exact name of a SnapMode constant; a stored or default string that
        // matches none throws IllegalArgumentException.
        return GridLayoutKit.SnapMode.valueOf(prefs.getString(snapToGridKey, snapToGridDefault));


    }

    public boolean isGrayscale() {
        return prefs.getBoolean(grayscaleKey, false);
    }

    public boolean isShowGridLine() {
        return prefs.getBoolean(showGridLineKey, false);
    }
}
