/*
 * Shows a single layout and, only while the screen is in front, listens for local broadcasts so
 * that pushes appear as toasts instead of tray notifications.
 */
package com.ralvadex.wordsearch.wordgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class FrontClassActivity extends AppCompatActivity {
    /**
     * A push that arrives while the app is in front is broadcast instead of notified: show its message.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("pushNotification".equals(intent.getAction()))
                Toast.makeText(context, intent.getStringExtra("message"), Toast.LENGTH_LONG).show();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_class);
    }
    @Override
    protected void onPause() {
        // Unregistering the single receiver removes both filter registrations made in onResume, so
        // no toasts appear while the screen is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same receiver is registered for two actions; registrationComplete broadcasts reach
        // onReceive but produce no toast. Tray notifications that are already posted are cleared
        // each time the screen returns.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("pushNotification"));
        NotificationHelper.cancelAllNotifications(getApplicationContext());
    }

}
