/*
 * Shows a fullscreen promo screen with AppDataLoader's promoImage and three buttons: cancel, never
 * and yes. Never and yes both record through setShowNewApp on a PreferenceStore, and yes also
 * opens AppDataLoader.promoLink in whichever app handles it. Cancel only closes the screen. The
 * title is visible only when the saved language is exactly "en" or unset.
 */
package com.ralvadex.wordsearch.wordgame.activites.mainmenu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.SearchWordApplication;
import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.ralvadex.wordsearch.wordgame.util.ActivityUtils;
import com.ralvadex.wordsearch.wordgame.utils.AppDataLoader;

public class NewApp extends AppCompatActivity implements View.OnClickListener {
    SoundPlayer soundPlayer;
    private TextView cancelButton;
    private TextView neverButton;
    private PreferenceStore promoPrefs;
    private ImageView promoImageView;
    TextView titleView;
    private TextView yesButton;

    public void openUrl(String url) {
        // Any exception, such as no app being able to open the URL, is swallowed, so a bad link
        // does nothing.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        bounceView(view);
        this.soundPlayer.play(SoundPlayer.Sound.Click);
        // Cancel records nothing; never and yes both pass true to setShowNewApp before closing.
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                return;
            case R.id.btnNever:
                this.promoPrefs.setShowNewApp(this, true);
                finish();
                return;
            case R.id.btnYes:
                System.err.println("promolink:" + AppDataLoader.promoLink);
                this.promoPrefs.setShowNewApp(this, true);
                finish();
                // finish() only schedules the close, so the URL is still opened from this
                // activity; an empty promoLink opens nothing.
                if (!AppDataLoader.promoLink.equals("")) {
                    openUrl(AppDataLoader.promoLink);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // no title bar, fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title-bar request above has to run before the content is set, which setContentView
        // does below.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.new_app);
        ButterKnife.bind(this);
        ((SearchWordApplication) getApplication()).getAppComponent().inject(this);
        // If injection did not set promoPrefs, a store with a fixed name and key is made here, so
        // promoPrefs is non-null by the time any button can be clicked.
        if (this.promoPrefs == null) {
            this.promoPrefs = new PreferenceStore("pref_name_isshownewapp", "pref_key_isshownewapp");
        }
        this.promoImageView = findViewById(R.id.imageView);
        // The bitmap is AppDataLoader's static promoImage; a null bitmap leaves the view empty.
        this.promoImageView.setImageBitmap(AppDataLoader.promoImage);
        System.err.println("promo code new app::" + AppDataLoader.promoImage + "," + AppDataLoader.promoCode);
        this.titleView = findViewById(R.id.title);
        this.yesButton = findViewById(R.id.btnYes);
        this.yesButton.setOnClickListener(this);
        // Only the yes button gets the 800 ms zoom animation when the screen opens.
        zoomInText(this.yesButton);
        this.neverButton = findViewById(R.id.btnNever);
        this.neverButton.setOnClickListener(this);
        this.cancelButton = findViewById(R.id.btnCancel);
        this.cancelButton.setOnClickListener(this);
        System.err.println("promo code::" + AppDataLoader.promoCode);
        // Reads the saved language from the "language" preferences file; a missing value becomes
        // the empty string.
        String lang = getSharedPreferences("language", MODE_PRIVATE).getString("Language", "");
        // matches tests the whole string, so only exactly "en" or no saved language shows the
        // title. INVISIBLE hides the title but keeps its space in the layout.
        if (lang.matches("en") || lang.equals("")) {
            this.titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.INVISIBLE);
        }
    }

    private void bounceView(View button) {
        Animation bounceIn = AnimationUtils.loadAnimation(this, R.anim.bounce_low);
        bounceIn.setDuration(100L);
        button.startAnimation(bounceIn);
    }

    private void zoomInText(TextView button) {
        Animation zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);
        zoomAnimation.setDuration(800L);
        button.startAnimation(zoomAnimation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtils.onActivityResumed(this);
    }
}
