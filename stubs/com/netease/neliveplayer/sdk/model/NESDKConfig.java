/*
 * Stand-in for the NetEase live player SDK, which no registry serves: it takes its settings and
 * plays nothing.
 */
package com.netease.neliveplayer.sdk.model;

import com.netease.neliveplayer.proxy.config.NEPlayerConfig;

/**
 * Settings the player SDK starts with.
 */
public class NESDKConfig {
    /** True turns the player's time-out protection off. */
    public boolean isCloseTimeOutProtect;
    public NEPlayerConfig privateConfig;
}
