/*
 * Runs one student-side video room session on the NetEase NIM AVChat SDK. It turns stored settings
 * into AVChatParameters, starts the camera, and joins the room; if the room does not exist yet, it
 * creates it and then joins. On failure or when the teacher closes the room, it tears everything
 * down and finishes the hosting Activity. It also keeps the list of accounts online in the room
 * and, on incoming lianmai messages, rearranges video layouts on a XinghaiChatSurface and informs
 * a XinghaiChatController. The call order is constructor (fills the parameters), then initiation()
 * (creates surface and controller), then joinRoom(); room methods skip layout work while surface
 * or controller are still null.
 */
package com.sylevo.student.xinghai.avchat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sylevo.student.R;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.StringUtil;
import com.sylevo.student.videochat.av.DemoCache;
import com.sylevo.student.xinghai.XingHaiChatActivity;
import com.sylevo.student.xinghai.avchat.bean.XinghaiMessage;
import com.sylevo.student.xinghai.avchat.bean.XinghaiRoomInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements XinghaiAvListener: exit() goes back through the Activity, and lianmai() does nothing
 * here.
 */
public class XinghaiAvChatUi implements XinghaiAvListener {

    private Context context;
    private View root;

    /**
     * Set by initiation() and null until then, which is why every caller null-checks it.
     */
    public volatile XinghaiChatController chatController;
    public volatile XinghaiChatSurface chatSurface;

    public volatile List<XinghaiRoomInfo.XinghaiStudent> xinghaiStudentList = new ArrayList<>();
    /**
     * Maps an account to its student record; showStudentLianMai and removeStudentLianMai pass the
     * lookup result to the controller, which is null for an unknown account.
     */
    public volatile HashMap<String, XinghaiRoomInfo.XinghaiStudent> xinghaiStudentHashMap = new HashMap<>();
    /**
     * Accounts currently in the room, kept free of duplicates by addRoomOnLineUser; preview
     * layouts are only added for accounts found here.
     */
    public volatile List<String> studentOnlineList = new ArrayList<>();

    /**
     * Set true in startVideo once the preview starts and back to false in closeSession.
     */
    public AtomicBoolean isVideoCalling = new AtomicBoolean(false);

    private AVChatParameters avChatParameters;
    /**
     * Room id from the last joinRoom(); OnTeacherCloseRoom leaves this room.
     */
    private String cid;

    private String roomName;
    private String teacherImId;
    private String testImId;
    private String roomState;

    private boolean serverRecordAudio;
    private boolean serverRecordVideo;
    private boolean defaultFrontCamera;
    private int videoHwEncoderMode;
    private int videoHwDecoderMode;
    private boolean videoFpsReported;
    private int audioEffectAecMode;
    private int audioEffectNsMode;
    private int videoMaxBitrate;
    private int deviceDefaultRotation;
    private int deviceRotationOffset;
    private boolean audioHighQuality;
    private boolean audioDtx;

    private int videoCropRatio;
    private boolean videoAutoCrop;
    private boolean videoAutoRotate;
    /**
     * Capture quality handed to the SDK, one more than the stored "key_quality" setting, so the
     * default 2 becomes 3.
     */
    public int videoQuality;
    private boolean autoCallProximity;
    /**
     * Created on the first startVideo and reused on every later join, including the second join
     * after createRoom.
     */
    private AVChatCameraCapturer mVideoCapturer;


