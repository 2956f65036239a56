/*
 * Shows a leaderboard picker with four choices, easy, medium, hard and level; each one first
 * pushes the player's locally stored best value to Google Play Games and then opens that board's
 * Play Games screen. Each click handler plays a pop animation and a click sound, then calls
 * submitScore and then showLeaderboard. Both of those use the inherited signed-in account and make
 * no network call when it is null, in which case showLeaderboard calls signInWithFallback instead.
 * The day or night look is applied from settingsPrefs on create and again on every resume.
 */
package com.ralvadex.wordsearch.wordgame.activites.mainmenu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.SearchWordApplication;
import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class LeaderBoardActivity extends PlayGamesActivity {
    SoundPlayer soundPlayer;
    @BindView(R.id.lb_btneasy)
    TextView lb_btneasy;
    @BindView(R.id.lb_btnhard)
    TextView lb_btnhard;
    @BindView(R.id.lb_btnlevel)
    TextView lb_btnlevel;
    @BindView(R.id.lb_btnmedium)
    TextView lb_btnmedium;
    @BindView(R.id.lb_cross)
    ImageView lb_cross;
    @BindView(R.id.lb_lay)
    ConstraintLayout lb_lay;
    @BindView(R.id.lb_lay_bg)
    ConstraintLayout lb_lay_bg;
    /**
     * soundPlayer and settingsPrefs are set by the component inject in onCreate, not by
     * ButterKnife.
     */
    SettingsPreferences settingsPrefs;

    /**
     * Loads pop_in_low fresh on each call and shortens it to 200 ms; it runs on the tapped view
     * while the click handler carries on at once.
     */
    private void playPopAnimation(View button) {
        Animation popAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        popAnimation.setDuration(200L);
        button.startAnimation(popAnimation);
    }

    @OnClick(R.id.lb_cross)
    public void closeLeaderboardPop() {
        playPopAnimation(this.lb_cross);
        this.soundPlayer.play(SoundPlayer.Sound.Click);
        // finish() returns at once and the activity closes only after this handler ends, so the
        // pop animation started above is cut short.
        finish();
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);
        // Binding and injection must both come before updateTheme, which reads settingsPrefs and
        // all the views. Done in the other order, they are still null.
        ButterKnife.bind(this);
        ((SearchWordApplication) getApplication()).getAppComponent().inject(this);
        updateTheme();
    }

    @OnClick(R.id.lb_btneasy)
    public void openLB_easy() {
        playPopAnimation(this.lb_btneasy);
        this.soundPlayer.play(SoundPlayer.Sound.Click);
        // Best scores are scaled by 1000 before upload, so a stored best of 42 is sent as 42000.
        submitScore(getString(R.string.leaderboard_easy), leaderboardPrefs.getBestScoreEasy(this) * 1000);
        showLeaderboard(getString(R.string.leaderboard_easy));
    }

    @OnClick(R.id.lb_btnmedium)
    public void openLB_medium() {
        playPopAnimation(this.lb_btnmedium);
        this.soundPlayer.play(SoundPlayer.Sound.Click);
        submitScore(getString(R.string.leaderboard_medium), leaderboardPrefs.getBestScoreMedium(this) * 1000);
        showLeaderboard(getString(R.string.leaderboard_medium));
    }

    @OnClick(R.id.lb_btnhard)
    public void openLB_hard() {
        playPopAnimation(this.lb_btnhard);
        this.soundPlayer.play(SoundPlayer.Sound.Click);
        submitScore(getString(R.string.leaderboard_hard), leaderboardPrefs.getBestScoreHard(this) * 1000);
        showLeaderboard(getString(R.string.leaderboard_hard));
    }

    @OnClick(R.id.lb_btnlevel)
    public void openLB_level() {
        playPopAnimation(this.lb_btnlevel);
        this.soundPlayer.play(SoundPlayer.Sound.Click);
        // The level value is sent as is, with no scaling, so level 7 is sent as 7.
        submitScore(getString(R.string.leaderboard_level), leaderboardPrefs.getLevel(this));
        showLeaderboard(getString(R.string.leaderboard_level));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on each resume so that a theme change made in settings shows when the user
        // comes back here.
        updateTheme();
    }

    /**
     * Dark mode gives a white cross, the night_pop background and white text; otherwise the gray
     * cross, day_pop and myblue text. The early return keeps the day branch from overwriting the
     * dark one, and lb_lay_bg is left as the layout sets it.
     */
    private void updateTheme() {
        if (this.settingsPrefs.isDarkMode()) {
            this.lb_cross.setImageResource(R.drawable.white_cross);
            this.lb_lay.setBackgroundResource(R.drawable.night_pop);
            this.lb_lay.setBackgroundResource(R.drawable.night_pop);
            this.lb_btneasy.setTextColor(Color.WHITE);
            this.lb_btnlevel.setTextColor(Color.WHITE);
            this.lb_btnmedium.setTextColor(Color.WHITE);
            this.lb_btnhard.setTextColor(Color.WHITE);
            return;
        }
        this.lb_cross.setImageResource(R.drawable.gray_cross);
        this.lb_lay.setBackgroundResource(R.drawable.day_pop);
        this.lb_btneasy.setTextColor(getResources().getColor(R.color.myblue));
        this.lb_btnlevel.setTextColor(getResources().getColor(R.color.myblue));
        this.lb_btnmedium.setTextColor(getResources().getColor(R.color.myblue));
        this.lb_btnhard.setTextColor(getResources().getColor(R.color.myblue));
    }

    @Override
    public void submitScore(String leaderboardId, long score) {
        Log.d("LeaderBoardActivity", "saveScore: " + score);
        GoogleSignInAccount googleSignInAccount = this.account;
        if (googleSignInAccount != null && ((int) score) > 0) {
            // onComplete fires on success and on failure alike, so a failed submission logs both
            // the completion line and the failure line.
            Games.getLeaderboardsClient(this, googleSignInAccount).submitScoreImmediate(leaderboardId, score).addOnCompleteListener(new OnCompleteListener<ScoreSubmissionData>() {
                @Override
                public void onComplete(Task<ScoreSubmissionData> task) {
                    Log.d("LeaderBoardActivity", "onComplete: score submitted");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.i("LeaderBoardActivity", "saveScore onFailure: " + e.toString());
                }
            });
        }
    }

    @Override
    public void showLeaderboard(String leaderboardId) {
        GoogleSignInAccount googleSignInAccount = this.account;
        // With no account, no board is opened on this tap and signInWithFallback runs instead.
        if (googleSignInAccount != null) {
            Games.getLeaderboardsClient(this, googleSignInAccount).getLeaderboardIntent(leaderboardId).addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    // The board screen is started for a result under request code 9004.
                    LeaderBoardActivity.this.startActivityForResult(intent, 9004);
                }
            });
        } else {
            signInWithFallback();
        }
    }
}
