/*
 * Declares two no-argument callbacks: toggleSpeaker and uiExit.
 */
package com.sylevo.student.mutilavchat;

public interface MutilAvChatUIListener {

    /**
     * 切换扬声器
     */
    void toggleSpeaker();

    void uiExit();
}
