package com.ralvadex.wordsearch.wordgame.storage;

import java.util.ArrayList;

public class WordCategory {
    String name;
    ArrayList<String> titles;


    /**
     * Keeps the given list itself, so later edits to it show through getTitles.
     */
    public WordCategory(String name, ArrayList<String> titles) {
        this.name = name;
        this.titles = titles;
    }

    public ArrayList<String> getTitles() {
        return titles;
    }

    public String getName() {
        return name;
    }
}
