/*
 * Robolectric tests feed PushService push and token intents through deliver and read the results
 * from the NotificationManager and the "push" preferences. receivesPushes walks one activity
 * through pause and resume, with and without the notification grant. opensTappedNotification
 * replays a notification's content intent into MainActivity, and keepsNewToken checks the stored
 * token.
 */
package com.cyvefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static final String GRANT = "android.permission.POST_NOTIFICATIONS", PUSH = "com.google.firebase.MESSAGING_EVENT";
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager manager = app.getSystemService(NotificationManager.class);

    /**
     * Extras come as key, value pairs, so an odd count would read past the array end; returns the
     * active notification count after one service start.
     */
    int deliver(String action, String... extras) {
        Intent intent = new Intent(action);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
        return manager.getActiveNotifications().length;
    }

    @Test public void receivesPushes() {
        var main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        assertEquals(GRANT, shadowOf(main.get()).getLastRequestedPermission().requestedPermissions[0]);
        // Without the grant nothing is shown, yet the receipt time is still recorded.
        assertEquals(0, deliver(PUSH));
        assertNotEquals(0, app.getSharedPreferences("push", 0).getLong("lastReceivedAt", 0));
        shadowOf(app).grantPermissions(GRANT);
        main.resume();
        // Once granted, a push that arrives while the activity is resumed still shows nothing.
        assertEquals(0, deliver(PUSH));
        main.pause();
        assertEquals(1, deliver(PUSH, "incident", "7", "body", "Floor 2"));
        assertEquals("InOffice", shadowOf(manager.getActiveNotifications()[0].getNotification()).getContentTitle());
        // A second push with the same incident keeps the count at one, while a message alone adds
        // a second notification.
        assertEquals(1, deliver(PUSH, "incident", "7", "message", "m1"));
        assertEquals(2, deliver(PUSH, "message", "m1"));
    }

    @Test public void opensTappedNotification() {
        shadowOf(app).grantPermissions(GRANT);
        var main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        deliver(PUSH, "title", "Desk", "body", "Floor 2");
        Intent tap = shadowOf(manager.getActiveNotifications()[0].getNotification().contentIntent).getSavedIntent();
        assertEquals("Desk\nFloor 2", main.newIntent(tap).get().notice.getText());
        assertEquals("Desk\nFloor 2", Robolectric.buildActivity(MainActivity.class, tap).setup().get().notice.getText());
    }

    @Test public void keepsNewToken() {
        deliver("com.google.firebase.messaging.NEW_TOKEN", "token", "abc");
        assertEquals("abc", app.getSharedPreferences("push", 0).getString("pendingToken", null));
    }
}
