package com.ralvadex.wordsearch.wordgame;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.ralvadex.wordsearch.wordgame.util.ActivityUtils;

/**
 * The app-wide interstitial and the game-over banner. With the remove-ads purchase (a buy count of
 * 1) neither is requested nor shown; without a loaded ad nothing is shown.
 */
public class AdHelper {
    private static InterstitialAd interstitialAd;

    /**
     * Starts the ads SDK; the home screen calls this as the app opens.
     */
    public static void init(Context context) {
        MobileAds.initialize(context, GameConfig.adAppId);
    }

    /**
     * The same on the activity in front, for a screen that has no context at hand.
     */
    public static void init() {
        Activity activity = ActivityUtils.getResumedActivity();
        if (activity != null) {
            init(activity);
        }
    }

    private static boolean adsRemoved(Context context) {
        return new PreferenceStore("pref_name", "pref_key").getBuyCount(context) == 1;
    }

    /**
     * Requests an interstitial on the activity in front, unless one is loaded or loading already.
     * A request that fails leaves nothing loaded, and the next call asks again.
     */
    public static void loadAd() {
        Activity activity = ActivityUtils.getResumedActivity();
        if (activity == null || adsRemoved(activity)
                || interstitialAd != null && (interstitialAd.isLoaded() || interstitialAd.isLoading())) {
            return;
        }
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(GameConfig.interstitialAdUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial if one has loaded; a shown ad is used up.
     */
    public static void showAd(Activity activity) {
        if (!adsRemoved(activity) && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Adds a banner at the bottom of the activity's content and requests its ad.
     */
    public static void showBanner(Activity activity) {
        if (adsRemoved(activity)) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(GameConfig.bannerAdUnitId);
        activity.addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        adView.loadAd(new AdRequest.Builder().build());
    }
}
