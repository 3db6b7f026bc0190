/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable;

/**
 * The UI kit's state behind {@link NimUIKit}: its options and observables.
 */
public class NimUIKitImpl {
    private static final UIKitOptions options = new UIKitOptions();
    private static final OnlineStateChangeObservable onlineStateChangeObservable =
            new OnlineStateChangeObservable();

    public static boolean enableOnlineState() {
        return NimUIKit.enableOnlineState();
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return onlineStateChangeObservable;
    }

    public static UIKitOptions getOptions() {
        return options;
    }
}
