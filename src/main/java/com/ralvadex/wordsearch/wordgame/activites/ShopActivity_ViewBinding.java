/*
 * Finds the required back image in ShopActivity's root, assigns it to the back field and sends its
 * debounced taps to onBackPressed; unbind clears the field and the listener.
 */
package com.ralvadex.wordsearch.wordgame.activites;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvadex.wordsearch.wordgame.R;

public class ShopActivity_ViewBinding implements Unbinder {
  private ShopActivity target;
  private View backView;

  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackPressed'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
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
    // Clears the activity's reference first, then detaches the listener kept in backView.
    target.back = null;
    target = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
