/*
 * Shows a one-to-one little class detail page in one of two modes chosen by the "id" extra:
 * without an id it loads the free-claim state, and with one it loads the purchase detail. initData
 * runs from onCreate and from pull-to-refresh and picks the request; each request registers an
 * OnCommonCallback on the shared FirstCourseFreeModel, then sends a map naming the server
 * function. Success callbacks store littleClassState and payState, fill the views through
 * setUIShow and label the bottom button through showBottomTvState. Tapping the button claims the
 * class when the state is "0". onDestroy dismisses the popup and sets unbinder to null, which
 * later callbacks check.
 */
package com.sylevo.student.freeavclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sylevo.student.R;
import com.sylevo.student.customview.MySwipeRefreshLayout;
import com.sylevo.student.mobileapi.beans.FreeLittleClassBean;
import com.sylevo.student.mobileapi.model.FirstCourseFreeModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;

import java.io.File;
import java.util.HashMap;

import retrofit2.Call;

/**
 * description：免费1对1详情界面
 */
public class FreeMoreClassActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.swrelayout)
    MySwipeRefreshLayout swrelayout;
    @BindView(R.id.free_more_banner_img)
    ImageView freeMoreBannerImg;
    @BindView(R.id.free_more_detail_title)
    TextView freeMoreDetailTitle;
    @BindView(R.id.free_more_detail_num)
    TextView freeMoreDetailNum;
    @BindView(R.id.free_more_detail_title1)
    TextView freeMoreDetailTitle1;
    @BindView(R.id.free_more_content_img)
    SubsamplingScaleImageView freeMoreContentImg;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.free_more_sumbit_tv)
    TextView freeMoreSumbitTv;

    /**
     * Created once in initData and reused by every request; each request registers its callback
     * under the OnCommonCallback.class key just before sending.
     */
    private FirstCourseFreeModel freeModel;
    /**
     * Server state strings; showBottomTvState distinguishes "0", "1" and "2", and the submit
     * button claims the class only while littleClassState is "0".
     */
    private String littleClassState, payState;
    /**
     * Non-null from onCreate until onDestroy clears it, so callbacks use it to check the activity
     * is still alive before loading images or showing the popup.
     */
    private Unbinder unbinder;
    /**
     * Course id read from the intent on every initData; a null or empty value selects free-claim
     * mode both there and in showBottomTvState.
     */
    private String id;
    /**
     * Built on the first successful claim and reused for later ones.
     */
    private PopupWindow mPopupWindow;

    /**
     * 提供唤醒本界面的对外接口
     *
     * @param context
     * @param id 课程ID传入ID为购买活动，为null则为免费领取
     * @return
     */
    public static Intent getInstance(Context context,String id) {
        // An empty string selects free-claim mode just like null, because initData tests the extra
        // with TextUtils.isEmpty.
        Intent intent = new Intent(context, FreeMoreClassActivity.class);
        intent.putExtra("id",id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_more_class);
        unbinder = ButterKnife.bind(this);
        // Loading is shown before the first request; every callback except onReLogin closes it.
        showLoading();
        initView();
        initData();
    }


    /**
     * 初始化View的一些配置
     */
    private void initView() {
        //下拉刷新
        swrelayout.setColorSchemeResources(R.color.color_all_orange);
        // Refresh reruns initData, so the same request runs again and its callback stops the
        // spinner through setRefresh(false).
        swrelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    /**
     * 初始化数据源
     */
    private void initData() {
        // Kept across refreshes so one model instance serves every request.
        if (freeModel == null) {
            freeModel = new FirstCourseFreeModel();
        }
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
        // Example: getInstance(ctx, null) or getInstance(ctx, "") takes this branch, while
        // getInstance(ctx, "12") sends plGetLittleClassDetail with id "12".
        if (TextUtils.isEmpty(id)) {//免费领取课程详情
            getFreeLittleClassState();
        } else {//购买1对1课程详情
            getGetLittleClassDetail();
        }
    }

    @OnClick({R.id.iv_top_back, R.id.free_more_sumbit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.free_more_sumbit_tv:
                // After a successful claim the state becomes "1", so further taps do nothing; any
                // other state, including null before the first response, also ignores the tap.
                if (TextUtils.equals(littleClassState, "0")) {
                    acquireFreeLittleClass();
                }
                break;
        }
    }

    /**
     * 获取免费领取小课程状态
     */
    private void getFreeLittleClassState() {
        // In this mode only littleClassState drives the button label on success.
        freeModel.putCallback(FirstCourseFreeModel.OnCommonCallback.class, new FirstCourseFreeModel.OnCommonCallback<FreeLittleClassBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                setRefresh(false);
                closeLoading();
                showToast("请检查网络，稍后重试。。。");
            }

            @Override
            public void onSuccess(FreeLittleClassBean freeLittleClassBean) {
                setRefresh(false);
                closeLoading();
                // A null bean leaves the views and button unchanged, while the spinner and loading
                // view are still stopped above.
                if (freeLittleClassBean != null) {
                    littleClassState = freeLittleClassBean.getLittleClassState();
                    setUIShow(freeLittleClassBean);
                    showBottomTvState(littleClassState);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                setRefresh(false);
                closeLoading();
                showToast(errorMsg);
            }

            @Override
            public void onReLogin() {
                // This callback does not clear the loading view or spinner and does not resend the
                // request.
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("function", "plGetFreeLittleClassState");
        freeModel.getFreeLittleClassState(stringMap);
    }

    /**
     * 领取1对1小课程
     */
    private void acquireFreeLittleClass() {
        // The claim response body is not read, so the callback is typed Object.
        freeModel.putCallback(FirstCourseFreeModel.OnCommonCallback.class, new FirstCourseFreeModel.OnCommonCallback<Object>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                setRefresh(false);
                closeLoading();
                showToast("请检查网络，稍后重试。。。");
            }

            @Override
            public void onSuccess(Object o) {
                setRefresh(false);
                closeLoading();
                // Marks the class as claimed locally without reloading, so the button then reads
                // 领取成功 in free mode.
                littleClassState = "1";
                // Skipped after onDestroy so no popup opens on a finished activity; the label
                // update below still runs and guards its own view.
                if (unbinder != null) {
                    if (mPopupWindow == null) {
                        initPopupWindow();
                    }
                    // Centred over the decor view at offset 0,0; with MATCH_PARENT size it covers
                    // the whole window.
                    mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    mPopupWindow.update();
                }
                showBottomTvState(littleClassState);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                setRefresh(false);
                closeLoading();
                showToast(errorMsg);
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("function", "plAcquireFreeLittleClass");
        freeModel.acquireFreeLittleClass(stringMap);
    }

    /**
     * 获取1对1小课详情
     */
    private void getGetLittleClassDetail() {
        // Purchase mode stores both state fields, but the button label follows payState.
        freeModel.putCallback(FirstCourseFreeModel.OnCommonCallback.class, new FirstCourseFreeModel.OnCommonCallback<FreeLittleClassBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                setRefresh(false);
                closeLoading();
                showToast("请检查网络，稍后重试。。。");
            }

            @Override
            public void onSuccess(FreeLittleClassBean freeLittleClassBean) {
                setRefresh(false);
                closeLoading();
                if (freeLittleClassBean != null) {
                    payState = freeLittleClassBean.getPayState();
                    littleClassState = freeLittleClassBean.getLittleClassState();
                    setUIShow(freeLittleClassBean);
                    showBottomTvState(payState);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                setRefresh(false);
                closeLoading();
                showToast(errorMsg);
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("function", "plGetLittleClassDetail");
        // The course id from the intent is sent along with the function name.
        stringMap.put("id", id);
        freeModel.getGetLittleClassDetail(stringMap);
    }

    /**
     * 设置刷新状态
     *
     * @param refresh
     */
    private void setRefresh(boolean refresh) {
        // Guarded because a callback may arrive after unbind has set the view fields to null.
        if (swrelayout != null) {
            swrelayout.setRefreshing(refresh);
        }
    }

    /***
     * 设置UI赋值
     * @param entity
     */
    private void setUIShow(FreeLittleClassBean entity) {
        if (freeMoreDetailTitle != null) {
            freeMoreDetailTitle.setText(entity.getMainTitle());
        }
        if (freeMoreDetailTitle1 != null) {
            freeMoreDetailTitle1.setText(entity.getSubTitle());
        }
        if (freeMoreDetailNum != null) {
            // Example: a class count of 8 is shown as 共8节.
            freeMoreDetailNum.setText("共" + entity.getClassNum() + "节");
        }
        if (tvTopCenterTitle != null) {
            tvTopCenterTitle.setText(entity.getMainTitle());
        }
        // Glide image loads start only on the main thread and before onDestroy. Otherwise neither
        // image is requested.
        if (Util.isOnMainThread() && unbinder != null) {
            Glide.with(this).asBitmap().load(entity.getBannerImgUrl()).into(freeMoreBannerImg);
            //下载图片内容详情
            Glide.with(this).asFile().load(entity.getClassDetailImgUrl()).apply(new RequestOptions().dontAnimate().dontTransform().skipMemoryCache(false)).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    Uri uri = Uri.fromFile(resource);
                    freeMoreContentImg.setImage(ImageSource.uri(uri));
                }
            });
        }
    }

    /**
     * 设置按钮显示的状态内容
     *
     * @param state
     */
    private void showBottomTvState(String state) {
        // Traces: in free mode (empty id), "0" shows 免费领取 and "1" shows 领取成功; purchase mode passes
        // payState, so "1" shows 购买成功 and "0" hides the button. For "2" the label is 购买请咨询课程顾问
        // only when payState is "0"; in purchase mode the state equals payState, so "2" shows
        // 购买成功. Any other value, including null, leaves the button as it was.
        if (freeMoreSumbitTv != null) {
            if (TextUtils.equals("1", state)) {
                if (TextUtils.isEmpty(id)) {
                    freeMoreSumbitTv.setText("领取成功");
                } else {
                    freeMoreSumbitTv.setText("购买成功");
                }
            } else if (TextUtils.equals("0", state)) {
                if (TextUtils.isEmpty(id)) {
                    freeMoreSumbitTv.setText("免费领取");
                } else {
                    // No code here sets the button visible again, so a later refresh with another
                    // state keeps it hidden.
                    freeMoreSumbitTv.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals("2", state)) {
                if (TextUtils.equals(payState, "0")) {
                    freeMoreSumbitTv.setText("购买请咨询课程顾问");
                } else {
                    freeMoreSumbitTv.setText("购买成功");
                }
            }
        }
    }

    /**
     * 初始popWindow
     */
    private void initPopupWindow() {
        //设置contentView
        View contentView = getLayoutInflater().inflate(R.layout.pop_free_more_layout, null);
        // Full-window size so the content covers the screen; setFocusable below overrides the
        // focusable flag passed here.
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.CommonDialogStyle);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setContentView(contentView);
        // Tapping the root container pop_ll closes the popup.
        FrameLayout linearLayout = contentView.findViewById(R.id.pop_ll);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disPopupWindow();
            }
        });
    }

    private void disPopupWindow() {
        // Does nothing when the popup was never built or is already hidden.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed so it does not outlive the activity; unbinding then nulls the
        // bound views and sets unbinder to null for pending callbacks.
        disPopupWindow();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
