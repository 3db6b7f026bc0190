/*
 * Joins a whiteboard (RTS) session offered by the peer and shows the peer's drawing on a
 * playback-mode DoodleView, sized to the aspect ratio sent in the session extra and backed by an
 * optional image. acceptSession stores the session id, parses the extra, calls RTSManager.accept
 * and registers four observers created in the instance initializer. When the accept succeeds
 * outside video mode, initSession builds the canvas. Control commands change pen color, eraser and
 * active state, and tunnel data is decoded and passed to TransactionCenter on the main thread.
 * Shared state lives in static flags on AVChatUI and in FROM_STATE, and teardown runs once per
 * accepted session through onFinish.
 */
package com.sylevo.student.videochat.avchat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.RTSManager;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSCommonEvent;
import com.netease.nimlib.sdk.rts.model.RTSControlEvent;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSOptions;
import com.netease.nimlib.sdk.rts.model.RTSTunData;
import com.sylevo.student.R;
import com.sylevo.student.util.ImageUtil;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.ScreenUtils;
import com.sylevo.student.util.ToastUtil;
import com.sylevo.student.videochat.avchat.constant.CallStateEnum;
import com.sylevo.student.videochat.doodle.ActionTypeEnum;
import com.sylevo.student.videochat.doodle.DoodleView;
import com.sylevo.student.videochat.doodle.SupportActionType;
import com.sylevo.student.videochat.doodle.TransactionCenter;
import com.sylevo.student.videochat.doodle.action.MyPath;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three ActionListener callbacks are empty, so this class only reacts to the session and to
 * the switch button.
 */
public class AVChatRTS implements View.OnClickListener, ActionListener {
    public static final String TAG = "AVChatRTS";
    /**
     * Keys of the JSON carried in the session extra and in control commands. Commands are
     * dispatched by substring match on these keys before any parsing.
     */
    private final String RTS_STATE = "rts_state";//"通道状态"
    private final String ERASER_STATE = "line_eraser";//"橡皮擦状态"
    private final String PAINT_SIZE = "line_width";//"画笔尺寸"
    private final String ACTIVE = "active";//"开启"
    private final String INACTIVE = "inactive";//"关闭"
    private final String LINE_COLOR = "line_color";//"画笔颜色"
    private final String ASPECT_RATIO = "aspect_ratio";//"屏幕宽高比"
    private final String IMAGE_URL = "image_url";//"添加图片链接"
    private final String RED = "#e4291c";//默认红色画笔
    /**
     * Current playback pen color. A line_color command sets it, initDoodleView applies it, and
     * onFinish resets it to red.
     */
    private String DEFAULT = RED;//默认红色画笔
    private Context context;
    private View root;
    private String sessionId;
    private String account;
    /**
     * Guards onFinish so teardown runs once per session; acceptSession sets it back to false.
     */
    private boolean finishFlag = false;
    /**
     * Lets findViews look up views only once; the cached views are reused by later sessions.
     */
    private boolean init = false;//控件是否已初始化

    /**
     * Height over width from the extra's aspect_ratio; stays 0 when the extra has no image_url.
     */
    private float screenRatio = 0;//屏幕宽高比
    /**
     * Static, so the value is shared by every instance; onFinish clears it.
     */
    private static String imageUrl;//从会话附加信息获得的图片
    private String RtsState = null;//从控制命令获得的RTS通道状态
    private boolean EraserState = false;//从控制命令获得的橡皮擦状态
    private int paintSize = 2;//从控制命令获得的画笔笔触尺寸
    private int width = 100;//宽度
    private int height = 100;//高度
    private Bitmap bgBitmap = null;//背景图片

    /**
     * Set when a session goes active: 1 if AVChatUI.VEDIO_STATE was true, 2 otherwise. The hang-up
     * observer reads it to restore VEDIO_STATE.
     */
    public static int FROM_STATE = -1;//来自视频还是音频 state=视频/1，state=音频/2
    public static int FROM_VEDIOM = 1;
    public static int FROM_AUDIO = 2;

    private AVChatUIListener listener;//音视频UI交互接口
    private AVChatUI manager;

    private Observer<RTSControlEvent> controlObserver;//实时命令
    private Observer<RTSCommonEvent> endSessionObserver;//通道挂断
    private RTSChannelStateObserver channelStateObserver;//通道状态
    private Observer<RTSTunData> receiveDataObserver;//接收RTS数据

