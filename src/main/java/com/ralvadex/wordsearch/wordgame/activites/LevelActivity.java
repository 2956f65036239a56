/*
 * Builds a screen that lists 50 chapters of word-search levels behind a short loading animation,
 * with each level marked locked or unlocked against a stored maximum level. onCreate wires the
 * views, the injected view model and its two observers, then calls setupLevels. setupLevels reads
 * maxLevel once and has createLevels build each chapter's numbered WordEntry list through
 * isLevelLocked, handing the result to a LevelListAdapter on the RecyclerView. onResume repeats
 * setupLevels so that progress made elsewhere shows on return. The background music player is
 * started, paused and released along the activity lifecycle, and settings preferences decide the
 * background image, the text colour and whether music plays.
 */
package com.ralvadex.wordsearch.wordgame.activites;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.SearchWordApplication;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainMenuStub;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;
import com.ralvadex.wordsearch.wordgame.adapter.GameHistoryAdapter;
import com.ralvadex.wordsearch.wordgame.adapter.LevelListAdapter;
import com.ralvadex.wordsearch.wordgame.model.Category;
import com.ralvadex.wordsearch.wordgame.model.WordEntry;
import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class LevelActivity extends BaseActivity {
    ImageView back;
    TextView tv_chapter;
    /**
     * Read by ViewModelProviders in onCreate and assigned nowhere in this class, so the inject
     * call in onCreate has to run before that step.
     */
    ViewModelFactory viewModelFactory;
    RecyclerView levelRecyclerView;
    /**
     * Scratch list reused by createLevels, which replaces it on every call. After setupLevels it
     * holds only the last chapter's levels (1421 to 1450); each chapter's own list lives inside
     * its Category object.
     */
    List<WordEntry> levels;
    /**
     * Rebuilt from scratch on every setupLevels call, so a second call replaces the old Category
     * objects instead of appending 50 more.
     */
    ArrayList<Category> chapters;
    ImageView background;
    GameHistoryAdapter adapter;
    /**
     * Highest level number the player may open, read from preferences at the start of setupLevels.
     * isLevelLocked compares against it, so it must be loaded before any createLevels call.
     */
    int maxLevel;
    /**
     * Stays null when creation fails in prepareMusic; pauseMusic, resumeMusic and onDestroy each
     * check for that before touching it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Created lazily on the first setupLevels call and kept for later calls.
     */
    PreferenceStore preferences;
    /**
     * mLoading and loading_layout get no value in this class, yet onCreate's loading sequence uses
     * them without a null check, so they must be set before that point.
     */
    @SuppressLint("NonConstantResourceId")
    LottieAnimationView mLoading;
    @SuppressLint("NonConstantResourceId")
    ConstraintLayout loading_layout;
    ListViewModel levelViewModel;
    /**
     * Starts empty and is replaced by the last non-empty list the view model delivered.
     */
    List<WordPlacement> gameHistories = new ArrayList<>();

    /**
     * Gets no value in this class, but resumeMusic and updateBackground read it without a null
     * check, so it must be set before onCreate calls them.
     */
    SettingsPreferences settingsPreferences;

    /**
     * Gets no value in this class; it is passed to LevelListAdapter in setupLevels and used in
     * onBackPressed, so it must be set before either runs.
     */
    SoundPlayer soundPlayer;

    public LevelActivity() {
        new MainActivity();
    }

    /**
     * Re-reads maxLevel, builds 50 Category entries numbered 0 to 49, each with its title and the
     * level list from createLevels for the same index, then installs a new LevelListAdapter. Every
     * call creates a fresh adapter, so a level unlocked since the last call appears once onResume
     * runs this again. Each Category index must match the argument passed to createLevels, because
     * createLevels picks the level range from that argument.
     */
    private void setupLevels() {
        if (preferences == null)
            preferences = new PreferenceStore("pref_name", "pref_key");

        // Must come before the createLevels calls below, since isLevelLocked reads this field
        // while they run.
        maxLevel = preferences.getMaxLevel(this);

        chapters = new ArrayList<>();
        // Overwritten by the first createLevels call, which assigns its own new list.
        levels = new ArrayList<>();
        chapters.add(new Category(0, "Quiet Thought", createLevels(0)));
        chapters.add(new Category(1, "Solitude", createLevels(1)));
        chapters.add(new Category(2, "Mindfulness", createLevels(2)));
        chapters.add(new Category(3, "Sunshine", createLevels(3)));
        chapters.add(new Category(4, "Rustic", createLevels(4)));
        chapters.add(new Category(5, "Schooldays", createLevels(5)));
        chapters.add(new Category(6, "Creation", createLevels(6)));
        chapters.add(new Category(7, "Love", createLevels(7)));
        chapters.add(new Category(8, "Mind Stream", createLevels(8)));
        chapters.add(new Category(9, "Ikigai", createLevels(9)));
        chapters.add(new Category(10, "Homecoming", createLevels(10)));
        chapters.add(new Category(11, "Fiesta", createLevels(11)));
        chapters.add(new Category(12, "Sand Dunes", createLevels(12)));
        chapters.add(new Category(13, "Abstract", createLevels(13)));
        chapters.add(new Category(14, "Ahimsa", createLevels(14)));
        chapters.add(new Category(15, "Pastel", createLevels(15)));
        chapters.add(new Category(16, "Enchanting", createLevels(16)));
        chapters.add(new Category(17, "Reflection", createLevels(17)));
        chapters.add(new Category(18, "Eureka", createLevels(18)));
        chapters.add(new Category(19, "Mizzle", createLevels(19)));
        chapters.add(new Category(20, "Brawny", createLevels(20)));
        chapters.add(new Category(21, "Fuzziness", createLevels(21)));
        chapters.add(new Category(22, "Da Vinci", createLevels(22)));
        chapters.add(new Category(23, "Wilderness", createLevels(23)));
        chapters.add(new Category(24, "Awakening", createLevels(24)));
        chapters.add(new Category(25, "Soul Search", createLevels(25)));
        chapters.add(new Category(26, "Joie De Vivre", createLevels(26)));
        chapters.add(new Category(27, "Cozy Cat", createLevels(27)));
        chapters.add(new Category(28, "Rays", createLevels(28)));
        chapters.add(new Category(29, "Arctic", createLevels(29)));
        chapters.add(new Category(30, "Magical Planet", createLevels(30)));
        chapters.add(new Category(31, "Meander", createLevels(31)));
        chapters.add(new Category(32, "Vivid", createLevels(32)));
        chapters.add(new Category(33, "Van Gogh", createLevels(33)));
        chapters.add(new Category(34, "Rebirth", createLevels(34)));
        chapters.add(new Category(35, "City Lights", createLevels(35)));
        chapters.add(new Category(36, "Snow Walk", createLevels(36)));
        chapters.add(new Category(37, "Good Life", createLevels(37)));
        chapters.add(new Category(38, "Summer", createLevels(38)));
        chapters.add(new Category(39, "Gouache", createLevels(39)));
        chapters.add(new Category(40, "The Wave", createLevels(40)));
        chapters.add(new Category(41, "Thin Places", createLevels(41)));
        chapters.add(new Category(42, "Heavenly", createLevels(42)));
        chapters.add(new Category(43, "Himalaya", createLevels(43)));
        chapters.add(new Category(44, "Twilight", createLevels(44)));
        chapters.add(new Category(45, "Breeze", createLevels(45)));
        chapters.add(new Category(46, "Heal", createLevels(46)));
        chapters.add(new Category(47, "Trust Universe", createLevels(47)));
        chapters.add(new Category(48, "Submerged", createLevels(48)));
        chapters.add(new Category(49, "Feeling Happy", createLevels(49)));
        // The adapter gets the chapter list and sound player as they are at this moment.
        LevelListAdapter levelAdapter = new LevelListAdapter(chapters, this, soundPlayer);
        // Tells the RecyclerView that changes to adapter content do not change its own size, so it
        // can skip re-measuring itself on updates.
        levelRecyclerView.setHasFixedSize(true);
        // using a linear layout manager
        levelRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        levelRecyclerView.setAdapter(levelAdapter);
    }

    /**
     * Returns one chapter's levels, numbered consecutively across chapters. Chapter 0 holds levels
     * 1 to 5, chapter 1 holds 6 to 20 and chapter 2 holds 21 to 40. Each chapter k from 3 to 49
     * holds the 30 levels from 41+30(k-3) to 70+30(k-3); for k = 10 that is 251 to 280, and
     * chapter 49 ends at 1450. Each WordEntry gets the level number, its locked flag, an empty
     * string and the chapter index. A pos outside 0 to 49 matches no case and yields an empty
     * list.
     */
    private List<WordEntry> createLevels(int pos) {
        // Assigns a new list rather than clearing the old one, so the list returned for an earlier
        // chapter, already held by its Category, is left untouched.
        levels = new ArrayList<>();

        switch (pos) {
            case 0:
                // Level 1 is passed as unlocked without asking isLevelLocked, so it stays open
                // even when maxLevel is 0.
                levels.add(new WordEntry(1, false, "", 0));
                for (int i = 2; i <= 5; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 0));
                }
                break;

            case 1:
                // 15 levels; this is the only chapter of that size.
                for (int i = 6; i <= 20; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 1));
                }
                break;
            case 2:
                // 20 levels, bridging the gap to the 30-level chapters that follow.
                for (int i = 21; i <= 40; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 2));
                }
                break;

            case 3:
                // From here on, each chapter spans exactly 30 numbers. Changing one range means
                // shifting every later one to keep the numbers unique and without gaps.
                for (int i = 41; i <= 70; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 3));
                }
                break;

            case 4:
                for (int i = 71; i <= 100; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 4));
                }
                break;

            case 5:
                for (int i = 101; i <= 130; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 5));
                }
                break;

            case 6:
                for (int i = 131; i <= 160; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 6));
                }
                break;

            case 7:
                for (int i = 161; i <= 190; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 7));
                }
                break;

            case 8:
                for (int i = 191; i <= 220; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 8));
                }
                break;

            case 9:
                for (int i = 221; i <= 250; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 9));
                }
                break;

            case 10:
                for (int i = 251; i <= 280; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 10));
                }
                break;

            case 11:
                for (int i = 281; i <= 310; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 11));
                }
                break;

            case 12:
                for (int i = 311; i <= 340; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 12));
                }
                break;

            case 13:
                for (int i = 341; i <= 370; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 13));
                }
                break;

            case 14:
                for (int i = 371; i <= 400; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 14));
                }
                break;

            case 15:
                for (int i = 401; i <= 430; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 15));
                }
                break;

            case 16:
                for (int i = 431; i <= 460; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 16));
                }
                break;

            case 17:
                for (int i = 461; i <= 490; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 17));
                }
                break;

            case 18:
                for (int i = 491; i <= 520; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 18));
                }
                break;

            case 19:
                for (int i = 521; i <= 550; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 19));
                }
                break;

            case 20:
                for (int i = 551; i <= 580; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 20));
                }
                break;

            case 21:
                for (int i = 581; i <= 610; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 21));
                }
                break;

            case 22:
                for (int i = 611; i <= 640; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 22));
                }
                break;

            case 23:
                for (int i = 641; i <= 670; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 23));
                }
                break;

            case 24:
                for (int i = 671; i <= 700; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 24));
                }
                break;

            case 25:
                for (int i = 701; i <= 730; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 25));
                }
                break;

            case 26:
                for (int i = 731; i <= 760; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 26));
                }
                break;

            case 27:
                for (int i = 761; i <= 790; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 27));
                }
                break;

            case 28:
                for (int i = 791; i <= 820; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 28));
                }
                break;

            case 29:
                for (int i = 821; i <= 850; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 29));
                }
                break;

            case 30:
                for (int i = 851; i <= 880; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 30));
                }
                break;

            case 31:
                for (int i = 881; i <= 910; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 31));
                }
                break;

            case 32:
                for (int i = 911; i <= 940; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 32));
                }
                break;

            case 33:
                for (int i = 941; i <= 970; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 33));
                }
                break;

            case 34:
                for (int i = 971; i <= 1000; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 34));
                }
                break;

            case 35:
                for (int i = 1001; i <= 1030; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 35));
                }
                break;

            case 36:
                for (int i = 1031; i <= 1060; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 36));
                }
                break;

            case 37:
                for (int i = 1061; i <= 1090; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 37));
                }
                break;

            case 38:
                for (int i = 1091; i <= 1120; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 38));
                }
                break;

            case 39:
                for (int i = 1121; i <= 1150; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 39));
                }
                break;

            case 40:
                for (int i = 1151; i <= 1180; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 40));
                }
                break;

            case 41:
                for (int i = 1181; i <= 1210; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 41));
                }
                break;

            case 42:
                for (int i = 1211; i <= 1240; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 42));
                }
                break;

            case 43:
                for (int i = 1241; i <= 1270; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 43));
                }
                break;

            case 44:
                for (int i = 1271; i <= 1300; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 44));
                }
                break;

            case 45:
                for (int i = 1301; i <= 1330; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 45));
                }
                break;

            case 46:
                for (int i = 1331; i <= 1360; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 46));
                }
                break;

            case 47:
                for (int i = 1361; i <= 1390; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 47));
                }
                break;

            case 48:
                for (int i = 1391; i <= 1420; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 48));
                }
                break;

            case 49:
                // Last chapter. 1450 is the highest level number built here, so a stored maxLevel
                // of 1450 or more unlocks every level.
                for (int i = 1421; i <= 1450; i++) {
                    levels.add(new WordEntry(i, isLevelLocked(i), "", 49));
                }
                break;


        }
        // Returns the same list object now held by the field; the next call reassigns the field,
        // so only the caller's Category keeps this list.
        return levels;
    }

    /**
     * Loads pop_in_low and forces its length to 200 ms, whatever the resource says. onBackPressed
     * waits 300 ms before finishing, so this animation completes first.
     */
    private void playPopInAnimation(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        animation.setDuration(200);
        view.startAnimation(animation);
    }

    /**
     * Only attaches the down_to_up_recyclerview controller to the list; it starts no animation
     * itself. It is called from the loading listener once the list has been made visible.
     */
    private void playLayoutAnimation(RecyclerView recyclerView) {
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(this, R.anim.down_to_up_recyclerview);

        recyclerView.setLayoutAnimation(controller);
    }

    /**
     * Walks gameHistories and stops at the first entry labelled EASY, MEDIUM or HARD, passing over
     * entries with any other label. Labels are compared by calling equals on the value getLabel
     * returns, so an entry whose label is null throws here.
     */
    private void checkGameDifficulty() {
        if (gameHistories.size() > 0) {
            for (WordPlacement gameHistoryEntry : gameHistories) {
                if (gameHistoryEntry.getLabel().equals("EASY") || gameHistoryEntry.getLabel().equals("MEDIUM") || gameHistoryEntry.getLabel().equals("HARD")) {
                    switch (gameHistoryEntry.getLabel()) {
                        case "EASY":
                            break;
                        case "MEDIUM":
                            break;
                        case "HARD":
                            break;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Creates a player for the wordsearch raw resource on the music stream. Every exception is
     * dropped, so a music failure never stops the screen from opening. If create returns null, the
     * next call throws, the exception is swallowed and mediaPlayer stays null, which the music
     * methods check for.
     */
    private void prepareMusic() {
        try {
            mediaPlayer = MediaPlayer.create(this, R.raw.wordsearch);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
        } catch (Exception ignored) {
        }
    }

    /**
     * Observer for the view model's game history. A non-empty list replaces the field and is
     * scanned by checkGameDifficulty, while an empty list is only logged, so the last non-empty
     * history is kept.
     */
    private void updateGameHistory(List<WordPlacement> gameHistory) {
        Log.e("GAME ACTIVITY", "GameHistory Details Out : " + gameHistory.size());
        if (!gameHistory.isEmpty()) {
            // Empties the list object the field held until now, then points the field at the new
            // list; any other holder of the old list sees it emptied.
            gameHistories.clear();
            gameHistories = gameHistory;
            checkGameDifficulty();
            Log.e("GAME ACTIVITY", "GameHistory Details In: " + gameHistory.size());
        }

    }

    /**
     * The theme setting wins over dark mode, so with both on, the themed image is used. Text is
     * white on the theme and night images and gray on the day image. This runs in onCreate and
     * again on each onResume, so a change made in settings shows on return.
     */
    private void updateBackground() {
        if (settingsPreferences.isThemeEnabled()) {
            background.setImageResource(R.drawable.bg_setting);
            tv_chapter.setTextColor(getResources().getColor(R.color.white));
        } else if (settingsPreferences.isDarkMode()) {
            background.setImageResource(R.drawable.night_bg1);
            tv_chapter.setTextColor(getResources().getColor(R.color.white));
        } else {
            background.setImageResource(R.drawable.day_bg1);
            tv_chapter.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * A level is locked exactly when its number is greater than maxLevel. With maxLevel 7, levels
     * 1 to 7 come back unlocked and 8 upward come back locked. The result depends on the field at
     * call time, which is why setupLevels loads maxLevel first.
     */
    boolean isLevelLocked(int level) {
        Log.e("LOCKED_LEVEL", "locked_level " + maxLevel);
        final boolean locked;
        if (level <= maxLevel) {
            locked = false;
            Log.e("CurLevel", maxLevel + "");
            Log.e("Pos", level + "");

        } else {
            locked = true;
            Log.e("Else_CurLevel", "else   " + maxLevel);
            Log.e("Else_Pos", "else  " + level);

        }
        return locked;
    }

    /**
     * Pauses only a player that exists and is playing, so onPause and onDestroy can call it
     * whatever state the player is in.
     */
    public void pauseMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Observer for the view model's adapter items. It hands the delivered list to the
     * GameHistoryAdapter, then inserts a MainMenuStub at position 0. The stub is added after
     * setItems so that it sits in front of the new items rather than being replaced by them.
     */
    public void onAdapterItems(List<Object> items) {
        adapter.setItems(items);
        adapter.addItem(0, new MainMenuStub());
    }

    /**
     * Starts looping playback only when a player exists, is not already playing and music is
     * enabled in settings. The isPlaying check lets onCreate and the onResume that follows both
     * call this without restarting the track. With music disabled, the player is left idle.
     */
    public void resumeMusic() {
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying() && settingsPreferences.isMusicEnabled()) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        }
    }

    /**
     * Animates the back icon and plays the click sound, then finishes the activity 300 ms later
     * instead of at once, so the 200 ms pop-in can run. super.onBackPressed is not called; finish
     * does the closing.
     */
    @Override
    @OnClick
    public void onBackPressed() {
        playPopInAnimation(back);
        soundPlayer.play(SoundPlayer.Sound.Click);
        // A Handler made with no arguments uses the current thread's looper, and this runs on the
        // main thread, so finish is called there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();

            }
        }, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        // Window features have to be requested before setContentView adds content, so this step
        // comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstance);

        // The full-screen flag hides the status bar while this screen is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_level);
        background = findViewById(R.id.iv_bg);
        levelRecyclerView = findViewById(R.id.recycler_view_levels);

        ButterKnife.bind(this);

        ((SearchWordApplication) getApplication()).getAppComponent().inject(this);


        // The factory comes from the injection step just above. The view model is scoped to this
        // activity, so it survives configuration changes.
        levelViewModel = ViewModelProviders.of(this, viewModelFactory).get(ListViewModel.class);
        // No list on this screen shows the adapter, so its rows are never bound and need no listener.
        adapter = new GameHistoryAdapter(null);
        levelViewModel.getAdapterItems().observe(this, this::onAdapterItems);
        levelViewModel.getGameHistory().observe(this, this::updateGameHistory);
        // Levels are built here and again in onResume, which follows onCreate, so on first launch
        // the list is built twice.
        setupLevels();
        // prepareMusic must run before resumeMusic, which does nothing while mediaPlayer is null.
        prepareMusic();
        resumeMusic();
        updateBackground();
        // Loading phase: the overlay is disabled and shown, the list is hidden and the Lottie
        // animation plays. The listener below reverses all of this when the animation ends.
        loading_layout.setEnabled(false);
        mLoading.setVisibility(View.VISIBLE);
        loading_layout.setVisibility(View.VISIBLE);
        levelRecyclerView.setVisibility(View.INVISIBLE);
        mLoading.playAnimation();
        // Only onAnimationEnd acts; it is the step that reveals the level list and re-enables the
        // overlay layout.
        mLoading.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the overlay and shows the list before attaching the layout animation, so
                // the entrance animation applies to the now-visible rows.
                mLoading.setVisibility(View.GONE);
                loading_layout.setVisibility(View.GONE);
                levelRecyclerView.setVisibility(View.VISIBLE);
                playLayoutAnimation(levelRecyclerView);
                loading_layout.setEnabled(true);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    /**
     * Pauses, then releases the player; after release, the player must not be used again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        pauseMusic();
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    /**
     * Stops music whenever the screen leaves the foreground; onResume starts it again if settings
     * allow.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseMusic();
    }

    /**
     * Rebuilds the chapter list so that levels unlocked elsewhere appear, restarts music and
     * reapplies the background in case settings changed while the screen was away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupLevels();
        resumeMusic();
        updateBackground();


    }
}
