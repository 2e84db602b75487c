/*
 * Handles Firebase Cloud Messaging callbacks using the "push" preferences. Each message stamps its
 * receipt time, then becomes a notification only while the app is in the background and pushes are
 * enabled. New tokens are stored as pendingToken.
 */
package com.cyvefen.app;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public final class PushService extends FirebaseMessagingService {
    @Override public void onMessageReceived(RemoteMessage message) {
        // Stamped before the checks, so suppressed messages still count as received.
        getSharedPreferences("push", MODE_PRIVATE).edit().putLong("lastReceivedAt", System.currentTimeMillis()).apply();
        if (MainActivity.foreground || !getSharedPreferences("push", MODE_PRIVATE).getBoolean("enabled", false)) return;
        JSONObject data = new JSONObject(message.getData());
        Notifications.show(this, data.optString("title", "InOffice"), data.optString("body", "You have a new workspace notification."), data);
    }
    @Override public void onNewToken(String token) {
        getSharedPreferences("push", MODE_PRIVATE).edit().putString("pendingToken", token).apply();
    }
}
