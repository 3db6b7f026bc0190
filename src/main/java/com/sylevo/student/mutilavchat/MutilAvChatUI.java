/*
 * Runs a student's side of a multi-party video class on the NIM AV chat SDK. The constructor turns
 * shared preferences and CaiboSetting values into one AVChatParameters object. initiation() builds
 * the video surface, controller and courseware helpers over root. joinRoom then starts the camera
 * preview and joins the channel, creating the room and rejoining when the join fails with 404.
 * Teacher commands arrive as MutilMessage calls that switch view visibility under root, delegate
 * to the helpers, and redraw mute icons from the shared messageMuteHashMap keyed by IM id.
 * initiation() must run before joinRoom, and onLeaveRoom tears down the SDK state and finishes the
 * Activity.
 */
package com.sylevo.student.mutilavchat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.sylevo.student.R;
import com.sylevo.student.mutilavchat.bean.MutilMessage;
import com.sylevo.student.mutilavchat.ui.MutilAvChatController;
import com.sylevo.student.mutilavchat.ui.MutilAvChatRTS;
import com.sylevo.student.mutilavchat.ui.MutilAvChatVideoSurface;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.StringUtil;
import com.sylevo.student.util.ToastUtil;
import com.sylevo.student.videochat.av.DemoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 多人视频聊天UI操作类
 */

public class MutilAvChatUI implements MutilAvChatUIListener {
    /**
     * Set true in startVideo once the preview has started, and set back to false in closeSession.
     */
    public AtomicBoolean isVideoCalling = new AtomicBoolean(false);
    /**
     * Must be an Activity, because uiExit casts it to one to finish the screen.
     */
    private Context context;
    /**
     * Every view lookup in this class goes through this root, so all ids used here must exist in
     * its layout.
     */
    private View root;
    /**
     * 音视频控制
     */
    public volatile MutilAvChatController avChatController;
    /**
     * 音视频布局
     **/
    private volatile MutilAvChatVideoSurface chatVideoSurface;
    /**
     * 课件布局
     **/
    private volatile MutilAvChatRTS mutilAvChatRTS;
    /**
     * Holds the last state passed to onCallStateChange and starts as VIDEO.
     */
    private volatile MutilStateEnum mutilStateEnum = MutilStateEnum.VIDEO;
    /**
     * 房间名称
     **/
    private String cid;
    /**
     * 所有在线用户的accountID
     **/
    public volatile List<String> allUserList = new ArrayList<>();
    /**
     * 在线用户的accountID
     **/
    public volatile List<String> userAccountsList = new ArrayList<>();
    /**
     * 保存的用户accountID和昵称对
     **/
    public volatile HashMap<String, String> userHashMap = new HashMap<>();
    /**
     * 教师Id
     **/
    public volatile String teacherImId, teacherNickName;
    /**
     * <imID,mutilMessage>
     **/
    public volatile HashMap<String, MutilMessage> messageMuteHashMap = new HashMap<>();
    /**
     * 老师是否在房间，默认在
     **/
    public volatile AtomicBoolean isTeacherExit = new AtomicBoolean(true);
    /**
     * 音视频参数
     **/
    private AVChatParameters avChatParameters;
    /**
     * Created once in startVideo and kept, so a second startVideo after createRoom reuses the same
     * capturer.
     */
    private AVChatCameraCapturer mVideoCapturer;

    //------------------------------------------------------------------------------------------------------------------------------------------------//
    // config

    private int videoCropRatio;
    private boolean videoAutoCrop;
    private boolean videoAutoRotate;
    /**
     * Stored as the CaiboSetting key_quality value plus one; the default of 2 gives 3.
     */
    public int videoQuality;
    private int videoHwEncoderMode;
    private int videoHwDecoderMode;
    private boolean videoFpsReported;

    private int audioEffectAecMode;
    private int audioEffectNsMode;
    private boolean audioHighQuality;
    private boolean audioDtx;

    private boolean serverRecordAudio;
    private boolean serverRecordVideo;

    private boolean autoCallProximity;  // 感应模块
    /**
     * Held in units that are multiplied by 1024 when applied, so the default of 128 becomes
     * 131072.
     */
    private int videoMaxBitrate;

    private boolean defaultFrontCamera;

