/*
 * Shows the saved rounds that GameHistoryViewModel emits in a RecyclerView, with a header row
 * always put in front of them, and hands taps and deletes back to the view model or on to
 * GameActivity. onCreate binds the views and injects the factory before it builds the adapter and
 * the view model, because both steps read those fields. Each list the view model emits rebuilds
 * the whole adapter through showItems, so delete and clear change the screen only by way of a new
 * emitted list.
 */
package com.ralvadex.wordsearch.wordgame.activites.gamehistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.SearchWordApplication;
import com.ralvadex.wordsearch.wordgame.activites.BaseActivity;
import com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainMenuStub;
import com.ralvadex.wordsearch.wordgame.adapter.GameHistoryAdapter;
import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved rounds, newest first. A tap resumes the round, a row's delete removes it, and the
 * delete button clears them all.
 */
public class GameHistoryActivity extends BaseActivity implements GameHistoryAdapter.Listener {
    /**
     * Read when the view model is created, so it has to be in place after the inject call and
     * before that line.
     */
    ViewModelFactory viewModelFactory;
    /**
     * Shown only when there are no rounds; btnDelete is shown in exactly the opposite case.
     */
    TextView mTextEmpty;
    Button btnDelete;
    RecyclerView mRecyclerView;
    private GameHistoryViewModel viewModel;
    private GameHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_history);
        // Must come before any of the view fields are used below.
        ButterKnife.bind(this);
        ((SearchWordApplication) getApplication()).getAppComponent().inject(this);

        adapter = new GameHistoryAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // The factory supplies the view model's dependencies, and the observer is tied to this
        // activity's lifecycle.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(GameHistoryViewModel.class);
        viewModel.getItems().observe(this, this::showItems);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, since a resumed round may have been finished and deleted.
        viewModel.loadItems();
    }

    /**
     * Rebuilds the rows from scratch: the rounds are copied into a list of Object, then the header
     * is inserted at position 0. With 3 rounds the adapter holds 4 rows, and with none it holds
     * only the header, the empty text is visible and the delete button is gone.
     */
    private void showItems(List<WordPlacement> rounds) {
        adapter.setItems(new ArrayList<>(rounds));
        adapter.addItem(0, new MainMenuStub());
        mTextEmpty.setVisibility(rounds.isEmpty() ? View.VISIBLE : View.GONE);
        btnDelete.setVisibility(rounds.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Only asks the view model to clear; the rows change once the view model emits a new list.
     */
    public void onButtonClearClick() {
        viewModel.clearHistory();
    }

    /**
     * Resumes the round as the home screen does: the mode is stored before GameActivity reads it.
     */
    @Override
    public void onItemClick(WordPlacement item) {
        // The round's index is what GameActivity receives as its ID.
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("GameActivity.ID", item.getIndex());
        // The mode is written to the static config and to preferences, and is also passed as an
        // extra, before the activity starts.
        GameConfig.gameMode = item.getLabel();
        new PreferenceStore("pref_name", "pref_key").setGameCategory(this, GameConfig.gameMode);
        intent.putExtra("GameActivity.CAT", GameConfig.gameMode);
        startActivity(intent);
    }

    @Override
    public void onDeleteClick(WordPlacement item) {
        // The adapter is not touched here; the row goes away only through the next showItems.
        viewModel.deleteItem(item);
    }
}
