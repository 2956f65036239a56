/*
 * Shows the result of a finished word-search round. onCreate binds views, injects dependencies and
 * asks GameOverViewModel to load the placement whose id arrives in the intent extras. The LiveData
 * observer onGameResult then adds coins for the mode in GameConfig.gameMode, updates the stored
 * best time or level, and submits leaderboard scores. Most click handlers share the clickLocked
 * flag, and several post their work 300 ms later so the pop animation shows first. The rewarded
 * video runs through loadAds, onFreeHint, onRewarded and onRewardedVideoAdClosed, which share
 * rewardEarned, and leaving goes through onBackPressed and exitGame.
 */
package com.ralvadex.wordsearch.wordgame.activites.gameover;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NavUtils;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvadex.wordsearch.wordgame.AdHelper;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.SearchWordApplication;
import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.PlayGamesActivity;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;
import com.ralvadex.wordsearch.wordgame.util.ActivityUtils;
import com.ralvadex.wordsearch.wordgame.util.TimeFormatter;
import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

/**
 * Game-over screen. It awards coins for the finished mode, records best times and leaderboard
 * scores, and offers next game, share, rate and the rewarded video ad. Of the RewardedVideoAdListener
 * callbacks only onRewarded and onRewardedVideoAdClosed act.
 */
public class GameOverActivity extends PlayGamesActivity implements RewardedVideoAdListener {
    /**
     * Working copy of the coin balance. Each award reads the stored value, adds to it and writes
     * it back, so this field is current only right after one of those updates.
     */
    int         coins;
    /**
     * Set only by onGameResult, for each mode, and placed by shareScore in front of the store
     * link.
     */
    String  shareText;
    ViewModelFactory viewModelFactory;
    private     GameOverViewModel viewModel;
    /**
     * The injector never sets this, so onCreate creates it when it is still null.
     */
    PreferenceStore preferences;
    SoundPlayer soundPlayer;
    SettingsPreferences themeSettings;

    /**
     * Replaced on every loadAds call, which runs once in onCreate and again after each ad close.
     */
    RewardedVideoAd rewardedVideoAd;
    /**
     * Holds the id read from the "GameOverActivity" extra. It picks the placement to load and the
     * session that exitGame may delete.
     */
    private int gameId;
    private FirebaseAnalytics analytics;

    ConstraintLayout new_game_btn;
    ConstraintLayout free_btn;
    ImageView iv_cross;
    LottieAnimationView trophyView;
    /**
     * lockClicks sets this and unlockClicks clears it 2000 ms later. While it is set, every
     * guarded handler returns without doing anything.
     */
    boolean clickLocked =false;
    /**
     * Only onRewarded sets this, and only for a non-null reward item. onRewardedVideoAdClosed
     * consumes it and resets it, so coins are granted at most once per ad close.
     */
    boolean rewardEarned;
    TextView tv_new;
    ImageView iv_home;
    TextView tv_world_rank;
    ImageView iv_share;
    ImageView iv_rate;
    TextView mGameStatText;
    TextView tv_game_complete;
    ImageView iv_bg;
    TextView tv_coins;

