/*
 * Turns push payloads into system notifications. show posts nothing without the notification
 * permission, creates both channels, picks a grouping id from the payload's incident or message
 * field, and posts on the conversations channel. Tapping reopens MainActivity with the full
 * payload JSON in its "notice" extra.
 */
package com.cyvefen.app;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONObject;

final class Notifications {
    static final String MESSAGES = "conversations", MEETINGS = "meetings";

    /**
     * Creating a channel whose id already exists does not add a second one, so show can call this
     * before every post.
     */
    static void channels(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(MESSAGES, "Conversations and work", NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel(MEETINGS, "Active meetings", NotificationManager.IMPORTANCE_LOW));
    }

    /**
     * Intents to the same activity differ only in extras, so the request code keeps one
     * PendingIntent per group; FLAG_UPDATE_CURRENT swaps in the newest notice for a reused code.
     */
    static PendingIntent open(Context context, String notice, int request) {
        Intent intent = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("notice", notice);
        return PendingIntent.getActivity(context, request, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Below Android 13 there is no runtime notification permission, so posting is treated as
     * allowed.
     */
    static boolean allowed(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    static void show(Context context, String title, String body, JSONObject data) {
        if (!allowed(context)) return;
        channels(context);
        String incident = data.optString("incident");
        // optString yields an empty string when a key is missing; a payload with neither incident
        // nor message falls back to "work", so all such notices share one id.
        String group = incident.isEmpty() ? data.optString("message", "work") : incident;
        // Notifications for the same incident or message share an id and replace each other.
        int id = group.hashCode();
        Notification notification = new Notification.Builder(context, MESSAGES).setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title).setContentText(body).setStyle(new Notification.BigTextStyle().bigText(body))
            .setAutoCancel(true).setOnlyAlertOnce(true).setVisibility(Notification.VISIBILITY_PRIVATE)
            .setContentIntent(open(context, data.toString(), id)).build();
        context.getSystemService(NotificationManager.class).notify(id, notification);
    }
}
