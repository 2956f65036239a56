/*
 * Binds the game screen's layout to a GameActivity. The constructor looks up each view by id,
 * stores it in the activity's matching field and attaches click listeners that call back into the
 * activity; unbind undoes all of it. Views that get listeners are also kept in this object's own
 * fields, because unbind needs them to remove those listeners after the activity's references are
 * cleared. Each listener is a small inner class that holds the activity and forwards one click to
 * one activity method. A binding is built once from a view that holds every id, and unbind may run
 * only once.
 */
package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.customlayouts.LetterBoard;
import com.nex3z.flowlayout.FlowLayout;

/**
 * Implements Butter Knife's Unbinder; target stays non-null from construction until the first
 * unbind.
 */
public class GameActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value here is how unbind
   * detects a second call.
   */
  private GameActivity target;

  /**
   * One field per view that carries a click listener, held so that unbind can detach each listener
   * even after the activity's own fields are nulled.
   */
  private View levelButtonView;
  private View hintView;
  private View resumeButtonView;
  private View nextView;
  private View pauseButtonView;
  private View backView;
  private View prevView;
  private View crossView;
  private View tutorialAnimationView;

  /**
   * Forwards level-button clicks that DebouncingOnClickListener lets through to the activity's
   * LevelClick, via doClick.
   */
  class LevelClickListener extends DebouncingOnClickListener {
    final GameActivity target;

    LevelClickListener(GameActivity gameActivity) {
      this.target = gameActivity;
    }

    @Override
    public void doClick(View view) {
      this.target.LevelClick();
    }
  }

  /**
   * Forwards hint-icon clicks to showHintClicked.
   */
  class HintClickListener extends DebouncingOnClickListener {
    final GameActivity target;

    HintClickListener(GameActivity gameActivity) {
      this.target = gameActivity;
    }

    @Override
    public void doClick(View view) {
      this.target.showHintClicked();
    }
  }

  /**
   * Attached to the resume button, yet it calls the same pausedClicked as the pause button's
   * listener, so one activity method serves both buttons.
   */
  class ResumeClickListener extends DebouncingOnClickListener {
    final GameActivity target;

    ResumeClickListener(GameActivity gameActivity) {
      this.target = gameActivity;
    }

    @Override
    public void doClick(View view) {
      this.target.pausedClicked();
    }
  }

  /**
   * Forwards clicks on the next arrow to NextLottie.
   */
  class NextClickListener extends DebouncingOnClickListener {
    final GameActivity target;

    NextClickListener(GameActivity gameActivity) {
      this.target = gameActivity;
    }

    @Override
    public void doClick(View view) {
      this.target.NextLottie();
    }
  }

  /**
   * Forwards clicks on the previous arrow to PrevLottie.
   */
  class PrevClickListener extends DebouncingOnClickListener {
    final GameActivity target;

    PrevClickListener(GameActivity gameActivity) {
      this.target = gameActivity;
    }

    @Override
    public void doClick(View view) {
      this.target.PrevLottie();
    }
  }

  /**
   * Forwards clicks on the cross icon to CloseTutorial.
   */
  class CloseTutorialClickListener extends DebouncingOnClickListener {
    final GameActivity target;

    CloseTutorialClickListener(GameActivity gameActivity) {
      this.target = gameActivity;
    }

    @Override
    public void doClick(View view) {
      this.target.CloseTutorial();
    }
  }

  /**
   * Forwards clicks on the tutorial animation view itself to LottieView.
   */
  class TutorialAnimationClickListener extends DebouncingOnClickListener {
    final GameActivity target;

    TutorialAnimationClickListener(GameActivity gameActivity) {
      this.target = gameActivity;
    }

    @Override
    public void doClick(View view) {
      this.target.LottieView();
    }
  }

  /**
   * Routes the on-screen back icon to the activity's onBackPressed.
   */
  class BackClickListener extends DebouncingOnClickListener {
    final GameActivity target;

    BackClickListener(GameActivity gameActivity) {
      this.target = gameActivity;
    }

    @Override
    public void doClick(View view) {
      this.target.onBackPressed();
    }
  }

  /**
   * Each Utils.findRequiredView lookup throws if the id is absent from source, using the quoted
   * description in its message. The AsType and castView variants also throw when the view is not
   * of the given class, so source must be the inflated game layout with every id below present and
   * correctly typed.
   */
  public GameActivity_ViewBinding(GameActivity target, View source) {
    this.target = target;

    target.mTextDuration = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'mTextDuration'", TextView.class);
    target.word_bar = Utils.findRequiredViewAsType(source, R.id.word_bar, "field 'word_bar'", ConstraintLayout.class);
    target.iv_word_bar = Utils.findRequiredViewAsType(source, R.id.iv_word_bar, "field 'iv_word_bar'", ImageView.class);
    // Field names do not always match ids: iv_topic_bar comes from iv_bar, game_layout from
    // frameLayout and chapter_title from title.
    target.iv_topic_bar = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'iv_topic_bar'", ImageView.class);
    target.mLetterBoard = Utils.findRequiredViewAsType(source, R.id.letter_board, "field 'mLetterBoard'", LetterBoard.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    // mTextSelLayout, like mContentLayout below, is bound as a plain View with no type check.
    target.mTextSelLayout = Utils.findRequiredView(source, R.id.text_sel_layout, "field 'mTextSelLayout'");
    target.game_layout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'game_layout'", FrameLayout.class);
    target.mTextSelection = Utils.findRequiredViewAsType(source, R.id.text_selection, "field 'mTextSelection'", TextView.class);
    target.mAnsweredTextCount = Utils.findRequiredViewAsType(source, R.id.answered_text_count, "field 'mAnsweredTextCount'", TextView.class);
    target.mWordsCount = Utils.findRequiredViewAsType(source, R.id.words_count, "field 'mWordsCount'", TextView.class);
    target.txt_level = Utils.findRequiredViewAsType(source, R.id.txt_level, "field 'txt_level'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LottieAnimationView.class);
    target.text_hintcount = Utils.findRequiredViewAsType(source, R.id.text_hintcount, "field 'text_hintcount'", TextView.class);
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    // For a view with a handler, the view is found once, cast into the activity's field,
    // remembered here for unbind and then given its listener. The description names both the field
    // and the method, so an error for a missing id mentions both.
    View view = Utils.findRequiredView(source, R.id.btn_pause, "field 'btn_pause' and method 'pausedClicked'");
    target.btn_pause = Utils.castView(view, R.id.btn_pause, "field 'btn_pause'", ImageView.class);
    this.pauseButtonView = view;
    view.setOnClickListener(new PauseClickListener(target));
    target.resume_lay_bg = Utils.findRequiredViewAsType(source, R.id.resume_lay_bg, "field 'resume_lay_bg'", ConstraintLayout.class);
    target.newchapter_lay_bg = Utils.findRequiredViewAsType(source, R.id.newchapter_lay_bg, "field 'newchapter_lay_bg'", ConstraintLayout.class);
    target.chapter_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'chapter_title'", TextView.class);
    target.newchapter_lay = Utils.findRequiredViewAsType(source, R.id.newchapter_lay, "field 'newchapter_lay'", ConstraintLayout.class);
    target.lottie_confetti = Utils.findRequiredViewAsType(source, R.id.iv_confetti, "field 'lottie_confetti'", LottieAnimationView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_bg_old = Utils.findRequiredViewAsType(source, R.id.iv_bg_old, "field 'iv_bg_old'", ImageView.class);
    // The local view variable is reused for each clickable view; its value is copied into a field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackPressed'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    this.backView = view;
    view.setOnClickListener(new BackClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_level, "field 'btn_level' and method 'LevelClick'");
    target.btn_level = Utils.castView(view, R.id.btn_level, "field 'btn_level'", ImageView.class);
    this.levelButtonView = view;
    view.setOnClickListener(new LevelClickListener(target));
    view = Utils.findRequiredView(source, R.id.iv_hint, "field 'iv_hint' and method 'showHintClicked'");
    target.iv_hint = Utils.castView(view, R.id.iv_hint, "field 'iv_hint'", ImageView.class);
    this.hintView = view;
    view.setOnClickListener(new HintClickListener(target));
    target.iv_chapter = Utils.findRequiredViewAsType(source, R.id.iv_chapter, "field 'iv_chapter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.resume_btn, "field 'resume_btn' and method 'pausedClicked'");
    target.resume_btn = Utils.castView(view, R.id.resume_btn, "field 'resume_btn'", ConstraintLayout.class);
    this.resumeButtonView = view;
    view.setOnClickListener(new ResumeClickListener(target));
    target.tutorial_layout = Utils.findRequiredViewAsType(source, R.id.tutorial_layout, "field 'tutorial_layout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'NextLottie'");
    target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    this.nextView = view;
    view.setOnClickListener(new NextClickListener(target));
    view = Utils.findRequiredView(source, R.id.iv_prev, "field 'iv_prev' and method 'PrevLottie'");
    target.iv_prev = Utils.castView(view, R.id.iv_prev, "field 'iv_prev'", ImageView.class);
    this.prevView = view;
    view.setOnClickListener(new PrevClickListener(target));
    view = Utils.findRequiredView(source, R.id.iv_cross, "field 'iv_cross' and method 'CloseTutorial'");
    target.iv_cross = Utils.castView(view, R.id.iv_cross, "field 'iv_cross'", ImageView.class);
    this.crossView = view;
    view.setOnClickListener(new CloseTutorialClickListener(target));
    view = Utils.findRequiredView(source, R.id.lottie_tutorial, "field 'lottie_tutorial' and method 'LottieView'");
    target.lottie_tutorial = Utils.castView(view, R.id.lottie_tutorial, "field 'lottie_tutorial'", LottieAnimationView.class);
    this.tutorialAnimationView = view;
    view.setOnClickListener(new TutorialAnimationClickListener(target));
    // Resolves the gray color once from the layout's context, so mGrayColor holds a color int, not
    // a resource id.
    target.mGrayColor = ContextCompat.getColor(source.getContext(), R.color.gray);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before anything else makes a second unbind
    // throw instead of clearing twice.
    GameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is nulled here; mGrayColor is an int and is left as
    // it is.
    target.mTextDuration = null;
    target.word_bar = null;
    target.iv_word_bar = null;
    target.iv_topic_bar = null;
    target.mLetterBoard = null;
    target.mFlowLayout = null;
    target.mTextSelLayout = null;
    target.game_layout = null;
    target.mTextSelection = null;
    target.mAnsweredTextCount = null;
    target.mWordsCount = null;
    target.txt_level = null;
    target.mLoading = null;
    target.text_hintcount = null;
    target.mContentLayout = null;
    target.btn_pause = null;
    target.resume_lay_bg = null;
    target.newchapter_lay_bg = null;
    target.chapter_title = null;
    target.newchapter_lay = null;
    target.lottie_confetti = null;
    target.iv_bg = null;
    target.iv_bg_old = null;
    target.back = null;
    target.btn_level = null;
    target.iv_hint = null;
    target.iv_chapter = null;
    target.resume_btn = null;
    target.tutorial_layout = null;
    target.iv_next = null;
    target.iv_prev = null;
    target.iv_cross = null;
    target.lottie_tutorial = null;

    // Listeners are removed through the views saved in this object, since the activity's fields
    // were nulled above. Each saved view is then dropped, so no view keeps a listener that
    // references the activity.
    pauseButtonView.setOnClickListener(null);
    pauseButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
    levelButtonView.setOnClickListener(null);
    levelButtonView = null;
    hintView.setOnClickListener(null);
    hintView = null;
    resumeButtonView.setOnClickListener(null);
    resumeButtonView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    crossView.setOnClickListener(null);
    crossView = null;
    tutorialAnimationView.setOnClickListener(null);
    tutorialAnimationView = null;
  }

  /**
   * Sends pause-button clicks to pausedClicked; the constructor uses it like the other listeners.
   */
  class PauseClickListener extends DebouncingOnClickListener {
    final GameActivity target;

    PauseClickListener(GameActivity gameActivity) {
      this.target = gameActivity;
    }

    @Override
    public void doClick(View view) {
      this.target.pausedClicked();
    }
  }
}
