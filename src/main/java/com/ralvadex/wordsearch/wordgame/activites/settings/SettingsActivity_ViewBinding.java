/*
 * Connects SettingsActivity to its layout. The constructor finds each required view in source by
 * id and stores it in the activity's package-private field. For ten of these views it also
 * installs a click listener that calls the matching handler and keeps the view in a field of its
 * own, so unbind can later remove that listener. iv_noad and tutorial_layout are stored without
 * listeners, and bgImage is not touched here. unbind clears the activity's view fields and the
 * target before detaching the listeners.
 */
package com.ralvadex.wordsearch.wordgame.activites.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvadex.wordsearch.wordgame.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; until then the listeners below call into this activity.
     */
    private SettingsActivity target;
    private View shareView;
    private View tutorialView;

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackPressed'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops a second click that arrives before the runnable it posts
        // to re-enable clicks has run, and that state is shared across all such listeners. This
        // guard is separate from the activity's two-second clickLocked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'shareClicked'");
        target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareClicked();
            }
        });

        // Bound for the field only; no click handler is attached.
        target.iv_noad = Utils.findRequiredViewAsType(source, R.id.iv_noad, "field 'iv_noad'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.iv_moreapps, "field 'iv_moreapps' and method 'moreAppsClicked'");
        target.iv_moreapps = Utils.castView(view, R.id.iv_moreapps, "field 'iv_moreapps'", ImageView.class);
        moreAppsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moreAppsClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_rate, "field 'iv_rate' and method 'rateClicked'");
        target.iv_rate = Utils.castView(view, R.id.iv_rate, "field 'iv_rate'", ImageView.class);
        rateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rateClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_leaderboard, "field 'iv_leaderboard' and method 'showLeaderboardPop'");
        target.iv_leaderboard = Utils.castView(view, R.id.iv_leaderboard, "field 'iv_leaderboard'", ImageView.class);
        leaderboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showLeaderboardPop();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_tutorial, "field 'iv_tutorial' and method 'TutorialClicked'");
        target.iv_tutorial = Utils.castView(view, R.id.iv_tutorial, "field 'iv_tutorial'", ImageView.class);
        tutorialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.TutorialClicked();
            }
        });

        // The overlay container is bound without a listener; its arrows, close button and
        // animation view get their own listeners below.
        target.tutorial_layout = Utils.findRequiredViewAsType(source, R.id.tutorial_layout, "field 'tutorial_layout'", ConstraintLayout.class);

        view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'NextLottie'");
        target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.NextLottie();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_prev, "field 'iv_prev' and method 'PrevLottie'");
        target.iv_prev = Utils.castView(view, R.id.iv_prev, "field 'iv_prev'", ImageView.class);
        prevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.PrevLottie();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_cross, "field 'iv_cross' and method 'CloseTutorial'");
        target.iv_cross = Utils.castView(view, R.id.iv_cross, "field 'iv_cross'", ImageView.class);
        crossView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.CloseTutorial();
            }
        });

        // The view is cast to LottieAnimationView, and castView throws if the layout holds another
        // type under this id.
        view = Utils.findRequiredView(source, R.id.lottie_tutorial, "field 'lottie_tutorial' and method 'LottieView'");
        target.lottie_tutorial = Utils.castView(view, R.id.lottie_tutorial, "field 'lottie_tutorial'", LottieAnimationView.class);
        lottieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.LottieView();
            }
        });

    }

    /**
     * Kept only so unbind can detach each listener; every one of them is assigned in the
     * constructor.
     */
    private View backView;
    private View moreAppsView;
    private View rateView;
    private View leaderboardView;
    private View nextView;
    private View prevView;
    private View crossView;
    private View lottieView;

    @Override
    public void unbind() {
        // The chained assignments set each field to null in turn, releasing the activity's view
        // references.
        target.back = target.iv_share = target.iv_noad = target.iv_moreapps = target.iv_rate = null;
        target.iv_leaderboard = target.iv_tutorial = target.iv_next = target.iv_prev = target.iv_cross = null;
        target.tutorial_layout = null;
        target.lottie_tutorial = null;
        target = null;
        // Every view in this array was assigned in the constructor, so the loop never meets null.
        for (View v : new View[] {backView, shareView, moreAppsView, rateView, leaderboardView, tutorialView,
                nextView, prevView, crossView, lottieView}) {
            v.setOnClickListener(null);
        }
    }
}
