/*
 * Connects a GameHistoryActivity to its layout. The constructor finds the empty-state text, the
 * delete button and the recycler view under the given root view and stores them in the activity's
 * fields. It also attaches click listeners that call the activity's clear and back handlers.
 * Unbind undoes this once, nulling the fields and detaching both listeners.
 */
package com.ralvadex.wordsearch.wordgame.activites.gamehistory;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvadex.wordsearch.wordgame.R;

public class GameHistoryActivity_ViewBinding implements Unbinder {
  private GameHistoryActivity target;

  private View btnDeleteView;

  private View backView;

  /**
   * Each required lookup throws, naming the quoted field or method, if its id is missing under
   * source, so the layout must hold all four views.
   */
  public GameHistoryActivity_ViewBinding(final GameHistoryActivity target, View source) {
    this.target = target;
    View view;
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.textEmpty, "field 'mTextEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onButtonClearClick'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    // The debouncing listener ignores a click that comes too soon after another, so a double tap
    // runs onButtonClearClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClearClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    GameHistoryActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mTextEmpty = null;
    target.btnDelete = null;
    target.mRecyclerView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }

}
