// Stand-in for Google Play Games Services (play-services-games), which no registry serves.
package com.google.android.gms.games;

/**
 * A loaded value; null when there is nothing to load (e.g. no score of the player on a board).
 */
public class AnnotatedData<T> {
    private final T data;

    AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
