/*
 * Plays short game sounds from a SoundPool that the constructor fills once, with one sample per
 * Sound constant keyed by that constant's ordinal. play checks the settings on every call, so
 * muting takes effect without reloading.
 */
package com.ralvadex.wordsearch.wordgame.activites;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;

public class SoundPlayer {

  public enum Sound {
    Correct,
    Wrong,
    Click,
    Sa,
    Re,
    Ga,
    Ma,
    Pa,
    Dha,
    Ni,
    Saa,
    Unlocked

  }

  private SettingsPreferences settings;
  private SoundPool soundPool;
  private SparseIntArray sounds;

  public SoundPlayer(Context context, SettingsPreferences settings) {
    this.settings = settings;
    loadSounds(context);
  }

  private void loadSounds(Context context) {
    // At most two sounds play at once. SoundPool loads samples asynchronously, so a play call made
    // right after construction may be silent.
    soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

    // All twelve constants get an entry here; a constant added without a put here would look up
    // the default value 0.
    sounds = new SparseIntArray();
    sounds.put(Sound.Correct.ordinal(), soundPool.load(context, R.raw.correct, 1));
    sounds.put(Sound.Wrong.ordinal(), soundPool.load(context, R.raw.wrong, 1));
    sounds.put(Sound.Click.ordinal(), soundPool.load(context, R.raw.click, 1));
    sounds.put(Sound.Sa.ordinal(), soundPool.load(context, R.raw.m1, 1));
    sounds.put(Sound.Re.ordinal(), soundPool.load(context, R.raw.m2, 1));
    sounds.put(Sound.Ga.ordinal(), soundPool.load(context, R.raw.m3, 1));
    sounds.put(Sound.Ma.ordinal(), soundPool.load(context, R.raw.m4, 1));
    sounds.put(Sound.Pa.ordinal(), soundPool.load(context, R.raw.m5, 1));
    sounds.put(Sound.Dha.ordinal(), soundPool.load(context, R.raw.m6, 1));
    sounds.put(Sound.Ni.ordinal(), soundPool.load(context, R.raw.m7, 1));
    sounds.put(Sound.Saa.ordinal(), soundPool.load(context, R.raw.m8, 1));
    sounds.put(Sound.Unlocked.ordinal(), soundPool.load(context, R.raw.unlocked, 1));
  }

  public void play(Sound sound) {
    if (settings.isSoundEnabled()) {
      // Plays at full volume on both channels, with priority 0, no loop and normal rate.
      soundPool.play(sounds.get(sound.ordinal()), 1, 1, 0, 0, 1);
    }
  }
}
