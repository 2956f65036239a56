/*
 * Builds and posts push notifications for the app, choosing between a large-image layout and an
 * expanded-text layout. sendNotification is the entry point. It downloads the image when a web URL
 * is given, falls back to text when there is no URL or the download fails, and passes the shared
 * builder to one of two private posting methods. Static helpers clear the app's notifications,
 * report whether the app is in front, and turn a timestamp string into milliseconds for the
 * notification time.
 */
package com.ralvadex.wordsearch.wordgame;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class NotificationHelper {

    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Removes every notification this app has posted; FrontClassActivity calls it on each resume.
     */
    public static void cancelAllNotifications(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Checking if the app is in background or foreground.
     * Returns false when the app's package is in the foreground, true otherwise.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Starts as true and becomes false only when a foreground match for this package is found.
        boolean inBackground = true;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {

            // Above API 20, scans running processes for one at foreground importance whose package
            // list includes this app.
            List<ActivityManager.RunningAppProcessInfo>
                    processInfos = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            inBackground = false;
                        }
                    }
                }
            }

        } else {
            // Older versions check only the top activity of the most recent task.
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                inBackground = false;
            }
        }

        return inBackground;
    }




    /**
     * Downloading push notification image before displaying it in
     * the notification tray
     */
    public Bitmap downloadBitmap(String urlString) {
        // Opens a blocking HTTP connection, so it cannot run on the main thread. It returns the
        // decoded image, or null on an I/O error or when the data cannot be decoded. The stream
        // and connection are closed in the finally block before the result reaches the caller.
        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Playing notification sound
     */
    public void playNotificationSound() {
        try {
             // Plays the raw resource named notification through an android.resource URI; any
             // failure here is only printed.
             Uri sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/notification");
            Ringtone ringtone = RingtoneManager.getRingtone(context, sound);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Displaying the notification in the notification tray
     *
     * @param title     - title
     * @param message   - message body
     * @param timeStamp - time stamp
     */
    public void showNotification(String title, String message, String timeStamp, Intent
            intent) {
        // With no image URL, sendNotification takes the text layout and also plays the sound.
        sendNotification(title, message, timeStamp, intent, null);
    }

    public void sendNotification(String title, String message, String timeStamp, Intent
            intent, String imageUrl) {

        // An empty or null message posts nothing.
        if (TextUtils.isEmpty(message))
            return;



        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target activity forward
        // instead of stacking a new one. Request code 0 with FLAG_CANCEL_CURRENT cancels the
        // earlier pending intent for a matching intent, so only the newest notification's extras
        // are delivered.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "push");
        // From Android 8 a notification shows only on a channel the app has created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("push", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        // Uses the same sound resource as playNotificationSound, but attached to the builder here.
        Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/notification");

        if (!TextUtils.isEmpty(imageUrl)) {

            // The URL must be longer than four characters and match the platform's web URL
            // pattern; otherwise the text layout is used and nothing is downloaded.
            if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {

                Bitmap bitmap = downloadBitmap(imageUrl);

                if (bitmap != null) {

                    showBigPictureNotification(bitmap, builder, R.mipmap.ic_launcher, title, message, timeStamp, resultPendingIntent, alarmSound);

                } else {

                    showBigTextNotification(builder, R.mipmap.ic_launcher, title, message, timeStamp, resultPendingIntent, alarmSound);
                }
            } else {
                showBigTextNotification(builder, R.mipmap.ic_launcher, title, message, timeStamp, resultPendingIntent, alarmSound);
            }
        } else {

            showBigTextNotification(builder, R.mipmap.ic_launcher, title, message, timeStamp, resultPendingIntent, alarmSound);
            // The extra sound plays only on this no-image path; the image branches rely on the
            // builder's sound alone.
            playNotificationSound();
        }
    }


    private void showBigTextNotification(NotificationCompat.Builder builder, int icon, String title, String message, String timeStamp, PendingIntent resultPendingIntent, Uri alarmSound) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        // A fixed id of 100 makes each new text notification replace the previous one. Image
        // notifications use 101, so one notification of each kind can show at the same time.
        int notificationId=100;


        builder.setSmallIcon(icon);
        builder.setTicker(title);
        builder.setWhen(0);
        builder.setAutoCancel(true);

        builder.setContentTitle(title);
        builder.setContentIntent(resultPendingIntent);
        builder.setSound(alarmSound);
        builder.setStyle(bigTextStyle);
        // Replaces the setWhen(0) above with the parsed timestamp; a timestamp that cannot be
        // parsed leaves the time at 0.
        builder.setWhen(parseDateToMillis(timeStamp));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // The large icon is decoded from the same resource id that was passed as the small icon.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
        builder.setContentText(message);

        Notification notification;
        notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
    }

    private void showBigPictureNotification(Bitmap bitmap, NotificationCompat.Builder builder, int icon, String title, String message, String timeStamp, PendingIntent resultPendingIntent, Uri alarmSound) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // Markup is stripped from the summary line shown with the picture, while setContentText
        // below keeps the raw message.
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(bitmap);

        Notification notification;

        int notificationId=101;

        builder.setSmallIcon(icon);
        builder.setTicker(title);
        builder.setWhen(0);
        builder.setAutoCancel(true);

        builder.setContentTitle(title);
        builder.setContentIntent(resultPendingIntent);
        builder.setSound(alarmSound);
        builder.setStyle(bigPictureStyle);
        builder.setWhen(parseDateToMillis(timeStamp));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
        builder.setContentText(message);


        notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);

    }




    /**
     * Method which convert date string into milliseconds.
     * converting timestamp (Year-Month-Day Hour:Minute:Seconds) to milliseconds
     */
    public static long parseDateToMillis(String date) {

        // Parses using the device's default time zone and locale. Text that does not match the
        // pattern, such as "yesterday", yields 0, while a null string throws NullPointerException,
        // which is not caught.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


}
