/*
 * A plain holder for one stored round, filled field by field through its setters and read back
 * through its getters. GameRoundMapper fills it from a Puzzle and rebuilds a Puzzle from it, and
 * AppStartTest.saveRound fills one by hand before SqliteRoundStore saves it.
 */
package com.ralvadex.wordsearch.wordgame.storage.round;

import com.ralvadex.wordsearch.wordgame.model.Word;

import java.util.ArrayList;
import java.util.List;

/**
 * One saved round as stored in game_round, with its words from used_words. The grid is kept as
 * the text of Grid.toString: rows joined by ','.
 */
public class GameRound {
    private int id;
    private String name;
    private int duration;
    private int gridRowCount;
    private int gridColCount;
    /**
     * GameRoundMapper.toPuzzle splits this on ',' and copies each piece into the grid row of the
     * same index, so the number of pieces and their lengths must fit gridRowCount and
     * gridColCount.
     */
    private String gridData;
    private String category;
    /**
     * Starts as an empty list, so a caller such as saveRound can add words without setting a list
     * first; setWords replaces the list instead of adding to it.
     */
    private List<Word> words = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getGridRowCount() {
        return gridRowCount;
    }

    public void setGridRowCount(int gridRowCount) {
        this.gridRowCount = gridRowCount;
    }

    public int getGridColCount() {
        return gridColCount;
    }

    public void setGridColCount(int gridColCount) {
        this.gridColCount = gridColCount;
    }

    public String getGridData() {
        return gridData;
    }

    public void setGridData(String gridData) {
        this.gridData = gridData;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<Word> getWords() {
        return words;
    }

    public void setWords(List<Word> words) {
        this.words = words;
    }
}
