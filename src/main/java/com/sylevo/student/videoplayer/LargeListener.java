/*
 * Defines a single callback, backLager, with no arguments and no result.
 */
package com.sylevo.student.videoplayer;

public interface LargeListener {
    void backLager();
}