    private DoodleView doodleView;
    private FrameLayout flCanvas;
    private Activity activity;
    private ImageView videoSwitching;
    private ImageView ivBackground;

    public AVChatRTS(Context context, View view, AVChatUIListener listener, AVChatUI manager) {
        this.context = context;
        this.listener = listener;
        this.root = view;
        this.manager = manager;
    }

    /**
     * Views are looked up only on entering an RTS-mode state, but every state goes through
     * setRoot, which needs root to be non-null.
     */
    public void onCallStateChange(CallStateEnum state) {
        if (CallStateEnum.isRTSMode(state)) {
            findViews();
        }

        // The switch has only a default branch, so every state shows or hides the root by
        // isRTSMode.
        switch (state) {
            default:
                setRoot(CallStateEnum.isRTSMode(state));
                break;
        }
    }

    /**
     * All four ids must exist in root's layout, because videoSwitching is dereferenced at once.
     */
    private void findViews() {
        if (!init && root != null) {
            flCanvas = root.findViewById(R.id.fl_canvas);
            videoSwitching = root.findViewById(R.id.video_switching);
            ivBackground = root.findViewById(R.id.iv_background);
            doodleView = root.findViewById(R.id.doodleView);
            videoSwitching.setOnClickListener(this);
            init = true;
        }
    }

    /**
     * doodleView stays null until findViews has run for an RTS-mode state, hence the check.
     */
    private void setRoot(boolean show) {
        root.setVisibility(show ? View.VISIBLE : View.GONE);
        if (doodleView != null) {
            doodleView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the switch button is handled; a click closes the whiteboard session.
        switch (v.getId()) {
            case R.id.video_switching://音视频切换
                endSession();
                break;
        }
    }


    /**
     * Steps run in order: store ids, parse the extra, reset finishFlag, request accept, then
     * register observers on the new sessionId. getExtra must not return null, since contains is
     * called on it.
     */
    public void acceptSession(final Activity activity, RTSData rtsData, String account) {
        sessionId = rtsData.getLocalSessionId();
        this.account = account;
        this.activity = activity;
        RTSOptions rtsOptions = new RTSOptions().setRecordDataTun(true);//录制数据通道
        String extra = rtsData.getExtra();
        // aspect_ratio is read before image_url, so an extra with image_url but no aspect_ratio
        // throws, and imageUrl keeps its old value.
        if (extra.contains(IMAGE_URL)) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                screenRatio = (float) jsonObject.getDouble(ASPECT_RATIO);
                imageUrl = jsonObject.getString(IMAGE_URL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Cleared before accept so any failure callback below can still run onFinish.
        finishFlag = false;
        RTSManager.getInstance().accept(sessionId, rtsOptions, new RTSCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // On success, outside video mode the canvas is built at once; in video mode only
                // FROM_STATE is recorded and no canvas is set up here.
                if (aBoolean) {
                    LG.d(TAG, "通道开启!请查看LG");
                    ToastUtil.getInstance(context).toasSlienttView(context, "已切换至涂鸦");
                    AVChatUI.RTS_STATE = true;
                    AVChatUI.ACTIVE_STATE = true;
                    if (!AVChatUI.VEDIO_STATE) {
                        FROM_STATE = FROM_AUDIO;
                        initSession(activity);
                    } else {
                        FROM_STATE = FROM_VEDIOM;
                    }
                } else {
                    LG.d(TAG, "通道开启失败!请查看LG");
                    AVChatUI.RTS_STATE = false;
                    // Every failure path clears RTS_STATE and runs onFinish, which unregisters the
                    // observers registered at the end of acceptSession.
                    onFinish();
                }
            }

            @Override
            public void onFailed(int i) {
                AVChatUI.RTS_STATE = false;
                // Code -1 gets its own log message, which says only one session can hold the audio
                // channel.
                if (i == -1){
                    LG.d(TAG, "接受会话失败,音频通道同时只能有一个会话开启");
                }else {
                    LG.d(TAG, "接受会话失败, code=" + i);
                }
                onFinish();
            }

            @Override
            public void onException(Throwable throwable) {
                LG.d(TAG, "接受会话异常, e=" + throwable.toString());
                AVChatUI.RTS_STATE = false;
                onFinish();
            }
        });

        register(true);
    }

