package com.ralvadex.wordsearch.wordgame.activites.mainmenu;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.storage.GameRepository;
import com.ralvadex.wordsearch.wordgame.storage.Marker;

import java.util.List;

public class MainMenuViewModel extends ViewModel {
/* Loads persistent and transient data to be displayed in {@link MainActivity} */
    private GameRepository repository;
    /**
     * Filled only through postItems when loadItems completes. Observers get the whole list each
     * time.
     */
    private MutableLiveData<List<WordPlacement>> items;
    private MutableLiveData<List<Object>> objectData;
    /* Constructs {@code MainMenuViewModel} object.
     * @param marker unused
     * @param repository repository containing saved game sessions
     */
    public MainMenuViewModel(final Marker marker, final GameRepository repository) {
        this.repository = repository;

        objectData = new MutableLiveData<>();
        items = new MutableLiveData<>();

    }


    /**
     * The raw List parameter means element types are not checked here.
     */
    private void postItems(List items) {
        this.items.setValue(items);
    }


    /**
     * remove games from list
     *
     * @param placement game to remove
     */
    public void deleteItem(final WordPlacement placement) {
        // Deletes by the placement's index and then reloads, so observers receive the list without
        // the removed game.
        repository.deleteSession(placement.getIndex());
        loadItems();
    }

    public LiveData<List<WordPlacement>> getItems() {
        return items;
    }



    public LiveData<List<Object>> getObjectItems() {
        return objectData;
    }

    public void loadItems() {
        repository.loadAllPlacements(sessions -> postItems(sessions));


    }
}
