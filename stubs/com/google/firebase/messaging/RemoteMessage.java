// Stand-in for Firebase Cloud Messaging's received push.
package com.google.firebase.messaging;

import java.util.Map;

public record RemoteMessage(Map<String, String> data) {
    public Map<String, String> getData() {
        return data;
    }
}