    /**
     * Parsed from preference strings that fall back to 0 when they are not plain digits.
     */
    private int deviceDefaultRotation;
    private int deviceRotationOffset;

    /**
     * Reading the config and then calling updateAVChatOptionalConfig fills avChatParameters, but
     * the SDK only receives that object later, in startVideo.
     */
    public MutilAvChatUI(Context context, View root) {
        this.context = context;
        this.root = root;
        avChatParameters = new AVChatParameters();
        configFromPreference(PreferenceManager.getDefaultSharedPreferences(context));
        updateAVChatOptionalConfig();
    }

    public String getTeacherImId() {
        return teacherImId;
    }

    public void setTeacherImId(String teacherImId) {
        this.teacherImId = teacherImId;
    }

    public String getTeacherNickName() {
        return teacherNickName;
    }

    public void setTeacherNickName(String teacherNickName) {
        this.teacherNickName = teacherNickName;
    }

    private void configFromPreference(SharedPreferences preference) {
        // Integer.parseInt throws NumberFormatException if the stored string is not numeric, and
        // this is not caught here.
        videoCropRatio = Integer.parseInt(preference.getString(context.getString(R.string.nrtc_setting_vie_crop_ratio_key), "0"));
        videoAutoCrop = preference.getBoolean(context.getString(R.string.nrtc_setting_vie_crop_key), true);
        videoAutoRotate = preference.getBoolean(context.getString(R.string.nrtc_setting_vie_rotation_key), true);
        // Quality comes from CaiboSetting rather than from the preference store, for example a
        // stored 0 becomes 1.
        videoQuality = CaiboSetting.getIntAttr("key_quality", 2) + 1;

        serverRecordAudio = preference.getBoolean(context.getString(R.string.nrtc_setting_other_server_record_audio_key), false);
        serverRecordVideo = preference.getBoolean(context.getString(R.string.nrtc_setting_other_server_record_video_key), true);

        defaultFrontCamera = preference.getBoolean(context.getString(R.string.nrtc_setting_vie_default_front_camera_key), true);
        String brand = Build.BRAND;
        // The brand check only changes the default used when no preference is stored: "1" on HTC
        // (software in the encoder switch), otherwise "0" (auto).
        if (!StringUtil.checkNull(brand) && brand.toLowerCase().contains("htc")) {
            videoHwEncoderMode = Integer.parseInt(preference.getString(context.getString(R.string.
                            nrtc_setting_vie_hw_encoder_key),
                    "1"));
        } else {
            videoHwEncoderMode = Integer.parseInt(preference.getString(context.getString(R.string.
                            nrtc_setting_vie_hw_encoder_key),
                    "0"));
        }
        videoHwDecoderMode = Integer.parseInt(preference.getString(context.getString(R.string.
                        nrtc_setting_vie_hw_decoder_key),
                "0"));
        videoFpsReported = preference.getBoolean(context.getString(R.string.
                nrtc_setting_vie_fps_reported_key), true);

        // The default "3" matches no case in the AEC switch, so with no stored preference the echo
        // canceller key is left unset.
        audioEffectAecMode = Integer.parseInt(preference.getString(context.getString(R.string.
                        nrtc_setting_voe_audio_aec_key),
                "3"));
        audioEffectNsMode = Integer.parseInt(preference.getString(context.getString(R.string.
                        nrtc_setting_voe_audio_ns_key),
                "2"));

        // 编码最大码率
        preference.getString(context.getString(R.string.
                nrtc_setting_vie_max_bitrate_key), "0");
        // The bitrate comes from CaiboSetting key_codeRate, with a default of 128.
        videoMaxBitrate = CaiboSetting.getIntAttr("key_codeRate", 128);

        String defaultRotation = preference.getString(context.getString(R.string.
                nrtc_setting_other_device_default_rotation_key), "0");
        // TextUtils.isDigitsOnly returns true for an empty string, so the isEmpty test is what
        // stops parseInt("") from throwing. Any value with a non-digit, such as "-90", becomes 0.
        deviceDefaultRotation = Integer.parseInt(!TextUtils.isDigitsOnly(defaultRotation) || TextUtils.isEmpty(defaultRotation)
                ? "0" : defaultRotation);

        String rotationOffset = preference.getString(context.getString(R.string.
                nrtc_setting_other_device_rotation_fixed_offset_key), "0");
        deviceRotationOffset = Integer.parseInt(!TextUtils.isDigitsOnly(rotationOffset) || TextUtils.isEmpty(rotationOffset)
                ? "0" : rotationOffset);

        audioHighQuality = preference.getBoolean(context.getString(R.string.nrtc_setting_voe_high_quality_key), false);
        // After this block, high quality is set only by key_audio_channel: 1 (the default) gives
        // true and any other value gives false, whatever the preference read above held.
        if (TextUtils.isEmpty(CaiboSetting.getIntAttr("key_audio_channel", 1) + "")) {
            audioHighQuality = true;
        } else {
            if (TextUtils.equals(CaiboSetting.getIntAttr("key_audio_channel", 1) + "", "1")) {
                audioHighQuality = true;
            } else {
                audioHighQuality = false;
            }
        }

        audioDtx = preference.getBoolean(context.getString(R.string.nrtc_setting_voe_dtx_key), true);
        // DTX ends up false whatever the stored preference holds.
        audioDtx = false;
    }

