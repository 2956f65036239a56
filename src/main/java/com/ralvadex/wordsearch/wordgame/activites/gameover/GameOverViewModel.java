package com.ralvadex.wordsearch.wordgame.activites.gameover;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.storage.GameRepository;

/**
 * Holds the result of one finished game and passes session removal on to GameRepository.
 */
public class GameOverViewModel extends ViewModel {
    private GameRepository repository;
    private MutableLiveData<WordPlacement> resultData;

    public GameOverViewModel(GameRepository repository) {
        this.repository = repository;
        resultData = new MutableLiveData<WordPlacement>();
    }

    /**
     * Removes all stored data through clearAll.
     */
    public void clearProgress() {
        repository.clearAll();
    }

    /**
     * Deletes the stored session with this id and writes nothing.
     */
    public void deleteSession(int sessionId) {
        repository.deleteSession(sessionId);
    }

    /**
     * Return the game result
     * @return The selection result
     */
    public LiveData<WordPlacement> getResult() {
        return resultData;
    }

    /**
     * Load the current result of the selection
     * @param placementId result of the selection
     */
    public void   loadResult(int placementId) {
        // The repository gets resultData::setValue as its callback, so the loaded placement reaches the
        // observers of getResult.
        repository.fetchPlacement(placementId, resultData::setValue);
    }
}
