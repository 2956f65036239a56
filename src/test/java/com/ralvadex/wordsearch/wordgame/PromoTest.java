/*
 * Drives the promo flow under Robolectric. The home screen's loader fills AppDataLoader's static
 * promo fields from a local AssetServer. After a level round, the home screen starts NewApp on its
 * next resume. NewApp's buttons then decide whether the promo is stored as shown and whether its
 * link is opened. Both tests depend on the statics reset in setUp and on the shown flag kept by
 * promoPrefs. Started intents are read from Robolectric's started-activity queue, and each read
 * consumes the intent it returns.
 */
package com.ralvadex.wordsearch.wordgame;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.NewApp;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.ralvadex.wordsearch.wordgame.utils.AppDataLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The promo (NewApp) fetched by AppDataLoader from the asset server. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    /**
     * The first test compares this with both promoLink and the data of the intent NewApp's Yes
     * opens, so the served promo must carry this link.
     */
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.example.promo";
    private AssetServer server;
    private Application app;
    /**
     * Store holding NewApp's shown flag, read through isNewAppShown to see which buttons set it.
     */
    private final PreferenceStore promoPrefs = new PreferenceStore("pref_name_isshownewapp", "pref_key_isshownewapp");

    @Before
    public void setUp() throws Exception {
        // Paused frames run only as the main looper's clock advances, so nothing draws between the
        // test's explicit lifecycle steps.
        ShadowChoreographer.setPaused(true);
        server = new AssetServer();
        app = RuntimeEnvironment.getApplication();
        // AppDataLoader keeps its results in static fields that outlive a test. Clearing them
        // makes the await below depend on this test's load rather than pass on an earlier one's
        // data.
        AppDataLoader.loadedData = null;
        AppDataLoader.promoImage = null;
        AppDataLoader.promoLink = AppDataLoader.promoCode = "";
        // With returnedFromGame false, the home screen has no finished round to react to until
        // this test plays one.
        GameConfig.returnedFromGame = false;
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so each one is stopped here.
        server.stop();
    }

    /**
     * The home screen loads the promo; coming back from a round it opens NewApp, once. Yes shows the
     * loaded image, stores the promo as shown and opens its link.
     */
    @Test
    public void homeOpensLoadedPromoOnceAfterARound() throws Exception {
        // A returning player who has had today's daily reward (no popup over the home screen).
        app.getSharedPreferences("PREFERENCE", 0).edit().putBoolean("isFirstRun", false).commit();
        // Store used here for the daily challenge date and the game category.
        PreferenceStore gamePrefs = new PreferenceStore("pref_name", "pref_key");
        // Saves today's date in the dd/MM/yyyy pattern, so the daily reward counts as already
        // taken today.
        gamePrefs.setChallengeDate(app, new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // AssetServer.await is given the condition that loadedData is set, and the asserts below
        // rely on the loader having finished.
        AssetServer.await(() -> AppDataLoader.loadedData != null);
        assertEquals(LINK, AppDataLoader.promoLink);
        assertEquals("WELCOME10", AppDataLoader.promoCode);
        assertNotNull(AppDataLoader.promoImage);
        ShadowActivity shadowHome = shadowOf(home.get());
        // A pause and resume before any round must start no NewApp. startedNewApp drains the
        // queue, so the home screen's other starts are discarded too.
        home.pause().resume();
        assertFalse(startedNewApp(shadowHome) != null);

        // A level round, left with the back button (its music needs media info in Robolectric).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // One expression sets GameConfig.gameMode and the stored category to LEVEL together.
        gamePrefs.setGameCategory(app, GameConfig.gameMode = "LEVEL");
        GameActivity game = Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class)
                .putExtra("GameActivity.ROW", 5).putExtra("GameActivity.COL", 5)
                .putExtra("GameActivity.CAT", "LEVEL")).setup().get();
        // The back press ends the round. The resume that follows is expected to start NewApp.
        game.onBackPressed();
        home.pause().resume();
        Intent promo = startedNewApp(shadowHome);
        assertNotNull(promo);
        // A second resume must not start NewApp again: the promo opens once per return from a
        // round.
        home.pause().resume();
        assertFalse(startedNewApp(shadowHome) != null);

        // NewApp is built from the intent the home screen started, so it receives the same extras.
        NewApp screen = Robolectric.buildActivity(NewApp.class, promo).setup().get();
        // assertSame requires the very Bitmap instance the loader kept, not an equal image.
        assertSame(AppDataLoader.promoImage,
                ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView)).getDrawable()).getBitmap());
        screen.findViewById(R.id.btnYes).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(promoPrefs.isNewAppShown(app));
        // Yes starts a VIEW intent whose data is the promo link.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(LINK), opened.getData());
    }

    /** Never stores the promo as shown, Cancel only closes; the title shows for English or no saved language. */
    @Test
    public void neverAndCancelAndTitleLanguage() {
        // Built with no intent and no saved language, the screen still shows its title. Cancel
        // then leaves the shown flag unset.
        NewApp screen = Robolectric.buildActivity(NewApp.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.title).getVisibility());
        screen.findViewById(R.id.btnCancel).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(promoPrefs.isNewAppShown(app));

        // The language "en" saved under the "Language" key keeps the title visible; "fr" further
        // down hides it.
        app.getSharedPreferences("language", 0).edit().putString("Language", "en").commit();
        screen = Robolectric.buildActivity(NewApp.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.title).getVisibility());
        // Runs the main looper's pending tasks before the Never click.
        shadowOf(getMainLooper()).idle();
        screen.findViewById(R.id.btnNever).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(promoPrefs.isNewAppShown(app));
        // Never stores the flag but opens no link.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        app.getSharedPreferences("language", 0).edit().putString("Language", "fr").commit();
        screen = Robolectric.buildActivity(NewApp.class).setup().get();
        // INVISIBLE rather than GONE, so the title keeps its space in the layout.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.title).getVisibility());
    }

    /**
     * Pops intents until one targets NewApp and returns it, and null once the queue runs empty.
     * Intents ahead of it are dropped: a queue of GameActivity then NewApp returns the NewApp
     * intent and leaves nothing behind.
     */
    private static Intent startedNewApp(ShadowActivity activity) {
        for (Intent next; (next = activity.getNextStartedActivity()) != null; )
            if (NewApp.class.getName().equals(next.getComponent().getClassName()))
                return next;
        return null;
    }
}
