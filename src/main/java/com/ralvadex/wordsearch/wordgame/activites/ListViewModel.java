/*
 * Exposes game history and adapter items as read-only LiveData over mutable holders that start
 * empty, so observers get no value until one is set.
 */
package com.ralvadex.wordsearch.wordgame.activites;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.storage.GameRepository;
import com.ralvadex.wordsearch.wordgame.storage.Marker;

import java.util.List;

public class ListViewModel extends ViewModel {

  private GameRepository repository;

  private MutableLiveData<List<WordPlacement>> gameHistory;

  private MutableLiveData<List<Object>> adapterItems;

  /**
   * Only the repository is kept, and both holders start with no value.
   */
  public ListViewModel(Marker marker, GameRepository gameRepository) {
    this.repository = gameRepository;
    this.adapterItems = new MutableLiveData<>();
    this.gameHistory = new MutableLiveData<>();
  }

  public LiveData<List<WordPlacement>> getGameHistory() {
    return gameHistory;
  }

  public LiveData<List<Object>> getAdapterItems() {
    return adapterItems;
  }
}
