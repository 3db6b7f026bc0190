/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.api.model.main;

/**
 * Where online-state observers sign up. Online state is off in this app (see
 * {@code NimUIKit.enableOnlineState()}), so no change is ever reported and observers are not
 * kept.
 */
public class OnlineStateChangeObservable {

    public void registerOnlineStateChangeListeners(OnlineStateChangeObserver observer,
                                                   boolean register) {
    }
}
