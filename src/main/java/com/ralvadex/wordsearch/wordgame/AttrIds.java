/*
 * Holds five fixed arrays of attribute resource ids for lookups elsewhere, each listed in
 * ascending numeric order. The class has no state or logic, and its public constructor makes an
 * empty instance.
 */
package com.ralvadex.wordsearch.wordgame;

// Attribute resource id arrays
public final class AttrIds {
    public AttrIds() {
    }

    public static final int[] attrsPair = {
            2130968835,
            2130968838,
    };
    public static final int[] attrsQuad = {
            2130968834,
            2130968837,
            2130968940,
            2130968942,
    };

    /**
     * Contains every id in attrsPair, attrsQuad and attrsSmall, but only two of the six ids in
     * attrsSix.
     */
    public static final int[] attrsAll = {
            2130968834,
            2130968835,
            2130968836,
            2130968837,
            2130968838,
            2130968937,
            2130968938,
            2130968940,
            2130968942,
            2130969090,
            2130969103,
    };

    public static final int[] attrsSmall = {
            2130968937,
            2130968938,
    };
    public static final int[] attrsSix = {
            2130968857,
            2130969061,
            2130969090,
            2130969102,
            2130969103,
            2130969104,
    };
}
