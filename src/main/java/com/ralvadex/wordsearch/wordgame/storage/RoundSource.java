package com.ralvadex.wordsearch.wordgame.storage;

import com.ralvadex.wordsearch.wordgame.model.Labeled;

import java.util.List;

/**
 * Returns the labeled words offered by this source.
 */
public interface RoundSource {
    List<Labeled> getWords();
}
