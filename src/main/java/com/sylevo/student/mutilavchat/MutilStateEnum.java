package com.sylevo.student.mutilavchat;

/**
 * What the stage of a small-group class shows.
 */
public enum MutilStateEnum {
    /** The class's video tiles only. */
    VIDEO,
    /** One student's (or the teacher's shared) video, large. */
    DISPLAY,
    /** The courseware with the teacher's whiteboard. */
    RTS
}
