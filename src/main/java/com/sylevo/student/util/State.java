package com.sylevo.student.util;

/**
 * State of a collapsing panel, such as the calendar of the discovery screen.
 */
public enum State {
    COLLAPSED
}
