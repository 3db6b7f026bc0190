package com.sylevo.student.videochat.avchat;

/**
 * Hears the strokes of a whiteboard as they are drawn: a line starts, goes on, ends.
 */
public interface ActionListener {
    void actionPre();

    void actionMove();

    void actionend();
}
