/*
 * Shows the user's own match rooms from the server as a list, with pull-to-refresh and an
 * empty-state text. Each row offers a button to enter its room. initData runs on every onStart and
 * every swipe refresh; it refills the adapter's backing list in place. A button tap chains three
 * steps: getXinghaiRoomInfo requests room info, getNetTime on success fetches server time and
 * picks an action from the room state, and enterCall checks runtime permissions before starting
 * XingHaiChatActivity. Each step registers its callback on the shared courseModel under the same
 * key just before sending its request.
 */
package com.sylevo.student.xinghai.courselist;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.ServerTimeBean;
import com.sylevo.student.mobileapi.model.CourseModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.DateUtils;
import com.sylevo.student.util.ToastUtil;
import com.sylevo.student.xinghai.XingHaiChatActivity;
import com.sylevo.student.xinghai.avchat.bean.XinghaiRoomInfo;
import com.sylevo.student.xinghai.courselist.bean.XinghaiListBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import rx.functions.Action1;

public class XinghaiMyListActivity extends BaseActivity {

    /**
     * Bound by ButterKnife in onCreate and set back to null by unbind in onDestroy, which is why
     * network callbacks null-check these views before touching them.
     */
    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbar;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.xh_list_recyclerView)
    RecyclerView xhListRecyclerView;
    @BindView(R.id.swrelayout)
    SwipeRefreshLayout swrlayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Created lazily by initData or getXinghaiRoomInfo, then reused for every request this screen
     * makes.
     */
    private CourseModel courseModel;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Handed to mAdapter when it is built; onSuccess clears and refills this same instance instead
     * of assigning a new list.
     */
    private List<XinghaiListBean.XinghaiInnerBean> xinghaiInnerBeans=new ArrayList<>();
    private XingHaiAdapter mAdapter;
    /**
     * While true, the touch listener set in refreshLoad consumes every touch on the list; every
     * initData callback sets it back to false.
     */
    private boolean isRefresh;
    /**
     * One builder serves every dialog; each use sets title, message and both buttons again before
     * show(), so no earlier dialog's settings carry over.
     */
    private AlertDialog.Builder builder;
    Unbinder unbinder;

    /**
     * Callers start this screen with the returned Intent; it carries no extras.
     */
    public static Intent getInstance(Context context) {
        return new Intent(context, XinghaiMyListActivity.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_xinghai_layout);
        // Binding must come before initView, which dereferences the bound toolbar, title, list and
        // refresh layout.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate reloads the list each time the screen becomes
        // visible again, such as after leaving a chat room.
        initData();
    }

    @OnClick(R.id.iv_top_back)
    public void onViewClicked() {
        finish();
    }

    private void initView() {
        builder=new AlertDialog.Builder(this);
        tvTopCenterTitle.setText("我的比赛");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        //线性布局
        layoutManager =new WrapContentLinearLayoutManager(this);
        // The final true is passed to CommonRecyclerAdapter as isFooterVisible.
        mAdapter=new XingHaiAdapter(this,xinghaiInnerBeans, R.layout.item_xinghai_list_layout,true);
        xhListRecyclerView.setLayoutManager(layoutManager);
        xhListRecyclerView.setAdapter(mAdapter);
        refreshLoad();
    }
    /**
     * Sets up swipe-to-refresh; a swipe triggers the same initData load that onStart uses.
     */
    public void refreshLoad() {
        /**
         * 自定义下拉刷新控件，表明刷新中的颜色
         */
        swrlayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        // The spinner scales while it moves from -60 to 100 pixels.
        swrlayout.setProgressViewOffset(true, -60, 100);
        xhListRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled or tapped
                // while the flag is set.
                if (isRefresh) {
                    return true;
                }
                return false;
            }
        });
        swrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                initData();
            }
        });
    }
    // 设置刷新状态
    private void setRefresh(boolean isRefresh) {
        // After onDestroy the bound layout is null, and a late network response must not crash
        // here.
        if (swrlayout != null) {
            swrlayout.setRefreshing(isRefresh);
        }
    }

    private void initData() {
        if (courseModel == null) {
            courseModel = new CourseModel();
        }
        // Each callback stops the spinner and clears isRefresh; only onSuccess changes what the
        // screen shows.
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<XinghaiListBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                isRefresh=false;
                setRefresh(false);
                showToast("请检查网络，稍后重试。。。");
            }

            @Override
            public void onSuccess(XinghaiListBean xinghaiListBean) {
                setRefresh(false);
                // A null response is treated like an empty list: the empty text appears and the
                // list is hidden.
                if (xinghaiListBean == null) {
                    if (tvEmpty != null) {
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                    if (xhListRecyclerView != null) {
                        xhListRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // The list is cleared before the size check, so a response whose room list is
                    // null or empty leaves no old rows behind; in that case the adapter is not
                    // notified and the hidden list is simply shown as empty text.
                    if (xinghaiInnerBeans != null) {
                        xinghaiInnerBeans.clear();
                    }
                    if (xinghaiInnerBeans != null&&xinghaiListBean.getXinghaiRoomList()!=null&&xinghaiListBean.getXinghaiRoomList().size()>0) {
                        xinghaiInnerBeans.addAll(xinghaiListBean.getXinghaiRoomList());
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        if (tvEmpty != null) {
                            tvEmpty.setVisibility(View.GONE);
                        }
                        if (xhListRecyclerView != null) {
                            xhListRecyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (tvEmpty != null) {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                        if (xhListRecyclerView != null) {
                            xhListRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
                isRefresh=false;
            }

            @Override
            public void onError(String errorCode, String message) {
                setRefresh(false);
                showToast(message);
                isRefresh=false;
            }
            @Override
            public void onReLogin() {
                setRefresh(false);
                isRefresh=false;
                // Only a re-login is triggered here; the list is not requested again after it.
                CaiboSetting.autoLogin();
            }
        });
        // The server selects the operation by the "function" entry; this request needs no other
        // parameters.
        HashMap<String, String> map = new HashMap<>();
        map.put("function","plGetMyXinghaiRoom");
        courseModel.getXingHaiMyRoomList(map);
    }

    /**
     * 展示用户头像列表，imgList 为逗号分隔的头像地址
     */
    private void showUserAvtarList(RecyclerView avtar_recyclerView,String imgList) {
        // A null or empty string clears this RecyclerView and returns early.
        if(TextUtils.isEmpty(imgList)) {
            avtar_recyclerView.setAdapter(null);
            return;
        }
        // String.split drops trailing empty pieces but keeps inner ones: "a,b," gives two URLs,
        // while "a,,b" gives three, the middle one empty.
        final List<String> urlList=new ArrayList<>();
        String[] urls = imgList.split(",");
        for (int i = 0; i < urls.length; i++) {
            urlList.add(urls[i]);
        }
        // Every bind of a row builds a fresh layout manager and adapter for its avatar strip.
        avtar_recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        UserAvtarAdapter adapter=new UserAvtarAdapter(urlList);
        avtar_recyclerView.setAdapter(adapter);
        // 头像之间重叠显示，最后一个除外
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // For three avatars, positions 0 and 1 get a right offset of -20 pixels, so each
                // is overlapped by the next; position 2, the last, keeps 0.
                if(parent.getChildAdapterPosition(view)!=parent.getAdapter().getItemCount()-1) {
                    outRect.right = -20;
                }
            }
        };
        // Rows are rebound when recycled. Adding the decoration only when the view has none keeps
        // the offsets from stacking to -40, -60 and so on.
        if(avtar_recyclerView.getItemDecorationCount() == 0) {
            avtar_recyclerView.addItemDecoration(itemDecoration);
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * 取得星海房间信息
     */
    private void getXinghaiRoomInfo(final XinghaiListBean.XinghaiInnerBean item) {
        showLoading();
        if (courseModel == null) {
            courseModel = new CourseModel();
        }
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<XinghaiRoomInfo>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                closeLoading();
                showToast("请检查网络，稍后重试...");
            }

            @Override
            public void onSuccess(XinghaiRoomInfo info) {
                if (info != null) {
                    getNetTime(item);
                } else {
                    closeLoading();
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                closeLoading();
                showToast(message);
            }
            @Override
            public void onReLogin() {
                closeLoading();
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetIntoXinghaiRoom");
        map.put("roomId", item.getId());
        // The string "0" is sent as userType unchanged.
        map.put("userType", "0");
        courseModel.getXingHaiRoomInfo(map);
    }

    /**
     * 获取服务器时间
     */
    public void getNetTime(final XinghaiListBean.XinghaiInnerBean item){
        courseModel.putCallback(CourseModel.OnCommonCallback.class,new CourseModel.OnCommonCallback<ServerTimeBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                closeLoading();
                showToast("请检查网络，稍后重试...");
            }

            @Override
            public void onSuccess(ServerTimeBean serverTimeBean) {
                // The indicator closes before any branch, so a dialog or permission prompt never
                // appears behind it.
                closeLoading();
                if(serverTimeBean!=null) {
                    // The timer value goes into Date(long), so it is read as milliseconds since
                    // the epoch.
                    Date netTime = new Date(serverTimeBean.getTimer());
                    // States 1, 2, 4 and 5 enter at once, 3 enters only near its start, 6 shows an
                    // ended notice, and any other value does nothing.
                    if (item.getRoomState() == 1) {
                        enterCall(item);
                    } else if (item.getRoomState()== 2) {
                        enterCall(item);
                    } else if (item.getRoomState() == 3) {
                        // 1000*60*20 is 1,200,000 ms, twenty minutes; when DateUtils.getLongTime
                        // for the start time and server time is at or below that, the user may
                        // enter early.
                        if (DateUtils.getLongTime(item.getStartTime(), netTime) <= 1000*60*20) {
                            enterCall(item);
                        } else {
                            // ":00" is appended to the start time string before
                            // DateUtils.getXinghaiDiff builds the message text for the dialog.
                            String result = DateUtils.getXinghaiDiff(item.getStartTime()+":00",netTime);
                            builder.setTitle("提示").setMessage(result)
                                    .setPositiveButton("知道了", null)
                                    .setNegativeButton("", null).show();
                        }
                    } else if (item.getRoomState() == 4) {
                        enterCall(item);
                    } else if (item.getRoomState() == 5) {
                        enterCall(item);
                    } else if (item.getRoomState() == 6) {
                        builder.setTitle("提示").setMessage("比赛已结束")
                                .setPositiveButton("知道了", null)
                                .setNegativeButton("", null).show();
                    }
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                closeLoading();
                showToast(message);
            }

            @Override
            public void onReLogin() {
                closeLoading();
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String,String> map=new HashMap<>();
        map.put("function", "plGetServerTimer");
        courseModel.getServerTimer(map);
    }
    /**
     * Opens the chat room for the item, first requesting camera, microphone and phone-state
     * permissions on Android 6.0 and up.
     */
    private void enterCall(final XinghaiListBean.XinghaiInnerBean item) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(this);
            // RxPermissions.request with several permissions emits a single Boolean, true only if
            // all of them are granted.
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                // When isOnline is not 1, the chat screen opens only after
                                // loginNimAccount reports success through the listener; on failure
                                // a toast asks the user to log in again.
                                if (CaiboApp.getInstance().isOnline != 1) {
                                    CaiboSetting.setManualLoginListener(new CaiboSetting.ManualLoginListener() {
                                        @Override
                                        public void onSuccess() {
                                            startActivity(XingHaiChatActivity.getInstance(XinghaiMyListActivity.this,item.getRoomName(),item.getId(),item.getCid()));
                                        }

                                        @Override
                                        public void onFail() {
                                            ToastUtil.getInstance(XinghaiMyListActivity.this).showToast(XinghaiMyListActivity.this, "您的网络不佳，请切换网路重新登录");
                                        }
                                    });
                                    CaiboSetting.loginNimAccount();
                                } else {
                                    startActivity(XingHaiChatActivity.getInstance(XinghaiMyListActivity.this,item.getRoomName(),item.getId(),item.getCid()));
                                }
                            } else {
                                builder.setTitle("权限申请").setMessage("请在“设置-权限管理”选项中开启, 以保证相关功能正常使用")
                                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // 跳转到系统设置
                                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                startActivity(intent);
                                            }
                                        }).setNegativeButton("", null).show();
                            }
                        }
                    });
        }else {
            // Below Android 6.0 permissions are granted at install time, so no runtime request is
            // needed.
            startActivity(XingHaiChatActivity.getInstance(XinghaiMyListActivity.this,item.getRoomName(),item.getId(),item.getCid()));
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind sets the bound views to null; callbacks that arrive later see those nulls.
        unbinder.unbind();
        unbinder=null;
    }
    /**
     * 星海适配器
     */
    private class XingHaiAdapter extends CommonRecyclerAdapter<XinghaiListBean.XinghaiInnerBean> {

        public XingHaiAdapter(Context mContext, List<XinghaiListBean.XinghaiInnerBean> mList, int layoutResId, boolean isFooterVisible) {
            super(mContext, mList, layoutResId, isFooterVisible);
        }

        @Override
        public void convert(CommonItemHolder holder, final XinghaiListBean.XinghaiInnerBean item, int position) {
            holder.setText(R.id.tv_room_name,item.getRoomName());
            holder.setText(R.id.tv_room_time,item.getStartTime());
            // States 1 to 6 each set both texts, colours and backgrounds; any other value sets
            // none, so a recycled row keeps whatever the row bound before it showed.
            final int roomState=item.getRoomState();
            TextView state= holder.getView(R.id.tv_room_state);
            TextView gameState= holder.getView(R.id.tv_room_game_state);
            if (roomState== 1) {
                state.setText("等待测试");
                state.setTextColor(getResources().getColor(R.color.white));
                state.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);
                gameState.setText("进入测试");
                gameState.setTextColor(getResources().getColor(R.color.color_tv_999999));
                gameState.setBackgroundResource(R.drawable.bg_tuoyuan_gray);
            } else if (roomState == 2) {
                state.setText("测试中");
                state.setTextColor(getResources().getColor(R.color.white));
                state.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);
                gameState.setText("进入测试");
                gameState.setTextColor(Color.parseColor("#0e9aa7"));
                gameState.setBackgroundResource(R.drawable.bg_tuoyuan_gray);
            } else if (roomState == 3) {
                state.setText("待开始");
                state.setTextColor(getResources().getColor(R.color.white));
                state.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);
                gameState.setText("待开始");
                gameState.setTextColor(getResources().getColor(R.color.color_tv_999999));
                gameState.setBackgroundResource(R.drawable.bg_tuoyuan_gray);
            } else if (roomState == 4) {
                state.setText("准备中");
                state.setTextColor(getResources().getColor(R.color.white));
                state.setBackgroundResource(R.drawable.bg_xinghai_yellow_5corne_shape);
                gameState.setText("进入比赛");
                gameState.setTextColor(getResources().getColor(R.color.color_all_orange));
                gameState.setBackgroundResource(R.drawable.bg_tuoyuan_n);
            } else if (roomState== 5) {
                state.setText("比赛中");
                state.setTextColor(getResources().getColor(R.color.white));
                state.setBackgroundResource(R.drawable.btn_bg_orange_shape);
                gameState.setText("进入比赛");
                gameState.setTextColor(getResources().getColor(R.color.color_all_orange));
                gameState.setBackgroundResource(R.drawable.bg_tuoyuan_n);
            } else if (roomState == 6) {
                state.setText("已结束");
                state.setTextColor(getResources().getColor(R.color.white));
                state.setBackgroundResource(R.drawable.bg_xinghai_gray_corner_shape);
                gameState.setText("已结束");
                gameState.setTextColor(getResources().getColor(R.color.color_tv_999999));
                gameState.setBackgroundResource(R.drawable.bg_tuoyuan_gray);
            }
            // Set again on every bind so the click uses the item now shown in this recycled row.
            gameState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getXinghaiRoomInfo(item);
                }
            });
            RecyclerView avtar_recyclerView= holder.getView(R.id.user_avtar_recyclerView);
            // imgList is a comma-separated URL string, split in showUserAvtarList.
            showUserAvtarList(avtar_recyclerView,item.getImgList());
        }
    }
    /**
     * Holds the URL list for one row's avatar strip; every item loads one URL.
     */
    private class UserAvtarAdapter extends RecyclerView.Adapter<UserAvtarHolder> {
        private List<String> urlList;
        public UserAvtarAdapter(List<String> urlList) {
            this.urlList = urlList;
        }

        @Override
        public UserAvtarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(XinghaiMyListActivity.this).inflate(R.layout.item_xinghai_list_avtar_layout,null);
            return new UserAvtarHolder(view);
        }

        @Override
        public void onBindViewHolder(UserAvtarHolder holder, int position) {
            // Glide loads only on the main thread; otherwise the holder keeps its previous image.
            if (Util.isOnMainThread()) {
                Glide.with(XinghaiMyListActivity.this)
                        .asBitmap()
                        .load(urlList.get(position))
                        .apply(new RequestOptions().circleCrop())
                        .into(holder.user_avtar);
            }
        }

        @Override
        public int getItemCount() {
            return urlList.size();
        }
    }
    /**
     * Holds the avatar ImageView found once when the holder is created.
     */
    private class UserAvtarHolder extends RecyclerView.ViewHolder{
        public ImageView user_avtar;
        public UserAvtarHolder(View itemView) {
            super(itemView);
            user_avtar=itemView.findViewById(R.id.user_avtar);
        }
    }
}
