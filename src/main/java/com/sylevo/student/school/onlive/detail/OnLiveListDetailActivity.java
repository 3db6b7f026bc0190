/*
 * Shows one live series and lets the user subscribe, buy, share or enter it, depending on the
 * status the server reports. Loading is a chain: getLiveSeriesDetail fills onLiveDetailBean, the
 * header and the intro tab, then calls getLiveStatus. That step sets status and liveStartTime,
 * labels the bottom button and fills the sessions tab. Pull-to-refresh and the return from the
 * purchase screen both rerun the whole chain, while a successful subscription reruns only the
 * status step. The bottom button's click reads status and onLiveDetailBean, so it acts only once
 * both steps have succeeded.
 */
package com.sylevo.student.school.onlive.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.customview.CustomViewPager;
import com.sylevo.student.customview.MySwipeRefreshLayout;
import com.sylevo.student.school.api.WechatCourseModel;
import com.sylevo.student.school.onlive.beans.OnLiveBuyBean;
import com.sylevo.student.school.onlive.beans.OnLiveStateBean;
import com.sylevo.student.school.onlive.detail.beans.OnLiveDetailBean;
import com.sylevo.student.school.onlive.pay.PayConfirmLiveActiivty;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import share.OnekeyShare;

/**
 * 直播系列课详情: banner, titles, sessions aired so far, share, and two tabs, the intro image
 * (OnLiveDetailFragment) and the sessions (OnLiveDetailContentsFragment). The bottom button
 * follows the user's status for the series: subscribe a free one, buy a paid one, share one that
 * is shared to listen, or go to the sessions once the series is the user's.
 */
public class OnLiveListDetailActivity extends BaseActivity {

    /**
     * Request code used to recognise the purchase screen's result in onActivityResult.
     */
    private static final int REQUEST_PAY = 100;