    /**
     * getLayoutParams must run before setBgBitmap, since it writes the width and height fields
     * that are passed on. findViews must have run first, because doodleView is dereferenced
     * without a check.
     */
    public void initSession(Activity activity) {
        initDoodleView(activity);
        getLayoutParams();
        setBgBitmap(imageUrl, width, height);
    }

    /**
     * Stores the target size, then loads the image with Glide asynchronously. The callback sets
     * the canvas width and height and scales the bitmap to fill one side. An empty or null URL
     * clears the background instead.
     */
    private void setBgBitmap(String imageUrl, int widthImage, int heightImage) {
        width = widthImage;
        height = heightImage;
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            ViewGroup.LayoutParams layoutParams = flCanvas.getLayoutParams();
                            layoutParams.width = width;
                            // Both ratios are height over width. Example for a 1080x1620 target
                            // (1.5): an 800x600 image (0.75) is scaled to width 1080 and height
                            // 810; a 400x1000 image (2.5) is scaled to height 1620 and width 648.
                            float imageRatio = resource.getHeight() * 1.0f / resource.getWidth();
                            float listRatio = heightImage * 1.0f / widthImage;
                            if (listRatio >= imageRatio) {
                                layoutParams.height = heightImage;
                                bgBitmap = ImageUtil.scaledOrNull(resource, widthImage, (int) (resource.getHeight() * widthImage * 1.0f / resource.getWidth()));
                            } else if (listRatio < imageRatio) {
                                layoutParams.height = heightImage;
                                bgBitmap = ImageUtil.scaledOrNull(resource, (int) (resource.getWidth() * heightImage * 1.0f / resource.getHeight()), heightImage);
                            }
                            // flCanvas and ivBackground are used inside the callback, so findViews
                            // must have run before the image arrives.
                            flCanvas.setLayoutParams(layoutParams);
                            ivBackground.setImageBitmap(bgBitmap);
                        }
                    });
        } else {
            ivBackground.setImageBitmap(null);
        }
    }

    /**
     * Despite its name, this writes the width and height fields and resizes doodleView to match.
     */
    private void getLayoutParams() {
        width = ScreenUtils.getScreenWidth(context);
        height = ScreenUtils.getScreenHeight(context);
        float deviceScreenRatio = height * 1.0f / width;
        // Both ratios here are height over width. On a 1080x1920 screen deviceScreenRatio is about
        // 1.78; a sent ratio of 1.5 keeps the full width and gives height 1620, while a ratio of
        // 2.0 keeps the full height and gives width 960. With no aspect ratio received,
        // screenRatio stays 0, height becomes 0, and the check below restores the full screen
        // size.
        if (screenRatio > deviceScreenRatio) {//高度满屏
            width = (int) (height / screenRatio);
        } else {//宽度满屏
            height = (int) (width * screenRatio);
        }
        if (width <= 0 || height <= 0) {
            width = ScreenUtils.getScreenWidth(context);
            height = ScreenUtils.getScreenHeight(context);
        }
        ViewGroup.LayoutParams layoutParams = doodleView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        doodleView.setLayoutParams(layoutParams);
    }

    /**
     * One flag registers or unregisters all four observers for sessionId. Unregistering uses the
     * same observer objects, so sessionId must still hold the accepted session.
     */
    private void register(boolean register) {
        RTSManager.getInstance().observeReceiveData(sessionId, receiveDataObserver, register);
        RTSManager.getInstance().observeChannelState(sessionId, channelStateObserver, register);
        RTSManager.getInstance().observeHangUpNotification(sessionId, endSessionObserver, register);
        RTSManager.getInstance().observeControlNotification(sessionId, controlObserver, register);
    }

    /**
     * Unregisters first, then runs the guarded reset.
     */
    private void onFinish() {
        register(false);
        onFinish(true);
    }

    /**
     * Runs only once until acceptSession clears finishFlag. The canvas, color, image URL and
     * bitmap are reset only when doodleView exists.
     */
    private void onFinish(boolean backToLogin) {
        if (finishFlag) {
            return;
        }
        finishFlag = true;
        if (doodleView != null) {
            doodleView.end();
            ivBackground.setImageBitmap(null);
            DEFAULT = RED;
            imageUrl = null;
            bgBitmap = null;
        }
    }

    /**
     * 初始化涂鸦白板画笔大小\支持类型\默认画笔颜色\
     */
    public void initDoodleView(final Activity activity) {
        SupportActionType.getInstance().addSupportActionType(ActionTypeEnum.Path.getValue(), MyPath.class);
        if (doodleView != null) {
            doodleView.init(sessionId, account, DoodleView.Mode.PLAYBACK, -1, context);
            doodleView.setPaintSize(2);
            doodleView.setPaintType(ActionTypeEnum.Path.getValue());
            doodleView.setPlaybackColor(DEFAULT);
        }

        //获取需要偏移大小
        new Handler(context.getMainLooper())
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //获取状态栏高度
                        Rect outRect = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                        int statusBarHeight = outRect.top;
                        LG.d(TAG, "statusBarHeight =" + statusBarHeight);
                        if (doodleView != null) {
                            int marginTop = doodleView.getTop();
                            LG.d(TAG, "doodleView marginTop =" + marginTop);
                            int marginLeft = doodleView.getLeft();
                            LG.d(TAG, "doodleView marginLeft =" + marginLeft);
                            // Example: a view at left 0 and top 120 gives offset (0.0, 120.0).
                            float offsetX = (float) (0.0 + marginLeft);
                            float offsetY = (float) (0.0 + marginTop);
                            doodleView.setPaintOffset(offsetX, offsetY);
                            LG.d(TAG, "client1 offsetX = " + offsetX + ", " + "offsetY = " + offsetY);
                        }
                    }
                }, 50);
        // Runs right away, before the delayed offset task.
        if (doodleView != null) {
            doodleView.onResume();
        }
    }

    @Override
    public void actionMove() {
    }

    @Override
    public void actionPre() {
    }

    @Override
    public void actionend() {
    }

    /**
     * Both helpers dereference doodleView directly, so findViews must have run.
     */
    private void doodleBack() {
        doodleView.paintBack();
    }

    private void clear() {
        doodleView.clear();
    }


    //接收实时命令
    {
        controlObserver = new Observer<RTSControlEvent>() {
            @Override
            public void onEvent(RTSControlEvent event) {
                // Branches are tried in order line_color, image_url, rts_state, line_eraser, and
                // only the first match runs. For example {"line_width":4,"line_eraser":true}
                // contains neither line_color nor image_url and reaches the eraser branch.
                String commandInfo = event.getCommandInfo();
                LG.d(TAG, "RTSControlEvent..commandInfo=" + commandInfo);
                //1、点击画笔颜色，修改画笔颜色
                if (commandInfo.contains(LINE_COLOR)) {
                    JSONObject lineColor = null;
                    String color = null;
                    try {
                        lineColor = new JSONObject(commandInfo);
                        color = lineColor.getString(LINE_COLOR);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Saved so a canvas created later by initDoodleView also gets this color.
                    DEFAULT = color;
                    if (doodleView != null) {
                        doodleView.setPlaybackColor(color);
                    }
                    //2、点击添加图片，添加图片到涂鸦白板中
                } else if (commandInfo.contains(IMAGE_URL)) {
                    JSONObject addImage = null;
                    try {
                        addImage = new JSONObject(commandInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //3、点击开启/关闭涂鸦白板功能
                } else if (commandInfo.contains(RTS_STATE)) {
                    JSONObject rtsState = null;
                    try {
                        rtsState = new JSONObject(commandInfo);
                        // Only "active" changes anything; in audio mode it asks the AVChatUI
                        // manager to set up its session. Any other value is only stored in
                        // RtsState.
                        RtsState = rtsState.getString(RTS_STATE);
                        if (TextUtils.equals(ACTIVE, RtsState)) {
                            AVChatUI.ACTIVE_STATE = true;
                            if (!AVChatUI.VEDIO_STATE) {
                                FROM_STATE = FROM_AUDIO;
                                manager.initSession();
                            } else {
                                FROM_STATE = FROM_VEDIOM;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //4、点击橡皮擦/画笔的切换
                } else if (commandInfo.contains(ERASER_STATE)) {
                    JSONObject eraser = null;
                    try {
                        eraser = new JSONObject(commandInfo);
                        // Both keys are required: {"line_eraser":true,"line_width":10} gives
                        // setEraseType(10, true). When line_width is missing, EraserState is
                        // already set but setEraseType is skipped.
                        EraserState = eraser.getBoolean(ERASER_STATE);
                        paintSize = eraser.getInt(PAINT_SIZE);
                        if (doodleView != null) {
                            doodleView.setEraseType(paintSize, EraserState);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        };

        endSessionObserver = new Observer<RTSCommonEvent>() {
            @Override
            public void onEvent(RTSCommonEvent event) {
                // Peer hang-up puts VEDIO_STATE back to the mode the session came from. If
                // FROM_STATE was never set (-1), VEDIO_STATE becomes false.
                AVChatUI.RTS_STATE = false;
                if (FROM_STATE == FROM_VEDIOM) {
                    AVChatUI.VEDIO_STATE = true;
                } else {
                    AVChatUI.VEDIO_STATE = false;
                }
                onFinish();
            }
        };

        channelStateObserver = new RTSChannelStateObserver() {
            @Override
            public void onConnectResult(String sessionId, RTSTunnelType tunType, long socketId, int code, String file) {
                LG.d(TAG, "onConnectResult, tunType=" + tunType.toString() + ", channelId=" + socketId + ", code=" + code + ", file=" + file);
            }

            @Override
            public void onChannelEstablished(String sessionId, RTSTunnelType tunType) {
                LG.d(TAG, "onCallEstablished,tunType=" + tunType.toString());
                // An established tunnel marks RTS as live, and an audio tunnel also turns the
                // speaker on.
                AVChatUI.RTS_STATE = true;
                if (tunType == RTSTunnelType.AUDIO) {
                    RTSManager.getInstance().setSpeaker(sessionId, true);
                }
            }

            @Override
            public void onUserJoin(String sessionId, RTSTunnelType tunType, String account) {
                LG.d(TAG, "onUserJoin,tunType=" + tunType.toString() + ", sessionId=" + sessionId + ", account=" + account);
            }

            @Override
            public void onUserLeave(String sessionId, RTSTunnelType tunType, String account, int event) {
                LG.d(TAG, "onUserLeave,tunType=" + tunType.toString() + ", sessionId=" + sessionId + ", account=" + account + ", event=" + event);
            }

            @Override
            public void onDisconnectServer(String sessionId, RTSTunnelType tunType) {
                LG.d(TAG, "onDisconnectServer,tunType=" + tunType.toString() + ", sessionId=" + sessionId);
                AVChatUI.RTS_STATE = false;
                // Losing the data tunnel closes the whole session; losing the audio tunnel is only
                // logged.
                if(tunType == RTSTunnelType.DATA){
                    LG.d(TAG,"onDisconnectServer,TCP通道断开，自动结束会话");
                    endSession();
                }else if(tunType == RTSTunnelType.AUDIO){
                    LG.d(TAG,"onDisconnectServer,如果音频通道断了，那么UI变换");
                }
            }

            @Override
            public void onError(String sessionId, RTSTunnelType tunType, int errCode) {
                LG.d(TAG,"onError, tunType=" + tunType.toString() + ", error=" + errCode);
                // Any tunnel error closes the session; onFinish's guard keeps a following
                // disconnect from tearing down twice.
                AVChatUI.RTS_STATE = false;
                endSession();
            }

            @Override
            public void onNetworkStatusChange(String sessionId, RTSTunnelType tunType, int lossRate) {
                LG.d(TAG, "onNetworkStatusChange, tunType=" + tunType.toString() + ", sessionId=" + sessionId + ", value=" + lossRate);
            }
        };

        receiveDataObserver = new Observer<RTSTunData>() {
            @Override
            public void onEvent(RTSTunData data) {
                String receiveData = "[parse bytes error]";
                try {
                    // Only the first getLength bytes are decoded. The placeholder text is kept
                    // only if decoding throws.
                    receiveData = new String(data.getData(), 0, data.getLength(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                LG.d(TAG, "receiveData = " + receiveData);
                final String finalData = receiveData;
                // The decoded text is posted to the main looper, so TransactionCenter receives it
                // on the UI thread.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        TransactionCenter.getInstance().onReceive(sessionId, finalData);
                    }
                });
            }
        };
    }

    /**
     * Local teardown starts right after the close request rather than in its callback, and the
     * callbacks only log.
     */
    private void endSession() {
        RTSManager.getInstance().close(sessionId, new RTSCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LG.d(TAG, "endSession..onSuccess.");
            }

            @Override
            public void onFailed(int i) {
                LG.d(TAG, "挂断请求错误，code：" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                LG.d(TAG, "endSession..onException.");
            }
        });
        onFinish();
    }

}
