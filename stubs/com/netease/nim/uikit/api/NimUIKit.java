/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.api;

/**
 * Entry point of the IM UI kit.
 */
public class NimUIKit {

    /**
     * Called when the user signs out; the stand-in kit keeps no per-account caches to drop.
     */
    public static void logout() {
    }
}
