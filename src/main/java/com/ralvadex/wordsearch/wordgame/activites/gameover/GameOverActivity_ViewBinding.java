package com.ralvadex.wordsearch.wordgame.activites.gameover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.ralvadex.wordsearch.wordgame.R;

/**
 * Connects views of the game-over layout to GameOverActivity fields and click handlers. Both
 * tv_world_rank and iv_crown call onMyRankClick, so either opens the leaderboard.
 */
public class GameOverActivity_ViewBinding implements Unbinder {
  private View viewCrown;

  private View viewFreeBtn;

  private View viewNewGameBtn;

  private View viewCross;

  private View viewWorldRank;

  private View viewHome;

  private View viewShare;

  private View viewRate;

  public GameOverActivity_ViewBinding(final GameOverActivity target, View source) {

    target.mGameStatText = c_2.c(source, R.id.game_stat_text, "field 'mGameStatText'", TextView.class);
    View view = c_2.b(source, R.id.tv_world_rank, "field 'tv_world_rank' and method 'onMyRankClick'");
    target.tv_world_rank = c_2.a(view, R.id.tv_world_rank, "field 'tv_world_rank'", TextView.class);
    this.viewWorldRank = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onMyRankClick();
      }
    });
    target.iv_bg = c_2.c(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    // The close icon leads to onMainMenuClick, which goes back after 300 ms.
    view = c_2.b(source, R.id.iv_cross, "field 'iv_cross' and method 'onMainMenuClick'");
    target.iv_cross = c_2.a(view, R.id.iv_cross, "field 'iv_cross'", ImageView.class);
    this.viewCross = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onMainMenuClick();
      }
    });
    view = c_2.b(source, R.id.new_game_btn, "field 'new_game_btn' and method 'playNext'");
    target.new_game_btn = c_2.a(view, R.id.new_game_btn, "field 'new_game_btn'", ConstraintLayout.class);
    this.viewNewGameBtn = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.playNext();
      }
    });
    view = c_2.b(source, R.id.free_btn, "field 'free_btn' and method 'onFreeHint'");
    target.free_btn = c_2.a(view, R.id.free_btn, "field 'free_btn'", ConstraintLayout.class);
    this.viewFreeBtn = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onFreeHint();
      }
    });
    target.tv_new = c_2.c(source, R.id.tv_new, "field 'tv_new'", TextView.class);
    target.tv_game_complete = c_2.c(source, R.id.tv_game_complete, "field 'tv_game_complete'", TextView.class);
    view = c_2.b(source, R.id.iv_share, "field 'iv_share' and method 'shareClicked'");
    target.iv_share = c_2.a(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    this.viewShare = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.shareClicked();
      }
    });
    view = c_2.b(source, R.id.iv_rate, "field 'iv_rate' and method 'rateClicked'");
    target.iv_rate = c_2.a(view, R.id.iv_rate, "field 'iv_rate'", ImageView.class);
    this.viewRate = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.rateClicked();
      }
    });
    view = c_2.b(source, R.id.iv_home, "field 'iv_home' and method 'homeClicked'");
    target.iv_home = c_2.a(view, R.id.iv_home, "field 'iv_home'", ImageView.class);
    this.viewHome = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.homeClicked();
      }
    });
    target.tv_coins = c_2.c(source, R.id.tv_coins, "field 'tv_coins'", TextView.class);
    // iv_crown has no field in the activity, so only its click is bound.
    view = c_2.b(source, R.id.iv_crown, "method 'onMyRankClick'");
    this.viewCrown = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onMyRankClick();
      }
    });
  }
}
