/*
 * Holds the saved word placements shown on the game history screen and publishes them as LiveData.
 * Loading asks the repository for every placement and publishes the result through a callback.
 * Deleting removes one session by its index and then reloads. Clearing publishes an empty list
 * without reloading.
 */
package com.ralvadex.wordsearch.wordgame.activites.gamehistory;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.storage.GameRepository;

import java.util.ArrayList;
import java.util.List;

public class GameHistoryViewModel extends ViewModel {
    private GameRepository repository;
    private MutableLiveData<List<WordPlacement>> items;

    public GameHistoryViewModel(GameRepository gameRepository) {
        this.repository = gameRepository;
        items = new MutableLiveData<>();
    }
    private void postItems(List<WordPlacement> items){
        // LiveData.setValue must run on the main thread, so the repository callback in loadItems
        // has to arrive there.
        this.items.setValue(items);
    }

    public void clearHistory() {
        this.repository.clearAll();
        items.setValue(new ArrayList<>());
    }

    public void deleteItem(WordPlacement wordPlacement) {
        this.repository.deleteSession(wordPlacement.getIndex());
        loadItems();
    }

    public LiveData<List<WordPlacement>> getItems() {
        return items;
    }

    public void loadItems() {
        repository.loadAllPlacements(items -> postItems(items));
    }
}
