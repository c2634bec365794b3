// Stand-in for Firebase Cloud Messaging (push service, not rebuilt): topic subscriptions are accepted and ignored.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Returns nothing, where Firebase returns a Task.
     */
    public void subscribeToTopic(String topic) {
    }
}
