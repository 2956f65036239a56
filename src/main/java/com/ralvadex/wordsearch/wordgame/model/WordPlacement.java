/*
 * Plain mutable record filled through setters and handed back by GameRepository's placement
 * callbacks. Its equals and hashCode use the same six fields, so changing any of them except label
 * after putting an instance in a HashSet or HashMap makes it unfindable there.
 */
package com.ralvadex.wordsearch.wordgame.model;

import java.util.Objects;

/**
 * One saved round's summary: its id, name, duration, grid size, word count and mode label.
 */
public class WordPlacement {
    private int index;
    private String name;
    private int duration;
    private int rowCount;
    private int colCount;
    private int wordCount;
    private String label;

    public String getLabel() {
        return this.label;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getColCount() {
        return this.colCount;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Equality covers index, name, duration, grid size and word count, and leaves label out. This
     * side's name must be set, or the comparison throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof WordPlacement))
            return false;
        WordPlacement other = (WordPlacement) obj;

        // The name is compared with String.equals, so case matters, and a null name on the other
        // side gives false.
        return this.index == other.index
                && this.name.equals(other.name)
                && this.duration == other.duration
                && this.colCount == other.colCount
                && this.rowCount == other.rowCount
                && this.wordCount == other.wordCount;
    }

    /**
     * Hashes exactly the fields equals compares, so equal placements get equal hashes;
     * Objects.hash tolerates a null name, unlike equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(index, name, duration, colCount, rowCount, wordCount);
    }

    public String getName() {
        return this.name;
    }

    public int getWordCount() {
        return this.wordCount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

}
