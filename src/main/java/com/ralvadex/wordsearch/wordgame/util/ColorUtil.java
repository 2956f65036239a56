package com.ralvadex.wordsearch.wordgame.util;

import android.graphics.Color;

import java.util.Random;

/**
 * Small helpers for random selection colours and for matching a selection read backwards.
 */
public class ColorUtil {
    private static final Random random = new Random();

    /**
     * An opaque colour whose red, green and blue parts each lie below max.
     */
    public static int randomUpTo(int max) {
        return Color.rgb(random.nextInt(max), random.nextInt(max), random.nextInt(max));
    }

    public static int randomColor(int max) {
        return randomUpTo(max);
    }

    /**
     * The label read backwards, so a word selected from its last letter still matches.
     */
    public static String reverse(String label) {
        return new StringBuilder(label).reverse().toString();
    }
}
