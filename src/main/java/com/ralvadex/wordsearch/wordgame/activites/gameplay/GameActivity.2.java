package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvadex.wordsearch.wordgame.AdHelper;
import com.ralvadex.wordsearch.wordgame.AppState;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.PlayGamesActivity;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;
import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.ralvadex.wordsearch.wordgame.util.TimeFormatter;
import com.google.android.gms.ads.d0.c_2;
import com.google.android.gms.ads.d0.d_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;

@SuppressLint({"RestrictedApi", "SetTextI18n", "CheckResult"})
public class GameActivity extends PlayGamesActivity implements d_2 {
    // This field is static, so every GameActivity instance, including the one relaunched by New
    // Game, reads the same field.
    public static PreferenceStore coinManager;
    private GameViewModel engine;
    ImageView coinButton;
    ImageView themeToggle;
    public static int coinCount = 0;
    AppState appState;
    c_2 adHolder;
    int currentLevel;
    String currentTopic;
    boolean levelMode;
    SoundPlayer eventTracker;
    long animationDuration = 0;
    boolean gameOver = false;
    MediaPlayer effectPlayer, audioPlayer;
    boolean gameOverShown;
    int bonusCount = 0;
    boolean hintMode = false;
    int coinChange = 0;
    ArrayList<String> audioFiles;
    private boolean animating;
    private FirebaseAnalytics analytics;
    Handler handler;
    View overlayView;
    String chapterName;
    boolean busy = false;
    SettingsPreferences settings4;
    boolean animateTransitions = true;

