package com.ralvadex.wordsearch.wordgame.model;

import java.util.List;

/**
 * Each constructor fills only its own fields. The path form leaves id 0 and name and words null.
 */
public class Category {
	int id;
	String name;
	String path;
	List<WordEntry> words;

	public Category(String path) {
		this.path = path;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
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
