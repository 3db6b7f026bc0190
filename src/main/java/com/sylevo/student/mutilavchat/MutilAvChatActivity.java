/*
 * Runs a student's screen for a multi-person audio/video class. onCreate inflates the layout,
 * binds views and builds a MutilAvChatUI over the root view; only if that UI's initiation()
 * succeeds does initData read the launch extras, register the observers, join the room named by
 * cid and request the class user list. Three kinds of event then reach the UI. Custom IM messages
 * from the teacher are mapped by their type number to UI actions, AVChatStateObserver callbacks
 * report users joining and leaving, and device events open dialogs. teacherImId is filled only
 * when the user-list response arrives, so joins seen before then are all treated as ordinary
 * students. Back press opens a confirm popup, and onDestroy unregisters the observers and leaves
 * the room when a call was established.
 */
package com.sylevo.student.mutilavchat;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.model.CourseModel;
import com.sylevo.student.mutilavchat.bean.MutilMessage;
import com.sylevo.student.mutilavchat.bean.MutilUserBean;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.ToastUtil;
import com.sylevo.student.videochat.av.DemoCache;
import com.sylevo.student.videochat.avchat.activity.PhoneCallStateObserver;
import com.valrovo.corelib.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

/**
 * 多人音视频
 */
public class MutilAvChatActivity extends BaseActivity implements AVChatStateObserver {
    @BindView(R.id.fl_av_teacher)
    FrameLayout flAvTeacher;
    @BindView(R.id.fl_av_myself)
    FrameLayout flAvMyself;
    @BindView(R.id.recyclerview_nickname)
    RecyclerView recyclerviewNickname;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.avchat_nestedscrollview)
    NestedScrollView avchatNestedscrollview;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.ll_surface)
    LinearLayout llSurface;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    /**
     * Built lazily on the first back press and reused on every later one.
     */
    private PopupWindow exitPopupWindow;
    private Unbinder unbinder;
    /**
     * Created in initData; onDestroy drops all of its pending callbacks and messages and nulls it.
     */
    private Handler uiHandler;
    /**
     * Room and course id from the launch intent: the room name for joinRoom and onLeaveRoom, and
     * the "cId" parameter of the user-list request.
     */
    private String cid;
    private String courseName;
    private CourseModel courseModel;
    private String teacherImId;
    private String teacherNickName;
    /**
     * Taken from the "leftTime" extra, falling back to 60000000L when the extra is absent.
     */
    private long leftTime;
    /**
     * Inflated content view, handed to MutilAvChatUI so it can work on the same view tree.
     */
    private View root;
    private MutilAvChatUI mutilAvChatUI;
    /**
     * One builder shared by all device-event dialogs; each show() builds a new dialog from its
     * current settings, so a setting left by one dialog, such as setCancelable(false), carries
     * into the next.
     */
    private AlertDialog.Builder builder;
    /**
     * Set true by onCallEstablished and read in onDestroy to decide whether to leave the room;
     * being static, it is shared by every instance and outlives each one.
     */
    public static volatile boolean isCallEstablished ;

    /**
     * The extra keys here must match the ones initData reads back.
     */
    public static Intent getInstance(Context context,String cid, long leftTime, String courseName) {
        Intent intent = new Intent(context, MutilAvChatActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("leftTime", leftTime);
        intent.putExtra("courseName", courseName);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on while the activity is shown. The window feature request must come
        // before setContentView, so these calls precede inflation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Inflated with no parent and kept in root so the same view can be passed to
        // MutilAvChatUI.
        root = LayoutInflater.from(this).inflate(R.layout.activity_mutil_avchat, null);
        setContentView(root);
        setSwipeBackEnable(false);
        // Fills the @BindView fields; it must run before init(), which writes to tv_user_name.
        unbinder = ButterKnife.bind(this);
        init();
    }

    /**
     * 通过getWindow().getDecorView()设置系统UI，状态栏透明
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void init() {
        // From Lollipop on, the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Created before initData so device events arriving after the join have a builder.
        builder = new AlertDialog.Builder(this);
        mutilAvChatUI = new MutilAvChatUI(this, root);
        // Shows the locally stored "nickName" as this user's own name.
        tv_user_name.setText(CaiboSetting.getStringAttr("nickName"));
        // The UI was constructed on the line above, so the branch comes down to initiation(): true
        // goes on to initData, false finishes the activity before any observer is registered or
        // room joined.
        if (mutilAvChatUI != null && (mutilAvChatUI == null || mutilAvChatUI.initiation())) {
            initData();
        } else {
            finish();
        }

    }

    /**
     * Order matters: extras are read first because cid feeds both the join and the user-list
     * request, and the observers are registered before joinRoom so that onJoinedChannel and
     * onUserJoined reach this activity.
     */
    private void initData() {
        uiHandler = new Handler();
        if(getIntent()!=null){
            cid=getIntent().getStringExtra("cid");
            leftTime = getIntent().getLongExtra("leftTime", 60000000L);
            courseName = getIntent().getStringExtra("courseName");
        }
        courseModel = new CourseModel();
        registerNetCallObserver(true);// 注册IM消息、音视频状态及来电监听
        // Skips the join when the UI already reports a video call in progress.
        if(!mutilAvChatUI.isVideoCalling.get()){
            mutilAvChatUI.joinRoom(cid);
        }
        getLittleClassUserList();// 获取房间用户信息
    }
    /**
     * Registers the callback under the OnCommonCallback class before sending the request, then
     * posts function "PlGetValueByType" with cId set to cid.
     */
    private void getLittleClassUserList() {
        if (courseModel == null) {
            courseModel = new CourseModel();
        }
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<MutilUserBean>() {

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络，稍后重试。。。");
            }



            @Override
            public void onSuccess(MutilUserBean model) {
                // On success, stores the teacher's id and name, shows the name, passes both to the
                // UI, adds this user's own account to allUserList and merges the students'
                // imId-to-nickname pairs into the UI's map.
                if (model != null) {
                    teacherImId = model.getTeacherImId();
                    teacherNickName = model.getTeacherNickName();
                    tvTeacherName.setText(teacherNickName);
                    List<MutilUserBean.Student> listBeans =  model.getStudentList();
                    if (mutilAvChatUI!=null){
                        mutilAvChatUI.setTeacherImId(teacherImId);
                        mutilAvChatUI.setTeacherNickName(teacherNickName);
                        mutilAvChatUI.allUserList.add(DemoCache.getAccount());
                        if (listBeans != null && listBeans.size()>0) {
                            // Built locally, then merged with putAll; a repeated imId keeps its
                            // last nickname, e.g. two entries for "s1" named A then B leave "s1"
                            // mapped to B, and keys already in the UI map are overwritten.
                            HashMap<String, String>  userHashMap = new HashMap<>();
                            for (MutilUserBean.Student listBean : listBeans) {
                                userHashMap.put(listBean.getImId(),listBean.getNickName());
                            }
                            mutilAvChatUI.userHashMap.putAll(userHashMap);
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.d("Mutil",errorCode);
                showToast(TextUtils.isEmpty(errorMessage) ? "请检查网络，稍后重试。。。" : errorMessage);
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String,String> map = new HashMap<>();
        map.put("function","PlGetValueByType");
        map.put("cId",cid);
        courseModel.getLittleClassUserList(map);
    }

    /**
     * One switch for all three subscriptions (custom IM messages, AV state on this activity, local
     * phone-call hang-up) keeps them paired: true from initData, false from onDestroy.
     */
    private void registerNetCallObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
        AVChatManager.getInstance().observeAVChatState(this, register);
        PhoneCallStateObserver.getInstance().observeAutoHangUpForLocalPhone(autoHangUpForLocalPhoneObserver, register);
    }

    /**
     * Handles only the first custom-type message in a batch; e.g. for [text, custom A, custom B]
     * only A is acted on. Batches without a custom message return early.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            MutilMessage mutilMessage = null;
            IMMessage netMessage = null;
            for (IMMessage message : messages) {
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    netMessage = message;
                    break;
                }
            }
            if (netMessage != null) {
                if(netMessage.getAttachment()!=null){
                    // Assumes each custom attachment received here is a MutilMessage; any other
                    // attachment type would throw ClassCastException.
                    mutilMessage = (MutilMessage) netMessage.getAttachment();
                }
            }else{
                return;
            }
            if(mutilMessage!=null){
                int type = mutilMessage.getType();
                // Types 4, 6, 7 and any value not listed fall to default and change nothing.
                switch (type){
                    case 0:// 禁言（全体禁音）
                        // Mutes this user's microphone and also records the all-student mute in
                        // the controller; case 1 undoes both.
                        mutilAvChatUI.muteMicrophone(true);// 禁音
                        mutilAvChatUI.avChatController.allStudentMute(true);// 老师对全体的禁音
                        break;
                    case 1://取消禁言（全体解音）
                        mutilAvChatUI.muteMicrophone(false);// 取消禁音
                        mutilAvChatUI.avChatController.allStudentMute(false);
                        break;
                    case 2://该的某个学生视频显示
                        // Switches the UI state to DISPLAY before applying the message's
                        // per-student operation; cases 3 and 8 switch to RTS the same way first.
                        mutilAvChatUI.onCallStateChange(MutilStateEnum.DISPLAY);
                        mutilAvChatUI.setOneStudentOperas(mutilMessage);
                        break;
                    case 3://该的某个学生视频不显示
                        mutilAvChatUI.onCallStateChange(MutilStateEnum.RTS);
                        mutilAvChatUI.startRts(mutilMessage);
                        break;
                    case 5://班级解散
                        mutilAvChatUI.leaveRoomByTeacher();
                        break;
                    case 8://全体该为：视频不显示
                        mutilAvChatUI.onCallStateChange(MutilStateEnum.RTS);
                        mutilAvChatUI.setCloseStudentOperas();
                        break;
                    case 9://老师展示共享结束
                        mutilAvChatUI.teacherCloseShare();
                        break;
                    case 10://老师开启共享展示
                        mutilAvChatUI.teacherOpenShare(mutilMessage);
                        break;
                    case 11://禁言某一个学生和老师切换
                        mutilAvChatUI.muteStudentAndTeacher(mutilMessage);
                        break;
                    case 12://进入全体展示（一对一）
                        mutilAvChatUI.onAllWall();
                        break;
                    case 13://退出全体展示
                        mutilAvChatUI.exitOnAllWall();
                        break;

                    default:
                        break;
                }
            }
            // Deletes the selected message from the chat history, including when its attachment
            // was null or its type unmatched.
            NIMClient.getService(MsgService.class).deleteChattingHistory(netMessage); // 删除收到的呼叫信令
        }
    };
    /**
     * Leaves the room on any event from the local-phone hang-up observer; the Integer value is not
     * inspected.
     */
    Observer<Integer> autoHangUpForLocalPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer integer) {
            ToastUtil.getInstance(MutilAvChatActivity.this).showToast(MutilAvChatActivity.this, "系统来电话了！");
            mutilAvChatUI.onLeaveRoom(cid);
        }
    };

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int i) {
        // The join result code goes to handleWithConnectServerResult, which leaves or closes on
        // anything other than 200.
        handleWithConnectServerResult(code);
    }

    @Override
    public void onLeaveChannel() {
    }

    @Override
    public void onUserJoined(String account) {
        if (!TextUtils.isEmpty(account) && mutilAvChatUI != null) {
            if (TextUtils.equals(account, teacherImId)) {
                ToastUtil.getInstance(this).showToast(this, "老师进入房间了！");
                AVChatManager.getInstance().muteLocalAudio(false);
                mutilAvChatUI.isTeacherExit.set(false);
                if(mutilAvChatUI.avChatController!=null){
                    mutilAvChatUI.avChatController.showUi(false);
                }
                mutilAvChatUI.allUserList.add(account);
                mutilAvChatUI.showTeacherSurfaceView(account);
            } else {
                mutilAvChatUI.addRoomOnLineUser(account);
            }
        }
    }
    @Override
    public void onUserLeave(String account, int event) {
        // Mirrors onUserJoined: the teacher leaving mutes local audio, sets isTeacherExit, shows
        // the controller UI, removes the teacher's video and drops the account from allUserList;
        // other accounts go through removeRoomOnLineUser.
        if (!TextUtils.isEmpty(account) && mutilAvChatUI != null) {
            if (TextUtils.equals(account, teacherImId)) {
                ToastUtil.getInstance(this).showToast(this, "老师离开房间了！");
                AVChatManager.getInstance().muteLocalAudio(true);
                mutilAvChatUI.isTeacherExit.set(true);
                if(mutilAvChatUI.avChatController!=null){
                    mutilAvChatUI.avChatController.showUi(true);
                }
                mutilAvChatUI.removeTeacherSurfaceView();
                mutilAvChatUI.allUserList.remove(account);
            }else{
                mutilAvChatUI.removeRoomOnLineUser(account);
            }
        }
    }
    @Override
    public void onAudioEffectPlayEvent(int id, int event) {

    }

    @Override
    public void onAudioEffectPreload(int id, int event) {

    }

    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long current, long total) {

    }

    @Override
    public void onLiveEvent(int result) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public void onCallEstablished() {
        // Only place in this class where the flag is set; onDestroy depends on it.
        isCallEstablished = true;
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {

    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean merge) {
        return false;
    }

    @Override
    public boolean onVideoFrameFilter(VideoFrame frame, VideoFrame[] frames, VideoFilterParameter parameter) {
        return false;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return false;
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    @Override
    public void onUnsubscribeAudioResult(int code) {

    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {

    }

    @Override
    public void onUnsubscribeVideoResult(String account, int code, int count) {

    }

    @Override
    public void onDisconnectServer(int i) {

    }

    @Override
    public void onPublishVideoResult(int resultCode) {

    }

    @Override
    public void onUnpublishVideoResult(int resultCode) {

    }

    @Override
    public void onRemotePublishVideo(String account, int[] videoTypes) {

    }

    @Override
    public void onRemoteUnpublishVideo(String account) {

    }

    @Override
    public void onTakeSnapshotResult(String account, boolean status, String path) {

    }

    @Override
    public void onAVRecordingCompletion(String account, String path) {

    }

    @Override
    public void onAudioRecordingCompletion(String path) {

    }

    @Override
    public void onAudioRecordingStart(String path) {

    }

    @Override
    public void onFirstVideoFrameRendered(String account) {

    }

    @Override
    public void onSubscribeVideoResult(String account, int code, int value) {

    }

    @Override
    public void onSubscribeAudioResult(int code) {

    }

    @Override
    public void onAVRecordingStart(String account, String path) {

    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> availables, boolean mute) {

    }

    /**
     * 200 does nothing. 101 and any other unlisted code show a toast and leave the room, e.g. 500
     * takes the last branch. 401 and 417 call closeSession with no toast.
     */
    protected void handleWithConnectServerResult(int code) {
        // 处理连接结果
        if (code != 200) {
            if (code == 101) {
                ToastUtil.getInstance(this).showToast(this, "您的网络不佳,请切换网络试试");
                mutilAvChatUI.onLeaveRoom(cid);
            } else if (code == 401) {
                mutilAvChatUI.closeSession();
            } else if (code == 417) {
                mutilAvChatUI.closeSession();
            } else {
                ToastUtil.getInstance(this).showToast(this, "连接服务器错误,请切换网络试试");
                mutilAvChatUI.onLeaveRoom(cid);
            }
        }
    }

    /**
     * 初始化退出popup
     */
    private void initExitPopupWindow() {
        // Builds a full-screen popup from pop_mutil_exit, with one cancel and one confirm image.
        View view = getLayoutInflater().inflate(R.layout.pop_mutil_exit, null);
        // -1 is MATCH_PARENT for both sizes. The true passed for focusable is replaced by
        // setFocusable(false) a few lines later.
        exitPopupWindow = new PopupWindow(view, -1, -1, true);
        exitPopupWindow.setAnimationStyle(R.style.CommonDialogStyle);
        // A background drawable is set so that touches outside the popup can dismiss it.
        exitPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        exitPopupWindow.setFocusable(false);
        exitPopupWindow.setOutsideTouchable(true);
        exitPopupWindow.setContentView(view);
        // Clipping is turned off so the popup may extend past the screen bounds and cover the
        // status bar area.
        exitPopupWindow.setClippingEnabled(false);
        ImageView cancelImage = view.findViewById(R.id.img_mutil_cancel);
        ImageView confirmImage = view.findViewById(R.id.img_mutil_confirm);
        cancelImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (exitPopupWindow != null && exitPopupWindow.isShowing()) {
                    exitPopupWindow.dismiss();
                }
            }
        });
        confirmImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dismisses the popup before leaving the room, so it does not stay attached to a
                // window that is going away.
                if (exitPopupWindow != null && exitPopupWindow.isShowing()) {
                    exitPopupWindow.dismiss();
                }
                mutilAvChatUI.onLeaveRoom(cid);
            }
        });
    }
    @Override
    public void onBackPressed() {
        if (exitPopupWindow == null) {
            initExitPopupWindow();
        }
        // Shown centred over the decor view; the popup is reused, so its listeners are set only
        // once.
        exitPopupWindow.showAsDropDown(getWindow().getDecorView(), 0, 0, Gravity.CENTER);
    }

    @Override
    protected void onDestroy() {
        // Runs unbind, unregistering, handler cleanup and finally the room leave, which happens
        // only when isCallEstablished is true.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        registerNetCallObserver(false);// 取消监听
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if(isCallEstablished){
            if(mutilAvChatUI!=null){
                mutilAvChatUI.onLeaveRoom(cid);
            }
        }
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
        if(code==3005){
            AudioManager audioManager = (AudioManager) MutilAvChatActivity.this.getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            LogUtils.LOGE("通话音量", currentVolume + "==" + maxVolume);
            // Integer division sets the threshold: with a maximum of 7, 7 / 2 = 3, so volumes 0 to
            // 3 trigger the warning and 4 to 7 do not.
            if(currentVolume <= maxVolume / 2){
                if(builder!=null){
                    // Uses the shared builder, so a setCancelable(false) left by an earlier 3002
                    // or 1002 dialog also applies here.
                    builder.setTitle("提示")
                            .setMessage("当前通话音量较小，请您调节音量，以免影响上课质量")
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("", null)
                            .show();
                }
            }
        }
        if(code==3002){
            if(builder!=null){
                // Reports the microphone as in use by another app; pressing the button dismisses
                // the dialog and leaves the room.
                builder.setTitle("无法上课")
                        .setMessage("你的麦克风被其他应用占用，请重启手机恢复。")
                        .setCancelable(false)
                        .setPositiveButton( "知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if(mutilAvChatUI!=null){
                                    mutilAvChatUI.onLeaveRoom(cid);
                                }
                            }
                        })

                        .show();
            }
        }
        if(code==1002){
            if(builder!=null){
                // Same flow as the 3002 dialog, but the text reports the camera as in use.
                builder.setTitle("无法上课")
                        .setMessage("你的摄像头被其他应用占用，请重启手机恢复。")
                        .setCancelable(false)
                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if(mutilAvChatUI!=null){
                                    mutilAvChatUI.onLeaveRoom(cid);
                                }
                            }
                        })
                        .show();
            }
        }
    }
}