    @SuppressLint("SetTextI18n")
    private void showGameOver(WordPlacement placement) {
        View view = overlayView;
        Animation slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        // The listener is attached to this animation further down, after startAnimation. This
        // still works because the animation only runs on later frames, so keep both inside this
        // same call.
        slideInAnimation.setDuration(1000);

        view.startAnimation(slideInAnimation);

        Log.e("Coin", " conditionsGameOverEntry");

        LottieAnimationView trophy = view.findViewById(R.id.iv_trophy);
        LottieAnimationView trophy2 = view.findViewById(R.id.iv_trophy_);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        ConstraintLayout newGame = view.findViewById(R.id.new_game_btn);
        ConstraintLayout free = view.findViewById(R.id.free_btn);
        ConstraintLayout home = view.findViewById(R.id.home_btn_lay);
        ConstraintLayout rank = view.findViewById(R.id.btn_rank);

        TextView txt_coinCount = view.findViewById(R.id.txt_coin_count);
        TextView newgame = view.findViewById(R.id.tv_new);
        TextView bestScore = view.findViewById(R.id.tv_best_score);
        TextView score = view.findViewById(R.id.tv_score);
        TextView worldRank = view.findViewById(R.id.tv_world_rank);
        ImageView homeIcon = view.findViewById(R.id.iv_home);
        ImageView shareIcon = view.findViewById(R.id.iv_share);
        ImageView rateIcon = view.findViewById(R.id.iv_rate);

        // Check if Night Mode is enabled
        boolean isNightModeEnabled = settings4.isNightMode();


        if (isNightModeEnabled) {
            // The coin count text is white in night mode or high contrast, and gray otherwise.
            txt_coinCount.setTextColor(this.getResources().getColor(R.color.white));
        } else {
            if (settings4.isHighContrast()) {
                txt_coinCount.setTextColor(this.getResources().getColor(R.color.white));
            } else {
                txt_coinCount.setTextColor(this.getResources().getColor(R.color.gray));
            }
        }


        // All buttons start hidden. They appear either straight away, in the no-reward branch, or
        // when the trophy animation ends.
        newGame.setVisibility(View.GONE);
        free.setVisibility(View.GONE);
        home.setVisibility(View.GONE);
        trophy.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        trophy2.setVisibility(View.INVISIBLE);

        if (GameConfig.playerName == "LEVEL") {
            bestScore.setVisibility(View.INVISIBLE);
            score.setVisibility(View.INVISIBLE);
            newgame.setText("Level " + GameConfig.level);
        } else {
            // Timed modes load and show an ad on every game over. Level mode shows the level
            // number instead.
            AdHelper.loadAd();

                AdHelper.showAd(this);

            newgame.setText("New Game");
        }

        // Throughout this method, placement.getStartRow() is the value formatted and compared as
        // the finished time. A smaller value counts as a better score.
        String formattedTime = TimeFormatter.formatTime(placement.getStartRow());
        Log.e("Timer:  ", formattedTime);


        // hintMode is false until the coin reward has been paid on line 308, so the scores and
        // coin amount are only worked out before the first payout.
        if (!hintMode) {
            if (GameConfig.playerName.equals("EASY")) {
                Log.e("Coin:  ", GameConfig.playerName);
                // The reward is kept in a field because the trophy animator listener reads it
                // later on line 309. Easy and Medium pay 100, Hard pays 200 and Level pays 150.
                coinChange = 100;

                loadEasyRank(worldRank);

                chapterName = "My time for Easy is " + TimeFormatter.formatTime(placement.getStartRow()) + ". Can you beat my score in this awesome word game";
                // Check if the placement time is better (smaller) than the best score, or if best score is not assigned yet
                if (coinManager.getBestScoreEasy(this) == 0 || placement.getStartRow() < coinManager.getBestScoreEasy(this)) {
                    // Update the best score
                    coinManager.setBestScoreEasy(this, placement.getStartRow());

                    // Submit to the leaderboard if placement time is better
                        submitScore(getString(R.string.leaderboard_easy), (placement.getStartRow() * 1000));
                }
                score.setText("Score : " + TimeFormatter.formatTime(placement.getStartRow()));
                bestScore.setText("Best score : " + TimeFormatter.formatTime(coinManager.getBestScoreEasy(this)));
                engine.onLevelChanged(placement.getIndex());

            } else if (GameConfig.playerName.equals("MEDIUM")) {
                Log.e("Coin:  ", GameConfig.playerName);
                coinChange = 100;

                loadMediumRank(worldRank);

                chapterName = "My time for Medium is " + TimeFormatter.formatTime(placement.getStartRow()) + ". Can you beat my score in this awesome word game";
                // Check if the placement time is better (smaller) than the best score, or if best score is not assigned yet
                if (coinManager.getBestScoreMedium(this) == 0 || coinManager.getBestScoreMedium(this) > placement.getStartRow()) {
                    // Update the best score
                    coinManager.setBestScoreMedium(this, placement.getStartRow());

                    // Submit to the leaderboard if placement time is better
                        submitScore(getString(R.string.leaderboard_medium), (placement.getStartRow() * 1000));
                }

                score.setText("Score : " + TimeFormatter.formatTime(placement.getStartRow()));
                bestScore.setText("Best score : " + TimeFormatter.formatTime(coinManager.getBestScoreMedium(this)));
                engine.onLevelChanged(placement.getIndex());

            } else if (GameConfig.playerName.equals("HARD")) {
                Log.e("Coin:  ", GameConfig.playerName);
                coinChange = 200;


                loadHardRank(worldRank);

                chapterName = "My time for Hard is " + TimeFormatter.formatTime(placement.getStartRow()) + ". Can you beat my score in this awesome word game";
                // Check if the placement time is better (smaller) than the best score, or if best score is not assigned yet
                if (coinManager.getBestScoreHard(this) == 0 || coinManager.getBestScoreHard(this) > placement.getStartRow()) {
                    // Update the best score
                    coinManager.setBestScoreHard(this, placement.getStartRow());

                    // Submit to the leaderboard if placement time is better
                        submitScore(getString(R.string.leaderboard_hard), (placement.getStartRow() * 1000));
                }

                score.setText("Score : " + TimeFormatter.formatTime(placement.getStartRow()));
                bestScore.setText("Best score : " + TimeFormatter.formatTime(coinManager.getBestScoreHard(this)));
                engine.onLevelChanged(placement.getIndex());

            } else if (GameConfig.playerName.equals("LEVEL")) {
                Log.e("Coin:  ", GameConfig.playerName);
                coinChange = 150;

                // When level - 1 equals GameConfig.layoutHeight, the progress bar and hint are
                // skipped, and the level state steps back by one instead. Example: level 11 with
                // layoutHeight 10 stores 10 as both the level and the max level.
                if (GameConfig.level-1 != GameConfig.layoutHeight) {

                    loadLevelRank(worldRank);

                    chapterName = "I have completed level " + GameConfig.level + ". Can you beat my score in this awesome word game";
                    // The progress bar animates to the completed level count over the trophy's
                    // duration.
                    animateLevelProgress(progressBar, GameConfig.level - 1, trophy.getDuration());
                    engine.onLevelChanged(placement.getIndex());
                    engine.showHint();
                } else {

                    loadLevelRank(worldRank);

                    chapterName = "I have completed level " + GameConfig.level + ". Can you beat my score in this awesome word game";
                    submitScore(getString(R.string.leaderboard_hard), coinManager.getLevel(this));

                    // The stored level is read for the leaderboard on line 208 before setLevel
                    // overwrites it, so the submitted value is the previous stored level. Example:
                    // with GameConfig.level at 11, the current stored level is submitted, and then
                    // the level, max level and GameConfig.level all become 10.
                    coinManager.setLevel(this, GameConfig.level - 1);

                    coinManager.setMaxLevel(this, GameConfig.level - 1);
                    GameConfig.level = GameConfig.level - 1;
                    // The hint count is tied to the new level number, so it becomes 10 after
                    // stepping back from level 11.
                    GameConfig.hintCount = GameConfig.level;
                }

            }
        }
        // Outside the timed modes, a level other than the highest one reached shows the buttons without the coin reward
        if ((GameConfig.level-1 != coinManager.getMaxLevel(this) - 1) && !GameConfig.playerName.equals("EASY") && !GameConfig.playerName.equals("MEDIUM") && !GameConfig.playerName.equals("HARD")) {

            trophy.setVisibility(View.INVISIBLE);
            newGame.setVisibility(View.VISIBLE);
            free.setVisibility(View.VISIBLE);
            home.setVisibility(View.VISIBLE);
            if(GameConfig.playerName.equals("LEVEL")){
                progressBar.setVisibility(View.VISIBLE);
            }

            trophy2.m();
            trophy2.setVisibility(View.INVISIBLE);
            txt_coinCount.setVisibility(View.INVISIBLE);

            // New Game stays disabled for 3000 ms after the buttons appear. The re-enable is
            // posted on handler, which line 377 clears before leaving.
            if(ensureSignedIn()){
                newGame.setEnabled(false);
                newGame.setClickable(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newGame.setEnabled(true);
                        newGame.setClickable(true);
                    }
                }, 3000);
            }

