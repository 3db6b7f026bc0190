/*
 * A phone-number login screen with two panels, one for password login and one for SMS-code login,
 * switched by toggling their visibility. Both paths check the protocol checkbox, validate the
 * typed fields, and build a request map that includes a JSON "header" of device details. They then
 * register a LoginModel callback and send the request. On success the returned session and user
 * fields go into CaiboSetting, and a second login to the IM AuthService runs (through mHandler for
 * the password path, directly for the code path), which on success persists the account and leaves
 * via goTORentHome. loginRequest and the progress dialog are shared by both paths and are released
 * together by onLoginDone.
 */
package com.sylevo.student.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.student.R;
import com.sylevo.student.customview.TimeButton;
import com.sylevo.student.mobileapi.beans.DoLoginBean;
import com.sylevo.student.mobileapi.beans.GetCodeBean;
import com.sylevo.student.mobileapi.entry.JsessionidEntry;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.recommend.RecommendPrizeActivity;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.ui.activity.WebViewShowActivity;
import com.sylevo.student.util.ActivityManagerUtil;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.Navigator;
import com.sylevo.student.util.StringUtil;
import com.sylevo.student.util.ToastUtil;
import com.sylevo.student.videochat.av.AppCrashHandler;
import com.sylevo.student.videochat.av.DemoCache;
import com.sylevo.student.videochat.av.SystemUtil;
import com.sylevo.student.videochat.config.preference.Preferences;
import com.sylevo.student.videochat.config.preference.UserPreferences;
import com.sylevo.student.videochat.parameterSet.SettingMessageUtil;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import rx.functions.Action1;

/**
 * The bound view fields are only filled by ButterKnife.bind in onCreate, so every handler and
 * initView depend on that call having run first.
 */
public class IdentifyingActivity extends BaseActivity {

