package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.activites.LevelActivity;
import com.ralvadex.wordsearch.wordgame.activites.ShopActivity;
import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.PlayGamesActivity;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;
import com.ralvadex.wordsearch.wordgame.customlayouts.LetterBoard;
import com.ralvadex.wordsearch.wordgame.model.Category;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.google.android.gms.ads.d0.d_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nex3z.flowlayout.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Hosts the word-search board, the word list, the tutorial player, the hint button and the theme
 * switch for one game session.
 */
public class GameActivity extends PlayGamesActivity implements d_2 {

    MediaPlayer audioPlayer, fallbackPlayer;

    @BindView
    @SuppressLint("NonConstantResourceId")
    ImageView btn_level;

    @BindView
    @SuppressLint("NonConstantResourceId")
    TextView text_hintcount, txt_level;

    ImageView themeToggle;

    ViewSwitcher hintSwitcher;

    @BindView
    ImageView iv_next;

    @BindView
    ImageView iv_prev;

    @BindView
    @SuppressLint("NonConstantResourceId")
    FlowLayout mFlowLayout;

    @BindView
    @SuppressLint("NonConstantResourceId")
    LetterBoard mLetterBoard;

    @BindView
    @SuppressLint("NonConstantResourceId")
    ImageView iv_word_bar;

    @BindView
    LottieAnimationView lottie_tutorial;
    String chapterName;

    Handler handler;

    public static PreferenceStore coinManager;

    /**
     * Tutorial step index; -1 means no step shown yet, so the first nextTutorialStep call loads
     * step 0.
     */
    int selectedIndex = -1;

    ArrayList<String> foundWords;

    ArrayList<String> animationFiles;

    ArrayList<String> tutorialAnimations;

    ArrayList<GridPosition> hintPath = new ArrayList<>();

    ArrayList<Category> backgroundList;

    boolean darkMode;

    ImageView btnHint;

    boolean canInteract;

    SoundPlayer eventTracker;

    LottieAnimationView confettiView;

    SettingsPreferences settings4;

    private FirebaseAnalytics analytics;

    ConstraintLayout cardBoard;

    boolean levelMode;

    /**
     * Set through startClickCooldown so a repeated tap on the level button is dropped while it is
     * true.
     */
    boolean busy = false;
    /**
     * Row and column of one board cell; hintPath holds these in the order they are passed to
     * highlightCells.
     */
    public class GridPosition {
        int row, col;

        public GridPosition(int row, int col) {
            this.row = row;
            this.col = col;
        }

        public int getRow() {
            return row;
        }

        public int getCol() {
            return col;
        }
    }
    public static int coinCount;
    @SuppressLint("SetTextI18n")
    public void applyDifficulty(String mode) {
        if (mode.equals("LEVEL") || GameConfig.playerName.equals("LEVEL")) {
            txt_level.setText("Level " + GameConfig.level);
            levelMode = true;
            GameConfig.playerName = "LEVEL";
            analytics.setUserProperty("user_game_type", "level");
        } else if (mode.equals("EASY") || GameConfig.playerName.equals("EASY")) {
            txt_level.setText("Easy");
            levelMode = false;
            GameConfig.playerName = "EASY";
            analytics.setUserProperty("user_game_type", "easy");
        } else if (mode.equals("MEDIUM") || GameConfig.playerName.equals("MEDIUM")) {
            txt_level.setText("Medium");
            GameConfig.playerName = "MEDIUM";
            levelMode = false;
            analytics.setUserProperty("user_game_type", "medium");
        } else if (mode.equals("HARD") || GameConfig.playerName.equals("HARD")) {
            txt_level.setText("Hard");
            levelMode = false;
            GameConfig.playerName = "HARD";
            analytics.setUserProperty("user_game_type", "hard");
        }
    }

    @SuppressLint("SetTextI18n")
    public void useHint() {
        // showHint branches on this flag; setting it here sends the hint down the path that hides
        // the streak view.
        GameConfig.soundEnabled = true;
        canInteract = false;
        playPopInAnimation(btnHint);

        eventTracker.play(SoundPlayer.Sound.Click);

        // A hint costs 150 coins; without enough coins the shop opens instead.
        int currentCoins = coinManager.getCoins(this);
        if (currentCoins < 150) {
            Intent intent = new Intent(this,ShopActivity.class);
            startActivity(intent);
        } else {
            coinManager.setCoins(this, currentCoins - 150);
            text_hintcount.setText(coinManager.getCoins(this)+"");
            onGameStateChanged();
            // Re-read after onGameStateChanged so the label shows the stored count at this point,
            // with "0" for zero or less.
            if (coinManager.getCoins(this) > 0) {
                text_hintcount.setText(coinManager.getCoins(this)+"");
            } else {
                text_hintcount.setText("0");
            }
        }

    }

    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    @OnClick
    public void LevelClick() {
        if(!busy) {
            startClickCooldown();
            playPopInAnimation(btn_level);
            GameConfig.separator='G';
            eventTracker.play(SoundPlayer.Sound.Click);
            // Drops anything still queued on this handler so it cannot run after the level screen
            // opens.
            handler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(this, LevelActivity.class);
            startActivity(intent);
        }
    }

    @SuppressLint("WrongConstant")
    @OnClick
    public void LottieView() {
        eventTracker.play(SoundPlayer.Sound.Click);
        // With steps 0 to 3, a tap advances until step 3 is showing. On the last step the view is
        // disabled and set not to repeat.
        if (selectedIndex < 3) {
            nextTutorialStep();
        } else {
            lottie_tutorial.setClickable(false);
            lottie_tutorial.setEnabled(false);
            iv_next.setVisibility(View.GONE);
            lottie_tutorial.setRepeatCount(0);
            lottie_tutorial.setRepeatMode(0);
            lottie_tutorial.n();
        }
    }


