/*
 * Stand-in for the whiteboard (RTS) part of the NetEase IM (NIM) SDK, which no registry serves:
 * sessions live in this process, and only the device stand-ins send in them.
 */
package com.netease.nimlib.sdk.rts;

import android.os.Handler;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The observers of one kind that the app keeps on each session; registering one again keeps it
 * once.
 */
class SessionObservers<O> {
    private final Map<String, List<O>> bySession = new HashMap<>();

    void observe(String session, O observer, boolean register) {
        List<O> list = bySession.get(session);
        if (register) {
            if (list == null) {
                list = new ArrayList<>();
                bySession.put(session, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else if (list != null) {
            list.remove(observer);
        }
    }

    /** The session's observers now, safe to tell while they unregister. */
    List<O> of(String session) {
        List<O> list = bySession.get(session);
        return list == null ? new ArrayList<O>() : new ArrayList<>(list);
    }

    /** Tells the observers in the list when it runs the event, on the handler's thread. */
    static <T> void post(Handler handler, final List<Observer<T>> observers, final T event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : new ArrayList<>(observers)) {
                    observer.onEvent(event);
                }
            }
        });
    }
}
