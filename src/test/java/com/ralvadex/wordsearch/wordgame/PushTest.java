/*
 * Plays Firebase's part by building RemoteMessage data messages and calling
 * MyFirebaseMessagingService's onMessageReceived and onNewToken directly. The process list on the
 * shadow ActivityManager decides which path the first two tests take. With the process cached, a
 * message becomes a system notification, and tapping it opens FrontClassActivity, which clears
 * them. With the process in the foreground, the message reaches an open FrontClassActivity and
 * shows as a toast. The third test initialises FirebaseApp in code and polls FCM's topic
 * preferences until a subscription to global is queued.
 */
package com.ralvadex.wordsearch.wordgame;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.RemoteMessage;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Push notifications (issue 14): the test plays Firebase's part by calling the messaging service's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The notification manager below belongs to this application, and its shadow records every
     * notification posted.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        // Frames wait for the paused looper clock, so work runs only when a test idles the main
        // looper.
        ShadowChoreographer.setPaused(true);
        // Gives every MediaPlayer data source a 60 s duration and no prepare delay, so players can
        // prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static void idle(long ms) {
        // Advances the paused main looper by ms and runs every task that falls due in that span.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The system's part: the app's process is in front or in the background. */
    private void appInFront(boolean front) {
        // The single entry is this package's own pid. FOREGROUND or CACHED importance is the only
        // difference between the two cases.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                android.os.Process.myPid(), new String[]{app.getPackageName()});
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Replaces the whole process list, so a later call overrides an earlier one.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    private static MyFirebaseMessagingService service() {
        // A fresh service for each call, created through its lifecycle so onCreate has run before
        // any callback.
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** A data message as FCM delivers it: title, message, timestamp and an optional image URL. */
    private static void push(String message, String image) {
        // The builder needs a recipient address; the message content travels as data entries.
        RemoteMessage.Builder m = new RemoteMessage.Builder("x@gcm.googleapis.com").addData("title", "Word Search")
                .addData("message", message).addData("timestamp", "2024-05-01 10:00:00");
        // Without an image key the service posts the plain text notification checked first below.
        if (image != null)
            m.addData("image", image);
        // Called on the test thread, so anything the service posts synchronously is visible as
        // soon as push returns.
        service().onMessageReceived(m.build());
    }

    @Test
    public void inTheBackgroundAMessageIsNotifiedAndTappingItOpensTheScreenThatClearsThem() throws Exception {
        appInFront(false);
        push("New puzzles today", null);
        // The text message is read under notification id 100 and the picture one below under 101.
        // Both stay posted, which gives the count of 2.
        Notification text = shadowOf(notifications).getNotification(100);
        assertEquals("Word Search", text.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New puzzles today", text.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Expected when is the data timestamp parsed with the same pattern in the JVM's default
        // time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-01 10:00:00").getTime(), text.when);
        // The channel the notification names must exist on the manager.
        assertNotNull(notifications.getNotificationChannel(text.getChannelId()));

        // An 8x8 RGB image encoded as PNG bytes for the local server to return.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Loopback with port 0 lets the system pick a free port, which is read back for the URL.
        // Backlog 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/picture.png", exchange -> {
            // Sends the exact byte length and then the whole body, then closes the exchange.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            push("See the new chapter", "http://127.0.0.1:" + server.getAddress().getPort() + "/picture.png");
        } finally {
            // The server stops right after push returns, so the picture notification exists only
            // if onMessageReceived fetched the image before returning.
            server.stop(0);
        }
        Notification picture = shadowOf(notifications).getNotification(101);
        // The template name shows that the big-picture style was applied to the image message.
        assertEquals("android.app.Notification$BigPictureStyle", picture.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(2, shadowOf(notifications).size());

        // Firing the PendingIntent starts its activity through the application, so the started
        // intent is read from the application's shadow rather than an activity's.
        picture.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FrontClassActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(FrontClassActivity.class, opened).setup();
        // Setting up FrontClassActivity from that intent removes every notification, the text one
        // included.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void inFrontAMessageReachesTheScreensReceiver() {
        appInFront(true);
        // The screen is set up before the push so that it is open when the message arrives.
        Robolectric.buildActivity(FrontClassActivity.class).setup();
        push("New puzzles today", null);
        // Lets the main looper deliver the message to the screen before the toast is read.
        idle(100);
        assertEquals("New puzzles today", ShadowToast.getTextOfLatestToast());
        // In front, the message is shown only as a toast and posts no notification.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aNewTokenMakesTheHomeScreenSubscribeToGlobal() throws Exception {
        // The project's Firebase settings (google-services) are not here: the test gives its own.
        FirebaseApp.clearInstancesForTest();
        // FirebaseApp is reset and then initialised with options built in code.
        FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1234567890:android:0123456789abcdef")
                .setApiKey("AIzaSyA0000000000000000000000000000000").setProjectId("wordgame-test").setGcmSenderId("1234567890").build());
        // The home screen is running when onNewToken is called.
        Robolectric.buildActivity(MainActivity.class).setup();
        service().onNewToken("token");
        // FCM queues the subscription where it keeps its topic operations, then syncs it with its server.
        SharedPreferences topics = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        // Bounded to 100 rounds. Each round idles the main looper 100 ms, then sleeps 20 ms of
        // real time so FCM's background work can write the queue.
        for (int i = 0; i < 100 && !topics.getString("topic_operation_queue", "").contains("global"); i++) {
            idle(100);
            Thread.sleep(20);
        }
        // The loop stops on any mention of global, but the assert needs the exact S!global entry.
        assertTrue(topics.getString("topic_operation_queue", "").contains("S!global"));
    }
}
