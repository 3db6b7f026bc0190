package com.sylevo.student.down.listener;

/**
 * Told by DLReceiver when the connection changes. The types are "wifi", "mobile" and "nonet".
 */
public interface INetStateListener {

    void onNetStateChange(String lastNetType, String netType);
}
