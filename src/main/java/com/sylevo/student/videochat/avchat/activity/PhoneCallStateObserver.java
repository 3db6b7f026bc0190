package com.sylevo.student.videochat.avchat.activity;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.netease.nimlib.sdk.Observer;
import com.sylevo.student.CaiboApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the phone's own calls while a video class is on: when a phone call rings or is taken,
 * the registered observers hear it (with the TelephonyManager call state) so the class screen can
 * leave its room. The phone is watched only while an observer is registered.
 */
public class PhoneCallStateObserver {
    private static PhoneCallStateObserver instance;

    private final List<Observer<Integer>> autoHangUpObservers = new ArrayList<>();

    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                return;
            }
            for (Observer<Integer> observer : new ArrayList<>(autoHangUpObservers)) {
                observer.onEvent(state);
            }
        }
    };

    public static synchronized PhoneCallStateObserver getInstance() {
        if (instance == null) {
            instance = new PhoneCallStateObserver();
        }
        return instance;
    }

    public void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register) {
        boolean watching = !autoHangUpObservers.isEmpty();
        if (register) {
            if (!autoHangUpObservers.contains(observer)) {
                autoHangUpObservers.add(observer);
            }
        } else {
            autoHangUpObservers.remove(observer);
        }
        if (watching != !autoHangUpObservers.isEmpty()) {
            TelephonyManager telephonyManager = (TelephonyManager) CaiboApp.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, watching
                    ? PhoneStateListener.LISTEN_NONE : PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
}
