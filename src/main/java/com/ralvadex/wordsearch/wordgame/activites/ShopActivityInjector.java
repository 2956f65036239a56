/*
 * Assigns the SoundPlayer straight into ShopActivity's package-private field; this class sets no
 * other field.
 */
package com.ralvadex.wordsearch.wordgame.activites;

public final class ShopActivityInjector {
  public static void setSoundPlayer(com.ralvadex.wordsearch.wordgame.activites.ShopActivity target, com.ralvadex.wordsearch.wordgame.activites.SoundPlayer soundPlayer) {
    target.soundPlayer = soundPlayer;
  }

}
