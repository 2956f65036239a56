package com.ralvadex.wordsearch.wordgame.storage;

import java.util.ArrayList;

public class WordCategory {
    String name;
    ArrayList<String> words;


    /**
     * Keeps the given list itself, so later edits to it show through getWords.
     */
    public WordCategory(String name, ArrayList<String> words) {
        this.name = name;
        this.words = words;
    }

    public ArrayList<String> getWords() {
        return words;
    }

    public String getName() {
        return name;
    }
}
