/*
 * Runs the settings screen: back, share, rate, more-apps and leaderboard buttons, plus an overlay
 * that steps through four looping Lottie tutorial animations. onCreate binds the views, receives
 * settingsPrefs and soundPlayer by injection, fills tutorialFiles and draws the background, and
 * every later handler depends on those steps. The back, share, rate, more-apps, leaderboard and
 * tutorial handlers share clickLocked, which ignores further taps for two seconds after one is
 * accepted. Slide navigation reads and changes tutorialIndex, and handler holds the delayed first
 * slide so closing the overlay can cancel it.
 */
package com.ralvadex.wordsearch.wordgame.activites.settings;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.SearchWordApplication;
import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.LeaderBoardActivity;
import com.ralvadex.wordsearch.wordgame.util.ActivityUtils;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Public so SettingsFragment can play the click sound through the host activity. It is set by
     * injection in onCreate, so no handler may run before that.
     */
    public SoundPlayer soundPlayer;
    public ImageView iv_noad;
    LottieAnimationView lottie_tutorial;
    ConstraintLayout tutorial_layout;
    ImageView back, iv_share, iv_rate, iv_leaderboard, iv_tutorial, iv_cross, iv_next, iv_prev, iv_moreapps;
    SettingsPreferences settingsPrefs;
    /**
     * Current tutorial slide. It starts at -1, and TutorialClicked sets it back to -1, so the first
     * showNextSlide lands on slide 0.
     */
    int tutorialIndex = -1;
    /**
     * Lottie asset names in slide order. The slide bounds 0 to 3 used by showNextSlide,
     * showPrevSlide and LottieView assume exactly these four entries.
     */
    ArrayList<String> tutorialFiles;
    /**
     * Created in onCreate on the main thread. Only the tutorial's delayed first slide is posted
     * here, so CloseTutorial can clear it without touching the click-lock or back-press timers,
     * which use their own Handlers.
     */
    Handler handler;
    /**
     * Static, so one pair is shared by every instance and survives restartActivity. onCreate
     * creates each one only while it is still null.
     */
    public static PreferenceStore ratePrompt, adPrompt;
    ImageView bgImage;

    boolean clickLocked = false;

    private void animateZoom(View iv) {
        Animation anim = AnimationUtils.loadAnimation(SettingsActivity.this, R.anim.zoomin_zoomout_coloringbook);
        iv.startAnimation(anim);
    }

    private void animatePopIn(View view) {
        Animation popInAnimation = AnimationUtils.loadAnimation(SettingsActivity.this, R.anim.pop_in_low);
        // Overrides whatever duration the pop_in_low resource declares, so every pop-in lasts 200
        // ms.
        popInAnimation.setDuration(200);
        view.startAnimation(popInAnimation);
    }

    /**
     * Sets the lock and clears it 2000 ms later on a Handler tied to the calling thread's looper.
     * Example: a tap at 0 ms is handled, one at 1500 ms is dropped, and one at 2100 ms is handled
     * and locks again until 4100 ms.
     */
    private void lockClicks() {
        clickLocked = true;
        new Handler().postDelayed(this::unlockClicks, 2000);
    }

    private void unlockClicks() {
        clickLocked = false;
    }

    /**
     * Pins the market search to the Play Store app when it is installed; otherwise sends the same
     * URI to any handler, or to the web search when no app handles it.
     */
    private void openPublisherPage() {
        Intent publisherIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "Example Publisher"));

        PackageManager pm = getPackageManager();
        // Lists every activity able to handle the market URI. The loop takes the first one whose
        // package is the Play Store and ignores the rest.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(publisherIntent, 0);
        boolean playStoreFound = false;
        for (ResolveInfo info : resInfo) {
            if (!info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                continue;
            }
            // Play Store found: open the publisher page in it
            ActivityInfo activity = info.activityInfo;
            ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
            publisherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            publisherIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            publisherIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            publisherIntent.setComponent(name);
            startActivity(publisherIntent);
            playStoreFound = true;
            break;
        }
        if (!playStoreFound) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "Example Publisher")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + "Example Publisher")));
            }
        }
    }

    /**
     * Records a rate-us count of 1 in ratePrompt, then opens this app's store page in the Play
     * Store if the Play Store handles the market URI. Otherwise the https page goes to whatever
     * handles web links. Unlike openPublisherPage, the market URI is not retried without a pinned
     * component.
     */
    private void openRateApp() {
        ratePrompt.setRateUsCount(this, 1);
        final String appName = getPackageName();

        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));

        boolean playStoreFound = false;

        List<ResolveInfo> otherApps = getPackageManager().queryIntentActivities(rateIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name);

                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                rateIntent.setComponent(componentName);
                startActivity(rateIntent);
                playStoreFound = true;
                break;
            }
        }

        if (!playStoreFound) {
            String url = "https://play.google.com/store/apps/details?id=" + appName;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Hides the overlay and drops every pending message on handler, so a first slide still waiting
     * out TutorialClicked's 500 ms delay never plays. tutorialIndex is left as it was;
     * TutorialClicked resets it on the next open.
     */
    @OnClick
    public void CloseTutorial() {
        animatePopIn(iv_cross);
        soundPlayer.play(SoundPlayer.Sound.Click);
        tutorial_layout.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called by SettingsFragment after the theme or dark-mode box changes. The same Intent is
     * restarted with transitions turned off both before and after finish, so the swap shows no
     * animation. The result is updateBackground's: true only when the theme is enabled.
     */
    public boolean restartActivity() {
        Intent intent = getIntent();

        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);

        return updateBackground();
    }

    /**
     * Theme takes precedence over dark mode. Example: theme on loads bg_setting and returns true,
     * whatever dark mode is set to. Theme off with dark on loads night_bg1 and returns false. Both
     * off loads day_bg1 and returns false.
     */
    public boolean updateBackground() {
        if (settingsPrefs.isThemeEnabled()) {
            RequestBuilder requestBuilder = Glide.with(SettingsActivity.this).load(R.drawable.bg_setting)
                    .centerCrop();
            requestBuilder.into(bgImage);
            return true;
        } else {
            if (settingsPrefs.isDarkMode()) {
                RequestBuilder requestBuilder = Glide.with(SettingsActivity.this).load(R.drawable.night_bg1)
                        .centerCrop();
                requestBuilder.into(bgImage);
            } else {
                RequestBuilder requestBuilder = Glide.with(SettingsActivity.this).load(R.drawable.day_bg1)
                        .centerCrop();
                requestBuilder.into(bgImage);
            }
            return false;
        }
    }

    /**
     * Advances first, then shows the slide only while the index is below 4. Example: from -1 the
     * index becomes 0, tutorial_rat2.json plays and the back arrow hides. From 2 it becomes 3,
     * tutorial_owl.json plays, the back arrow shows and the next arrow hides.
     */
    public void showNextSlide() {
        tutorialIndex++;
        lottie_tutorial.loop(true);
        lottie_tutorial.setRepeatMode(ValueAnimator.RESTART);
        if (tutorialIndex < 4) {
            lottie_tutorial.setAnimation(tutorialFiles.get(tutorialIndex));
            lottie_tutorial.playAnimation();
            if (tutorialIndex > 0) {
                iv_prev.setVisibility(View.VISIBLE);
            } else {
                iv_prev.setVisibility(View.GONE);
            }
        }
        if (tutorialIndex == 3) {
            iv_next.setVisibility(View.GONE);
        }
    }

    /**
     * Steps back one slide and turns the animation view back on, because LottieView disables it on
     * the last slide. Example: from 3 the index becomes 2, tutorial_bear.json plays and the next
     * arrow reappears. From 1 it becomes 0, tutorial_rat2.json plays and the back arrow hides.
     */
    public void showPrevSlide() {
        tutorialIndex--;
        lottie_tutorial.setClickable(true);
        lottie_tutorial.setEnabled(true);

        lottie_tutorial.loop(true);
        lottie_tutorial.setRepeatMode(ValueAnimator.RESTART);

        // Index 0 is excluded here and handled by the block below, which also hides the back
        // arrow.
        if (tutorialIndex < 4 && tutorialIndex > 0) {
            lottie_tutorial.setAnimation(tutorialFiles.get(tutorialIndex));
            lottie_tutorial.playAnimation();
            if (tutorialIndex >= 0 && tutorialIndex < 3) {
                iv_next.setVisibility(View.VISIBLE);
            } else {
                iv_next.setVisibility(View.GONE);
            }
        }
        if (tutorialIndex == 0) {
            lottie_tutorial.setAnimation(tutorialFiles.get(tutorialIndex));
            lottie_tutorial.playAnimation();
            iv_prev.setVisibility(View.GONE);
            iv_next.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles taps on the animation itself. Below slide 3 it acts like the next arrow. On slide 3
     * or later it disables further taps on the view, hides the next arrow and replays the current
     * animation once, since the repeat count becomes 0.
     */
    @OnClick
    public void LottieView() {
        soundPlayer.play(SoundPlayer.Sound.Click);
        if (tutorialIndex >= 3) {
            lottie_tutorial.setClickable(false);
            lottie_tutorial.setEnabled(false);
            iv_next.setVisibility(View.GONE);
            lottie_tutorial.setRepeatCount(0);
            lottie_tutorial.setRepeatMode(0);
            lottie_tutorial.playAnimation();
        } else {
            showNextSlide();
        }
    }

    @OnClick
    public void NextLottie() {
        animatePopIn(iv_next);
        soundPlayer.play(SoundPlayer.Sound.Click);
        showNextSlide();
    }

    @OnClick
    public void PrevLottie() {
        animatePopIn(iv_prev);
        soundPlayer.play(SoundPlayer.Sound.Click);
        showPrevSlide();
    }

    /**
     * Opens the overlay at the first slide, whichever slide it was closed on. The first slide is
     * posted 500 ms later on handler, so CloseTutorial can still cancel it.
     */
    @OnClick
    public void TutorialClicked() {
        if (!clickLocked) {
            lockClicks();
            animatePopIn(iv_tutorial);
            soundPlayer.play(SoundPlayer.Sound.Click);
            tutorial_layout.setVisibility(View.VISIBLE);
            tutorialIndex = -1;
            lottie_tutorial.setClickable(true);
            lottie_tutorial.setEnabled(true);
            iv_next.setVisibility(View.VISIBLE);
            iv_prev.setVisibility(View.GONE);
            animateZoom(iv_next);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNextSlide();
                }
            }, 500);

        }
    }

    /**
     * Sends a plain-text message with a subject and a store link built from this app's package
     * name. The Intent is started directly rather than through a chooser.
     */
    public void shareApp() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Word Search");
        String shareMessage = ("Try this awesome Word Search game:\n" +
                " https://play.google.com/store/apps/details?id=" + appPackageName);

        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @OnClick
    public void moreAppsClicked() {
        if (!clickLocked) {
            lockClicks();
            animatePopIn(iv_moreapps);
            soundPlayer.play(SoundPlayer.Sound.Click);
            openPublisherPage();
        }
    }

    /**
     * Handles both the system back key and the back image. super is not called; instead the
     * activity finishes 300 ms later so the pop-in can play, and further back presses inside the
     * two-second lock are ignored.
     */
    @Override
    @OnClick
    public void onBackPressed() {
        if (!clickLocked) {
            lockClicks();
            animatePopIn(back);
            soundPlayer.play(SoundPlayer.Sound.Click);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 300);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_setting_lay);
        // Binding and injection must precede the later steps: updateBackground needs
        // settingsPrefs, and the click handlers need soundPlayer and the bound views.
        ButterKnife.bind(this);

        ((SearchWordApplication) getApplication()).getAppComponent().inject(this);
        // bgImage is looked up here because the view binding leaves it unset. updateBackground at
        // the end of onCreate draws into it.
        bgImage = findViewById(R.id.iv_bg);

        handler = new Handler();
        tutorialFiles = new ArrayList<>();
        tutorialFiles.add("tutorial_rat2.json");
        tutorialFiles.add("tutorial_tiger2.json");
        tutorialFiles.add("tutorial_bear.json");
        tutorialFiles.add("tutorial_owl.json");
        if (adPrompt == null)
            adPrompt = new PreferenceStore("pref_name", "pref_key");
        if (ratePrompt == null)
            ratePrompt = new PreferenceStore("pref_name", "pref_key");
        updateBackground();

    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtils.onActivityResumed(this);
    }

    @OnClick
    public void rateClicked() {
        if (!clickLocked) {
            lockClicks();
            animatePopIn(iv_rate);
            soundPlayer.play(SoundPlayer.Sound.Click);
            openRateApp();
        }
    }

    @OnClick
    public void shareClicked() {
        if (!clickLocked) {
            lockClicks();
            animatePopIn(iv_share);
            soundPlayer.play(SoundPlayer.Sound.Click);
            shareApp();
        }
    }

    @OnClick
    public void showLeaderboardPop() {
        if (!clickLocked) {
            lockClicks();

            animatePopIn(iv_leaderboard);
            soundPlayer.play(SoundPlayer.Sound.Click);
            Intent leaderBoardScreen = new Intent(SettingsActivity.this, LeaderBoardActivity.class);
            startActivity(leaderBoardScreen);

        }
    }
}
