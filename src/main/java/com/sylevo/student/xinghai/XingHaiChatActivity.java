/*
 * Runs a student's screen for a timed multi-user audio/video room. It reads room extras from the
 * launch Intent, fetches room info through CourseModel, hands the ids and room state to
 * XinghaiAvChatUi, then registers chat and call observers and joins the channel. Room state
 * strings drive most branches: the countdown timers and their uiHandler messages move the state
 * from "4" to "5" and finally to "3" or "6", and onUserJoined and onUserLeave use the state to
 * pick which teacher id to watch. Custom room messages are kept in xinghaiMessage and drive the
 * mic request, mic-off and response popups, while updateXinghaiUserState reports the student's own
 * mic state to the server. onDestroy reverses the setup: it removes observers, clears the handler,
 * cancels the timers and leaves the room if a call was established.
 */
package com.sylevo.student.xinghai;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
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
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.ToastUtil;
import com.sylevo.student.videochat.av.DemoCache;
import com.sylevo.student.videochat.avchat.activity.PhoneCallStateObserver;
import com.sylevo.student.xinghai.avchat.XinghaiAvChatUi;
import com.sylevo.student.xinghai.avchat.bean.XinghaiMessage;
import com.sylevo.student.xinghai.avchat.bean.XinghaiRoomInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * Implements AVChatStateObserver so the call SDK reports channel, user and device events straight
 * to this activity once registerNetCallObserver(true) has run. Most of these callbacks are empty;
 * only the join result, user join and leave, call established, disconnect and device events are
 * acted on.
 */
public class XingHaiChatActivity extends BaseActivity implements AVChatStateObserver {
    /**
     * The what codes for uiHandler. START is sent when the start countdown finishes, END when the
     * end countdown finishes, and TIME_MESSAGE_10 on each tick in the last ten seconds, with the
     * seconds left in obj.
     */
    private static final int TIME_MESSAGE_START = 1;
    private static final int TIME_MESSAGE_END = 2;
    private static final int TIME_MESSAGE_10 = 3;

    /**
     * Inflated layout root. It is passed to XinghaiAvChatUi and also searched by uiHandler for the
     * countdown text view.
     */
    private View root;
    private String roomName;
    private String roomId;
    /**
     * Value from the launch Intent that is passed to joinRoom and to every onLeaveRoom call, so it
     * must be set before any of those run.
     */
    private String cid;
    /**
     * startTime, endTime and testEndTime come from the room info and are multiplied by 1000 to
     * become CountDownTimer durations, so they are read as seconds remaining, not as clock times.
     * For example, an endTime of 1800 gives a 1,800,000 ms countdown.
     */
    private long startTime;
    private long endTime;
    private long testEndTime;
    /**
     * The start timer exists only when the room state was "4" at load. uiHandler cancels it on
     * TIME_MESSAGE_START, and onDestroy cancels and clears both timers.
     */
    private MyStartCountDownTime startTimer;
    private MyEndCountDownTime endTimer;
    private XinghaiAvChatUi xinghaiAvChatUi;
    /**
     * Attachment of the latest custom room message, replaced on every custom message received.
     * onUserJoined and onUserLeave read its type to decide which preview layout to add or remove,
     * and the accept button changes its type to 4 in place.
     */
    private XinghaiMessage xinghaiMessage;
    /**
     * Own mic state copied from the student list by checkShowBack. It takes 0, 1 or 2 from the
     * matching studentState and stays unchanged when no entry matches; showBackType picks the exit
     * prompt text from it.
     */
    private volatile int isLianMaiing;
    private PopupWindow lianmaiPopupWindow;
    private PopupWindow closeLianmaiPopupWindow;
    /**
     * Read by onDisconnectServer and onDestroy to decide whether the room still has to be left.
     */
    public static volatile boolean isCallintEstablished;
    private CourseModel courseModel;
    private PopupWindow exitPopupWindow;
    private PopupWindow fiveminutePopupWindow;
    /**
     * Ringtone player for a mic request. playLianMaiAudio creates it, stopMediaPlay stops it, and
     * releaseMediaPlayer releases it and sets it to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Message text view inside exitPopupWindow, assigned when that popup is built.
     * initExitPopupWindow must have run before callers set its text.
     */
    private TextView tv_pop_xinghai_exit;
    private Unbinder unbinder;
    /**
     * One dialog builder, created in init and reused by every dialog that onDeviceEvent shows.
     */
    private AlertDialog.Builder builder;