    @BindView(R.id.ll_login_layout)
    LinearLayout llLoginLayout;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.login_et_password_pass)
    AppCompatEditText loginEtPasswordPass;
    @BindView(R.id.rl_login_et_password)
    RelativeLayout rlLoginEtPassword;
    @BindView(R.id.view_line_password)
    View viewLinePassword;
    @BindView(R.id.iv_delete_password_pass)
    ImageView ivDeletePasswordPass;
    @BindView(R.id.tv_identifying_pass)
    TextView tvIdentifyingPass;
    @BindView(R.id.login_btn_complete_pass)
    TextView loginBtnCompletePass;
    @BindView(R.id.ll_pass)
    LinearLayout llPass;
    @BindView(R.id.iv_close_pass)
    ImageView ivClosePass;
    @BindView(R.id.toolbar_title_pass)
    TextView toolbarTitlePass;
    @BindView(R.id.login_et_phonenum_pass)
    AppCompatEditText loginEtPhonenumPass;
    @BindView(R.id.iv_delete_phonenuber_pass)
    ImageView ivDeletePhonenuberPass;
    @BindView(R.id.line1_pass)
    View line1Pass;
    @BindView(R.id.login_tv_forgetpasswd_pass)
    TextView loginTvForgetpasswdPass;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tv_quick_register)
    TextView tvQuickRegister;
    @BindView(R.id.ll_identifying)
    LinearLayout llIdentifying;
    @BindView(R.id.register_et_code)
    AppCompatEditText registerEtCode;
    @BindView(R.id.register_btn_getcode)
    TimeButton registerBtnGetcode;
    @BindView(R.id.register_btn_nextstep)
    TextView registerBtnNextstep;
    @BindView(R.id.iv_delete_code)
    ImageView ivDeleteCode;
    @BindView(R.id.tv_identifying)
    TextView tvIdentifying;
    @BindView(R.id.radio_protocol_select)
    CheckBox radio_protocol_select;

    /**
     * Filled from the verification-code response and also persisted under "jsession_id"; the
     * code-login request in authCodeLogin does not read this field.
     */
    private String jsessionid;
    /**
     * Captured from the phone field at submit time, before the request is sent, so the success
     * callbacks can persist the typed number under "mobilePhone".
     */
    private String phoneNum;
    private String passWord;
    private String phoneCode;
    /**
     * Created in initData and replaced in doLogin; callbacks are registered on it keyed by
     * interface class, and onDestroy removes the common one from whichever instance is current.
     */
    private LoginModel mLoginModel;
    /**
     * Pending IM login; it is non-null only from YXLogin until onLoginDone, so cancelling the
     * progress dialog during the earlier HTTP step aborts nothing.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    private SettingMessageUtil settingMessageUtil;
    /**
     * imToken and imId are written by the password-login success callback and read later by
     * mHandler, which has no other way to receive them.
     */
    private String imToken;
    private String imId;
    private String fromWhere;
    /**************************
     * 记录用户数据*
     *************************/

    private String mac, longitude = "0", latitude = "0", version;


    /**********************
     * 系统相关*
     ********************/

    private WifiManager wifiManager;

    private WifiInfo wifiInfo;

    private PackageManager manager;

    private PackageInfo info = null;

    /**
     * Continues the password login after its HTTP step: any message reaches this handler, and the
     * "what" value is not examined, so the value 50 sent in doLogin carries no meaning here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The IM login only runs when the current process name equals the package name; in any
            // other process the message is ignored.
            if (inMainProcess()) {
                try {

                    YXLogin(imId, imToken);


                } catch (Exception e) {
                    YXLogin(imId, imToken);
                }

            }
        }
    };
    /**
     * Shows the password panel and hides the code panel; the toolbar title is set to match
     * whichever panel is visible.
     */
    @OnClick(R.id.tv_identifying)
    void toIdentifying(){
        llPass.setVisibility(View.VISIBLE);
        llIdentifying.setVisibility(View.GONE);
        toolbarTitlePass.setText("密码登录");
    }
    /**
     * The protocol checkbox must be ticked, otherwise a toast is shown and no request is made.
     */
    @OnClick(R.id.register_btn_nextstep)
    void moAuthCodeLogin(){
        if(!isCheckProtocol()){
            return;
        }
        authCodeLogin();
    }
        /**
         * Registers the response callback before sending the request, so the result always has a
         * handler to reach.
         */
        @OnClick(R.id.register_btn_getcode)
    void getCode(){
            // The countdown starts on every tap, even when the phone field is empty and no request
            // goes out below.
            registerBtnGetcode.start();
            //回调
            mLoginModel.putCallback(LoginModel.OnGetVerificationCodeCallback.class,new LoginModel.OnGetVerificationCodeCallback(){

                @Override
                public void onGetVerificationCodeSuccess(Response<GetCodeBean> response) {
                    // Only an HTTP 200 response is handled; the server's message is appended to
                    // the toast, and the session id is saved only when the body carries data.
                    if(response.code() == 200){
                        showToast("获取验证码"+response.body().getMessage());
                        JsessionidEntry jsessionidEntry =  response.body().getData();
                        if (jsessionidEntry != null) {
                            jsessionid = jsessionidEntry.getJsessionid();
                            CaiboSetting.setStringAttr("jsession_id", jsessionid);
                        }
                    }
                }

                @Override
                public void onGetVerificationCodeFailed() {
                    showToast("获取验证码失败");
                }
            });
            //请求接口
        if(loginEtPhonenumPass.getText()!=null&&!TextUtils.isEmpty(loginEtPhonenumPass.getText())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("function", "urSendAuthCode");
            map.put("mobilePhone",String.valueOf(loginEtPhonenumPass.getText()));
            // The type value is passed through as given; no meaning for it is defined in this
            // class.
            map.put("type", "8");
            mLoginModel.getVerificationCode(map);
        }
        }

    /**
     * Closes the screen without any login having completed.
     */
    @OnClick(R.id.iv_close_pass)
    void closeLogin(){
            finish();
    }
    /**
     * The inverse of toIdentifying: hides the password panel, shows the code panel and retitles
     * the toolbar.
     */
    @OnClick(R.id.tv_identifying_pass)
    void toPassIdentifying(){
        llPass.setVisibility(View.GONE);
        llIdentifying.setVisibility(View.VISIBLE);
        toolbarTitlePass.setText("验证码登录");
    }
    /**
     * Opens the user agreement page in WebViewShowActivity, passing the page title as the second
     * argument.
     */
    @OnClick(R.id.tv_protocol)
    void toSeeProtocol(){
        startActivity(WebViewShowActivity.getWebIntent(this,"http://www.musicschool.example/page/xieyi.shtml","用户协议"));
    }
    /**
     * Opens the privacy policy page in WebViewShowActivity in the same way as the agreement link.
     */
    @OnClick(R.id.tv_policy)
    public void toSeepolicy(){
        startActivity(WebViewShowActivity.getWebIntent(this,"http://www.musicschool.example/page/yinsi.shtml","隐私政策"));

    }
    /**
     * 判断是否是主进程
     *
     * @return 是主进程，返回true
     */
    public boolean inMainProcess() {
        // Android names an app's default process after its package, so equality means the code
        // runs in the main process.
        String packageName = getPackageName();
        String processName = SystemUtil.getProcessName(this);
        return packageName.equals(processName);


    }

    /**
     * Order matters: gate on the protocol, register the callback, validate, send, then show the
     * progress dialog; an invalid field returns before anything is sent.
     */
    @OnClick(R.id.login_btn_complete_pass)
    void doLogin() {
        if(!isCheckProtocol()){
            return;
        }
        // Replaces the instance made in initData, so the callback registered next and the later
        // removal in onDestroy both act on this new object.
        mLoginModel = new LoginModel();

        mLoginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<DoLoginBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                onLoginDone();
                showToast(" 请检查网络...");
            }

            @Override
            public void onSuccess(DoLoginBean object) {
                // A null body ends the callback before anything is stored and before the IM step
                // begins.
                if (object == null) return;
                //纯密码登录的账号标识
                CaiboSetting.setStringAttr("current_account", "login");

                String jsession_id_db = object.getJsessionid();
                String phoneNumber_db = object.getMobilePhone();
                String userName_db = object.getUserName();
                String token_db = object.getToken();
                String userId_db = object.getUserId();
                // Kept in fields rather than locals because mHandler reads them after this
                // callback returns.
                imToken = object.getImToken();
                imId = object.getImId();
                CaiboSetting.setStringAttr("jsession_id", jsession_id_db);
                CaiboSetting.setStringAttr("user_id", userId_db);
                CaiboSetting.setStringAttr("imId", imId);
                CaiboSetting.setStringAttr(

                        "user_phone_number", phoneNumber_db);
                CaiboSetting.setStringAttr("token", token_db);
                CaiboSetting.setStringAttr("imToken", imToken);
                CaiboSetting.setStringAttr("user_name", userName_db);

                // Stores the number the user typed, separately from the server's number under
                // "user_phone_number", which initView uses to prefill the field next time.
                CaiboSetting.setStringAttr("mobilePhone", phoneNum);
                CaiboSetting.setStringAttr("nickName", object.getNickName());
                CaiboSetting.setStringAttr("headPortrait", object.getHeadPortrait());
                CaiboSetting.setStringAttr("login_link_url", object.getLinkUrl());
                // Hands off to mHandler, which checks the process and then calls YXLogin; the
                // dialog stays up until the IM login finishes.
                mHandler.sendEmptyMessage(50);

            }

            // Server-side rejection: the dialog is dismissed and the server's message is shown
            // as-is.
            @Override
            public void onError(String status, String msg) {
                onLoginDone();
                showToast(msg);
            }

            // Only dismisses the dialog; no message is shown for this case.
            @Override
            public void onReLogin() {
                onLoginDone();

            }
        });
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("function", "urLogin");
        phoneNum = String.valueOf(loginEtPhonenumPass.getText());
        passWord = String.valueOf(loginEtPasswordPass.getText());
        // Checked in order, stopping at the first failure: for example phone "1380013" (7
        // characters) fails the length check, while an 11-character phone with password "abc12" (5
        // characters) fails the password check, and no request is sent in either case.
        if (phoneNum.length() == 0) {
            showToast("请填写手机号码");
            return;
        }
        if (phoneNum.length() != 11) {
            showToast("手机号码错误");
            return;
        }
        if (passWord.length() == 0) {
            showToast("请填写密码");
            return;
        }
        if (passWord.length() < 6) {
            showToast("密码错误");
            return;
        }
        map.put("mobilePhone", phoneNum);
        map.put("password", passWord);
        // Device details travel as one JSON string in the "header" field; longitude and latitude
        // stay at their initial "0" because nothing in this class changes them.
        HashMap<String, String> mapHead = new HashMap<>();
        mapHead.put("mac", mac);
        // mac and version are also persisted on each login attempt, even one the server later
        // rejects.
        CaiboSetting.setStringAttr("mac", mac);
        mapHead.put("appVersion", version);
        CaiboSetting.setStringAttr("app_version", version);
        mapHead.put("os", "android");
        mapHead.put("osVersion", Build.VERSION.RELEASE);
        mapHead.put("lng", longitude);
        mapHead.put("lat", latitude);
        mapHead.put("phoneBrand", Build.BRAND);
        mapHead.put("phoneModel", Build.MODEL);
        mapHead.put("clientType", "3");
        JSONObject objectWithData = new JSONObject(mapHead);
        String str = objectWithData.toString();
        // The JSON is nested as a string value, so the server receives it as text inside the outer
        // form map.
        map.put("header", str);
        map.put("userAgent", CaiboSetting.getUserAgent());
        // Records an analytics event before the request; the id is passed through as given.
        MobclickAgent.onEvent(this, "3002");
        // The request goes out before the dialog is shown; a very fast callback could dismiss a
        // dialog that is not yet up.
        mLoginModel.login(map);


        // The dialog can be cancelled with back but not by touching outside; cancelling aborts the
        // IM login only if one is already pending.
        DialogMaker.showProgressDialog(this, null, getString(R.string.logining), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loginRequest != null) {
                    loginRequest.abort();
                    onLoginDone();
                }
            }
        }).setCanceledOnTouchOutside(false);
    }

    /**
     * Opens the password-recovery screen built by Navigator.
     */
    @OnClick(R.id.login_tv_forgetpasswd_pass)
    void doForgetPasswd() {
        startActivity(Navigator.getFindPasswdIntent(this));
    }

    /**
     * initView needs the views bound and initData creates the model and device details that the
     * click handlers use, so the order bind, initView, initData must be kept.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identifying_login);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        initView();
        initData();
    }

    private void initView() {
        // The HTML bold tags render the agreement and policy titles in bold inside the two link
        // texts.
        tvProtocol.setText(Html.fromHtml("用户注册即代表同意<b>《用户协议》</b>"));
        tvPolicy.setText(Html.fromHtml("和<b>《隐私政策》</b>"));
        // Prefills the phone field with the number saved by the last successful login, and shows
        // its clear icon when that number is present.
        String oldPhone = CaiboSetting.getStringAttr("user_phone_number");
        loginEtPhonenumPass.setText(oldPhone);
        if (!StringUtil.checkNull(oldPhone)) {
            ivDeletePhonenuberPass.setVisibility(View.VISIBLE);
        }
        // The countdown length is given in milliseconds: 60 * 1000 is 60 seconds.
        registerBtnGetcode.setLenght(60*1000);
      RxTextView.textChanges(registerEtCode).subscribe(new Action1<CharSequence>() {
          @Override
          public void call(CharSequence charSequence) {
          }
      }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {

          }
      });
        // RxBinding emits the current text on subscription, so the prefilled number already sets
        // the button state; for example "13800000000" enables it, while "23800000000" or a
        // 10-digit number disables it.
        RxTextView.textChanges(loginEtPhonenumPass).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                if (charSequence.length() == 11 && charSequence.toString().startsWith("1")) {
                    registerBtnGetcode.setEnabled(true);
                } else {
                    registerBtnGetcode.setEnabled(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        // Shows the clear icon once the text changes, even when the change leaves the field empty.
        loginEtPhonenumPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ivDeletePhonenuberPass.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ivDeletePhonenuberPass.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ivDeletePhonenuberPass.setVisibility(View.VISIBLE);
            }
        });
        // Same clear-icon behaviour for the code field; the icon appears whenever its text
        // changes.
        registerEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ivDeleteCode.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ivDeleteCode.setVisibility( View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ivDeleteCode.setVisibility( View.VISIBLE);
            }
        });
        // Clearing the text fires the watchers above, which make the icon visible again, so hiding
        // it must come after clear().
        ivDeleteCode.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                registerEtCode.getText().clear();
                ivDeleteCode.setVisibility(View.GONE);
            }
        });

        RxTextView.textChanges(loginEtPasswordPass).subscribe(new Action1<CharSequence>() {

            @Override
            public void call(CharSequence charSequence) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        RxTextView.textChanges(loginEtPhonenumPass).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        // Unlike the phone and code watchers, this one ties the password icon to the length, so
        // deleting every character hides it.
        loginEtPasswordPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ivDeletePasswordPass.setVisibility(View.GONE);

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ivDeletePasswordPass.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ivDeletePasswordPass.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        loginEtPhonenumPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ivDeletePhonenuberPass.setVisibility(View.GONE);

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                ivDeletePhonenuberPass.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

                ivDeletePhonenuberPass.setVisibility(View.VISIBLE);
            }
        });
        // Hidden after clear() for the same reason as the code icon: the phone watchers turn it
        // visible while the text is cleared.
        ivDeletePhonenuberPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginEtPhonenumPass.getText().clear();
                ivDeletePhonenuberPass.setVisibility(View.GONE);
            }
        });
        // Empties the password field; the length-based watcher already hides the icon, and the
        // explicit call repeats that.
        ivDeletePasswordPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginEtPasswordPass.getText().clear();
                ivDeletePasswordPass.setVisibility(View.GONE);
            }
        });
        // Tapping the background dismisses the keyboard.
        llLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
            }
        });
        // Persists the checkbox as "1" or "0" so the choice survives into the next launch of this
        // screen.
        radio_protocol_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // 设置服务协议选择状态
                CaiboSetting.setStringAttr("key_protocol", isChecked ? "1" : "0");
            }
        });
        // 服务协议选择状态
        String statu = CaiboSetting.getStringAttr("key_protocol");
        // The listener above is already attached, so restoring "1" writes "1" back; an empty value
        // unchecks the box, and any other value such as "0" leaves the layout's initial state.
        if (TextUtils.isEmpty(statu)) {
            radio_protocol_select.setChecked(false);
        } else {
            if (TextUtils.equals(statu, "1")) {
                radio_protocol_select.setChecked(true);
            }
        }


    }

    /**
     * 服务协议选择状态
     *
     * @return 已同意协议时返回true
     */
    private boolean isCheckProtocol() {
        // Both login buttons call this first; when it returns false, no field is read and no
        // request is made.
        if (!radio_protocol_select.isChecked()) {
            ToastUtil.getInstance(this).showToast(this, "请点击同意《用户协议》及《隐私政策》");
            return false;
        }
        return true;
    }
    /**
     * Reads where the screen was opened from, which decides the exit route in goTORentHome, then
     * prepares the mac and version values used in the login headers.
     */
    private void initData() {
        Intent intent=getIntent();
        fromWhere=intent.getStringExtra("fromWhere");
        AppCrashHandler.getInstance(this);
        // The click handlers use this instance, except doLogin, which makes its own.
        mLoginModel = new LoginModel();
        //实例化wifi连接类
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // 创建wifi连接信息
        wifiInfo = wifiManager.getConnectionInfo();
        // 实例化包管理器
        manager = getPackageManager();

        // Read once here; every later login attempt reuses this value.
        mac = wifiInfo.getMacAddress();

        // If the package lookup fails, version stays null and is sent and stored as such.
        try {
            info = manager.getPackageInfo(getPackageName(), 0);

            version = info.versionName;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors doLogin for the code path, but calls YXLogin directly from the success callback and
     * checks a 6-character code instead of a password.
     */
    private void authCodeLogin() {
        mLoginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<DoLoginBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                onLoginDone();
                showToast(" 请检查网络...");
            }

            @Override
            public void onSuccess(DoLoginBean object) {
                // As in the password path, a null body stops here before anything is stored.
                if (object == null) return;
                CaiboSetting.setStringAttr("current_account", "login");

                String jsession_id_db = object.getJsessionid();
                String phoneNumber_db = object.getMobilePhone();
                String userName_db = object.getUserName();
                String token_db = object.getToken();
                String imId_db = object.getImId();
                // String.valueOf turns a null id into the text "null", unlike the password path,
                // which stores the value unchanged.
                String userId_db = String.valueOf(object.getUserId());
                CaiboSetting.setStringAttr("jsession_id", jsession_id_db);
                CaiboSetting.setStringAttr("user_id", userId_db);
                CaiboSetting.setStringAttr("imId", imId_db);
                CaiboSetting.setStringAttr(
                        "user_phone_number", phoneNumber_db);
                CaiboSetting.setStringAttr("token", token_db);
                CaiboSetting.setStringAttr("imToken", object.getImToken());

                CaiboSetting.setStringAttr("user_name", userName_db);
                CaiboSetting.setStringAttr("mobilePhone", phoneNum);
                CaiboSetting.setStringAttr("nickName", object.getNickName());
                CaiboSetting.setStringAttr("headPortrait", object.getHeadPortrait());
                CaiboSetting.setStringAttr("login_link_url", object.getLinkUrl());
                // Goes straight to the IM login, with no main-process check and without updating
                // the imId and imToken fields.
                YXLogin(imId_db, object.getImToken());
            }

            @Override
            public void onError(String status, String msg) {
                onLoginDone();
                showToast(msg);
            }

            @Override
            public void onReLogin() {
                onLoginDone();
            }
        });
        phoneNum = String.valueOf(loginEtPhonenumPass.getText());
        phoneCode =  String.valueOf(registerEtCode.getText());
        // For example phone "13800138000" with code "12345" passes the phone checks and fails the
        // 6-character check, so nothing is sent.
        if (phoneNum.length() == 0) {
            showToast("请填写手机号码");
            return;
        }
        if (phoneNum.length() != 11) {
            showToast("手机号码错误");
            return;
        }
        if (phoneCode.length() == 0) {
            showToast("请填写验证码");
            return;
        }
        if (phoneCode.length() != 6) {
            showToast("验证码错误");
            return;
        }
        // Records an analytics event; this id is passed through as given.
        MobclickAgent.onEvent(this, "3001");
        //接口
        HashMap<String, String> map = new HashMap<>();
        //访问
        map.put("function", "moAuthCodeLogin");
        //手机号码
        map.put("mobilePhone", phoneNum);

        //验证码
        map.put("authCode", phoneCode);
        //渠道来源
        if (!StringUtil.checkNull(CaiboSetting.getStringAttr("channel_key"))) {
            map.put("channel_code", CaiboSetting.getStringAttr("channel_key"));
        }
        if (!StringUtil.checkNull(CaiboSetting.getStringAttr("phone_imei"))) {
            map.put("imei", CaiboSetting.getStringAttr("phone_imei"));
        }
        HashMap<String, String> mapHead = new HashMap<>();
        mapHead.put("mac", mac);
        CaiboSetting.setStringAttr("mac", mac);
        mapHead.put("appVersion", version);
        CaiboSetting.setStringAttr("app_version", version);
        mapHead.put("os", "android");
        mapHead.put("osVersion", Build.VERSION.RELEASE);
        mapHead.put("lng", longitude);
        mapHead.put("lat", latitude);
        //手机品牌
        mapHead.put("phoneBrand", Build.BRAND);
        //手机型号
        mapHead.put("phoneModel", Build.MODEL);
        mapHead.put("clientType", "3");
        JSONObject objectWithData = new JSONObject(mapHead);
        String str = objectWithData.toString();
        map.put("header", str);
        //User Agent 标识
        map.put("userAgent", CaiboSetting.getUserAgent());
        // Here the dialog is shown before the request is sent, the reverse of the order in
        // doLogin.
        DialogMaker.showProgressDialog(this, null, getString(R.string.logining), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loginRequest != null) {
                    loginRequest.abort();
                    onLoginDone();
                }
            }
        }).setCanceledOnTouchOutside(false);

        mLoginModel.identifyingLogin(map);
    }

    /**
     * Without a fromWhere extra, opens the home screen with a fromLogin extra and returns
     * RESULT_OK; with one, opens RecommendPrizeActivity only for "recommend_prize" and then
     * finishes without setting a result.
     */
    private void goTORentHome() {
        if(StringUtil.checkNull(fromWhere)) {
            Intent intent = new Intent(this, RentPianoHomeActivity.class);
            intent.putExtra("fromLogin", "123");
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        }else {
            if (TextUtils.equals("recommend_prize", fromWhere)) {
                startActivity(new Intent(this, RecommendPrizeActivity.class));
            }
            finish();
        }
        }

    /**
     * 云信登录
     */
    private void YXLogin(final String account, final String token) {

        // The account is cached before the attempt and again on success; the future is kept in
        // loginRequest so cancelling the dialog can abort it.
        DemoCache.setAccount(account);
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // Success order: persist the account and token, apply notification settings,
                // dismiss the dialog, leave the screen, then start SettingMessageUtil, which
                // onDestroy later unregisters.
                DemoCache.setAccount(account);
                saveLoginInfo(account, token);
                // 初始化消息提醒
                initNotificationConfig();
                onLoginDone();
                goTORentHome();
                // 用户AutoLogin
                settingMessageUtil = new SettingMessageUtil();
                settingMessageUtil.addAutoLoginCallBack();
                settingMessageUtil.getSettingMSg();

            }

            @Override
            public void onFailed(int code) {
                onLoginDone();
                // Codes 302 and 404 share the login_failed resource message; any other code is
                // appended to a generic failure text.
                if (code == 302 || code == 404) {
                    Toast.makeText(IdentifyingActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(IdentifyingActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                }
            }

            // An exception shows a plain failure toast and releases the dialog, like a failed
            // code.
            @Override
            public void onException(Throwable exception) {
                Toast.makeText(IdentifyingActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                onLoginDone();
            }
        });

    }

    /**
     * Clearing loginRequest makes later dialog cancels a no-op; every success, failure and error
     * path ends here.
     */
    private void onLoginDone() {
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }


    /**
     * Persists the IM credentials through Preferences.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }


    /**
     * When no status-bar config has been saved yet, the DemoCache default is saved, so later
     * logins load the stored copy instead.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    /**
     * Removes only the common login callback; the verification-code callback registered in getCode
     * is left on the model.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (settingMessageUtil != null) {
            settingMessageUtil.deleteAutoLoginCallBack();
        }
        if (mLoginModel != null) {
            mLoginModel.removeCallback(LoginModel.OnCommonCallback.class);
        }
    }
    /**
     * Time of the last back press that showed the prompt; starting at 0, the first press is always
     * more than 2000 ms later.
     */
    private long firstTime = 0;
    // 连续按两次返回键就退出

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // For example, a press at time t shows the prompt, a press at t+1500 goes to the home
            // screen and finishes all activities, and a press at t+2500 prompts again and resets
            // the timer.
            if (secondTime - firstTime > 2000) {
                ToastUtil.getInstance(this).showToast(this, "再按一次退出程序");
                firstTime = secondTime;

            } else {
                Intent intent1 = new Intent(Intent.ACTION_MAIN);
                intent1.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent1);
                ActivityManagerUtil.getAppManager().finishAllActivity();
            }
            // Consumes the back key in both branches, so the default finish-on-back never runs on
            // this screen.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
