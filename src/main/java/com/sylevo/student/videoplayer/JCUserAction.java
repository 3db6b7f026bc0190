/*
 * Event codes that the player reports, and the callback that receives them along with the URL, the
 * screen and the setUp extras.
 */
package com.sylevo.student.videoplayer;

/**
 * 播放器向外报告的用户操作和播放事件，由 JCVideoPlayer.setJcUserAction 设置的监听收到。
 * screen 是发出事件的播放器的屏幕（NORMAL_ORIENTATION、NORMAL_ORIENTATION_PORA 或全屏）。
 */
public interface JCUserAction {
    /**
     * Sent when start is tapped from the NORMAL state.
     */
    int ON_CLICK_START_ICON = 0;
    int ON_CLICK_START_ERROR = 1;
    int ON_CLICK_START_AUTO_COMPLETE = 2;
    int ON_CLICK_PAUSE = 3;
    int ON_CLICK_RESUME = 4;
    int ON_SEEK_POSITION = 5;
    /** 播放完成 */
    int ON_AUTO_COMPLETE = 6;
    int ON_ENTER_FULLSCREEN = 7;
    /** 退出全屏 */
    int ON_QUIT_FULLSCREEN = 8;

    void onEvent(int type, String url, int screen, Object... objects);
}
