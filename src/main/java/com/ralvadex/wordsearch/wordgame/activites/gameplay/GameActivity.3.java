package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvadex.wordsearch.wordgame.AppState;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.PlayGamesActivity;
import com.ralvadex.wordsearch.wordgame.customlayouts.LetterBoard;
import com.ralvadex.wordsearch.wordgame.model.Category;
import com.ralvadex.wordsearch.wordgame.model.Puzzle;
import com.ralvadex.wordsearch.wordgame.model.Word;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.google.android.gms.ads.d0.c_2;
import com.google.android.gms.ads.d0.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.p;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameActivity extends PlayGamesActivity implements d_2 {

    private static final BoardStateMapper helper = new BoardStateMapper();
    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them.
     */
    public static int coinCount = 0;
    public static PreferenceStore coinManager;
    boolean gameOver = false;
    int pendingCount = 0;
    boolean busy = false;
    boolean animateTransitions = true;
    int currentLevel;
    @BindView
    @SuppressLint("NonConstantResourceId")
    ImageView btn_pause;
    @BindView
    ImageView iv_cross;
    @BindView
    @SuppressLint("NonConstantResourceId")
    ImageView iv_hint;
    @BindView
    @SuppressLint("NonConstantResourceId")
    LetterBoard mLetterBoard;
    @BindView
    @SuppressLint("NonConstantResourceId")
    ImageView btn_level;
    @BindView
    @SuppressLint("NonConstantResourceId")
    ImageView iv_bg_old;
    @BindView
    @SuppressLint("NonConstantResourceId")
    ImageView iv_bg;
    @BindView
    @SuppressLint("NonConstantResourceId")
    FrameLayout game_layout;
    @BindView
    @SuppressLint("NonConstantResourceId")
    ConstraintLayout newchapter_lay;
    @BindView
    @SuppressLint("NonConstantResourceId")
    ConstraintLayout newchapter_lay_bg;
    @BindView
    @SuppressLint("NonConstantResourceId")
    ImageView iv_chapter;
    @BindView
    @SuppressLint("NonConstantResourceId")
    TextView chapter_title;
    @BindView
    @SuppressLint("NonConstantResourceId")
    LottieAnimationView lottie_confetti;
    @BindView
    ConstraintLayout tutorial_layout;
    @BindView
    @SuppressLint("NonConstantResourceId")
    ImageView back;

    @BindColor
    @SuppressLint("NonConstantResourceId")
    int mGrayColor;
    ImageView btnHint;

    ArrayList<Category> backgroundList;
    c_2 adHolder;
    MainActivity mainActivity;

    // Column offsets of the eight neighbouring directions
    static int[] colOffsets = {-1, 0, 1, -1, 1, -1, 0, 1};
    boolean levelMode;
    String chapterName;
    static int cachedLevel;
    ArrayList<String> audioFiles;
    SoundPlayer eventTracker;
    private GameViewModel engine;
    private boolean animating;
    ArrayList<String> foundWords;
    boolean darkMode;
    AppState appState;
    TextView levelNameView;
    boolean canInteract;
    ConstraintLayout bottomLayout;
    View overlayView;
    ViewSwitcher hintSwitcher;
    ImageView themeToggle;
    Handler handler;
    static int chapterIndex;
    Typeface gameFont;

    private void showStreak() {
        LetterBoard streakBoard = mLetterBoard;
        streakBoard.getStreakView().setVisibility(View.VISIBLE);
    }

    private void onGameOver(int levelId) {
        gameOver = true;
        currentLevel = levelId;
        engine.pickWord(levelId);
        overlayView.setVisibility(View.VISIBLE);
        Log.e("Coin", " conditionsGameOverFunc1");
        engine.getFoundWords().g(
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
        p.d(this, GameConfig.adAppId);
        adHolder = p.a(this);
        adHolder.Z(this);
        adHolder.Y(GameConfig.interstitialAdUnitId, new e_2.a_2().d());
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
        setDurationText(data.getSize());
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
                    // Only when the finished level differs from GameConfig.layoutHeight is
                    // progress moved forward and mainActivity told the level was cleared. For
                    // example, at level 4 the saved level becomes 5 and GameConfig.level becomes
                    // 5.
                    if (GameConfig.level != GameConfig.layoutHeight) {
                        Log.e("onGameStateChanged", "entry1_if " + state);
                        coinManager.setLevel(GameActivity.this, GameConfig.level + 1);
                        // This compares against the level just saved, so the max level only ever
                        // rises and replaying an older level never lowers it.
                        if (coinManager.getMaxLevel(GameActivity.this) < coinManager.getLevel(GameActivity.this)) {
                            coinManager.setMaxLevel(GameActivity.this, GameConfig.level + 1);
                        }
                        // The pre-increment means hintCount gets the new level number, not the one
                        // just finished.
                        GameConfig.hintCount = ++GameConfig.level;
                        mainActivity.onLevelCleared();
                        Log.e("!playSavedLevel", "cleared");
                    } else {
                        coinManager.setLevel(GameActivity.this, GameConfig.level);
                        coinManager.setMaxLevel(GameActivity.this, GameConfig.level);
                        GameConfig.hintCount = ++GameConfig.level;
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

    @OnClick
    public void CloseTutorial() {
        playPopInAnimation(iv_cross);
        eventTracker.play(SoundPlayer.Sound.Click);
        tutorial_layout.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The asset views are registered on adView before they are filled in, and the ad is attached
     * last.
     */
    private void populateNativeAd(com.google.android.gms.ads.formats.i unifiedNativeAd, NativeContentAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.e());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.c());
        ((TextView) adView.getCallToActionView()).setText(unifiedNativeAd.d());
        ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.b());

        List<com.google.android.gms.ads.formats.d_2.b_2> images = unifiedNativeAd.f();
        // With no images the image view keeps whatever drawable it already had.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        com.google.android.gms.ads.formats.d_2.b_2 logoImage = unifiedNativeAd.g();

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
            p.c(this);
            appState.loadBannerAd(bannerAdLayout);
            showNativeAd(nativeAdLayout);
        }
    }

    void loadOldBackground(String path) {
        com.bumptech.glide.b_2.u(this)
                .r(path)
                .h()
                .C0(iv_bg_old);
    }

    /**
     * count indexes both GameConfig.themeTitles and GameConfig.themeImages, so it must be a valid
     * index in each.
     */
    void showNewChapter(String pathnew, String pathold, int count) {
        com.bumptech.glide.b_2.u(this)
                .r(pathold)
                .h()
                .C0(iv_bg_old);
        com.bumptech.glide.b_2.u(this)
                .r(pathnew)
                .h()
                .C0(iv_bg);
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
                lottie_confetti.n();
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

    /**
     * A row and column pair on the letter grid. Because the class is not static, each instance
     * holds a reference to the enclosing activity.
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
