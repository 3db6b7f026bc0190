package com.sylevo.student.videochat.avchat;

/**
 * What the buttons of the video lesson screen do.
 */
public interface AVChatUIListener {
    /**
     * Leaves the lesson and closes the screen.
     */
    void onHangUp();
}
