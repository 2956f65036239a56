/*
 * Runs the shop screen: it shows the stored coin balance, starts a billing purchase flow for the
 * SKU matched to each buy button, and grants 150 coins for a watched rewarded video. A reward is
 * only flagged in onRewarded and is credited when the ad closes, which also requests the next ad.
 * Toasts about earnings are driven by static GameConfig flags and shown on window focus changes,
 * and each one resets its flag so it appears once. Every button goes through a two-second click
 * lock that blocks repeated taps.
 */
package com.ralvadex.wordsearch.wordgame.activites;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.ralvadex.wordsearch.wordgame.BillingManager;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.SearchWordApplication;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.PlayGamesActivity;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class ShopActivity extends PlayGamesActivity implements View.OnClickListener,
                                                               RewardedVideoAdListener {

    /**
     * Static, so once onCreate sets it true it stays true for every later shop instance in the
     * process; together with purchased it hides the free reward layout.
     */
    public static Boolean adsRemoved = false;
    public TextView adPriceText;
    public TextView coin1000Text;
    public TextView coin2500Text;
    public TextView coin5000Text;
    public TextView coin10000Text;
    ImageView closeButton;
    /**
     * True for two seconds after a handled tap; each button handler checks it first and ignores
     * taps while it is set.
     */
    boolean clickLocked = false;
    ImageView buy9Button;
    ImageView buy99Button;
    ImageView buy199Button;
    ImageView buy349Button;
    public ConstraintLayout freeRewardLayout;
    ConstraintLayout freeCoinsLayout;
    @BindView(R.id.back)
    ImageView back;
    SoundPlayer soundPlayer;
    /**
     * Read by updateAdsVisibility alongside adsRemoved.
     */
    public Boolean purchased = false;
    ImageView freeCoinsButton;
    /**
     * Working copy of the coin total, reloaded from preferenceStore before each credit.
     */
    int coinCount;
    /**
     * If this is still null after injection in onCreate, a new store is created there.
     */
    PreferenceStore preferenceStore;
    public TextView coinBalanceText;
    /**
     * Set by onRewarded and consumed in onRewardedVideoAdClosed, which credits the coins.
     */
    boolean pendingAdReward;
    RewardedVideoAd freeCoinsVideoAd;

    BillingManager billingManager;

    /**
     * Reassigned on every call to getBuyCount and markPurchased.
     */
    SharedPreferences prefs;

    Typeface typeface;
    /**
     * Returns false when there is no active network, because getActiveNetworkInfo then returns
     * null, and also when the network is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void showNoVideoToast()
    {
        // The layout is inflated with no text set, so the toast shows whatever text custom_toast
        // holds.
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.custom_toast, null);

        final Toast toast = new Toast(getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    private void creditRewardCoins() {
        // Reads the stored total rather than the label, so a credit always builds on the saved
        // value: 400 stored animates from 400 to 550 and saves 550. The save happens at once,
        // while the label is still animating.
        coinCount = preferenceStore.getCoins(this);
        animateCoins(coinCount,coinCount+150);
        coinCount +=  150;
        preferenceStore.setCoins(this, coinCount);
    }
    private void startBounceAnimation() {
        Animation bounce =
                AnimationUtils.loadAnimation(ShopActivity.this, R.anim.zoomin_zoomout_coloringbook);

        freeCoinsLayout.startAnimation(bounce);
    }

    private void popIn(View view) {
        Animation anim = AnimationUtils.loadAnimation(ShopActivity.this, R.anim.pop_in_low);
        anim.setDuration(200);
        view.startAnimation(anim);
    }
    private void lockClicks() {
        clickLocked = true;
        // new Handler() binds to the calling thread's looper, here the main thread, so
        // unlockClicks runs there after 2000 ms; every handler ignores taps during that window.
        new Handler().postDelayed(this::unlockClicks, 2000);
    }

    /**
     * Shown once after a reward. animateCoins sets GameConfig.pendingFreeCoinsToast to 1, and this resets it to
     * 0 after showing.
     */
    private void showFreeCoinsToast() {
        if (GameConfig.pendingFreeCoinsToast == 1) {
                LayoutInflater inflater = getLayoutInflater();
                final View view = inflater.inflate(R.layout.custom_toast, null);
                TextView textView = view.findViewById(R.id.customToastText);

                textView.setText("Awesome!\n You get 150 Free coins");
                final Toast toast = new Toast(getApplicationContext());
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                GameConfig.pendingFreeCoinsToast = 0;
        }
    }

    private void unlockClicks() {
        clickLocked = false;
    }
    /**
     * Requests the next rewarded video. It runs on create and again from onRewardedVideoAdClosed, so a
     * fresh ad loads after each one.
     */
    private void setupAds() {
        MobileAds.initialize(this,GameConfig.adAppId);
        freeCoinsVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        freeCoinsVideoAd.setRewardedVideoAdListener(this);
        freeCoinsVideoAd.loadAd(GameConfig.interstitialAdUnitId,
                new AdRequest.Builder().build());
    }


    private void updateAdsVisibility() {
        // Either flag hides the free reward button. onCreate calls this only after adsRemoved is
        // set from the stored buy count, so the order of steps there matters.
        if (adsRemoved || purchased) {
            freeRewardLayout.setVisibility(View.GONE);
        } else {
            freeRewardLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next ad before crediting. The flag is cleared whether or not it was set, so
        // closing an ad early adds nothing and one reward cannot be credited twice.
        setupAds();
        if (pendingAdReward) {
            creditRewardCoins();
        }
        pendingAdReward = false;
    }

    /**
     * Also sets GameConfig.pendingFreeCoinsToast so the next focus change shows the free-coins toast. The label
     * updates on every frame for 2 seconds.
     */
    private void animateCoins(int current, int animateTo) {
        GameConfig.pendingFreeCoinsToast = 1;
        // Steps the label through whole numbers, for example from 400 to 550 over 2000 ms; the
        // last frame shows the target value.
        ValueAnimator animator = ValueAnimator.ofInt(current, animateTo);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                coinBalanceText.setText(animation.getAnimatedValue().toString());
            }
        });

        animator.start();
    }

    public int getBuyCount() {
        // Returns the BUY value from the SCORE preferences, or 0 if it was never written; onCreate
        // treats anything above 0 as ads removed.
        prefs = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
        int buycount;
        buycount = prefs.getInt("BUY", 0);
        return buycount;
    }

    public void markPurchased() {
        prefs = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // apply writes to disk asynchronously, but getBuyCount sees the new value at once.
        editor.putInt("BUY", 1);
        editor.apply();
    }

    @OnClick
    @Override
    public void onBackPressed() {
        // @OnClick has no id here; ShopActivity_ViewBinding wires the back view to this method.
        // This lock check also covers the close button, which calls this method.
        if (!clickLocked) {
            lockClicks();
            popIn(back);
            // Unlike the other handlers, this one tolerates a null soundPlayer.
            if (soundPlayer != null) soundPlayer.play(SoundPlayer.Sound.Click);
            // finish() ends the screen directly instead of using the superclass back handling.
            finish();
        }
    }


    @Override
    public void onClick(View view) {
        // Each case checks and then sets the click lock first, so only the first tap in two
        // seconds has any effect.
        switch (view.getId()) {
            case R.id.iv_btn_free:
                if (!clickLocked) {
                    lockClicks();
                    popIn(freeRewardLayout);
                    soundPlayer.play(SoundPlayer.Sound.Click);
                    // The free-version purchase needs a network; when offline, a long noInternet
                    // toast is shown instead.
                    if (isNetworkAvailable()) {
                        // Launches the flow for every SKU whose getSku() matches. If the list lacks
                        // that SKU, the tap does nothing beyond the sound and animation.
                        for (SkuDetails skuDetails : billingManager.skuDetailsList) {
                            if (skuDetails.getSku().equals(billingManager.freeVersionSku)) {
                                billingManager.launchPurchaseFlow(skuDetails);
                            }
                        }
                    } else {
                        Toast.makeText(this, R.string.noInternet, Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.buy_9:
                if (!clickLocked) {
                    lockClicks();
                    popIn(buy9Button);
                    soundPlayer.play(SoundPlayer.Sound.Click);
                    // buy_9 maps to the 1000-coin SKU, buy_99 to 2500, buy_199 to 5000 and buy_349
                    // to 10000. Each loop launches the flow for every matching entry and does
                    // nothing if the list has none.
                    for (SkuDetails skuDetails : billingManager.skuDetailsList) {
                        if (skuDetails.getSku().equals(billingManager.coins1000Sku)) {
                            // All four buy cases reset GameConfig.gridSize to 0 before launching
                            // the flow.
                            GameConfig.gridSize = 0;
                            billingManager.launchPurchaseFlow(skuDetails);
                            Log.d("ShopActivity", "onClick: testing" + skuDetails.getSku());
                        }
                    }
                }
                break;
            case R.id.buy_99:
                if (!clickLocked) {
                    lockClicks();
                    popIn(buy99Button);
                    soundPlayer.play(SoundPlayer.Sound.Click);
                    for (SkuDetails skuDetails : billingManager.skuDetailsList) {
                        if (skuDetails.getSku().equals(billingManager.coins2500Sku)) {
                            GameConfig.gridSize = 0;
                            billingManager.launchPurchaseFlow(skuDetails);
                            Log.d("ShopActivity", "onClick: testing" + skuDetails.getSku());

                        }
                    }
                }
                break;
            case R.id.buy_199:
                if (!clickLocked) {
                    lockClicks();
                    popIn(buy199Button);
                    soundPlayer.play(SoundPlayer.Sound.Click);
                    for (SkuDetails skuDetails : billingManager.skuDetailsList) {
                        if (skuDetails.getSku().equals(BillingManager.coins5000Sku)) {
                            GameConfig.gridSize = 0;
                            billingManager.launchPurchaseFlow(skuDetails);
                            Log.d("ShopActivity", "onClick: testing" + skuDetails.getSku());
                        }
                    }
                }
                break;
            case R.id.buy_349:
                if (!clickLocked) {
                    lockClicks();
                    popIn(buy349Button);
                    soundPlayer.play(SoundPlayer.Sound.Click);
                    for (SkuDetails skuDetails : billingManager.skuDetailsList) {
                        if (skuDetails.getSku().equals(BillingManager.coins10000Sku)) {
                            GameConfig.gridSize = 0;
                            billingManager.launchPurchaseFlow(skuDetails);
                            Log.d("ShopActivity", "onClick: testing" + skuDetails.getSku());

                        }
                    }
                }
                break;
            case R.id.close:
                if (!clickLocked) {
                    // onBackPressed takes the lock itself, so no lock is set here.
                    onBackPressed();
                }
                break;
            case R.id.freeCoins:
                if (!clickLocked) {
                    lockClicks();
                    soundPlayer.play(SoundPlayer.Sound.Click);
                    // If no ad is loaded, the no-video toast shows instead; the lock stops a quick
                    // double tap from handling the button twice.
                    if (freeCoinsVideoAd.isLoaded()) {
                        freeCoinsVideoAd.show();
                    } else {
                        showNoVideoToast();
                    }
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen window flags are set before super.onCreate and setContentView, because
        // requestWindowFeature must come before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        // Binding wires the back view, and injection then fills fields such as soundPlayer.
        ButterKnife.bind(this);
        ((SearchWordApplication) getApplication()).getAppComponent().inject(this);
        coinBalanceText = findViewById(R.id.text_hintcount);
        ImageView buyButton = findViewById(R.id.btn_coin2);
        // Fallback store for when injection did not supply one.
        if (preferenceStore == null) {
            preferenceStore = new PreferenceStore("pref_name", "pref_key");
        }
        coinBalanceText.setText("" + preferenceStore.getCoins(this));
        typeface = ResourcesCompat.getFont(this,R.font.acumin_bdpro);
        // Must run before updateAdsVisibility below, which reads adsRemoved.
        if (getBuyCount()>0){
            adsRemoved =true;
        }

        adPriceText = findViewById(R.id.tvadprice);
        adPriceText.setTypeface(typeface);
        coin1000Text = findViewById(R.id.coin1000);
        coin1000Text.setTypeface(typeface);
        coin2500Text = findViewById(R.id.coin2500);
        coin2500Text.setTypeface(typeface);
        coin5000Text = findViewById(R.id.coin5000);
        coin5000Text.setTypeface(typeface);
        coin10000Text = findViewById(R.id.coin10000);
        coin10000Text.setTypeface(typeface);
        buy9Button = findViewById(R.id.buy_9);
        buy99Button = findViewById(R.id.buy_99);
        buy199Button = findViewById(R.id.buy_199);
        buy349Button = findViewById(R.id.buy_349);
        freeRewardLayout = findViewById(R.id.iv_btn_free);
        freeCoinsButton = findViewById(R.id.freeCoins);
        freeCoinsLayout = findViewById(R.id.freeCoins_btn);
        closeButton = findViewById(R.id.close);

        buy9Button.setOnClickListener(this);
        buy99Button.setOnClickListener(this);
        buy199Button.setOnClickListener(this);
        buy349Button.setOnClickListener(this);
        freeRewardLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        freeCoinsButton.setOnClickListener(this);
        updateAdsVisibility();
        // Created after all views are bound; the buy handlers read its skuDetailsList.
        billingManager = new BillingManager(this);
        startBounceAnimation();
        // Creates freeCoinsVideoAd, which onDestroy and the freeCoins handler rely on.
        setupAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the rewarded video instance that setupAds created.
        freeCoinsVideoAd.destroy(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    public void showCoinsToast() {
        // A nonzero GameConfig.streak is shown as the coin count, so 500 gives "You get 500
        // coins"; it is then reset to 0 so the toast appears once.
        if (GameConfig.streak !=0) {
                LayoutInflater inflater = getLayoutInflater();
                final View view = inflater.inflate(R.layout.custom_toast, null);
                TextView textView = view.findViewById(R.id.customToastText);

                textView.setText("Awesome!\n You get " + GameConfig.streak + " coins");
                final Toast toast = new Toast(getApplicationContext());
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                GameConfig.streak = 0;
            }
    }

    public void showNoAdsToast() {
        // GameConfig.coins works as a one-shot flag here: a value of 1 shows the no-ads toast and
        // is then reset to 0.
        if (GameConfig.coins == 1) {
                LayoutInflater inflater = getLayoutInflater();
                final View view = inflater.inflate(R.layout.custom_toast, null);
                TextView textView = view.findViewById(R.id.customToastText);

                textView.setText("Awesome!\n no more Ads");
                final Toast toast = new Toast(getApplicationContext());
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                GameConfig.coins = 0;
            }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs both when focus is gained and when it is lost. The label is reloaded from the
        // store, and each pending toast is shown at most once.
        coinBalanceText.setText("" + preferenceStore.getCoins(this));
        showCoinsToast();
        showNoAdsToast();
        showFreeCoinsToast();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Only marks the reward; the coins are added in onRewardedVideoAdClosed().
        if (rewardItem != null) {
            pendingAdReward = true;
        }

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * There is no retry here; a new ad is requested only through setupAds, from onCreate and after
     * an ad closes.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }
}
