/*
 * Holds one puzzle round: its id, name, duration, subtitle, grid and the list of Words to find.
 * Progress lives in the words themselves: findAndMarkWord flips a matching word's found flag and
 * stores its span, and countFound and isComplete read those flags back. The list is shared by
 * reference, so words added or marked are seen by every holder of it.
 */
package com.ralvadex.wordsearch.wordgame.model;

import com.ralvadex.wordsearch.wordgame.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

public class Puzzle {
    private int id;
    private String name;
    private int duration;
    private Grid grid;
    private List<Word> words;
    private String subtitle;

    /**
     * The default word list is a mutable ArrayList, which addWords needs for addAll; a list passed
     * to the full constructor is stored as given.
     */
    public Puzzle() {
        this(0, "", 0, null, new ArrayList<Word>(), "");
    }

    public void addWords(List<Word> words) {
        this.words.addAll(words);
    }

    public int countFound() {
        int cnt = 0;
        for (Word word : this.words) {
            if (word.isFound()) {
                cnt++;
            }
        }
        return cnt;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getDuration() {
        return this.duration;
    }

    public Grid getGrid() {
        return this.grid;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public List<Word> getWords() {
        return this.words;
    }

    /**
     * An empty word list counts as complete at once, since 0 found equals size 0.
     */
    public boolean isComplete() {
        return countFound() == words.size();
    }

    /**
     * Marks at most one word per call: the first unfound entry in list order whose text equals the
     * label, ignoring case, or, when allowReversed is true, equals the label passed through
     * ColorUtil.reverse. It returns that word after storing the span, or null when nothing
     * matches. Found words are skipped, so two entries with the same text are marked one per call.
     */
    public Word findAndMarkWord(String label, Word.Span span, boolean allowReversed) {
        String reversedLabel = ColorUtil.reverse(label);
        for (Word word : this.words) {
            if (!word.isFound()) {
                String text = word.getText();
                // The reversed label only counts when the caller allows it
                if (text.equalsIgnoreCase(label)
                        || (text.equalsIgnoreCase(reversedLabel) && allowReversed)) {
                    word.setFound(true);
                    word.setSpan(span);
                    return word;
                }
            }
        }
        return null;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGrid(Grid grid) {
        this.grid = grid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Puzzle(int id, String name, int duration, Grid grid, List<Word> words, String subtitle) {
        this.id = id;
        this.name = name;
        this.duration = duration;
        this.grid = grid;
        this.words = words;
        this.subtitle = subtitle;
    }
}
