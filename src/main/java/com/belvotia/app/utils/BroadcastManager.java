/*
 * Wraps LocalBroadcastManager in a lazily created singleton and keeps a map from each action to
 * its one registered receiver. addAction calls destroy for that action first, so registering twice
 * never leaves the old receiver listening. destroy unregisters only what the map holds. Sending
 * takes no lock, while the map is touched only inside synchronized methods.
 */
package com.belvotia.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app broadcasts between screens, keyed by action. One receiver per action: adding again
 * replaces the earlier one, and destroy(action) unregisters it.
 */
public class BroadcastManager {

    private static BroadcastManager instance;

    private final LocalBroadcastManager localBroadcastManager;
    private final Map<String, BroadcastReceiver> receiverMap = new HashMap<>();

    private BroadcastManager(Context context) {
        // The application context is kept, so the singleton doesn't hold on to the first activity
        // that asks for it.
        localBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    public synchronized void addAction(String action, BroadcastReceiver receiver) {
        // Must run before put; otherwise the earlier receiver would drop out of the map while
        // still registered and could no longer be unregistered here.
        destroy(action);
        receiverMap.put(action, receiver);
        localBroadcastManager.registerReceiver(receiver, new IntentFilter(action));
    }

    /**
     * 发送广播; receivers run on the main thread.
     */
    public void sendBroadcast(String action) {
        localBroadcastManager.sendBroadcast(new Intent(action));
    }

    public synchronized void destroy(String action) {
        // An action never added, or already destroyed, finds nothing and is ignored.
        BroadcastReceiver receiver = receiverMap.remove(action);
        if (receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }
}
