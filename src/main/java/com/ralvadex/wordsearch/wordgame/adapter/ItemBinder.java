/*
 * Pairs a model class with a factory and binder for RecyclerView holders; matches accepts an item
 * whose runtime class is the model class or a subclass, so the item must not be null.
 */
package com.ralvadex.wordsearch.wordgame.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemBinder<T, VH extends RecyclerView.ViewHolder> {

    private Class<T> modelClass;

    public ItemBinder(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    public abstract VH createViewHolder(ViewGroup parent);

    public abstract void bind(T item, VH holder);

    public final boolean matches(Object item) {
        return modelClass.isAssignableFrom(item.getClass());
    }

    public int getTypeId() {
        // The view type id is the hash of the model class's full name.
        return modelClass.getName().hashCode();
    }
}
