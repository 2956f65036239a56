/*
 * Connects LeaderBoardActivity's annotated fields to the views in its layout and routes taps on
 * the four board buttons and the close cross to their handler methods. The constructor fills the
 * target's fields and keeps each clickable view in a private field, which unbind later uses to
 * drop the listeners; the target's view fields stay set.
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

public class LeaderBoardActivity_ViewBinding implements Unbinder {
    private View viewLbBtnLevel;
    private View viewLbBtnEasy;
    private View viewLbBtnMedium;
    private View viewLbBtnHard;
    private View viewLbCross;

    /**
     * Each lookup throws if source lacks the id or the view has the wrong type, naming the quoted
     * field in the message. A layout change therefore fails at the first mismatch and leaves any
     * later fields unset.
     */
    public LeaderBoardActivity_ViewBinding(final LeaderBoardActivity target, View source) {
        target.lb_lay = Utils.findRequiredViewAsType(source, R.id.lb_lay, "field 'lb_lay'", ConstraintLayout.class);
        target.lb_lay_bg = Utils.findRequiredViewAsType(source, R.id.lb_lay_bg, "field 'lb_lay_bg'", ConstraintLayout.class);
        View view = Utils.findRequiredView(source, R.id.lb_btnlevel, "field 'lb_btnlevel' and method 'openLB_level'");
        target.lb_btnlevel = Utils.castView(view, R.id.lb_btnlevel, "field 'lb_btnlevel'", TextView.class);
        this.viewLbBtnLevel = view;
        // The debouncing listener passes one tap on and ignores further taps until its reset runs
        // on the main thread, so a quick double tap calls openLB_level once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openLB_level();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.lb_btneasy, "field 'lb_btneasy' and method 'openLB_easy'");
        target.lb_btneasy = Utils.castView(view2, R.id.lb_btneasy, "field 'lb_btneasy'", TextView.class);
        this.viewLbBtnEasy = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openLB_easy();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.lb_btnmedium, "field 'lb_btnmedium' and method 'openLB_medium'");
        target.lb_btnmedium = Utils.castView(view3, R.id.lb_btnmedium, "field 'lb_btnmedium'", TextView.class);
        this.viewLbBtnMedium = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openLB_medium();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.lb_btnhard, "field 'lb_btnhard' and method 'openLB_hard'");
        target.lb_btnhard = Utils.castView(view4, R.id.lb_btnhard, "field 'lb_btnhard'", TextView.class);
        this.viewLbBtnHard = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openLB_hard();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.lb_cross, "field 'lb_cross' and method 'closeLeaderboardPop'");
        target.lb_cross = Utils.castView(view5, R.id.lb_cross, "field 'lb_cross'", ImageView.class);
        this.viewLbCross = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.closeLeaderboardPop();
            }
        });
    }

    @Override
    public void unbind() {
        viewLbBtnLevel.setOnClickListener(null);
        viewLbBtnEasy.setOnClickListener(null);
        viewLbBtnMedium.setOnClickListener(null);
        viewLbBtnHard.setOnClickListener(null);
        viewLbCross.setOnClickListener(null);
    }
}
