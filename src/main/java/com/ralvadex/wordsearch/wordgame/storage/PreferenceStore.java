/*
 * Persists small game settings and counters in Android SharedPreferences, giving each value its
 * own private preference file, and each setter writes the key its matching getter reads. Each
 * accessor reopens its file from the Context passed in. The one piece of shared state is the prefs
 * field, which only the new-app pair assigns. Getters fall back to a default when nothing is
 * stored: 1 for level, max level and tutorial state, true for leaderboard and rate-us, 0 for
 * scores, coins, day and counts, and null for date, category and final level. Every setter ends
 * with apply, and several call commit first.
 */
package com.ralvadex.wordsearch.wordgame.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    /**
     * Assigned only by setShowNewApp and isNewAppShown, and holds whichever file they opened last;
     * no other method reads it.
     */
    private SharedPreferences prefs;

    /**
     * These name fields are public and not final, so reassigning one moves both its setter and its
     * getter to another file or key.
     */
    public String rateUsPrefName = "pref_name_rateus";
    public String rateUsPrefKey = "pref_key_rateus";
    public String showRateUsPrefName = "pref_name_show_rateus";
    public String showRateUsPrefKey = "pref_key_show_rateus";
    public String levelPrefName = "pref_name_level";
    public String levelPrefKey = "pref_key_level";
    public String maxLevelPrefName = "pref_name_max_level";
    public String maxLevelPrefKey = "pref_key_max_level";



    public PreferenceStore(String name, String key)
    {
    }

    /**
     * Stores the string under pref_final_lvl_key; getFinalLevel reads the same file and key, and
     * returns null until this has run once.
     */
    public void setFinalLevel(Context context,String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_final_lvl_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pref_final_lvl_key", value);
        editor.apply();
    }

    public void  setMaxLevel(Context context, int level) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(maxLevelPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(maxLevelPrefKey, level);
        // commit writes to disk synchronously on the calling thread, so the level is persisted by
        // the time this call returns.
        editor.commit();
        editor.apply();

    }

    /**
     * The file name is also used as the key; getEmail reads that same pair and returns an empty
     * string when nothing is stored.
     */
    public void setEmail(Context context,String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_name_email", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pref_name_email", value);
        editor.apply();
    }

    /**
     * Goes through commit before apply like setMaxLevel, so the flag is on disk before the method
     * returns.
     */
    public void setFirstTime(Context context, boolean firstTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("first_time_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("first_time_key", firstTime);
        editor.commit();
        editor.apply();
    }

    public void setShowRateUs(Context context, boolean isShow) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(showRateUsPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(showRateUsPrefKey, isShow);
        editor.apply();
    }

    /**
     * The parameter is a boxed Boolean, and putBoolean unboxes it, so passing null throws
     * NullPointerException before anything is written.
     */
    public void setAdult(Context context, Boolean adult) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_name_adult", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("pref_key_adult", adult);
        editor.commit();
        editor.apply();
    }

    /**
     * Writes the flag that isNewAppShown reads, and also points the prefs field at this file.
     */
    public void setShowNewApp(Context context, boolean isShow) {
        prefs = context.getSharedPreferences("pref_name_isshownewapp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_key_isshownewapp", isShow);
        editor.apply();
    }

    /**
     * Defaults to true, so the leaderboard counts as enabled until setLeaderboardEnabled(false)
     * has been stored.
     */
    public boolean isLeaderboardEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_name_leaderboard", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("pref_key_leaderboard", true);
    }

    /**
     * Each difficulty keeps its best score in a separate file, and each returns 0 when no score
     * has been saved for it.
     */
    public int getBestScoreEasy(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("best_score_name_easy", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("best_score_key_easy", 0);
    }

    public int getBestScoreHard(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("best_score_name_hard", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("best_score_key_hard", 0);
    }

    public int getBestScoreMedium(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("best_score_name_medium", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("best_score_key_medium", 0);
    }

    public int getBuyCount(Context context) {
        // Mode 0 is MODE_PRIVATE; no method in this class writes the BUY key in the SCORE file, so
        // it is read here only.
        return context.getSharedPreferences("SCORE", 0).getInt("BUY", 0);
    }


    public int getCoins(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("coin_name", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("coin_key", 0);
    }

    /**
     * Returns the string exactly as setChallengeDate stored it, with no parsing, or null before
     * the first store.
     */
    public String getChallengeDate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("challenge_date_name", Context.MODE_PRIVATE);
        return sharedPreferences.getString("challenge_date_key", null);
    }

    public int getChallengeDay(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("challenge_day_name", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("challenge_day_key", 0);
    }

    /**
     * Defaults to false, the opposite of the true defaults used by isLeaderboardEnabled and
     * isShowRateUs.
     */
    public boolean isNewAppShown(Context context) {
        prefs = context.getSharedPreferences("pref_name_isshownewapp", Context.MODE_PRIVATE);
        return prefs.getBoolean("pref_key_isshownewapp", false);
    }

    public int getLevel(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(levelPrefName, Context.MODE_PRIVATE);
        // Returns 1 when nothing is stored, so level numbering as read here starts at 1 rather
        // than 0.
        return sharedPreferences.getInt(levelPrefKey, 1);
    }

    public String getGameCategory(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_game_cat", Context.MODE_PRIVATE);
        return sharedPreferences.getString("pref_game_cat_key", null);
    }

    public String getFinalLevel(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_final_lvl_name", Context.MODE_PRIVATE);
        return sharedPreferences.getString("pref_final_lvl_key", null);
    }


    public int getMaxLevel(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(maxLevelPrefName, Context.MODE_PRIVATE);
        // Level and max level live in separate files and are written independently, so nothing in
        // this class keeps the level at or below the max.
        return sharedPreferences.getInt(maxLevelPrefKey, 1);
    }

    public String getEmail(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_name_email", Context.MODE_PRIVATE);
        return sharedPreferences.getString("pref_name_email","");
    }

    public int getRateUsCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(rateUsPrefName, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(rateUsPrefKey, 0);
    }

    /**
     * Defaults to true, so the rate-us prompt counts as wanted until setShowRateUs(false) is
     * stored.
     */
    public boolean isShowRateUs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(showRateUsPrefName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(showRateUsPrefKey, true);
    }

    /**
     * Stores the value as given; counting is up to the caller, for example reading 2 from
     * getRateUsCount and storing 3.
     */
    public void setRateUsCount(Context context, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(rateUsPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(rateUsPrefKey, value);
        editor.apply();
    }

    public void setLeaderboardEnabled(Context context, boolean isEnabled) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_name_leaderboard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("pref_key_leaderboard", isEnabled);
        editor.commit();
        editor.apply();
    }

    /**
     * Overwrites without comparing, so storing 40 over a saved 90 leaves 40; any keep-the-best
     * check has to happen before the call. The same holds for hard and medium.
     */
    public void setBestScoreEasy(Context context,int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("best_score_name_easy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("best_score_key_easy", value);
        editor.commit();
        editor.apply();
    }

    public void setBestScoreHard(Context context, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("best_score_name_hard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("best_score_key_hard", value);
        editor.commit();
        editor.apply();
    }

    public void setBestScoreMedium(Context context, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("best_score_name_medium", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("best_score_key_medium", value);
        editor.commit();
        editor.apply();
    }

    /**
     * Stores a total, not a change: to add 10 coins to 50, a caller reads getCoins and writes 60.
     */
    public void setCoins(Context context, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("coin_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("coin_key", value);
        editor.apply();
    }

    public void setChallengeDate(Context context, String date) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("challenge_date_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("challenge_date_key", date);
        editor.apply();
    }

    /**
     * Stored in its own file, apart from the challenge date, so updating one leaves the other
     * unchanged.
     */
    public void setChallengeDay(Context context, int day) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("challenge_day_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("challenge_day_key", day);
        editor.apply();
    }


    public void setLevel(Context context,int levelNumber) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(levelPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(levelPrefKey, levelNumber);
        // commit then apply, as in setMaxLevel; the level is written synchronously before return.
        editor.commit();
        editor.apply();
    }

    public void setGameCategory(Context context,String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_game_cat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pref_game_cat_key", value);
        editor.apply();
    }

    /**
     * 1 until the tutorial has been closed, which stores 0.
     */
    public int getTutorialState(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_name_tutorial", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("pref_key_tutorial", 1);
    }

    /**
     * Any int is stored and getTutorialState returns it unchanged; there is no check that it is 0
     * or 1.
     */
    public void setTutorialState(Context context, int state) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_name_tutorial", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("pref_key_tutorial", state);
        editor.apply();
    }
}
