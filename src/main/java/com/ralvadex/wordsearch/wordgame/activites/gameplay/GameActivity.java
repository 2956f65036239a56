package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindColor;
import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvadex.wordsearch.wordgame.AppState;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.activites.ShopActivity;
import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.PlayGamesActivity;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;
import com.ralvadex.wordsearch.wordgame.customlayouts.LetterBoard;
import com.ralvadex.wordsearch.wordgame.utils.TimeFormatter;
import com.ralvadex.wordsearch.wordgame.model.Category;
import com.ralvadex.wordsearch.wordgame.model.Word;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.google.android.gms.ads.d0.c_2;
import com.google.android.gms.ads.d0.d_2;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nex3z.flowlayout.FlowLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class GameActivity extends PlayGamesActivity implements d_2 {

    public static GameActivity instance;


    public static int coinCount;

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
    c_2 adHolder;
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
    @BindView
    @SuppressLint("NonConstantResourceId")
    ConstraintLayout resume_btn, resume_lay_bg, word_bar;
    @BindView
    @SuppressLint("NonConstantResourceId")
    ImageView back, btn_level, btn_pause;
    @BindView
    ImageView iv_cross, iv_next, iv_prev;
    @BindView
    LottieAnimationView lottie_tutorial;
    @BindView
    @SuppressLint("NonConstantResourceId")
    ConstraintLayout newchapter_lay, newchapter_lay_bg;
    @BindView
    @SuppressLint("NonConstantResourceId")
    TextView mTextDuration;
    @BindView
    @SuppressLint("NonConstantResourceId")
    FrameLayout game_layout;
    @BindView
    @SuppressLint("NonConstantResourceId")
    TextView txt_level, chapter_title;
    @BindView
    @SuppressLint("NonConstantResourceId")
    ImageView iv_bg_old, iv_hint, iv_chapter, iv_bg, iv_word_bar, iv_topic_bar;
    @BindView
    @SuppressLint("NonConstantResourceId")
    LetterBoard mLetterBoard;
    @BindView
    @SuppressLint("NonConstantResourceId")
    TextView mWordsCount, text_hintcount, mAnsweredTextCount;
    @BindView
    @SuppressLint("NonConstantResourceId")
    FlowLayout mFlowLayout;
    @BindView
    @SuppressLint("NonConstantResourceId")
    View mTextSelLayout;
    @BindColor
    @SuppressLint("NonConstantResourceId")
    int mGrayColor;
    @BindView
    @SuppressLint("NonConstantResourceId")
    TextView mTextSelection;
    @BindView
    @SuppressLint("NonConstantResourceId")
    View mContentLayout;
    @BindView
    @SuppressLint("NonConstantResourceId")
    LottieAnimationView mLoading;
    @BindView
    ConstraintLayout tutorial_layout;
    ArrayList<Category> backgroundList;
    ImageView themeToggle, coinButton, btnHint;
    boolean isLoaded, levelMode, animating;
    String currentTopic;
    @BindView
    @SuppressLint("NonConstantResourceId")
    LottieAnimationView lottie_confetti;
    int currentLevel;
    ViewModelFactory gameTimer;
    SoundPlayer eventTracker;
    String chapterName;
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
    boolean busy = false;
    boolean animateTransitions = true;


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

    private void showNativeAd(FrameLayout frameLayout, com.google.android.gms.ads.formats.i nativeAd) {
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
            mLoading.n();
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
     * The rotation state is kept in GameConfig.musicEnabled. When it is true the board turns to
     * 180°, and each call flips the flag, so any other reader of that flag sees the change.
     */
    private void toggleBoardRotation(View view) {
        if (GameConfig.musicEnabled) {
            mLetterBoard.setRotation(180f);
            GameConfig.musicEnabled = false;
        } else {
            mLetterBoard.setRotation(0f);
            GameConfig.musicEnabled = true;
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

        if (getSettings().isLargeScreen() || boardWidth > screenWidth) {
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

        if (settings4.isDarkTheme()) {
            txt_level.setTextColor(Color.WHITE);
            mTextDuration.setTextColor(Color.WHITE);
            try {
                // In dark theme the level starts only in LEVEL mode. An exception here, such as a
                // null playerName, is caught and resets gameOver.
                if (GameConfig.playerName.equals("LEVEL")) {
                    if (!gameOver)
                        playLevel(GameConfig.level);
                }
            } catch (Exception e) {
                gameOver = false;
            }

        } else if (settings4.isNightMode()) {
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
        // copied into GameConfig.soundName.
        if (levelMode) {

            mTextDuration.setVisibility(View.INVISIBLE);
            if (!gameOver)
                btn_level.setVisibility(View.VISIBLE);
            String str = coinManager.getFinalLevel(this);
            GameConfig.soundName = str;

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
        view.setTextSize(getResources().getDimension(R.dimen.font_size_m));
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
            mLetterBoard.setBoardState(helper.toBoardState(word.getSpan()));
        } else {
            String wordText = word.getText();
            if (word.isHidden()) {
                int characterScore = word.getScore();
                String word_text = word.getText();

                String charAt = "";

                // Reveal the first letters, mask the rest in hard modes
                for (int i = 0; i < word_text.length(); i++) {
                    if (characterScore > 0) {
                        charAt += word_text.charAt(i);
                        characterScore--;
                    } else {
                        if (GameConfig.playerName.equals("HARD")) {
                            charAt += "?";
                        } else if (GameConfig.playerName.equals("LEVEL") && (engine.getWords().size() > 12 && GameConfig.level > 40)) {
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


                if (settings4.isNightMode())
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
        customToast.setDuration(4000);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.show();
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
