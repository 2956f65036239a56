package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.ralvadex.wordsearch.wordgame.AppState;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.activites.ShopActivity;
import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.PlayGamesActivity;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;
import com.ralvadex.wordsearch.wordgame.customlayouts.LetterBoard;
import com.ralvadex.wordsearch.wordgame.model.Category;
import com.ralvadex.wordsearch.wordgame.model.Word;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.ralvadex.wordsearch.wordgame.AdHelper;
import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.util.TimeFormatter;
import com.ralvadex.wordsearch.wordgame.model.Puzzle;
import com.ralvadex.wordsearch.wordgame.activites.LevelActivity;
import com.ralvadex.wordsearch.wordgame.animation.ProgressAnimation;
import com.ralvadex.wordsearch.wordgame.SearchWordApplication;
import com.ralvadex.wordsearch.wordgame.customlayouts.GridLayoutKit.LetterCell;
import com.ralvadex.wordsearch.wordgame.util.ColorUtil;
import com.ralvadex.wordsearch.wordgame.util.ActivityUtils;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.nex3z.flowlayout.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Screen for one word-search round. In "LEVEL" mode the board size comes from the level number,
 * otherwise from the COL and ROW extras. A saved game can also be resumed by its id.
 *
 * Hosts the word-search board, the word list, the tutorial player, the hint button and the theme
 * switch for one game session.
 *
 * Game screen that picks the background, top-bar tint and music track for the level being played.
 * Background and audio entries are looked up by the same bracket index.
 *
 * Gameplay screen. playLevelAudio maps a level position onto a topic bar tint and a background
 * track chosen by index from audioFiles.
 *
 * Game screen that shows the current stage's level progress, loads native ads and adds coins after
 * the rewarded video closes.
 */
@SuppressLint({"RestrictedApi", "SetTextI18n", "CheckResult"})
public class GameActivity extends PlayGamesActivity implements RewardedVideoAdListener {

    public static GameActivity instance;


    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them.
     */
    public static int coinCount;

    /**
     * Static, so every instance of this screen shares the same store; animateProgress reads the
     * max level from it.
     */
    public static PreferenceStore coinManager;
    private static final BoardStateMapper helper = new BoardStateMapper();
    /**
     * Paired with colOffsets: index i gives one of the 8 neighbour steps as (row delta, col
     * delta), e.g. index 0 is (-1,-1) and index 7 is (1,1). Both arrays must keep the same length
     * and order.
     */
    static int[] directionRows = {-1, -1, -1, 0, 0, 1, 1, 1};
    static int[] colOffsets = {-1, 0, 1, -1, 1, -1, 0, 1};
    static int chapterIndex, cachedLevel;
    Typeface gameFont;
    SettingsPreferences settings4;
    ArrayList<String> foundWords, tutorialAnimations;
    RewardedVideoAd adHolder;
    AppState appState;
    MediaPlayer effectPlayer, audioPlayer, fallbackPlayer;
    ArrayList<String> animationFiles, audioFiles;
    MainActivity mainActivity;
    private FirebaseAnalytics analytics;
    LottieAnimationView confettiView;
    TextView levelNameView;
    View overlayView;
    Handler handler;
    ViewSwitcher hintSwitcher;
    @SuppressLint("NonConstantResourceId")
    ConstraintLayout resume_btn, resume_lay_bg, word_bar;
    @SuppressLint("NonConstantResourceId")
    ImageView back, btn_level, btn_pause;
    ImageView iv_cross, iv_next, iv_prev;
    LottieAnimationView lottie_tutorial;
    @SuppressLint("NonConstantResourceId")
    ConstraintLayout newchapter_lay, newchapter_lay_bg;
    @SuppressLint("NonConstantResourceId")
    TextView mTextDuration;
    @SuppressLint("NonConstantResourceId")
    FrameLayout game_layout;
    @SuppressLint("NonConstantResourceId")
    TextView txt_level, chapter_title;
    @SuppressLint("NonConstantResourceId")
    ImageView iv_bg_old, iv_hint, iv_chapter, iv_bg, iv_word_bar, iv_topic_bar;
    @SuppressLint("NonConstantResourceId")
    LetterBoard mLetterBoard;
    @SuppressLint("NonConstantResourceId")
    TextView mWordsCount, text_hintcount, mAnsweredTextCount;
    @SuppressLint("NonConstantResourceId")
    FlowLayout mFlowLayout;
    @SuppressLint("NonConstantResourceId")
    View mTextSelLayout;
    @SuppressLint("NonConstantResourceId")
    int mGrayColor;
    @SuppressLint("NonConstantResourceId")
    TextView mTextSelection;
    @SuppressLint("NonConstantResourceId")
    View mContentLayout;
    @SuppressLint("NonConstantResourceId")
    LottieAnimationView mLoading;
    ConstraintLayout tutorial_layout;
    /**
     * The hint of entry i is the background for bracket i. Entry 0 is the default when the list is
     * too short.
     */
    ArrayList<Category> backgroundList;
    ImageView themeToggle, coinButton, btnHint;
    boolean isLoaded, levelMode, animating;
    String currentTopic;
    @SuppressLint("NonConstantResourceId")
    LottieAnimationView lottie_confetti;
    int currentLevel;
    ViewModelFactory gameTimer;
    SoundPlayer eventTracker;
    String chapterName;
    /**
     * Descriptor used as audioPlayer's data source when playing a listed track throws. It must be
     * open whenever a catch block runs.
     */
    AssetFileDescriptor audioAsset;
    ConstraintLayout cardBoard, bottomLayout;
    long animationDuration = 0;
    private CharBoardModel hintHelper;
    boolean animateCounting, isPaused, gameOverShown;
    private boolean darkMode;
    private GameViewModel engine;
    boolean gameOver = false;
    /**
     * stateChangeCount counts calls to onGameStateChanged, and only calls after the first reload
     * the board. selectedIndex -1 means nothing is selected.
     */
    int stateChangeCount = 0, selectedIndex = -1;
    boolean hintMode = false;
    ArrayList<GridPosition> hintPath = new ArrayList<>();
    int coinChange = 0;
    /**
     * Set through startClickCooldown so a repeated tap on the level button is dropped while it is
     * true.
     */
    boolean busy = false;
    /**
     * Defaults to true. It gates transitions the same way levelMode does, only up to the 761 to
     * 790 bracket.
     */
    boolean animateTransitions = true;
    boolean canInteract;
    int bonusCount = 0;
    int pendingCount = 0;
    int clickCount = 0;


    /**
     * The 100 ms delay gives the board a layout pass, so fitBoardToScreen reads a real width.
     */
    private void scheduleBoardResize() {
        Handler handler = new Handler();
        handler.postDelayed(this::fitBoardToScreen, 100);
    }

    /**
     * Matches on the Word id stored as each child's tag and returns null when no child matches.
     * Every child of mFlowLayout is assumed to be a TextView.
     */
    private TextView findWordViewByIndex(int index) {
        Log.e("FlowLayout", " " + mFlowLayout.getChildCount());
        for (int i = 0; i < mFlowLayout.getChildCount(); ++i) {
            TextView view = ((TextView) mFlowLayout.getChildAt(i));
            Word word = (Word) view.getTag();
            if (word != null && word.getId() == index)
                return view;
        }
        return null;
    }

    /**
     * setDataSource is only valid on an idle MediaPlayer. Any failure, including that one, is
     * swallowed and no music starts.
     */
    private void playAudioFile(String fileName) {
        try {
            audioPlayer.setDataSource(fileName);
            audioPlayer.prepare();
            resumeMusic();
        } catch (Exception e) {
        }
    }

    private void setAnsweredCount(int count) {
        mAnsweredTextCount.setText(String.valueOf(count));
    }

    private void setDurationText(int seconds) {
        mTextDuration.setText(TimeFormatter.format(seconds));
    }

    /**
     * The level controls are hidden before onGameOver runs, so they cannot be tapped during the
     * finish sequence.
     */
    private void showGameFinish(int position) {
        playSlideOutRight(game_layout);
        txt_level.setVisibility(View.INVISIBLE);
        btn_level.setVisibility(View.INVISIBLE);
        back.setVisibility(View.INVISIBLE);

        Log.e("Coin", " conditionsShowFinish Game");
        onGameOver(position);
    }

    /**
     * Sets busy for 2000 ms. onShopClicked ignores taps in that window, so a double tap opens
     * ShopActivity only once.
     */
    private void startClickCooldown() {
        busy = true;
        Handler handler = new Handler();
        handler.postDelayed(this::clearClickCooldown, 2000);
    }

    private void clearClickCooldown() {
        busy = false;
    }

    /**
     * The first call only resumes; later calls reload the board from the current state. That state
     * must be a non-null PlayingState, or the cast or requireNonNull throws.
     */
    private void onGameStateChanged() {
        engine.resumeGame();
        if (stateChangeCount > 0)
            onGameDataLoaded(
                    ((((GameViewModel.PlayingState) Objects.requireNonNull(engine.getGameState().getValue())).boardData)));

        Log.e("showHint1", "onGameStateChanged:" + engine.getGameState().getValue().toString());
        stateChangeCount++;
        // A hint is shown only while at least one word is still unfound.
        for (Word word : engine.getWords()) {
            if (!word.isFound()) {
                showHint();
                break;
            }
        }
    }

