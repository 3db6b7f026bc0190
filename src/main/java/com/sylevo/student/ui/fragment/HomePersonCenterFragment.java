/*
 * Renders the student's "mine" page: class balance, coupons, points, avatar, nickname,
 * teacher-application status, and entry points to other screens. Most entry points are gated on
 * CaiboApp.getInstance().isLand(). The first time the page becomes visible, getStudentStatus and
 * getTeacherStatus send requests through one shared StudentModel. Their callbacks fill fields such
 * as telephone, reditUrl, scole, aboutUs and checkStatus, which the click handlers read later, and
 * onResume repeats both requests after that first load. When a request reports an expired login,
 * the callback records which request it was in tag and calls CaiboSetting.autoLogin. The fragment
 * is registered as the relogin listener, so onReLoginSuccess can repeat that request. A
 * device-check popup walks a five-step flow whose state lives in its button labels: it runs a
 * network probe through AVChatNetDetector and can register a connectivity receiver while the phone
 * shows as offline.
 */
package com.sylevo.student.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.avchat.AVChatNetDetectCallback;
import com.netease.nimlib.sdk.avchat.AVChatNetDetector;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.NimChat.message.NimMessageActivity;
import com.sylevo.student.R;
import com.sylevo.student.WebView.WebViewShowCustomActivity;
import com.sylevo.student.coupon.DisCountActivity;
import com.sylevo.student.coupon.DiscountCouponActivity;
import com.sylevo.student.customview.FlowViewHorizontal;
import com.sylevo.student.customview.GifView;
import com.sylevo.student.login.IdentifyingActivity;
import com.sylevo.student.mall.CreditMallActivity;
import com.sylevo.student.mobileapi.beans.AnalyticalBaseBean;
import com.sylevo.student.mobileapi.beans.AppVersionInfo;
import com.sylevo.student.mobileapi.beans.StudentStatusBean;
import com.sylevo.student.mobileapi.beans.TeacherStatusBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.mobileapi.model.StudentModel;
import com.sylevo.student.order.activity.MyCollectionActivity;
import com.sylevo.student.recommend.RecommendPrizeActivity;
import com.sylevo.student.recommend.RecommendPrizeDetailActivity;
import com.sylevo.student.recommend.RecommendPrizeNewActivity;
import com.sylevo.student.ui.activity.FeedbackActivty;
import com.sylevo.student.ui.activity.PersonCenterInfoActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.ui.activity.SparringCardMyActivity;
import com.sylevo.student.ui.activity.StuInfoActivity;
import com.sylevo.student.ui.activity.WebViewShowActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.Navigator;
import com.sylevo.student.util.NoticeDialog;
import com.sylevo.student.util.PackgeUtil;
import com.sylevo.student.util.SettingPermission;
import com.sylevo.student.util.StringUtil;
import com.valrovo.corelib.util.AndroidUtil;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;

import rx.functions.Action1;

public class HomePersonCenterFragment extends BaseFragment implements OnReLoginCallback {

    /**
     * Plays the page's animated background; initData loads it from a raw resource once the view
     * exists.
     */
    @BindView(R.id.gif_view)
    GifView gifView;

    @BindView(R.id.personal_img_head)
    ImageView personalImgHead;
    @BindView(R.id.personal_tv_login)
    TextView personalTvLogin;
    @BindView(R.id.personal_tv_title)
    TextView personalTvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;

