/*
 * Runs a whiteboard for a multi-party chat. It joins a real-time session named by cid, listens on
 * that session for drawing data and channel events, and shows courseware images in a ViewPager
 * under a DoodleView that replays strokes. Call setCid before initSessionParams, because
 * registering the observers and joining both use cid. A successful join sets initTrue and builds
 * the pages, sizing the drawing area to the screen ratio. Controller messages then set the paint
 * colour, the eraser and the page. Stroke data reaches TransactionCenter on the main thread, and
 * onFinish undoes the registration and the session.
 */
package com.sylevo.student.mutilavchat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.RTSManager;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;
import com.sylevo.student.R;
import com.sylevo.student.mutilavchat.MutilAvChatUI;
import com.sylevo.student.mutilavchat.bean.MutilMessage.RTSInfo.RTSController;
import com.sylevo.student.util.ImageUtil;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.ToastUtil;
import com.sylevo.student.videochat.doodle.ActionTypeEnum;
import com.sylevo.student.videochat.doodle.DoodleView;
import com.sylevo.student.videochat.doodle.SupportActionType;
import com.sylevo.student.videochat.doodle.TransactionCenter;
import com.sylevo.student.videochat.doodle.action.MyPath;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MutilAvChatRTS {

    private View root;
    private Context context;
    private FrameLayout fl_chat_rts;
    private FrameLayout flCanvas;
    private DoodleView doodleView;
    private String TAG = "mutilavchatRts";
    private ViewPager rts_viewpager;
    /**
     * width and height start as the canvas size and are then overwritten by getLayoutParams with
     * the fitted drawing size. The pager images are scaled to these values.
     */
    private int width;
    private int height;
    private Handler handler;
    /**
     * True only after joinSession succeeds with non-null data. It is reset on failure, exception,
     * null data, leaving the session and onFinish, and it decides whether observers are registered
     * and the session joined again.
     */
    private volatile boolean initTrue;
    private final String ORANGE = "#ff8a04";
    /**
     * Starting playback colour, applied in initDoodleView. Controller and line_color messages
     * change the view's colour but do not change this field.
     */
    private String DEFAULT = ORANGE;
    private String cid;
    private MutilAvChatUI mutilAvChatUI;
    /**
     * Height divided by width of the most recently loaded page image, written by the adapter's
     * Glide callback.
     */
    private float aspect_ratio = 0.5f;
    /**
     * This is the same list object the adapter reads, so it is changed in place and then followed
     * by notifyDataSetChanged.
     */
    private List<String> urlList=new ArrayList<>();
    private MyPagerAdapter pagerAdapter;

    public MutilAvChatRTS(Context context, View root,MutilAvChatUI mutilAvChatUI) {
        this.context = context;
        this.root = root;
        this.mutilAvChatUI=mutilAvChatUI;
        initView();
        handler = new Handler(context.getMainLooper());
        // The size is read in a posted task rather than at once, because a view that has not been
        // laid out yet reports 0 for getWidth and getHeight.
        handler.post(new Runnable() {
            @Override
            public void run() {
                width = flCanvas.getWidth();
                height = flCanvas.getHeight();
            }
        });
    }

    public void setCid(String cid) {
        this.cid = cid;
        // Observers are registered here only while no join has succeeded, so a later cid change
        // after a join does not register them for the new id.
        if (!initTrue) {
            register(cid, true);
        }
    }

    private void initView() {
        flCanvas = root.findViewById(R.id.fl_rts);
        fl_chat_rts = root.findViewById(R.id.fl_chat_rts);
        rts_viewpager = root.findViewById(R.id.rts_viewpager);
        doodleView = root.findViewById(R.id.doodleView);
        initViewPager();
    }

    public void initDoodleView() {
        // The canvas size is read again on every call, which undoes the fitted size left by an
        // earlier getLayoutParams before it is fitted again.
        width = flCanvas.getWidth();
        height = flCanvas.getHeight();
        // Maps the Path action type to MyPath, so incoming stroke data of that type can be turned
        // into drawable actions.
        SupportActionType.getInstance().addSupportActionType(ActionTypeEnum.Path.getValue(), MyPath.class);
        if (doodleView != null) {
            // Playback mode: the view replays strokes received for cid instead of recording local
            // touches.
            doodleView.initMutil(cid, DoodleView.Mode.PLAYBACK, -1, context, width, height);
            doodleView.setPaintSize(4);
            doodleView.setPaintType(ActionTypeEnum.Path.getValue());
            doodleView.setPlaybackColor(DEFAULT);
        }
        // The root's on-screen position is read 50 ms later instead of now. Its top-left corner
        // becomes the paint offset, so replayed coordinates are shifted by where the board sits on
        // screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect outRect = new Rect();
                root.getGlobalVisibleRect(outRect);
                int marginTop = outRect.top;
                Log.i("Doodle", "doodleView marginTop =" + marginTop);
                int marginLeft = outRect.left;
                Log.i("Doodle", "doodleView marginLeft =" + marginLeft);
                float offsetX = marginLeft;
                float offsetY = marginTop;
                if (doodleView != null) {
                    doodleView.setPaintOffset(offsetX, offsetY);
                }

            }
        }, 50);

        if (doodleView != null) {
            doodleView.onResume();
        }


    }

    /**
     * The colour is applied only when it is non-empty. The eraser state is always applied, so a
     * false state switches the eraser off. ViewPager clamps an out-of-range page
     * index.
     */
    public void receiveController(RTSController controller) {
        // A controller message also reveals the chat whiteboard container, even if no session
        // setup has run.
        fl_chat_rts.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(controller.getPaintColor())&& doodleView!=null) {
            doodleView.setPlaybackColor(controller.getPaintColor());
        }
        if (doodleView!=null) {
            doodleView.setEraseType(4, controller.isEraserState());
        }
        rts_viewpager.setCurrentItem(controller.getWareSortIndex(), true);

    }


    private void getLayoutParams(float aspectRatio) {
        // Fits the ratio (height divided by width) inside the current box. For a 1000x800 box and
        // a ratio of 0.5, 0.5 is not greater than 0.8, so height becomes 500. With a ratio of 1.0,
        // width becomes 800 instead.
        if (aspectRatio > height * 1.0f / width) {
            width = (int) (height / aspectRatio);
        } else {
            height = (int) (width * aspectRatio);
        }
        // If the box had no size yet, for example a zero width, the doodle view keeps its current
        // measured size.
        if (width <= 0 || height <= 0) {
            width = doodleView.getWidth();
            height = doodleView.getHeight();
        }
        FrameLayout.LayoutParams vLp = (FrameLayout.LayoutParams) doodleView.getLayoutParams();
        vLp.width = width;
        vLp.height = height;
        vLp.gravity = Gravity.CENTER;
        doodleView.setLayoutParams(vLp);
    }


    private void register(String cid, boolean register) {
        // The flag adds both observers for this session when true and removes them when false, so
        // the same observer instances must be passed on each call.
        RTSManager2.getInstance().observeReceiveData(cid, receiveDataObserver, register);
        RTSManager2.getInstance().observeChannelState(cid, channelStateObserver, register);
    }

    public void initSessionParams(final List<String> wareUrlList,  float screenRatio, RTSController controller) {
        // Only the first URLs are compared. If ["a","b"] is shown and ["c"] arrives, the pages are
        // rebuilt without joining again. An empty current list, or a matching first URL, takes the
        // join or controller path instead.
        if (urlList.size()>0&& !TextUtils.equals(urlList.get(0),wareUrlList.get(0))) {
            setPagerAdapter(wareUrlList,screenRatio,controller);
        }else {
            if (!initTrue) {
                register(cid, true);
                joinSession(wareUrlList, screenRatio, controller);
            } else if (controller != null) {
                receiveController(controller);
            }
        }


    }

    public void joinSession(final List<String> wareUrlList, final float screenRatio, final RTSController rtsController) {
        RTSManager2.getInstance().joinSession(cid, false, new RTSCallback<RTSData>() {
            @Override
            public void onSuccess(RTSData rtsData) {
                // A success callback with null data counts as not joined, so the next
                // initSessionParams tries to join again.
                if (rtsData == null) {
                    initTrue = false;
                } else {
                    initTrue = true;
                    setPagerAdapter(wareUrlList, screenRatio, rtsController);
                }
            }

            @Override
            public void onFailed(int code) {
                initTrue = false;
            }

            @Override
            public void onException(Throwable throwable) {
                throwable.printStackTrace();
                initTrue = false;
            }
        });
    }

    private void setPagerAdapter(List<String> wareUrlList, float screenRatio, RTSController controller) {
        // Order matters: initDoodleView resets width and height to the canvas size, and
        // getLayoutParams then fits them to the screen ratio before any page image is scaled.
        initDoodleView();
        getLayoutParams(screenRatio);
        if (pagerAdapter != null) {
            // The list is replaced as a whole, and notifyDataSetChanged is needed after every
            // change to it because the adapter reads the list directly.
            if (urlList.size()>0) {
                urlList.clear();
            }
            urlList.addAll(wareUrlList);
            pagerAdapter.notifyDataSetChanged();
        }
        // The pager is made visible even when the adapter step was skipped, and the controller is
        // applied last, so its page index refers to the new list.
        rts_viewpager.setVisibility(View.VISIBLE);
        if (controller != null) {
            receiveController(controller);
        }
    }


    /**
     * 离开白板会话
     */
    private void endSession() {
        // initTrue is cleared before leaving, so setCid and initSessionParams will register and
        // join again whatever the leave callback reports.
        initTrue = false;
        RTSManager2.getInstance().leaveSession(cid, new RTSCallback<Void>() {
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

    }


    public void onFinish() {
        // Unregistering and leaving happen only if a cid was set. The view teardown in the
        // overload below runs in every case.
        if (!TextUtils.isEmpty(cid)) {
            register(cid, false);
            endSession();
        }
        onFinish(true);

    }

    public void onFinish(boolean onDestroy) {
        initTrue = false;
        if (doodleView != null) {
            doodleView.end();
        }
        if (handler != null) {
            // Removing every callback also drops the pending size read, the paint-offset task and
            // any stroke data still queued for TransactionCenter.
            handler.removeCallbacksAndMessages(null);
        }


    }

    private void initViewPager() {
        pagerAdapter = new MyPagerAdapter(urlList);
        rts_viewpager.setAdapter(pagerAdapter);
        rts_viewpager.setCurrentItem(0);
        rts_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public class MyPagerAdapter extends PagerAdapter {

        private List<String> mData;
        public MyPagerAdapter(List<String> mData) {
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and rebuild every page on
            // notifyDataSetChanged, so a new URL list replaces the old images.
            return POSITION_NONE;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View inflate = View.inflate(context, R.layout.item_mutil_course_viewpager, null);
            final ImageView image = inflate.findViewById(R.id.iv_background);
            // The image arrives later, on Glide's callback. It is scaled with the width and height
            // current at that time, and the page view is added to the container right away without
            // waiting for it.
            Glide.with(context).asBitmap().load(mData.get(position)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    aspect_ratio = resource.getHeight() * 1.0f / resource.getWidth();
                    Bitmap bitmap;
                    // The image is scaled to fit the box. For a 1000x400 box (ratio 0.4) and a
                    // 2000x1000 image (ratio 0.5), 0.4 is less than 0.5, so it is scaled by height
                    // to 800x400. A 1000x600 box would instead scale it by width to 1000x500.
                    if (height * 1.0f / width >= aspect_ratio) {
                        bitmap = ImageUtil.scaledOrNull(resource, width, (int) (resource.getHeight() * (width * 1.0f / resource.getWidth())));
                    }else if (height * 1.0f / width<aspect_ratio){
                        bitmap = ImageUtil.scaledOrNull(resource, (int) (resource.getWidth() * (height * 1.0f / resource.getHeight())), height);
                    } else {
                        // Float comparisons with NaN are all false, so this branch runs only when
                        // the box ratio is NaN (for example 0/0), and the image is then cleared.
                        bitmap = null;
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
                    image.setImageBitmap(bitmap);
                    layoutParams.gravity = Gravity.CENTER;
                    image.setLayoutParams(layoutParams);
                }
            });
            container.addView(inflate);
            return inflate;
        }


    }

    private RTSChannelStateObserver channelStateObserver = new RTSChannelStateObserver() {


        @Override
        public void onConnectResult(String sid, RTSTunnelType tunType, long channelId, int code, String file) {
            LG.d(TAG, "onConnectResult, tunType=" + tunType.toString() + ", channelId=" + channelId + ", code=" + code + ", file=" + file);
        }

        @Override
        public void onChannelEstablished(String sid, RTSTunnelType tunType) {
            LG.d(TAG, "onCallEstablished,tunType=" + tunType.toString());
            // Turns the speaker on for this session once a tunnel is established.
            RTSManager.getInstance().setSpeaker(sid, true);
        }

        @Override
        public void onUserJoin(String sid, RTSTunnelType tunType, String account) {
            LG.d(TAG, "onUserJoin,tunType=" + tunType.toString() + ", sessionId=" + sid + ", account=" + account);
        }

        @Override
        public void onUserLeave(String sid, RTSTunnelType tunType, String account, int event) {
            LG.d(TAG, "onUserLeave,tunType=" + tunType.toString() + ", sessionId=" + sid + ", account=" + account + ", event=" + event);
            // A toast appears only when the leaving account equals the teacher's IM id. Other
            // participants leaving are only logged.
            if (TextUtils.equals(account, mutilAvChatUI.getTeacherImId())) {
                ToastUtil.getInstance(context).showToast(context, "老师离开了房间");

            }
        }

        @Override
        public void onDisconnectServer(String sid, RTSTunnelType tunType) {
            LG.d(TAG, "onDisconnectServer,tunType=" + tunType.toString() + ", sessionId=" + sid);
            // Losing the data tunnel ends the session and clears initTrue. Losing the audio tunnel
            // is only logged.
            if (tunType == RTSTunnelType.DATA) {
                LG.d(TAG, "onDisconnectServer,TCP通道断开，自动结束会话");

                endSession();
            } else if (tunType == RTSTunnelType.AUDIO) {
                LG.d(TAG, "onDisconnectServer,如果音频通道断了，那么UI变换");

            }
        }

        @Override
        public void onError(String sid, RTSTunnelType tunType, int error) {
            LG.d(TAG, "onError, tunType=" + tunType.toString() + ", error=" + error);

            // Any channel error leaves the session, so a later initSessionParams will join again.
            endSession();

        }

        @Override
        public void onNetworkStatusChange(String sid, RTSTunnelType tunType, int quality) {
            LG.d(TAG, "onNetworkStatusChange, tunType=" + tunType.toString() + ", sessionId=" + sid + ", value=" + quality);
        }

    };


    private Observer<RTSTunData> receiveDataObserver = new Observer<RTSTunData>() {
        @Override
        public void onEvent(RTSTunData rtsTunData) {
            // If UTF-8 decoding fails, this placeholder is kept. Because it has no line_color key,
            // it is forwarded as stroke data.
            String data = "[parse bytes error]";
            try {
                data = new String(rtsTunData.getData(), 0, rtsTunData.getLength(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(data)) {
                // Messages containing line_color are parsed as JSON and change only the playback
                // colour, on the thread that delivered them. Everything else is treated as stroke
                // data for cid.
                if (data.contains("line_color")) {
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    if (doodleView!=null) {
                        doodleView.setPlaybackColor(jsonObject.getString("line_color"));
                    }

                } else {
                    final String finalData = data;
                    // Stroke data is posted to the main-thread handler before it reaches
                    // TransactionCenter, so drawing happens on the UI thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            TransactionCenter.getInstance().onReceive(cid, finalData);//白板数据接收
                        }
                    });
                }

            }
        }
    };

    public void setRootVisiable() {
        // Only GONE views are shown again. A view set to INVISIBLE stays hidden.
        if (doodleView.getVisibility()== View.GONE) {
            doodleView.setVisibility(View.VISIBLE);
        }
        if (rts_viewpager.getVisibility()==View.GONE) {
            rts_viewpager.setVisibility(View.VISIBLE);
        }

    }
}
