/*
 * Stand-in for the audio/video chat part of the NetEase IM (NIM) SDK, which no registry serves:
 * it lets the code run on a device without camera, media engine or server (no frames flow).
 */
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

/**
 * Hears what happens in the joined room and on the media engine. Without a camera the stand-in
 * reports only joining (code 200), leaving and the teacher coming in.
 */
public interface AVChatStateObserver {
    void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed);

    void onLeaveChannel();

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onCallEstablished();

    void onProtocolIncompatible(int status);

    void onDisconnectServer(int code);

    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);

    void onConnectionTypeChanged(int netType);

    void onFirstVideoFrameAvailable(String account);

    void onFirstVideoFrameRendered(String account);

    void onVideoFpsReported(String account, int fps);

    void onVideoFrameResolutionChanged(String account, int width, int height, int rotate);

    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);

    boolean onVideoFrameFilter(VideoFrame input, VideoFrame[] outputFrames,
                               VideoFilterParameter filterParameter);

    boolean onAudioFrameFilter(AVChatAudioFrame frame);

    void onAudioDeviceChanged(int device, Set<Integer> set, boolean shouldSelect);

    void onDeviceEvent(int code, String desc);

    void onTakeSnapshotResult(String account, boolean success, String file);

    void onAVRecordingStart(String account, String filePath);

    void onAVRecordingCompletion(String account, String filePath);

    void onAudioRecordingStart(String filePath);

    void onAudioRecordingCompletion(String filePath);

    void onLowStorageSpaceWarning(long availableSize);

    void onLiveEvent(int event);

    void onSessionStats(AVChatSessionStats sessionStats);

    void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy);

    void onAudioMixingEvent(int event);

    void onAudioMixingProgressUpdated(long progressMs, long durationMs);

    void onAudioEffectPreload(int effectId, int result);

    void onAudioEffectPlayEvent(int effectId, int event);

    void onPublishVideoResult(int result);

    void onUnpublishVideoResult(int result);

    void onRemotePublishVideo(String account, int[] profiles);

    void onRemoteUnpublishVideo(String account);

    void onSubscribeVideoResult(String account, int videoType, int result);

    void onUnsubscribeVideoResult(String account, int videoType, int result);

    void onSubscribeAudioResult(int result);

    void onUnsubscribeAudioResult(int result);
}
