/*
 * Binds MainActivity's menu fields to views in its layout and wires thirteen clickable views to
 * handler methods, from the difficulty buttons and saved game to share, rate, leaderboard,
 * settings and history. Other views, such as the classic layouts, background image, level text,
 * saved game duration, no-ad icon and logo, are looked up without a listener. Every clickable view
 * is also stored in a private field so unbind can remove its listener; the target's fields keep
 * their views afterward.
 */
package com.ralvadex.wordsearch.wordgame.activites.mainmenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvadex.wordsearch.wordgame.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * One field per clickable view, held only so unbind can reach it; the constructor and unbind
     * are their only uses.
     */
    private View viewClassicCross;
    private View viewBtnEasy;
    private View viewBtnMedium;
    private View viewBtnHard;
    private View viewBtnSaved;
    private View viewLvlPlay;
    private View viewIvShare;
    private View viewIvMoreApps;
    private View viewIvRate;
    private View viewIvLeaderboard;
    private View viewBtnClassic;
    private View viewBtnSettings;
    private View viewBtnHistory;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // Lookups run in the order written, and each throws on a missing id or a wrong type with
        // the quoted field named in the error. A broken layout therefore stops binding at that
        // view, and every target field after it stays null.
        View view = Utils.findRequiredView(source, R.id.classic_cross, "field 'classic_cross' and method 'onClassicCrossClick'");
        target.classic_cross = Utils.castView(view, R.id.classic_cross, "field 'classic_cross'", ImageView.class);
        this.viewClassicCross = view;
        // The debouncing listener passes one tap on and ignores more until its reset runs on the
        // main thread, so a double tap calls onClassicCrossClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClassicCrossClick();
            }
        });
        // These four views get a field but no listener.
        target.classic_lay = Utils.findRequiredViewAsType(source, R.id.classic_lay, "field 'classic_lay'", ConstraintLayout.class);
        target.classic_lay_bg = Utils.findRequiredViewAsType(source, R.id.classic_lay_bg, "field 'classic_lay_bg'", ConstraintLayout.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.tv_lvl = Utils.findRequiredViewAsType(source, R.id.tv_lvl, "field 'tv_lvl'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.btneasy, "field 'btneasy' and method 'onEasyGameClick'");
        target.btneasy = Utils.castView(view2, R.id.btneasy, "field 'btneasy'", TextView.class);
        this.viewBtnEasy = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onEasyGameClick();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btnmedium, "field 'btnmedium' and method 'onMediumGameClick'");
        target.btnmedium = Utils.castView(view3, R.id.btnmedium, "field 'btnmedium'", TextView.class);
        this.viewBtnMedium = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMediumGameClick();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.btnhard, "field 'btnhard' and method 'onHardGameClick'");
        target.btnhard = Utils.castView(view4, R.id.btnhard, "field 'btnhard'", TextView.class);
        this.viewBtnHard = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onHardGameClick();
            }
        });
        // btn_saved is a ConstraintLayout rather than a button, so the whole layout takes the tap,
        // and castView checks that it really is one.
        View view5 = Utils.findRequiredView(source, R.id.btn_saved, "field 'btn_saved' and method 'playSavedClassicGame'");
        target.btn_saved = Utils.castView(view5, R.id.btn_saved, "field 'btn_saved'", ConstraintLayout.class);
        this.viewBtnSaved = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.playSavedClassicGame();
            }
        });
        // tv_savedgame_duration is bound for display only; taps on the saved game go through
        // btn_saved above.
        target.tv_savedgame_duration = Utils.findRequiredViewAsType(source, R.id.tv_savedgame_duration, "field 'tv_savedgame_duration'", TextView.class);
        View view6 = Utils.findRequiredView(source, R.id.lvl_play, "field 'lvl_play' and method 'onLevelClick'");
        target.lvl_play = Utils.castView(view6, R.id.lvl_play, "field 'lvl_play'", ConstraintLayout.class);
        this.viewLvlPlay = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLevelClick();
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'shareClicked'");
        target.iv_share = Utils.castView(view7, R.id.iv_share, "field 'iv_share'", ImageView.class);
        this.viewIvShare = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.shareClicked();
            }
        });
        // iv_noad is bound without a click handler, unlike the share, more apps and rate icons
        // around it.
        target.iv_noad = Utils.findRequiredViewAsType(source, R.id.iv_noad, "field 'iv_noad'", ImageView.class);
        View view8 = Utils.findRequiredView(source, R.id.iv_moreapps, "field 'iv_moreapps' and method 'moreAppsClicked'");
        target.iv_moreapps = Utils.castView(view8, R.id.iv_moreapps, "field 'iv_moreapps'", ImageView.class);
        this.viewIvMoreApps = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.moreAppsClicked();
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.iv_rate, "field 'iv_rate' and method 'rateClicked'");
        target.iv_rate = Utils.castView(view9, R.id.iv_rate, "field 'iv_rate'", ImageView.class);
        this.viewIvRate = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.rateClicked();
            }
        });
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        // This icon calls showLeaderboardPop on MainActivity; the buttons of LeaderBoardActivity
        // are bound by LeaderBoardActivity_ViewBinding, not here.
        View view10 = Utils.findRequiredView(source, R.id.iv_leaderboard, "field 'iv_leaderboard' and method 'showLeaderboardPop'");
        target.iv_leaderboard = Utils.castView(view10, R.id.iv_leaderboard, "field 'iv_leaderboard'", ImageView.class);
        this.viewIvLeaderboard = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showLeaderboardPop();
            }
        });
        // Like btn_saved and lvl_play, btn_classic is a ConstraintLayout used as a click target.
        View view11 = Utils.findRequiredView(source, R.id.btn_classic, "field 'btn_classic' and method 'showClassicPop'");
        target.btn_classic = Utils.castView(view11, R.id.btn_classic, "field 'btn_classic'", ConstraintLayout.class);
        this.viewBtnClassic = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showClassicPop();
            }
        });
        View view12 = Utils.findRequiredView(source, R.id.btn_settings, "field 'btn_settings' and method 'onSettingsClick'");
        target.btn_settings = Utils.castView(view12, R.id.btn_settings, "field 'btn_settings'", ImageView.class);
        this.viewBtnSettings = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSettingsClick();
            }
        });
        // btnhistory has no field on MainActivity: the description names only the method, and the
        // view is kept here just so unbind can clear its listener. The lookup is still required,
        // so the layout must contain this id.
        this.viewBtnHistory = Utils.findRequiredView(source, R.id.btnhistory, "method 'onHistoryClick'");
        this.viewBtnHistory.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onHistoryClick();
            }
        });
    }

    @Override
    public void unbind() {
        viewClassicCross.setOnClickListener(null);
        viewBtnEasy.setOnClickListener(null);
        viewBtnMedium.setOnClickListener(null);
        viewBtnHard.setOnClickListener(null);
        viewBtnSaved.setOnClickListener(null);
        viewLvlPlay.setOnClickListener(null);
        viewIvShare.setOnClickListener(null);
        viewIvMoreApps.setOnClickListener(null);
        viewIvRate.setOnClickListener(null);
        viewIvLeaderboard.setOnClickListener(null);
        viewBtnClassic.setOnClickListener(null);
        viewBtnSettings.setOnClickListener(null);
        viewBtnHistory.setOnClickListener(null);
    }
}