    private void showNativeAd(FrameLayout frameLayout, NativeContentAd nativeAd) {
        NativeContentAdView adView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.ad_content, null);
        populateNativeAd(nativeAd, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    private void updateLetterBoard(char[][] letterBoard) {
        Log.e("LetterBoard", " " + Arrays.deepToString(letterBoard));
        // The adapter is created once and attached. Later boards reuse it through setBoard, so the
        // LetterBoard keeps the same adapter.
        if (hintHelper == null) {
            hintHelper = new CharBoardModel(letterBoard);
            mLetterBoard.setDataAdapter(hintHelper);
            Log.e("LetterBoard", " iff " + Arrays.deepToString(letterBoard));

        } else {
            Log.e("LetterBoard", " else " + Arrays.deepToString(letterBoard));
            hintHelper.setBoard(letterBoard);
        }
    }

    private void enableHintButtons() {
        btnHint.setEnabled(true);
        iv_hint.setEnabled(true);
    }

    private void setLoadingState(boolean isLoading, String message) {
        if (isLoading) {
            mLoading.setVisibility(View.VISIBLE);
            mLoading.playAnimation();
            mContentLayout.setVisibility(View.GONE);
        } else {
            mLoading.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Plays the shuffle only on even counters strictly between 0 and word. For example, with word
     * 10 the counters 2, 4, 6 and 8 trigger, while 0 and 10 do not.
     */
    private void maybeShowAd(int word, int counter) {
        if (counter % 2 == 0)
            if (counter < word && counter > 0)
                playShuffleAnimation();

    }

    /**
     * The hint buttons stay disabled for 2000 ms, so rapid taps cannot reach useHint again before
     * they are re-enabled.
     */
    private void disableControlsTemporarily(View view) {
        btnHint.setEnabled(false);
        iv_hint.setEnabled(false);

        Handler handler = new Handler();
        handler.postDelayed(this::enableHintButtons, 2000);
        useHint();
    }

    private void addWordViews(List<Word> words) {
        for (Word word : words) {
            mFlowLayout.addView(createWordView(word));
        }
        Log.e("FlowLayoutAdd", " " + mFlowLayout.getChildCount());
    }

    /**
     * The rotation state is kept in GameConfig.rotateBoard. When it is true the board turns to
     * 180°, and each call flips the flag, so any other reader of that flag sees the change.
     */
    private void toggleBoardRotation(View view) {
        if (GameConfig.rotateBoard) {
            mLetterBoard.setRotation(180f);
            GameConfig.rotateBoard = false;
        } else {
            mLetterBoard.setRotation(0f);
            GameConfig.rotateBoard = true;
        }

    }

    private void setWordsCount(int count) {
        mWordsCount.setText(String.valueOf(count));
    }

    /**
     * Counts from coinOld to coinNew over animationDuration. That starts at 0, which makes the
     * text jump straight to the final value unless it is changed.
     */
    private void animateHintCount(int coinOld, int coinNew) {

        int coin_old = coinOld;
        int coin_new = coinNew;


        ValueAnimator valueAnimator = ValueAnimator.ofInt(coin_old, coin_new);
        Log.e("Coin_old:", coin_old + "  coin_new: " + coin_new);
        Log.e("Coin:", coinCount + "  coin_change: " + coinChange);

        valueAnimator.setDuration(animationDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                text_hintcount.setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        valueAnimator.start();
    }

    private void onShopClicked(View view) {
        if (!busy) {
            startClickCooldown();
            playPopInAnimation(coinButton);
            eventTracker.play(SoundPlayer.Sound.Click);
            startActivity(new Intent(GameActivity.this, ShopActivity.class));
        }
    }

    /**
     * Counts the coin text from oldCoins to newCoins over 4 seconds.
     */
    private void animateCounter(int oldCoins, int newCoins, LottieAnimationView lottie_coins, TextView txt_coins) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(oldCoins, newCoins);
        valueAnimator.setDuration(4000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                txt_coins.setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        valueAnimator.start();
    }

    /**
     * Flips between child 0 and child 1. removeCallbacksAndMessages(null) clears everything
     * pending on the shared handler field only. The delays posted through the local Handlers in
     * other methods are not cancelled.
     */
    private void toggleViewSwitcher(View switcher) {
        ViewSwitcher viewSwitcher = (ViewSwitcher) switcher;
        int current = viewSwitcher.getDisplayedChild();
        if (current == 0) {
            viewSwitcher.showNext();
        } else {
            viewSwitcher.showPrevious();
        }
        viewSwitcher.setEnabled(false);
        handler.removeCallbacksAndMessages(null);
    }

    private void fitBoardToScreen() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int boardWidth = mLetterBoard.getWidth();
        int screenWidth = displayMetrics.widthPixels;

        if (getSettings().isAutoScaleGrid() || boardWidth > screenWidth) {
            Log.d("screenWidth", "w : " + screenWidth);
            // Leaves a margin of 1/21.5 of the screen width. For example, a 1080 px screen gives
            // about 1029.8 px; with a 1200 px board the scale is about 0.858. The board must
            // already have a nonzero width.
            float scale = (screenWidth - (screenWidth / 21.5f));
            scale = scale / boardWidth;
            mLetterBoard.setScale(scale, scale);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setupGameScreen() throws IOException {
        loadBackgrounds();
        loadLevelAudio();
        // The static coinCount is refreshed from storage each time the screen is set up.
        coinCount = coinManager.getCoins(this);
        if (GameConfig.level < 40) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            Log.e("ScreenWidth1", "" + screenWidth);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            Log.e("ScreenWidth2", "" + screenWidth);

        }
        // A zero or negative coin count is shown as 0.
        if (coinCount > 0)
            text_hintcount.setText(coinCount + "");
        else
            text_hintcount.setText("0");

        if (settings4.isThemeEnabled()) {
            txt_level.setTextColor(Color.WHITE);
            mTextDuration.setTextColor(Color.WHITE);
            try {
                // In dark theme the level starts only in LEVEL mode. An exception here, such as a
                // null gameMode, is caught and resets gameOver.
                if (GameConfig.gameMode.equals("LEVEL")) {
                    if (!gameOver)
                        playLevel(GameConfig.level);
                }
            } catch (Exception e) {
                gameOver = false;
            }

        } else if (settings4.isDarkMode()) {
            iv_bg_old.setImageResource(R.drawable.night_bg1);
            txt_level.setTextColor(Color.WHITE);
            mTextDuration.setTextColor(Color.WHITE);
            applyDarkTheme();
            playLevelAudio(GameConfig.level);
        } else {
            iv_bg_old.setImageResource(R.drawable.day_bg1);
            txt_level.setTextColor(Color.BLACK);
            mTextDuration.setTextColor(Color.BLACK);
            playLevelAudio(GameConfig.level);
        }

        // Level mode hides the timer and shows the level name saved by coinManager, which is also
        // copied into GameConfig.levelName.
        if (levelMode) {

            mTextDuration.setVisibility(View.INVISIBLE);
            if (!gameOver)
                btn_level.setVisibility(View.VISIBLE);
            String str = coinManager.getFinalLevel(this);
            GameConfig.levelName = str;

            levelNameView.setText(str);

        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            levelNameView.setText(GameConfig.themeName);
            Log.e("ScreenWidth3", "" + screenWidth);


            mTextDuration.setVisibility(View.VISIBLE);
            btn_level.setVisibility(View.GONE);
            // Skipped once the game is over, so returning to this screen does not restart a
            // finished level.
            if (!gameOver) {
                playLevel(GameConfig.level);
            }


        }


    }

    private void enableHintControls() {
        btnHint.setEnabled(true);
        iv_hint.setEnabled(true);
    }

    private void showToastMessage() {
        View toastView = getLayoutInflater().inflate(R.layout.custom_toast, null);
        Toast customToast = new Toast(getApplicationContext());
        customToast.setView(toastView);
        customToast.setDuration(Toast.LENGTH_SHORT);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.show();
    }

    private void showStreakView() {
        mLetterBoard.getLetterGrid().reset();
        mLetterBoard.getStreakView().setVisibility(View.VISIBLE);
    }

    private void disableStreakView() {
        mLetterBoard.getStreakView().setInteractive(false);
    }

    private TextView createWordView(Word word) {
        Display display = getWindowManager().getDefaultDisplay();

        Display display1 = getWindowManager().getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        TextView view = new TextView(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_m));
        view.setTypeface(gameFont, Typeface.BOLD);
        view.setPadding(5, 3, 5, 3);
        // A found word is greyed and recorded. Its span is pushed back to the board, so the
        // highlight returns whenever the word views are rebuilt.
        if (word.isFound()) {
            if (getSettings().isDarkMode())
                word.getSpan().color = mGrayColor;
            view.setText(word.getText());
            foundWords.add(word.getText());

            view.setTextColor(getResources().getColor(R.color.white_transparent));
            view.setTypeface(gameFont);
            mLetterBoard.addLine(helper.toBoardState(word.getSpan()));
        } else {
            String wordText = word.getText();
            if (word.isHidden()) {
                int characterScore = word.getRevealCount();
                String word_text = word.getText();

                String charAt = "";

                // Reveal the first letters, mask the rest in hard modes
                for (int i = 0; i < word_text.length(); i++) {
                    if (characterScore > 0) {
                        charAt += word_text.charAt(i);
                        characterScore--;
                    } else {
                        if (GameConfig.gameMode.equals("HARD")) {
                            charAt += "?";
                        } else if (GameConfig.gameMode.equals("LEVEL") && (engine.getWords().size() > 12 && GameConfig.level > 40)) {
                            charAt += "?";

                        } else {
                            charAt += word_text.charAt(i);
                        }

                    }
                }
                wordText = charAt;
            }
            view.setText(wordText);

            // This compares the displayed, possibly masked text. A masked word is therefore greyed
            // only if that exact masked string is in foundWords.
            if (foundWords.contains(wordText)) {
                view.setTextColor(getResources().getColor(R.color.white_transparent));
            } else {


                if (settings4.isDarkMode())
                    view.setTextColor(Color.WHITE);
                else
                    view.setTextColor(Color.BLACK);
            }
        }
        view.setTag(word);
        return view;
    }

    private void showRewardToast() {
        eventTracker.play(SoundPlayer.Sound.Unlocked);
        View toastView = getLayoutInflater().inflate(R.layout.custom_toast, null);
        TextView messageView = (TextView) toastView.findViewById(R.id.customToastText);
        String message = "Awesome! \n " +
                "You get 150 Free coins";

        messageView.setText(message);
        Toast customToast = new Toast(getApplicationContext());
        customToast.setView(toastView);
        customToast.setDuration(Toast.LENGTH_LONG);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.show();
    }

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
        boolean isNightModeEnabled = settings4.isDarkMode();


        if (isNightModeEnabled) {
            // The coin count text is white in night mode or high contrast, and gray otherwise.
            txt_coinCount.setTextColor(this.getResources().getColor(R.color.white));
        } else {
            if (settings4.isThemeEnabled()) {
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

        if (GameConfig.gameMode.equals("LEVEL")) {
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

        // Throughout this method, placement.getDuration() is the value formatted and compared as
        // the finished time. A smaller value counts as a better score.
        String formattedTime = TimeFormatter.format(placement.getDuration());
        Log.e("Timer:  ", formattedTime);


        // hintMode is false until the coin reward has been paid on line 308, so the scores and
        // coin amount are only worked out before the first payout.
        if (!hintMode) {
            if (GameConfig.gameMode.equals("EASY")) {
                Log.e("Coin:  ", GameConfig.gameMode);
                // The reward is kept in a field because the trophy animator listener reads it
                // later on line 309. Easy and Medium pay 100, Hard pays 200 and Level pays 150.
                coinChange = 100;

                loadEasyRank(worldRank);

                chapterName = "My time for Easy is " + TimeFormatter.format(placement.getDuration()) + ". Can you beat my score in this awesome word game";
                // Check if the placement time is better (smaller) than the best score, or if best score is not assigned yet
                if (coinManager.getBestScoreEasy(this) == 0 || placement.getDuration() < coinManager.getBestScoreEasy(this)) {
                    // Update the best score
                    coinManager.setBestScoreEasy(this, placement.getDuration());

                    // Submit to the leaderboard if placement time is better
                        submitScore(getString(R.string.leaderboard_easy), (placement.getDuration() * 1000));
                }
                score.setText("Score : " + TimeFormatter.format(placement.getDuration()));
                bestScore.setText("Best score : " + TimeFormatter.format(coinManager.getBestScoreEasy(this)));
                engine.deleteRound(placement.getIndex());

            } else if (GameConfig.gameMode.equals("MEDIUM")) {
                Log.e("Coin:  ", GameConfig.gameMode);
                coinChange = 100;

                loadMediumRank(worldRank);

                chapterName = "My time for Medium is " + TimeFormatter.format(placement.getDuration()) + ". Can you beat my score in this awesome word game";
                // Check if the placement time is better (smaller) than the best score, or if best score is not assigned yet
                if (coinManager.getBestScoreMedium(this) == 0 || coinManager.getBestScoreMedium(this) > placement.getDuration()) {
                    // Update the best score
                    coinManager.setBestScoreMedium(this, placement.getDuration());

                    // Submit to the leaderboard if placement time is better
                        submitScore(getString(R.string.leaderboard_medium), (placement.getDuration() * 1000));
                }

                score.setText("Score : " + TimeFormatter.format(placement.getDuration()));
                bestScore.setText("Best score : " + TimeFormatter.format(coinManager.getBestScoreMedium(this)));
                engine.deleteRound(placement.getIndex());

            } else if (GameConfig.gameMode.equals("HARD")) {
                Log.e("Coin:  ", GameConfig.gameMode);
                coinChange = 200;


                loadHardRank(worldRank);

                chapterName = "My time for Hard is " + TimeFormatter.format(placement.getDuration()) + ". Can you beat my score in this awesome word game";
                // Check if the placement time is better (smaller) than the best score, or if best score is not assigned yet
                if (coinManager.getBestScoreHard(this) == 0 || coinManager.getBestScoreHard(this) > placement.getDuration()) {
                    // Update the best score
                    coinManager.setBestScoreHard(this, placement.getDuration());

                    // Submit to the leaderboard if placement time is better
                        submitScore(getString(R.string.leaderboard_hard), (placement.getDuration() * 1000));
                }

                score.setText("Score : " + TimeFormatter.format(placement.getDuration()));
                bestScore.setText("Best score : " + TimeFormatter.format(coinManager.getBestScoreHard(this)));
                engine.deleteRound(placement.getIndex());

            } else if (GameConfig.gameMode.equals("LEVEL")) {
                Log.e("Coin:  ", GameConfig.gameMode);
                coinChange = 150;

                // When level - 1 equals GameConfig.lastLevel, the progress bar is skipped, and
                // the level state steps back by one instead. Example: level 11 with
                // lastLevel 10 stores 10 as both the level and the max level.
                if (GameConfig.level-1 != GameConfig.lastLevel) {

                    loadLevelRank(worldRank);

                    chapterName = "I have completed level " + (GameConfig.level - 1) + ". Can you beat my score in this awesome word game";
                    // The progress bar animates to the completed level count over the trophy's
                    // duration.
                    animateProgress(progressBar, GameConfig.level - 1, trophy.getDuration());
                    engine.deleteRound(placement.getIndex());
                } else {

                    loadLevelRank(worldRank);

                    chapterName = "I have completed level " + (GameConfig.level - 1) + ". Can you beat my score in this awesome word game";
                    submitScore(getString(R.string.leaderboard_level), coinManager.getLevel(this));

                    // The stored level is read for the leaderboard on line 208 before setLevel
                    // overwrites it, so the submitted value is the previous stored level. Example:
                    // with GameConfig.level at 11, the current stored level is submitted, and then
                    // the level, max level and GameConfig.level all become 10.
                    coinManager.setLevel(this, GameConfig.level - 1);

                    coinManager.setMaxLevel(this, GameConfig.level - 1);
                    GameConfig.level = GameConfig.level - 1;
                    // The selected level is tied to the new level number, so it becomes 10 after
                    // stepping back from level 11.
                    GameConfig.selectedLevel = GameConfig.level;
                }

            }
        }
        // Outside the timed modes, a level other than the highest one reached shows the buttons without the coin reward
        if ((GameConfig.level-1 != coinManager.getMaxLevel(this) - 1) && !GameConfig.gameMode.equals("EASY") && !GameConfig.gameMode.equals("MEDIUM") && !GameConfig.gameMode.equals("HARD")) {

            trophy.setVisibility(View.INVISIBLE);
            newGame.setVisibility(View.VISIBLE);
            free.setVisibility(View.VISIBLE);
            home.setVisibility(View.VISIBLE);
            if(GameConfig.gameMode.equals("LEVEL")){
                progressBar.setVisibility(View.VISIBLE);
            }

            trophy2.cancelAnimation();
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
            if (!GameConfig.gameMode.equals("LEVEL")) {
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
            // A new player is created for each game over, in place of the previous one. It is
            // started when the zoom ends and stopped when the trophy animation ends.
            if (effectPlayer != null) effectPlayer.release();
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
                    trophy.playAnimation();
                    trophy.setSpeed(1.2f);
                    trophy2.playAnimation();
                    trophy2.setSpeed(1.2f);
                    effectPlayer.start();
                    txt_coinCount.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });


            trophy.addAnimatorListener(new Animator.AnimatorListener() {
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
                    if(GameConfig.gameMode.equals("LEVEL")){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    trophy2.cancelAnimation();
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
                    if (!GameConfig.gameMode.equals("LEVEL")) {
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

                            // When gameMode matches none of the four modes, nothing happens
                            // after the delay.
                            if (GameConfig.gameMode != null) {
                                // This drops any pending re-enable posts on handler so they do not
                                // run against the finishing activity.
                                handler.removeCallbacksAndMessages(null);

                                if (GameConfig.gameMode.equals("LEVEL")) {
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

                                } else if (GameConfig.gameMode.equals("EASY")) {
                                    Intent intent = new Intent(GameActivity.this, GameActivity.class);

                                    intent.putExtra("GameActivity.ROW", 6);
                                    intent.putExtra("GameActivity.COL", 6);
                                    intent.putExtra("GameActivity.CAT", "EASY");

                                    // Save the selected category in SharedPreferences
                                    coinManager.setGameCategory(GameActivity.this, "EASY");

                                    // Start the GameActivity with the correct grid size
                                    finish();
                                    startActivity(intent);

                                } else if (GameConfig.gameMode.equals("MEDIUM")) {
                                    Intent intent = new Intent(GameActivity.this, GameActivity.class);

                                    intent.putExtra("GameActivity.ROW", 10);
                                    intent.putExtra("GameActivity.COL", 10);
                                    intent.putExtra("GameActivity.CAT", "MEDIUM");

                                    // Save the selected category in SharedPreferences
                                    coinManager.setGameCategory(GameActivity.this, "MEDIUM");

                                    // Start the GameActivity with the correct grid size
                                    finish();
                                    startActivity(intent);

                                } else if (GameConfig.gameMode.equals("HARD")) {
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
                            if (adHolder.isLoaded()) {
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
                        engine.deleteRound(currentLevel);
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
                            if (GameConfig.gameMode.equals("LEVEL")) {
                                showLeaderboard(getString(R.string.leaderboard_level));

                            } else if (GameConfig.gameMode.equals("EASY")) {
                            showLeaderboard(getString(R.string.leaderboard_easy));

                            }else if (GameConfig.gameMode.equals("MEDIUM")) {
                                showLeaderboard(getString(R.string.leaderboard_medium));

                            } else if (GameConfig.gameMode.equals("HARD")) {
                                showLeaderboard(getString(R.string.leaderboard_hard));

                            }
                        }
                    }, 300);
                }
        });

    }

    private void showStreak() {
        LetterBoard streakBoard = mLetterBoard;
        streakBoard.getStreakView().setVisibility(View.VISIBLE);
    }

    private void onGameOver(int levelId) {
        gameOver = true;
        currentLevel = levelId;
        engine.loadRoundSummary(levelId);
        overlayView.setVisibility(View.VISIBLE);
        Log.e("Coin", " conditionsGameOverFunc1");
        engine.getRoundSummary().observe(
                this, words -> showGameOver(words));
        Log.e("Coin", " conditionsGameOverFunc2");
        Log.e("Coin", " conditionsGameOverFunc3");
    }

    private void loadBackgrounds() {
        backgroundList = new ArrayList<>();
        backgroundList.clear();
        String filenetwork;
        File file;
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir("bg_level", Context.MODE_PRIVATE);
        // The list is created before this check, so callers get an empty list, never null, when
        // the directory is missing.
        if (directory.isDirectory()) {
            file = directory;
            filenetwork = "bg_level";
        } else {
            return;
        }
        File[] fileList = file.listFiles();
        if (fileList != null && fileList.length > 0) {
            // Files are named 1.png, 2.png, ...
            for (int i = 0; i <= fileList.length - 1; i++) {
                String path = getImagePath(filenetwork, (i + 1) + ".png");
                if (!path.equals("null")) {
                    backgroundList.add(new Category(path));
                }
            }
        }
    }

    private void loadLevelAudio() {
        audioFiles = new ArrayList<>();
        audioFiles.clear();
        String filenetwork;
        File file;
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir("level_audio", Context.MODE_PRIVATE);
        if (directory.isDirectory()) {
            file = directory;
            filenetwork = "level_audio";
        } else {
            return;
        }
        File[] fileList = file.listFiles();
        if (fileList != null && fileList.length > 0) {
            // Files are named 1.mp3, 2.mp3, ...
            for (int i = 0; i <= fileList.length - 1; i++) {
                String path = getImagePath(filenetwork, (i + 1) + ".mp3");
                if (!path.equals("null")) {
                    audioFiles.add(path);
                }
            }
        }
    }

    private void initAds() {
        MobileAds.initialize(this, GameConfig.adAppId);
        adHolder = MobileAds.getRewardedVideoAdInstance(this);
        adHolder.setRewardedVideoAdListener(this);
        adHolder.loadAd(GameConfig.interstitialAdUnitId, new AdRequest.Builder().build());
    }

    /**
     * A found result marks its word view and records the text in foundWords. Any other result only
     * clears the current selection on the board.
     */
    private void onWordResult(GameViewModel.WordResult result) {
        if (result.found) {
            TextView foundTextView = findWordViewByIndex(result.index);
            if (foundTextView != null) {
                Word foundWord = (Word) foundTextView.getTag();
                // In dark mode the span colour is changed before the text is set again.
                if (getSettings().isDarkMode()) {
                    foundWord.getSpan().color = mGrayColor;
                }
                foundTextView.setText(foundWord.getText());
                foundWords.add(foundWord.getText());
                foundTextView.setTextColor(getResources().getColor(R.color.white_transparent));
                foundTextView.setTypeface(gameFont);

                Animator findAnimator = AnimatorInflater.loadAnimator(this, R.animator.zoom_in_out);
                findAnimator.setTarget(foundTextView);
                findAnimator.start();
            }
            // A failure to play the sound is logged and swallowed, so the word stays marked as
            // found.
            try {
                eventTracker.play(SoundPlayer.Sound.Correct);
            } catch (Exception e) {
                Log.e("SoundCorrect", "" + e.toString());
            }
        } else {
            mLetterBoard.clearSelection();
        }
    }

    private void onGameDataLoaded(Puzzle data) {
        Log.e("GameData", "entry " + data);

        // Null board data closes the activity, so nothing below ever runs on a null puzzle.
        if (data == null) {
            finish();
            return;
        } else if (data.isComplete()) {
            disableStreakView();
        }
        updateLetterBoard(data.getGrid().getCells());
        // Word views are built only on the first PlayingState, because animating is set true
        // below. Later updates only refresh the grid and counters.
        if (!animating) {
            addWordViews(data.getWords());
        }
        setDurationText(data.getDuration());
        setWordsCount(data.getWords().size());
        setAnsweredCount(data.countFound());
        // The first load skips maybeShowAd and just sets canInteract. Every later load passes the
        // total word count and the found count.
        if (canInteract) {
            maybeShowAd(data.getWords().size(), data.countFound());
        } else {
            canInteract = true;
        }
        scheduleBoardResize();
        animating = true;
        Word word;
        // Only the first word not yet found is searched in the grid; the loop stops after it.
        for (Iterator<Word> iterator = data.getWords().iterator(); iterator.hasNext(); ) {
            word = iterator.next();
            if (!word.isFound()) {
                char[][] letters = data.getGrid().getCells();
                final String wordString = word.getText();
                Log.d("GAME_ACTIVITY", "Word - " + wordString);
                findAllMatches(letters, wordString);
                break;
            }
        }
    }

    private void onGameStateChanged(GameViewModel.GameState state) {
        Log.e("onGameStateChanged", "entry0 " + state);
        // The loading indicator is cleared on every state change and turned back on only for
        // GeneratingState, for example "Generating 8x8 grid".
        setLoadingState(false, null);

        if (state instanceof GameViewModel.GeneratingState) {
            Log.e("onGameStateChanged", "entry0_if Generating state");
            GameViewModel.GeneratingState loadingState = (GameViewModel.GeneratingState) state;
            String text = "Generating " + loadingState.row + "x" + loadingState.column + " grid";
            setLoadingState(true, text);
        } else if (state instanceof GameViewModel.CompletedState) {
            Log.e("onGameStateChanged", "entry0_elseif " + state);
            // Coins and level progress change only in level mode and only once coinManager has
            // been assigned.
            if (coinManager != null) {
                if (levelMode) {
                    // Only when the finished level differs from GameConfig.lastLevel is
                    // progress moved forward and mainActivity told the level was cleared. For
                    // example, at level 4 the saved level becomes 5 and GameConfig.level becomes
                    // 5.
                    if (GameConfig.level != GameConfig.lastLevel) {
                        Log.e("onGameStateChanged", "entry1_if " + state);
                        coinManager.setLevel(GameActivity.this, GameConfig.level + 1);
                        // This compares against the level just saved, so the max level only ever
                        // rises and replaying an older level never lowers it.
                        if (coinManager.getMaxLevel(GameActivity.this) < coinManager.getLevel(GameActivity.this)) {
                            coinManager.setMaxLevel(GameActivity.this, GameConfig.level + 1);
                        }
                        // The pre-increment means selectedLevel gets the new level number, not the one
                        // just finished.
                        GameConfig.selectedLevel = ++GameConfig.level;
                        mainActivity.clearSavedGames();
                        Log.e("!playSavedLevel", "cleared");
                    } else {
                        coinManager.setLevel(GameActivity.this, GameConfig.level);
                        coinManager.setMaxLevel(GameActivity.this, GameConfig.level);
                        GameConfig.selectedLevel = ++GameConfig.level;
                        Log.e("!playSavedLevel", "end");
                    }
                }
            }
            // Every control is disabled before the finish screen opens, so no tap can start a
            // hint, pause or navigation while it is up.
            btnHint.setClickable(false);
            btnHint.setEnabled(false);
            iv_hint.setClickable(false);
            iv_hint.setClickable(false);

            back.setClickable(false);
            back.setEnabled(false);

            btn_level.setEnabled(false);
            btn_level.setClickable(false);


            btn_pause.setClickable(false);
            btn_pause.setEnabled(false);

            themeToggle.setEnabled(false);
            themeToggle.setClickable(false);

            Log.e("Coin", " conditionsFirstCall Finished");
            showGameFinish(((GameViewModel.CompletedState) state).boardData.getId());
        } else if (state instanceof GameViewModel.PausedState) {
            Log.e("onGameStateChanged", "entry0_elseif2 " + state);
        } else if (state instanceof GameViewModel.PlayingState) {
            Log.e("onGameStateChanged", "entry0_elseif3 " + state);
            onGameDataLoaded(((GameViewModel.PlayingState) state).boardData);
        }
    }

    /**
     * The stored coin count is read first so the static coinCount matches storage. The counter
     * animates from the old total to the new one, and then the sum is saved.
     */
    private void addCoins(int coins) {
        coinCount = coinManager.getCoins(this);
        int current = coinCount;
        animateHintCount(current, current + coins);
        coinCount = coinCount + coins;
        coinManager.setCoins(this, coinCount);
    }

    private void playZoomAnimation(View iv_helper) {
        iv_helper.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook));
    }

    private void playPopInAnimation(View view) {
        Animation animations = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        animations.setDuration(200);
        view.startAnimation(animations);
    }

    public void CloseTutorial() {
        playPopInAnimation(iv_cross);
        eventTracker.play(SoundPlayer.Sound.Click);
        tutorial_layout.setVisibility(View.GONE);
        coinManager.setTutorialState(this, 0);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The asset views are registered on adView before they are filled in, and the ad is attached
     * last.
     */
    private void populateNativeAd(NativeContentAd unifiedNativeAd, NativeContentAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());

        List<NativeAd.Image> images = unifiedNativeAd.getImages();
        // With no images the image view keeps whatever drawable it already had.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        NativeAd.Image logoImage = unifiedNativeAd.getLogo();

        // INVISIBLE rather than GONE keeps the logo's space in the layout when the ad has no logo.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(unifiedNativeAd);
    }

    /**
     * The rate-us count is set to 1 before the store is opened, whichever route is taken below.
     */
    private void openPlayStore() {
        coinManager.setRateUsCount(this, 1);
        boolean marketFound = false;
        final String appId = getPackageName();
        final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        final List<ResolveInfo> otherApps = getPackageManager().queryIntentActivities(marketIntent, 0);
        // The Play Store app (com.android.vending) is preferred and started directly in its own
        // task. If it does not resolve, the web page is opened instead.
        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                final ActivityInfo otherAppActivity = otherApp.activityInfo;
                final ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                marketIntent.setComponent(componentName);
                startActivity(marketIntent);
                marketFound = true;
                break;
            }
        }
        if (!marketFound) {
            final Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
            startActivity(webIntent);
        }
    }

    private void playZoomInOutAnimation(View rateUs) {
        rateUs.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook));
    }

