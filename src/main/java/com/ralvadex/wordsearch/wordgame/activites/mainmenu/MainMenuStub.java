/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralvadex.wordsearch.wordgame.activites.mainmenu;

public class MainMenuStub {
}
