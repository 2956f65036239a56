/*
 * Gives the ViewModelProvider the ready-made view model instances passed to its constructor
 * instead of creating new ones, so each request for a class returns that same object.
 */
package com.ralvadex.wordsearch.wordgame.activites;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ralvadex.wordsearch.wordgame.activites.gamehistory.GameHistoryViewModel;
import com.ralvadex.wordsearch.wordgame.activites.gameover.GameOverViewModel;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameViewModel;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainMenuViewModel;

public class ViewModelFactory implements ViewModelProvider.Factory {

  private GameOverViewModel gameOverViewModel;
  private GameViewModel gamePlayViewModel;
  private MainMenuViewModel mainMenuViewModel;
  private GameHistoryViewModel gameHistoryViewModel;
  private ListViewModel listViewModel;

  public ViewModelFactory(GameOverViewModel gameOverViewModel, GameViewModel gamePlayViewModel,
      MainMenuViewModel mainMenuViewModel, GameHistoryViewModel gameHistoryViewModel,
      ListViewModel listViewModel) {
    this.gameOverViewModel = gameOverViewModel;
    this.gamePlayViewModel = gamePlayViewModel;
    this.mainMenuViewModel = mainMenuViewModel;
    this.gameHistoryViewModel = gameHistoryViewModel;
    this.listViewModel = listViewModel;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // isAssignableFrom is true when modelClass is the listed class or a supertype of it, so branch
    // order decides overlaps: a request for ViewModel.class itself returns gameOverViewModel from
    // the first branch.
    if (modelClass.isAssignableFrom(GameOverViewModel.class)) {
      // This is an unchecked cast; the branch test above ensures the instance fits T.
      return (T) gameOverViewModel;
    } else if (modelClass.isAssignableFrom(GameViewModel.class)) {
      return (T) gamePlayViewModel;
    } else if (modelClass.isAssignableFrom(MainMenuViewModel.class)) {
      return (T) mainMenuViewModel;
    } else if (modelClass.isAssignableFrom(ListViewModel.class)) {
      return (T) listViewModel;
    } else if (modelClass.isAssignableFrom(GameHistoryViewModel.class)) {
      return (T) gameHistoryViewModel;
    } else {
      // Any class outside the five listed ends here with an IllegalArgumentException.
      throw new IllegalArgumentException("Unknown view model");
    }
  }
}