    /**
     * Copies the current fields into avChatParameters. Because startVideo is where setParameters
     * hands this object to the SDK, changes made here reach the SDK through that call.
     */
    public void updateAVChatOptionalConfig() {
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, videoCropRatio);
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, videoAutoRotate);

        // sdk audio server record
        avChatParameters.setBoolean(AVChatParameters.KEY_SERVER_AUDIO_RECORD, serverRecordAudio);

        avChatParameters.setBoolean(AVChatParameters.KEY_SERVER_VIDEO_RECORD, serverRecordVideo);

        avChatParameters.setInteger(AVChatParameters.KEY_SERVER_RECORD_MODE, 0);

        // video quality
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, videoQuality);
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_FPS_REPORTED, videoFpsReported);

        avChatParameters.setInteger(AVChatParameters.KEY_DEVICE_DEFAULT_ROTATION, deviceDefaultRotation);
        avChatParameters.setInteger(AVChatParameters.KEY_DEVICE_ROTATION_FIXED_OFFSET, deviceRotationOffset);

        // 大于0时设置编码最大码率
        if (videoMaxBitrate > 0) {
            // The cap is applied only when positive. For example, 128 becomes 128 * 1024 = 131072,
            // while 0 leaves the key unset.
            avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_MAX_BITRATE, videoMaxBitrate * 1024);
        }

        // The frame rate is read from CaiboSetting at each call, not cached in a field, with a
        // default of 10.
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, CaiboSetting.getIntAttr("key_frameRate", 10));

        // Modes 0, 1 and 2 map to disable, SDK built-in and platform built-in. Any other value,
        // including the default 3, leaves the key unset.
        switch (audioEffectAecMode) {
            case 0:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER, "audio_effect_mode_disable");
                break;
            case 1:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER, "audio_effect_mode_sdk_builtin_priority");
                break;
            case 2:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER, "audio_effect_mode_platform_builtin_priority");
                break;
        }

        // The default NS mode of 2 selects the platform built-in suppressor.
        switch (audioEffectNsMode) {
            case 0:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR, "audio_effect_mode_disable");
                break;
            case 1:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR, "audio_effect_mode_sdk_builtin_priority");
                break;
            case 2:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR, "audio_effect_mode_platform_builtin_priority");
                break;
        }

        // 0 selects auto, 1 software and 2 hardware codec; other values set nothing, and the
        // decoder switch below uses the same mapping.
        switch (videoHwEncoderMode) {
            case 0:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_auto");
                break;
            case 1:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");
                break;
            case 2:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_hardware");
                break;
        }

        switch (videoHwDecoderMode) {
            case 0:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_auto");
                break;
            case 1:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_software");
                break;
            case 2:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_hardware");
                break;
        }

        avChatParameters.setBoolean(AVChatParameters.KEY_AUDIO_HIGH_QUALITY, audioHighQuality);

        // Asks the SDK to report speaker activity during the session.
        avChatParameters.setBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
        avChatParameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------------//
    public boolean initiation() {
        // 初始化音视频	surface
        chatVideoSurface = new MutilAvChatVideoSurface(context, root.findViewById(R.id.mutil_all_ll), this);
        // 初始化音视频	控制
        avChatController = new MutilAvChatController(context, root.findViewById(R.id.mutil_all_ll), this);
        // 初始化课件	surface
        mutilAvChatRTS = new MutilAvChatRTS(context, root.findViewById(R.id.mutil_all_ll), this);
        // All three helpers attach to the same mutil_all_ll container and get this object as their
        // listener; the method always returns true.
        return true;
    }
    //------------------------------------------------------------------------------------------------------------------------------------------------//

    public void joinRoom(String cid) {
        // The room name is kept so startRts and leaveRoomByTeacher can use it later.
        this.cid = cid;
        startVideo(cid);
    }

    private void startVideo(final String cid) {
        // RTC, the channel profile and video are enabled before the capturer is installed. The
        // parameters are then applied before the preview starts and before the join request.
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().setChannelProfile(0);
        AVChatManager.getInstance().enableVideo();

        if (mVideoCapturer == null) {
            // Only the first call creates and installs the capturer, and sets the quality strategy
            // with it.
            mVideoCapturer = AVChatVideoCapturerFactory.createCamera2Capturer(true, true);
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
            AVChatManager.getInstance().setVideoQualityStrategy(1);
        }

        AVChatManager.getInstance().setParameters(avChatParameters);
        AVChatManager.getInstance().startVideoPreview();

        // The flag is raised before the join result is known, so it is already true if the join
        // later fails.
        isVideoCalling.set(true);

        // This dereferences chatVideoSurface, which stays null until initiation() has run.
        showMySurfaceView();
        // 加入音视频房间
        jonRoom2(cid);
    }

    private void jonRoom2(final String cid) {
        AVChatManager.getInstance().joinRoom2(cid, AVChatType.VIDEO,
                new AVChatCallback<AVChatData>() {
                    @Override
                    public void onSuccess(AVChatData avChatData) {
                        // The student enters the room with the local microphone muted;
                        // muteMicrophone can change this later.
                        if (avChatData != null) {
                            // 加入房间成功
                            AVChatManager.getInstance().muteLocalAudio(true);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // A 404 goes to createRoom, whose success calls joinRoom and re-runs
                        // startVideo. Codes 101 and 403, and any code not handled here, leave the
                        // room, which finishes the Activity.
                        if (code == 404) {
                            createRoom(cid);
                        } else if (code == 101) {
                            Toast.makeText(context, "您的网络不佳，请切换网络重新加入", Toast.LENGTH_SHORT).show();
                            onLeaveRoom(cid);
                        } else if (code == 408) {
                            Toast.makeText(context, "您的网络不佳，正在连接中...", Toast.LENGTH_SHORT).show();
                            // The listener is registered before loginNimAccount starts, so a
                            // successful re-login retries the join. A failed re-login only shows a
                            // toast and leaves the preview running.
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
                        } else if (code == 403) {
                            Toast.makeText(context, R.string.avchat_no_permission, Toast.LENGTH_SHORT).show();
                            onLeaveRoom(cid);
                        } else {
                            Toast.makeText(context, "发起通话失败,请重新打开app", Toast.LENGTH_SHORT).show();
                            onLeaveRoom(cid);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        throwable.printStackTrace();
                        // An exception while joining is handled like a fatal failure: the SDK is
                        // torn down and the screen closes.
                        onLeaveRoom(cid);
                    }
                });
    }

    private void createRoom(final String cid) {
        AVChatManager.getInstance().createRoom(cid, null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo info) {
                // 加入房间
                if (info != null) {
                    // Rejoining goes back through startVideo, which re-enables RTC and video and
                    // restarts the preview, but keeps the existing capturer.
                    joinRoom(cid);
                }
            }

            @Override
            public void onFailed(int code) {
                // A failure here shows the code and then leaves the room.
                Toast.makeText(context, code + "----", Toast.LENGTH_SHORT).show();
                // The toast shows the raw error code before the room is left.
                onLeaveRoom(cid);
            }

            @Override
            public void onException(Throwable exception) {
                exception.printStackTrace();
                onLeaveRoom(cid);
            }
        });
    }

    /**
     * DISPLAY shows the large operas frame and hides the courseware frame, and RTS does the
     * reverse. Any other state is only recorded. Each branch acts only once its helper exists, so
     * before initiation() nothing visible changes.
     */
    public void onCallStateChange(MutilStateEnum stateEnum) {
        mutilStateEnum = stateEnum;
        switch (stateEnum) {
            case DISPLAY:
                if (chatVideoSurface != null) {
                    root.findViewById(R.id.fl_operas_student).setVisibility(View.VISIBLE);
                    root.findViewById(R.id.fl_chat_rts).setVisibility(View.GONE);
                }
                break;
            case RTS:
                if (mutilAvChatRTS != null) {
                    mutilAvChatRTS.setRootVisiable();
                    root.findViewById(R.id.fl_operas_student).setVisibility(View.GONE);
                    root.findViewById(R.id.fl_chat_rts).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 显示自己
     **/

    public void showMySurfaceView() {
        // This and the other surface wrappers below pass straight to chatVideoSurface, and throw
        // NullPointerException if called before initiation().
        chatVideoSurface.showMyselfSurfaceView();
    }

    /**
     * 移除自己
     **/
    public void removeMySurfaceView() {
        chatVideoSurface.removeMySurfaceView();
    }

    /**
     * 显示老师
     **/
    public void showTeacherSurfaceView(String imId) {
        chatVideoSurface.showTeacherSurfaceView(imId);
    }

    /**
     * 移除老师
     **/
    public void removeTeacherSurfaceView() {
        chatVideoSurface.removeTeacherSurfaceView();
    }

    /**
     * 显示其他学员视频
     */
    public void showOtherSurfaceView(String imId) {
        chatVideoSurface.showOtherSurfaceView(imId);
    }

    /**
     * 移除其他学员视频
     */
    public void removeOtherSurfaceView() {
        chatVideoSurface.removeOtherSurfaceView();
    }

    /**
     * @param account
     *         添加一个房间用户,已在userAccountsList中则忽略
     */
    public void addRoomOnLineUser(String account) {
        // Recreates the list if it was set to null from outside.
        if (userAccountsList == null) {
            userAccountsList = new ArrayList<>();
        }

        // Membership is tested against userAccountsList, not allUserList. If that list is empty,
        // or the account is not in it, the account is appended to allUserList and the controller
        // adds a view for it.
        if (userAccountsList.size() > 0) {
            boolean isHaveJoinRoom = false;
            for (int i = 0; i < userAccountsList.size(); i++) {
                if (TextUtils.equals(userAccountsList.get(i), account)) {
                    isHaveJoinRoom = true;
                    break;
                }
            }
            if (isHaveJoinRoom) return;
            allUserList.add(account);
            avChatController.notifyChangedView(account);
        } else {
            allUserList.add(account);
            avChatController.notifyChangedView(account);
        }
    }

    /**
     * @param account
     *         移除一个房间用户
     */
    public void removeRoomOnLineUser(String account) {
        // List.remove(Object) drops only the first matching entry; the controller is told to
        // remove the view even if the account was not in the list.
        allUserList.remove(account);
        avChatController.notifyRemoveView(account);
    }


    /**
     * 静音本地麦克风及所有远端声音
     */
    public void muteMicrophone(boolean mute) {
        // The teacher and self icons both turn red when muted and gray when unmuted.
        ImageView teacherMuteImage = root.findViewById(R.id.img_teacher_mute);
        teacherMuteImage.setImageResource(mute ? R.drawable.ic_mutil_mute_red : R.drawable.ic_mutil_mute_gray);

        ImageView myselfMuteImage = root.findViewById(R.id.img_myself_mute);
        myselfMuteImage.setImageResource(mute ? R.drawable.ic_mutil_mute_red : R.drawable.ic_mutil_mute_gray);

        // Muting here silences both the local microphone and every remote stream at once.
        AVChatManager.getInstance().muteLocalAudio(mute);
        AVChatManager.getInstance().muteAllRemoteAudio(mute);
    }

    /**
     * 操作其中一个视频
     */
    public void setOneStudentOperas(MutilMessage mutilMessage) {
        // A message without student AV info is ignored.
        if (mutilMessage.getStudentAvInfo() != null) {
            // Comparing with the logged-in account decides whether this device's own video or
            // another student's video moves into the large operas view.
            if (TextUtils.equals(DemoCache.getAccount(), mutilMessage.getImId())) {
                // 被操作者自己
                showOtherSurfaceView(mutilMessage.getImId());
                // The small self view is removed so that only the large view shows this student.
                removeMySurfaceView();

                TextView mTextView = root.findViewById(R.id.tv_operas_name);
                mTextView.setText(CaiboSetting.getStringAttr("nickName"));

                // The mute icon follows the stored mute message for this id: isAudio true gives
                // gray, false gives red. With no stored entry, the icon is left as it was.
                if (messageMuteHashMap.size() > 0) {
                    MutilMessage messageMute = messageMuteHashMap.get(mutilMessage.getImId());
                    if (messageMute != null) {
                        ImageView muteImg = root.findViewById(R.id.img_operas_mute);
                        muteImg.setImageResource(messageMute.getStudentAvInfo().isAudio() ? R.drawable.ic_mutil_mute_gray : R.drawable.ic_mutil_mute_red);
                    }
                }
            } else {
                // 被操作者是其他学员
                if (avChatController.userRendererHashMap.size() > 0) {
                    // The student's renderer is taken out of the small list before the same stream
                    // is shown in the large view.
                    avChatController.removeRender(avChatController.userRendererHashMap.get(mutilMessage.getImId()));
                }

                showOtherSurfaceView(mutilMessage.getImId());

                TextView mTextView = root.findViewById(R.id.tv_operas_name);
                // The caption comes from the saved account-to-nickname map.
                mTextView.setText(userHashMap.get(mutilMessage.getImId()));
                if (messageMuteHashMap.size() > 0) {
                    MutilMessage messageMute = messageMuteHashMap.get(mutilMessage.getImId());
                    if (messageMute != null) {
                        ImageView muteImg = root.findViewById(R.id.img_operas_mute);
                        muteImg.setImageResource(messageMute.getStudentAvInfo().isAudio() ? R.drawable.ic_mutil_mute_gray : R.drawable.ic_mutil_mute_red);
                    }
                }
            }
        }
    }

    /**
     * 关闭操作其中一个视频
     */
    public void setCloseStudentOperas() {
        // Closing the large view refreshes the small-video adapter and then reapplies the stored
        // mute states, since the rebuilt views lose their icons.
        removeOtherSurfaceView();
        // 刷新大小视频
        if (avChatController != null) {
            avChatController.notifyAdapter();
            if (messageMuteHashMap.size() > 0) {
                avChatController.setStudentAndTeacherMuteUI(messageMuteHashMap);
            }
        }
    }

    /**
     * 关闭共享桌面
     */
    public void teacherCloseShare() {
        // Closing a share only removes the large view; the teacher's small view is not restored
        // here.
        removeOtherSurfaceView();
    }

    /**
     * 打开共享桌面
     */
    public void teacherOpenShare(MutilMessage mutilMessage) {
        TextView mTextView = root.findViewById(R.id.tv_operas_name);
        // The caption shows the teacher's nickname, because the shared stream is shown under the
        // message's IM id.
        mTextView.setText(teacherNickName);
        // 查看是否静音
        if (messageMuteHashMap.size() > 0) {
            MutilMessage messageMute = messageMuteHashMap.get(mutilMessage.getImId());
            if (messageMute != null) {
                ImageView muteImg = root.findViewById(R.id.img_operas_mute);
                muteImg.setImageResource(messageMute.getStudentAvInfo().isAudio() ? R.drawable.ic_mutil_mute_gray : R.drawable.ic_mutil_mute_red);
            }
        }
        // The teacher's small view is removed before the same id is shown in the large view.
        removeTeacherSurfaceView();
        showOtherSurfaceView(mutilMessage.getImId());
    }

    /**
     * 静音学员或老师
     */
    public void muteStudentAndTeacher(MutilMessage mutilMessage) {
        // Each IM id keeps only its latest mute message, which later redraws reuse.
        messageMuteHashMap.put(mutilMessage.getImId(), mutilMessage);
        if (avChatController != null) {
            // Only the panel that is visible is redrawn. The hidden one picks up the map when
            // onAllWall or exitOnAllWall shows it.
            if (root.findViewById(R.id.avchat_rl).getVisibility() == View.VISIBLE) {
                avChatController.setStudentAndTeacherMuteUI(messageMuteHashMap);
            }

            if (root.findViewById(R.id.all_operas_rl).getVisibility() == View.VISIBLE) {
                avChatController.setAllUserWallMuteUI(messageMuteHashMap);
            }
        }
        ImageView img = root.findViewById(R.id.img_operas_mute);
        // The large-view mute icon is always updated from this message, even when the large view
        // shows someone else.
        img.setImageResource(mutilMessage.getStudentAvInfo().isAudio() ? R.drawable.ic_mutil_mute_gray : R.drawable.ic_mutil_mute_red);
    }

    /**
     * 开启全员演示
     */
    public void onAllWall() {
        ToastUtil.getInstance(context).showToast(context, "老师开启全员演示了！");
        // The wall panel replaces the normal panel, and all three single-video views are cleared
        // before the controller builds the wall.
        root.findViewById(R.id.all_operas_rl).setVisibility(View.VISIBLE);
        root.findViewById(R.id.avchat_rl).setVisibility(View.GONE);
        removeOtherSurfaceView();
        removeTeacherSurfaceView();
        removeMySurfaceView();
        if (avChatController != null) {
            avChatController.showAllUserWall();
            if (messageMuteHashMap.size() > 0) {
                avChatController.setAllUserWallMuteUI(messageMuteHashMap);
            }
        }
    }

    public void exitOnAllWall() {
        ToastUtil.getInstance(context).showToast(context, "老师关闭全员演示了！");
        // The normal panel returns and the large view is cleared; the teacher and self views are
        // not re-shown here.
        root.findViewById(R.id.all_operas_rl).setVisibility(View.GONE);
        root.findViewById(R.id.avchat_rl).setVisibility(View.VISIBLE);
        removeOtherSurfaceView();
        if (avChatController != null) {
            avChatController.closeAllUserWall();
            if (messageMuteHashMap.size() > 0) {
                avChatController.setStudentAndTeacherMuteUI(messageMuteHashMap);
            }
        }
    }

    /**
     * 打开课件
     */
    public void startRts(MutilMessage mutilMessage) {
        if (mutilAvChatRTS != null) {
            // The room name is passed on even when the message carries no courseware URLs, in
            // which case no session is started.
            mutilAvChatRTS.setCid(cid);
            MutilMessage.RTSInfo rtsInfo = mutilMessage.getRtsInfo();
            if (rtsInfo != null && rtsInfo.getWareUrlList() != null && rtsInfo.getWareUrlList().size() > 0) {
                mutilAvChatRTS.initSessionParams(rtsInfo.getWareUrlList(), rtsInfo.getAspect_ratio(), rtsInfo.getRtsController());
            }
        }
    }

    /**
     * 老师指定学员离开课堂
     */
    public void leaveRoomByTeacher() {
        ToastUtil.getInstance(context).showToast(context, "老师指定您离开课堂!");
        // Uses the room name saved by joinRoom.
        onLeaveRoom(cid);
    }


    @Override
    public void toggleSpeaker() {
        // Flips the current speaker state, so two calls restore the original output.
        AVChatManager.getInstance().setSpeaker(!AVChatManager.getInstance().speakerEnabled());
    }

    /**
     * 网络通话离开房间
     */
    public void onLeaveRoom(final String cid) {
        // Preview and video stop before the leave request. RTC is disabled and the screen closed
        // right after the request is sent, because the leave callbacks do nothing and nothing
        // waits for them.
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        // 离开话房间
        AVChatManager.getInstance().leaveRoom2(cid, new AVChatCallback<Void>() {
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

    public void closeSession() {
        // Clears a static flag on MutilAvChatActivity so the activity no longer sees an
        // established call.
        MutilAvChatActivity.isCallEstablished = false;
        isVideoCalling.set(false);
        if (chatVideoSurface != null) {
            chatVideoSurface.closeSession();
        }
        if (mutilAvChatRTS != null) {
            mutilAvChatRTS.onFinish();
        }
        // The helpers are closed before the Activity finishes.
        uiExit();
    }

    /**
     * This throws ClassCastException if the context given to the constructor is not an Activity.
     */
    @Override
    public void uiExit() {
        ((Activity) context).finish();
    }
}
