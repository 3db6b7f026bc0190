package com.sylevo.student.down.core;

/**
 * How a start treats an earlier task with the same key: SINGLE keeps one task per key (a stopped
 * one goes on where it stopped, a finished one is reported again), NEW_TASK drops the earlier task
 * and its file and starts over.
 */
public enum DownMode {
    SINGLE,
    NEW_TASK
}
