/*
 * Shows a full-screen guide screen whose banner images come from a server request, then asks for
 * the phone-state permission, stores the device id and channel, and may send an activation
 * request. onCreate creates both models and starts the banner request, whose success callback
 * fills the banner fragment. It then reads the version code, posts the permission check 500 ms
 * later, and checks notifications. Tapping tvAuthLogin replaces this screen with
 * IdentifyingActivity. Two back presses within two seconds go to the home screen and finish all
 * tracked activities. onDestroy removes the model callbacks and any pending handler task.
 */
package com.sylevo.student.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.sylevo.student.HomeFirst.api.CommonParamBean;
import com.sylevo.student.HomeFirst.api.HomeFirstMode;
import com.sylevo.student.R;
import com.sylevo.student.login.api.LoginGuideBean;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.ActivityManagerUtil;
import com.sylevo.student.util.BangUtil;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.SettingPermission;
import com.sylevo.student.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import rx.functions.Action1;

/**
 * 登录引导页
 */

public class LoginGuideActivity extends BaseActivity {
    /**
     * Set by ButterKnife.bind in onCreate and null before it, so initView must run after binding.
     */
    @BindView(R.id.tv_auth_login)
    TextView tvAuthLogin;
    /**
     * Stays 0 if the package lookup in initData fails, and appActive then sends "0".
     */
    private int versionCode;//版本号
    private HomeFirstMode homeFirstMode = null;
    /**
     * Main-thread handler for the delayed permission check. onDestroy empties its queue.
     */
    private Handler handler = new Handler();

    private GuideBannerFragment bannerFragment;

