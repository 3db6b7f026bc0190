/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk;

/**
 * How incoming IM messages show in the status bar; the stand-in shows none, so it holds no
 * settings of its own.
 */
public class StatusBarNotificationConfig {
}
