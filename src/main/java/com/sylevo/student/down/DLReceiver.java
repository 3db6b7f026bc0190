/*
 * A receiver kept once per process, holding the application context. register() records the
 * current connection type and subscribes to connectivity broadcasts. Each broadcast reads the type
 * again and passes the previous and new type to every listener, so mNetType is the state shared
 * between register and onReceive.
 */
package com.sylevo.student.down;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.sylevo.student.down.listener.INetStateListener;
import com.sylevo.student.down.util.NetworkUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the connection (android.net.conn.CONNECTIVITY_CHANGE) while registered and tells its
 * listeners the type before and after: "wifi", "mobile" or "nonet". One per process, registered
 * with the application context.
 */
public class DLReceiver extends BroadcastReceiver {
    private static final String NET_WIFI = "wifi";
    private static final String NET_MOBILE = "mobile";
    private static final String NET_NONE = "nonet";
    /**
     * Created lazily under the class lock; the context passed in any later call is ignored.
     */
    private static DLReceiver sInstance;
    private final Context mContext;
    /**
     * The copy-on-write list lets a listener add or remove itself while onReceive is looping over
     * the list, without a ConcurrentModificationException.
     */
    private final List<INetStateListener> mListeners = new CopyOnWriteArrayList<>();
    private String mNetType;
    private boolean mRegistered;

    private DLReceiver(Context context) {
        mContext = context;
    }

    public static synchronized DLReceiver getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context, so the singleton holds on to no activity.
            sInstance = new DLReceiver(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Registering again while registered does nothing.
     */
    public void register() {
        if (!mRegistered) {
            // Takes a snapshot before subscribing, so the first broadcast already has a previous
            // type to report.
            mNetType = getNetType();
            mContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            mRegistered = true;
        }
    }

    public void unregister() {
        // The flag stops a second unregister, which Android would reject with an
        // IllegalArgumentException.
        if (mRegistered) {
            mContext.unregisterReceiver(this);
            mRegistered = false;
        }
    }

    /**
     * Adds a listener; one already there is not added twice.
     */
    public void setListener(INetStateListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(INetStateListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The old and new types are not compared, so listeners can be told "wifi" to "wifi".
        String lastNetType = mNetType;
        mNetType = getNetType();
        for (INetStateListener listener : mListeners) {
            listener.onNetStateChange(lastNetType, mNetType);
        }
    }

    private String getNetType() {
        // No network is checked first; wifi or mobile is decided only when a network is available.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            return NET_NONE;
        }
        return NetworkUtil.isWifi(mContext) ? NET_WIFI : NET_MOBILE;
    }
}
