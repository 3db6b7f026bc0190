/*
 * Shows a campaign web page in a WebView, with a native sign-up button, share buttons and two
 * popups. The page URL and activity id come from the intent built by getWebIntent. Each onResume
 * asks the server for the button state, and a click then leads to login, a sign-up request that
 * opens the payment screen, or the sign screen. Flags kept in CaiboSetting link visits: a
 * pay-success flag shows a share popup half a second after resuming, and a share-success flag
 * fetches coupons into a popup. A request that needs a fresh login records itself in tag so
 * onReLoginSuccess can repeat it.
 */
package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.adapter.HomeCouponRedAdapter;
import com.sylevo.student.login.IdentifyingActivity;
import com.sylevo.student.mobileapi.beans.ActBtnStatusBean;
import com.sylevo.student.mobileapi.beans.HomeActReportBean;
import com.sylevo.student.mobileapi.beans.HomeCouponWinBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.HomeActModel;
import com.sylevo.student.mobileapi.model.IndexModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.FilePathUtil;
import com.sylevo.student.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import share.OnekeyShare;

public class ActFirstPageActivity extends BaseActivity implements OnReLoginCallback {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.iv_share_circle)
    ImageView ivShareCircle;
    @BindView(R.id.iv_share_sina)
    ImageView ivShareSina;
    @BindView(R.id.ll_top_layout)
    LinearLayout llTopLayout;
    @BindView(R.id.tv_immediate_report)
    TextView tvImmediateReport;

    private WebView webView;
    private String acturl, activityId,shareUrl;
    /**
     * btnStatus holds the server state, or 1 when set locally for a logged-out user; 3 hides the
     * button, 4 disables it, and on click 1 opens login, 2 signs up, and any other value,
     * including the initial 0, opens SignActivity. tag stays -1 until a request asks for relogin,
     * then holds 1, 2 or 3.
     */
    private int btnStatus, tag = -1;
    private HomeActModel homeActModel;//活动model
    private IndexModel mIndexModel;//首页数据model
    private PopupWindow redPacketWindow;//弹出优惠券Popupwindow
    private PopupWindow reportSuccessWindow;//支付成功分享Popupwindow

    private HomeCouponRedAdapter couponRedAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Shared with the adapter built in initRedPacket; getCouponList refills this same list before
     * the popup is created.
     */
    private List<HomeCouponWinBean.CouponListEntity> couponListEntities = new ArrayList<>();

    private static final String KEY_WEB_URL = "url";
    private static final String KEY_WEB_ID = "actId";
    /**
     * Created with the activity on the main thread, so the delayed pay-success check runs there.
     */
    private Handler mHandler = new Handler();

    /**
     * Title and text used by both share methods.
     */
    private String strTitle = "我赌我坚持-21天练琴计划招募坚持达人中";
    private String strText = "送奖学金？送迪士尼双人套餐两日游？马上去看看！";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_firstpage_web_layout);
        // Initialised before any click handler can call ShareSDK.getPlatform.
        MobSDK.init(ActFirstPageActivity.this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");

        ButterKnife.bind(this);
        // The loading indicator is closed in onPageFinished.
        showLoading();
        // The WebView is not a @BindView field, so it is looked up by hand after binding.
        webView = this.findViewById(R.id.webview_show);
        initView();
        initData();
    }

    //初始化view
    private void initView() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both share buttons close any open popup as well as starting the share.
        ivShareSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
                Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                showShareToSina(platform.getName());
            }
        });
        ivShareCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                showShare(platform.getName());
                dismissPopWindow();
            }
        });
        tvImmediateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a logged-out user gets 1 from onResume and opens IdentifyingActivity;
                // state 2 with a null activityId does nothing.
                if (btnStatus == 1) {
                    Intent intent = new Intent(ActFirstPageActivity.this, IdentifyingActivity.class);
                    intent.putExtra("fromWhere", "homeFirstAct");
                    startActivity(intent);
                } else if (btnStatus == 2) {
                    if (!StringUtil.checkNull(activityId)) {
                        immediateReport();
                    }
                } else {
                    SignActivity.startSignActivity(ActFirstPageActivity.this, activityId);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so relogin results reach onReLoginSuccess only between
        // onResume and onPause.
        CaiboSetting.addReloginListener(this);
        // Waits 500 ms before checking the pay-success flag; onPause cancels it if the user leaves
        // first.
        mHandler.postDelayed(mRunnable, 500);

        // Only a logged-in user gets the server state and the coupon check.
        if (CaiboApp.getInstance().isLand()) {
            //获取按钮状态
            getBtnStatus();

            if (TextUtils.equals("shareSuccess",
                    CaiboSetting.getStringAttr("home_activity_share", ""))) {
                //获取分享成功后是否有优惠券
                getCouponList();
            }
        } else {
            // A logged-out user always sees an enabled login button, whatever state was shown
            // before.
            tvImmediateReport.setVisibility(View.VISIBLE);
            tvImmediateReport.setEnabled(true);
            tvImmediateReport.setText("立即登录");
            btnStatus = 1;
        }
    }

    //支付成功是显示分享页面
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is set to "paySuccessFinish" once the popup shows, so it appears once per
            // payment.
            if (TextUtils.equals("paySuccess", CaiboSetting.getStringAttr("home_activity_pay_success", ""))) {
                initReportSuccessPop();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // The page is reloaded each time the activity pauses, so it is fetched again before it is
        // next seen.
        webView.reload();
        CaiboSetting.removeReloginListener(this);
        // Stops a pending pay-success check from showing a popup after the activity left the
        // foreground.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出H5登录
        CookieSyncManager.createInstance(CaiboApp.getInstance());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // Detaches the clients and turns off JavaScript before clearing and destroying, so no
        // callback reaches the finished activity.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
    }

    /**
     * Builds the intent read by initData; url is used both for loading and sharing, actId for
     * server requests.
     */
    public static Intent getWebIntent(Context context, String url, String actId) {
        Intent intent = new Intent(context, ActFirstPageActivity.class);
        intent.putExtra(KEY_WEB_URL, url);
        intent.putExtra(KEY_WEB_ID, actId);
        return intent;
    }

    private void initData() {
        shareUrl = getIntent().getStringExtra(KEY_WEB_URL);
        acturl = shareUrl+"?where=home";
        activityId = getIntent().getStringExtra(KEY_WEB_ID);

        tvTopCenterTitle.setText("我赌我坚持");

        //启用javascript
        webView.getSettings().setJavaScriptEnabled(true);
        //加载链接
        webView.loadUrl(acturl);
        webView.getSettings().setDatabaseEnabled(true);
        //拦截链接跳转，如电话等情况
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer; http and https links load in this same WebView.
                if (url.startsWith("tel:")) {
                    //调起拨号界面
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                // Returns true for every URL, so links with any other scheme are not opened at
                // all.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showToast("加载失败，请稍候再试");
            }
        });

    }

    /**
     * Unlike showShareToSina, this sets the title link and share URL as well as putting the URL in
     * the text.
     */
    private void showShare(String platformItem) {
        OnekeyShare oks = new OnekeyShare();
        if (platformItem != null)oks.setPlatform(platformItem);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(strTitle);
        // titleUrl跳转链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText(strText + " " + shareUrl);
        // imagePath是图片的本地路径
        oks.setImagePath(FilePathUtil.getImagePath(ActFirstPageActivity.this, R.drawable.icon_share_logo));
        // url分享链接
        oks.setUrl(shareUrl);
        oks.show(ActFirstPageActivity.this);
    }

    /**
     * Sets no title link or share URL; the link reaches the post only through the text.
     */
    private void showShareToSina(String platformItem) {
        OnekeyShare oks = new OnekeyShare();
        if (platformItem != null)oks.setPlatform(platformItem);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(strTitle);
        // text是分享文本
        oks.setText(strText + " " + shareUrl);
        // imagePath是图片的本地路径
        oks.setImagePath(FilePathUtil.getImagePath(ActFirstPageActivity.this, R.drawable.icon_share_logo));
        oks.show(ActFirstPageActivity.this);
    }

    /**
     * Builds and shows the full-screen share popup; its close and share buttons all go through
     * dismissPopWindow.
     */
    private void initReportSuccessPop() {
        View view = getLayoutInflater().inflate(R.layout.pop_report_success_layout, null);
        reportSuccessWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable lets outside touches and back dismiss the popup on older platform
        // versions.
        reportSuccessWindow.setBackgroundDrawable(new BitmapDrawable());
        reportSuccessWindow.setFocusable(true);
        reportSuccessWindow.setOutsideTouchable(true);
        reportSuccessWindow.setContentView(view);

        ImageView imagePop = view.findViewById(R.id.iv_pop_close);
        TextView tvShareWechat = view.findViewById(R.id.tv_share_wechat);
        TextView tvShareCircle = view.findViewById(R.id.tv_share_circle);
        imagePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
            }
        });
        tvShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                showShare(platform.getName());
                dismissPopWindow();
            }
        });
        tvShareCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                showShare(platform.getName());
                dismissPopWindow();
            }
        });
        reportSuccessWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Marked finished as soon as it shows, so a later resume does not show it again even if
        // not dismissed.
        CaiboSetting.setStringAttr("home_activity_pay_success", "paySuccessFinish");

    }

    /**
     * Shows the coupons in couponListEntities in a full-screen popup, with a new adapter each
     * time.
     */
    private void initRedPacket() {
        View view = getLayoutInflater().inflate(R.layout.pop_home_coupon_layout, null);
        redPacketWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        redPacketWindow.setBackgroundDrawable(new BitmapDrawable());
        redPacketWindow.setFocusable(true);
        redPacketWindow.setOutsideTouchable(true);
        redPacketWindow.setContentView(view);

        RelativeLayout rlRedPacket = view.findViewById(R.id.rl_red_packet);
        LinearLayout llRedList = view.findViewById(R.id.ll_coupon_list);
        ImageView ivClose = view.findViewById(R.id.iv_pop_close);
        RecyclerView rcListView = view.findViewById(R.id.rv_coupon_list);

        // Example: 2 coupons keep the layout's own height; 3 or more fix the list container at 780
        // pixels.
        if (couponListEntities.size() >= 3) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llRedList.getLayoutParams();
            layoutParams.height = 780;
            llRedList.setLayoutParams(layoutParams);
        }
        linearLayoutManager = new LinearLayoutManager(this);
        rcListView.setLayoutManager(linearLayoutManager);
        couponRedAdapter = new HomeCouponRedAdapter(this, couponListEntities, R.layout.pop_coupon_list_item, false);
        rcListView.setAdapter(couponRedAdapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
            }
        });

        redPacketWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    //销毁Popwindow
    private void dismissPopWindow() {
        // Each popup is closed only if it exists and is showing, so this is harmless to call when
        // neither is open.
        if (redPacketWindow != null && redPacketWindow.isShowing()) {
            redPacketWindow.dismiss();
        }
        if (reportSuccessWindow != null && reportSuccessWindow.isShowing()) {
            reportSuccessWindow.dismiss();
            CaiboSetting.setStringAttr("home_activity_pay_success", "paySuccessFinish");
        }
    }

    /**
     * 获取活动按钮状态
     */
    public void getBtnStatus() {
        // A new model per call replaces any earlier one and its callback.
        homeActModel = new HomeActModel();
        //获取活动按钮状态回调
        homeActModel.putCallback(HomeActModel.OnCommonCallBack.class, new HomeActModel.OnCommonCallBack<ActBtnStatusBean>() {
            @Override
            public void onSuccess(ActBtnStatusBean actionBtnBean) {
                // A null response is ignored and the button keeps its previous look.
                if (actionBtnBean != null) {
                    btnStatus = actionBtnBean.getState();
                    // State 3 hides the button; otherwise it shows the server's text, disabled
                    // only for state 4.
                    if (btnStatus == 3) {
                        tvImmediateReport.setVisibility(View.GONE);
                    }else {
                        tvImmediateReport.setVisibility(View.VISIBLE);
                        tvImmediateReport.setText(actionBtnBean.getStatusContent());

                        if (btnStatus == 4) {
                            tvImmediateReport.setEnabled(false);
                        } else {
                            tvImmediateReport.setEnabled(true);
                        }
                    }
                }
            }

            // A server error changes nothing on screen.
            @Override
            public void onError(String code, String message) {

            }

            @Override
            public void onNetFailure(Call call, Throwable throwable) {
                showToast("请检查网络...");
            }

            @Override
            public void onReLogin() {
                // Marks this request for replay after the automatic login.
                tag = 1;
                CaiboSetting.autoLogin();
            }
        });

        // The request names the server function and sends the current activityId.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("function", "plGetWdwjcState");
        stringStringHashMap.put("activityId", activityId);
        homeActModel.getActiBtnStus(stringStringHashMap);
    }

    /**
     * 立即报名接口，成功后跳转支付页面
     */
    public void immediateReport() {
        //避免重复立即报名
        tvImmediateReport.setEnabled(false);

        // The button stays disabled until a callback answers: success, error and network failure
        // re-enable it, while a relogin leaves it off until the retried request or
        // onReLoginFailed.
        homeActModel = new HomeActModel();
        homeActModel.putCallback(HomeActModel.OnCommonCallBack.class, new HomeActModel.OnCommonCallBack<HomeActReportBean>() {
            @Override
            public void onSuccess(HomeActReportBean homeActReportBean) {
                // The server's activityId replaces the intent's and is sent by later requests; the
                // payment screen opens only when StringUtil.checkNull is false for id, name and
                // price.
                activityId = homeActReportBean.getActivityId();
                String activityName = homeActReportBean.getActivityName();
                String activityPrice = homeActReportBean.getActivityPrice();

                //回调成功是可点击报名
                tvImmediateReport.setEnabled(true);

                //执行成功则立即跳转支付页面
                if (!StringUtil.checkNull(activityId) && !StringUtil.checkNull(activityName) && !StringUtil.checkNull(activityPrice)) {
                    Intent intent = new Intent(ActFirstPageActivity.this, ActPaymentActivity.class);
                    intent.putExtra("activityId", activityId);
                    intent.putExtra("activityName", activityName);
                    intent.putExtra("activityPrice", activityPrice);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String code, String message) {
                showToast(message);

                //回调错误时恢复立即报名
                tvImmediateReport.setEnabled(true);
            }

            @Override
            public void onNetFailure(Call call, Throwable throwable) {
                showToast("请检查网络...");

                //回调错误时恢复立即报名
                tvImmediateReport.setEnabled(true);
            }

            @Override
            public void onReLogin() {
                // Marks sign-up for replay; the button stays disabled meanwhile.
                tag = 2;
                CaiboSetting.autoLogin();
            }
        });

        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("function", "plWdwjcActivityApply");
        stringStringHashMap.put("activityId", activityId);
        homeActModel.immediateReport(stringStringHashMap);
    }

    /**
     * 获取分享优惠券列表
     */
    public void getCouponList() {
        // Runs only when the share-success flag is set; the flag decides whether the next resume
        // asks again.
        mIndexModel = new IndexModel();
        mIndexModel.putCallback(IndexModel.OnCommonCallback.class, new IndexModel.OnCommonCallback<HomeCouponWinBean>() {
            @Override
            public void onSuccess(HomeCouponWinBean homeCouponWinBean) {
                // Cleared first, so a repeated call never appends to old coupons.
                couponListEntities.clear();
                if (homeCouponWinBean.getCouponList() != null) {
                    couponListEntities.addAll(homeCouponWinBean.getCouponList());
                }
                // With no coupons the flag stays "shareSuccess" and the next onResume asks again.
                if (couponListEntities != null && couponListEntities.size() > 0) {
                    initRedPacket();
                    CaiboSetting.setStringAttr("home_activity_share", "getCouponSuccess");
                }
            }

            @Override
            public void onError(String code, String message) {
                // A server error marks the flag failed, ending retries; a network failure leaves
                // it set, so the next resume retries.
                CaiboSetting.setStringAttr("home_activity_share", "getCouponFail");
            }

            @Override
            public void onNetFailure(Call call, Throwable throwable) {
                showToast("请检查网络...");
            }

            @Override
            public void onReLogin() {
                tag = 3;
                CaiboSetting.autoLogin();
            }
        });

        HashMap<String, String> stringStringHashMap = new HashMap<>();
        // Unlike the other two requests, no activityId is sent.
        stringStringHashMap.put("function", "plGetCouponIsRead");
        mIndexModel.getCouponWindow(stringStringHashMap);
    }


    @Override
    public void onReLoginSuccess() {
        // Repeats the request that asked for relogin; tag is never reset, so a later relogin
        // repeats the same one.
        if (tag == 1) {
            getBtnStatus();
        } else if (tag == 2) {
            immediateReport();
        } else if (tag == 3) {
            getCouponList();
        }
    }

    @Override
    public void onReLoginFailed() {
        // Only a failed sign-up needs the button re-enabled, since only immediateReport disables
        // it.
        if (tag == 2) {
            tvImmediateReport.setEnabled(true);
        }
    }
}
