package com.ralvadex.wordsearch.wordgame.model;

import java.util.List;

/**
 * Each constructor fills only its own fields. The hint form leaves id 0 and name and words null.
 */
public class Category {
	int id;
	String name;
	String hint;
	List<WordEntry> words;

	public Category(String hint) {
		this.hint = hint;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getHint() {
		return hint;
	}

	public List<WordEntry> getWords() {
		return words;
	}

	public Category(int id, String name, List<WordEntry> words) {
		super();
		this.id = id;
		this.name = name;
		this.words = words;
	}

}
