/*
 * Stand-in for the NetEase live player SDK, which no registry serves: it takes its settings and
 * plays nothing.
 */
package com.netease.neliveplayer.proxy.config;

/**
 * The player's private settings; the app uses the defaults, which here are no settings at all.
 */
public class NEPlayerConfig {
}
