/*
 * Base holder of an integer id and a text label, both freely settable; the no-argument constructor
 * chains to the full one, giving id -1 and empty text.
 */
package com.ralvadex.wordsearch.wordgame.model;

public class Labeled {
    private int id;
    private String text;

    public int getId() {
        return this.id;
    }

    public String getText() {
        return this.text;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Labeled() {
        this(-1, "");
    }

    public Labeled(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
