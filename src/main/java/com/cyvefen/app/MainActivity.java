/*
 * Shows a notification's JSON "notice" extra as title and body in one text view, whether it comes
 * with the launch intent or a later one. The static foreground flag is true only between onResume
 * and onPause, and each resume also stores Notifications.allowed under "enabled" in the "push"
 * preferences.
 */
package com.cyvefen.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public final class MainActivity extends Activity {
    static boolean foreground;
    TextView notice;

    @Override protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(notice = new TextView(this));
        onNewIntent(getIntent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requestPermissions(new String[] {Manifest.permission.POST_NOTIFICATIONS}, 0);
    }

    @Override protected void onNewIntent(Intent intent) {
        String json = intent.getStringExtra("notice");
        if (json == null) return;
        try {
            JSONObject data = new JSONObject(json);
            // Missing keys give empty strings, and malformed JSON leaves the previous text in
            // place.
            notice.setText(data.optString("title") + "\n" + data.optString("body"));
        } catch (JSONException ignored) {
        }
    }

    @Override protected void onResume() {
        super.onResume();
        foreground = true;
        getSharedPreferences("push", MODE_PRIVATE).edit().putBoolean("enabled", Notifications.allowed(this)).apply();
    }

    @Override protected void onPause() {
        foreground = false;
        super.onPause();
    }
}
