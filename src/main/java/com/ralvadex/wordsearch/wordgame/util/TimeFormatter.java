package com.ralvadex.wordsearch.wordgame.util;

import java.util.Locale;

/**
 * Shows a count of seconds as minutes and seconds, e.g. 75 as "1:15".
 */
public class TimeFormatter {
    public static String format(long seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
