/*
 * Connects GameOverActivity's fields to views in the inflated layout and wires each clickable view
 * to its handler through DebouncingOnClickListener. The constructor looks up every required view
 * and throws if an id is missing or has the wrong type. It keeps the clickable views so unbind can
 * detach their listeners. Both tv_world_rank and iv_crown route to onMyRankClick. unbind clears
 * the activity's view fields and listeners and may run only once.
 */
package com.ralvadex.wordsearch.wordgame.activites.gameover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvadex.wordsearch.wordgame.R;

public class GameOverActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses the null to detect a second call.
   */
  private GameOverActivity target;

  /**
   * Kept only so unbind can remove its listener. The activity has no field for iv_crown.
   */
  private View viewCrown;

  private View viewFreeBtn;

  private View viewNewGameBtn;

  private View viewCross;

  private View viewWorldRank;

  private View viewHome;

  private View viewShare;

  private View viewRate;

  /**
   * Runs inside ButterKnife.bind in onCreate, so every field below is set before injection,
   * applyBackground and the later view updates use them.
   */
  public GameOverActivity_ViewBinding(final GameOverActivity target, View source) {
    this.target = target;

    target.mGameStatText = Utils.findRequiredViewAsType(source, R.id.game_stat_text, "field 'mGameStatText'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_world_rank, "field 'tv_world_rank' and method 'onMyRankClick'");
    target.tv_world_rank = Utils.castView(view, R.id.tv_world_rank, "field 'tv_world_rank'", TextView.class);
    this.viewWorldRank = view;
    // The debouncing listener ignores a repeat click until its posted reset runs. The activity's
    // clickLocked then adds its own 2000 ms guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyRankClick();
      }
    });
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_cross, "field 'iv_cross' and method 'onMainMenuClick'");
    target.iv_cross = Utils.castView(view, R.id.iv_cross, "field 'iv_cross'", ImageView.class);
    this.viewCross = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_game_btn, "field 'new_game_btn' and method 'playNext'");
    target.new_game_btn = Utils.castView(view, R.id.new_game_btn, "field 'new_game_btn'", ConstraintLayout.class);
    this.viewNewGameBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.free_btn, "field 'free_btn' and method 'onFreeHint'");
    target.free_btn = Utils.castView(view, R.id.free_btn, "field 'free_btn'", ConstraintLayout.class);
    this.viewFreeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFreeHint();
      }
    });
    target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);
    target.tv_game_complete = Utils.findRequiredViewAsType(source, R.id.tv_game_complete, "field 'tv_game_complete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'shareClicked'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    this.viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rate, "field 'iv_rate' and method 'rateClicked'");
    target.iv_rate = Utils.castView(view, R.id.iv_rate, "field 'iv_rate'", ImageView.class);
    this.viewRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'iv_home' and method 'homeClicked'");
    target.iv_home = Utils.castView(view, R.id.iv_home, "field 'iv_home'", ImageView.class);
    this.viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeClicked();
      }
    });
    target.tv_coins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tv_coins'", TextView.class);
    // iv_crown is looked up only for its click. It is neither cast nor stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_crown, "method 'onMyRankClick'");
    this.viewCrown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyRankClick();
      }
    });
  }

  @Override
  public void unbind() {
    GameOverActivity target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mGameStatText = null;
    target.tv_world_rank = null;
    target.iv_bg = null;
    target.iv_cross = null;
    target.new_game_btn = null;
    target.free_btn = null;
    target.tv_new = null;
    target.tv_game_complete = null;
    target.iv_share = null;
    target.iv_rate = null;
    target.iv_home = null;
    target.tv_coins = null;
    // All eight stored views are non-null after the constructor, because each lookup there throws
    // on failure.
    for (View v : new View[] {viewWorldRank, viewCross, viewNewGameBtn, viewFreeBtn, viewShare, viewRate, viewHome, viewCrown}) {
      v.setOnClickListener(null);
    }
    // Dropping these references leaves no path from the binding to the views once they are
    // detached.
    viewWorldRank = viewCross = viewNewGameBtn = viewFreeBtn = viewShare = viewRate = viewHome = viewCrown = null;
  }
}