            // Set best score and score visibility based on player mode
            if (!GameConfig.playerName.equals("LEVEL")) {
                bestScore.setVisibility(View.VISIBLE);
                score.setVisibility(View.VISIBLE);
            }
        } else {
            // Timed modes always land here, as do level games whose GameConfig.level equals the
            // stored max level. The final-level path on lines 210 to 213 sets both to the same
            // value, so it always ends here. Only this branch pays coins.
            Log.e("Coin" , " conditions");

            Animation zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            // A new player is created for each game over. It is started when the zoom ends and
            // stopped when the trophy animation ends.
            effectPlayer = MediaPlayer.create(this, R.raw.coin_sound);

            // The reward runs as a chain of callbacks. The slide-in ends and starts the zoom. The
            // zoom start plays the unlock sound and the zoom end starts the coin sound. The
            // listener passed to trophy.c adds the coins when it starts and shows the buttons when
            // it ends.
            slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Start the zoom animation when the slide in right animation ends
                    trophy.setVisibility(View.VISIBLE);
                    trophy.startAnimation(zoomAnimation);
                    txt_coinCount.startAnimation(fadeInAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });


            zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    eventTracker.play(SoundPlayer.Sound.Unlocked);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    trophy.n();
                    trophy.setSpeed(1.2f);
                    trophy2.n();
                    trophy2.setSpeed(1.2f);
                    effectPlayer.start();
                    txt_coinCount.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });


            trophy.c(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                    // Capture the duration when the animation starts
                    animationDuration = trophy.getDuration();

                    // The coins are added only once per activity instance, even if the trophy
                    // animator starts again. Setting hintMode also makes any later call of this
                    // method skip the scoring block on line 130.
                    if (!hintMode) {
                        hintMode = true;
                        addCoins(coinChange);
                    }

                    animateCounter(coinChange, 0, trophy, txt_coinCount);
                    playZoomInOutAnimation(coinButton);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    trophy.setVisibility(View.INVISIBLE);
                    newGame.setVisibility(View.VISIBLE);
                    free.setVisibility(View.VISIBLE);
                    home.setVisibility(View.VISIBLE);
                    effectPlayer.stop();
                    if(GameConfig.playerName.equals("LEVEL")){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    trophy2.m();
                    trophy2.setVisibility(View.INVISIBLE);
                    txt_coinCount.setVisibility(View.INVISIBLE);

                    if(ensureSignedIn()){
                        newGame.setEnabled(false);
                        newGame.setClickable(false);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                newGame.setEnabled(true);
                                newGame.setClickable(true);
                            }
                        }, 3000);
                    }
                    // gameOverShown is set only at the end of the reward path, not in the
                    // immediate-buttons branch.
                    gameOverShown = true;

                    // Set best score and score visibility based on player mode
                    if (!GameConfig.playerName.equals("LEVEL")) {
                        bestScore.setVisibility(View.VISIBLE);
                        score.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }


        newGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The busy flag guards against repeated taps. The rank button below skips this
                // check and does not start the cooldown.
                if(!busy) {

                    startClickCooldown();
                    playPopInAnimation(newGame);

                    eventTracker.play(SoundPlayer.Sound.Click);
                    // The 300 ms delay lets the pop-in animation and click sound play before
                    // navigating.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // When playerName matches none of the four modes, nothing happens
                            // after the delay.
                            if (GameConfig.playerName != null) {
                                // This drops any pending re-enable posts on handler so they do not
                                // run against the finishing activity.
                                handler.removeCallbacksAndMessages(null);

                                if (GameConfig.playerName.equals("LEVEL")) {
                                    // New Game restarts this activity with a grid size per mode:
                                    // Level 5x5, Easy 6x6, Medium 10x10 and Hard 12x12. The
                                    // category is also saved. Calling finish() before
                                    // startActivity still launches the new instance.
                                    Intent intent = new Intent(GameActivity.this, GameActivity.class);

                                    intent.putExtra("GameActivity.ROW", 5);
                                    intent.putExtra("GameActivity.COL", 5);
                                    intent.putExtra("GameActivity.CAT", "LEVEL");

                                    // Save the selected category in SharedPreferences
                                    coinManager.setGameCategory(GameActivity.this, "LEVEL");

                                    // Start the GameActivity with the correct grid size
                                    finish();
                                    startActivity(intent);

                                } else if (GameConfig.playerName.equals("EASY")) {
                                    Intent intent = new Intent(GameActivity.this, GameActivity.class);

                                    intent.putExtra("GameActivity.ROW", 6);
                                    intent.putExtra("GameActivity.COL", 6);
                                    intent.putExtra("GameActivity.CAT", "EASY");

                                    // Save the selected category in SharedPreferences
                                    coinManager.setGameCategory(GameActivity.this, "EASY");

                                    // Start the GameActivity with the correct grid size
                                    finish();
                                    startActivity(intent);

                                } else if (GameConfig.playerName.equals("MEDIUM")) {
                                    Intent intent = new Intent(GameActivity.this, GameActivity.class);

                                    intent.putExtra("GameActivity.ROW", 10);
                                    intent.putExtra("GameActivity.COL", 10);
                                    intent.putExtra("GameActivity.CAT", "MEDIUM");

                                    // Save the selected category in SharedPreferences
                                    coinManager.setGameCategory(GameActivity.this, "MEDIUM");

                                    // Start the GameActivity with the correct grid size
                                    finish();
                                    startActivity(intent);

                                } else if (GameConfig.playerName.equals("HARD")) {
                                    Intent intent = new Intent(GameActivity.this, GameActivity.class);

                                    intent.putExtra("GameActivity.ROW", 12);
                                    intent.putExtra("GameActivity.COL", 12);
                                    intent.putExtra("GameActivity.CAT", "HARD");
                                    // Save the selected category in SharedPreferences
                                    coinManager.setGameCategory(GameActivity.this, "HARD");

                                    // Start the GameActivity with the correct grid size
                                    finish();
                                    startActivity(intent);
                                }
                            }
                        }
                    }, 300);
                }
            }
        });

        free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!busy) {

                    startClickCooldown();
                    playPopInAnimation(free);

                    eventTracker.play(SoundPlayer.Sound.Click);
                    // The user property is recorded on every tap, whether or not an ad is then
                    // shown.
                    analytics.setUserProperty("user_freehint", "clicked");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (adHolder.X()) {
                                adHolder.show();
                            } else {
                                showToastMessage();
                            }
                        }
                    }, 300);
                }
            }
        });


        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!busy) {
                    startClickCooldown();
                    playPopInAnimation(homeIcon);

                    if (getSettings().isSoundEnabled()){
                        engine.onLevelChanged(currentLevel);
                    }

                    finish();
                    onBackPressed();
                    // Finish the current activity
                    finish();
                }

            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!busy) {
                    startClickCooldown();
                    playPopInAnimation(shareIcon);

                    eventTracker.play(SoundPlayer.Sound.Click);

                    shareGame();

                }

            }
        });

        rateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!busy) {
                    startClickCooldown();
                    playPopInAnimation(rateIcon);

                    eventTracker.play(SoundPlayer.Sound.Click);

                    openPlayStore();

                }

            }
        });

        rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    playPopInAnimation(worldRank);
                    eventTracker.play(SoundPlayer.Sound.Click);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (GameConfig.playerName.equals("LEVEL")) {
                                openLeaderboard(getString(R.string.leaderboard_level));

                            } else if (GameConfig.playerName.equals("EASY")) {
                            openLeaderboard(getString(R.string.leaderboard_easy));

                            }else if (GameConfig.playerName.equals("MEDIUM")) {
                                openLeaderboard(getString(R.string.leaderboard_medium));

                            } else if (GameConfig.playerName.equals("HARD")) {
                                openLeaderboard(getString(R.string.leaderboard_hard));

                            }
                        }
                    }, 300);
                }
        });

    }


}
