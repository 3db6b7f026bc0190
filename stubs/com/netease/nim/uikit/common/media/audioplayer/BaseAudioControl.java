/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.common.media.audioplayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one sound at a time with Android's MediaPlayer and tells a listener when it is ready,
 * how far it got (twice a second) and when it ended. Starting another sound ends the one
 * playing; a sound that cannot be opened ends at once.
 */
public abstract class BaseAudioControl {

    /** Hears the playing sound. */
    public interface AudioControlListener {
        void onAudioControllerReady(Playable playable);

        void onEndPlay(Playable playable);

        void updatePlayingProgress(Playable playable, long curPosition);
    }

    private static final long PROGRESS_INTERVAL = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    protected Playable currentPlayable;
    private AudioControlListener audioControlListener;
    private MediaPlayer player;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player == null) {
                return;
            }
            if (audioControlListener != null) {
                audioControlListener.updatePlayingProgress(currentPlayable,
                        player.getCurrentPosition());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public AudioControlListener getAudioControlListener() {
        return audioControlListener;
    }

    /**
     * Hands the playing sound's reports to another listener (null for none).
     */
    public void changeAudioControlListener(AudioControlListener listener) {
        audioControlListener = listener;
    }

    /**
     * Plays the sound on the given audio stream ({@code AudioManager.STREAM_*}).
     */
    protected void startPlay(Playable playable, AudioControlListener listener,
                             int audioStreamType) {
        stopAudio();
        currentPlayable = playable;
        audioControlListener = listener;
        player = new MediaPlayer();
        player.setAudioStreamType(audioStreamType);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (audioControlListener != null) {
                    audioControlListener.onAudioControllerReady(currentPlayable);
                }
                handler.post(progress);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                endPlay(true);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                endPlay(false);
                return true;
            }
        });
        try {
            player.setDataSource(playable.getPath());
            player.prepareAsync();
        } catch (Exception e) {
            endPlay(false);
        }
    }

    /**
     * Stops the sound playing, if any.
     */
    public void stopAudio() {
        if (player != null) {
            endPlay(false);
        }
    }

    /**
     * Called after a sound played to its end.
     */
    protected void onPlayCompleted(Playable played) {
    }

    private void endPlay(boolean completed) {
        Playable ended = currentPlayable;
        handler.removeCallbacks(progress);
        player.release();
        player = null;
        currentPlayable = null;
        if (audioControlListener != null) {
            audioControlListener.onEndPlay(ended);
        }
        if (completed) {
            onPlayCompleted(ended);
        }
    }
}
