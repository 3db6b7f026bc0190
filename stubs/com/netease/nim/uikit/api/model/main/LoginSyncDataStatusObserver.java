/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.api.model.main;

/**
 * Whether the IM data of the signed-in account has been synchronised since login.
 */
public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    private boolean synced;

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    /**
     * Back to "not synchronised", as after signing out.
     */
    public void reset() {
        synced = false;
    }
}
