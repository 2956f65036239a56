/*
 * Holds a word's id and found flag, set once by the constructor and read-only afterwards.
 */
package com.ralvadex.wordsearch.wordgame.model;

public class WordEntry {

	int id;
	boolean found;

	public WordEntry(int id, boolean found, String label, int score) {
		this.id = id;
		this.found = found;
	}

	public int getId() {
		return id;
	}

	public boolean isFound() {
		return found;
	}

}
