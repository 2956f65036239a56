package com.ralvadex.wordsearch.wordgame;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Hands Firebase Cloud Messaging events to the screens. A push carries its fields in the data
 * payload: title, message, timestamp (yyyy-MM-dd HH:mm:ss) and an optional image URL.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (!NotificationHelper.isAppInBackground(getApplicationContext())) {
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", data.get("message"));
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
        } else {
            new NotificationHelper(getApplicationContext()).sendNotification(data.get("title"), data.get("message"),
                    data.get("timestamp"), new Intent(getApplicationContext(), FrontClassActivity.class), data.get("image"));
        }
    }
}
