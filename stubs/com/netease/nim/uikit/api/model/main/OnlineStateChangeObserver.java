/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.api.model.main;

import java.util.Set;

/**
 * Hears which accounts' online state changed.
 */
public interface OnlineStateChangeObserver {
    void onlineStateChange(Set<String> accounts);
}
