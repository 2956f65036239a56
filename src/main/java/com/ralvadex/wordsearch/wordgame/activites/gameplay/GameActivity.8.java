package com.ralvadex.wordsearch.wordgame.activites.gameplay;
import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvadex.wordsearch.wordgame.AdHelper;
import com.ralvadex.wordsearch.wordgame.AppState;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.SearchWordApplication;
import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.PlayGamesActivity;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;
import com.ralvadex.wordsearch.wordgame.customlayouts.LetterBoard;
import com.ralvadex.wordsearch.wordgame.customlayouts.SelectionOverlay.LetterCell;
import com.ralvadex.wordsearch.wordgame.util.ColorUtil;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.google.android.gms.ads.d0.d_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nex3z.flowlayout.FlowLayout;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Screen for one word-search round. In "LEVEL" mode the board size comes from the level number,
 * otherwise from the COL and ROW extras. A saved game can also be resumed by its id.
 */
public class GameActivity extends PlayGamesActivity implements d_2 {
    @BindView(R.id.game_layout)
    @SuppressLint("NonConstantResourceId")
    FrameLayout game_layout;
    @BindView(R.id.txt_level)
    @SuppressLint("NonConstantResourceId")
    TextView txt_level;
    @BindView(R.id.tutorial_layout)
    ConstraintLayout tutorial_layout;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.iv_prev)
    ImageView iv_prev;
    String currentTopic;
    MainActivity mainActivity;
    View overlayView;
    ViewSwitcher hintSwitcher;
    ImageView btnHint;

    MediaPlayer effectPlayer;
    MediaPlayer fallbackPlayer;
    @BindColor(R.color.pillHighlight)
    @SuppressLint("NonConstantResourceId")
    int mGrayColor;
    ArrayList<String> animationFiles;
    ArrayList<String> tutorialAnimations;
    boolean levelMode;
    @BindView(R.id.mFlowLayout)
    @SuppressLint("NonConstantResourceId")
    FlowLayout mFlowLayout;
    boolean gameOver = false;
    int clickCount = 0;
    Handler handler;
    boolean hintMode = false;
    AssetFileDescriptor audioAsset;
    MediaPlayer audioPlayer;
    @BindView(R.id.mTextSelLayout)
    @SuppressLint("NonConstantResourceId")
    View mTextSelLayout;
    ImageView coinButton;
    ArrayList<String> foundWords;
    @BindView(R.id.iv_word_bar)
    @SuppressLint("NonConstantResourceId")
    ImageView iv_word_bar;
    boolean canInteract;
    TextView levelNameView;

    @BindView(R.id.mTextSelection)
    @SuppressLint("NonConstantResourceId")
    TextView mTextSelection;
    @BindView(R.id.mLetterBoard)
    @SuppressLint("NonConstantResourceId")
    LetterBoard mLetterBoard;
    Typeface gameFont;
    ImageView themeToggle;
    boolean busy = false;
    SettingsPreferences settings4;
    public static GameActivity instance;
    public static PreferenceStore coinManager;
    ConstraintLayout cardBoard;
    ConstraintLayout bottomLayout;
    LottieAnimationView confettiView;
    SoundPlayer eventTracker;
    ViewModelFactory gameTimer;
    boolean animateTransitions = true;
    AppState appState;
    private FirebaseAnalytics analytics;
    private GameViewModel engine;
    private static final BoardStateMapper boardStateMapper = new BoardStateMapper();

    private boolean animating;
    boolean darkMode;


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
        GameConfig.musicEnabled = false;
        SearchWordApplication app = (SearchWordApplication) getApplication();
        // Runs before gameTimer, settings4 and eventTracker are read below. None of them is
        // assigned anywhere else in this method.
        app.getAppComponent().inject(this);
        gameFont = ResourcesCompat.getFont(this, R.font.lato_bold);
        // Kept in a static field, so it is created once and shared by every later game screen.
        if (coinManager == null)
            coinManager = new PreferenceStore("pref_name", "pref_key");
        analytics = FirebaseAnalytics.getInstance(this);

        engine = androidx.lifecycle.z.a(this, gameTimer).a(GameViewModel.class);
        // Elapsed time arrives as a Long and is narrowed to int seconds for display.
        engine.getElapsedSeconds().g(this, seconds -> setDurationText((int) seconds.longValue()));
        engine.getGameState().g(this, state -> onGameStateChanged(state));
        engine.getWordResultEvents().g(this, result -> onWordResult(result));
        // The override colour is only applied when the grayscale setting is on. The colour itself
        // is set either way.
        mLetterBoard.getStreakView().setEnableOverrideStreakLineColor(getSettings().isGrayscale());
        mLetterBoard.getStreakView().setOverrideStreakLineColor(mGrayColor);
        GameConfig.playerName = coinManager.getGameMode(this);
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
                        boardStateMapper.toDataModel(letterCell),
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
        androidx.core.widget.e_2
                .c(iv_word_bar, ColorStateList.valueOf(getResources().getColor(R.color.letter_board_white)));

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
                    androidx.core.widget.e_2.c(iv_word_bar,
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
                    androidx.core.widget.e_2
                            .c(iv_word_bar,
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
        if (settings4.isLightTheme()) {
            mLetterBoard.setLetterColor(getResources().getColor(R.color.blacktxt));
        } else if (settings4.isDarkTheme()) {
            mLetterBoard.setLetterColor(getResources().getColor(R.color.white));
        } else {
            mLetterBoard.setLetterColor(getResources().getColor(R.color.black));
        }
        if (!getSettings().isShowGridLine()) {
            mLetterBoard.getGridLineBackground().setVisibility(View.INVISIBLE);
        } else {
            mLetterBoard.getGridLineBackground().setVisibility(View.VISIBLE);
        }
        mLetterBoard.getStreakView().setSnapToGrid(getSettings().isSnapToGrid());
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
            if (GameConfig.playerName != null) {
                if (GameConfig.playerName.equals("LEVEL")) {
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
                int resumedRound = engine.loadLevel(gameId);
                if (resumedRound == 0) {
                    exitActivity();
                } else {
                    engine.loadLevel(gameId);
                }
                // Runs for resumed games too, using the category extra.
                applyDifficulty(extras.getString("GameActivity.CAT"));
            } else {
                int gameWidth = extras.getInt("GameActivity.COL");
                int gameHeight = extras.getInt("GameActivity.ROW");
                String category = extras.getString("GameActivity.CAT");
                // In level mode the COL and ROW extras are ignored and replaced by a square size
                // from this table.
                if (GameConfig.playerName.equals("LEVEL")) {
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
        if (coinManager.getTutorialState(this) == 1 && GameConfig.playerName.equals("LEVEL")) {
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


}
