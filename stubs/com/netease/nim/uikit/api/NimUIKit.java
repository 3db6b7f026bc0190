/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;

/**
 * Entry point of the IM UI kit.
 */
public class NimUIKit {
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();

    /**
     * The application context the IM client was started with.
     */
    public static Context getContext() {
        return NIMClient.getContext();
    }

    /**
     * Whether screens show who is online. That takes an online-state provider, and the app sets
     * none, so it is off.
     */
    public static boolean enableOnlineState() {
        return false;
    }

    /**
     * The provider of online-state texts; none is set (see {@link #enableOnlineState()}).
     */
    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return null;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    /**
     * Called when the user signs out; the stand-in kit keeps no per-account caches to drop.
     */
    public static void logout() {
    }
}