    private LoginModel mLoginModel;
    /**
     * Cache for getUmengChannel. It is null until the first successful read.
     */
    private String mUmengChannelName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the layout is laid out without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login_guide_layout);
        BangUtil.setStatusBarTransparent(this);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        // Both models exist before getGuideImages and the delayed permission check register
        // callbacks on them.
        homeFirstMode = new HomeFirstMode();
        mLoginModel = new LoginModel();
        // The banner request is asynchronous, so initBanner may run after initData and initView
        // have finished.
        getGuideImages();
        initData();
        initView();
    }

    private void initData() {
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Postpones the permission request by 500 ms after onCreate. If the activity is destroyed
        // first, onDestroy cancels the runnable and the check never runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPermissions();
            }
        }, 500);
        // Runs at once, so the notification dialog can appear before the permission prompt.
        checkNotification();
    }

    private void initBanner(List<CommonParamBean> guidingList) {
        // The fragment is declared in the layout. If it is not found, the banner list is dropped
        // without error.
        bannerFragment = (GuideBannerFragment) getFragmentManager().findFragmentById(R.id.fragment_banner_viewpager);
        if (bannerFragment != null) {
            bannerFragment.setContext(this);
            // 设置间隔时间
            bannerFragment.setTime(5000);
            bannerFragment.setIndicatorCenter();
            bannerFragment.initData(guidingList);

        }
    }

    private void initView() {
        // finish after starting IdentifyingActivity removes this screen from the back stack.
        tvAuthLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginGuideActivity.this, IdentifyingActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 获取渠道号
     */
    public String getUmengChannel() {
        // Reads UMENG_CHANNEL from application meta-data once and caches it. A missing value, or
        // the literal text UMENG_CHANNEL_VALUE, becomes "27001100000". If the package lookup
        // throws, the cache stays null and null is returned.
        if (TextUtils.isEmpty(mUmengChannelName)) {
            try {
                PackageManager pm = getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                String noForameChannel = appInfo.metaData.getString("UMENG_CHANNEL");
                mUmengChannelName = noForameChannel == null ? "27001100000" : noForameChannel;
                if (mUmengChannelName.equals("UMENG_CHANNEL_VALUE")) {
                    mUmengChannelName = "27001100000";
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return mUmengChannelName;
    }

    /**
     * 获得imei
     */
    public String getImei() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns "android" when READ_PHONE_STATE is not granted or the device id is empty.
        // Otherwise it returns the device id, so a normal return is never empty.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "android";
        }
        String deviceID = telephonyManager.getDeviceId();
        if (!TextUtils.isEmpty(deviceID)) {
            return deviceID;
        }
        return "android";
    }

    /**
     * 获取引导页图片
     */
    private void getGuideImages() {
        // Only onNetFailure and onSuccess have bodies. Server errors and re-login results leave
        // the banner unfilled without notice.
        homeFirstMode.putCallback(HomeFirstMode.OnCommonCallback.class, new HomeFirstMode.OnCommonCallback<LoginGuideBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onSuccess(LoginGuideBean data) {
                // Checks both the response and its list, so a payload without a list skips
                // initBanner.
                if (data != null && data.getGuidingList() != null)
                    initBanner(data.getGuidingList());
            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onReLogin() {

            }
        });
        // The request is a flat map of string pairs. getGuides sends it, and the answer arrives
        // through the callback registered above.
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetBannersByType");
        map.put("type", "5");//引导页
        map.put("appType", "1");
        homeFirstMode.getGuides(map);
    }

    /**
     * app激活
     */
    private void appActive() {
        // first_login is cleared only on success. A failed activation leaves the flag set, so a
        // later check that finds it true sends the request again.
        mLoginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback() {
            @Override
            public void onNetFailure(Call call, Throwable t) {

            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onSuccess(Object data) {
                CaiboSetting.setBooleanAttr("first_login", false);
            }

            @Override
            public void onReLogin() {

            }
        });
        // Depends on versionCode, umengChannel and imei being filled. initData sets versionCode
        // before posting the check, and both branches of checkPermissions set imei and
        // umengChannel before calling this.
        HashMap<String,String> params = new HashMap<>();
        params.put("function","plAppActivate");
        params.put("os","0");
        params.put("versionCode",String.valueOf(versionCode));
        params.put("dataVersion","1");
        params.put("channel_code",umengChannel);
        params.put("imei",imei);
        mLoginModel.appActvite(params);
    }

    //检查权限
    private void checkPermissions() {
        // Below Android M, permissions are granted at install, so the else branch reads the values
        // without prompting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final RxPermissions rxPermissions = new RxPermissions(this);
            // RxPermissions shows the system prompt if needed and delivers one Boolean with the
            // result to call.
            rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                imei = getImei();
                                umengChannel = getUmengChannel();
                                CaiboSetting.setStringAttr("channel_key",umengChannel);
                                CaiboSetting.setStringAttr("phone_imei",imei);

                                // Activation is sent only when first_login is stored as true. An
                                // absent key reads as false and sends nothing.
                                if(CaiboSetting.getBooleanAttr("first_login", false)){
                                    appActive();
                                }

                            } else {
                                // On refusal nothing is stored and no activation is sent. The
                                // dialog offers the general Settings screen, opened in a new task.
                                new AlertDialog.Builder(LoginGuideActivity.this)
                                        .setTitle("权限申请")
                                        .setMessage("请在“设置-权限管理”选项中开启, 以保证相关功能正常使用")
                                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            }
                                        }).show();
                            }
                        }
                    });
        } else {
            imei = getImei();
            umengChannel = getUmengChannel();
            CaiboSetting.setStringAttr("channel_key",umengChannel);
            CaiboSetting.setStringAttr("phone_imei",imei);
            if(CaiboSetting.getBooleanAttr("first_login", false)){
                appActive();
            }
        }
    }

    /**
     * builder and alertDialog are built once by checkNotification and reused on later calls.
     */
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;
    /**
     * Filled by checkPermissions and read by appActive.
     */
    private String imei;
    private String umengChannel;
    /**
     * Time of the last counted back press, 0 before any.
     */
    private long firstTime = 0;

    private void checkNotification() {
        // Acts only while notifications are off. The first call builds and shows the dialog. Later
        // calls show the same dialog again if it is hidden. Both paths return early when the
        // activity is destroyed or finishing, so no dialog is shown on a window that is going
        // away.
        if (!SettingPermission.isNotificationEnabled(this)) {
            if (builder == null) {
                builder = new AlertDialog.Builder(this);
                builder
                        .setTitle("通知提醒")
                        .setMessage("请开启软件通知，以保证正常使用。")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SettingPermission.goToNotificationSet(LoginGuideActivity.this);
                            }
                        });
                if (alertDialog == null) {
                    alertDialog = builder.create();
                }
                if (!alertDialog.isShowing()) {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    alertDialog.show();
                }
            } else if (alertDialog != null && !alertDialog.isShowing()) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                alertDialog.show();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending permission check so it cannot run after destruction. Removing the
        // callbacks stops late network results from calling into this activity.
        handler.removeCallbacksAndMessages(null);
        if(mLoginModel!=null){
            mLoginModel.removeCallback(LoginModel.OnCommonCallback.class);
        }
        if (homeFirstMode != null) {
            homeFirstMode.removeCallback(HomeFirstMode.OnCommonCallback.class);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Example: with firstTime 0, a press at 10000 ms differs by 10000, which is over 2000, so
        // the toast shows and firstTime becomes 10000. A press at 11500 ms differs by 1500, so the
        // app goes home and all tracked activities finish. Returning true consumes the key, so the
        // default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                ToastUtil.getInstance(this).showToast(this, "再按一次退出程序");
                firstTime = secondTime;
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                ActivityManagerUtil.getAppManager().finishAllActivity();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