    /**
     * The animation runs for 1000 ms, and at its end game_layout is hidden whatever view was
     * animated.
     */
    private void playSlideOutRight(View view) {
        Animation animations = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        animations.setDuration(1000);
        view.startAnimation(animations);
        animations.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                game_layout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void showBannerAd() {
        FrameLayout bannerAdLayout = findViewById(R.id.adView);
        FrameLayout nativeAdLayout = findViewById(R.id.fl_adplaceholder);
        // A buy count of exactly 1 hides the banner and loads no ads; the native ad placeholder is
        // left as it is.
        if (coinManager.getBuyCount(GameActivity.this) == 1) {
            bannerAdLayout.setVisibility(View.GONE);
        } else {
            MobileAds.initialize(this);
            appState.loadBannerAd(bannerAdLayout);
            loadNativeAd(nativeAdLayout);
        }
    }

    void loadOldBackground(String path) {
        Glide.with(this)
                .load(path)
                .centerCrop()
                .into(iv_bg_old);
    }

    /**
     * count indexes both GameConfig.themeTitles and GameConfig.themeImages, so it must be a valid
     * index in each.
     */
    void showNewChapter(String pathnew, String pathold, int count) {
        Glide.with(this)
                .load(pathold)
                .centerCrop()
                .into(iv_bg_old);
        Glide.with(this)
                .load(pathnew)
                .centerCrop()
                .into(iv_bg);
        newchapter_lay_bg.setVisibility(View.VISIBLE);
        chapter_title.setText(GameConfig.themeTitles[count] + " Unlocked");
        Animation animations = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        newchapter_lay.setAnimation(animations);
        animations.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                eventTracker.play(SoundPlayer.Sound.Unlocked);
                lottie_confetti.playAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_chapter.setImageResource(GameConfig.themeImages[count]);
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // busy guards against repeat taps while the click cooldown is running.
                if (busy) {
                    return;
                }
                playPopInAnimation(view);
                startClickCooldown();
                eventTracker.play(SoundPlayer.Sound.Click);
                // The background is hidden at 500 ms and hintSwitcher is clicked at 800 ms, so the
                // switch runs after the overlay is gone.
                handler.postDelayed(() -> hideChapterBackground(), 500);
                handler.postDelayed(() -> performHintSwitch(), 800);
            }

            private void hideChapterBackground() {
                newchapter_lay_bg.setVisibility(View.GONE);
            }

            private void performHintSwitch() {
                hintSwitcher.performClick();
            }
        });
        Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.right_to_left);
        hintSwitcher.setOutAnimation(outAnimation);
        hintSwitcher.setInAnimation(inAnimation);
        // Each tap on hintSwitcher is handed to toggleViewSwitcher, which uses the out and in
        // animations set just above.
        hintSwitcher.setOnClickListener(view -> toggleViewSwitcher(view));
    }

    // Each level range tints the topic bar and plays its own audio track,
    // falling back to the first track when the list is shorter.
    void playLevelAudio(int levelPositionSize) throws IOException {

        Log.e("levelPositionSize", "NotTheme  " + levelPositionSize);
        ArrayList<String> audioFiles = this.audioFiles;
        // The null and empty check reads the local copy; every branch below reads the field again.
        if (audioFiles != null && !audioFiles.isEmpty()) {
            // The music setting is left to resumeMusic, so the bar is tinted with music off too.

                // Bands: up to 5 (including zero and negative values) uses index 0, 6..20 uses
                // index 1, 21..40 uses index 2. From there each band is 30 wide up to 1150, with
                // track index = ceil((n - 40) / 30) + 2 and colour level_(index + 1). For n = 100
                // that is ceil(60 / 30) + 2 = 4, so audioFiles.get(4) and level_5. For n = 41 it
                // is ceil(1 / 30) + 2 = 3.
                if (levelPositionSize <= 5) {
                    if (this.audioFiles.isEmpty()) {

                        Log.e("levelPositionAudio0", " Empty");
                        ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));
                        if (fallbackPlayer != null) fallbackPlayer.release();
                        fallbackPlayer = MediaPlayer.create(this, R.raw.l1);
                        resumeMusic();
                    } else {

                        // The tint is applied before any playback attempt, so the bar shows the
                        // band colour even when both playAudioFile and the asset fallback fail.
                        ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));
                        try {
                            playAudioFile(this.audioFiles.get(0));

                            Log.e("levelPosition0", "" + backgroundList.get(0).getPath());
                            Log.e("levelPositionAudio0", "" + this.audioFiles.get(0));
                        } catch (Exception e) {
                            // Any exception from playAudioFile lands here and loads audioAsset
                            // into audioPlayer instead. An IOException thrown by setDataSource or
                            // prepare in this catch is not caught again and leaves the method.
                            // audioPlayer and audioAsset must therefore be non-null whenever
                            // playAudioFile can fail.
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }

                    }
                } else if (levelPositionSize <= 20) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_2)));
                    // Each band keeps three values in step: the "k < size" guard, get(k) and the
                    // level_(k + 1) colour. The guard means get(k) inside the try can never go out
                    // of range. Adding or moving a band means changing all three together.
                    if (1 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(1));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        // This call sits outside any try, so a failure here gets no audioAsset
                        // fallback and propagates to the caller. get(0) cannot go out of range
                        // because the list was checked non-empty at the top.
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 40) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_3)));
                    if (2 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(2));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));

                    }

                } else if (levelPositionSize <= 70) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_4)));
                    if (3 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(3));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 100) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_5)));
                    if (4 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(4));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 130) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_6)));
                    if (5 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(5));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <=160) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_7)));
                    if (6 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(6));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 190) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_8)));
                    if (7 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(7));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 220) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_9)));
                    if (8 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(8));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 250) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_10)));
                    if (9 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(9));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 280) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_11)));
                    if (10 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(10));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 310) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_12)));
                    if (11 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(11));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 340) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_13)));
                    if (12 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(12));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 370) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_14)));
                    if (13 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(13));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 400) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_15)));
                    if (14 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(14));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 430) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_16)));
                    if (15 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(15));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 460) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_17)));
                    if (16 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(16));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 490) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_18)));
                    if (17 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(17));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 520) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_19)));
                    if (18 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(18));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 550) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_20)));
                    if (19 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(19));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }

                } else if (levelPositionSize <= 580) {

                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_21)));
                    if (20 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(20));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 610) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_22)));
                    if (21 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(21));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 640) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_23)));
                    if (22 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(22));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 670) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_24)));
                    if (23 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(23));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 700) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_25)));
                    if (24 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(24));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 730) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_26)));
                    if (25 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(25));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 760) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_27)));
                    if (26 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(26));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 790) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_28)));
                    if (27 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(27));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 820) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_29)));
                    if (28 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(28));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 850) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_30)));
                    if (29 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(29));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 880) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_31)));
                    if (30 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(30));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 910) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_32)));
                    if (31 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(31));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 940) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_33)));
                    if (32 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(32));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 970) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_34)));
                    if (33 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(33));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 1000) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_35)));
                    if (34 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(34));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 1030) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_36)));
                    if (35 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(35));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 1060) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_37)));
                    if (36 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(36));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 1090) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_38)));
                    if (37 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(37));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 1120) {
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_39)));
                    if (38 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(38));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                } else if (levelPositionSize <= 1150) {
                    // This is the last band, 1121..1150. Larger values match no branch, so neither
                    // the tint nor the audio changes for them.
                    ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_40)));
                    if (39 < this.audioFiles.size()) {
                        try {
                            playAudioFile(this.audioFiles.get(39));
                        } catch (Exception e) {
                            audioPlayer.reset();
                            audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                            audioPlayer.prepare();
                            resumeMusic();
                        }
                    } else {
                        playAudioFile(this.audioFiles.get(0));
                    }
                }
        } else {
            // A null or empty list skips the band chain entirely. The bar always gets the
            // first-level tint, and the bundled raw l1 track plays through fallbackPlayer when music
            // is on; audioPlayer and audioAsset are not used on this path.
            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));
            if (fallbackPlayer != null) fallbackPlayer.release();
            fallbackPlayer = MediaPlayer.create(this, R.raw.l1);
            resumeMusic();
        }
    }

    // Each range of levels maps to one category's background, top-bar colour and audio track.
    @SuppressLint("UseCompatLoadingForDrawables")
    void playLevel(int level) throws IOException {
        ArrayList<Category> bg = backgroundList;
        // Both lists must be non-null and non-empty to enter per-level selection. Each null check
        // comes before its isEmpty call, so a null list goes to the bundled fallback instead of
        // throwing.
        if (audioFiles != null && !audioFiles.isEmpty())
            if (bg != null && !bg.isEmpty()) {
                // The music setting is left to resumeMusic, so the band is shown with music off too.
                    // Every level of 5 or below lands here, including zero and negative levels.
                    if (level <= 5) {
                        if (audioFiles.isEmpty()) {
                            Log.e("levelPositionAudio0", " Empty");
                            Glide.with(this).load(R.drawable.bg_level_1).centerCrop().into(iv_bg_old);
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));
                            if (fallbackPlayer != null) fallbackPlayer.release();
                            fallbackPlayer = MediaPlayer.create(this, R.raw.l1);
                            resumeMusic();
                        } else {
                            // Loads the bundled bg_level_1 instead of bg.get(0). Entry 0 of bg is
                            // therefore shown only when a higher bracket falls back to it.
                            Glide.with(this).load(getResources().getDrawable(R.drawable.bg_level_1)).centerCrop().into(iv_bg_old);
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));
                            try {
                                playAudioFile(audioFiles.get(0));
                            } catch (Exception ex) {
                                // Runs when playAudioFile throws. audioPlayer is pointed at
                                // audioAsset's file descriptor and prepared before resumeMusic,
                                // because a MediaPlayer must be prepared before playback. An
                                // exception thrown inside this block is not caught and leaves
                                // playLevel, which is why the method declares IOException. The
                                // same pattern repeats in every bracket.
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        }

                    } else if (level <= 20) {
                        // Levels 6 to 20, 15 levels, use entry 1 and colour level_2. They need at
                        // least two backgrounds, and the transition runs on level 6.
                        if (1 < bg.size()) {
                            // The chapter transition runs only on a bracket's first level. The
                            // saved max level must equal exactly that level, so the player has
                            // just reached it, and both levelMode and animateTransitions must be
                            // true. Example: replaying level 6 with a max level of 12 goes
                            // straight to loadOldBackground. The level test comes first, so
                            // getMaxLevel is read only on a bracket's first level.
                            if (level == 6 && coinManager.getMaxLevel(this) == 6 && levelMode && animateTransitions) {
                                // Arguments are the new entry's hint, the previous entry's hint,
                                // and the new index. Here that is entry 1, entry 0 and 1.
                                showNewChapter(bg.get(1).getPath(), bg.get(0).getPath(), 1);
                            } else {
                                // Every level of the bracket other than its first, or any level
                                // without the transition conditions, loads the background
                                // directly.
                                loadOldBackground(bg.get(1).getPath());
                            }
                            // Tint colour resource level_(i+1) goes with entry i. Here entry 1
                            // pairs with level_2.
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_2)));
                        } else {
                            // When bg has fewer than two entries, entry 0 and colour level_1 are
                            // used. The outer check guarantees entry 0 exists.
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        // The audio index is checked separately from the background index, so one
                        // list can be short while the other is full. Example: with 50 backgrounds
                        // and 3 tracks, level 100 shows background 4 with track 0.
                        if (1 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(1));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            // When audioFiles has fewer than two entries, track 0 plays without a
                            // catch, so a failure here reaches the caller directly.
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 40) {
                        // Levels 21 to 40, 20 levels, use entry 2 and colour level_3. They need
                        // three backgrounds, and the transition runs on level 21 from entry 1.
                        if (2 < bg.size()) {
                            if (level == 21 && coinManager.getMaxLevel(this) == 21 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(2).getPath(), bg.get(1).getPath(), 2);
                            } else {
                                loadOldBackground(bg.get(2).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_3)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        // Track 2 needs at least three audio entries. Otherwise track 0 plays with
                        // no catch, and the same holds for every later bracket's track.
                        if (2 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(2));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 70) {
                        // Levels 41 to 70 use entry 3 and colour level_4. From here every bracket
                        // spans 30 levels: index = (level - 41) / 30 + 3. Level 70 gives 29 / 30 +
                        // 3 = 3, level 71 gives 4, and level 1450 gives 1409 / 30 + 3 = 49.
                        if (3 < bg.size()) {
                            if (level == 41 && coinManager.getMaxLevel(this) == 41 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(3).getPath(), bg.get(2).getPath(), 3);
                            } else {
                                loadOldBackground(bg.get(3).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_4)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (3 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(3));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 100) {
                        // Levels 71 to 100 use entry 4 and colour level_5. They need five
                        // backgrounds, and the transition runs on level 71 from entry 3.
                        if (4 < bg.size()) {
                            if (level == 71 && coinManager.getMaxLevel(this) == 71 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(4).getPath(), bg.get(3).getPath(), 4);
                            } else {
                                loadOldBackground(bg.get(4).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_5)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (4 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(4));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 130) {
                        // Levels 101 to 130 use entry 5 and colour level_6. They need six
                        // backgrounds, and the transition runs on level 101.
                        if (5 < bg.size()) {
                            if (level == 101 && coinManager.getMaxLevel(this) == 101 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(5).getPath(), bg.get(4).getPath(), 5);
                            } else {
                                loadOldBackground(bg.get(5).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_6)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (5 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(5));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 160) {
                        // Levels 131 to 160 use entry 6 and colour level_7. The transition runs on
                        // level 131 from entry 5.
                        if (6 < bg.size()) {
                            if (level == 131 && coinManager.getMaxLevel(this) == 131 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(6).getPath(), bg.get(5).getPath(), 6);
                            } else {
                                loadOldBackground(bg.get(6).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_7)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (6 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(6));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 190) {
                        // Levels 161 to 190 use entry 7 and colour level_8. The transition runs on
                        // level 161.
                        if (7 < bg.size()) {
                            if (level == 161 && coinManager.getMaxLevel(this) == 161 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(7).getPath(), bg.get(6).getPath(), 7);
                            } else {
                                loadOldBackground(bg.get(7).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_8)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (7 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(7));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 220) {
                        // Levels 191 to 220 use entry 8 and colour level_9. The transition runs on
                        // level 191.
                        if (8 < bg.size()) {
                            if (level == 191 && coinManager.getMaxLevel(this) == 191 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(8).getPath(), bg.get(7).getPath(), 8);
                            } else {
                                loadOldBackground(bg.get(8).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_9)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (8 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(8));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 250) {
                        // Levels 221 to 250 use entry 9 and colour level_10. This same entry is
                        // reused for every level above 1450.
                        if (9 < bg.size()) {
                            if (level == 221 && coinManager.getMaxLevel(this) == 221 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(9).getPath(), bg.get(8).getPath(), 9);
                            } else {
                                loadOldBackground(bg.get(9).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_10)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (9 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(9));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 280) {
                        // Levels 251 to 280 use entry 10 and colour level_11. They need eleven
                        // backgrounds.
                        if (10 < bg.size()) {
                            if (level == 251 && coinManager.getMaxLevel(this) == 251 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(10).getPath(), bg.get(9).getPath(), 10);
                            } else {
                                loadOldBackground(bg.get(10).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_11)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (10 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(10));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 310) {
                        // Levels 281 to 310 use entry 11 and colour level_12. The transition runs
                        // on level 281.
                        if (11 < bg.size()) {
                            if (level == 281 && coinManager.getMaxLevel(this) == 281 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(11).getPath(), bg.get(10).getPath(), 11);
                            } else {
                                loadOldBackground(bg.get(11).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_12)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (11 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(11));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 340) {
                        // Levels 311 to 340 use entry 12 and colour level_13. The transition runs
                        // on level 311.
                        if (12 < bg.size()) {
                            if (level == 311 && coinManager.getMaxLevel(this) == 311 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(12).getPath(), bg.get(11).getPath(), 12);
                            } else {
                                loadOldBackground(bg.get(12).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_13)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (12 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(12));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 370) {
                        // Levels 341 to 370 use entry 13 and colour level_14. The transition runs
                        // on level 341.
                        if (13 < bg.size()) {
                            if (level == 341 && coinManager.getMaxLevel(this) == 341 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(13).getPath(), bg.get(12).getPath(), 13);
                            } else {
                                loadOldBackground(bg.get(13).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_14)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (13 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(13));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 400) {
                        // Levels 371 to 400 use entry 14 and colour level_15. The transition runs
                        // on level 371.
                        if (14 < bg.size()) {
                            if (level == 371 && coinManager.getMaxLevel(this) == 371 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(14).getPath(), bg.get(13).getPath(), 14);
                            } else {
                                loadOldBackground(bg.get(14).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_15)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (14 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(14));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 430) {
                        // Levels 401 to 430 use entry 15 and colour level_16. The transition runs
                        // on level 401.
                        if (15 < bg.size()) {
                            if (level == 401 && coinManager.getMaxLevel(this) == 401 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(15).getPath(), bg.get(14).getPath(), 15);
                            } else {
                                loadOldBackground(bg.get(15).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_16)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (15 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(15));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 460) {
                        // Levels 431 to 460 use entry 16 and colour level_17. The transition runs
                        // on level 431.
                        if (16 < bg.size()) {
                            if (level == 431 && coinManager.getMaxLevel(this) == 431 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(16).getPath(), bg.get(15).getPath(), 16);
                            } else {
                                loadOldBackground(bg.get(16).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_17)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (16 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(16));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 490) {
                        // Levels 461 to 490 use entry 17 and colour level_18. The transition runs
                        // on level 461.
                        if (17 < bg.size()) {
                            if (level == 461 && coinManager.getMaxLevel(this) == 461 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(17).getPath(), bg.get(16).getPath(), 17);
                            } else {
                                loadOldBackground(bg.get(17).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_18)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (17 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(17));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 520) {
                        // Levels 491 to 520 use entry 18 and colour level_19. The transition runs
                        // on level 491.
                        if (18 < bg.size()) {
                            if (level == 491 && coinManager.getMaxLevel(this) == 491 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(18).getPath(), bg.get(17).getPath(), 18);
                            } else {
                                loadOldBackground(bg.get(18).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_19)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (18 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(18));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 550) {
                        // Levels 521 to 550 use entry 19 and colour level_20. They need twenty
                        // backgrounds.
                        if (19 < bg.size()) {
                            if (level == 521 && coinManager.getMaxLevel(this) == 521 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(19).getPath(), bg.get(18).getPath(), 19);
                            } else {
                                loadOldBackground(bg.get(19).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_20)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (19 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(19));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 580) {
                        // Levels 551 to 580 use entry 20 and colour level_21. The transition runs
                        // on level 551.
                        if (20 < bg.size()) {
                            if (level == 551 && coinManager.getMaxLevel(this) == 551 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(20).getPath(), bg.get(19).getPath(), 20);
                            } else {
                                loadOldBackground(bg.get(20).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_21)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (20 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(20));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 610) {

                        // Levels 581 to 610 use entry 21 and colour level_22. The transition runs
                        // on level 581.
                        if (21 < bg.size()) {
                            if (level == 581 && coinManager.getMaxLevel(this) == 581 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(21).getPath(), bg.get(20).getPath(), 21);
                            } else {
                                loadOldBackground(bg.get(21).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_22)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (21 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(21));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 640) {

                        // Levels 611 to 640 use entry 22 and colour level_23. The transition runs
                        // on level 611.
                        if (22 < bg.size()) {
                            if (level == 611 && coinManager.getMaxLevel(this) == 611 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(22).getPath(), bg.get(21).getPath(), 22);
                            } else {
                                loadOldBackground(bg.get(22).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_23)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (22 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(22));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 670) {

                        // Levels 641 to 670 use entry 23 and colour level_24. The transition runs
                        // on level 641.
                        if (23 < bg.size()) {
                            if (level == 641 && coinManager.getMaxLevel(this) == 641 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(23).getPath(), bg.get(22).getPath(), 23);
                            } else {
                                loadOldBackground(bg.get(23).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_24)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (23 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(23));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 700) {

                        // Levels 671 to 700 use entry 24 and colour level_25. The transition runs
                        // on level 671.
                        if (24 < bg.size()) {
                            if (level == 671 && coinManager.getMaxLevel(this) == 671 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(24).getPath(), bg.get(23).getPath(), 24);
                            } else {
                                loadOldBackground(bg.get(24).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_25)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (24 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(24));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 730) {

                        // Levels 701 to 730 use entry 25 and colour level_26. The transition runs
                        // on level 701.
                        if (25 < bg.size()) {
                            if (level == 701 && coinManager.getMaxLevel(this) == 701 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(25).getPath(), bg.get(24).getPath(), 25);
                            } else {
                                loadOldBackground(bg.get(25).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_26)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (25 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(25));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 760) {

                        // Levels 731 to 760 use entry 26 and colour level_27. The transition runs
                        // on level 731.
                        if (26 < bg.size()) {
                            if (level == 731 && coinManager.getMaxLevel(this) == 731 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(26).getPath(), bg.get(25).getPath(), 26);
                            } else {
                                loadOldBackground(bg.get(26).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_27)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (26 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(26));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 790) {

                        // Levels 761 to 790 use entry 27 and colour level_28. This is the last
                        // bracket whose transition still checks max level, levelMode and
                        // animateTransitions.
                        if (27 < bg.size()) {
                            if (level == 761 && coinManager.getMaxLevel(this) == 761 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(27).getPath(), bg.get(26).getPath(), 27);
                            } else {
                                loadOldBackground(bg.get(27).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_28)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (27 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(27));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 820) {

                        // Levels 791 to 820 use entry 28 and colour level_29. They need 29
                        // backgrounds.
                        if (28 < bg.size()) {
                            if (level == 791 && coinManager.getMaxLevel(this) == 791 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(28).getPath(), bg.get(27).getPath(), 28);
                            } else {
                                loadOldBackground(bg.get(28).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_29)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (28 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(28));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 850) {

                        // Levels 821 to 850 use entry 29 and colour level_30. The transition runs
                        // on every visit to level 821.
                        if (29 < bg.size()) {
                            if (level == 821 && coinManager.getMaxLevel(this) == 821 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(29).getPath(), bg.get(28).getPath(), 29);
                            } else {
                                loadOldBackground(bg.get(29).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_30)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (29 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(29));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 880) {

                        // Levels 851 to 880 use entry 30 and colour level_31. The transition runs
                        // on every visit to level 851.
                        if (30 < bg.size()) {
                            if (level == 851 && coinManager.getMaxLevel(this) == 851 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(30).getPath(), bg.get(29).getPath(), 30);
                            } else {
                                loadOldBackground(bg.get(30).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_31)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (30 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(30));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 910) {

                        // Levels 881 to 910 use entry 31 and colour level_32. The transition runs
                        // on level 881.
                        if (31 < bg.size()) {
                            if (level == 881 && coinManager.getMaxLevel(this) == 881 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(31).getPath(), bg.get(30).getPath(), 31);
                            } else {
                                loadOldBackground(bg.get(31).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_32)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (31 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(31));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 940) {

                        // Levels 911 to 940 use entry 32 and colour level_33. The transition runs
                        // on level 911.
                        if (32 < bg.size()) {
                            if (level == 911 && coinManager.getMaxLevel(this) == 911 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(32).getPath(), bg.get(31).getPath(), 32);
                            } else {
                                loadOldBackground(bg.get(32).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_33)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (32 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(32));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 970) {

                        // Levels 941 to 970 use entry 33 and colour level_34. The transition runs
                        // on level 941.
                        if (33 < bg.size()) {
                            if (level == 941 && coinManager.getMaxLevel(this) == 941 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(33).getPath(), bg.get(32).getPath(), 33);
                            } else {
                                loadOldBackground(bg.get(33).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_34)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (33 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(33));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1000) {

                        // Levels 971 to 1000 use entry 34 and colour level_35. The transition runs
                        // on level 971.
                        if (34 < bg.size()) {
                            if (level == 971 && coinManager.getMaxLevel(this) == 971 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(34).getPath(), bg.get(33).getPath(), 34);
                            } else {
                                loadOldBackground(bg.get(34).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_35)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (34 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(34));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1030) {

                        // Levels 1001 to 1030 use entry 35 and colour level_36. The transition
                        // runs on level 1001.
                        if (35 < bg.size()) {
                            if (level == 1001 && coinManager.getMaxLevel(this) == 1001 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(35).getPath(), bg.get(34).getPath(), 35);
                            } else {
                                loadOldBackground(bg.get(35).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_36)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (35 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(35));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1060) {

                        // Levels 1031 to 1060 use entry 36 and colour level_37. The transition
                        // runs on level 1031.
                        if (36 < bg.size()) {
                            if (level == 1031 && coinManager.getMaxLevel(this) == 1031 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(36).getPath(), bg.get(35).getPath(), 36);
                            } else {
                                loadOldBackground(bg.get(36).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_37)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (36 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(36));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1090) {

                        // Levels 1061 to 1090 use entry 37 and colour level_38. The transition
                        // runs on level 1061.
                        if (37 < bg.size()) {
                            if (level == 1061 && coinManager.getMaxLevel(this) == 1061 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(37).getPath(), bg.get(36).getPath(), 37);
                            } else {
                                loadOldBackground(bg.get(37).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_38)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (37 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(37));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1120) {

                        // Levels 1091 to 1120 use entry 38 and colour level_39. The transition
                        // runs on level 1091.
                        if (38 < bg.size()) {
                            if (level == 1091 && coinManager.getMaxLevel(this) == 1091 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(38).getPath(), bg.get(37).getPath(), 38);
                            } else {
                                loadOldBackground(bg.get(38).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_39)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (38 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(38));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1150) {

                        // Levels 1121 to 1150 use entry 39 and colour level_40. They need forty
                        // backgrounds.
                        if (39 < bg.size()) {
                            if (level == 1121 && coinManager.getMaxLevel(this) == 1121 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(39).getPath(), bg.get(38).getPath(), 39);
                            } else {
                                loadOldBackground(bg.get(39).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_40)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (39 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(39));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1180) {

                        // Levels 1151 to 1180 use entry 40 and colour level_41. The transition
                        // runs on level 1151.
                        if (40 < bg.size()) {
                            if (level == 1151 && coinManager.getMaxLevel(this) == 1151 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(40).getPath(), bg.get(39).getPath(), 40);
                            } else {
                                loadOldBackground(bg.get(40).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_41)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (40 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(40));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1210) {

                        // Levels 1181 to 1210 use entry 41 and colour level_42. The transition
                        // runs on level 1181.
                        if (41 < bg.size()) {
                            if (level == 1181 && coinManager.getMaxLevel(this) == 1181 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(41).getPath(), bg.get(40).getPath(), 41);
                            } else {
                                loadOldBackground(bg.get(41).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_42)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (41 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(41));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1240) {

                        // Levels 1211 to 1240 use entry 42 and colour level_43. The transition
                        // runs on level 1211.
                        if (42 < bg.size()) {
                            if (level == 1211 && coinManager.getMaxLevel(this) == 1211 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(42).getPath(), bg.get(41).getPath(), 42);
                            } else {
                                loadOldBackground(bg.get(42).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_43)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (42 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(42));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1270) {

                        // Levels 1241 to 1270 use entry 43 and colour level_44. The transition
                        // runs on level 1241.
                        if (43 < bg.size()) {
                            if (level == 1241 && coinManager.getMaxLevel(this) == 1241 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(43).getPath(), bg.get(42).getPath(), 43);
                            } else {
                                loadOldBackground(bg.get(43).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_44)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (43 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(43));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1300) {

                        // Levels 1271 to 1300 use entry 44 and colour level_45. The transition
                        // runs on level 1271.
                        if (44 < bg.size()) {
                            if (level == 1271 && coinManager.getMaxLevel(this) == 1271 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(44).getPath(), bg.get(43).getPath(), 44);
                            } else {
                                loadOldBackground(bg.get(44).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_45)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (44 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(44));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1330) {

                        // Levels 1301 to 1330 use entry 45 and colour level_46. The transition
                        // runs on level 1301.
                        if (45 < bg.size()) {
                            if (level == 1301 && coinManager.getMaxLevel(this) == 1301 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(45).getPath(), bg.get(44).getPath(), 45);
                            } else {
                                loadOldBackground(bg.get(45).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_46)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (45 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(45));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1360) {

                        // Levels 1331 to 1360 use entry 46 and colour level_47. The transition
                        // runs on level 1331.
                        if (46 < bg.size()) {
                            if (level == 1331 && coinManager.getMaxLevel(this) == 1331 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(46).getPath(), bg.get(45).getPath(), 46);
                            } else {
                                loadOldBackground(bg.get(46).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_47)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (46 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(46));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1390) {

                        // Levels 1361 to 1390 use entry 47 and colour level_48. The transition
                        // runs on level 1361.
                        if (47 < bg.size()) {
                            if (level == 1361 && coinManager.getMaxLevel(this) == 1361 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(47).getPath(), bg.get(46).getPath(), 47);
                            } else {
                                loadOldBackground(bg.get(47).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_48)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (47 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(47));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1420) {

                        // Levels 1391 to 1420 use entry 48 and colour level_49. The transition
                        // runs on level 1391.
                        if (48 < bg.size()) {
                            if (level == 1391 && coinManager.getMaxLevel(this) == 1391 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(48).getPath(), bg.get(47).getPath(), 48);
                            } else {
                                loadOldBackground(bg.get(48).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_49)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (48 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(48));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else if (level <= 1450) {

                        // Levels 1421 to 1450 use entry 49 and colour level_50. This is the last
                        // bracket, and it needs fifty backgrounds to avoid entry 0.
                        if (49 < bg.size()) {
                            if (level == 1421 && coinManager.getMaxLevel(this) == 1421 && levelMode && animateTransitions) {
                                showNewChapter(bg.get(49).getPath(), bg.get(48).getPath(), 49);
                            } else {
                                loadOldBackground(bg.get(49).getPath());
                            }
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_50)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        if (49 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(49));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    } else {

                        // Levels above 1450 have no bracket of their own. They reuse entry 9 and
                        // colour level_10, the same as levels 221 to 250, and never get a
                        // transition. Example: level 2000 shows the level 221 background.
                        if (9 < bg.size()) {
                            loadOldBackground(bg.get(9).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_10)));
                        } else {
                            loadOldBackground(bg.get(0).getPath());
                            ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));

                        }
                        // Uses track 9 when at least ten tracks exist, matching background entry
                        // 9. Otherwise track 0 plays with no catch.
                        if (9 < audioFiles.size()) {
                            try {
                                playAudioFile(audioFiles.get(9));
                            } catch (Exception ex) {
                                audioPlayer.reset();
                                audioPlayer.setDataSource(audioAsset.getFileDescriptor(), audioAsset.getStartOffset(), audioAsset.getLength());
                                audioPlayer.prepare();
                                resumeMusic();
                            }
                        } else {
                            playAudioFile(audioFiles.get(0));
                        }

                    }
                // This return is reached whenever both lists are non-null and non-empty, so the
                // bundled fallback below is skipped.
                return;
            }

        // Reached only when audioFiles or bg is null or empty. Bundled resources stand in for list
        // entries: bg_level_1, colour level_1 and track R.raw.l1. resumeMusic starts fallbackPlayer
        // when music is on.
        Glide.with(this).load(R.drawable.bg_level_1).centerCrop().into(iv_bg_old);
        ImageViewCompat.setImageTintList(iv_topic_bar, ColorStateList.valueOf(getResources().getColor(R.color.level_1)));
        if (fallbackPlayer != null) fallbackPlayer.release();
        fallbackPlayer = MediaPlayer.create(this, R.raw.l1);
        resumeMusic();

    }

    @SuppressLint("SetTextI18n")
    public void applyDifficulty(String mode) {
        if (mode.equals("LEVEL") || GameConfig.gameMode.equals("LEVEL")) {
            txt_level.setText("Level " + GameConfig.level);
            levelMode = true;
            GameConfig.gameMode = "LEVEL";
            analytics.setUserProperty("user_game_type", "level");
        } else if (mode.equals("EASY") || GameConfig.gameMode.equals("EASY")) {
            txt_level.setText("Easy");
            levelMode = false;
            GameConfig.gameMode = "EASY";
            analytics.setUserProperty("user_game_type", "easy");
        } else if (mode.equals("MEDIUM") || GameConfig.gameMode.equals("MEDIUM")) {
            txt_level.setText("Medium");
            GameConfig.gameMode = "MEDIUM";
            levelMode = false;
            analytics.setUserProperty("user_game_type", "medium");
        } else if (mode.equals("HARD") || GameConfig.gameMode.equals("HARD")) {
            txt_level.setText("Hard");
            levelMode = false;
            GameConfig.gameMode = "HARD";
            analytics.setUserProperty("user_game_type", "hard");
        }
    }

    @SuppressLint("SetTextI18n")
    public void useHint() {
        // showHint branches on this flag; setting it here sends the hint down the path that hides
        // the streak view.
        GameConfig.hideStreakOnHint = true;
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
    public void LevelClick() {
        if(!busy) {
            startClickCooldown();
            playPopInAnimation(btn_level);
            GameConfig.levelPickerOrigin='G';
            eventTracker.play(SoundPlayer.Sound.Click);
            // Drops anything still queued on this handler so it cannot run after the level screen
            // opens.
            handler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(this, LevelActivity.class);
            startActivity(intent);
        }
    }

    @SuppressLint("WrongConstant")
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
            lottie_tutorial.playAnimation();
        }
    }

    public void showHint() {
        Log.e("Hint", "hint1");
        // With an empty or null path the hint only logs and nothing is highlighted.
        if (hintPath != null && hintPath.size() > 0) {
            if (GameConfig.hideStreakOnHint) {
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

    public void NextLottie() {
        playPopInAnimation(iv_next);
        eventTracker.play(SoundPlayer.Sound.Click);
        nextTutorialStep();

    }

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
        confettiView.playAnimation();

        confettiView.removeAllAnimatorListeners();
        confettiView.addAnimatorListener(new Animator.AnimatorListener() {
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
        if (fallbackPlayer != null && !fallbackPlayer.isPlaying() && settings4.isMusicEnabled()) {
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

    @SuppressLint("WrongConstant")
    public void nextTutorialStep() {

        selectedIndex++;
        lottie_tutorial.loop(true);
        lottie_tutorial.setRepeatMode(LottieDrawable.RESTART);

        if (selectedIndex < 4) {
            lottie_tutorial.setAnimation(tutorialAnimations.get(selectedIndex));
            lottie_tutorial.playAnimation();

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
        lottie_tutorial.loop(true);
        lottie_tutorial.setRepeatMode(LottieDrawable.RESTART);

        if (selectedIndex < 4 && selectedIndex > 0) {
            lottie_tutorial.setAnimation(tutorialAnimations.get(selectedIndex));
            lottie_tutorial.playAnimation();

            if (selectedIndex >= 0 && selectedIndex < 3) {
                iv_next.setVisibility(View.VISIBLE);
            } else {
                iv_next.setVisibility(View.GONE);
            }

        }

        // Step 0 is handled apart so both buttons reset: prev hidden, next shown.
        if (selectedIndex == 0) {
            lottie_tutorial.setAnimation(tutorialAnimations.get(0));
            lottie_tutorial.playAnimation();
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

    // Levels are grouped in stages of 5, 15, 20 and then 30 levels; the bar shows the
    // position inside the current stage and is animated when that stage is not complete.
    public void animateProgress(ProgressBar progressBar, int progress, long delay) {
        int y=0;


        // y is the stage size, used as the bar maximum, and x is the position inside that stage.
        // If progress is above 1450, no branch matches and both stay 0. That falls through to the
        // animated path with a maximum of 0.
        int x=0;

        if(progress<=5){

            // A max level beyond this stage's end means the stage is finished, so the bar is shown
            // full. The same full bar appears when the max level is below the stage's start:
            // progress 3 with max level 0 is shown as 5 of 5.
            if(coinManager.getMaxLevel(this)>5){
                x=5;
            }else {
                x=progress;
            }
            y=5;

        }else if(progress<=20) {
            if (coinManager.getMaxLevel(this)>20) {
                x = 15;
            } else if (coinManager.getMaxLevel(this)<=20 && coinManager.getMaxLevel(this)>5) {
                // The offset is the sum of the earlier stage sizes. Progress 12 with max level 12
                // gives 12-5 = 7 of 15.
                x = progress-5;
            }else {
                // The max level is at or below 5 while progress is in 6–20, so the bar shows 15 of
                // 15.
                x=15;
            }
                y=15;

        }else if (progress<=40){
            if (coinManager.getMaxLevel((this))>40) {
                x = 20;
            } else if (coinManager.getMaxLevel(this)<=40 && coinManager.getMaxLevel(this)>20) {
                // Progress 33 with max level 33 gives 33-5-15 = 13 of 20.
                x=progress-5-15;
            }else {
                x = 20;
            }
            y=20;

        }else if (progress<=70){
            if (coinManager.getMaxLevel((this))>70) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=70 && coinManager.getMaxLevel(this)>40) {
              // Progress 57 with max level 57 gives 57-40 = 17 of 30.
              x= progress-5-15-20;
            }else {
                x = 30;
            }
            y=30;

        }else if (progress<=100){

            if (coinManager.getMaxLevel((this))>100) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=100 && coinManager.getMaxLevel(this)>70) {
                // From here every stage is 30 levels long and the subtracted offset grows by 30
                // per stage. Progress 85 with max level 85 gives 85-70 = 15 of 30.
                x = progress-40-30;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=130){
            if (coinManager.getMaxLevel((this))>130) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=130 && coinManager.getMaxLevel(this)>100) {
                // Progress 112 with max level 112 gives 112-40-60 = 12 of 30.
                x=progress-40-60;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=160){
            if (coinManager.getMaxLevel((this))>160) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=160 && coinManager.getMaxLevel(this)>130) {
                x= progress-40-90;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=190){
            if (coinManager.getMaxLevel((this))>190) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=190 && coinManager.getMaxLevel(this)>160) {
                x= progress-40-120;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=220){
            if (coinManager.getMaxLevel((this))>220) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=220 && coinManager.getMaxLevel(this)>190) {
                x= progress-40-150;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=250){
            if (coinManager.getMaxLevel((this))>250) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=250 && coinManager.getMaxLevel(this)>220) {
                x=progress-40-180;
            }else {
                x = 30;
            }
            y=30;

        } else if (progress<=280){
            if (coinManager.getMaxLevel((this))>280) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=280 && coinManager.getMaxLevel(this)>250) {
               x= progress-40-210;
            }else {
                x = 30;
            }
            y=30;

        }else if (progress<=310){
            if (coinManager.getMaxLevel((this))>310) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=310 && coinManager.getMaxLevel(this)>280) {
                x= progress-40-240;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=340){
            if (coinManager.getMaxLevel((this))>340) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=340 && coinManager.getMaxLevel(this)>310) {
                x=progress-40-270;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=370){
            if (coinManager.getMaxLevel((this))>370) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=370 && coinManager.getMaxLevel(this)>340) {
                x= progress-40-300;
            }else {
                x = 30;
            }
            y=30;

        }  else if (progress<=400){
            if (coinManager.getMaxLevel((this))>400) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=400 && coinManager.getMaxLevel(this)>370) {
                x= progress-40-330;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=430){
            if (coinManager.getMaxLevel((this))>430) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=430 && coinManager.getMaxLevel(this)>400) {
                x= progress-40-360;
            }else {
                x = 30;
            }



            y=30;

        }
        else if (progress<=460){
            if (coinManager.getMaxLevel((this))>460) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=460 && coinManager.getMaxLevel(this)>430) {
                x= progress-40-390;
            }else {
                x = 30;
            }

            y=30;

        }
        else if (progress<=490){
            if (coinManager.getMaxLevel((this))>490) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=490 && coinManager.getMaxLevel(this)>460) {
                x= progress-40-420;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=520){
            if (coinManager.getMaxLevel((this))>520) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=520 && coinManager.getMaxLevel(this)>490) {
                x= progress-40-450;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=550){
            if (coinManager.getMaxLevel((this))>550) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=550 && coinManager.getMaxLevel(this)>520) {
                x= progress-40-480;
            }else {
                x = 30;
            }
            y=30;

        } else if (progress<=580){
            if (coinManager.getMaxLevel((this))>580) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=580 && coinManager.getMaxLevel(this)>550) {
                x= progress-40-510;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=610){
            if (coinManager.getMaxLevel((this))>610) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=610 && coinManager.getMaxLevel(this)>580) {
                x= progress-40-540;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=640){
            if (coinManager.getMaxLevel((this))>640) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=640 && coinManager.getMaxLevel(this)>610) {
                x= progress-40-570;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=670){
            if (coinManager.getMaxLevel((this))>670) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=670 && coinManager.getMaxLevel(this)>640) {
                x= progress-40-600;
            }else {
                x = 30;
            }
            y=30;

        } else if (progress<=700){
            if (coinManager.getMaxLevel((this))>700) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=700 && coinManager.getMaxLevel(this)>670) {
                x= progress-40-630;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=730){
            if (coinManager.getMaxLevel((this))>730) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=730 && coinManager.getMaxLevel(this)>700) {
                x= progress-40-660;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=760){
            if (coinManager.getMaxLevel((this))>760) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=760 && coinManager.getMaxLevel(this)>730) {
                x= progress-40-690;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=790){
            if (coinManager.getMaxLevel((this))>790) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=790 && coinManager.getMaxLevel(this)>760) {
                x= progress-40-720;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=820){
            if (coinManager.getMaxLevel((this))>820) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=820 && coinManager.getMaxLevel(this)>790) {
                x= progress-40-750;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=850){
            if (coinManager.getMaxLevel((this))>850) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=850 && coinManager.getMaxLevel(this)>820) {
                x= progress-40-780;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=880){
            if (coinManager.getMaxLevel((this))>880) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=880 && coinManager.getMaxLevel(this)>850) {
                x= progress-40-810;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=910){
            if (coinManager.getMaxLevel((this))>910) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=910 && coinManager.getMaxLevel(this)>880) {
                x= progress-40-840;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=940){
            if (coinManager.getMaxLevel((this))>940) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=940 && coinManager.getMaxLevel(this)>910) {
                x= progress-40-870;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=970){
            if (coinManager.getMaxLevel((this))>970) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=970 && coinManager.getMaxLevel(this)>940) {
                x= progress-40-900;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1000){
            if (coinManager.getMaxLevel((this))>1000) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1000 && coinManager.getMaxLevel(this)>970) {
                x= progress-40-930;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1030){
            if (coinManager.getMaxLevel((this))>1030) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1030 && coinManager.getMaxLevel(this)>1000) {
                x= progress-40-960;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1060){
            if (coinManager.getMaxLevel((this))>1060) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1060 && coinManager.getMaxLevel(this)>1030) {
                x= progress-40-990;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1090){
            if (coinManager.getMaxLevel((this))>1090) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1090 && coinManager.getMaxLevel(this)>1060) {
                x= progress-40-1020;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1120){
            if (coinManager.getMaxLevel((this))>1120) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1120 && coinManager.getMaxLevel(this)>1090) {
                x= progress-40-1050;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1150){
            if (coinManager.getMaxLevel((this))>1150) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1150 && coinManager.getMaxLevel(this)>1120) {
                x= progress-40-1080;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1180) {
            if (coinManager.getMaxLevel((this))>1180) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1180 && coinManager.getMaxLevel(this)>1150) {
                x= progress-40-1110;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1210){
            if (coinManager.getMaxLevel((this))>1210) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1210 && coinManager.getMaxLevel(this)>1180) {
                x= progress-40-1140;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1240){
            if (coinManager.getMaxLevel((this))>1240) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1240 && coinManager.getMaxLevel(this)>1210) {
                x= progress-40-1170;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1270){
            if (coinManager.getMaxLevel((this))>1270) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1270 && coinManager.getMaxLevel(this)>1240) {
                x= progress-40-1200;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1300){
            if (coinManager.getMaxLevel((this))>1300) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1300 && coinManager.getMaxLevel(this)>1270) {
                x= progress-40-1230;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1330) {
            if (coinManager.getMaxLevel((this))>1330) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1330 && coinManager.getMaxLevel(this)>1300) {
                x= progress-40-1260;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1360){
            if (coinManager.getMaxLevel((this))>1360) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1360 && coinManager.getMaxLevel(this)>1330) {
                x= progress-40-1290;
            }else {
                x = 30;
            }
            y=30;

        }

        else if (progress<=1390) {
            if (coinManager.getMaxLevel((this))>1390) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1390 && coinManager.getMaxLevel(this)>1360) {
                x= progress-40-1320;
            }else {
                x = 30;
            }
            y=30;

        } else if (progress<=1420) {
            if (coinManager.getMaxLevel((this))>1420) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1420 && coinManager.getMaxLevel(this)>1390) {
                x= progress-40-1350;
            }else {
                x = 30;
            }
            y=30;

        } else if (progress<=1450){
            if (coinManager.getMaxLevel((this))>1450) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1450 && coinManager.getMaxLevel(this)>1420) {
                x= progress-40-1380;
            }else {
                x = 30;
            }
            y=30;

        }




        Log.e("progress  ",""+x);

       // A position of exactly 5, 15, 20 or 30 is set at once in any stage, not only when the
       // stage is full. Progress 10 with max level 10 gives 5 of 15 and is set without animation.
       // Progress 57 with max level 57 gives 17 of 30 and is animated.
       if(x==5|| x==15|| x==20|| x==30) {
           progressBar.setMax(y);
           progressBar.setProgress(x);
       }else {
           // Copies are needed because the anonymous Runnable can only capture effectively final
           // locals, and x and y are reassigned above.
           int finalY = y;
           int finalX = x;
           // The runnable goes on the handler field, so leaving the screen removes it.
           handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                   // The sound plays every time the animated path runs, not only when a stage is
                   // reached.
                   eventTracker.play(SoundPlayer.Sound.Unlocked);
                   progressBar.setMax(finalY);
                   // The animation always starts from 0 rather than from the bar's current value,
                   // so the bar refills from empty over 300 ms.
                   ProgressAnimation anim2 = new ProgressAnimation(progressBar, 0.0F, finalX);
                   anim2.setDuration(300);
                   progressBar.startAnimation(anim2);
               }
           },3000+delay);


       }
    }

    /**
     * Requests one native ad and, once it is loaded, hands it to showNativeAd together with
     * the given frame. Each call starts a new request.
     */
    public void loadNativeAd(final FrameLayout frameLayout) {
        MobileAds.initialize(this, GameConfig.adAppId);

        AdLoader.Builder builder = new AdLoader.Builder(this, GameConfig.nativeAdUnitId);

        // The loaded ad and the frame passed in here go together to showNativeAd.
        builder.forContentAd(nativeAd -> GameActivity.this.showNativeAd(frameLayout, nativeAd));
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int loadAdError) {
                // On this callback the error is only written to the log, so the frame keeps
                // whatever it already shows.
                Log.e("Native", "Failed " + loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdClosed() {
        initAds();

        // Coins and the toast are given only when isLoaded was set before this call. initAds runs
        // first in every case.
        if (isLoaded) {
            addCoins(150);
            showRewardToast();
        }
        // The flag is cleared whether or not coins were added, so each time isLoaded is set to
        // true yields at most one grant of 150.
        isLoaded = false;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onBackPressed() {
        // The base implementation runs first. The screen teardown below still runs in the same
        // call.
        super.onBackPressed();

        playPopInAnimation(back);
        eventTracker.play(SoundPlayer.Sound.Click);
        engine.resetGame();
        // Passing 0 for both animations closes this screen with no transition.
        overridePendingTransition(0, 0);
        finish();
        // This clears every pending callback and message on the handler field only. Callbacks
        // posted on other Handler instances are not touched.
        handler.removeCallbacksAndMessages(null);
        GameConfig.returnedFromGame=true;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_game_lay);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout. Every @BindView field used below depends on it.
        ButterKnife.bind(this);
        initAds();
        canInteract = false;
        mainActivity = new MainActivity();
        btnHint = findViewById(R.id.iv_hint_full);
        levelNameView = findViewById(R.id.level_name);
        hintSwitcher = findViewById(R.id.switcher);
        confettiView = findViewById(R.id.lottie_view);
        coinButton = findViewById(R.id.btn_coin2);
        themeToggle = findViewById(R.id.btn_switch);
        cardBoard = findViewById(R.id.card_Board);
        bottomLayout = findViewById(R.id.btn_submit);
        // The static reference always points at the most recently created game screen.
        instance = this;
        overlayView = findViewById(R.id.game_over_layout);
        overlayView.setVisibility(View.GONE);
        game_layout.setVisibility(View.VISIBLE);
        txt_level.setVisibility(View.VISIBLE);
        animationFiles = new ArrayList<>();
        animationFiles.add("lottie_amazing.json");
        animationFiles.add("lottie_awesome.json");
        animationFiles.add("lottie_brilliant.json");
        animationFiles.add("lottie_excellent.json");
        animationFiles.add("lottie_incredible.json");
        tutorialAnimations = new ArrayList<>();
        tutorialAnimations.add("tutorial_rat2.json");
        tutorialAnimations.add("tutorial_tiger2.json");
        tutorialAnimations.add("tutorial_bear.json");
        tutorialAnimations.add("tutorial_owl.json");
        handler = new Handler();
        foundWords = new ArrayList<>();
        gameOver = false;
        hintMode = false;
        busy = false;
        animateTransitions = true;
        try {
            // If the asset can't be opened, audioAsset stays null and setup carries on.
            audioAsset = getAssets().openFd("1.mp3");
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        audioPlayer = new MediaPlayer();
        effectPlayer = new MediaPlayer();
        fallbackPlayer = new MediaPlayer();
        btnHint.setOnClickListener(this::disableControlsTemporarily);
        GameConfig.rotateBoard = false;
        SearchWordApplication app = (SearchWordApplication) getApplication();
        // Runs before gameTimer, settings4 and eventTracker are read below. None of them is
        // assigned anywhere else in this method.
        app.getAppComponent().inject(this);
        gameFont = ResourcesCompat.getFont(this, R.font.lato_bold);
        // Kept in a static field, so it is created once and shared by every later game screen.
        if (coinManager == null)
            coinManager = new PreferenceStore("pref_name", "pref_key");
        analytics = FirebaseAnalytics.getInstance(this);

        engine = ViewModelProviders.of(this, gameTimer).get(GameViewModel.class);
        // Elapsed time arrives as a Long and is narrowed to int seconds for display.
        engine.getElapsedSeconds().observe(this, seconds -> setDurationText((int) seconds.longValue()));
        engine.getGameState().observe(this, state -> onGameStateChanged(state));
        engine.getWordResultEvents().observe(this, result -> onWordResult(result));
        // The override colour is only applied when the grayscale setting is on. The colour itself
        // is set either way.
        mLetterBoard.getStreakView().setEnableOverrideStreakLineColor(getSettings().isGrayscale());
        mLetterBoard.getStreakView().setOverrideStreakLineColor(mGrayColor);
        GameConfig.gameMode = coinManager.getGameCategory(this);
        findViewById(R.id.btn_rotate)
                .setOnClickListener(this::toggleBoardRotation);
        coinButton.setOnClickListener(this::onShopClicked);
        mLetterBoard.setOnLetterSelectionListener(new LetterBoard.OnLetterSelectionListener(){

            @Override
            public void onSelectionStart(final LetterCell letterCell, final String selection) {
                // Every new drag gets a fresh random colour, and it is kept in GameConfig for the
                // rest of the selection.
                GameConfig.randomColor = ColorUtil.randomColor(255);
                letterCell.setColor(GameConfig.randomColor);
                mTextSelLayout.setVisibility(View.VISIBLE);
                mTextSelection.setText(selection);
                mTextSelection.setTypeface(gameFont);
                eventTracker.play(SoundPlayer.Sound.Sa);
                // The opening note (Sa) has just been played, so the counter restarts at 0. This
                // tells onSelectionChanged that the selection is at its first cell.
                GameConfig.noteIndex = 0;
                currentTopic = selection;
            }

            @Override
            public void onSelectionChanged(final LetterCell letterCell, final String selection) {
                if (selection.isEmpty()) {
                    mTextSelection.setText("...");
                } else {
                    mTextSelection.setText(selection);
                }
                // Each change of the selection plays the next note of the scale
                if (!currentTopic.equals(selection)) {
                    // Index 0 jumps to 2 without playing, because Sa already sounded on start. The
                    // next change then plays Re, and index 8 plays Saa and wraps to 1. So the
                    // sequence is Sa, Re, Ga, Ma, Pa, Dha, Ni, Saa, Sa, Re, and so on.
                    if (GameConfig.noteIndex == 0) {
                        GameConfig.noteIndex = 2;
                    } else if (GameConfig.noteIndex == 1) {
                        eventTracker.play(SoundPlayer.Sound.Sa);
                        GameConfig.noteIndex++;
                    } else if (GameConfig.noteIndex == 2) {
                        eventTracker.play(SoundPlayer.Sound.Re);
                        GameConfig.noteIndex++;
                    } else if (GameConfig.noteIndex == 3) {
                        eventTracker.play(SoundPlayer.Sound.Ga);
                        GameConfig.noteIndex++;
                    } else if (GameConfig.noteIndex == 4) {
                        eventTracker.play(SoundPlayer.Sound.Ma);
                        GameConfig.noteIndex++;
                    } else if (GameConfig.noteIndex == 5) {
                        eventTracker.play(SoundPlayer.Sound.Pa);
                        GameConfig.noteIndex++;
                    } else if (GameConfig.noteIndex == 6) {
                        eventTracker.play(SoundPlayer.Sound.Dha);
                        GameConfig.noteIndex++;
                    } else if (GameConfig.noteIndex == 7) {
                        eventTracker.play(SoundPlayer.Sound.Ni);
                        GameConfig.noteIndex++;
                    } else if (GameConfig.noteIndex == 8) {
                        eventTracker.play(SoundPlayer.Sound.Saa);
                        GameConfig.noteIndex = 1;
                    }
                    // Remembered so that a callback with an unchanged selection plays no note.
                    currentTopic = selection;
                }
            }

            @Override
            public void onSelectionEnd(final LetterCell letterCell, final String selection) {
                boolean wasSubmitted = engine.submitWord(
                        selection,
                        helper.toDataModel(letterCell),
                        false
                );
                // The grid is only refreshed, and interaction enabled, when the engine accepts the
                // word. A rejected drag leaves both as they were.
                if (wasSubmitted) {
                    mLetterBoard.getLetterGrid().refresh();

                    canInteract = true;
                }
                // Hidden with INVISIBLE rather than GONE, so the selection bar keeps its space in
                // the layout.
                mTextSelLayout.setVisibility(View.INVISIBLE);
                mTextSelection.setText(selection);
            }
        });
        ImageViewCompat
                .setImageTintList(iv_word_bar, ColorStateList.valueOf(getResources().getColor(R.color.letter_board_white)));

        themeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventTracker.play(SoundPlayer.Sound.Click);
                playPopInAnimation(themeToggle);
                if (darkMode) {
                    darkMode = false;
                    themeToggle.setImageResource(R.drawable.btn_moon);
                    cardBoard.setBackground(getResources().getDrawable(R.drawable.letter_board_white));
                    mLetterBoard.setLetterColor(getResources().getColor(R.color.blacktxt));
                    ImageViewCompat.setImageTintList(iv_word_bar,
                            ColorStateList.valueOf(getResources().getColor(R.color.letter_board_white)));
                    // Found words are matched against each label by exact text. They keep the
                    // faded white_transparent colour in both themes, and only unfound words switch
                    // between black and white.
                    if (!foundWords.isEmpty()) {
                        for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
                            if (foundWords.contains(((TextView) mFlowLayout.getChildAt(i)).getText().toString())) {
                                ((TextView) mFlowLayout.getChildAt(i))
                                        .setTextColor(getResources().getColor(R.color.white_transparent));
                            } else {
                                ((TextView) mFlowLayout.getChildAt(i)).setTextColor(Color.BLACK);
                            }
                        }
                    } else {
                        for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
                            ((TextView) mFlowLayout.getChildAt(i)).setTextColor(Color.BLACK);
                        }
                    }
                } else {
                    darkMode = true;
                    themeToggle.setImageResource(R.drawable.btn_sun);
                    cardBoard.setBackground(getResources().getDrawable(R.drawable.letter_board_black));
                    mLetterBoard.setLetterColor(getResources().getColor(R.color.white));
                    ImageViewCompat
                            .setImageTintList(iv_word_bar,
                                    ColorStateList.valueOf(getResources().getColor(R.color.transparent_black)));
                    if (!foundWords.isEmpty()) {
                        for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
                            if (foundWords.contains(((TextView) mFlowLayout.getChildAt(i)).getText().toString())) {
                                ((TextView) mFlowLayout.getChildAt(i))
                                        .setTextColor(getResources().getColor(R.color.white_transparent));
                            } else {
                                ((TextView) mFlowLayout.getChildAt(i)).setTextColor(Color.WHITE);
                            }
                        }
                    } else {
                        for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
                            ((TextView) mFlowLayout.getChildAt(i)).setTextColor(Color.WHITE);
                        }
                    }
                }
            }
        });
        // The light and dark settings are checked before the default, so a light theme wins if
        // both report true.
        if (!settings4.isDarkMode()) {
            mLetterBoard.setLetterColor(getResources().getColor(R.color.blacktxt));
        } else if (settings4.isThemeEnabled()) {
            mLetterBoard.setLetterColor(getResources().getColor(R.color.white));
        } else {
            mLetterBoard.setLetterColor(getResources().getColor(R.color.black));
        }
        if (!getSettings().isShowGridLine()) {
            mLetterBoard.getGridLineBackground().setVisibility(View.INVISIBLE);
        } else {
            mLetterBoard.getGridLineBackground().setVisibility(View.VISIBLE);
        }
        mLetterBoard.getStreakView().setSnapToGrid(getSettings().getSnapToGridMode());
        animating = false;
        try {
            // If setup throws, the error is only printed and onCreate continues with the rest of
            // the setup.
            setupGameScreen();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (GameConfig.gameMode != null) {
                if (GameConfig.gameMode.equals("LEVEL")) {
                    int level = coinManager.getLevel(this);
                    // The interstitial shows at levels 5, 7, 9 and every level from 11 on. Levels
                    // 6, 8, 10 and anything under 5 skip it. It is delayed one second after the
                    // screen is created.
                    if (level == 5 || level == 7 || level == 9 || level >= 11) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AdHelper.loadAd();
                                AdHelper.showAd(GameActivity.this);
                            }
                        }, 1000L);
                    }
                }
            }
            if (extras.containsKey("GameActivity.ID")) {
                int gameId = extras.getInt("GameActivity.ID");
                Log.e("GameRound", " " + gameId);
                // A result of 0 closes the screen instead of starting a round.
                int resumedRound = engine.loadRound(gameId);
                if (resumedRound == 0) {
                    exitActivity();
                } else {
                    engine.loadRound(gameId);
                }
                // Runs for resumed games too, using the category extra.
                applyDifficulty(extras.getString("GameActivity.CAT"));
            } else {
                int gameWidth = extras.getInt("GameActivity.COL");
                int gameHeight = extras.getInt("GameActivity.ROW");
                String category = extras.getString("GameActivity.CAT");
                // In level mode the COL and ROW extras are ignored and replaced by a square size
                // from this table.
                if (GameConfig.gameMode.equals("LEVEL")) {
                    levelMode = true;

                    // The board grows with the level number
                    int level = GameConfig.level;
                    // Level 5 gives 4x4, 6 gives 5x5, 16 gives 7x7, 41 gives 8x8, 71 gives 9x9,
                    // 101 gives 10x10, 201 gives 11x11, and 301 or above gives 12x12. No level
                    // gets a 6x6 board.
                    if (level <= 5) {
                        gameWidth = 4;
                        gameHeight = 4;
                    } else if (level <= 15) {
                        gameWidth = 5;
                        gameHeight = 5;
                    } else if (level <= 40) {
                        gameWidth = 7;
                        gameHeight = 7;
                    } else if (level <= 70) {
                        gameWidth = 8;
                        gameHeight = 8;
                    } else if (level <= 100) {
                        gameWidth = 9;
                        gameHeight = 9;
                    } else if (level <= 200) {
                        gameWidth = 10;
                        gameHeight = 10;
                    } else if (level <= 300) {
                        gameWidth = 11;
                        gameHeight = 11;
                    } else {
                        gameWidth = 12;
                        gameHeight = 12;
                    }
                }
                // Height is passed first, then width.
                engine.startPuzzleGeneration(gameHeight, gameWidth);
                applyDifficulty(category);
            }
        }
        appState = new AppState(this);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        showBannerAd();
        // The tutorial only appears in level mode while the stored tutorial state is 1.
        if (coinManager.getTutorialState(this) == 1 && GameConfig.gameMode.equals("LEVEL")) {
            tutorial_layout.setVisibility(View.VISIBLE);
            // The first step has nothing before it, so only the forward arrow is shown.
            iv_prev.setVisibility(View.GONE);
            playZoomAnimation(iv_next);
            // The first tutorial step advances on its own after 500 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextTutorialStep();

                }
            }, 500);
        } else {
            tutorial_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only this handler's queue. The hint re-enable is posted on its own Handler and
        // can still fire.
        handler.removeCallbacksAndMessages(null);

        Log.d("GameActivity", "destroy");
        pauseMusic();
        audioPlayer.release();
        if (effectPlayer != null) effectPlayer.release();
        if (fallbackPlayer != null) fallbackPlayer.release();
        try {
            if (audioAsset != null) audioAsset.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        engine.pauseGame();
        animateTransitions = false;
        Log.d("GameActivity", "pause");
        canInteract = false;
        pauseMusic();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStart has already resumed the engine. A game the player left paused is paused again
        // here.
        if (isPaused) {
            engine.pauseGame();
        }

        try {
            setupGameScreen();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ActivityUtils.onActivityResumed(this);

        Log.d("GameActivity", "resume");
        resumeMusic();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("GameActivity", "start");
        // Runs before onResume, which re-pauses the engine when isPaused is set.
        engine.resumeGame();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("GameActivity", "stop");
        pauseMusic();
        // Shows the resume overlay on return unless the game has ended.
        if (!gameOver) resume_lay_bg.setVisibility(View.VISIBLE);
    }

    public void pausedClicked() {
        // Ignores taps during the cooldown so one press cannot toggle pause twice.
        if (busy) return;

        startClickCooldown();
        canInteract = false;

        playPopInAnimation(btn_pause);
        playPopInAnimation(resume_btn);
        eventTracker.play(SoundPlayer.Sound.Click);

        if (!gameOver && engine != null) {
            isPaused = !isPaused;
            if (isPaused) {
                btn_pause.setImageResource(R.drawable.btn_play1);
                engine.pauseGame();
                canInteract = false;
                resume_lay_bg.setVisibility(View.VISIBLE);

            } else {
                // Currently paused, so resume
                engine.resumeGame();
                btn_pause.setImageResource(R.drawable.btn_pause);
                canInteract = false;
                resume_lay_bg.setVisibility(View.GONE);

            }
        }
    }

    public void findAllMatches(char[][] grid, String word) {
        // Both bounds come from the row count, so the search covers a square grid of that size.
        cachedLevel = mLetterBoard.getGridRowCount();
        chapterIndex = mLetterBoard.getGridRowCount();
        // A later match replaces the path from an earlier one, so only the last match found (plus
        // any start cells appended after it) survives.
        hintPath.clear();

        for (int r = 0; r < cachedLevel; r++) {
            for (int c = 0; c < chapterIndex; c++) {
                if (matchWordAt(grid, r, c, word)) {

                     System.out.println("pattern found at " + r + ", " + c);
                    Log.d("GAME ACTIVITY ", " Search Position at Final" + r + ", " + c);
                    hintPath.add(new GridPosition(r, c));
                }
            }
        }
    }

    public void pauseMusic() {
        if (audioPlayer != null && audioPlayer.isPlaying()) audioPlayer.pause();
        if (fallbackPlayer != null && fallbackPlayer.isPlaying()) fallbackPlayer.pause();
        if (effectPlayer != null && effectPlayer.isPlaying()) effectPlayer.pause();
    }

    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    public void showHintClicked() {
        GameConfig.hideStreakOnHint = false;

        // Disable interaction and the hint buttons
        canInteract = false;
        btnHint.setEnabled(false);
        iv_hint.setEnabled(false);

        // Re-enable the hint controls after two seconds
        new Handler().postDelayed(this::enableHintControls, 2000);

        // Play animations and sound
        playPopInAnimation(iv_hint);
        eventTracker.play(SoundPlayer.Sound.Click);

        int currentCoins = coinManager.getCoins(this);

        // A hint costs 100 coins. With fewer, the shop opens and nothing is deducted.
        if (currentCoins < 100) {
            startActivity(new Intent(this, ShopActivity.class));
        } else {
            // Deduct coins
            coinManager.setCoins(this, currentCoins - 100);
            text_hintcount.setText("" + coinManager.getCoins(this)); // Update UI immediately

            // Update game state
            onGameStateChanged();

            // Show saved coins or zero
            if (coinManager.getCoins(this) > 0) {
                text_hintcount.setText("" + coinManager.getCoins(this));
            } else {
                text_hintcount.setText("0");
            }
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        isLoaded = true;
    }

    /**
     * Relies on cachedLevel and chapterIndex having been set by findAllMatches. An empty word
     * throws at charAt(0). A one-letter word matches at once with an empty path.
     */
    public boolean matchWordAt(char[][] grid, int startRow, int startCol, String word) {
            if (grid[startRow][startCol] != word.charAt(0)) return false;

            int wordLength = word.length();
            ArrayList<GridPosition> tempSearch = new ArrayList<>();

            for (int dir = 0; dir < 8; dir++) {
                int r = startRow + directionRows[dir];
                int c = startCol + colOffsets[dir];
                int i = 1;
                tempSearch.clear();
                // The bounds checks must come before grid[r][c] so that stepping off an edge ends
                // the walk instead of throwing.
                while (i < wordLength &&
                        r < cachedLevel && r >= 0 &&
                        c < chapterIndex && c >= 0 &&
                        grid[r][c] == word.charAt(i)) {

                    tempSearch.add(new GridPosition(r, c));
                    r += directionRows[dir];
                    c += colOffsets[dir];
                    i++;
                }

                if (i == wordLength) {
                    // The winning direction's cells replace hintPath. They exclude the start cell,
                    // which findAllMatches appends afterwards. For "CAT" found rightward from
                    // (2,3), the path becomes (2,4), (2,5), (2,3).
                    hintPath = tempSearch;
                    for (GridPosition position : tempSearch) {

                        // Loop through the list of coordinates and log each one
                        Log.d("GAME ACTIVITY ", " Search Position at Final" + position.getRow() + ", " + position.getCol());
                    }
                    return true;
                }
            }
            return false;
        }

    public String getImagePath(String dirType, String levelChapter) {
        ContextWrapper cw = new ContextWrapper(this);
        // Android creates or opens a private directory, prefixed "app_", under the app's data
        // folder.
        File directory = cw.getDir(dirType, Context.MODE_PRIVATE);
        File mypath = new File(directory, levelChapter);
        Log.d("ImagesActivity", " string " + mypath);

        if (mypath.exists()) {
            return mypath.getAbsolutePath();
        } else {
            // Returns the four-letter string "null", not a null reference, when the file is
            // absent. Callers must compare text.
            return "null";
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    /**
     * An inner, non-static class, so each instance holds a reference to this activity. It is used
     * for the cells in hintPath.
     */
    public class GridPosition {
        int row;
        int col;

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
}
