package com.sylevo.student.onlive.capture.live.liveplayer;

/**
 * Contract between the live player and its screen: LivePlayerController reports playback events
 * to the PlayerUi.
 */
public interface PlayerContract {

    /**
     * The playing screen. onCompletion and onError return true when the screen has handled the
     * event.
     */
    interface PlayerUi {
        void setFileName(String name);

        boolean onCompletion();

        boolean onError(String errorInfo);

        void onBufferingUpdate();

        void showAudioAnimate(boolean show);

        void showLoading(boolean isShow);

        void onSeekComplete();
    }
}