    /**
     * When logged in, shows the class count from the student status as text with no background.
     * When logged out, onResume clears the text and shows an icon background instead.
     */
    @BindView(R.id.personal_balance_logo)
    TextView personalBalanceLogo;
    @BindView(R.id.personal_balance)
    TextView personalBalance;
    @BindView(R.id.ll_personal_balance)
    RelativeLayout llPersonalBalance;
    /**
     * Same pattern as personalBalanceLogo, filled with the free-card count from the student
     * status.
     */
    @BindView(R.id.tv_coupon_num_logo)
    TextView tvCouponNumLogo;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R.id.ll_coupon_num)
    RelativeLayout llCouponNum;
    /**
     * Same pattern as personalBalanceLogo, filled with the points value, which is also kept in
     * scole for the credit mall.
     */
    @BindView(R.id.tv_credit_logo)
    TextView tvCreditLogo;
    /**
     * Declared as an ImageView despite its name. Tapping it opens the points explanation page from
     * reditUrl.
     */
    @BindView(R.id.tv_credit)
    ImageView tvCredit;
    @BindView(R.id.ll_credit)
    RelativeLayout llCredit;
    @BindView(R.id.tv_annotation)
    TextView tvAnnotation;
    @BindView(R.id.ll_credit_data)
    RelativeLayout llCreditData;
    /**
     * ButterKnife binds recommend() to this view, and setListener later sets a click listener on
     * it as well.
     */
    @BindView(R.id.iv_recommend_prize)
    ImageView ivRecommend;
    /**
     * Shows the discount-coupon count (getDcCount) after a successful student status response;
     * onResume does not reset it when logged out.
     */
    @BindView(R.id.tv_discoupon_num_logo)
    TextView tv_discoupon_num_logo;

    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_advice_replay)
    TextView tvAdviceReplay;
    @BindView(R.id.tv_customer_service)
    TextView tvCustomerService;
    /**
     * Receives the customer service number from the student status. The dial handlers that use the
     * local name telephone read their number from this label's text.
     */
    @BindView(R.id.customer_service_telephone)
    TextView customerServiceTelephone;
    @BindView(R.id.tv_rent_about)
    TextView tvRentAbout;
    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbarActionbar;
    /**
     * Red badge toggled from outside through invalidateMessage.
     */
    @BindView(R.id.iv_red_notice)
    ImageView ivRedNotice;
    @BindView(R.id.tv_mine_message)
    TextView tvMineMessage;
    @BindView(R.id.tv_teacher_enter)
    TextView tvTeacherEnter;
    /**
     * Visible only while checkStatus is 2 (pending review); hidden for 0 and 1 and when logged
     * out.
     */
    @BindView(R.id.tv_teacher_enter_status)
    TextView tv_teacher_enter_status;

    @BindView(R.id.setting_rl_device)
    RelativeLayout settingRlDevice;
    /**
     * Shows whether the device check has been completed, derived in onResume from the stored
     * key_device_check value.
     */
    @BindView(R.id.tv_device_type)
    TextView tv_device_type;

    /**
     * Target of the scale-and-wobble animation in startAnimation, restarted on every onStart and
     * cleared in onDestroy.
     */
    @BindView(R.id.tv_mine_recommend_img)
    ImageView tv_mine_recommend_img;

    /**
     * 0：默认什么都没有 1：审核成功 2：审核中
     */
    private int checkStatus = 0;

    /**
     * Views inside the customer service popup, assigned in initPopWindow. They stay null until the
     * popup is first opened.
     */
    private TextView phoneNum, cancel;
    /**
     * Root of the phone popup's content. Its bottom margin is raised by the navigation bar height
     * on Lollipop and later.
     */
    private RelativeLayout rl_phone_pop;
    /**
     * Customer service number taken from the student status response. Until the first successful
     * response it is null, and string concatenation then renders it as the text "null".
     */
    private String telephone;
    /**
     * Built lazily by initPopWindow on the first customer service tap and kept for later taps.
     */
    private PopupWindow phoneWindow;

    /**
     * Content view of phoneWindow, inflated without a parent because the popup supplies its own
     * window.
     */
    private View popView;
    /**
     * Created on first use by getAppVersionInfo and reused afterwards.
     */
    private LoginModel mLoginModel;
    /**
     * Created lazily by whichever status request runs first. Each request registers its callback
     * on this same instance with putCallback and then sends.
     */
    private StudentModel mStudentModel;

    /**
     * Stays true until the page is first visible. While it is true, onResume skips the refresh, so
     * the first load comes only from setUserVisibleHint with its loading spinner.
     */
    private boolean isFirstLoad = true;

    /**
     * Page address for "about us", set from the student status. doAbout passes it on as is, so it
     * is null until that response arrives.
     */
    private String aboutUs;

    /**
     * Points value handed to CreditMallActivity; null before the student status arrives.
     */
    private String scole;

    /**
     * Points explanation page address. doCcredit opens it only when it is non-empty and otherwise
     * shows a toast.
     */
    String reditUrl = null;
    /**
     * Built lazily when the device row is tapped. The dismiss listener sets it back to null, so
     * each opening builds a fresh popup at step 1.
     */
    private PopupWindow devicePopupwindow;
    /**
     * Status image of the device popup. It shows a static icon per step and, during the probe, an
     * animation set as its background.
     */
    private ImageView net_state_img;

    /**
     * Step indicator of the device flow, set with setProgressLine(step, 5). NetChangeReceiver
     * reads its proStep to check whether the flow is at step 2.
     */
    private FlowViewHorizontal device_indica;
    /**
     * net_state doubles as flow state: after a probe it reads "网络检测", and the first "下一步" tap
     * changes it to "网络检测成功", which the second tap checks for.
     */
    private TextView net_state, net_result;
    //用于提示再次测试
    private TextView net_result_tishi, net_result_tishi1, device_indicate_next, device_indicate_set,
            device_indicate_call;
    /**
     * Two alternative button rows. Each step shows one and hides the other: the next-step row, or
     * the settings/call row.
     */
    private LinearLayout device_next_ll, device_set_ll;
    /**
     * Animation shown while the probe runs. It is started in the "开始检测" branch, then stopped and
     * released in onDetectResult.
     */
    private AnimationDrawable drawableNet;
    /**
     * Non-null only between register(true) and register(false), which lets register skip an
     * unregister when none is active.
     */
    private NetChangeReceiver receiver = null;

    /**
     * Builds the device popup on demand, since the dismiss listener discards it, then shows it
     * full screen centred over the device row unless it is already showing.
     */
    @OnClick(R.id.setting_rl_device)
    public void onViewClicked() {
        if (devicePopupwindow == null) {
            initdevicePopupwindow();
        }

        if (devicePopupwindow.isShowing() == false) {
            devicePopupwindow.showAtLocation(settingRlDevice, Gravity.CENTER, 0, 0);
            devicePopupwindow.update();
        }
    }

    /**
     * Shows a confirmation dialog with the number read from the label. On confirm it dials
     * directly, which requires the CALL_PHONE permission.
     */
    @OnClick(R.id.customer_service_telephone)
    void customerServiceTelephone() {
        String telephone = customerServiceTelephone.getText().toString();
        NoticeDialog.getInstance(getActivity()).noticeDialogCentre(null, telephone, "\u547c\u53eb", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // From Android M, CALL_PHONE is a runtime permission, so it is requested through
                // RxPermissions. The result arrives asynchronously as a Boolean.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    new RxPermissions(getActivity()).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                        + telephone));
                                startActivity(intent);
                            } else {
                                // If the permission is denied, a dialog is shown whose positive
                                // button opens the general system settings screen, so the user can
                                // grant the permission there.
                                new AlertDialog.Builder(getActivity()).setTitle("\u6743\u9650\u7533\u8bf7")//提示框标题
                                        .setMessage("\u8bf7\u5728\u201c\u8bbe\u7f6e-\u6743\u9650\u7ba1\u7406\u201d\u9009\u9879\u4e2d\u5f00\u542f\u6253\u7535\u8bdd, \u4ee5\u4fdd\u8bc1\u76f8\u5173\u529f\u80fd\u6b63\u5e38\u4f7f\u7528")
                                        .setPositiveButton("\u53bb\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                Intent nIntent = new Intent(Settings.ACTION_SETTINGS);
                                                getActivity().startActivity(nIntent);
                                            }
                                        }).show();
                            }
                        }
                    });
                } else {
                    // Below M, install-time permissions already cover CALL_PHONE, so the call
                    // starts without a prompt.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + telephone));
                    startActivity(intent);
                }
            }
        }, "\u53d6\u6d88");


    }

    /**
     * Logged in: opens the class-card screen. Otherwise: opens the login screen from Navigator.
     */
    @OnClick(R.id.ll_personal_balance)
    void doPersonBalance() {
        if (CaiboApp.getInstance().isLand()) {

            startActivity(new Intent(getActivity(), SparringCardMyActivity.class));
        } else {
            startActivity(Navigator.getLoginIntent(getActivity()));
        }

    }

    /**
     * Opens the coupon screen without checking login and reports an analytics event.
     */
    @OnClick(R.id.ll_coupon_num)
    void doCouponNum() {
        startActivity(new Intent(getActivity(), DisCountActivity.class));
        MobclickAgent.onEvent(getActivity(), "2021");
    }
    /**
     * Logged-in users reach the discount-coupon list tagged with isFrom=mine. Others are sent to
     * the register/login guide.
     */
    @OnClick({R.id.rl_discoupon})
    void rl_discoupon(){
        if (CaiboApp.getInstance().isLand()) {
            Intent intent = new Intent(getActivity(), DiscountCouponActivity.class);
            intent.putExtra("isFrom", "mine");
            startActivity(intent);
        } else {
            startActivity(Navigator.getResterLoginGuidIntent(getActivity()));
        }

    }
    /**
     * Opens the credit mall with scole, which is null until the student status has loaded.
     */
    @OnClick(R.id.ll_credit)
    void doCreditTwo() {
        startActivity(CreditMallActivity.getIntentStance(getActivity(), scole));


    }

    @OnClick(R.id.tv_credit)
    void doCcredit() {
        if (!TextUtils.isEmpty(reditUrl)) {
            startActivity(WebViewShowActivity.getWebIntent(getActivity(),reditUrl,"学分说明"));
        } else {
            showToast("没有学分介绍");
        }
    }

    /**
     * Opens the recommendation reward detail screen with no login check.
     */
    @OnClick(R.id.ll_credit_data)
    void doCredit() {
        startActivity(new Intent(getActivity(), RecommendPrizeDetailActivity.class));
    }

    /**
     * Logged in: opens the student info screen. Otherwise: opens the login screen.
     */
    @OnClick(R.id.ll_login)
    void doLogin() {
        if (CaiboApp.getInstance().isLand()) {
            startActivity(new Intent(getActivity(), StuInfoActivity.class));
        } else {
            //若未登录则跳入登录界面
            startActivity(Navigator.getLoginIntent(getActivity()));
        }
    }

    /**
     * Reports an analytics event, then branches on checkStatus as last set by getTeacherStatus.
     * Until that response arrives, checkStatus is 0 and the personal info screen opens.
     */
    @OnClick(R.id.ll_title)
    void doPersonalInfo() {
        MobclickAgent.onEvent(getActivity(), "1018");
        if (CaiboApp.getInstance().isLand()) {
            if (checkStatus == 0) {
                startActivity(PersonCenterInfoActivity.getPersonCenterInfoActivity(getActivity()));
            } else if (1 == checkStatus) {//直接跳转到教师端app
                // Approved teachers are sent to the teacher app through its custom URI scheme when
                // it is installed. Otherwise getAppVersionInfo fetches a download address and
                // opens it in a browser.
                if (StringUtil.isTeacherExist(getActivity())) {//判断是否安装了教师端APP
                    Uri uri = Uri
                            .parse("pianoteacher://");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    getAppVersionInfo();
                }
            } else if (2 == checkStatus) {//审核中
                // While the application is under review, only a toast is shown.
                showToast("正在审核中，敬请期待...");
            }
        } else {
            startActivity(Navigator.getResterLoginGuidIntent(getActivity()));
        }
    }

    /**
     * Logged in: opens the collection list for a result, using the request code defined by
     * RentPianoHomeActivity. Otherwise: opens the register/login guide.
     */
    @OnClick(R.id.tv_collection)
    void doCheckCollection() {
        if (CaiboApp.getInstance().isLand()) {
            startActivityForResult(new Intent(getActivity(), MyCollectionActivity.class), RentPianoHomeActivity.requestCodeAttention);

        } else {
            startActivity(Navigator.getResterLoginGuidIntent(getActivity()));
        }
    }

    @OnClick(R.id.tv_rent_about)
    void doAbout() {
        // Opens aboutUs in the in-app web view; the address is null until the student status has
        // loaded.
        startActivity(WebViewShowActivity.getWebIntent(getActivity(), aboutUs, "\u5173\u4e8e\u6211\u4eec"));
    }

    /**
     * Reports an analytics event. Logged in: opens the message list. Otherwise: opens the
     * register/login guide.
     */
    @OnClick(R.id.tv_mine_message)
    void doMessage() {
        MobclickAgent.onEvent(getActivity(), "2017");
        if (CaiboApp.getInstance().isLand()) {
            startActivity(NimMessageActivity.getInstance(getActivity()));
        } else {
            startActivity(Navigator.getResterLoginGuidIntent(getActivity()));
        }
    }

    /**
     * Same gating as doMessage, leading to the feedback screen.
     */
    @OnClick(R.id.tv_advice_replay)
    void doAdviceReplay() {
        MobclickAgent.onEvent(getActivity(), "2022");
        if (CaiboApp.getInstance().isLand()) {
            startActivity(new Intent(getActivity(), FeedbackActivty.class));
        } else {
            startActivity(Navigator.getResterLoginGuidIntent(getActivity()));
        }
    }

    /**
     * 联系客服
     */
    @OnClick(R.id.tv_customer_service)
    void CustomerService(View view) {
        MobclickAgent.onEvent(getActivity(), "2023 ");
        // A window that is already showing is dismissed first, so showAtLocation below is always
        // called on a hidden window.
        if (phoneWindow != null && phoneWindow.isShowing()) {
            dismissPopWindow();
        }
        // The window is built once and reused. Its number label is refreshed on each opening,
        // and dialing reads telephone at the moment of the tap.
        if (phoneWindow == null) {
            initPopWindow();
        }
        // Refreshed on every opening, because telephone may have changed since the window was
        // built.
        phoneNum.setText("客服电话 " + telephone);//添加服务电话
        // The popup is full screen with clipping disabled, so it can extend under the navigation
        // bar. After layout, the content's bottom margin is set to the navigation bar height to
        // keep its buttons above that bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            rl_phone_pop.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_phone_pop
                            .getLayoutParams();
                    // getLayoutParams can be null before the view is attached, so the margin is
                    // applied only when params exist.
                    if (null != layoutParams) {
                        layoutParams.bottomMargin = AndroidUtil.getNavigationBarHeight(getActivity());
                        rl_phone_pop.setLayoutParams(layoutParams);
                    }
                }
            });
        }
        // Because the window is MATCH_PARENT in both directions, NO_GRAVITY at 0,0 covers the
        // whole screen; the anchor view only supplies the window token.
        phoneWindow.showAtLocation((View) view, Gravity.NO_GRAVITY, 0, 0);
    }


    //用户注释
    @OnClick(R.id.tv_annotation)
    void doAnnotation() {
        // Logged in: opens the student info screen. Otherwise: opens the register/login guide.
        if (CaiboApp.getInstance().isLand()) {
            startActivity(new Intent(getActivity(), StuInfoActivity.class));
        } else {
            startActivity(Navigator.getResterLoginGuidIntent(getActivity()));
        }
    }


    @OnClick(R.id.iv_recommend_prize)
    void recommend() {
        if (CaiboApp.getInstance().isLand()) {
            startActivity(new Intent(getActivity(), RecommendPrizeNewActivity.class));
        } else {
            Intent intent = new Intent(getActivity(), IdentifyingActivity.class);
            intent.putExtra("fromWhere", "recommend_prize");
            startActivity(intent);
        }
    }

    /**
     * Factory with an empty argument bundle. The fragment reads no arguments.
     */
    public static HomePersonCenterFragment newInstance() {
        Bundle args = new Bundle();
        HomePersonCenterFragment fragment = new HomePersonCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the view to container
        // itself. ButterKnife then fills every @BindView field and click binding from this view.
        View view = inflater.inflate(R.layout.fragment_homepersoncenter,
                container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the reward icon animation each time the fragment becomes started.
        startAnimation();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first time the page becomes visible, both status requests run with a loading
        // spinner. Clearing isFirstLoad makes this happen once; later refreshes come from
        // onResume.
        if (isVisibleToUser && isFirstLoad) {
            isFirstLoad = false;
            showLoading();
            getStudentStatus();
            getTeacherStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged in and already loaded: refreshes both statuses on every resume, so edits made on
        // other screens show up.
        if (CaiboApp.getInstance().isLand()) {
            if (isFirstLoad == false) {
                getStudentStatus();
                getTeacherStatus();
            }
        } else {

            // Logged out: restores every field the student status fills to its signed-out look,
            // with icons instead of numbers and placeholder labels.
            personalBalanceLogo.setText("");
            tvCouponNumLogo.setText("");
            tvCreditLogo.setText("");
            personalBalanceLogo.setBackgroundResource(R.drawable.class_time);
            tvCouponNumLogo.setBackgroundResource(R.drawable.icon_coupon);
            tvCreditLogo.setBackgroundResource(R.drawable.icon_credit);

            personalTvLogin.setText("登录");
            tvAnnotation.setText("立即快乐练琴");
            tvAnnotation.setBackgroundDrawable(null);
            tvTeacherEnter.setText("教师入驻");
            tv_teacher_enter_status.setVisibility(View.GONE);
            tvCouponNum.setText("优惠券");


            // Logged-out avatar request. The placeholder and error drawables provide the default
            // head, with the circle crop taken from the wasabeef transformation library.
            RequestBuilder<Drawable> load = Glide.with(getActivity())
                    .load("");
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存所有版本的图片
                    .placeholder(R.drawable.head_mine_default_new)
                    .error(R.drawable.head_mine_default_new);

            RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new CropCircleTransformation());
            load.apply(options).apply(bitmapTransform).into(personalImgHead);

        }
        MobclickAgent.onEvent(getActivity(), "1003");

        // key_device_check is written as "hasCheck" when the device flow finishes. Any non-empty
        // value marks the check as passed.
        if (!TextUtils.isEmpty(CaiboSetting.getStringAttr("key_device_check", ""))) {
            tv_device_type.setText("已通过");

        } else {
            tv_device_type.setText("未检测");
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds the settings item to the toolbar menu. The listener below handles its clicks.
        toolbarActionbar.inflateMenu(R.menu.personal_menu_setting);
        // Posted so the layout params exist when read. The toolbar is pushed down by the status
        // bar height, and the cast requires the toolbar's parent to be a LinearLayout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            toolbarActionbar.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbarActionbar
                            .getLayoutParams();
                    layoutParams.topMargin = AndroidUtil.getStatusBarHeight(getActivity());
                    toolbarActionbar.setLayoutParams(layoutParams);
                }
            });
        }

        // Only the settings item is consumed; returning false for other ids lets other handlers
        // see them.
        toolbarActionbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.personal_menu_setting:
                        startActivity(Navigator.getSettingIntent(getActivity()));
                        return true;
                }
                return false;
            }
        });
        // Registers for relogin results so onReLoginSuccess can repeat a request that failed on an
        // expired login. onDestroy removes the registration.
        CaiboSetting.addReloginListener(HomePersonCenterFragment.this);
        initData();
        setListener();
    }

    //设置消息显示和隐藏
    public void invalidateMessage(boolean isShow) {
        // Guarded because this is public and may be called before the view is bound or after it is
        // gone.
        if (null != ivRedNotice) {
            if (isShow) {
                ivRedNotice.setVisibility(View.VISIBLE);
            } else {
                ivRedNotice.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        // Starts the animated page background from a raw resource.
        gifView.setMovieResource(R.raw.icon_mine_bg_new);
    }

    private void setListener() {
        // Not logged in: opens the identifying screen with fromWhere=recommend_prize. Logged in:
        // opens the recommend-prize screen.
        ivRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CaiboApp.getInstance().isLand()) {
                    startActivity(new Intent(getActivity(), RecommendPrizeActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), IdentifyingActivity.class);
                    intent.putExtra("fromWhere", "recommend_prize");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取学生状态
     */
    public void getStudentStatus() {
        // Shares one model with getTeacherStatus. Whichever request runs first creates it.
        if (null == mStudentModel) {
            mStudentModel = new StudentModel();
        }
        mStudentModel.putCallback(StudentModel.OnCommonCallback.class, new
                StudentModel.OnCommonCallback<StudentStatusBean>() {
                    @Override
                    public void onNetFailure(Call call, Throwable t) {
                        // Also ends the spinner started in setUserVisibleHint, so a failed first
                        // load does not leave it on screen.
                        closeLoading();
                        showToast("请检查网络...");
                    }

                    // setBackground, used below, exists from API 16, hence the annotation.
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onSuccess(StudentStatusBean studentStatus) {
                        if (null != studentStatus) {
                            // The number is kept in the field for the popup and in settings under
                            // customerPhoneNum. The teacher-refusal alert in getTeacherStatus
                            // reads it from settings.
                            telephone = studentStatus.getCustomerTelphone();
                            CaiboSetting.setStringAttr("customerPhoneNum", studentStatus.getCustomerTelphone());
                            reditUrl = studentStatus.getPointsUrl();

                            customerServiceTelephone.setText(telephone);
                            // Avatar and nickname are cached in settings only when the response
                            // has them. A blank value keeps the previously cached one, which is
                            // then read back for display.
                            if (!StringUtil.checkNull(studentStatus.getIconUrl())) {
                                CaiboSetting.setStringAttr("headPortrait",
                                        studentStatus.getIconUrl());
                            }
                            if (!StringUtil.checkNull(studentStatus.getNickName())) {
                                CaiboSetting.setStringAttr("nickName",
                                        studentStatus.getNickName());
                            }
                            headPortrait = CaiboSetting.getStringAttr("headPortrait");
                            personalTvLogin.setText(CaiboSetting.getStringAttr("nickName"));
                            // getResources throws when the fragment is detached, so all
                            // resource-dependent updates wait until the fragment is added.
                            if (isAdded()) {
                                tvAnnotation.setText("修改个人资料");
                                tvAnnotation.setBackground(getResources().getDrawable(R.drawable.bg_mine_edit_info));

                                // Logged-in avatar, cropped to a circle with Glide's CircleCrop;
                                // the default head covers loading and failure.
                                RequestBuilder<Drawable> load = Glide.with(getActivity())
                                        .load(headPortrait);
                                RequestOptions options = new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存所有版本的图片
                                        .placeholder(R.drawable.head_mine_default_new)
                                        .error(R.drawable.head_mine_default_new);

                                RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new CircleCrop());
                                load.apply(options).apply(bitmapTransform).into(personalImgHead);

                                // The counts arrive as strings and replace the signed-out icon
                                // backgrounds, which are cleared so only the number shows.
                                personalBalanceLogo.setText(studentStatus.getClassCount());
                                personalBalanceLogo.setBackground(null);
                                tvCouponNumLogo.setText(studentStatus.getFreeCardCount());
                                tvCouponNumLogo.setBackground(null);

                                scole = studentStatus.getPoints();
                                tvCreditLogo.setText(studentStatus.getPoints());
                                tvCreditLogo.setBackground(null);

                                tv_discoupon_num_logo.setText(studentStatus.getDcCount());

                                aboutUs = studentStatus.getAboutUs();
                            }
                        }

                        // Reached for null and non-null responses alike, so the spinner always
                        // ends after a response.
                        closeLoading();

                    }

                    @Override
                    public void onError(String code, String message) {
                        showToast(message);
                        closeLoading();

                    }

                    @Override
                    public void onReLogin() {
                        // tag=1 tells onReLoginSuccess to repeat the student request once
                        // autoLogin succeeds.
                        tag = 1;
                        CaiboSetting.autoLogin();
                    }
                });

        HashMap<String, String> paramsMap = new HashMap<>();
        // The token is sent only when one is stored, so a signed-out user's request carries just
        // the function name.
        if (!TextUtils.isEmpty(CaiboSetting.getStringAttr("token"))) {
            paramsMap.put("token", CaiboSetting.getStringAttr("token"));
        }
        paramsMap.put("function", "plStudentToMine");
        mStudentModel.getStudentStatus(paramsMap);
    }

    /**
     * 获取老师状态
     */
    public void getTeacherStatus() {
        // Same lazy creation as getStudentStatus, for whichever request runs first.
        if (null == mStudentModel) {
            mStudentModel = new StudentModel();
        }
        mStudentModel.putCallback(StudentModel.OnCommonCallback.class, new
                StudentModel.OnCommonCallback<TeacherStatusBean>() {

                    @Override
                    public void onSuccess(TeacherStatusBean teacherstuts) {
                        if (null != teacherstuts) {
                            // New status: 0 none, 1 approved, 2 pending. It is compared with the
                            // value stored by the previous response to detect a change.
                            checkStatus = teacherstuts.getApplyStatus();

                            // Defaults to "0". Every value this method writes is String.valueOf of
                            // an int, so parseInt below reads back what was stored.
                            String teacher_enter_status = CaiboSetting.getStringAttr("teacher_enter_status", "0");

                            int recordCheckStatus = 0;
                            if (!StringUtil.checkNull(teacher_enter_status)) {
                                recordCheckStatus = Integer.parseInt(teacher_enter_status);
                            }
                            // An alert appears only when the status changed and the
                            // teacher_enter_success_refuse flag is set; the flag is then cleared,
                            // so it shows once. Example: stored "2", server returns 1, flag true →
                            // approval alert, flag false, teacher_enter_status1 = 1. A later call
                            // returning 1 matches the stored value and shows nothing.
                            if (checkStatus != recordCheckStatus) {
                                if (CaiboSetting.getBooleanAttr("teacher_enter_success_refuse")) {
                                    if (checkStatus == 1) {
                                        showAlert("恭喜您已成功通过教师审核，请下载教师端发布课程，合作愉快！",
                                                "审核通过");
                                    } else if (checkStatus == 0) {
                                        showAlert("对不起，您的教师资格审核未通过，如有疑问您联系客服" + CaiboSetting.getStringAttr("customerPhoneNum"),
                                                "审核未通过");
                                    }
                                    CaiboSetting.setBooleanAttr("teacher_enter_success_refuse", false);
                                }
                                CaiboSetting.setIntAttr("teacher_enter_status1", checkStatus);

                            }
                            // Stored on every response, so the next comparison is against the
                            // latest status.
                            CaiboSetting.setStringAttr("teacher_enter_status", String.valueOf(checkStatus));
                            // Null-checked because the response can arrive after the view is gone.
                            // The labels follow the three status values.
                            if (null != tvTeacherEnter) {
                                if (2 == checkStatus) {//审核中
                                    tvTeacherEnter.setText("教师入驻");
                                    tv_teacher_enter_status.setVisibility(View.VISIBLE);
                                } else if (1 == checkStatus) {
                                    tvTeacherEnter.setText("教师端");
                                    tv_teacher_enter_status.setVisibility(View.GONE);
                                } else if (checkStatus == 0) {
                                    tvTeacherEnter.setText("教师入驻");
                                    tv_teacher_enter_status.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    // Unlike the student request, no closeLoading here; the student callback ends
                    // the shared spinner.
                    @Override
                    public void onNetFailure(Call call, Throwable t) {
                        showToast("请检查网络...");
                    }


                    @Override
                    public void onError(String code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onReLogin() {
                        // tag=0 tells onReLoginSuccess to repeat the teacher request after
                        // autoLogin.
                        tag = 0;
                        CaiboSetting.autoLogin();
                    }
                });

        // Sent without a token, unlike the student request.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("function", "plGetTeacherStatus");
        mStudentModel.getTeacherStatus(paramsMap);
    }

    /**
     * 获取版本号，用于跳转到教师端
     */
    private void getAppVersionInfo() {
        if (mLoginModel == null) {
            mLoginModel = new LoginModel();
        }
        // The version info request gives a download address for the teacher app. On success the
        // address is opened with ACTION_VIEW, usually in a browser. Failure callbacks do nothing,
        // so the tap has no visible effect.
        mLoginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel
                .OnCommonCallback<AppVersionInfo>() {
            @Override
            public void onSuccess(AppVersionInfo versionInfo) {
                if (null != versionInfo) {//成功
                    AppVersionInfo.LastVersionEntity lastVersion = versionInfo.getLastVersion();
                    versionInfo.getNowVersion();
                    // The download is opened only when the latest-version entry has a non-empty
                    // address.
                    if (!TextUtils.isEmpty(lastVersion.getDOWNLOADURL())) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(lastVersion.getDOWNLOADURL());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onNetFailure(Call<AnalyticalBaseBean> call, Throwable t) {
            }

            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onReLogin() {
            }
        });
        // Sends the installed version code with fixed os and dataVersion values for the version
        // lookup.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("function", "plGetAppVersionInfo");
        paramsMap.put("os", "0");
        paramsMap.put("versionCode", PackgeUtil.getVersionCode(getActivity()) + "");//当前版本号
        paramsMap.put("dataVersion", "2");
        mLoginModel.getAppVersionInfo(paramsMap);
    }

    private void initPopWindow() {
        // Built on the first customer service tap, as a full-screen focusable popup.
        popView = getActivity().getLayoutInflater().inflate(R.layout.pop_take_phone, null);
        phoneWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT, true);
        // A non-null background drawable makes outside touches and the back key dismiss the popup
        // on older platforms.
        phoneWindow.setBackgroundDrawable(new BitmapDrawable());
        phoneWindow.setFocusable(true);
        phoneWindow.setOutsideTouchable(true);
        phoneWindow.setContentView(popView);
        // Lets the popup extend under system bars; CustomerService offsets its content by the
        // navigation bar height to compensate.
        phoneWindow.setClippingEnabled(false);
        rl_phone_pop = popView.findViewById(R.id.rl_phone_pop);
        TextView tv_pop_phone_title = popView.findViewById(R.id.tv_pop_phone_title);
        phoneNum = popView.findViewById(R.id.tv_hot_phone);
        phoneNum.setText("客服电话 " + telephone);//添加服务电话
        cancel = popView.findViewById(R.id.tv_phone_cancel);
        // Cancel only dismisses; telephone is not touched.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
        // Dials telephone as it is when tapped. On M and later the popup closes once the
        // permission result arrives; below M it closes after the call starts.
        phoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    new RxPermissions(getActivity()).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            dismissPopWindow();
                            if (aBoolean) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                        + telephone));
                                startActivity(intent);
                            } else {
                                new AlertDialog.Builder(getActivity()).setTitle("\u6743\u9650\u7533\u8bf7")//提示框标题
                                        .setMessage("\u8bf7\u5728\u201c\u8bbe\u7f6e-\u6743\u9650\u7ba1\u7406\u201d\u9009\u9879\u4e2d\u5f00\u542f\u6253\u7535\u8bdd, \u4ee5\u4fdd\u8bc1\u76f8\u5173\u529f\u80fd\u6b63\u5e38\u4f7f\u7528")
                                        .setPositiveButton("\u53bb\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                Intent nIntent = new Intent(Settings.ACTION_SETTINGS);
                                                getActivity().startActivity(nIntent);
                                            }
                                        }).show();
                            }
                        }
                    });
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + telephone));
                    startActivity(intent);
                    dismissPopWindow();
                }

            }
        });
        // The popup title opens the online customer service page in a custom web view, reports an
        // analytics event, and closes the popup.
        tv_pop_phone_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "1017");
                startActivity(WebViewShowCustomActivity.getWebIntent(getActivity(),
                        "http://vipwebchat.tq.cn/pageinfo.jsp?version=vip&admiuin=YOUR_ADMIUIN&ltype=1&iscallback=0&page_templete_id=YOUR_PAGE_TEMPLATE_ID&is_message_sms=0&is_send_mail=0&action=acd&acd=1&type_code=18",
                        "\u5728\u7ebf\u5ba2\u670d", 0));
                dismissPopWindow();
            }
        });
    }

    /**
     * 重新登录成功
     */
    @Override
    public void onReLoginSuccess() {
        // tag records which request hit the expired login: 0 repeats the teacher status and 1 the
        // student status. The initial -1 and any other value repeat nothing.
        if (tag != 3 && tag != 2) {
            if (tag == 0) {
                getTeacherStatus();
            } else if (tag == 1) {
                getStudentStatus();
            }
        }
    }

    /**
     * 重新登录失败
     */
    @Override
    public void onReLoginFailed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated, so relogin results no longer reach this
        // fragment.
        CaiboSetting.removeReloginListener(HomePersonCenterFragment.this);
        // Unregisters the connectivity receiver if the device flow left one active. register
        // guards this with a null check, so it is harmless when none is registered.
        register(false);
        ivRecommend.clearAnimation();
        tv_mine_recommend_img.clearAnimation();
    }

    /**
     * 领奖动画，从0度到15度到-30度到15度
     */
    public void startAnimation() {
        // The set shares one interpolator, and its children's transforms are combined. With
        // fill-after applied to the set, each child keeps its end state: rotations sum to 15 − 30
        // + 15 = 0° and scales multiply to 1.2 × 0.84 = 1.008.
        AnimationSet animationSet = new AnimationSet(true);
        // Grows to 1.2× over 0–400 ms around the right edge's vertical centre (pivot 1.0, 0.5), so
        // the icon swells toward the left.
        ScaleAnimation scaleSmallAnimation = new ScaleAnimation(1.0f, 1.2f,
                1.0f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleSmallAnimation.setDuration(400);

        animationSet.addAnimation(scaleSmallAnimation);
        scaleSmallAnimation.setFillAfter(true);

        // Rotates to 15° about the centre from 400 to 1000 ms; the start offset delays it past the
        // growth phase.
        RotateAnimation animationSmall = new RotateAnimation(0, 15, RotateAnimation
                .RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animationSmall.setStartOffset(400);
        animationSmall.setDuration(600);

        animationSet.addAnimation(animationSmall);

        RotateAnimation animationReverse = new RotateAnimation(0, -30,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation
                .RELATIVE_TO_SELF, 0.5f);
        // Rotates −30° from 600 to 1400 ms, overlapping the previous rotation, so the combined
        // angle swings back past zero.
        animationReverse.setStartOffset(600);
        animationReverse.setDuration(800);
        animationSet.addAnimation(animationReverse);

        RotateAnimation animationRotate = new RotateAnimation(0, 15, RotateAnimation
                .RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Adds the final 15° from 800 to 1800 ms, bringing the summed angle back to 0°.
        animationRotate.setStartOffset(800);
        animationRotate.setDuration(1000);
        animationSet.addAnimation(animationRotate);
        animationSet.setFillAfter(true);

        // Shrinks by 0.84 from 1000 to 2200 ms around the same pivot as the first scale, almost
        // cancelling the earlier 1.2 growth.
        ScaleAnimation scaleBigAnimation = new ScaleAnimation(1.0f, 0.84f, 1.0f, 0.84f,
                ScaleAnimation.RELATIVE_TO_SELF, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleBigAnimation.setStartOffset(1000);
        scaleBigAnimation.setDuration(1200);
        animationSet.addAnimation(scaleBigAnimation);
        animationSet.setFillAfter(true);

        // Null-checked because onStart can run before the view is bound.
        if (null != tv_mine_recommend_img) {
            tv_mine_recommend_img.startAnimation(animationSet);
        }
    }

    /**
     * Dismisses only when showing, so repeated calls and calls before the popup exists are no-ops.
     */
    private void dismissPopWindow() {
        if (phoneWindow != null && phoneWindow.isShowing()) {
            phoneWindow.dismiss();
        }
    }

    /**
     * Avatar address last read from settings after a student status response.
     */
    private String headPortrait;
    /**
     * Which status request triggered the pending relogin: 0 teacher, 1 student, -1 none yet.
     */
    private int tag = -1;


    /**
     * Builds the device-check popup. Its flow has no separate state variable: each button checks
     * its own label, and sometimes net_state's text, to decide the step. Changing any of these
     * strings here or in the layout changes the flow. Path: "开始测试" → "开始检测" → probe → "下一步" →
     * "下一步" → "完成测试".
     */
    private void initdevicePopupwindow() {
        View popView = getLayoutInflater().inflate(R.layout.pop_device_layout, null);
        devicePopupwindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT, true);
        // Same popup setup as the phone window: outside-touch dismissal, full screen, no clipping.
        devicePopupwindow.setBackgroundDrawable(new BitmapDrawable());
        devicePopupwindow.setFocusable(true);
        devicePopupwindow.setOutsideTouchable(true);
        devicePopupwindow.setContentView(popView);
        devicePopupwindow.setClippingEnabled(false);

        ImageView device_cancel = popView.findViewById(R.id.device_cancel);
        device_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDevicePopWindow();
            }
        });

        net_state_img = popView.findViewById(R.id.net_state_img);
        device_indica = popView.findViewById(R.id.device_indica);
        // The flow starts at step 1 of 5.
        device_indica.setProgressLine(1, 5);

        net_state = popView.findViewById(R.id.net_state);
        net_result = popView.findViewById(R.id.net_result);
        net_result_tishi = popView.findViewById(R.id.net_result_th);
        net_result_tishi1 = popView.findViewById(R.id.net_result_th1);
        device_indicate_next = popView.findViewById(R.id.device_indicate_next);

        device_next_ll = popView.findViewById(R.id.device_next_ll);
        device_set_ll = popView.findViewById(R.id.device_set_ll);

        device_indicate_call = popView.findViewById(R.id.device_indicate_call);
        // This button has two roles chosen by its label. "呼叫客服" dials customer service; "完成测试",
        // set at step 5 when notifications are off, completes the check.
        device_indicate_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On M and later it dials the telephone field after the runtime permission
                // request. Below M it reads the trimmed label of customerServiceTelephone instead.
                if (TextUtils.equals(device_indicate_call.getText().toString(), "呼叫客服")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        new RxPermissions(getActivity()).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                dismissPopWindow();
                                if (aBoolean) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                            + telephone));
                                    startActivity(intent);
                                } else {
                                    new AlertDialog.Builder(getActivity()).setTitle("\u6743\u9650\u7533\u8bf7")//提示框标题
                                            .setMessage("\u8bf7\u5728\u201c\u8bbe\u7f6e-\u6743\u9650\u7ba1\u7406\u201d\u9009\u9879\u4e2d\u5f00\u542f\u6253\u7535\u8bdd, \u4ee5\u4fdd\u8bc1\u76f8\u5173\u529f\u80fd\u6b63\u5e38\u4f7f\u7528")
                                            .setPositiveButton("\u53bb\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                    Intent nIntent = new Intent(Settings.ACTION_SETTINGS);
                                                    getActivity().startActivity(nIntent);
                                                }
                                            }).show();
                                }
                            }
                        });
                    } else {
                        String phone = customerServiceTelephone.getText().toString().trim();
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                + phone));
                        startActivity(intent);
                    }

                } else if (TextUtils.equals(device_indicate_call.getText().toString(), "完成测试")) {
                    // Completion marks the device as checked in settings; onResume and this label
                    // read that flag.
                    CaiboSetting.setStringAttr("key_device_check", "hasCheck");
                    tv_device_type.setText("已通过");
                    dismissDevicePopWindow();
                }
            }
        });

        device_indicate_set = popView.findViewById(R.id.device_indicate_set);
        // This button's role also follows its label. "设置" opens the system settings; "开启权限通知"
        // closes the popup and opens this app's notification settings.
        device_indicate_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(device_indicate_set.getText().toString(), "设置")) {
                    Intent nIntent = new Intent(Settings.ACTION_SETTINGS);
                    getActivity().startActivity(nIntent);
                } else if (TextUtils.equals(device_indicate_set.getText().toString(), "开启权限通知")) {
                    dismissDevicePopWindow();
                    // From Lollipop, the app notification settings screen is opened with the
                    // app_package and app_uid extras. On KitKat exactly, the app details screen
                    // opens instead; below KitKat the tap only closes the popup.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package", getActivity().getPackageName());
                        intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
                        startActivity(intent);
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivity(intent);
                    }
                }
            }
        });

        // Each label below is one step of the flow, checked in order, and each branch rewrites the
        // label for the next tap.
        device_indicate_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 1 → 2: shows the probe prompt and changes the label to "开始检测".
                if (TextUtils.equals(device_indicate_next.getText().toString(), "开始测试")) {
                    net_result_tishi.setText("路由环境,线路检测模拟测试开始检测");
                    net_result_tishi1.setVisibility(View.GONE);
                    net_state_img.setImageResource(R.drawable.ic_device_net_checking);
                    device_indica.setProgressLine(2, 5);
                    net_state.setText("网络检测");

                    device_indicate_next.setText("开始检测");

                } else if (TextUtils.equals(device_indicate_next.getText().toString(), "开始检测")) {
                    // The isOnline value 3 selects the branch that shows the disconnected message.
                    // A connectivity receiver is registered so the prompt resets once a network
                    // becomes active.
                    if (CaiboApp.isOnline == 3) {
                        register(true);

                        net_result_tishi.setText("您已断开网络连接，请检查网络连接");
                        net_result_tishi1.setVisibility(View.GONE);
                        net_state_img.setImageResource(R.drawable.ic_device_no_net);
                        device_indica.setProgressLine(2, 5);
                        net_result.setVisibility(View.GONE);
                        net_state.setText("网络检测");

                        device_next_ll.setVisibility(View.GONE);
                        device_set_ll.setVisibility(View.VISIBLE);
                    } else {
                        // The foreground image is cleared so the animation set as the background
                        // is visible during the probe.
                        net_state_img.setImageResource(0);
                        // The cast requires bg_net_animation to be a frame animation drawable. The
                        // reference is kept so onDetectResult can stop it.
                        drawableNet = (AnimationDrawable) getActivity().getResources().getDrawable(R.drawable.bg_net_animation);
                        net_state_img.setBackground(drawableNet);
                        drawableNet.start();

                        // "检测中" matches none of the branches, so further taps do nothing until the
                        // probe result relabels the button.
                        device_indicate_next.setText("检测中");
                        startCheckNet();
                    }

                } else if (TextUtils.equals(device_indicate_next.getText().toString(), "下一步") && !TextUtils.equals(net_state.getText().toString(), "网络检测成功")) {
                    net_result_tishi.setText("您当前的网络状况良好");
                    net_result_tishi1.setVisibility(View.GONE);
                    net_state_img.setImageResource(R.drawable.ic_device_result_good);
                    device_indica.setProgressLine(4, 5);
                    net_state.setText("网络检测成功");
                    device_indicate_next.setText("下一步");

                    device_next_ll.setVisibility(View.VISIBLE);
                    device_set_ll.setVisibility(View.GONE);

                } else if (TextUtils.equals(device_indicate_next.getText().toString(), "下一步") && TextUtils.equals(net_state.getText().toString(), "网络检测成功")) {
                    // Step 5 checks whether notifications are enabled. Both outcomes set the next
                    // label to "完成测试"; only the disabled case switches to the settings/call row.
                    device_indica.setProgressLine(5, 5);
                    net_state_img.setImageResource(R.drawable.ic_device_nofication);
                    net_state.setText("通知权限");

                    if (SettingPermission.isNotificationEnable(getActivity())) {
                        net_result_tishi.setText("通知权限已开启，再也不会错过上课提醒了");
                        device_indicate_next.setText("完成测试");
                        device_next_ll.setVisibility(View.VISIBLE);
                        device_set_ll.setVisibility(View.GONE);
                    } else {
                        net_result_tishi.setText("通知权限未开启，可能错过上课提醒哦，快去开启权限通知吧");
                        device_indicate_next.setText("完成测试");

                        device_next_ll.setVisibility(View.GONE);
                        device_set_ll.setVisibility(View.VISIBLE);

                        // Relabels the second row so "call" completes the check and "set" opens
                        // the notification settings.
                        device_indicate_call.setText("完成测试");
                        device_indicate_set.setText("开启权限通知");

                    }

                    net_result.setVisibility(View.GONE);
                    net_result_tishi1.setVisibility(View.GONE);
                } else if (TextUtils.equals(device_indicate_next.getText().toString(), "完成测试")) {
                    // Final step, reached when notifications are on: stores the flag, updates the
                    // label and closes the popup.
                    CaiboSetting.setStringAttr("key_device_check", "hasCheck");
                    tv_device_type.setText("已通过");
                    dismissDevicePopWindow();
                }
            }
        });

        devicePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Discarding the popup makes the next tap on the device row rebuild it at step 1.
                // Any pending receiver is unregistered.
                devicePopupwindow = null;
                register(false);
            }
        });
    }

    private void dismissDevicePopWindow() {
        if (devicePopupwindow != null && devicePopupwindow.isShowing()) {
            devicePopupwindow.dismiss();
        }
    }

    /**
     * Keeps at most one receiver registered. Registering first drops any previous one, and
     * unregistering is skipped when none exists, since unregistering an unknown receiver throws.
     */
    private void register(boolean isRegister) {
        if (isRegister) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            register(false);
            receiver = new NetChangeReceiver();
            getActivity().registerReceiver(receiver, intentFilter);
        } else {
            if (null != receiver) {
                // The receiver is registered and unregistered on the host activity, so both calls
                // need the fragment to be attached.
                getActivity().unregisterReceiver(receiver);
                receiver = null;
            }
        }

    }

    /**
     * Starts a network probe through the AV chat SDK. The callback stops the waiting animation,
     * scores the result and moves the flow to step 3.
     */
    private void startCheckNet() {
        AVChatNetDetectCallback avChatNetDetectCallback = new
                AVChatNetDetectCallback() {

                    @Override
                    public void onDetectResult(String id, int code, int loss, int rttMax, int rttMin, int rttAvg, int mdev, String info) {
                        // The animation is stopped and released before the result icon is set, so
                        // a late frame does not paint over it.
                        if (null != drawableNet) {
                            drawableNet.stop();
                            drawableNet = null;
                        }


                        net_state_img.setBackground(null);

                        // Weighted score where lower is better. Each input is divided by a scale,
                        // so a value equal to that scale adds its full weight (0.5, 0.25, 0.25).
                        // Example: loss=5, rttAvg=300, mdev=30 gives 0.125+0.0625+0.05=0.2375, which
                        // falls in the first band. All three at their scales (20, 1200, 150) gives
                        // exactly 1.0, which falls in the last band.
                        float score = (float) (0.5 * (loss / 20f) + 0.25 * (rttAvg / 1200f) + 0.25 * (mdev / 150f));

                        // Bands: score ≤ 0.2625 top; up to 0.55 good; below 1 poor; 1 and above
                        // very poor. Example: loss=10, rttAvg=600, mdev=75 gives 0.25 + 0.125 +
                        // 0.125 = 0.5, which lands in the second band. An exact 0.55 also lands
                        // there, because that branch is tested first.
                        if (score <= 0.2625) {
                            net_result_tishi.setText("网络十分流畅，连接视频也毫无压力！");
                            net_state_img.setImageResource(R.drawable.ic_device_net_checking);
                            net_result.setVisibility(View.VISIBLE);
                            net_result.setText("优质");
                            net_result.setTextColor(Color.parseColor("#73AC21"));
                            device_next_ll.setVisibility(View.VISIBLE);
                            device_set_ll.setVisibility(View.GONE);
                            device_indicate_next.setText("下一步");
                        } else if (score > 0.2625 && score <= 0.55) {
                            net_result_tishi.setText("网络状况好，音视频通话偶有卡顿");
                            net_state_img.setImageResource(R.drawable.ic_device_net_checking);
                            net_result.setVisibility(View.VISIBLE);
                            net_result.setText("网络状况好");
                            net_result.setTextColor(Color.parseColor("#73AC21"));
                            device_next_ll.setVisibility(View.VISIBLE);
                            device_set_ll.setVisibility(View.GONE);
                            device_indicate_next.setText("下一步");
                        } else if (score >= 0.55 && score < 1f) {
                            net_result_tishi.setText("网络状况差，音频通话流畅");
                            net_state_img.setImageResource(R.drawable.ic_device_net_checking);
                            net_result.setVisibility(View.VISIBLE);
                            net_result.setText("网络状况差");
                            net_result.setTextColor(Color.parseColor("#FF4741"));
                            device_next_ll.setVisibility(View.GONE);
                            device_set_ll.setVisibility(View.VISIBLE);
                        } else {
                            net_result_tishi.setText("网络状况非常差，音频通话偶有卡顿");
                            net_state_img.setImageResource(R.drawable.ic_device_no_net);
                            net_result.setVisibility(View.VISIBLE);
                            net_result.setText("网络状况非常差");
                            net_result.setTextColor(Color.parseColor("#FF4741"));
                            device_next_ll.setVisibility(View.GONE);
                            device_set_ll.setVisibility(View.VISIBLE);
                        }

                        // Every band ends at step 3 with net_state set to "网络检测", the text the
                        // first "下一步" branch expects.
                        net_state.setText("网络检测");
                        device_indica.setProgressLine(3, 5);
                        net_result_tishi1.setVisibility(View.GONE);

                    }
                };

        // Runs the detection with the SDK parameter 3; results arrive through the callback above.
        AVChatNetDetector.startNetDetect(3, avChatNetDetectCallback);
    }

    /**
     * Registered by the offline branch of the device flow. On the first broadcast that finds an
     * active network, it resets a showing step-2 popup to the "开始检测" prompt and then unregisters
     * itself.
     */
    private class NetChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            //检查网络连接，需要<uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>
            NetworkInfo isMobileAvaiable = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo isWiFiAvaiable = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            // Broadcasts with no active network are ignored, so the receiver stays registered
            // until connectivity returns.
            if (null != activeNetworkInfo) {
                // Resets only when the popup is open and still at step 2, so a connection
                // returning after the user moved on changes nothing.
                if (null != devicePopupwindow && devicePopupwindow.isShowing() && device_indica.proStep == 2) {
                    net_result_tishi.setText("路由环境,线路检测模拟测试开始检测");
                    net_result_tishi1.setVisibility(View.GONE);
                    net_state_img.setImageResource(R.drawable.ic_device_net_checking);
                    device_indica.setProgressLine(2, 5);
                    net_state.setText("网络检测");
                    device_indicate_next.setText("开始检测");

                    device_next_ll.setVisibility(View.VISIBLE);
                    device_set_ll.setVisibility(View.GONE);
                }

                // The receiver is used once: it unregisters itself after the first broadcast with
                // an active network.
                if (null != receiver) {
                    register(false);
                }
            }
        }
    }
}
