/*
 * Storage contract for saved rounds and their placement summaries. Writes return directly,
 * saveSession with a long, while every read hands its result to a nested single-method callback
 * instead of returning it, so an implementation may deliver results after the call returns.
 */
package com.ralvadex.wordsearch.wordgame.storage;

import com.ralvadex.wordsearch.wordgame.model.Word;
import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.storage.round.GameRound;

import java.util.List;

public interface GameRepository {
    public interface SessionCallback {
        void onSession(GameRound session);
    }

    public interface PlacementsCallback {
        void onPlacements(List<WordPlacement> placements);
    }

    public interface PlacementCallback {
        void onPlacement(WordPlacement placement);
    }

    public void clearAll();

    public void deleteSession(int id);

    public void updateDuration(int roundId, int duration);

    public long saveSession(GameRound session);

    public void fetchSession(int id, SessionCallback callback);

    public void onWordFound(Word word);

    public void loadAllPlacements(PlacementsCallback callback);

    public void fetchPlacement(int id, PlacementCallback callback);
}
