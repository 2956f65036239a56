/*
 * Builds the settings list from prefs_main and attaches a change listener to six check boxes. Each
 * listener plays the click sound through the host SettingsActivity and accepts the change by
 * returning true. The dark and theme boxes are kept mutually exclusive: turning one on unchecks
 * the other, and a change to either one restarts the host so the background is drawn again. The
 * fragment must be hosted by SettingsActivity, since every listener casts requireActivity to it.
 */
package com.ralvadex.wordsearch.wordgame.activites.settings;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;

public class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        addPreferencesFromResource(R.xml.prefs_main);

        // Each key must exist in prefs_main as a MyCheckBox. A missing key gives null and fails at
        // setOnPreferenceChangeListener, and a different preference type fails the cast.
        darkCheckBox = getPreferenceScreen().findPreference("enableDark");
        themeCheckBox = getPreferenceScreen().findPreference("enableTheme");
        soundCheckBox = getPreferenceScreen().findPreference("enableSound");
        musicCheckBox = getPreferenceScreen().findPreference("enableMusic");
        grayscaleCheckBox = getPreferenceScreen().findPreference("grayscale");
        gridLineCheckBox = getPreferenceScreen().findPreference("showGridLine");

        darkCheckBox
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                        ((SettingsActivity) SettingsFragment.this.requireActivity()).soundPlayer.play(SoundPlayer.Sound.Click);
                        // A null or non-Boolean value counts as false. Example: turning dark mode
                        // on while the theme is on unchecks the theme and restarts. Turning dark
                        // mode off leaves the theme box alone but still restarts.
                        final Boolean enabled = (newValue instanceof Boolean ? (Boolean) newValue : false);
                        if (enabled) {
                            themeCheckBox.setChecked(false);
                        }
                        ((SettingsActivity) SettingsFragment.this.requireActivity()).restartActivity();
                        // Returning true lets the preference store the new value; returning false
                        // would reject it.
                        return true;
                    }
                });

        themeCheckBox
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                        ((SettingsActivity) SettingsFragment.this.requireActivity()).soundPlayer.play(SoundPlayer.Sound.Click);
                        final Boolean enabled = (newValue instanceof Boolean ? (Boolean) newValue : false);
                        if (enabled) {//if theme is changed then disabled night mode
                            darkCheckBox.setChecked(false);
                        }
                        ((SettingsActivity) SettingsFragment.this.requireActivity()).restartActivity();
                        return true;
                    }
                });
        // Sound, music, grayscale and grid-line changes only play the click; nothing here restarts
        // the screen or rereads them.
        soundCheckBox
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                        ((SettingsActivity) SettingsFragment.this.requireActivity()).soundPlayer.play(SoundPlayer.Sound.Click);
                        return true;
                    }
                });
        musicCheckBox
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                        ((SettingsActivity) SettingsFragment.this.requireActivity()).soundPlayer.play(SoundPlayer.Sound.Click);
                        return true;
                    }
                });
        grayscaleCheckBox
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                        ((SettingsActivity) SettingsFragment.this.requireActivity()).soundPlayer.play(SoundPlayer.Sound.Click);
                        return true;
                    }
                });
        gridLineCheckBox
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                        ((SettingsActivity) SettingsFragment.this.requireActivity()).soundPlayer.play(SoundPlayer.Sound.Click);
                        return true;
                    }
                });

    }

    /**
     * Assigned in onCreatePreferences; the dark and theme listeners use these fields to uncheck
     * each other.
     */
    MyCheckBox darkCheckBox,themeCheckBox,musicCheckBox,soundCheckBox,grayscaleCheckBox,gridLineCheckBox;

}
