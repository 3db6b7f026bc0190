/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * Hears the events of one kind the IM client reports.
 */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
