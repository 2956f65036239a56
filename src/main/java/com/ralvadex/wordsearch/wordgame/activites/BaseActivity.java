/*
 * Base screen that takes injected settings, switches to full-screen on create when those settings
 * ask for it, passes itself to ActivityUtils on each resume, and adds slide transitions to forward
 * and back navigation. The settings field is filled by the app component during onCreate, so it is
 * null before that call.
 */
package com.ralvadex.wordsearch.wordgame.activites;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.SearchWordApplication;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;
import com.ralvadex.wordsearch.wordgame.util.ActivityUtils;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {
    /**
     * Package-private so that BaseActivityInjector, in the same package, can assign it.
     */
    SettingsPreferences settings;

    protected SettingsPreferences getSettings() {
        return settings;
    }

    @Override
    public void onBackPressed() {
        // Any exception from the navigation or the transition is caught and dropped, so a failure
        // skips the animation without any error.
        try {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SearchWordApplication) getApplication()).getAppComponent().inject(this);
        // The injection just above must run first, because settings is only non-null after it.
        // requestWindowFeature only works before content is added, so it sits right after
        // super.onCreate.
        if (settings.isFullscreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtils.onActivityResumed(this);
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } catch (Exception e) {
        }
    }
}
