package com.ralvadex.wordsearch.wordgame;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Holds the screen a banner ad is shown on and loads the banner into the frame the layout keeps
 * for it.
 */
public class AppState {
    private final Activity activity;

    public AppState(Activity activity) {
        this.activity = activity;
    }

    public void loadBannerAd(FrameLayout frameLayout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(GameConfig.bannerAdUnitId);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
