/*
 * One shared instance owns at most one SoundPool at a time. Each play call builds a fresh pool and
 * releases the previous one, and stop releases it. Loading is asynchronous, so playback starts in
 * the load-complete callback and not in play itself.
 */
package com.sylevo.student.videochat.avchat;

import android.media.AudioManager;
import android.media.SoundPool;

import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;

/**
 * Plays the sounds of a call on the ring stream, one at a time: CONNECTING rings until stopped.
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        CONNECTING
    }

    private static AVChatSoundPlayer instance;

    private SoundPool soundPool;
    private int streamId;

    public static synchronized AVChatSoundPlayer instance() {
        if (instance == null) {
            instance = new AVChatSoundPlayer();
        }
        return instance;
    }

    /**
     * Stops the sound playing, then starts this one once it is loaded.
     */
    public synchronized void play(RingerTypeEnum type) {
        stop();
        final boolean loop = type == RingerTypeEnum.CONNECTING;
        // With maxStreams of 1, only one stream of this pool can sound at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // Comparing against the field drops a late load callback from a pool that stop or
                // a newer play has already replaced.
                if (status == 0 && pool == soundPool) {
                    // A loop count of -1 repeats until stopped; 0 plays once. streamId stays 0
                    // until loading completes, so stop skips the stop call before then.
                    streamId = pool.play(sampleId, 1f, 1f, 0, loop ? -1 : 0, 1f);
                }
            }
        });
        soundPool.load(CaiboApp.getInstance(), R.raw.avchat_connecting, 1);
    }

    public synchronized void stop() {
        if (soundPool != null) {
            if (streamId != 0) {
                soundPool.stop(streamId);
            }
            soundPool.release();
            soundPool = null;
            streamId = 0;
        }
    }
}
