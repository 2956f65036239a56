package com.ralvadex.wordsearch.wordgame.model;

import java.util.Objects;

/**
 * One word's placement in the grid, from its start cell to its end cell.
 */
public class WordPlacement {
    private int index;
    private String word;
    private int startRow;
    private int startCol;
    private int endRow;
    private int endCol;
    private String label;

    public String getLabel() {
        return this.label;
    }

    public int getStartRow() {
        return this.startRow;
    }

    public int getEndRow() {
        return this.endRow;
    }

    public int getStartCol() {
        return this.startCol;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Equality covers index, word and both end cells, and leaves label out. This side's word must
     * be set, or the comparison throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof WordPlacement))
            return false;
        WordPlacement other = (WordPlacement) obj;

        return this.index == other.index
                && this.word.equals(other.word)
                && this.startRow == other.startRow
                && this.endRow == other.endRow
                && this.startCol == other.startCol
                && this.endCol == other.endCol;
    }

    @Override
    public int hashCode() {
        return Objects.hash(index, word, startRow, endRow, startCol, endCol);
    }

    public String getWord() {
        return this.word;
    }

    public int getEndCol() {
        return this.endCol;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public void setStartCol(int startCol) {
        this.startCol = startCol;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setEndCol(int endCol) {
        this.endCol = endCol;
    }

}