    @BindView(R.id.swfLayout)
    MySwipeRefreshLayout swfLayout;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.onlive_list_detail_banner_img)
    ImageView onliveListDetailBannerImg;
    @BindView(R.id.onlive_list_detail_title)
    TextView onliveListDetailTitle;
    @BindView(R.id.onlive_list_detail_title1)
    TextView onliveListDetailTitle1;
    @BindView(R.id.onlive_detail_type_tv)
    TextView onliveDetailTypeTv;
    @BindView(R.id.onlive_detail_type_num_tv)
    TextView onliveDetailTypeNumTv;
    @BindView(R.id.onlive_list_detail_share)
    ImageView onliveListDetailShare;
    @BindView(R.id.onlive_list_detail_share_num)
    TextView onliveListDetailShareNum;
    @BindView(R.id.onlive_detail_tabLayout)
    TabLayout onliveDetailTabLayout;
    @BindView(R.id.onlive_detail_viewPager)
    CustomViewPager onliveDetailViewPager;
    @BindView(R.id.onlive_detail_ll)
    LinearLayout onliveDetailLl;
    @BindView(R.id.onlive_detail_enter_tv)
    TextView onliveDetailEnterTv;
    @BindView(R.id.onlive_detail_type_totalnum_tv)
    TextView onlive_detail_type_totalnum_tv;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nested_scroll_view;

    /**
     * The series id, sent as liveId.
     */
    String seriesId;
    /**
     * Null until the detail has loaded.
     */
    OnLiveDetailBean.OnLiveDetail onLiveDetailBean;
    /**
     * The user's status for the series: "0" subscribe first (free), "1" buy first, "2" share
     * first, "3" password, "4" the series is the user's. Session taps are checked against it.
     */
    String status;
    /**
     * Every session of the series has aired.
     */
    boolean isOver;
    /**
     * Link shared by showShare, taken from the loaded detail.
     */
    String shareUrl;
    /**
     * IM account of the series' teacher.
     */
    String netEaseId;
    /**
     * Start of the series' next live (ms), shown on the purchase screens.
     */
    private long liveStartTime;
    private WechatCourseModel mModel;
    private OnLiveDetailFragment detailFragment;
    private OnLiveDetailContentsFragment contentsFragment;

    /**
     * The extra key must match the one onCreate reads; an intent without it leaves seriesId null.
     */
    public static Intent getInstance(Context context, String id) {
        Intent intent = new Intent(context, OnLiveListDetailActivity.class);
        intent.putExtra("seriesId", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlive_list_detail);
        ButterKnife.bind(this);
        seriesId = getIntent().getStringExtra("seriesId");
        mModel = new WechatCourseModel();
        initView();
        // initView must come first, because the load callbacks write into the fragments and the
        // refresh layout it sets up.
        getLiveSeriesDetail();
    }

    private void initView() {
        tvTopCenterTitle.setText("直播详情");
        detailFragment = OnLiveDetailFragment.newInstance();
        contentsFragment = OnLiveDetailContentsFragment.newInstance();
        // The order here fixes the tab order: position 0 is the intro and position 1 the sessions,
        // matching titles and the branch in instantiateItem.
        final List<Fragment> fragments = Arrays.<Fragment>asList(detailFragment, contentsFragment);
        final String[] titles = {"课程介绍", "课程目录"};
        onliveDetailViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a recreation the manager hands back the restored page, not the new one.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // Any position other than 0 is taken as the sessions tab, which holds only while
                // there are two pages.
                if (position == 0) detailFragment = (OnLiveDetailFragment) fragment;
                else contentsFragment = (OnLiveDetailContentsFragment) fragment;
                return fragment;
            }
        });
        // The tab labels come from getPageTitle, so titles and fragments must stay the same
        // length.
        onliveDetailTabLayout.setupWithViewPager(onliveDetailViewPager);
        swfLayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swfLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the detail and then the status; the spinner stops in whichever
                // step ends the chain.
                getLiveSeriesDetail();
            }
        });
    }

    /**
     * All three views route here, and the bottom button's action is chosen by status.
     */
    @OnClick({R.id.iv_top_back, R.id.onlive_list_detail_share, R.id.onlive_detail_enter_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.onlive_list_detail_share:
                showShare();
                break;
            case R.id.onlive_detail_enter_tv:
                // While status is still null no branch matches, so a tap before the status has
                // loaded does nothing; status 3 has no branch here either.
                if (TextUtils.equals(status, "0")) {
                    subscribeLive();
                } else if (TextUtils.equals(status, "1")) {
                    // The start time is always shown in GMT+08 whatever the device zone; for
                    // example, liveStartTime 0 becomes 1970-01-01 08:00.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    // onLiveDetailBean is non-null here because status is only set after the
                    // detail has loaded.
                    startActivityForResult(PayConfirmLiveActiivty.getInstance(this, seriesId,
                            onLiveDetailBean.getMainTitle(), onLiveDetailBean.getLivePrice(),
                            format.format(new Date(liveStartTime))),
                            REQUEST_PAY);
                } else if (TextUtils.equals(status, "2")) {
                    showShare();
                } else if (TextUtils.equals(status, "4")) {
                    // The sessions tab, where each session is entered.
                    onliveDetailViewPager.setCurrentItem(1);
                }
                break;
        }
    }

    /**
     * The purchase screen always answers RESULT_OK; the status is read again whatever happened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY) {
            // Reloading from the detail step also refreshes the header, so the screen shows the
            // new status and counts after the purchase screen closes.
            getLiveSeriesDetail();
        }
    }

    /**
     * 系列课详情, then the user's status for it (getLiveStatus).
     */
    private void getLiveSeriesDetail() {
        // The callback is registered just before the request it answers is sent.
        mModel.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<OnLiveDetailBean>() {
            @Override
            public void onSuccess(OnLiveDetailBean bean) {
                // An empty answer stops the spinner and leaves the screen and any earlier data as
                // they were, without asking for the status.
                if (bean == null || bean.getDetail() == null) {
                    swfLayout.setRefreshing(false);
                    return;
                }
                onLiveDetailBean = bean.getDetail();
                shareUrl = onLiveDetailBean.getShareUrl();
                netEaseId = onLiveDetailBean.getNetEaseId();
                // Example: 5 of 5 sessions aired gives isOver true and 已完结; 3 of 5 gives false and
                // 更新中.
                isOver = onLiveDetailBean.getNowLiveNumber() >= onLiveDetailBean.getLiveNumber();
                Glide.with(OnLiveListDetailActivity.this).load(onLiveDetailBean.getBannerImgUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_wechart_bg).error(R.drawable.ic_wechart_bg))
                        .into(onliveListDetailBannerImg);
                onliveListDetailTitle.setText(onLiveDetailBean.getMainTitle());
                onliveListDetailTitle1.setText(onLiveDetailBean.getSubTitle());
                onliveDetailTypeTv.setText(isOver ? "已完结" : "更新中");
                onliveDetailTypeNumTv.setText("已更新" + onLiveDetailBean.getNowLiveNumber() + "期");
                onlive_detail_type_totalnum_tv.setText("/共" + onLiveDetailBean.getLiveNumber() + "期");
                onliveListDetailShareNum.setText(onLiveDetailBean.getShareCount());
                // Only getLiveDetail() is passed, so the intro tab does not wait for the status.
                detailFragment.initData(onLiveDetailBean.getLiveDetail());
                // The spinner keeps turning until the status step ends.
                getLiveStatus();
            }

            @Override
            public void onError(String code, String message) {
                swfLayout.setRefreshing(false);
                // The server's message is shown as it is.
                showToast(message);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                swfLayout.setRefreshing(false);
                showToast("请检查网络...");
            }

            @Override
            public void onReLogin() {
                // Only an automatic login is started; this request is not sent again here.
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetLiveSeriesDetail");
        map.put("liveId", seriesId);
        mModel.getLiveSeriesDetail(map);
    }

    /**
     * 查看购买状态. The sessions are shown once the status is known, as their taps depend on it.
     */
    private void getLiveStatus() {
        mModel.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<OnLiveStateBean>() {
            @Override
            public void onSuccess(OnLiveStateBean bean) {
                // The spinner stops here whether or not the answer is usable, since this is the
                // last step of the chain.
                swfLayout.setRefreshing(false);
                if (bean == null) {
                    return;
                }
                // A null answer above keeps the previous status and button, so an earlier state
                // survives an empty reply.
                status = bean.getStatus();
                liveStartTime = bean.getLiveStartTime();
                setEnterButton();
                // Passes the whole detail, which has loaded by now because this step runs after it
                // or after a subscription.
                contentsFragment.initData(onLiveDetailBean);
            }

            @Override
            public void onError(String code, String message) {
                swfLayout.setRefreshing(false);
                showToast(message);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                swfLayout.setRefreshing(false);
                showToast("请检查网络...");
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        // The status request names its function and the series in the same map form as the detail
        // request.
        map.put("function", "plGetLiveStatusByUser");
        map.put("liveId", seriesId);
        mModel.getLiveStatusByUse(map);
    }

    private void setEnterButton() {
        // Example: status 1 with price 9.9 reads 立即购买 ¥9.9; status 4, null or any value not listed
        // falls through to 进入直播间.
        if (TextUtils.equals(status, "0")) {
            onliveDetailEnterTv.setText("免费订阅");
        } else if (TextUtils.equals(status, "1")) {
            onliveDetailEnterTv.setText("立即购买 ¥" + onLiveDetailBean.getLivePrice());
        } else if (TextUtils.equals(status, "2")) {
            onliveDetailEnterTv.setText("分享听课");
        } else if (TextUtils.equals(status, "3")) {
            onliveDetailEnterTv.setText("密码听课");
        } else {
            onliveDetailEnterTv.setText("进入直播间");
        }
        // The bottom bar is shown once a status has been received.
        onliveDetailLl.setVisibility(View.VISIBLE);
    }

    /**
     * 订阅免费的系列课.
     */
    private void subscribeLive() {
        mModel.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<OnLiveBuyBean>() {
            @Override
            public void onSuccess(OnLiveBuyBean bean) {
                // The bean is not checked; any success reply counts, and the status is read again
                // so the button changes to what the server now reports.
                showToast("订阅成功");
                getLiveStatus();
            }

            @Override
            public void onError(String code, String message) {
                showToast(message);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plSubscribeLiveSeries");
        map.put("liveId", seriesId);
        // The subscription goes through buyLiveCourse with a subscribe function name, and does not
        // touch the refresh spinner.
        mModel.buyLiveCourse(map);
    }

    private void showShare() {
        // Both share paths do nothing until the detail has loaded.
        if (onLiveDetailBean == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(onLiveDetailBean.getMainTitle());
        oks.setTitleUrl(shareUrl);
        // The text carries the subtitle followed by a space and the link itself.
        oks.setText(onLiveDetailBean.getSubTitle() + " " + shareUrl);
        oks.setImageUrl(onLiveDetailBean.getShareImgUrl());
        oks.setUrl(shareUrl);
        oks.show(this);
    }
}
