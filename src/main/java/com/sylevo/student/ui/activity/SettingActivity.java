/*
 * Settings screen that shows a version string and the size of the image disk cache, clears that
 * cache, opens the password and about pages, and logs the user out. Cache work runs on an io
 * thread through RxJava, and the result is posted back to the main thread to update tv_cachesize.
 * Logout and the first-course-free query both go through models whose callbacks can ask for a
 * re-login. The activity registers as a re-login listener in onCreate, records which request
 * asked, repeats that request from onReLoginSuccess, and unregisters in onDestroy.
 */
package com.sylevo.student.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.FirstCourseFreeStatus;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.FirstCourseFreeModel;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.videochat.av.DemoCache;
import com.valrovo.corelib.util.callback.DialogCallBack;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;

import retrofit2.Call;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity implements OnReLoginCallback {
    private Button setting_btn_logout;
    private LoginModel mLoginModel;
    @BindView(R.id.setting_rl_cachesize)
    RelativeLayout rl_cachesize;
    @BindView(R.id.setting_rl_update_ps)
    RelativeLayout settingRlUpdatePs;
    @BindView(R.id.setting_tv_cachesize)
    TextView tv_cachesize;
    @BindView(R.id.setting_tv_version)
    TextView tv_version;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    /**
     * Starts at -1 and becomes 1 when the first-course-free request asks for re-login. Nothing
     * here resets it, so every later re-login success repeats that request.
     */
    private int tag = -1;
    /**
     * Set when the logout request asks for re-login, so onReLoginSuccess repeats that request.
     */
    private boolean logoutReLogin = false;

    @OnClick(R.id.setting_rl_update_ps)
    public void onViewClicked() {
        startActivity(new Intent(this, ModifyPassWordActivity.class));
    }

    /**
     * A confirmation dialog is shown first, and only the callback value 1 goes on to clear the
     * cache.
     */
    @OnClick(R.id.setting_rl_cachesize)
    void clearCache() {
        showAlert(this, "确定清除本地缓存？", "提示", new DialogCallBack() {
            @Override
            public void callback(int i) {
                if (i == 1) {
                    // Glide's clearDiskCache must not run on the main thread, so the work is
                    // subscribed on the io scheduler. Only the toast and the size refresh are
                    // observed on the main thread, and the Boolean passed along is ignored.
                    Observable.just("").
                            subscribeOn(Schedulers.io()).
                            map(new Func1<String, Boolean>() {

                                @Override
                                public Boolean call(String s) {

                                    //清理所有缓存采用Glide清理方式
                                    Glide.get(SettingActivity.this).clearDiskCache();
                                    return false;
                                }
                            }).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    showToast("缓存清理成功");
                                    // The size is recomputed rather than set to zero, so the label
                                    // shows whatever the cache directory still holds after
                                    // clearing.
                                    calculateCache();
                                }
                            });
                }
            }
        });
    }

    @OnClick(R.id.setting_btn_logout)
    void doLogout() {
        // A new model is created on each tap, so onDestroy can only detach the callback of the
        // most recent one.
        mLoginModel = new LoginModel();
        mLoginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback() {
            @Override
            public void onSuccess(Object o) {
                // On success the steps run in this order: end the chat session, mark the app
                // logged out, blank the stored session, credential and beat strings, remove the
                // stored ad version, re-query the free-course flag, then open
                // RentPianoHomeActivity with closeType 1 and close this screen.
                YXLogout();
                CaiboApp.getInstance().doLandOut();
                CaiboSetting.setStringAttr("jsession_id", "");
                CaiboSetting.setStringAttr("user_id", "");
                CaiboSetting.setStringAttr("token", "");
                CaiboSetting.setStringAttr("headPortrait", "");
                CaiboSetting.setStringAttr("app_version", "");
                CaiboSetting.setStringAttr("pass_word", "");
                CaiboSetting.setStringAttr("beatType", "");
                CaiboSetting.setStringAttr("beatStr", "");
                CaiboSetting.setStringAttr("beatSpeed", "");
                CaiboSetting.removeStr("key_ad_version");
                // This runs after the token and session id have been blanked, so the query is made
                // from the logged-out state.
                getFreeCourseStatus();
                Intent i = new Intent(SettingActivity.this, RentPianoHomeActivity.class);
                i.putExtra("closeType", 1);
                startActivity(i);
                finish();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("退出登录失败,请检查网络...");
            }

            @Override
            public void onError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onReLogin() {
                // The flag is set before autoLogin so that onReLoginSuccess knows to call doLogout
                // again. It is cleared there before the retry, so one re-login causes at most one
                // retry.
                logoutReLogin = true;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("function", "urLogout");
        mLoginModel.doLogOut(requestParams);
    }

    @OnClick(R.id.setting_rl_about)
    void setAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setTitle("");
        setting_btn_logout = findViewById(R.id.setting_btn_logout);
        tvTopCenterTitle.setText(R.string.setting);
        // This registration pairs with removeReloginListener in onDestroy. While it is in place, a
        // re-login completed through CaiboSetting calls onReLoginSuccess or onReLoginFailed on
        // this activity.
        CaiboSetting.addReloginListener(this);
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The version text is a fixed string, not read from the package info.
        tv_version.setText("2.2.22");
        //计算本地缓存
        calculateCache();
    }

    /**
     * Logs out of the chat UI kit, clears its cached account data and login-sync state, and
     * finally logs out of the auth service.
     */
    private void YXLogout() {
        NimUIKit.logout();
        DemoCache.clear();
        LoginSyncDataStatusObserver.getInstance().reset();
        NIMClient.getService(AuthService.class).logout();
    }

    //计算本地缓存
    private void calculateCache() {
        Observable.just("").subscribeOn(Schedulers.io())
                .map(new Func1<String, Double>() {
                    @Override
                    public Double call(String s) {
                        double cacheSize = 0;
                        // Only Glide's photo cache directory is measured, which is the same cache
                        // that clearCache empties. A missing directory counts as 0 bytes.
                        File file = Glide.getPhotoCacheDir(SettingActivity.this);
                        if (file.exists()) {
                            long size = FileUtils.sizeOfDirectory(file);
                            cacheSize += (double) size;
                        }
                        return cacheSize;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double cacheBytes) {
                        // byte-->KB-->MB
                        double totalSize = cacheBytes / 1024;
                        // Examples: 3,145,728 bytes is 3072 KB, which is over 1024, so the label
                        // shows 3.00M. 512,000 bytes is 500 KB and shows 500.00K. With the #.00
                        // pattern, 512 bytes gives .50K with no leading zero.
                        DecimalFormat format = new DecimalFormat("#.00");
                        String s;
                        if (totalSize > 1024) {
                            totalSize = totalSize / 1024;
                            s = format.format(totalSize) + "M";
                        } else if (cacheBytes == 0) {
                            s = "0K";
                        } else {
                            s = format.format(totalSize) + "K";
                        }
                        tv_cachesize.setText(s);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check is done in onResume rather than onCreate, so the button reflects a login or
        // logout that happened while this screen was in the background.
        if (CaiboApp.getInstance().isLand()) {
            setting_btn_logout.setVisibility(View.VISIBLE);
        } else {
            setting_btn_logout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReLoginSuccess() {
        // After a re-login the logout request and the free-course request are each repeated only
        // if that call triggered the re-login.
        if (logoutReLogin) {
            logoutReLogin = false;
            doLogout();
        }
        if (tag == 1) {
            getFreeCourseStatus();
        }
    }

    /**
     * Nothing is retried or reset when re-login fails, so logoutReLogin and tag keep their values
     * until a later success.
     */
    @Override
    public void onReLoginFailed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaiboSetting.removeReloginListener(this);
        // mLoginModel stays null until the logout button has been tapped at least once.
        if (mLoginModel != null) {
            mLoginModel.removeCallback(LoginModel.OnCommonCallback.class);
        }
    }

    //获取首课免费状态接口
    private void getFreeCourseStatus() {
        MobclickAgent.onEvent(this, "2001");
        FirstCourseFreeModel mFirstCourseFreeModel = new FirstCourseFreeModel();
        mFirstCourseFreeModel.putCallback(FirstCourseFreeModel.OnCommonCallback.class, new FirstCourseFreeModel.OnCommonCallback<FirstCourseFreeStatus>() {
            @Override
            public void onSuccess(FirstCourseFreeStatus bean) {
                // Only an explicit open status stores open. Network failures and server errors
                // below store close, while a re-login request leaves the stored value unchanged
                // until the retry.
                if (bean.isOpen()) {
                    //设置成免费课程
                    CaiboSetting.setStringAttr("first_course_free", "open");
                } else {
                    //设置成非免费课程
                    CaiboSetting.setStringAttr("first_course_free", "close");
                }
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                //设置成非免费课程
                CaiboSetting.setStringAttr("first_course_free", "close");

            }

            @Override
            public void onError(String code, String msg) {
                //设置成非免费课程
                CaiboSetting.setStringAttr("first_course_free", "close");
            }

            @Override
            public void onReLogin() {
                tag = 1;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("function", "plGetFirstCourseFree");
        mFirstCourseFreeModel.getFirstFreeStatus(requestParams);
    }

}