    public void showHint() {
        Log.e("Hint", "hint1");
        // With an empty or null path the hint only logs and nothing is highlighted.
        if (hintPath != null && hintPath.size() > 0) {
            if (GameConfig.soundEnabled) {
                mLetterBoard.getLetterGrid().highlightCells(hintPath);
                mLetterBoard.getStreakView().setVisibility(View.INVISIBLE);
                Log.e("Hint", "hint2");
                // The streak view stays hidden for the 2000 ms the highlight is shown, then comes
                // back.
                new Handler().postDelayed(() -> {
                    showStreakView();
                }, 2000);

            } else {
                mLetterBoard.getLetterGrid().highlightCells(hintPath);
                Log.e("Hint", "hint3");
                new Handler().postDelayed(() -> {
                    showStreak();
                }, 2000);
            }

        } else {
            Log.e("Hint", "hintarrayList=null");
        }
    }

    @OnClick
    public void NextLottie() {
        playPopInAnimation(iv_next);
        eventTracker.play(SoundPlayer.Sound.Click);
        nextTutorialStep();

    }

    @OnClick
    public void PrevLottie() {
        playPopInAnimation(iv_prev);
        eventTracker.play(SoundPlayer.Sound.Click);
        previousTutorialStep();

    }

    void playShuffleAnimation() {

        // Shuffling makes get(0) a random entry; this reorders the shared list and needs at least
        // one file in it.
        Collections.shuffle(animationFiles);
        confettiView.setVisibility(View.VISIBLE);
        confettiView.setAnimation(animationFiles.get(0));
        confettiView.n();

        confettiView.c(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // Hiding the view at the end keeps the finished animation from covering the board.
                confettiView.setVisibility(View.GONE);
                confettiView.clearAnimation();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {

            }
        });
    }

    public void resumeMusic() {
        // Music only resumes while the music setting is on.
        if (audioPlayer != null && !audioPlayer.isPlaying() && settings4.isMusicEnabled()) {
            audioPlayer.setLooping(true);
            audioPlayer.start();
        }
        if (fallbackPlayer != null && fallbackPlayer.isPlaying() && settings4.isMusicEnabled()) {
            fallbackPlayer.setLooping(true);
            fallbackPlayer.start();
        }
    }

    public void exitActivity() {
        finish();
    }

    public void shareGame() {
        String data = getPackageName();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Word Search");
        // The store link ends with this app's package name, after the chapter name.
        intent.putExtra(Intent.EXTRA_TEXT, chapterName + ":  \n" + " https://play.google.com/store/apps/details?id=" + data);
        intent.setType("text/plain");
        startActivity(intent);
    }

    private boolean animating;

    @SuppressLint("WrongConstant")
    public void nextTutorialStep() {

        selectedIndex++;
        lottie_tutorial.l(true);
        lottie_tutorial.setRepeatMode(LottieDrawable.RESTART);

        if (selectedIndex < 4) {
            lottie_tutorial.setAnimation(tutorialAnimations.get(selectedIndex));
            lottie_tutorial.n();

            if (selectedIndex > 0) {
                iv_prev.setVisibility(View.VISIBLE);
            } else {
                iv_prev.setVisibility(View.GONE);
            }

        }

        if (selectedIndex == 3) {
            iv_next.setVisibility(View.GONE);
        }

    }

    @SuppressLint("WrongConstant")
    public void previousTutorialStep() {

        selectedIndex--;
        // Re-enables the tutorial view, since the last-step tap in LottieView disabled it.
        lottie_tutorial.setClickable(true);
        lottie_tutorial.setEnabled(true);
        lottie_tutorial.l(true);
        lottie_tutorial.setRepeatMode(LottieDrawable.RESTART);

        if (selectedIndex < 4 && selectedIndex > 0) {
            lottie_tutorial.setAnimation(tutorialAnimations.get(selectedIndex));
            lottie_tutorial.n();

            if (selectedIndex >= 0 && selectedIndex < 3) {
                iv_next.setVisibility(View.VISIBLE);
            } else {
                iv_next.setVisibility(View.GONE);
            }

        }

        // Step 0 is handled apart so both buttons reset: prev hidden, next shown.
        if (selectedIndex == 0) {
            lottie_tutorial.setAnimation(tutorialAnimations.get(0));
            lottie_tutorial.n();
            iv_prev.setVisibility(View.GONE);
            iv_next.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Words already found are dimmed and the rest are white. Every FlowLayout child is cast to
     * TextView and matched by its exact text.
     */
    public void applyDarkTheme() {
        darkMode = true;
        themeToggle.setImageResource(R.drawable.btn_sun);

        cardBoard.setBackground(getResources().getDrawable(R.drawable.letter_board_black));

        mLetterBoard.setLetterColor(getResources().getColor(R.color.white));

        ImageViewCompat.setImageTintList(iv_word_bar, ColorStateList.valueOf(getResources().getColor(R.color.transparent_black)));

        if (!foundWords.isEmpty()) {

            for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
                if (foundWords.contains((((TextView) mFlowLayout.getChildAt(i))).getText().toString())) {

                    ((TextView) mFlowLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.white_transparent));
                } else {

                    (((TextView) mFlowLayout.getChildAt(i))).setTextColor(Color.WHITE);
                }
            }


        } else {

            for (int i = 0; i < mFlowLayout.getChildCount(); i++) {

                (((TextView) mFlowLayout.getChildAt(i))).setTextColor(Color.WHITE);

            }

        }




    }


}
