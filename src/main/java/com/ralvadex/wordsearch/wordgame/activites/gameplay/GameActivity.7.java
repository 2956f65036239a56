package com.ralvadex.wordsearch.wordgame.activites.gameplay;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import butterknife.BindView;
import butterknife.OnClick;
import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.PlayGamesActivity;
import com.ralvadex.wordsearch.wordgame.animation.ProgressAnimation;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.google.android.gms.ads.d0.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.p;
import java.util.ArrayList;

/**
 * Game screen that shows the current stage's level progress, loads native ads and adds coins after
 * the m1 callback.
 */
public class GameActivity extends PlayGamesActivity implements d_2 {

    static int cachedLevel;

    /**
     * Static, so every instance of this screen shares the same store; animateProgress reads the
     * max level from it.
     */
    public static com.ralvadex.wordsearch.wordgame.storage.PreferenceStore coinManager;

    /**
     * Read and then cleared by m1. It must be true before m1 runs for the 150 coins to be added.
     */
    boolean isLoaded;

    SoundPlayer eventTracker;

    private GameViewModel engine;

    ImageView themeToggle;

    com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences settings4;

    @BindView
    @SuppressLint("NonConstantResourceId")
    ImageView back;

    Handler handler;

    ArrayList<String> audioFiles;

    private boolean animating;

