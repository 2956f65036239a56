/*
 * Robolectric tests of level backgrounds and music that the app fetches into the bg_level and
 * level_audio directories. A new AssetServer is started before each test and stopped after it; its
 * requests list records each path asked for, its ROOT directory holds the files, and
 * AssetServer.await polls a condition while downloads run on other threads. The tests check which
 * numbers the home screen asks for and saves, that saved files are not fetched again, that its
 * Volley threads end with it, and that a level screen uses the saved files of its band.
 */
package com.ralvadex.wordsearch.wordgame;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.android.volley.NetworkDispatcher;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivity;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Level backgrounds and music fetched from the asset server into bg_level / level_audio. */
@RunWith(RobolectricTestRunner.class)
public class AssetDownloadTest {
    private AssetServer server;
    private Application app;
    private File bgDir, audioDir;

    @Before
    public void setUp() throws Exception {
        // Frames come only as the looper clock moves, so the idleFor calls below decide when
        // posted work runs.
        ShadowChoreographer.setPaused(true);
        server = new AssetServer();
        app = RuntimeEnvironment.getApplication();
        // getDir returns these directories, creating them when absent.
        bgDir = app.getDir("bg_level", 0);
        audioDir = app.getDir("level_audio", 0);
    }

    @After
    public void tearDown() {
        // Stopped after each test, so every test works with a new server.
        server.stop();
    }

    /**
     * The home screen fetches the missing 1..50.png / 1..50.mp3 and saves what the server has under
     * its number; the numbers the server lacks leave the others saved, and saved files are not
     * fetched again.
     */
    @Test
    public void homeScreenFetchesMissingArtAndMusic() throws Exception {
        app.getSharedPreferences("PREFERENCE", 0).edit().putBoolean("isFirstRun", false).commit();
        // 1.png is written with three known bytes before start; it must still hold them at the end
        // and must never be asked for, which shows a saved file is left alone.
        byte[] kept = {1, 2, 3};
        Files.write(new File(bgDir, "1.png").toPath(), kept);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Backgrounds are fetched 1 s after onResume.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        File png2 = new File(bgDir, "2.png"), mp3a = new File(audioDir, "1.mp3"), mp3b = new File(audioDir, "2.mp3");
        // The downloads share one queue: wait for its last request, 50.png asked again 1 s after onResume.
        AssetServer.await(() -> png2.length() > 0 && mp3a.exists() && mp3b.exists()
                && server.requests.lastIndexOf("/Theme/50.png") > server.requests.indexOf("/Theme/50.png"));

        // After the wait: 2.png has content, both saved tracks match the server's Sounds/1.mp3
        // byte for byte, and 3.png and 50.mp3 were asked for, yet only numbers 1 and 2 appear on
        // disk, so numbers the server lacks leave no file.
        assertTrue(png2.length() > 0);
        byte[] track = Files.readAllBytes(new File(AssetServer.ROOT, "Sounds/1.mp3").toPath());
        assertArrayEquals(track, Files.readAllBytes(mp3a.toPath()));
        assertArrayEquals(track, Files.readAllBytes(mp3b.toPath()));
        assertTrue(server.requests.contains("/Theme/3.png"));
        assertTrue(server.requests.contains("/Sounds/50.mp3"));
        assertEquals(Arrays.asList("1.png", "2.png"), sorted(bgDir.list()));
        assertEquals(Arrays.asList("1.mp3", "2.mp3"), sorted(audioDir.list()));
        assertFalse(server.requests.contains("/Theme/1.png"));
        assertArrayEquals(kept, Files.readAllBytes(new File(bgDir, "1.png").toPath()));

        // The log is cleared before a pause and resume, so what follows shows the second pass:
        // 3.png and the 50s are asked for again, and the four saved files are not.
        server.requests.clear();
        home.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        AssetServer.await(() -> server.requests.contains("/Theme/50.png") && server.requests.contains("/Sounds/50.mp3"));
        assertTrue(server.requests.contains("/Theme/3.png"));
        for (String saved : new String[]{"/Theme/1.png", "/Theme/2.png", "/Sounds/1.mp3", "/Sounds/2.mp3"})
            assertFalse(saved, server.requests.contains(saved));
    }

    /** A resume adds no download threads, and the home screen's own end when it is destroyed. */
    @Test
    public void downloadsShareOneQueueThatEndsWithTheScreen() throws Exception {
        app.getSharedPreferences("PREFERENCE", 0).edit().putBoolean("isFirstRun", false).commit();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Network dispatcher threads alive after the first start; later counts are compared with
        // this.
        long started = downloadThreads();
        home.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        // A resume must not raise the count, so it reuses the queue it already has.
        assertTrue(downloadThreads() <= started);
        // Volley's queue runs 4 network threads.
        home.pause().stop().destroy();
        // Destroying the screen must take away at least the queue's 4 dispatchers; the wait is
        // needed because the threads end after destroy returns.
        AssetServer.await(() -> downloadThreads() <= started - 4);
        assertTrue(downloadThreads() <= started - 4);
    }

    private static long downloadThreads() {
        // Counts only live Volley NetworkDispatcher threads, across the whole process.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    /** A level of the 6..20 band shows the saved 2.png and plays the saved 2.mp3. */
    @Test
    public void levelBandShowsItsDownloadedBackgroundAndMusic() throws Exception {
        // The server's own files are copied in before the game starts, so the screen finds 1 and 2
        // already saved.
        for (String name : new String[]{"1.png", "2.png"})
            Files.copy(new File(AssetServer.ROOT, "Theme/" + name).toPath(), new File(bgDir, name).toPath());
        for (String name : new String[]{"1.mp3", "2.mp3"})
            Files.copy(new File(AssetServer.ROOT, "Sounds/" + name).toPath(), new File(audioDir, name).toPath());
        // Every source reports 60 s of media, so the track is still playing when the test checks
        // it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // As the level picker starts level 10 (band 6..20).
        PreferenceStore store = new PreferenceStore("pref_name", "pref_key");
        // Level 10 is set both in GameConfig and in the store before the game screen starts.
        store.setLevel(app, GameConfig.level = 10);
        store.setGameCategory(app, GameConfig.gameMode = "LEVEL");
        Intent intent = new Intent(app, GameActivity.class).putExtra("GameActivity.ROW", 5)
                .putExtra("GameActivity.COL", 5).putExtra("GameActivity.CAT", "LEVEL");
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();

        // DrawableImageViewTarget reads the Glide request already attached to iv_bg_old, so the
        // test can wait until it completes.
        Request shown = new DrawableImageViewTarget((ImageView) game.findViewById(R.id.iv_bg_old)).getRequest();
        AssetServer.await(shown::isComplete);
        // The request's text holds the path it loads; for level 10 it must name the saved 2.png.
        assertTrue(shown.toString(), shown.toString().contains(new File(bgDir, "2.png").getAbsolutePath()));
        assertTrue(shown.isComplete());
        // audioPlayer is private, so reflection reads the player the screen created.
        Field field = GameActivity.class.getDeclaredField("audioPlayer");
        field.setAccessible(true);
        MediaPlayer music = (MediaPlayer) field.get(game);
        // The player's data source must be the saved 2.mp3, and it must be playing.
        assertEquals(DataSource.toDataSource(new File(audioDir, "2.mp3").getAbsolutePath()),
                shadowOf(music).getDataSource());
        assertTrue(music.isPlaying());
    }

    private static java.util.List<String> sorted(String[] names) {
        // Sorted in place, since File.list gives no order, so the comparison with a fixed list
        // does not depend on listing order.
        Arrays.sort(names);
        return Arrays.asList(names);
    }
}
