/*
 * Stand-in for the NetEase live player SDK, which no registry serves: it takes its settings and
 * plays nothing.
 */
package com.netease.neliveplayer.sdk;

import android.content.Context;

import com.netease.neliveplayer.sdk.model.NESDKConfig;

/**
 * Entry point of the live player SDK.
 */
public class NELivePlayer {
    private static NESDKConfig config;

    /**
     * Starts the SDK with its settings; there is no player engine to hand them to, so they are
     * only kept.
     */
    public static void init(Context context, NESDKConfig sdkConfig) {
        config = sdkConfig;
    }
}
