package com.ralvadex.wordsearch.wordgame.util;

/**
 * Converts between a data model A and its board-side form B, in both directions.
 */
public abstract class Mapper<A, B> {
    public abstract B toBoardState(A source);

    public abstract A toDataModel(B source);
}
