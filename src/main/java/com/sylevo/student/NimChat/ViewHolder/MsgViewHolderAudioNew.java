/*
 * Binds a voice message row. inflateContentView finds the play icon and the duration text and
 * takes the shared MessageAudioControl; bindContentView shows the length in seconds and the stop
 * icon only when this very message is the one playing; a tap starts playback, and the listener
 * swaps the icon between stop and play as it starts and ends.
 */
package com.sylevo.student.NimChat.ViewHolder;

import android.media.AudioManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.sylevo.student.R;

/**
 * Voice message: its length and a play button; a tap plays it (and then the unread voice messages
 * after it).
 */
public class MsgViewHolderAudioNew extends MsgViewHolderBaseNew {
    private ImageView playView;
    private TextView durationView;
    private MessageAudioControl audioControl;

    /**
     * Playback state drives the icon only; the progress callback is left empty, so no progress is
     * shown.
     */
    private final BaseAudioControl.AudioControlListener onPlayListener = new BaseAudioControl.AudioControlListener() {
        @Override
        public void onAudioControllerReady(Playable playable) {
            playView.setImageResource(R.drawable.icon_chat_room_stop);
        }

        @Override
        public void onEndPlay(Playable playable) {
            playView.setImageResource(R.drawable.icon_chat_room_play);
        }

        @Override
        public void updatePlayingProgress(Playable playable, long curPosition) {
        }
    };

    public MsgViewHolderAudioNew(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_audio;
    }

    @Override
    protected void inflateContentView() {
        playView = findViewById(R.id.message_item_audio_play);
        durationView = findViewById(R.id.message_item_audio_duration);
        audioControl = MessageAudioControl.getInstance(context);
    }

    @Override
    protected void bindContentView() {
        long duration = ((AudioAttachment) message.getAttachment()).getDuration();
        durationView.setText(TimeUtil.getSecondsByMilliseconds(duration) + "″");
        // Rows are reused for other messages, so each bind sets the icon from the audio now
        // playing rather than keeping the previous row's state.
        boolean playing = audioControl.getPlayingAudio() != null && audioControl.getPlayingAudio().isTheSame(message);
        playView.setImageResource(playing ? R.drawable.icon_chat_room_stop : R.drawable.icon_chat_room_play);
    }

    @Override
    protected void onItemClick() {
        audioControl.startPlayAudio(message, onPlayListener, AudioManager.STREAM_MUSIC);
        // The adapter is passed so the control can find the messages that follow this one.
        audioControl.setPlayNext(true, adapter, message);
    }
}