    /**
     * This handler is not guarded by clickLocked. The 300 ms delay lets the 200 ms pop animation
     * finish first. GameConfig.gameMode must be non-null here, and any value other than the four
     * modes opens no leaderboard.
     */
    @OnClick
    public void onMyRankClick(){
        playPopIn(tv_world_rank);
        soundPlayer.play(SoundPlayer.Sound.Click);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (GameConfig.gameMode.equals("LEVEL")){
                    showLeaderboard(getString(R.string.leaderboard_level));
                }else if(GameConfig.gameMode.equals("EASY")) {
                    showLeaderboard(getString(R.string.leaderboard_easy));

                }else if(GameConfig.gameMode.equals("MEDIUM")){
                    showLeaderboard(getString(R.string.leaderboard_medium));

                }else if(GameConfig.gameMode.equals("HARD")){
                    showLeaderboard(getString(R.string.leaderboard_hard));
                };

            }
        },300);
    }
    @Override
    public void onBackPressed() {
        // The inherited back handling runs first. exitGame then may delete the session, navigates
        // up and finishes.
        super.onBackPressed();
        exitGame();
    }

    /**
     * Shows the custom toast layout centred, with its text as inflated. onFreeHint uses it when no
     * rewarded video is loaded.
     */
    private void showEmptyToast(){
        View layout = getLayoutInflater().inflate(R.layout.custom_toast, null);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this call comes even before
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_game_over);
        this.analytics = FirebaseAnalytics.getInstance(this);

        // The Lottie trophy starts 1000 ms after creation, through a delayed post on the handler
        // of the thread running onCreate.
        this.trophyView = this.findViewById(R.id.iv_trophy);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                GameOverActivity.this.trophyView.playAnimation();
            }
        }, 1000);
        if (this.preferences == null) {
            this.preferences = new PreferenceStore("pref_name", "pref_key");
        }
        // Binding and injection must come before any use below: viewModelFactory on the next
        // lines, themeSettings in applyBackground, and soundPlayer in the click handlers.
        ButterKnife.bind(this);
        ((SearchWordApplication)this.getApplication()).getAppComponent().inject(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(GameOverViewModel.class);
        // Because the activity is the lifecycle owner, LiveData delivers the placement to
        // onGameResult only once the activity is at least started.
        viewModel.getResult().observe(this, this::onGameResult);
        // Without extras, gameId stays 0 and nothing is loaded. onGameResult then never runs, so
        // no coins or scores are recorded.
        // The result arrives on start, before onResume signs in, so the account is taken here.
        silentSignIn();
        if (getIntent().getExtras() != null) {
            // getInt also returns 0 when extras exist but lack this key, so that case behaves like
            // having no extras.
            gameId = getIntent().getExtras().getInt("GameOverActivity");
            viewModel.loadResult(gameId);
        }
        applyBackground();
        // The constant-first equals lets a null gameMode reach the else branch. In level mode the
        // label shows level minus one: GameConfig.level 8 shows "Level 7".
        if ("LEVEL".equals(GameConfig.gameMode)){
            tv_new.setText("Next Level");
            mGameStatText.setVisibility(View.VISIBLE);
            mGameStatText.setText("Level "+ (GameConfig.level-1));
        }else {
            // Banner ads are set up and shown only outside level mode.
            AdHelper.init();
            AdHelper.showBanner(this);
            tv_new.setText("New Game");
        }

        // The rewarded video starts loading as the screen opens so it can be ready when the free
        // button is pressed. onRewardedVideoAdClosed requests the next one.
        this.loadAds();
    }

    /**
     * Passes the ad app id, creates the rewarded video ad, and hands it this activity before the load
     * request, so the RewardedVideoAdListener callbacks land here.
     */
    private void loadAds() {
        MobileAds.initialize(this, GameConfig.adAppId);
        this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        this.rewardedVideoAd.setRewardedVideoAdListener(this);
        // The request is asynchronous. Its outcome arrives through onRewardedVideoAdLoaded or
        // onRewardedVideoAdFailedToLoad, and both are empty here, so onFreeHint checks isLoaded
        // instead.
        this.rewardedVideoAd.loadAd(GameConfig.interstitialAdUnitId, (new AdRequest.Builder()).build());
    }

    @OnClick
    public void playNext () {
        if (!clickLocked) {
            lockClicks();
            playPopIn(new_game_btn);
            soundPlayer.play(SoundPlayer.Sound.Click);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With a null mode nothing starts and the screen stays open. The lock still
                    // clears after 2000 ms.
                    if (GameConfig.gameMode != null){
                        // Each mode starts GameActivity with a square grid and its own name as
                        // category: LEVEL 5x5, EASY 6x6, MEDIUM 10x10, HARD 12x12.
                        if (GameConfig.gameMode.equals("LEVEL")) {
                            Intent intent = new Intent(GameOverActivity.this, GameActivity.class);
                            intent.putExtra("GameActivity.ROW", 5);
                            intent.putExtra("GameActivity.COL", 5);
                            intent.putExtra("GameActivity.CAT", "LEVEL");
                            startActivity(intent);
                            finish();

                        }else if (GameConfig.gameMode.equals("EASY")) {
                            Intent intent = new Intent(GameOverActivity.this, GameActivity.class);
                            intent.putExtra("GameActivity.ROW", 6);
                            intent.putExtra("GameActivity.COL", 6);
                            intent.putExtra("GameActivity.CAT", "EASY");
                            startActivity(intent);
                            finish();
                        }else if (GameConfig.gameMode.equals("MEDIUM")) {
                            Intent intent = new Intent(GameOverActivity.this, GameActivity.class);
                            intent.putExtra("GameActivity.ROW", 10);
                            intent.putExtra("GameActivity.COL", 10);
                            intent.putExtra("GameActivity.CAT", "MEDIUM");
                            startActivity(intent);
                            finish();
                        }else if (GameConfig.gameMode.equals("HARD")) {
                            Intent intent = new Intent(GameOverActivity.this, GameActivity.class);
                            intent.putExtra("GameActivity.ROW", 12);
                            intent.putExtra("GameActivity.COL", 12);
                            intent.putExtra("GameActivity.CAT", "HARD");
                            startActivity(intent);
                            finish();

                        }
                        // This finish runs for any non-null mode, so a mode outside the four
                        // closes this screen without starting a game.
                        finish();
                    }

                }
            },300);
        }
    }

    /**
     * Adds 150 to the stored balance, so 420 becomes 570, then shows the matching toast. Its only
     * caller is onRewardedVideoAdClosed.
     */
    private void rewardCoins() {
        coins = preferences.getCoins(this);
        coins +=150;
        preferences.setCoins(this, coins);
        showRewardToast();
    }

    /**
     * Allows pop-in animation
     * @param view UI Component
     */
    private void playPopIn(View view){
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        // This overrides any duration in the pop_in_low resource, so every pop lasts 200 ms. The
        // 300 ms posts elsewhere rely on that.
        myAnim.setDuration(200);
        view.startAnimation(myAnim);
    }

    /**
     * Temporarily lock clicks
     */
    private void lockClicks() {
        clickLocked =true;
        Handler unlockHandler = new Handler();
        // Every call posts its own unlock. The guarded handlers call this only while unlocked, so
        // one unlock is pending at a time.
        unlockHandler.postDelayed(() -> unlockClicks(), 2000);
    }

    @OnClick
    public void homeClicked() {

        if(!clickLocked) {
            lockClicks();
            playPopIn(iv_home);
            soundPlayer.play(SoundPlayer.Sound.Click);
            // onBackPressed runs exitGame at once, so the session deletion and navigation happen
            // before the finish call below.
            onBackPressed();
            finish();
        }
    }
    @OnClick

    public void onFreeHint(){

        if(!clickLocked) {
            lockClicks();
            playPopIn(free_btn);
            soundPlayer.play(SoundPlayer.Sound.Click);
            // The click is recorded as a user property in analytics before the 300 ms delay and
            // the ad check.
            analytics.setUserProperty("user_freehint", "clicked");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // No coins are granted here. onRewardedVideoAdClosed pays them after the ad
                    // closes, and only if onRewarded reported a reward.
                    if (rewardedVideoAd.isLoaded()) {
                        // Showing the ad leads to onRewarded and then onRewardedVideoAdClosed,
                        // which decides the payout.
                        rewardedVideoAd.show();
                    } else {

                        showEmptyToast();
                    }
                }
            },300);
        }
    }

    /**
     * Display toast for reward giving
     */
    private void showRewardToast(){

        View layout = getLayoutInflater().inflate(R.layout.custom_toast, null);
        TextView toastText = layout.findViewById(R.id.customToastText);
        // The fixed text matches the 150 coins that rewardCoins adds.
        toastText.setText("Awesome!\n You get 150 Free coins");
        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Share the application
     */
    public void shareScore() {
        String appPackageName = getPackageName();

        // Builds a plain-text send intent. Its body is shareText, then the store page for this
        // package name, so the system resolves which app receives it.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, "Word Search");
        share.putExtra(Intent.EXTRA_TEXT, shareText + ":  \n https://play.google.com/store/apps/details?id=" + appPackageName);
        share.setType("text/plain");
        startActivity(share);
    }

    @OnClick
    public void shareClicked() {
        if(!clickLocked) {
            lockClicks();

            playPopIn(iv_share);
            soundPlayer.play(SoundPlayer.Sound.Click);
            shareScore();
        }

    }

    @OnClick

    public void onMainMenuClick(){

        if(!clickLocked) {
            lockClicks();

            playPopIn(iv_cross);
            soundPlayer.play(SoundPlayer.Sound.Click);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Takes the same path as the back key, so exitGame runs before this extra
                    // finish call.
                    onBackPressed();
                    finish();
                }
            },300);
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewarded( RewardItem reward_item) {
        if (reward_item != null) {
            rewardEarned = true;
        }
    }

    /**
     * Rate the Application
     */
    private void rateApp() {
        // The rate-us count is stored as 1 before either store path is taken.
        preferences.setRateUsCount(this,1);
        String marketLink = "market://details?id=";
        final String appPackageName = getPackageName();
        Intent rateIntent = new Intent("android.intent.action.VIEW", Uri.parse(marketLink + appPackageName));
        boolean marketFound = false;

        // Searches the activities that can open the market URI for the store app's package, and
        // targets the first match directly by component.
        Iterator marketApps =
                getPackageManager().queryIntentActivities(rateIntent, 0).iterator();
        while (marketApps.hasNext()) {
            ResolveInfo otherApp = (ResolveInfo) marketApps.next();
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name);

                // These flags open the store in its own task and clear anything above its activity
                // there.
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                rateIntent.setComponent(componentName);
                startActivity(rateIntent);
                marketFound = true;
                break;
            }
        }

        // When no store app matched, the store's web page opens instead through a plain view
        // intent.
        if (marketFound == false) {
            Intent webIntent = new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackageName));
            startActivity(webIntent);
        }

    }

    /**
     * Display the current game result
     * @param result Models the information
     */
    public void onGameResult(WordPlacement result) {
        // Each mode adds a fixed award: EASY 100, MEDIUM 200, HARD 300, LEVEL 150, so a balance of
        // 50 after an EASY win becomes 150. gameMode must be non-null here, and any other value
        // awards nothing and leaves the views as laid out.
        if (GameConfig.gameMode.equals("EASY")){
            coins = preferences.getCoins(this);
            coins+=100;
            preferences.setCoins(this, coins);
            tv_coins.setText("Won 100 Coins");
            new_game_btn.setVisibility(View.VISIBLE);
            loadEasyRank(tv_world_rank);
            shareText = "My time for Easy is "+ TimeFormatter.format(result.getDuration())+ ". Can you beat my score in this awesome word game";
            // A stored best of 0 means none yet, so the first finish always records. With a best
            // of 95, a result of 80 stores 80 and submits 80000, while a result of 120 keeps 95
            // and submits nothing.
            if (preferences.getBestScoreEasy(this) == 0  || result.getDuration() < preferences.getBestScoreEasy(this)){
                preferences.setBestScoreEasy(this, result.getDuration());
                submitScore(this.getString(R.string.leaderboard_easy), result.getDuration()*1000);
            }

            tv_game_complete.setText("Score : "+ TimeFormatter.format(result.getDuration()));
            // The best is read back after the possible update, so it shows the new time when this
            // round beat the old one.
            mGameStatText.setText("Best score : "+ TimeFormatter.format(preferences.getBestScoreEasy(this)));
            // The finished session is deleted by its index whatever the best-time outcome. The
            // MEDIUM and HARD branches below follow the same pattern with their own keys.
            viewModel.deleteSession(result.getIndex());

        } else if (GameConfig.gameMode.equals("MEDIUM")){
            coins = preferences.getCoins(this);
            coins+=200;
            preferences.setCoins(this, coins);
            tv_coins.setText("Won 200 Coins");
            new_game_btn.setVisibility(View.VISIBLE);
            loadMediumRank(tv_world_rank);
            shareText = "My time for Medium is "+ TimeFormatter.format(result.getDuration())+ ". Can you beat my score in this awesome word game";
            if (preferences.getBestScoreMedium(this) == 0 || preferences.getBestScoreMedium(this) > result.getDuration()){
                preferences.setBestScoreMedium(this, result.getDuration());
                submitScore(this.getString(R.string.leaderboard_medium), result.getDuration()*1000);
            }

            tv_game_complete.setText("Score : "+ TimeFormatter.format(result.getDuration()));
            mGameStatText.setText("Best score : "+ TimeFormatter.format(preferences.getBestScoreMedium(this)));
            viewModel.deleteSession(result.getIndex());

        } else if (GameConfig.gameMode.equals("HARD")){
            coins = preferences.getCoins(this);
            coins+=300;
            preferences.setCoins(this, coins);
            tv_coins.setText("Won 300 Coins");
            new_game_btn.setVisibility(View.VISIBLE);
            loadHardRank(tv_world_rank);
            shareText = "My time for Hard is "+ TimeFormatter.format(result.getDuration()) +". Can you beat my score in this awesome word game";
            if (preferences.getBestScoreHard(this) == 0 || preferences.getBestScoreHard(this) > result.getDuration()){
                preferences.setBestScoreHard(this, result.getDuration());
                submitScore(this.getString(R.string.leaderboard_hard), result.getDuration()*1000);
            }

            tv_game_complete.setText("Score : "+ TimeFormatter.format(result.getDuration()));
            mGameStatText.setText("Best score : "+TimeFormatter.format(preferences.getBestScoreHard(this)));
            viewModel.deleteSession(result.getIndex());

        } else  if (GameConfig.gameMode.equals("LEVEL")){
           coins = preferences.getCoins(this);
            coins+=150;
            preferences.setCoins(this, coins);
            tv_coins.setText("Won 150 Coins");

            // When level - 1 equals lastLevel, the else branch runs: it hides the next button
            // and stores the level. Otherwise, the finished session is deleted.
            if (GameConfig.level-1 != GameConfig.lastLevel){
                new_game_btn.setVisibility (View.VISIBLE);
                loadLevelRank(tv_world_rank);
                shareText = "I have completed level "+ (GameConfig.level-1) +". Can you beat my score in this awesome word game";
                tv_game_complete.setText("Completed");
                // The level leaderboard receives the level stored in preferences, not
                // GameConfig.level.
                submitScore(this.getString(R.string.leaderboard_level), preferences.getLevel(this));
                viewModel.deleteSession(result.getIndex());
            }else {
                new_game_btn.setVisibility(View.VISIBLE);
                loadLevelRank(tv_world_rank);
               shareText = "I have completed level "+ (GameConfig.level-1)+". Can you beat my score in this awesome word game";
                tv_game_complete.setText("Completed");
                // This submit runs before setLevel below, so it sends the stored level as it was
                // before this branch updates it.
                submitScore(this.getString(R.string.leaderboard_level), preferences.getLevel(this));
                new_game_btn.setVisibility(View.GONE);
                // With level 31, this stores 30 as level and max level. The decrement then leaves
                // both GameConfig.level and GameConfig.selectedLevel at 30.
                preferences.setLevel(this, GameConfig.level-1);
                preferences.setMaxLevel(this, GameConfig.level-1);
                // selectedLevel is assigned after the decrement takes effect.
                GameConfig.selectedLevel = --GameConfig.level;

            }



        }
    }
    /**
     * Unlock the clicks
     */
    private void unlockClicks() {
        clickLocked =false;
    }


    /**
     * Handle if the user will exit the game
     */
    private void exitGame() {

        // deleteSession deletes the session for gameId, which is 0 when no extras arrived. It only
        // runs when the setting is enabled.
        if(getSettings().isDeleteAfterFinish()){
            // This calls the same deleteSession path that onGameResult uses for result indices,
            // but keyed by gameId.
            viewModel.deleteSession(gameId);
        }
        NavUtils.navigateUpTo(this, new Intent());
        finish();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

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
    public void onRewardedVideoAdClosed() {
       // Requests a fresh rewarded video for the next press. It then pays the reward once and clears
       // the flag, so a later close without a reward pays nothing.
       loadAds();
        if (rewardEarned){
            // rewardCoins reads the stored balance afresh, so coins earned in onGameResult are
            // kept.
            rewardCoins();
        }


        rewardEarned =false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtils.onActivityResumed(this);
    }
    private void applyBackground() {

        // The theme flag takes precedence over dark mode. Only the dark and day branches change
        // the close icon, so with the theme on it keeps its layout image.
        if (themeSettings.isThemeEnabled()) {
            iv_bg.setImageResource(R.drawable.bg_setting);
        } else if (themeSettings.isDarkMode()) {
            iv_bg.setImageResource(R.drawable.night_bg1);
            iv_cross.setImageResource(R.drawable.white_cross);

        } else {
            iv_bg.setImageResource(R.drawable.day_bg1);
            iv_cross.setImageResource(R.drawable.gray_cross);
        }
    }

    @OnClick
    public void rateClicked() {
        if(!clickLocked) {
            // Sharing the 2000 ms lock keeps a quick double tap from opening the store twice.
            lockClicks();
            playPopIn(iv_rate);
            soundPlayer.play(SoundPlayer.Sound.Click);
            rateApp();
        }
    }
}
