/*
 * A RecyclerView adapter over a mixed list of objects that, for each item, picks the first
 * ItemBinder in its list whose matches accepts it. That binder's type id becomes the view type,
 * and the same binder creates and fills the holder. There are two binders: MainMenuStub items are
 * drawn as the header row and WordPlacement items as rounds, and clicks on rounds go to the
 * Listener given to the constructor. An item that matches neither binder throws
 * IllegalArgumentException as soon as its type or binding is asked for.
 */
package com.ralvadex.wordsearch.wordgame.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainMenuStub;
import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved rounds under a header row. A MainMenuStub item is the header (the column titles), and each
 * WordPlacement is a round summary: mode, time, grid size and word count, with a delete control.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class GameHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Implemented by the screen that owns the list: onItemClick fires for a tap anywhere on a
    // round row, and onDeleteClick for a tap on its delete view.
    public interface Listener {
        void onItemClick(WordPlacement item);

        void onDeleteClick(WordPlacement item);
    }

    // Held as plain objects; every entry has to match one of the binders.
    private final List<Object> items = new ArrayList<>();
    // Searched in order and the first match wins, so the header binder is checked before the round
    // binder.
    private final List<ItemBinder> binders = new ArrayList<>();

    public GameHistoryAdapter(Listener listener) {
        binders.add(new HeaderBinder());
        binders.add(new RoundBinder(listener));
    }

    /**
     * Copies the list, so a later addItem does not change the caller's list.
     */
    public void setItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    // Notifies only the inserted position; position must lie between 0 and the current size, or
    // the list throws IndexOutOfBoundsException.
    public void addItem(int position, Object item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    // A linear search over the binders; for example, a String item matches neither and throws.
    private ItemBinder binderFor(Object item) {
        for (ItemBinder binder : binders) {
            if (binder.matches(item)) return binder;
        }
        throw new IllegalArgumentException("No binder for " + item);
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder later maps this id back to a binder by looking for the first binder
        // with that same id.
        return binderFor(items.get(position)).getTypeId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The reverse of getItemViewType: the binder is found from its view type, because no item
        // is passed in here.
        for (ItemBinder binder : binders) {
            if (binder.getTypeId() == viewType) return binder.createViewHolder(parent);
        }
        throw new IllegalArgumentException("No binder for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The binder is chosen again from the item itself rather than from the holder.
        Object item = items.get(position);
        binderFor(item).bind(item, holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // One holder class serves both binders, and both inflate the item_history row.
    static class RoundHolder extends RecyclerView.ViewHolder {
        TextView mode, time, size, words;
        View delete;

        RoundHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
            mode = itemView.findViewById(R.id.history_mode);
            time = itemView.findViewById(R.id.history_time);
            size = itemView.findViewById(R.id.history_size);
            words = itemView.findViewById(R.id.history_words);
            delete = itemView.findViewById(R.id.history_delete);
        }
    }

    /**
     * The header uses the round row's layout, so its titles line up with the columns below.
     */
    static class HeaderBinder extends ItemBinder<MainMenuStub, RoundHolder> {
        HeaderBinder() {
            super(MainMenuStub.class);
        }

        @Override
        public RoundHolder createViewHolder(ViewGroup parent) {
            return new RoundHolder(parent);
        }

        @Override
        public void bind(MainMenuStub item, RoundHolder holder) {
            holder.mode.setText(R.string.history_mode);
            holder.time.setText(R.string.history_time);
            holder.size.setText(R.string.history_grid);
            holder.words.setText(R.string.history_words);
            // INVISIBLE rather than GONE keeps the delete column's width, so the header titles
            // stay over their columns.
            holder.delete.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A round summary: label is the mode, startRow the duration in seconds, startCol x endRow the
     * grid and endCol the word count.
     */
    static class RoundBinder extends ItemBinder<WordPlacement, RoundHolder> {
        private final Listener listener;

        RoundBinder(Listener listener) {
            super(WordPlacement.class);
            this.listener = listener;
        }

        @Override
        public RoundHolder createViewHolder(ViewGroup parent) {
            return new RoundHolder(parent);
        }

        @Override
        public void bind(WordPlacement item, RoundHolder holder) {
            holder.mode.setText(item.getLabel());
            holder.time.setText(TimeFormatter.format(item.getDuration()));
            // The size text comes from the history_size string, filled with the row count and then
            // the column count.
            holder.size.setText(holder.itemView.getContext().getString(R.string.history_size, item.getRowCount(), item.getColCount()));
            holder.words.setText(String.valueOf(item.getWordCount()));
            // Listeners are set again on every bind, so a recycled row reports the item it is
            // showing now and not the one it showed before.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
            holder.delete.setOnClickListener(v -> listener.onDeleteClick(item));
        }
    }
}
