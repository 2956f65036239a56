/*
 * Empty class with no fields or methods; it only provides a type name.
 */
package com.ralvadex.wordsearch.wordgame.storage;

public class Marker {

}