    boolean animateTransitions=true;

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
        else if (progress<=220){
            if (coinManager.getMaxLevel((this))>220) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=220 && coinManager.getMaxLevel(this)>160) {
                x= progress-40-120;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=250){
            if (coinManager.getMaxLevel((this))>250) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=250 && coinManager.getMaxLevel(this)>220) {
                x=progress-40-150;
            }else {
                x = 30;
            }
            y=30;

        } else if (progress<=280){
            if (coinManager.getMaxLevel((this))>280) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=280 && coinManager.getMaxLevel(this)>250) {
               x= progress-40-180;
            }else {
                x = 30;
            }
            y=30;

        }else if (progress<=310){
            if (coinManager.getMaxLevel((this))>310) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=310 && coinManager.getMaxLevel(this)>280) {
                x= progress-40-210;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=340){
            if (coinManager.getMaxLevel((this))>340) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=340 && coinManager.getMaxLevel(this)>310) {
                x=progress-40-240;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=370){
            if (coinManager.getMaxLevel((this))>370) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=370 && coinManager.getMaxLevel(this)>340) {
                x= progress-40-270;
            }else {
                x = 30;
            }
            y=30;

        }  else if (progress<=400){
            if (coinManager.getMaxLevel((this))>400) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=400 && coinManager.getMaxLevel(this)>370) {
                x= progress-40-300;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=430){
            if (coinManager.getMaxLevel((this))>430) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=430 && coinManager.getMaxLevel(this)>400) {
                x= progress-40-330;
            }else {
                x = 30;
            }



            y=30;

        }
        else if (progress<=460){
            if (coinManager.getMaxLevel((this))>460) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=460 && coinManager.getMaxLevel(this)>430) {
                x= progress-40-360;
            }else {
                x = 30;
            }

            y=30;

        }
        else if (progress<=490){
            if (coinManager.getMaxLevel((this))>490) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=490 && coinManager.getMaxLevel(this)>460) {
                x= progress-40-390;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=520){
            if (coinManager.getMaxLevel((this))>520) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=520 && coinManager.getMaxLevel(this)>490) {
                x= progress-40-420;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=550){
            if (coinManager.getMaxLevel((this))>550) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=550 && coinManager.getMaxLevel(this)>520) {
                x= progress-40-450;
            }else {
                x = 30;
            }
            y=30;

        } else if (progress<=580){
            if (coinManager.getMaxLevel((this))>580) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=580 && coinManager.getMaxLevel(this)>550) {
                x= progress-40-480;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=610){
            if (coinManager.getMaxLevel((this))>610) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=610 && coinManager.getMaxLevel(this)>580) {
                x= progress-40-510;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=640){
            if (coinManager.getMaxLevel((this))>640) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=640 && coinManager.getMaxLevel(this)>610) {
                x= progress-40-540;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=670){
            if (coinManager.getMaxLevel((this))>670) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=670 && coinManager.getMaxLevel(this)>640) {
                x= progress-40-570;
            }else {
                x = 30;
            }
            y=30;

        } else if (progress<=700){
            if (coinManager.getMaxLevel((this))>700) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=700 && coinManager.getMaxLevel(this)>670) {
                x= progress-40-600;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=730){
            if (coinManager.getMaxLevel((this))>730) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=730 && coinManager.getMaxLevel(this)>700) {
                x= progress-40-630;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=760){
            if (coinManager.getMaxLevel((this))>760) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=760 && coinManager.getMaxLevel(this)>730) {
                x= progress-40-660;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=790){
            if (coinManager.getMaxLevel((this))>790) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=790 && coinManager.getMaxLevel(this)>760) {
                x= progress-40-690;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=820){
            if (coinManager.getMaxLevel((this))>820) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=820 && coinManager.getMaxLevel(this)>790) {
                x= progress-40-720;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=850){
            if (coinManager.getMaxLevel((this))>850) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=850 && coinManager.getMaxLevel(this)>820) {
                x= progress-40-750;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=880){
            if (coinManager.getMaxLevel((this))>880) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=880 && coinManager.getMaxLevel(this)>850) {
                x= progress-40-780;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=910){
            if (coinManager.getMaxLevel((this))>910) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=910 && coinManager.getMaxLevel(this)>880) {
                x= progress-40-810;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=940){
            if (coinManager.getMaxLevel((this))>940) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=940 && coinManager.getMaxLevel(this)>910) {
                x= progress-40-840;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=970){
            if (coinManager.getMaxLevel((this))>970) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=970 && coinManager.getMaxLevel(this)>940) {
                x= progress-40-870;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1000){
            if (coinManager.getMaxLevel((this))>1000) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1000 && coinManager.getMaxLevel(this)>970) {
                x= progress-40-900;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1030){
            if (coinManager.getMaxLevel((this))>1030) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1030 && coinManager.getMaxLevel(this)>1000) {
                x= progress-40-930;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1060){
            if (coinManager.getMaxLevel((this))>1060) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1060 && coinManager.getMaxLevel(this)>1030) {
                x= progress-40-960;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1090){
            if (coinManager.getMaxLevel((this))>1090) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1090 && coinManager.getMaxLevel(this)>1060) {
                x= progress-40-990;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1120){
            if (coinManager.getMaxLevel((this))>1120) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1120 && coinManager.getMaxLevel(this)>1090) {
                x= progress-40-1020;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1150){
            if (coinManager.getMaxLevel((this))>1150) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1150 && coinManager.getMaxLevel(this)>1120) {
                x= progress-40-1050;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1180) {
            if (coinManager.getMaxLevel((this))>1180) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1180 && coinManager.getMaxLevel(this)>1150) {
                x= progress-40-1080;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1210){
            if (coinManager.getMaxLevel((this))>1210) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1210 && coinManager.getMaxLevel(this)>1180) {
                x= progress-40-1110;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1240){
            if (coinManager.getMaxLevel((this))>1240) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1240 && coinManager.getMaxLevel(this)>1210) {
                x= progress-40-1140;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1270){
            if (coinManager.getMaxLevel((this))>1270) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1270 && coinManager.getMaxLevel(this)>1240) {
                x= progress-40-1170;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1300){
            if (coinManager.getMaxLevel((this))>1300) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1300 && coinManager.getMaxLevel(this)>1270) {
                x= progress-40-1200;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1330) {
            if (coinManager.getMaxLevel((this))>1330) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1330 && coinManager.getMaxLevel(this)>1300) {
                x= progress-40-1230;
            }else {
                x = 30;
            }
            y=30;

        }
        else if (progress<=1360){
            if (coinManager.getMaxLevel((this))>1360) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1360 && coinManager.getMaxLevel(this)>1330) {
                x= progress-40-1260;
            }else {
                x = 30;
            }
            y=30;

        }

        else if (progress<=1390) {
            if (coinManager.getMaxLevel((this))>1390) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1390 && coinManager.getMaxLevel(this)>1360) {
                x= progress-40-1290;
            }else {
                x = 30;
            }
            y=30;

        } else if (progress<=1420) {
            if (coinManager.getMaxLevel((this))>1420) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1420 && coinManager.getMaxLevel(this)>1390) {
                x= progress-40-1320;
            }else {
                x = 30;
            }
            y=30;

        } else if (progress<=1450){
            if (coinManager.getMaxLevel((this))>1450) {
                x = 30;
            } else if (coinManager.getMaxLevel(this)<=1450 && coinManager.getMaxLevel(this)>1420) {
                x= progress-40-1350;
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
           // The runnable goes on a new Handler rather than the handler field, so
           // removeCallbacksAndMessages(null) in onBackPressed does not remove it.
           new Handler().postDelayed(new Runnable() {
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
     * Requests one native ad and, once it is loaded, hands it to populateNativeAd together with
     * the given frame. Each call starts a new request.
     */
    public void loadNativeAd(final FrameLayout frameLayout) {
        p.d(this, GameConfig.adAppId);

        com.google.android.gms.ads.d_2.a_2 builder = new com.google.android.gms.ads.d_2.a_2(this, GameConfig.nativeAdUnitId);

        // The loaded ad and the frame passed in here go together to populateNativeAd.
        builder.c(nativeAd -> GameActivity.this.populateNativeAd(frameLayout, nativeAd));
        builder.f(new com.google.android.gms.ads.c_2() {
            @Override
            public void I(com.google.android.gms.ads.m loadAdError) {
                // On this callback the error is only written to the log, so the frame keeps
                // whatever it already shows.
                Log.e("Native", "Failed " + loadAdError.toString());
            }

            @Override
            public void P() {
                super.P();

            }
        });
        builder.a().a(new e_2.a_2().d());
    }


    @Override
    public void m1() {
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
    @OnClick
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
        GameConfig.debugMode=true;


    }


}
