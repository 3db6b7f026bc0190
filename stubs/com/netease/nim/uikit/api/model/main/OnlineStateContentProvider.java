/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.api.model.main;

/**
 * Gives the text that describes an account's online state.
 */
public interface OnlineStateContentProvider {
    String getDetailDisplay(String account);
}