    /**
     * configFromPreference must run before updateAVChatOptionalConfig, because the latter only
     * copies the fields the former fills into avChatParameters.
     */
    public XinghaiAvChatUi(Context context, View root) {
        this.context = context;
        this.root = root;
        avChatParameters = new AVChatParameters();
        configFromPreference(PreferenceManager.getDefaultSharedPreferences(context));
        updateAVChatOptionalConfig();
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getTeacherImId() {
        return teacherImId;
    }

    public void setTeacherImId(String teacherImId) {
        this.teacherImId = teacherImId;
    }

    public String getTestImId() {
        return testImId;
    }

    public void setTestImId(String testImId) {
        this.testImId = testImId;
    }

    public void setRoomState(String roomState) {
        this.roomState = roomState;
    }

    public String getRoomState() {
        return roomState;
    }

    /**
     * Fills every tuning field from the default SharedPreferences, with quality, bitrate and audio
     * channel taken from CaiboSetting instead; a non-numeric string in crop ratio, codec or audio
     * effect prefs makes Integer.parseInt throw NumberFormatException, while the two rotation
     * values are sanitized first.
     */
    private void configFromPreference(SharedPreferences pref) {
        // 视频裁剪比例
        videoCropRatio = Integer.parseInt(pref.getString(context.getString(R.string.nrtc_setting_vie_crop_ratio_key), "0"));
        // 视频是否自动裁剪
        videoAutoCrop = pref.getBoolean(context.getString(R.string.nrtc_setting_vie_crop_key), true);
        // 视频是否自动旋转
        videoAutoRotate = pref.getBoolean(context.getString(R.string.nrtc_setting_vie_rotation_key), true);
        // 采集视频分辨率
        videoQuality = CaiboSetting.getIntAttr("key_quality", 2) + 1;

        serverRecordAudio = pref.getBoolean(context.getString(R.string.nrtc_setting_other_server_record_audio_key), true);
        serverRecordVideo = pref.getBoolean(context.getString(R.string.nrtc_setting_other_server_record_video_key), true);
        defaultFrontCamera = pref.getBoolean(context.getString(R.string.nrtc_setting_vie_default_front_camera_key), true);
        // HTC devices default the encoder to mode 1 (software in updateAVChatOptionalConfig), all
        // others to 0 (auto); a stored preference overrides either default.
        String brand = Build.BRAND;
        if (!StringUtil.checkNull(brand) && brand.toLowerCase().contains("htc")) {
            videoHwEncoderMode = Integer.parseInt(pref.getString(context.getString(R.string.nrtc_setting_vie_hw_encoder_key), "1"));
        } else {
            videoHwEncoderMode = Integer.parseInt(pref.getString(context.getString(R.string.nrtc_setting_vie_hw_encoder_key), "0"));
        }

        videoHwDecoderMode = Integer.parseInt(pref.getString(context.getString(R.string.nrtc_setting_vie_hw_decoder_key), "0"));
        videoFpsReported = pref.getBoolean(context.getString(R.string.nrtc_setting_vie_fps_reported_key), true);
        audioEffectAecMode = Integer.parseInt(pref.getString(context.getString(R.string.nrtc_setting_voe_audio_aec_key), "3"));
        audioEffectNsMode = Integer.parseInt(pref.getString(context.getString(R.string.nrtc_setting_voe_audio_ns_key), "2"));
        pref.getString(context.getString(R.string.nrtc_setting_vie_max_bitrate_key), "0");
        // Max bitrate from "key_codeRate", default 128, later multiplied by 1024.
        videoMaxBitrate = CaiboSetting.getIntAttr("key_codeRate", 128);

        String defaultRotation = pref.getString(context.getString(R.string.nrtc_setting_other_device_default_rotation_key), "" + 0);

        // Empty or non-digit values fall back to 0: isDigitsOnly alone accepts an empty string, so
        // the isEmpty check keeps parseInt from failing on it, and a signed value such as "-90"
        // also becomes 0.
        if (!TextUtils.isDigitsOnly(defaultRotation) || TextUtils.isEmpty(defaultRotation)) {
            defaultRotation = "0";
        }
        deviceDefaultRotation = Integer.parseInt(defaultRotation);
        // Same sanitizing as the default rotation above.
        String rotationOffset = pref.getString(context.getString(R.string.nrtc_setting_other_device_rotation_fixed_offset_key), "" + 0);
        if (!TextUtils.isDigitsOnly(rotationOffset) || TextUtils.isEmpty(rotationOffset)) {
            rotationOffset = "0";
        }
        deviceRotationOffset = Integer.parseInt(rotationOffset);

        // This preference value is replaced just below by the "key_audio_channel" setting.
        audioHighQuality = pref.getBoolean(context.getString(R.string.nrtc_setting_voe_high_quality_key), false);

        // 音频采样率
        String audioChannelStr = CaiboSetting.getIntAttr("key_audio_channel", 1) + "";
        // audioHighQuality ends true only when "key_audio_channel" is 1, the default; a stored 2,
        // for example, gives false.
        if (TextUtils.isEmpty(audioChannelStr)) {
            audioHighQuality = true;
        } else {
            if (TextUtils.equals(CaiboSetting.getIntAttr("key_audio_channel", 1) + "", "" + 1)) {
                audioHighQuality = true;
            } else {
                audioHighQuality = false;
            }
        }
        audioDtx = pref.getBoolean(context.getString(R.string.nrtc_setting_voe_dtx_key), true);
        audioDtx = false;
    }

    /**
     * Copies the fields into avChatParameters. Re-running it only adds or replaces keys, so a mode
     * that maps to no key, such as AEC 3, leaves any earlier value for that key in place.
     */
    public void updateAVChatOptionalConfig() {
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, videoCropRatio);
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, videoAutoRotate);
        avChatParameters.setBoolean(AVChatParameters.KEY_SERVER_AUDIO_RECORD, serverRecordAudio);
        avChatParameters.setBoolean(AVChatParameters.KEY_SERVER_VIDEO_RECORD, serverRecordVideo);
        // Server record mode is fixed at 0 regardless of preferences.
        avChatParameters.setInteger(AVChatParameters.KEY_SERVER_RECORD_MODE, 0);
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, videoQuality);
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_FPS_REPORTED, videoFpsReported);
        avChatParameters.setInteger(AVChatParameters.KEY_DEVICE_DEFAULT_ROTATION, deviceDefaultRotation);
        avChatParameters.setInteger(AVChatParameters.KEY_DEVICE_ROTATION_FIXED_OFFSET, deviceRotationOffset);

        // A bitrate of 0 or less sets no limit key, leaving the SDK's own value; the default 128
        // gives 131072.
        if (videoMaxBitrate > 0) {
            avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_MAX_BITRATE, videoMaxBitrate * 1024);
        }

        // Frame rate is read straight from "key_frameRate", default 10, and is not cached in a
        // field.
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, CaiboSetting.getIntAttr("key_frameRate", 10));

        // AEC modes 0 to 2 pick an SDK mode string; 3 (the default) and any other value set
        // nothing.
        switch (audioEffectAecMode) {
            case 0:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER,
                        "audio_effect_mode_disable");
                break;
            case 1:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER,
                        "audio_effect_mode_sdk_builtin_priority");
                break;
            case 2:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER,
                        "audio_effect_mode_platform_builtin_priority");
                break;
            case 3:
                break;
        }

        // Noise suppression uses the same mapping; the default 2 selects platform-built-in
        // priority, and values outside 0 to 2 set nothing.
        switch (audioEffectNsMode) {
            case 0:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR,
                        "audio_effect_mode_disable");
                break;
            case 1:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR,
                        "audio_effect_mode_sdk_builtin_priority");
                break;
            case 2:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR,
                        "audio_effect_mode_platform_builtin_priority");
                break;
        }

        // Encoder mode 0 is auto, 1 software, 2 hardware; any other value sets no key.
        switch (videoHwEncoderMode) {
            case 0:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE,
                        "media_codec_auto");
                break;
            case 1:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE,
                        "media_codec_software");
                break;
            case 2:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_hardware");
                break;
        }

        // Decoder mode follows the same mapping as the encoder, with default 0 (auto).
        switch (videoHwDecoderMode) {
            case 0:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE,
                        "media_codec_auto");
                break;
            case 1:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE,
                        "media_codec_software");
                break;
            case 2:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE,
                        "media_codec_hardware");
                break;
        }

        avChatParameters.setBoolean(AVChatParameters.KEY_AUDIO_HIGH_QUALITY, audioHighQuality);
        avChatParameters.setBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
        // The multi-mode user role is fixed at 1 for every session.
        avChatParameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 1);
    }

    /**
     * Builds the surface and controller from the fl_surface and rl_room_controller views inside
     * root; it always returns true.
     */
    public boolean initiation() {
        chatSurface = new XinghaiChatSurface(this, root.findViewById(R.id.fl_surface), context);
        chatController = new XinghaiChatController(this, this, root.findViewById(R.id.rl_room_controller), context);
        return true;
    }

    /**
     * Records cid for OnTeacherCloseRoom, then starts the camera and joins; createRoom calls this
     * again after creating the room.
     */
    public void joinRoom(String cid) {
        this.cid = cid;
        startVideo(cid);
    }

    /**
     * Enables RTC and video, attaches the capturer once, applies avChatParameters before starting
     * the preview, then joins. The preview is already running when the join result arrives, and
     * failure paths undo it through onLeaveRoom.
     */
    private void startVideo(String roomId) {
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().setChannelProfile(0);
        AVChatManager.getInstance().enableVideo();
        if (mVideoCapturer == null) {
            // Only this first creation calls setupVideoCapturer and sets quality strategy 1; later
            // joins keep the existing capturer.
            mVideoCapturer = AVChatVideoCapturerFactory.createCamera2Capturer(true,true);
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
            AVChatManager.getInstance().setVideoQualityStrategy(1);
        }
        AVChatManager.getInstance().setParameters(avChatParameters);
        AVChatManager.getInstance().startVideoPreview();
        isVideoCalling.set(true);
        jonRoom2(roomId);
    }


    /**
     * Joins the room as a video call; success needs no action here, and each failure code chooses
     * between creating the room, retrying after re-login, or leaving.
     */
    private void jonRoom2(final String cid) {
        AVChatManager.getInstance().joinRoom2(cid, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {

            }

            @Override
            public void onFailed(int code) {
                // 404 means the room does not exist yet, so createRoom creates it and rejoins
                // through joinRoom; 403, 101 and unlisted codes show a toast and leave, which
                // finishes the Activity.
                if (code == 404) {
                    // 未找到房间,创建房间
                    createRoom(cid);
                } else if (code == 403) {
                    // 无权限"直接返回原来页面"
                    Toast.makeText(context, R.string.avchat_no_permission, Toast.LENGTH_SHORT).show();
                    onLeaveRoom(cid);
                } else if (code == 101) {
                    Toast.makeText(context, "您的网络不佳，请切换网络重新加入", Toast.LENGTH_SHORT).show();
                    onLeaveRoom(cid);
                } else if (code == 408) {
                    // 重新登录后再次加入房间
                    Toast.makeText(context, "您的网络不佳，正在连接中...", Toast.LENGTH_SHORT).show();
                    // For 408 the listener is registered before loginNimAccount so the login
                    // result reaches it; on success the join is retried with the same cid, and on
                    // failure only a toast is shown.
                    CaiboSetting.setManualLoginListener(new CaiboSetting.ManualLoginListener() {
                        @Override
                        public void onSuccess() {
                            jonRoom2(cid);
                        }

                        @Override
                        public void onFail() {
                            Toast.makeText(context, "您的网络不佳，请切换网络重新呼叫", Toast.LENGTH_SHORT).show();
                        }
                    });
                    CaiboSetting.loginNimAccount();
                } else {
                    // 其他错误"直接返回原来页面"
                    Toast.makeText(context, "发起通话失败,请重新打开app", Toast.LENGTH_SHORT).show();
                    onLeaveRoom(cid);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                // An exception while joining ends the session the same way as a refused join.
                throwable.printStackTrace();
                onLeaveRoom(cid);
            }
        });
    }

    private void createRoom(final String cid) {
        // Creates the room with null extra data; non-null channel info re-enters joinRoom, which
        // reruns startVideo with the existing capturer and joins again, while null channel info
        // does nothing more.
        AVChatManager.getInstance().createRoom(cid, null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                if (avChatChannelInfo != null) {
                    joinRoom(cid);
                }
            }

            @Override
            public void onFailed(int e) {
                // The error code is shown, then the room is left.
                Toast.makeText(context, e + "----", Toast.LENGTH_SHORT).show();
                onLeaveRoom(cid);
            }

            @Override
            public void onException(Throwable throwable) {
                throwable.printStackTrace();
                onLeaveRoom(cid);
            }
        });
    }

    /**
     * Stops preview and video, requests leaving the room with its outcome ignored, disables RTC,
     * then closeSession finishes the Activity. None of these steps waits for the leaveRoom2
     * callback.
     */
    public void onLeaveRoom(String roomId) {
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().leaveRoom2(roomId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
        AVChatManager.getInstance().disableRtc();
        closeSession();
    }

    /**
     * Resets the static XingHaiChatActivity.isCallintEstablished flag and isVideoCalling, then
     * finishes the Activity held as context, so context must be an Activity.
     */
    public void closeSession() {
        if (chatSurface != null) {
            chatSurface.closeSession();
        }
        XingHaiChatActivity.isCallintEstablished = false;
        isVideoCalling.set(false);
        ((Activity) context).finish();
    }

    @Override
    public void exit() {
        ((Activity) context).onBackPressed();
    }

    @Override
    public void lianmai(XinghaiRoomInfo.XinghaiStudent student, int status) {

    }

    /**
     * Leaves the room recorded by the last joinRoom.
     */
    public  void  OnTeacherCloseRoom(){
        onLeaveRoom(cid);
    }

    /**
     * Sends one P2P type-4 XinghaiMessage carrying this user's account to each account in
     * studentOnlineList; an empty list sends nothing.
     */
    public void studentSendLianMaiMessage() {
        for (int i = 0; i < studentOnlineList.size(); i++) {
            XinghaiMessage xinghaiMessage = new XinghaiMessage();
            xinghaiMessage.setType(4);
            xinghaiMessage.setStudentAccount(DemoCache.getAccount());
            sendCustomMessage(xinghaiMessage, studentOnlineList.get(i));
        }
    }
    /**
     * Sends the same type-4 message as above to one given account only.
     */
    public void studentSendOneLianMaiMessage(String imId) {
            XinghaiMessage xinghaiMessage = new XinghaiMessage();
            xinghaiMessage.setType(4);
            xinghaiMessage.setStudentAccount(DemoCache.getAccount());
            sendCustomMessage(xinghaiMessage, imId);
    }

    // 收到开始连麦
    public void showStudentLianMai(XinghaiMessage message) {
        // Clears the big preview, then adds the sender's preview: always for this user's own
        // account, otherwise only if the sender is in studentOnlineList.
        if (chatSurface != null) {
            chatSurface.removeBigPreViewLayout();
            if (!TextUtils.equals(message.getStudentAccount(), DemoCache.getAccount())) {
                for (String imId : studentOnlineList) {
                    if (TextUtils.equals(imId, message.getStudentAccount())) {
                        chatSurface.addStudentPreViewLayout(message.getStudentAccount());
                        break;
                    }
                }
            } else {
                chatSurface.addStudentPreViewLayout(message.getStudentAccount());
            }

            // Room state "5" adds the teacher account's preview and any other state adds the test
            // account's, each only when online; for example, state "5" with the teacher offline
            // adds no teacher view.
            if(TextUtils.equals(getRoomState(),"5")){
                for (String imId : studentOnlineList) {
                    if (TextUtils.equals(imId, getTeacherImId())) {
                        chatSurface.addTeacherPreViewLayout(getTeacherImId());
                        break;
                    }
                }
            }else {
                for (String imId : studentOnlineList) {
                    if (TextUtils.equals(imId, getTestImId())) {
                        chatSurface.addTeacherPreViewLayout(getTestImId());
                        break;
                    }
                }
            }
        }
        if (chatController != null) {
            // The student record passed here is null if the account is not in
            // xinghaiStudentHashMap.
            chatController.showLianMaiStudent(xinghaiStudentHashMap.get(message.getStudentAccount()));
        }
    }

    // 收到挂断连麦
    public void removeStudentLianMai(XinghaiMessage message) {
        // Removes the teacher-side preview and puts the teacher (state "5") or test account back
        // in the big preview if online; the loops have no break, but the list holds no duplicates,
        // so each adds at most once.
        if (chatSurface != null) {
            chatSurface.removeTeacherPreviewLayout();
            if(TextUtils.equals(getRoomState(),"5")){
                for (String imId : studentOnlineList) {
                    if (TextUtils.equals(imId, getTeacherImId())) {
                        chatSurface.addBigPreViewLayout(getTeacherImId());
                    }
                }
            }else {
                for (String imId : studentOnlineList) {
                    if (TextUtils.equals(imId, getTestImId())) {
                        chatSurface.addBigPreViewLayout(getTestImId());
                    }
                }
            }

        }
        if (chatController != null) {
            chatController.closeLianMaiStudent(xinghaiStudentHashMap.get(message.getStudentAccount()));
        }
    }


    /**
     * The list is public and may have been replaced by null, so it is recreated here. The account
     * is added only if absent, and the controller UI is refreshed either way; for example, adding
     * "a" to ["a","b"] leaves the list unchanged but still refreshes.
     */
    public void addRoomOnLineUser(String account) {
        if (studentOnlineList == null) {
            studentOnlineList = new ArrayList<>();
        }
        if (studentOnlineList.size() > 0) {
            boolean isContain = false;
            for (int i = 0; i < studentOnlineList.size(); i++) {
                if (TextUtils.equals(studentOnlineList.get(i), account)) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                studentOnlineList.add(account);
            }
        } else {
            studentOnlineList.add(account);
        }
        if (chatController != null) {
            chatController.showUI();
        }
    }

    /**
     * A null or empty list returns early without refreshing the UI, while an account that is not
     * in the list still triggers a refresh.
     */
    public void removeRoomOnLineUser(String account) {
        if (studentOnlineList == null || studentOnlineList.size() <= 0) {
            return;
        }
        for (int i = 0; i < studentOnlineList.size(); i++) {
            if (TextUtils.equals(account, studentOnlineList.get(i))) {
                studentOnlineList.remove(account);
                break;
            }
        }
        if (chatController != null) {
            chatController.showUI();
        }
    }


    /**
     * Tags the message with msgType "3" and sends it P2P to the account passed in. The config
     * turns off push, history, routing, persistence, unread count, roaming and self-sync, so the
     * message is not pushed, stored, counted or synced to other devices.
     */
    private void sendCustomMessage(XinghaiMessage xinghaiMessage, String teacherId) {
        xinghaiMessage.setMsgType("3");
        // 创建一个自定义消息
        IMMessage message = MessageBuilder.createCustomMessage(teacherId, SessionTypeEnum.P2P, xinghaiMessage);
        // 放入自定义配置
        CustomMessageConfig config = new CustomMessageConfig();
        //该消息是否需要推送
        config.enablePush = false;
        config.enableHistory = false;
        config.enableRoute = false;
        config.enablePersist = false;
        //是否增加会话未读消息数
        config.enableUnreadCount = false;
        //是否存云端漫游数据库
        config.enableRoaming = false;
        //是否同步到其他端
        config.enableSelfSync = false;
        config.enablePushNick = false;
        message.setConfig(config);
        // 发送自定义消息
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

}
