package com.sylevo.student.videochat.doodle;

/**
 * Kinds of whiteboard strokes, by the number the board knows them under.
 */
public enum ActionTypeEnum {
    /** A free-hand line. */
    Path(1);

    private final int value;

    ActionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
