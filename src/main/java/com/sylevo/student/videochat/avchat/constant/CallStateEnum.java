package com.sylevo.student.videochat.avchat.constant;

/**
 * Where a one-to-one video lesson stands.
 */
public enum CallStateEnum {
    /** In the lesson room, waiting for the teacher. */
    VIDEO_CONNECTING,
    /** In class: the teacher's video is on screen. */
    VIDEO,
    /** The teacher's whiteboard is on screen. */
    RTS;

    public static boolean isRTSMode(CallStateEnum state) {
        return state == RTS;
    }
}
