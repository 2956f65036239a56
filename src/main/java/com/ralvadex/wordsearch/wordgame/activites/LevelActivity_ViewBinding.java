/*
 * Binds LevelActivity's views from the given root: the back image, whose taps call onBackPressed
 * through a debounced listener, plus the chapter label, the Lottie loading view and its layout.
 * unbind reverses this and can run only once.
 */
package com.ralvadex.wordsearch.wordgame.activites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvadex.wordsearch.wordgame.R;

public class LevelActivity_ViewBinding implements Unbinder {
  private LevelActivity target;

  private View backView;

  @UiThread
  public LevelActivity_ViewBinding(final LevelActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws when the id is absent, and this text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackPressed'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept so that unbind can detach the click listener after the target's fields are cleared.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    target.tv_chapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tv_chapter'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LottieAnimationView.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    LevelActivity target = this.target;
    // A second call fails here, because target is set to null right after the first check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.back = null;
    target.tv_chapter = null;
    target.mLoading = null;
    target.loading_layout = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
