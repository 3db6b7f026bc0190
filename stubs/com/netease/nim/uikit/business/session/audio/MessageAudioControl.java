/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.business.session.audio;

import android.content.Context;

import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Plays voice messages, one at a time for the whole app. A received message counts as read once
 * played; with "play next" on, the next unread received voice message of the list follows, and
 * the list is refreshed so its row picks up the progress.
 */
public class MessageAudioControl extends BaseAudioControl {
    private static MessageAudioControl instance;

    private boolean playNext;
    private BaseMultiItemFetchLoadAdapter adapter;
    private int audioStreamType;

    public static MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl();
        }
        return instance;
    }

    public void startPlayAudio(IMMessage message, AudioControlListener listener,
                               int audioStreamType) {
        this.audioStreamType = audioStreamType;
        if (message.getDirect() == MsgDirectionEnum.In) {
            message.setStatus(MsgStatusEnum.read);
        }
        startPlay(new MessageAudio(message), listener, audioStreamType);
    }

    /**
     * The voice message playing, or null.
     */
    public MessageAudio getPlayingAudio() {
        return (MessageAudio) currentPlayable;
    }

    /**
     * Whether the unread voice messages after the playing one in the adapter's list follow it.
     */
    public void setPlayNext(boolean playNext, BaseMultiItemFetchLoadAdapter adapter,
                            IMMessage message) {
        this.playNext = playNext;
        this.adapter = adapter;
    }

    @Override
    protected void onPlayCompleted(Playable played) {
        if (!playNext || adapter == null) {
            return;
        }
        String playedUuid = ((MessageAudio) played).message.getUuid();
        boolean after = false;
        for (Object item : adapter.getData()) {
            if (!(item instanceof IMMessage)) {
                continue;
            }
            IMMessage message = (IMMessage) item;
            if (after && message.getMsgType() == MsgTypeEnum.audio
                    && message.getDirect() == MsgDirectionEnum.In
                    && message.getStatus() != MsgStatusEnum.read) {
                startPlayAudio(message, null, audioStreamType);
                adapter.notifyDataSetChanged();
                return;
            }
            after = after || message.getUuid().equals(playedUuid);
        }
    }

    /**
     * A voice message as something to play.
     */
    public static class MessageAudio implements Playable {
        private final IMMessage message;

        MessageAudio(IMMessage message) {
            this.message = message;
        }

        @Override
        public long getDuration() {
            return ((AudioAttachment) message.getAttachment()).getDuration();
        }

        @Override
        public String getPath() {
            return ((AudioAttachment) message.getAttachment()).getPath();
        }

        public boolean isTheSame(IMMessage other) {
            return message.getUuid().equals(other.getUuid());
        }
    }
}
