/*
 * Decides where the app goes at launch. A first run opens the login guide at once; otherwise
 * stored credentials choose between an auto-login request and the login guide. Routing passes
 * through startIntent, which calls either autoLogin or startForIntent, and autoLogin's callback
 * saves the returned session fields and opens the home screen, or falls back to the guide on any
 * failure. An ad flow (getAds) can show a banner with a per-second countdown, run by mRunnable on
 * the shared handler and ending in startIntent. isExitAd and isFirstRun are static, so values set
 * by one launch stay in place for later instances in the same process.
 */
package com.sylevo.student.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.login.LoginGuideActivity;
import com.sylevo.student.mobileapi.beans.AdBeans;
import com.sylevo.student.mobileapi.beans.AutoLoginBean;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.SPUtils;
import com.sylevo.student.util.StringUtil;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class LoadingActivity extends BaseActivity {
    @BindView(R.id.iv_advert)
    ImageView ivAdvert;
    @BindView(R.id.tv_timer_count)
    TextView tvTimerCount;
    @BindView(R.id.ll_times)
    LinearLayout llTimes;
    @BindView(R.id.fl_ads)
    FrameLayout flAds;

    /**
     * Used only for the first-run navigation in onCreate; startForIntent builds its own local
     * intents.
     */
    private Intent intent;
    /**
     * Shared by getAds and autoLogin, which both register under the OnCommonCallback class key
     * that onDestroy removes.
     */
    private LoginModel mLoginModel = null;
    /**
     * Set to the first ad of the list on success, and passed to the login guide only when the ad
     * was tapped.
     */
    private AdBeans.AdListBean mAdsEntity = null;
    private boolean isClickAdvert = false;
    private Handler handler = new Handler();
    /**
     * Starting value of the countdown. From 3, the ticks show 2 and then 1, and the third tick
     * routes, about three seconds after initData.
     */
    private int maxFrequency = 3; //倒计时秒数
    private static boolean isExitAd = true;//判断是否存在广告
    private static boolean isFirstRun = false;//是否第一次进入app
    /**
     * Read by startForIntent; set by a tap on either the ad or the skip row.
     */
    private boolean interception = false;//是否由用户点击而跳过倒计时

    /**
     * Marks the ad as clicked so startForIntent attaches the ad entity and isFirst=1 to the
     * login-guide intent.
     */
    @OnClick(R.id.iv_advert)
    void doAdvert(View view) {
        //广告
        isClickAdvert = true;
        interception = true;
        startIntent();
    }

    /**
     * The skip row routes at once instead of waiting for the countdown.
     */
    @OnClick(R.id.ll_times)
    void timerCount(View view) {
        //进入App
        interception = true;
        startIntent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_layout);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        mLoginModel = new LoginModel();
        // The first-run answer from SPUtils is also saved in CaiboSetting under "isFirstRun".
        if (SPUtils.isFirstRun(this)) {
            isFirstRun = true;
            CaiboSetting.setBooleanAttr("isFirstRun", true);
            // A first launch goes straight to the guide, with no fromWhere extra and no credential
            // check.
            intent = new Intent(LoadingActivity.this, LoginGuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            CaiboSetting.setBooleanAttr("isFirstRun", false);
            startIntent();
        }
    }

    /**
     * Schedules the first countdown tick one second ahead; on a first run nothing is scheduled.
     */
    private void initData() {
        if (isFirstRun == false) {
            handler.postDelayed(mRunnable, 1000);
        }
    }

    /**
     * While more than one second remains and isExitAd is true, each tick decrements the count,
     * shows it and schedules the next tick. Otherwise it hides the timer row and routes. If
     * tvTimerCount is null or isFirstRun is true, the first branch does nothing, so the countdown
     * just stops.
     */
    Runnable mRunnable = new Runnable() {
        public void run() {
            if (maxFrequency > 1 && isExitAd) {
                if (!isFirstRun) {
                    if(null!=tvTimerCount ){
                        maxFrequency--;
                        tvTimerCount.setText(maxFrequency + "");
                        handler.postDelayed(mRunnable, 1000);
                    }
                }
            } else {
                if(llTimes!=null){
                    llTimes.setVisibility(View.GONE);
                }
                startIntent();
            }
        }
    };


    /**
     * Auto-login runs only when user_id and token are both stored and CaiboApp's isLand() returns
     * true; every other case goes to the login guide.
     */
    private void startIntent() {
        if (!StringUtil.checkNull(CaiboSetting.getStringAttr("user_id"))
                && !StringUtil.checkNull(CaiboSetting.getStringAttr("token"))) {
            //有账号，并且登陆
            if(CaiboApp.getInstance().isLand()){
                autoLogin();
            }else{
                startForIntent();
            }
        } else {
            startForIntent();//没有登陆，跳登录引导页
        }
    }

    /**
     * Both branches open LoginGuideActivity with fromWhere=loadingPage and finish. The first
     * covers a first run with no tap and seconds still left on the countdown. The second also adds
     * the ad entity and isFirst=1 when the ad was tapped.
     */
    private void startForIntent() {
        if (isFirstRun && !interception && maxFrequency > 0) {
            Intent intent = new Intent(this, LoginGuideActivity.class);
            intent.putExtra("fromWhere", "loadingPage");
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, LoginGuideActivity.class);
            if (isClickAdvert) {
                intent.putExtra("AdsEntity", mAdsEntity);
                intent.putExtra("isFirst", 1);
            }
            intent.putExtra("fromWhere", "loadingPage");
            startActivity(intent);
            finish();
        }
    }


    /**
     * Reached after a successful auto-login; finishing keeps the splash out of the back stack.
     */
    private void startMainIntent() {
        startActivity(new Intent(this, RentPianoHomeActivity.class));
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing pending callbacks stops a queued mRunnable tick from calling startIntent after
        // the activity is destroyed.
        if (handler != null) {
            //清空handler 所有信息
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Unregisters the callback that getAds or autoLogin registered.
        if (mLoginModel != null) {
            mLoginModel.removeCallback(LoginModel.OnCommonCallback.class);
        }
    }


    //获取启动页广告
    public void getAds() {
        // Any outcome other than a non-empty ad list routes at once through startIntent; a network
        // failure also shows a toast.
        mLoginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<AdBeans>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                startIntent();
                showToast("请检查网络...");
            }

            @Override
            public void onSuccess(AdBeans bean) {
                // Only the first ad of the list is shown.
                if (bean != null && bean.getAdList() != null && bean.getAdList().size() > 0) {
                    flAds.setVisibility(View.VISIBLE);
                    if(llTimes !=null){
                        llTimes.setVisibility(View.VISIBLE);
                    }
                    mAdsEntity = bean.getAdList().get(0);
                    Glide.with(getApplicationContext()).load(mAdsEntity.getImage()).into(ivAdvert);
                    // isExitAd is set false and then tested, so the else branch runs. It shows the
                    // starting count, sets isExitAd true so mRunnable keeps ticking, and starts
                    // the countdown.
                    isExitAd = false;
                    if (isExitAd) {
                        isExitAd = false;
                        startIntent();
                    } else {
                        tvTimerCount.setText(maxFrequency + "");
                        isExitAd = true;
                        initData();
                    }
                } else {
                    startIntent();
                }
            }

            @Override
            public void onError(String code, String msg) {
                startIntent();
            }
            @Override
            public void onReLogin() {
                startIntent();
            }
        });
        // The request goes out only after the callback is registered, so the handler is in place
        // before the call starts.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("function", "plGetBannersByType");
        map.put("type", "1");
        map.put("appType", "1");
        mLoginModel.getAds(map);
    }


    public void autoLogin() {//自动登录
        // On success, every returned session field is written to CaiboSetting, replacing the
        // stored user_id and token, before the home screen opens.
        mLoginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<AutoLoginBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                Toast.makeText(LoadingActivity.this, "请检查网络...", Toast.LENGTH_LONG).show();
                startForIntent();//跳登录引导页
            }

            @Override
            public void onSuccess(AutoLoginBean bean) {
                // A null body is handled the same way as a network failure.
                if (bean == null) {
                    Toast.makeText(LoadingActivity.this, "请检查网络...", Toast.LENGTH_LONG).show();
                    startForIntent();//跳登录引导页
                    return;
                }
                String jsessionId = bean.getJsessionid();
                String mobileNumber = bean.getMobilePhone();
                String userName = bean.getUserName();
                String token = bean.getToken();
                String imToken = bean.getImToken();
                // String.valueOf turns the user id into its text form for storage.
                String userId = String.valueOf(bean.getUserId());
                String imId = bean.getImId();
                CaiboSetting.setStringAttr("jsession_id", jsessionId);
                CaiboSetting.setStringAttr("user_id", userId);
                CaiboSetting.setStringAttr("imId", imId);
                CaiboSetting.setStringAttr("user_phone_number", mobileNumber);
                CaiboSetting.setStringAttr("token", token);
                CaiboSetting.setStringAttr("imToken", imToken);
                CaiboSetting.setStringAttr("user_name",userName );
                startMainIntent();
            }

            @Override
            public void onError(String code, String msg) {
                startForIntent();
            }
            @Override
            public void onReLogin() {
                startForIntent();
            }
        });
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("function", "urLoginInSave");
        String mobileNo = CaiboSetting.getStringAttr("user_phone_number");
        String userId = CaiboSetting.getStringAttr("user_id");
        String token = CaiboSetting.getStringAttr("token");
        String resolution = CaiboSetting.getUserAgent();
        // The phone number is checked too. Stored user_id and token without a phone number still
        // lead to the guide, and no request is sent.
        if (TextUtils.isEmpty(mobileNo) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            startForIntent();//跳登录引导页
            return;
        }
        map.put("mobilePhone", mobileNo);
        map.put("userId", userId);
        map.put("token", token);
        map.put("osType", "android");
        map.put("clientType", "student");
        map.put("userAgent", resolution);

        // Device details are serialized into one JSON string and sent under the request's "header"
        // key.
        HashMap<String, Object> mHeaderMap = new HashMap<>();
        mHeaderMap.put("mac", CaiboSetting.getStringAttr("mac"));
        mHeaderMap.put("appVersion", CaiboSetting.getVersionName());
        mHeaderMap.put("os", "android");
        mHeaderMap.put("osVersion", Build.VERSION.RELEASE);
        mHeaderMap.put("clientType", "3");
        mHeaderMap.put("phoneBrand", Build.BRAND);
        mHeaderMap.put("phoneModel", Build.MODEL);
        JSONObject headerMapJsonObject = new JSONObject(mHeaderMap);
        String mHeaderStr = headerMapJsonObject.toString();
        map.put("header", mHeaderStr);
        mLoginModel.automaticLogin(map);
    }

}