    /**
     * Builds the launch Intent; the three extra keys must match the ones read in initData.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start it. With SINGLE_TOP, an instance
     * already at the top of the task receives the Intent through onNewIntent instead of a new
     * instance being created.
     */
    public static Intent getInstance(Context context, String name, String roomid, String cid) {
        Intent intent = new Intent(context, XingHaiChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("roomName", name);
        intent.putExtra("roomId", roomid);
        intent.putExtra("cid", cid);
        return intent;

    }

    /**
     * Window features and flags are set before super.onCreate and setContentView, because
     * requestWindowFeature must run before any content is added or Android throws. The screen
     * stays on and is shown full screen for the whole session.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The root is kept in a field so both XinghaiAvChatUi and uiHandler can reach views inside
        // it.
        root = LayoutInflater.from(this).inflate(R.layout.activity_xinghai_lauout, null);
        setContentView(root);
        setSwipeBackEnable(false);
        // ButterKnife binds after setContentView so the views exist. The Unbinder is released in
        // onDestroy.
        unbinder=ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // On Lollipop and later the layout extends under a transparent status bar. Older versions
        // rely only on the fullscreen flag set in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        init();
    }

    private void init() {
        // The builder is created here from the activity Context. onDeviceEvent uses it later
        // without creating its own.
        builder = new AlertDialog.Builder(this);
        // The UI helper gets the activity and the inflated root. It must exist before initData,
        // because the setters and both network callbacks go through it.
        xinghaiAvChatUi = new XinghaiAvChatUi(this, root);
        if (xinghaiAvChatUi == null) {
            finish();
            return;
        }
        initData();
    }

    /**
     * Reads the three extras written by getInstance, shows the room name and starts the room info
     * request. Nothing is fetched when the Intent is null.
     */
    private void initData() {
        if (getIntent() != null) {
            roomName = getIntent().getStringExtra("roomName");
            roomId = getIntent().getStringExtra("roomId");
            cid = getIntent().getStringExtra("cid");
            xinghaiAvChatUi.setRoomName(roomName);
            getXinghaiRoomInfo();
        }
    }


    /**
     * Requests room info for roomId, and on success sets up the whole session. Ids and room state
     * go to the UI helper, observers are registered, the channel is joined, the timers for the
     * room state start, the student list is requested and the five-minute warning is scheduled.
     */
    private void getXinghaiRoomInfo() {
        if (courseModel == null) {
            courseModel = new CourseModel();
        }
        // All three requests in this class register their callback on the shared CourseModel under
        // the same OnCommonCallback key. The request is sent only after the callback is set.
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<XinghaiRoomInfo>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络，稍后重试。。。");
            }

            @Override
            public void onSuccess(XinghaiRoomInfo xinghaiRoomInfo) {
                // A null body does nothing: no observers are registered, no join happens, and no
                // timers or warning are started.
                if (xinghaiRoomInfo != null) {
                    xinghaiAvChatUi.setTestImId(xinghaiRoomInfo.getTestImId());
                    xinghaiAvChatUi.setTeacherImId(xinghaiRoomInfo.getTeacherImId());
                    xinghaiAvChatUi.setRoomState(xinghaiRoomInfo.getRoomState());
                    xinghaiAvChatUi.initiation();
                    // Observers are registered before joinRoom so the join result reaches
                    // onJoinedChannel and room messages reach incomingMessageObserver.
                    registerNetCallObserver(true);
                    // The channel is joined with cid only while the UI helper's isVideoCalling
                    // flag is false.
                    if (!xinghaiAvChatUi.isVideoCalling.get()) {
                        xinghaiAvChatUi.joinRoom(cid);
                    }
                    startTime = xinghaiRoomInfo.getStartTime();
                    endTime = xinghaiRoomInfo.getEndTime();
                    testEndTime = xinghaiRoomInfo.getTestEndTime();
                    // The room state picks the timers and whose student list to fetch. In "4", the
                    // start countdown runs from startTime and the end countdown from endTime, both
                    // starting now, and the list is fetched for testImId. In "1" or "2", only the
                    // end countdown runs, from testEndTime, again with testImId. In "5", it runs
                    // from endTime with teacherImId.
                    if (TextUtils.equals(xinghaiRoomInfo.getRoomState(), "4")) {
                        startTimer = new MyStartCountDownTime(startTime * 1000, 1000);
                        startTimer.start();
                        endTimer = new MyEndCountDownTime(endTime * 1000, 1000);
                        getXinghaiStuList(xinghaiRoomInfo.getTestImId());
                    } else if (TextUtils.equals(xinghaiRoomInfo.getRoomState(), "1")
                            || TextUtils.equals(xinghaiRoomInfo.getRoomState(), "2")) {
                        endTimer = new MyEndCountDownTime(testEndTime * 1000, 1000);
                        getXinghaiStuList(xinghaiRoomInfo.getTestImId());
                    } else if (TextUtils.equals(xinghaiRoomInfo.getRoomState(), "5")) {
                        endTimer = new MyEndCountDownTime(endTime * 1000, 1000);
                        getXinghaiStuList(xinghaiRoomInfo.getTeacherImId());
                    }
                    // endTimer is null here only when the state matched none of the branches
                    // above, and then no end countdown runs.
                    if (endTimer != null) {
                        endTimer.start();
                    }
                    //关闭课程前5分钟的通知
                    if (uiHandler != null) {
                        if (uiHandler != null) {
                            // Schedules the five-minute warning 300,000 ms before endTime in every
                            // state. For endTime 1800, the delay is 1,800,000 - 300,000 =
                            // 1,500,000 ms. Handler treats a negative delay, which happens when
                            // endTime is under 300, as zero, so the warning then shows at once.
                            uiHandler.postDelayed(finishClassRunnable, endTime * 1000 - 300000);
                        }
                    }
                }
            }


            @Override
            public void onError(String errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        // In the request, function selects the server call, roomId names the room and userType is
        // sent as "0".
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetIntoXinghaiRoom");
        map.put("roomId", roomId);
        map.put("userType", "0");
        courseModel.getXingHaiRoomInfo(map);
    }


    /**
     * Fetches the room's student list for the given IM id, which is sent to the server as
     * teacherImId. Callers pass testImId or teacherImId depending on the room state.
     */
    private void getXinghaiStuList(String teacherImId) {
        if (courseModel == null) {
            courseModel = new CourseModel();
        }
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<XinghaiRoomInfo>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络，稍后重试。。。");
            }

            @Override
            public void onSuccess(XinghaiRoomInfo xinghaiRoomInfo) {
                // Only a non-empty list changes anything. An empty or missing list keeps the
                // students the UI helper already holds.
                if (xinghaiRoomInfo != null && xinghaiRoomInfo.getStudentList() != null
                        && xinghaiRoomInfo.getStudentList().size() > 0) {
                    // Each student is stored in the UI helper's map keyed by its student IM id.
                    // Entries from an earlier list are not removed here.
                    for (XinghaiRoomInfo.XinghaiStudent xinghaiStudent : xinghaiRoomInfo.getStudentList()) {
                        xinghaiAvChatUi.xinghaiStudentHashMap.put(xinghaiStudent.getStudentImId(), xinghaiStudent);
                    }
                    // The list is cleared and refilled so it matches the latest response in server
                    // order. checkShowBack reads it to find this student's own state.
                    if (xinghaiAvChatUi.xinghaiStudentList.size() > 0) {
                        xinghaiAvChatUi.xinghaiStudentList.clear();
                    }
                    xinghaiAvChatUi.xinghaiStudentList.addAll(xinghaiRoomInfo.getStudentList());
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetXinghaiStuList");
        map.put("roomId", roomId);
        // The id passed by the caller goes under the teacherImId key, whichever teacher id it is.
        map.put("teacherImId", teacherImId);
        courseModel.getXinghaiStuList(map);
    }


    /**
     * 更新用户状态
     *
     * @param state 1举手2下麦
     */
    public void updateXinghaiUserState(String teacherImId, String state) {
        // Reports this student's mic state to the server: "1" after accepting a mic request and
        // "2" after a mic-off message. The student id is the stored "imId" setting, and the
        // success result is ignored.
        if (courseModel == null) {
            courseModel = new CourseModel();
        }
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<Object>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络，稍后重试。。。");
            }

            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetOrUpdateXinghaiUserState");
        map.put("roomId", roomId);
        map.put("studentImId", CaiboSetting.getStringAttr("imId"));
        map.put("state", state);
        map.put("teacherImId", teacherImId);
        courseModel.updateXinghaiUserState(map);
    }


    /**
     * 网络通话相关观察者注册
     */

    private void registerNetCallObserver(boolean register) {
        // Adds every observer when register is true and removes them when it is false. The same
        // instances must be passed both times, which is why they are fields. It is called with
        // true after room info loads and with false in onDestroy.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
        AVChatManager.getInstance().observeAVChatState(this, register);
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, register);// 监听对方的响应（接听，拒绝，忙）
        AVChatManager.getInstance().observeControlNotification(callControlObserver, register);// 呼叫或应答过程中，观察是否有通道控制类型的通知
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);// 监听对方挂断/取消通知
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, register);// 接听后，音视频server的ack通知
        // Also watches local phone calls, which end the session through
        // autoHangUpForLocalPhoneObserver.
        PhoneCallStateObserver.getInstance().observeAutoHangUpForLocalPhone(autoHangUpForLocalPhoneObserver, register);
    }

    /**
     * Reports the join result code. All handling, including leaving on failure, happens in
     * handleWithConnectServerResult.
     */
    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int i2) {
        handleWithConnectServerResult(code);

    }

    /**
     * Only sets the shared static flag. onDisconnectServer and onDestroy leave the room only after
     * this has run.
     */
    @Override
    public void onCallEstablished() {
        isCallintEstablished = true;
    }

    @Override
    public void onLeaveChannel() {

    }

    /**
     * Runs for each remote user who joins. The user is always added to the online list. The room
     * state then picks the id to watch, testImId in states "1", "2" and "4" or teacherImId in "5",
     * and only a join by that id changes the layout. Message types 2 and 4 put that teacher in the
     * teacher preview, type 3 or no message yet puts them in the big preview, and type 1 changes
     * nothing.
     */
    @Override
    public void onUserJoined(String account) {
        if (xinghaiAvChatUi != null) {
            xinghaiAvChatUi.addRoomOnLineUser(account);
            if (TextUtils.equals(xinghaiAvChatUi.getRoomState(), "1")
                    || TextUtils.equals(xinghaiAvChatUi.getRoomState(), "2")
                    || TextUtils.equals(xinghaiAvChatUi.getRoomState(), "4")) {
                //代表秀人还没开班
                if (xinghaiMessage != null) {
                    // Types 2 and 4 both use the small teacher preview, so the teacher stays small
                    // while a mic request is pending or accepted.
                    if (xinghaiMessage.getType() == 2) {
                        //老师点击了强麦
                        if (TextUtils.equals(account, xinghaiAvChatUi.getTestImId())) {
                            if (xinghaiAvChatUi.chatSurface != null) {
                                ToastUtil.getInstance(this).showToast(this, "助手老师进入了房间");
                                xinghaiAvChatUi.chatSurface.addTeacherPreViewLayout(xinghaiAvChatUi.getTestImId());
                            }
                        }
                    } else if (xinghaiMessage.getType() == 3) {
                        //老师结束了强麦
                        if (TextUtils.equals(account, xinghaiAvChatUi.getTestImId())) {
                            if (xinghaiAvChatUi.chatSurface != null) {
                                ToastUtil.getInstance(this).showToast(this, "助手老师进入了房间");
                                xinghaiAvChatUi.chatSurface.addBigPreViewLayout(xinghaiAvChatUi.getTestImId());
                            }
                        }
                    } else if (xinghaiMessage.getType() == 4) {
                        //代表学生被老师点了麦可以开麦
                        if (TextUtils.equals(xinghaiMessage.getStudentAccount(), DemoCache.getAccount())) {
                            // When the last message was an accepted request naming this account, a
                            // reply is sent on every join, whoever joined, with that user's
                            // account passed along.
                            xinghaiAvChatUi.studentSendOneLianMaiMessage(account);  //发信号响应弹框
                        }
                        if (TextUtils.equals(account, xinghaiAvChatUi.getTestImId())) {
                            if (xinghaiAvChatUi.chatSurface != null) {
                                ToastUtil.getInstance(this).showToast(this, "助手老师进入了房间");
                                xinghaiAvChatUi.chatSurface.addTeacherPreViewLayout(xinghaiAvChatUi.getTestImId());
                            }
                        }
                    }
                } else {
                    //还没有收到连麦相关的消息
                    if (TextUtils.equals(account, xinghaiAvChatUi.getTestImId())) {
                        if (xinghaiAvChatUi.chatSurface != null) {
                            ToastUtil.getInstance(this).showToast(this, "助手老师进入了房间");
                            xinghaiAvChatUi.chatSurface.addBigPreViewLayout(xinghaiAvChatUi.getTestImId());
                        }
                    }
                }
            } else if (TextUtils.equals(xinghaiAvChatUi.getRoomState(), "5")) {
                //代表秀人已开班
                if (xinghaiMessage != null) {
                    // Same branches as for the earlier states, but the watched id is teacherImId
                    // and the toast text differs.
                    if (xinghaiMessage.getType() == 2) {
                        //老师发出举手强麦
                        if (TextUtils.equals(account, xinghaiAvChatUi.getTeacherImId())) {
                            if (xinghaiAvChatUi.chatSurface != null) {
                                ToastUtil.getInstance(this).showToast(this, "评委老师进入了房间");
                                xinghaiAvChatUi.chatSurface.addTeacherPreViewLayout(xinghaiAvChatUi.getTeacherImId());
                            }
                        }
                    } else if (xinghaiMessage.getType() == 3) {
                        //老师结束了强麦
                        if (TextUtils.equals(account, xinghaiAvChatUi.getTeacherImId())) {
                            if (xinghaiAvChatUi.chatSurface != null) {
                                ToastUtil.getInstance(this).showToast(this, "评委老师进入了房间");
                                xinghaiAvChatUi.chatSurface.addBigPreViewLayout(xinghaiAvChatUi.getTeacherImId());
                            }
                        }
                    } else if (xinghaiMessage.getType() == 4) {
                        //代表学生被老师点了麦可以开麦
                        if (TextUtils.equals(xinghaiMessage.getStudentAccount(), DemoCache.getAccount())) {
                            xinghaiAvChatUi.studentSendOneLianMaiMessage(account);
                        }
                        if (TextUtils.equals(account, xinghaiAvChatUi.getTeacherImId())) {
                            if (xinghaiAvChatUi.chatSurface != null) {
                                ToastUtil.getInstance(this).showToast(this, "评委老师进入了房间");
                                xinghaiAvChatUi.chatSurface.addTeacherPreViewLayout(xinghaiAvChatUi.getTeacherImId());
                            }
                        }
                    }
                } else {
                    //还没有收到连麦相关的消息
                    if (TextUtils.equals(account, xinghaiAvChatUi.getTeacherImId())) {
                        if (xinghaiAvChatUi.chatSurface != null) {
                            ToastUtil.getInstance(this).showToast(this, "评委老师进入了房间");
                            xinghaiAvChatUi.chatSurface.addBigPreViewLayout(xinghaiAvChatUi.getTeacherImId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Reverses onUserJoined for the teacher id watched in the current state. Message types 2 and 4
     * remove the teacher preview, type 3 or no message removes the big preview, and type 1 removes
     * neither. Every leaving account is then removed from the online list, after any layout
     * change.
     */
    @Override
    public void onUserLeave(String account, int event) {
        if (xinghaiAvChatUi != null) {
            if (TextUtils.equals(xinghaiAvChatUi.getRoomState(), "1")
                    || TextUtils.equals(xinghaiAvChatUi.getRoomState(), "2")
                    || TextUtils.equals(xinghaiAvChatUi.getRoomState(), "4")) {
                //代表秀人还没开班
                if (TextUtils.equals(account, xinghaiAvChatUi.getTestImId())) {
                    ToastUtil.getInstance(this).showToast(this, "助手老师离开了房间");
                    if (xinghaiMessage != null) {
                        if (xinghaiMessage.getType() == 2 || xinghaiMessage.getType() == 4) {
                            xinghaiAvChatUi.chatSurface.removeTeacherPreviewLayout();
                        } else if (xinghaiMessage.getType() == 3) {
                            xinghaiAvChatUi.chatSurface.removeBigPreViewLayout();
                        }
                    } else {
                        xinghaiAvChatUi.chatSurface.removeBigPreViewLayout();
                    }
                }
            } else if (TextUtils.equals(xinghaiAvChatUi.getRoomState(), "5")) {
                //代表秀人已开班
                if (TextUtils.equals(account, xinghaiAvChatUi.getTeacherImId())) {
                    ToastUtil.getInstance(this).showToast(this, "评委离开了房间");
                    if (xinghaiMessage != null) {
                        if (xinghaiMessage.getType() == 2 || xinghaiMessage.getType() == 4) {
                            xinghaiAvChatUi.chatSurface.removeTeacherPreviewLayout();
                        } else if (xinghaiMessage.getType() == 3) {
                            xinghaiAvChatUi.chatSurface.removeBigPreViewLayout();
                        }
                    } else {
                        xinghaiAvChatUi.chatSurface.removeBigPreViewLayout();
                    }
                }
            }
            xinghaiAvChatUi.removeRoomOnLineUser(account);
        }
    }

    @Override
    public void onProtocolIncompatible(int i) {

    }

    @Override
    public void onDisconnectServer(int i) {
        // isCallintEstablished is static, so it is shared across instances. It is set by
        // onCallEstablished in this class and cleared in onDestroy.
        if (isCallintEstablished) {
            // A disconnect before the call was established does not leave the room here.
            xinghaiAvChatUi.onLeaveRoom(cid);
        }
    }

    @Override
    public void onNetworkQuality(String s, int i, AVChatNetworkStats avChatNetworkStats) {
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
    }

    @Override
    public void onFirstVideoFrameRendered(String s) {
    }

    /**
     * Both video frame filter overloads and the audio filter return false without touching the
     * frame.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean b) {
        return false;
    }

    @Override
    public boolean onVideoFrameFilter(VideoFrame frame, VideoFrame[] out, VideoFilterParameter filterParameter) {
        return false;
    }

    @Override
    public void onVideoFpsReported(String s, int i) {
    }

    @Override
    public void onVideoFrameResolutionChanged(String s, int i, int i2, int i3) {

    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> set, boolean b) {

    }

    /**
     * Handles three device codes from the call SDK. 3005 triggers a volume check. 3002 and 1002
     * show a dialog that cannot be cancelled, and its button leaves the room; the dialog text ties
     * 3002 to the microphone and 1002 to the camera. All other codes are ignored.
     */
    @Override
    public void onDeviceEvent(int code, String desc) {
        if (code == 3005) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            int now = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            // Prompts when the voice-call volume is at or below half its maximum, using integer
            // division. With a maximum of 7, half is 3, so a volume of 3 prompts and a volume of 4
            // does not.
            if (now <= max / 2) {
                if (builder != null) {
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
        // These are separate ifs rather than else-ifs, but a single code can match only one of
        // them.
        if (code == 3002) {
            builder.setTitle("无法上课")
                    .setMessage("你的麦克风被其他应用占用，请重启手机恢复。")
                    .setCancelable(false)
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (xinghaiAvChatUi != null) {
                                xinghaiAvChatUi.onLeaveRoom(cid);
                            }
                        }
                    })
                    .setNegativeButton("", null)
                    .show();
        }
        if (code == 1002) {
            builder.setTitle("无法上课")
                    .setMessage("你的摄像头被其他应用占用，请重启手机恢复。")
                    .setCancelable(false)
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (xinghaiAvChatUi != null) {
                                xinghaiAvChatUi.onLeaveRoom(cid);
                            }
                        }
                    })
                    .setNegativeButton("", null)
                    .show();
        }
    }

    @Override
    public void onTakeSnapshotResult(String s, boolean b, String s1) {
    }

    @Override
    public void onConnectionTypeChanged(int i) {
    }

    @Override
    public void onAVRecordingCompletion(String s, String s1) {
    }

    @Override
    public void onAudioRecordingCompletion(String s) {
    }

    @Override
    public void onLowStorageSpaceWarning(long l) {
    }

    @Override
    public void onLiveEvent(int event) {
    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {
    }

    /**
     * Created as a field, so it is bound to the main thread's Looper that builds the activity. The
     * timers post to it, and it makes all UI changes for them. onDestroy clears its queue and sets
     * it to null, and the timer callbacks check for null before sending.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // When the start countdown finishes, the ten-second counter is hidden and the room
                // switches to state "5". The controller and surface UI are shown, and both preview
                // layouts are cleared, so previews shown before the start are dropped.
                case TIME_MESSAGE_START:
                    startTimer.cancel();
                    root.findViewById(R.id.tv_count_down_10).clearAnimation();
                    root.findViewById(R.id.tv_count_down_10).setVisibility(View.GONE);
                    ToastUtil.getInstance(XingHaiChatActivity.this).showLongToast(XingHaiChatActivity.this, "比赛正式开始");
                    if (xinghaiAvChatUi != null) {
                        xinghaiAvChatUi.setRoomState("5");
                        if (xinghaiAvChatUi.chatController != null) {
                            xinghaiAvChatUi.chatController.showUI();
                        }
                        if (xinghaiAvChatUi.chatSurface != null) {
                            xinghaiAvChatUi.chatSurface.showUI();
                            xinghaiAvChatUi.chatSurface.removeBigPreViewLayout();
                            xinghaiAvChatUi.chatSurface.removeTeacherPreviewLayout();
                        }
                    }
                    break;
                // When the end countdown finishes, a room in state "1" or "2" moves to "3" and any
                // other state moves to "6". Either way the room is left with cid and the end timer
                // is cancelled. States "3" and "6" later make onBackPressed use the end-of-match
                // exit prompt.
                case TIME_MESSAGE_END:
                    root.findViewById(R.id.tv_count_down_10).clearAnimation();
                    if (TextUtils.equals(xinghaiAvChatUi.getRoomState(), "1")
                            || TextUtils.equals(xinghaiAvChatUi.getRoomState(), "2")) {
                        ToastUtil.getInstance(XingHaiChatActivity.this).showLongToast(XingHaiChatActivity.this, "测试时间到了");
                        xinghaiAvChatUi.setRoomState("3");
                    } else {
                        ToastUtil.getInstance(XingHaiChatActivity.this).showLongToast(XingHaiChatActivity.this, "比赛结束了");
                        xinghaiAvChatUi.setRoomState("6");
                    }
                    xinghaiAvChatUi.onLeaveRoom(cid);
                    endTimer.cancel();
                    break;
                // On a last-ten-seconds tick, the counter is shown and its animation is cleared
                // first so it restarts from the beginning. Its text is set to the seconds in obj,
                // so 7 becomes "7".
                case TIME_MESSAGE_10:
                    root.findViewById(R.id.tv_count_down_10).setVisibility(View.VISIBLE);
                    root.findViewById(R.id.tv_count_down_10).clearAnimation();
                    root.findViewById(R.id.tv_count_down_10).startAnimation(AnimationUtils.
                            loadAnimation(XingHaiChatActivity.this, R.anim.animation_xinghai_count_down_10));
                    if (msg.obj != null) {
                        ((TextView) root.findViewById(R.id.tv_count_down_10)).setText(msg.obj + "");
                    }
                    break;
            }
        }
    };


    /**
     * 开始时间倒计时
     */
    private class MyStartCountDownTime extends CountDownTimer {
        public MyStartCountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Sends TIME_MESSAGE_10 only in the last ten seconds. min is the total number of minutes,
         * not the remainder after hours, and s is the seconds left after those minutes. At 8,500
         * ms, day, hour and min are 0 and s is 8, so 8 is sent. At 70,000 ms, min is 1 and nothing
         * is sent.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            long day = millisUntilFinished / (24 * 60 * 60 * 1000);
            long hour = (millisUntilFinished - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
            long min = ((millisUntilFinished / (60 * 1000)));
            long s = (millisUntilFinished - min * 60 * 1000) / 1000;
            if (day > 0 || hour > 0 || min > 0 || s < 0 || s > 10) {
                return;
            }
            if (uiHandler != null) {
                Message message = Message.obtain();
                message.what = TIME_MESSAGE_10;
                message.obj = s;
                uiHandler.sendMessage(message);
            }
        }

        /**
         * When the countdown ends, uiHandler switches the room to state "5". The null check skips
         * this after onDestroy has cleared the handler.
         */
        @Override
        public void onFinish() {
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(TIME_MESSAGE_START);
            }
        }
    }

    /**
     * 结束时间倒计时
     */
    private class MyEndCountDownTime extends CountDownTimer {
        public MyEndCountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Splits the remaining time into days, hours, minutes and seconds, each taken from what is
         * left after the larger units. It sends TIME_MESSAGE_10 only when days, hours and minutes
         * are all zero and s is 0 to 10. For 3,725,000 ms that gives 0 days, 1 hour, 2 minutes and
         * 5 seconds, so nothing is sent. For 9,400 ms, s is 9 and 9 is sent.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            long day = millisUntilFinished / (24 * 60 * 60 * 1000);
            long hour = (millisUntilFinished - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
            long min = (millisUntilFinished - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);
            long s = (millisUntilFinished - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000) / 1000;
            if (day <= 0 && hour <= 0 && min <= 0) {
                if (xinghaiAvChatUi != null) {
                    if (s >= 0 && s <= 10) {
                        if (uiHandler != null) {
                            Message message = Message.obtain();
                            message.what = TIME_MESSAGE_10;
                            message.obj = s;
                            uiHandler.sendMessage(message);
                        }
                    }
                }
            }
        }

        /**
         * Finishing triggers TIME_MESSAGE_END, which changes the room state and leaves the room.
         */
        @Override
        public void onFinish() {
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(TIME_MESSAGE_END);
            }
        }
    }


    /**
     * Maps the join result code. 200 does nothing. 101 shows a poor-network toast and leaves. 401
     * and 417 call closeSession instead of leaving. Any other code shows a server-error toast and
     * leaves with cid.
     */
    protected void handleWithConnectServerResult(int errorCode) {
        if (errorCode == 200) {
        } else if (errorCode == 101) {
            ToastUtil.getInstance(this).showToast(this, "您的网络不佳,请切换网络试试");
            xinghaiAvChatUi.onLeaveRoom(cid);
        } else if (errorCode == 401) {
            xinghaiAvChatUi.closeSession();
        } else if (errorCode == 417) {
            xinghaiAvChatUi.closeSession();
        } else {
            ToastUtil.getInstance(this).showToast(this, "连接服务器错误,请切换网络试试");
            xinghaiAvChatUi.onLeaveRoom(cid);
        }
    }

    /**
     * 开始播放音频
     */
    private void playLianMaiAudio() {
        // The previous player is released before a new one is created. Playback starts once the
        // listeners are set and loops until stopMediaPlay or onDestroy.
        releaseMediaPlayer();
        // MediaPlayer.create returns a player that is already prepared, so the start call at the
        // end is what begins playback.
        mediaPlayer = MediaPlayer.create(this, R.raw.xinghai_call);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });
        mediaPlayer.start();
    }


    /**
     * 停止铃声
     */
    private void stopMediaPlay() {
        // This only stops playback. The player is kept until releaseMediaPlayer runs.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * 回收铃声资源
     */
    private void releaseMediaPlayer() {
        // Setting the field to null after release means a second call does nothing, so
        // playLianMaiAudio and onDestroy can both call it at any time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * 连麦弹窗初始化
     */
    private void initLianMaiPopupWindow() {
        // Builds the full-screen mic request popup once. incomingMessageObserver reuses it for
        // later requests.
        View contentView = getLayoutInflater().inflate(R.layout.pop_xinghai_lianmai_layout, null);
        lianmaiPopupWindow = new PopupWindow(contentView, MATCH_PARENT, MATCH_PARENT, true);
        lianmaiPopupWindow.setAnimationStyle(R.style.CommonDialogStyle);
        lianmaiPopupWindow.setBackgroundDrawable(null);
        // Not focusable and not touchable outside. In this class it is dismissed by its accept
        // button or by a type 3 message naming this student.
        lianmaiPopupWindow.setFocusable(false);
        lianmaiPopupWindow.setOutsideTouchable(false);
        lianmaiPopupWindow.setContentView(contentView);
        ((TextView) contentView.findViewById(R.id.pop_xinghai_accept))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On accept, the popup closes and the ringtone stops. The stored message
                        // is marked type 4 so later join and leave events treat the request as
                        // accepted, and the SDK role is set to 0. The UI helper then shows this
                        // student and sends the acceptance, and the server is told state "1".
                        if (lianmaiPopupWindow != null && lianmaiPopupWindow.isShowing()) {
                            lianmaiPopupWindow.dismiss();
                        }
                        stopMediaPlay();
                        xinghaiMessage.setType(4);
                        // 多人模式下切换为可发言角色
                        AVChatManager.getInstance()
                                .setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
                        if (xinghaiAvChatUi != null) {
                            xinghaiAvChatUi.showStudentLianMai(xinghaiMessage);
                            xinghaiAvChatUi.studentSendLianMaiMessage();
                            updateXinghaiUserState(xinghaiMessage.getTeacherAccount(), "1");
                        }
                    }
                }
                );
        // Any dismissal, by button or by code, stops the ringtone.
        lianmaiPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stopMediaPlay();
            }
        });

    }


    /**
     * 下麦弹窗初始化
     */
    private void initCloseLiamaiPopupWindow() {
        // Builds the popup shown after this student is taken off mic. Its "no" button closes it
        // and leaves the room, and its "yes" button only closes it. Either way, the dismiss
        // listener sets the role back to 1.
        View contentView = getLayoutInflater().inflate(R.layout.pop_xinghai_close_lianmai_layout, null);
        closeLianmaiPopupWindow = new PopupWindow(contentView, MATCH_PARENT, MATCH_PARENT, true);
        closeLianmaiPopupWindow.setAnimationStyle(R.style.CommonDialogStyle);
        closeLianmaiPopupWindow.setBackgroundDrawable(null);
        closeLianmaiPopupWindow.setFocusable(false);
        closeLianmaiPopupWindow.setOutsideTouchable(false);
        closeLianmaiPopupWindow.setContentView(contentView);
        ((TextView) contentView.findViewById(R.id.pop_xinghai_no))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (closeLianmaiPopupWindow != null && closeLianmaiPopupWindow.isShowing()) {
                            closeLianmaiPopupWindow.dismiss();
                        }
                        xinghaiAvChatUi.onLeaveRoom(cid);
                    }
                });
        ((TextView) contentView.findViewById(R.id.pop_xinghai_yes)).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (closeLianmaiPopupWindow != null && closeLianmaiPopupWindow.isShowing()) {
                            closeLianmaiPopupWindow.dismiss();
                        }
                    }
                }
                );
        closeLianmaiPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 多人模式下切换为观众角色
                AVChatManager.getInstance()
                        .setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 1);
            }
        });

    }

    /**
     * 返回按钮弹窗初始化
     */
    private void initExitPopupWindow() {
        // Builds the exit prompt sized to its content. Its text view is kept in
        // tv_pop_xinghai_exit so showBackdialog and showBackType can change the wording before
        // showing it. The yes button leaves the room, and the no button only closes the prompt.
        View contentView = getLayoutInflater()
                .inflate(R.layout.pop_xinghai_exit_layout, null);
        exitPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        exitPopupWindow.setAnimationStyle(R.style.CommonDialogStyle);
        exitPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        exitPopupWindow.setFocusable(false);
        exitPopupWindow.setOutsideTouchable(false);
        exitPopupWindow.setContentView(contentView);
        tv_pop_xinghai_exit = contentView.findViewById(R.id.tv_pop_xinghai_exit);
        ((TextView) contentView.findViewById(R.id.pop_xinghai_no))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (exitPopupWindow != null && exitPopupWindow.isShowing()) {
                            exitPopupWindow.dismiss();
                        }
                        //Still attend the class
                    }
                });
        ((TextView) contentView.findViewById(R.id.pop_xinghai_yes)).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (exitPopupWindow != null && exitPopupWindow.isShowing()) {
                            exitPopupWindow.dismiss();
                        }
                        if (xinghaiAvChatUi != null) {
                            xinghaiAvChatUi.onLeaveRoom(cid);
                        }
                    }
                }
                );
    }

    /**
     * Shows the five-minute warning and is posted from getXinghaiRoomInfo. The popup is built on
     * first use and shown after a further 500 ms posted to uiHandler. Both pending posts are
     * dropped when onDestroy clears the handler queue.
     */
    Runnable finishClassRunnable = new Runnable() {
        @Override
        public void run() {
            if (fiveminutePopupWindow == null) {
                initFiveMinutePopupWindow();
            }
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fiveminutePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }, 500);
        }
    };


    /**
     * 展示返回dialog
     */
    private void showBackdialog() {
        // Exit prompt used once the room is in state "3" or "6". The popup is built on first use,
        // and its text is set each time it is shown.
        if (exitPopupWindow == null) {
            initExitPopupWindow();
        }
        tv_pop_xinghai_exit.setText("是否结束比赛？");
        exitPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 5分钟结束比赛提示
     */
    private void initFiveMinutePopupWindow() {
        // Full-screen warning popup that is not clipped to the screen. It closes when its root
        // frame is tapped or on an outside touch.
        View contentView = getLayoutInflater()
                .inflate(R.layout.pop_finish_class_5munite_layout, null);
        fiveminutePopupWindow = new PopupWindow(contentView, MATCH_PARENT, MATCH_PARENT, true);
        fiveminutePopupWindow.setAnimationStyle(R.style.CommonDialogStyle);
        fiveminutePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        fiveminutePopupWindow.setFocusable(false);
        fiveminutePopupWindow.setOutsideTouchable(true);
        fiveminutePopupWindow.setContentView(contentView);
        fiveminutePopupWindow.setClippingEnabled(false);
        ((TextView) contentView.findViewById(R.id.tv_content)).setText("还有5分钟就要比赛结束了，请做好准备");
        ((FrameLayout) contentView.findViewById(R.id.pop_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fiveminutePopupWindow.dismiss();
            }
        });
    }


    /**
     * 根据自己的连麦状态决定退出提示
     */
    private void checkShowBack() {
        // Finds this student's own entry in the student list by the DemoCache account and copies
        // its state into isLianMaiing. Only the first match is used. A missing entry or an unknown
        // state keeps the previous value, which starts at 0.
        for (int i = 0; i < xinghaiAvChatUi.xinghaiStudentList.size(); i++) {
            if (TextUtils.equals(xinghaiAvChatUi.xinghaiStudentList.get(i).getStudentImId(),
                    DemoCache.getAccount())) {
                if (TextUtils.equals(xinghaiAvChatUi.xinghaiStudentList.get(i).getStudentState(), "0")) {
                    isLianMaiing = 0;
                } else if (TextUtils.equals(xinghaiAvChatUi.xinghaiStudentList.get(i).getStudentState(), "1")) {
                    isLianMaiing = 1;
                } else if (TextUtils.equals(xinghaiAvChatUi.xinghaiStudentList.get(i).getStudentState(), "2")) {
                    isLianMaiing = 2;
                }
                break;
            }
        }
        // The prompt is shown after the lookup whether or not an entry was found.
        showBackType();
    }

    /**
     * Shows the exit prompt with wording chosen by isLianMaiing: 0 and 2 share one text, and 1 has
     * its own. checkShowBack only ever sets 0, 1 or 2, so the default branch, which shows nothing,
     * is not reached from there.
     */
    private void showBackType() {
        switch (isLianMaiing) {
            case 0:
                if (exitPopupWindow == null) {
                    initExitPopupWindow();
                }
                tv_pop_xinghai_exit.setText("比赛还没有结束，是否退出？");
                exitPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 1:
                if (exitPopupWindow == null) {
                    initExitPopupWindow();
                }
                tv_pop_xinghai_exit.setText("比赛中是否退出比赛？");
                exitPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 2:
                if (exitPopupWindow == null) {
                    initExitPopupWindow();
                }
                tv_pop_xinghai_exit.setText("比赛还没有结束，是否退出？");
                exitPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }

    }

    /**
     * While the UI helper exists, back never finishes the activity; it only shows an exit prompt,
     * and leaving goes through that prompt's yes button. States "3" and "6" get the end-of-match
     * prompt, and every other state gets a prompt based on the student's own state.
     */
    @Override
    public void onBackPressed() {
        if (xinghaiAvChatUi != null) {
            if (TextUtils.equals(xinghaiAvChatUi.getRoomState(), "3")
                    || TextUtils.equals(xinghaiAvChatUi.getRoomState(), "6")) {
                showBackdialog();
            } else {
                checkShowBack();
            }
        } else {
            finish();
        }
    }

    /**
     * 接收房间的自定义消息
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // A null or empty batch is ignored.
            if (messages == null || messages.isEmpty()) {
                return;
            }
            // Only the first custom message in a batch is handled. Any later custom messages in
            // the same batch are skipped.
            IMMessage msg = null;
            for (IMMessage message : messages) {
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    msg = message;
                    break;
                }
            }
            if (msg != null) {
                // The attachment is cast to XinghaiMessage and stored in the field even for types
                // not handled below, so it changes what onUserJoined and onUserLeave see. A null
                // attachment clears the field.
                xinghaiMessage = (XinghaiMessage) msg.getAttachment();
                if (xinghaiMessage != null && xinghaiAvChatUi != null) {
                    // Type 1 passes the room closure to the UI helper. Type 2 rings and shows the
                    // request popup. Type 3 removes the named student; when that student is this
                    // one, it also closes the request popup, stops the ring, switches to role 1,
                    // shows the mic-off popup and reports state "2". Type 4 shows the named
                    // student, and other types do nothing.
                    switch (xinghaiMessage.getType()) {
                        case 1:
                            //老师关闭了房间(评委关闭了房间)
                            ToastUtil.getInstance(XingHaiChatActivity.this).showToast(XingHaiChatActivity.this, "老师关闭了房间！");
                            xinghaiAvChatUi.OnTeacherCloseRoom();
                            break;
                        case 2:
                            //连麦请求
                            playLianMaiAudio();
                            // An open mic-off popup is closed before the request popup appears.
                            // Its dismiss listener sets the role to 1 as it closes.
                            if (closeLianmaiPopupWindow != null
                                    && closeLianmaiPopupWindow.isShowing()) {
                                closeLianmaiPopupWindow.dismiss();
                            }
                            if (lianmaiPopupWindow == null) {
                                initLianMaiPopupWindow();
                            }
                            lianmaiPopupWindow
                                    .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            break;
                        case 3:
                            //下麦
                            xinghaiMessage.setType(3);
                            xinghaiAvChatUi.removeStudentLianMai(xinghaiMessage);
                            if (TextUtils.equals(xinghaiMessage.getStudentAccount(),
                                    DemoCache.getAccount())) {
                                if (lianmaiPopupWindow != null
                                        && lianmaiPopupWindow.isShowing()) {
                                    lianmaiPopupWindow.dismiss();
                                }
                                stopMediaPlay();
                                // 多人模式下切换为观众角色
                                AVChatManager.getInstance()
                                        .setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 1);
                                if (closeLianmaiPopupWindow == null) {
                                    initCloseLiamaiPopupWindow();
                                }
                                closeLianmaiPopupWindow
                                        .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                //下麦了
                                updateXinghaiUserState(xinghaiMessage.getTeacherAccount(), "2");
                            }
                            break;
                        case 4:
                            //学生连麦的响应
                            xinghaiAvChatUi.showStudentLianMai(xinghaiMessage);
                            break;
                    }
                }
                // The handled custom message is deleted through MsgService.deleteChattingHistory
                // after processing, even when its type was not recognised. Non-custom messages in
                // the batch are not deleted.
                NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
            }
        }
    };


    @Override
    public void onAVRecordingStart(String account, String url) {

    }

    /**
     * 音频录制已开始
     *
     * @param filePath 录制的音频文件路径
     */
    @Override
    public void onAudioRecordingStart(String filePath) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> map, int volume) {

    }

    /**
     * 音频混音任务结束回调
     *
     * @param event 结束的事件
     */
    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long current, long duration) {

    }

    @Override
    public void onAudioEffectPreload(int effectId, int error) {

    }

    @Override
    public void onAudioEffectPlayEvent(int effectId, int event) {

    }

    @Override
    public void onPublishVideoResult(int state) {
    }

    @Override
    public void onUnpublishVideoResult(int i) {

    }

    @Override
    public void onRemotePublishVideo(String s, int[] recordIds) {
    }

    @Override
    public void onRemoteUnpublishVideo(String s) {
    }

    @Override
    public void onSubscribeVideoResult(String s, int i, int i1) {
    }

    @Override
    public void onUnsubscribeVideoResult(String s, int i, int i1) {

    }

    @Override
    public void onSubscribeAudioResult(int state) {

    }

    @Override
    public void onUnsubscribeAudioResult(int i) {

    }

    /**
     * The observers below are fields so registerNetCallObserver can add and remove the same
     * instances. This one checks the callee reply but takes no action in either branch.
     */
    Observer<AVChatCalleeAckEvent> callAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY
                    || ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
            }
        }
    };

    // 监听对方控制（音视频模式切换通知）
    Observer<AVChatControlEvent> callControlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent netCallControlNotification) {
        }
    };

    /**
     * 对方挂断的回调
     */
    Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent info) {
        }
    };

    /**
     * 接听后，音视频服务器的回调
     */
    Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        // Reads the answering side's client type; cases 4 and 16 and all other values take no
        // action.
        @Override
        public void onEvent(AVChatOnlineAckEvent ackInfo) {
            int client = ackInfo.getClientType();
            switch (client) {
                case 4:
                case 16:
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 音视频互斥被叫方的响应
     */
    Observer<Integer> autoHangUpForLocalPhoneObserver = new Observer<Integer>() {
        // Any event from PhoneCallStateObserver leaves the room; the integer value is ignored.
        @Override
        public void onEvent(Integer integer) {
            xinghaiAvChatUi.onLeaveRoom(cid);
        }
    };


    @Override
    protected void onDestroy() {
        // Teardown order: the ringtone is released, views are unbound and observers are removed.
        // Then the handler queue is cleared, so no queued timer message or warning runs after
        // destroy.
        super.onDestroy();
        releaseMediaPlayer();
        if (unbinder!=null){
            unbinder.unbind();
            unbinder=null;
        }
        registerNetCallObserver(false);//网络通话
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        // Both timers are cancelled and their fields cleared, so no further tick or finish
        // callback starts.
        if (startTimer != null) {
            startTimer.cancel();
            startTimer = null;
        }
        if (endTimer != null) {
            endTimer.cancel();
            endTimer = null;
        }
        // The room is left only when a call was established. The static flag is then reset so the
        // next instance starts from false.
        if (isCallintEstablished && xinghaiAvChatUi != null) {
            xinghaiAvChatUi.onLeaveRoom(cid);
        }
        isCallintEstablished = false;
    }

}
