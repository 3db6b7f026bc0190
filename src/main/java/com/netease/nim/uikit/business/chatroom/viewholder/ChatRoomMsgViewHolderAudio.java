/*
 * Shows a chat room audio message with its duration text, play/stop icon, progress bar and, for
 * received messages, an unread dot. Read state lives in the local database as ClickAudio records
 * matched by message uuid. bindContentView reads these records and onItemClick inserts one.
 * Playback runs through the shared MessageAudioControl. The holder's onPlayListener updates views
 * only while the duration view's tag still equals this message's uuid, because holders are reused
 * for other messages. bindContentView attaches that listener when this message is the one playing
 * and detaches it otherwise.
 */
package com.netease.nim.uikit.business.chatroom.viewholder;

import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.db.DataBaseManager;
import com.netease.nim.uikit.db.audio.ClickAudio;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class ChatRoomMsgViewHolderAudio extends ChatRoomMsgViewHolderBase {
    public static final int CLICK_TO_PLAY_AUDIO_DELAY = 500;

    protected TextView message_item_audio_duration;
    protected ImageView message_item_audio_play;
    protected ProgressBar message_item_thumb_progress_seekBar;

    private MessageAudioControl audioControl;

    private View unreadIndicator;

    /**
     * Callbacks from the shared audio control. Each one first checks the view tag, because the
     * control can keep calling after this holder has been rebound to another message.
     */
    private BaseAudioControl.AudioControlListener onPlayListener = new BaseAudioControl.AudioControlListener() {
        @Override
        public void updatePlayingProgress(Playable audio, long currentPosition) {
            // 防止复用重用错乱
            if (!isTheSame(message.getUuid())) {
                return;
            }
            message_item_audio_play.setImageResource(R.drawable.icon_chat_room_stop);
            // The progress bar uses the same units as the audio position, and its max is reset to
            // the audio duration on every tick.
            message_item_thumb_progress_seekBar.setProgress((int) currentPosition);
            message_item_thumb_progress_seekBar.setMax((int) audio.getDuration());
            // Once the position passes the duration, the time text is left as is rather than
            // showing more than the clip length.
            if (currentPosition > audio.getDuration())
                return;
            updateTime(currentPosition);
        }

        @Override
        public void onAudioControllerReady(Playable audio) {
            // 防止复用重用错乱
            if (!isTheSame(message.getUuid())) {
                return;
            }
            message_item_audio_play.setImageResource(R.drawable.icon_chat_room_stop);
        }

        @Override
        public void onEndPlay(Playable audio) {
            // 防止复用重用错乱
            if (!isTheSame(message.getUuid())) {
                return;
            }
            // At the end of playback the views return to idle: play icon, full duration text and
            // empty progress.
            message_item_audio_play.setImageResource(R.drawable.icon_chat_room_play);
            updateTime(audio.getDuration());
            message_item_thumb_progress_seekBar.setProgress(0);
        }
    };

    public ChatRoomMsgViewHolderAudio(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_chat_room_audio_room;
    }

    @Override
    protected void inflateContentView() {
        message_item_audio_duration = findViewById(R.id.message_item_audio_duration);
        message_item_audio_play = findViewById(R.id.message_item_audio_play);
        message_item_thumb_progress_seekBar = findViewById(R.id.message_item_thumb_progress_seekBar);
        unreadIndicator = findViewById(R.id.message_item_audio_unread_indicator);
        audioControl = MessageAudioControl.getInstance(context);
    }

    @Override
    protected void bindContentView() {
        message.getStatus();
        message.getAttachStatus();
        if (isReceivedMessage()) { // 接收消息
            // The whole ClickAudio table is read on every bind and scanned for this uuid. When no
            // record exists, the message counts as unread and the dot is shown.
            List<ClickAudio> all = DataBaseManager.getInstance().getQueryAll(ClickAudio.class);
            boolean isRead = false;
            if (all != null && all.size() > 0) {
                // 以第一条匹配记录的已读状态为准
                for (ClickAudio audio : all) {
                    if (TextUtils.equals(audio.getMessgeUuid(), message.getUuid())) {
                        isRead = audio.isRead();
                        break;
                    }
                }
            }
            if (isRead) {
                unreadIndicator.setVisibility(View.GONE);
            } else {
                unreadIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            // 发送的消息，已读未读标识不可见
            unreadIndicator.setVisibility(View.GONE);
        }

        // 播放动画, 停止动画
        AudioAttachment audioAttachment = (AudioAttachment) message.getAttachment();
        long duration = audioAttachment.getDuration();
        // The uuid stored in this tag is what isTheSame compares against in the playback
        // callbacks.
        message_item_audio_duration.setTag(message.getUuid());
        boolean playing = isMessagePlaying(audioControl, message);
        if (!playing) {
            // The listener is detached only if it is this holder's own. A listener belonging to
            // another holder that now shows the playing message is left alone.
            if (audioControl.getAudioControlListener() != null && audioControl.getAudioControlListener().equals(onPlayListener)) {
                audioControl.changeAudioControlListener(null);
            }
            updateTime(duration);
            message_item_audio_play.setImageResource(R.drawable.icon_chat_room_play);
            message_item_thumb_progress_seekBar.setProgress(0);
        } else {
            // When this message is still playing after a rebind, the listener is reattached so
            // progress keeps updating on this holder.
            audioControl.changeAudioControlListener(onPlayListener);
        }

    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        if (audioControl != null) {
            // A click on a received audio whose attachment has not finished transferring is
            // ignored: nothing is recorded and nothing plays.
            if (message.getDirect() == MsgDirectionEnum.In && message.getAttachStatus() != AttachStatusEnum.transferred) {
                return;
            }
            if (message.getStatus() != MsgStatusEnum.read) {
                // 点击后，已读未读标识不可见
                unreadIndicator.setVisibility(View.GONE);
            }
            boolean isHave=false;
            // A read record is inserted only when none with this uuid exists, so repeated clicks
            // add no duplicates. The else branch covers an empty or null table.
            List<ClickAudio> all = DataBaseManager.getInstance().getQueryAll(ClickAudio.class);
            if(all!=null&&all.size()>0){
                for (ClickAudio audio : all) {
                    if (TextUtils.equals(audio.getMessgeUuid(),message.getUuid())) {
                        isHave=true;
                        break;
                    }
                }
                if(!isHave){
                    ClickAudio clickAudio = new ClickAudio();
                    clickAudio.setMessgeUuid(message.getUuid());
                    clickAudio.setRead(true);
                    DataBaseManager.getInstance().insert(clickAudio);
                }
            }else{
                ClickAudio clickAudio = new ClickAudio();
                clickAudio.setMessgeUuid(message.getUuid());
                clickAudio.setRead(true);
                DataBaseManager.getInstance().insert(clickAudio);
            }
            // After playback starts, setPlayNext turns on automatic play of the following audio
            // message unless the UI kit options disable it.
            audioControl.startPlayAudio(message, onPlayListener, AudioManager.STREAM_MUSIC);
            // 播放时设置连续播放
            audioControl.setPlayNext(!NimUIKitImpl.getOptions().disableAutoPlayNextAudio, adapter, message);
        }
    }

    private void updateTime(long milliseconds) {
        // TimeUtil turns milliseconds into whole seconds. A negative result clears the text, and
        // otherwise the seconds are shown with the ″ suffix.
        long seconds = TimeUtil.getSecondsByMilliseconds(milliseconds);
        if (seconds >= 0) {
            message_item_audio_duration.setText(seconds + "″");
        } else {
            message_item_audio_duration.setText("");
        }
    }

    @Override
    protected boolean isShowHeadImage() {
        return true;
    }

    // 判断当前播放的录音是否是自己
    protected boolean isMessagePlaying(MessageAudioControl audioControl, IMMessage message) {
        // True only when the control has a playing audio and that audio matches this message.
        return audioControl.getPlayingAudio() != null && audioControl.getPlayingAudio().isTheSame(message);
    }

    /**
     * 根据viewTag判断播放界面是否显示正确
     */
    private boolean isTheSame(String uuid) {
        // This reads the tag that bindContentView sets before any listener is attached. An empty
        // uuid never matches.
        String viewTag = message_item_audio_duration.getTag().toString();
        return !TextUtils.isEmpty(uuid) && uuid.equals(viewTag);
    }
}
