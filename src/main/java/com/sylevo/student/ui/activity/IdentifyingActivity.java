/*
 * Signs a user in by phone number with either a password or an SMS verification code, switching
 * between two layouts (llPass and llIdentifying) that share the phone-number field. Each path
 * checks the inputs, builds a form map with a "function" name, the inputs and a JSON "header" of
 * device details, registers a callback on LoginModel and then sends the request. On server success
 * the returned account fields are written through CaiboSetting.setStringAttr, and a second sign-in
 * to the NIMClient AuthService starts with the returned IM id and token. That second sign-in,
 * YXLogin, saves the credentials, sets up notifications, dismisses the progress dialog and
 * navigates by fromWhere. MAC and app version are read in onResume, and onCreate installs the
 * activity as the default uncaught exception handler, passing each exception on to the handler it
 * replaced.
 */
package com.sylevo.student.ui.activity;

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
import android.view.View;
import android.view.Window;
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
import com.sylevo.student.Navigator;
import com.sylevo.student.R;
import com.sylevo.student.customview.TimeButton;
import com.sylevo.student.mobileapi.beans.DoLoginBean;
import com.sylevo.student.mobileapi.beans.GetCodeBean;
import com.sylevo.student.mobileapi.entry.JsessionidEntry;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.StringUtil;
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
 * 验证码登录/手机和密码登录
 */
public class IdentifyingActivity extends BaseActivity implements Thread.UncaughtExceptionHandler {

    @BindView(R.id.login_et_phonenum_pass)
    AppCompatEditText loginEtPhonenumPass;
    @BindView(R.id.iv_delete_phonenuber_pass)
    ImageView ivDeletePhonenuberPass;
    @BindView(R.id.login_et_password_pass)
    AppCompatEditText loginEtPasswordPass;
    @BindView(R.id.iv_delete_password_pass)
    ImageView ivDeletePasswordPass;
    @BindView(R.id.login_tv_forgetpasswd_pass)
    TextView loginTvForgetpasswdPass;
    @BindView(R.id.line1_pass)
    View line1Pass;
    @BindView(R.id.view_line_password)
    View viewLinePassword;
    @BindView(R.id.ll_pass)
    LinearLayout llPass;
    @BindView(R.id.register_et_code)
    AppCompatEditText registerEtCode;
    @BindView(R.id.iv_delete_code)
    ImageView ivDeleteCode;
    @BindView(R.id.register_btn_getcode)
    TimeButton registerBtnGetcode;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.rl_login_et_password)
    RelativeLayout rlLoginEtPassword;
    @BindView(R.id.register_btn_nextstep)
    TextView registerBtnNextstep;
    @BindView(R.id.tv_identifying)
    TextView tvIdentifying;
    @BindView(R.id.ll_identifying)
    LinearLayout llIdentifying;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.iv_close_pass)
    ImageView ivClosePass;
    @BindView(R.id.toolbar_title_pass)
    TextView toolbarTitlePass;
    @BindView(R.id.tv_identifying_pass)
    TextView tvIdentifyingPass;
    @BindView(R.id.ll_login_layout)
    LinearLayout llLoginLayout;
    @BindView(R.id.login_btn_complete_pass)
    TextView loginBtnCompletePass;
    @BindView(R.id.tv_protocol_pass)
    TextView tvProtocolPass;
    @BindView(R.id.tv_quick_register)
    TextView tvQuickRegister;
    /**
     * Created in onCreate and replaced with a new instance on every password login; each request
     * first gets its result callback through putCallback, keyed by the callback interface class,
     * and then the request method is called.
     */
    private LoginModel mLoginModel;
    /**
     * Set from the phone field on each login attempt; the success callbacks store it under
     * "mobilePhone" as typed, separate from the server-returned number saved as
     * "user_phone_number".
     */
    private String phoneNum;
    private String phoneCode;
    /**
     * Filled only from a verification-code response that carries data; it is also stored under
     * "jsession_id", which a later successful login overwrites with the server's session id.
     */
    private String jsessionid;
    private String passWord;
    /**
     * Read from the "fromWhere" intent extra in onCreate; goTORentHome branches on it after a
     * successful IM login.
     */
    private String fromWhere;
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    /**
     * Read in onResume and sent in every login header, so it stays null until the activity has
     * resumed once.
     */
    private String mac;
    private PackageManager manager;
    /**
     * Nothing in this class assigns these again, so the "lng" and "lat" header entries are always
     * "0".
     */
    private String longitude = "0";
    private String latitude = "0";
    /**
     * Set in onResume from the package's versionName and sent as "appVersion"; it stays null if
     * the package lookup fails.
     */
    private String version;
    private int versionCode;
    private PackageInfo info = null;
    /**
     * Filled by the password-login success callback and read later by mHandler, which is why they
     * are fields and not locals.
     */
    private String imId;
    private String imToken;
    /**
     * The pending IM login; it is non-null only between YXLogin starting it and onLoginDone
     * clearing it, and only then can the progress dialog's cancel listener abort it.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    private SettingMessageUtil settingMessageUtil;
    /**
     * The handler that was installed before this activity, captured so uncaughtException can pass
     * every exception on to it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the creating thread,
     * the UI thread while the activity is being constructed; the message's what value is ignored
     * and any message starts the IM login.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The IM login runs only when the current process name equals the package name; in any
            // other process the message is dropped and the dialog stays up.
            if (inMainProcess()) {
                try {
                    // A throw from YXLogin is caught and the same call is made once more; a second
                    // throw is not caught here.
                    YXLogin(imId, imToken);
                }catch (Exception e){
                    YXLogin(imId, imToken);
                }
            }
        }
    };

    /**
     * Despite its name, this shows the password form and hides the code form; tvIdentifying is the
     * link placed on the code form.
     */
    @OnClick(R.id.tv_identifying)
    void toIdentifying() {
        MobclickAgent.onEvent(this, "2002");
        llPass.setVisibility(View.VISIBLE);
        llIdentifying.setVisibility(View.GONE);
        toolbarTitlePass.setText("密码登录");
    }

    /**
     * Click handler for the code form's submit button; it sends an analytics event and then runs
     * authCodeLogin.
     */
    @OnClick(R.id.register_btn_nextstep)
    void moAuthCodeLogin() {
        MobclickAgent.onEvent(this, "2004");
        authCodeLogin();
    }

    /**
     * Requests an SMS code for the number in the shared phone field and handles the reply.
     */
    @OnClick(R.id.register_btn_getcode)
    void getCode() {
        // The countdown starts before the phone field is checked; onCreate enables this button
        // only for 11-character input starting with "1", so in normal use the field is not empty.
        registerBtnGetcode.start();
        mLoginModel.putCallback(LoginModel.OnGetVerificationCodeCallback.class, new LoginModel.OnGetVerificationCodeCallback() {
            @Override
            public void onGetVerificationCodeSuccess(Response<GetCodeBean> getCodeBeanCall) {
                // Only HTTP 200 shows the server message and saves the session id; any other code
                // produces no toast.
                if (getCodeBeanCall.code() == 200) {
                    showToast("获取验证码" + getCodeBeanCall.body().getMessage());
                    JsessionidEntry data = getCodeBeanCall.body().getData();
                    if (data != null) {
                        jsessionid = data.getJsessionid();
                        CaiboSetting.setStringAttr("jsession_id", jsessionid);
                    }
                }
            }

            @Override
            public void onGetVerificationCodeFailed() {
                showToast("获取验证码失败");
            }
        });
        // No request is sent for a null or empty phone field, though the callback and countdown
        // are already in place.
        if (loginEtPhonenumPass.getText() != null && !TextUtils.isEmpty(loginEtPhonenumPass.getText())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("function", "urSendAuthCode");
            String phoneNum = String.valueOf(loginEtPhonenumPass.getText());
            map.put("mobilePhone", phoneNum);
            map.put("type", "8");
            mLoginModel.getVerificationCode(map);
        }
    }

    @OnClick(R.id.iv_close_pass)
    void closeLogin() {
        finish();
    }

    /**
     * Reverse of toIdentifying: hides the password form, shows the code form and changes the
     * title.
     */
    @OnClick(R.id.tv_identifying_pass)
    void toPassIdentifying() {
        MobclickAgent.onEvent(this, "2002");
        llPass.setVisibility(View.GONE);
        llIdentifying.setVisibility(View.VISIBLE);
        toolbarTitlePass.setText("验证码登录");
    }

    @OnClick(R.id.tv_protocol)
    void toSeeProtocol() {
        // Both protocol links open the same agreement page in WebViewShowActivity.
        startActivity(WebViewShowActivity.getWebIntent(this, "http://app-agreement.example/page/xieyi.shtml", "柚子练琴用户协议"));
    }

    @OnClick(R.id.tv_protocol_pass)
    void toSeeProtocolPass() {
        startActivity(WebViewShowActivity.getWebIntent(this, "http://app-agreement.example/page/xieyi.shtml", "柚子练琴用户协议"));
    }

    /**
     * True only in the process whose name equals the package name, which is the app's default
     * process; a null process name from SystemUtil gives false, because equals on null returns
     * false.
     */
    public boolean inMainProcess() {
        String packageName = getPackageName();
        String processName = SystemUtil.getProcessName(this);
        return packageName.equals(processName);
    }

    /**
     * 密码登录
     */
    @OnClick(R.id.login_btn_complete_pass)
    void doLogin() {
        // Password login: checks the inputs, sends "urLogin", and on success hands the IM
        // credentials to mHandler.
        MobclickAgent.onEvent(this, "2005");
        // A fresh LoginModel is made on every press, so the callback below is the one registered
        // on the model that sends this request.
        mLoginModel = new LoginModel();
        mLoginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<DoLoginBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                // Dismisses the progress dialog before the toast, because no IM login will follow.
                onLoginDone();
                showToast(" 请检查网络...");
            }

            @Override
            public void onSuccess(DoLoginBean result) {
                if (null != result) {
                    CaiboSetting.setStringAttr("current_account", "login");
                    String sessionId = result.getJsessionid();
                    String phoneNum = result.getMobilePhone();
                    String userName = result.getUserName();
                    String token = result.getToken();
                    // Assigned to the fields, not to locals, because mHandler reads imId and
                    // imToken after this callback returns.
                    imToken = result.getImToken();
                    String uid = result.getUserId();
                    imId = result.getImId();
                    CaiboSetting.setStringAttr("jsession_id", sessionId);
                    CaiboSetting.setStringAttr("user_id", uid);
                    CaiboSetting.setStringAttr("imId", imId);
                    CaiboSetting.setStringAttr("user_phone_number", phoneNum);
                    CaiboSetting.setStringAttr("token", token);
                    CaiboSetting.setStringAttr("imToken", imToken);
                    CaiboSetting.setStringAttr("user_name", userName);
                    // The local phoneNum hides the field, so the typed number is reached through
                    // IdentifyingActivity.this; "mobilePhone" gets the typed value and
                    // "user_phone_number" gets the server's.
                    CaiboSetting.setStringAttr("mobilePhone", IdentifyingActivity.this.phoneNum);
                    CaiboSetting.setStringAttr("nickName", result.getNickName());
                    CaiboSetting.setStringAttr("headPortrait", result.getHeadPortrait());
                    // Defers the IM login to mHandler; the progress dialog stays up until
                    // YXLogin's callback calls onLoginDone.
                    mHandler.sendEmptyMessage(100);
                }
            }


            @Override
            public void onError(String rspCode, String message) {
                onLoginDone();
                showToast(message);
            }

            @Override
            public void onReLogin() {
                // Only dismisses the dialog; no message is shown for this case.
                onLoginDone();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "urLogin");
        // String.valueOf turns the Editable into its text, so the length checks below work on
        // plain strings.
        phoneNum = String.valueOf(loginEtPhonenumPass.getText());
        passWord = String.valueOf(loginEtPasswordPass.getText());
        // Checks run in order and only the first failure is shown: "" asks for a number,
        // "1380013800" (10 digits) is rejected as wrong, then an empty password asks for one and
        // "12345" (5 characters) is rejected; only 11 digits and at least 6 password characters
        // send a request.
        if (phoneNum.length() == 0) {
            showToast("请填写手机号码");
        } else if (phoneNum.length() != 11) {
            showToast("手机号码错误");
        } else if (passWord.length() == 0) {
            showToast("请填写密码");
        } else if (passWord.length() < 6) {
            showToast("密码错误");
        } else {
            map.put("mobilePhone", phoneNum);
            map.put("password", passWord);
            HashMap<String, String> header = new HashMap<>();
            header.put("mac", mac);
            // The MAC and version sent in the header are also stored on every attempt, even if the
            // login later fails.
            CaiboSetting.setStringAttr("mac", mac);
            header.put("appVersion", version);
            CaiboSetting.setStringAttr("app_version", version);
            header.put("os", "android");
            header.put("osVersion", Build.VERSION.RELEASE);
            header.put("lng", longitude);
            header.put("lat", latitude);
            header.put("phoneBrand", Build.BRAND);
            header.put("phoneModel", Build.MODEL);
            header.put("clientType", "3");
            // The device details go as one JSON string inside the same form map under "header",
            // not as separate form fields.
            map.put("header", new JSONObject(header).toString());
            mLoginModel.login(map);
            // The dialog appears after the request is sent; during the server call loginRequest is
            // still null, so cancelling only closes the dialog and the server reply is still
            // handled.
            DialogMaker.showProgressDialog(this, null,
                    getString(R.string.logining), true, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (loginRequest != null) {
                                loginRequest.abort();
                                onLoginDone();
                            }
                        }
                    }).setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Opens the find-password screen from Navigator.
     */
    @OnClick(R.id.login_tv_forgetpasswd_pass)
    void doForgetPasswd() {
        startActivity(Navigator.getFindPasswdIntent(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the layout is drawn behind the status bar, which gets a translucent
        // black tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(getResources().getColor(R.color.black_30));
        }
        // The old handler must be read before this activity replaces it; reading it afterwards
        // would return this activity and uncaughtException would call itself without end.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // The content view must be set before ButterKnife.bind, or no view would be found to bind.
        setContentView(R.layout.activity_identifying_login);
        ButterKnife.bind(this);
        fromWhere = getIntent().getStringExtra("fromWhere");

        AppCrashHandler.getInstance(this);
        mLoginModel = new LoginModel();

        // Html.fromHtml renders the <b> tag, so the bracketed agreement title shows in bold on
        // both forms.
        String textUserProtocol = "同意<b>《柚子练琴用户协议》</b>";
        tvProtocol.setText(Html.fromHtml(textUserProtocol));
        tvProtocolPass.setText(Html.fromHtml(textUserProtocol));
        // Prefills the phone field with the number saved by an earlier successful login, and shows
        // its delete icon when that value is not empty.
        String phoneNum = CaiboSetting.getStringAttr("user_phone_number");
        loginEtPhonenumPass.setText(phoneNum);
        if (!StringUtil.checkNull(phoneNum)) {
            ivDeletePhonenuberPass.setVisibility(View.VISIBLE);
        }
        // 60 * 1000L = 60000 ms, a 60-second countdown on the get-code button.
        registerBtnGetcode.setLenght(60 * 1000L);
        RxTextView.textChanges(registerEtCode).subscribe(
                new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        // 手机号为 11 位且以 1 开头时才可获取验证码
        RxTextView.textChanges(loginEtPhonenumPass).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // For example "13800138000" enables the button, while "23800138000" or a 10-digit
                // number disables it.
                registerBtnGetcode.setEnabled(charSequence.length() == 11 && charSequence.toString().startsWith("1"));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });

        // Hiding in beforeTextChanged and showing in the later two callbacks means the icon is
        // visible after any edit, even one that empties the field.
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

        registerEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ivDeleteCode.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ivDeleteCode.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ivDeleteCode.setVisibility(View.VISIBLE);
            }
        });

        // The icon is hidden after clear(), because clearing fires the text watcher above, which
        // sets it VISIBLE; in the reverse order the icon would come back.
        ivDeleteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerEtCode.getText().clear();
                ivDeleteCode.setVisibility(View.GONE);
            }
        });

        // bindToLifecycle from the base activity ends this subscription with the activity
        // lifecycle.
        RxTextView.textChanges(loginEtPasswordPass).compose(this.<CharSequence>bindToLifecycle()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                if (charSequence.length() > 0 && loginEtPhonenumPass.getText().toString().length() > 0) {
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });

        RxTextView.textChanges(loginEtPhonenumPass).compose(this.<CharSequence>bindToLifecycle()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                if (charSequence.length() > 0 && loginEtPasswordPass.getText().toString().length() > 0) {
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });

        loginEtPasswordPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ivDeletePasswordPass.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ivDeletePasswordPass.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ivDeletePasswordPass.setVisibility(View.VISIBLE);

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


        // Same order as the code field: clear first, then hide, so the watchers' VISIBLE call is
        // overridden.
        ivDeletePhonenuberPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginEtPhonenumPass.getText().clear();
                ivDeletePhonenuberPass.setVisibility(View.GONE);
            }
        });

        ivDeletePasswordPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginEtPasswordPass.getText().clear();
                ivDeletePasswordPass.setVisibility(View.GONE);
            }
        });

        // Tapping the root layout outside the fields calls hideSoftInput to close the keyboard.
        llLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so the header values match the current Wi-Fi connection and
        // installed package.
        wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        manager = getPackageManager();
        mac = wifiInfo.getMacAddress();
        try {
            // Looking up the app's own package normally succeeds; if it fails, version and
            // versionCode keep their earlier values.
            info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Verifies the code with "urCheckAuthCode" and, on success, calls authCodeLogin, which
     * registers its own OnCommonCallback under the same class key before logging in.
     */
    private void checkVerCode() {
        mLoginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback() {

            @Override
            public void onSuccess(Object result) {
                authCodeLogin();
            }


            @Override
            public void onNetFailure(Call call, Throwable t) {
                // A network failure and a re-login reply both show the code-expired message.
                showToast("验证码过期");
            }


            @Override
            public void onError(String rspCode, String message) {
                showToast(message);
            }

            @Override
            public void onReLogin() {
                showToast("验证码过期");
            }
        });
        phoneNum = String.valueOf(loginEtPhonenumPass.getText());
        phoneCode = String.valueOf(registerEtCode.getText());
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "urCheckAuthCode");
        map.put("mobilePhone", phoneNum);
        map.put("authCode", phoneCode);
        mLoginModel.checkVerificationCode(map);
    }

    /**
     * 验证码登录
     */
    private void authCodeLogin() {
        // Code login: checks the inputs, sends "moAuthCodeLogin", and on success starts the IM
        // login directly.
        mLoginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<DoLoginBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                onLoginDone();
                showToast(" 请检查网络...");
            }

            @Override
            public void onSuccess(DoLoginBean result) {
                if (null != result) {
                    CaiboSetting.setStringAttr("current_account", "login");
                    String sessionId = result.getJsessionid();
                    String phoneNum = result.getMobilePhone();
                    String userName = result.getUserName();
                    String token = result.getToken();
                    String im_token = result.getImToken();
                    String uid = String.valueOf(result.getUserId());
                    String im_id = result.getImId();
                    CaiboSetting.setStringAttr("jsession_id", sessionId);
                    CaiboSetting.setStringAttr("user_id", uid);
                    CaiboSetting.setStringAttr("imId", im_id);
                    CaiboSetting.setStringAttr("user_phone_number", phoneNum);
                    CaiboSetting.setStringAttr("token", token);
                    CaiboSetting.setStringAttr("imToken", im_token);
                    CaiboSetting.setStringAttr("user_name", userName);
                    CaiboSetting.setStringAttr("mobilePhone", IdentifyingActivity.this.phoneNum);
                    CaiboSetting.setStringAttr("nickName", result.getNickName());
                    CaiboSetting.setStringAttr("headPortrait", result.getHeadPortrait());
                    // Unlike the password path, this calls YXLogin directly, with no handler and
                    // no process check.
                    YXLogin(im_id, im_token);
                }
            }


            @Override
            public void onError(String rspCode, String message) {
                onLoginDone();
                showToast(message);
            }

            @Override
            public void onReLogin() {
                onLoginDone();
            }
        });
        phoneNum = String.valueOf(loginEtPhonenumPass.getText());
        phoneCode = String.valueOf(registerEtCode.getText());
        // Only the first failure is shown: the phone must be exactly 11 characters and the code
        // exactly 6, so "12345" and "1234567" are both rejected as wrong codes.
        if (phoneNum.length() == 0) {
            showToast("请填写手机号码");
        } else if (phoneNum.length() != 11) {
            showToast("手机号码错误");
        } else if (phoneCode.length() == 0) {
            showToast("请填写验证码");
        } else if (phoneCode.length() != 6) {
            showToast("验证码错误");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("function", "moAuthCodeLogin");
            map.put("mobilePhone", phoneNum);
            map.put("authCode", phoneCode);
            // channel_code and imei are added only when both stored values pass
            // StringUtil.checkNull; if either fails the check, neither is sent.
            if (!StringUtil.checkNull(CaiboSetting.getStringAttr("channel_key")) && !StringUtil.checkNull(CaiboSetting.getStringAttr("phone_imei"))) {
                map.put("channel_code", CaiboSetting.getStringAttr("channel_key"));
                map.put("imei", CaiboSetting.getStringAttr("phone_imei"));
            }

            HashMap<String, String> header = new HashMap<>();
            header.put("mac", mac);
            CaiboSetting.setStringAttr("mac", mac);
            header.put("appVersion", version);
            CaiboSetting.setStringAttr("app_version", version);
            header.put("os", "android");
            header.put("osVersion", Build.VERSION.RELEASE);
            header.put("lng", longitude);
            header.put("lat", latitude);
            header.put("phoneBrand", Build.BRAND);
            header.put("phoneModel", Build.MODEL);
            header.put("clientType", "3");
            map.put("header", new JSONObject(header).toString());
            // Here the dialog is shown before the request is sent; its cancel listener acts the
            // same way as in doLogin.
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
    }

    /**
     * 跳转
     */
    private void goTORentHome() {
        // With no fromWhere, it opens RentPianoHomeActivity, sets RESULT_OK and finishes; with
        // "recommend_prize" it opens RecommendPrizeActivity and finishes; any other value only
        // finishes.
        if (StringUtil.checkNull(fromWhere)) {
            Intent intent = new Intent(IdentifyingActivity.this, RentPianoHomeActivity.class);
            intent.putExtra("fromLogin", "123");
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        } else {
            if (TextUtils.equals("recommend_prize", fromWhere)) {
                startActivity(new Intent(this, RecommendPrizeActivity.class));
            }
            finish();
        }
    }

    /**
     * 网易云登陆
     */
    private void YXLogin(final String account, final String token) {
        // The account is saved through DemoCache before the request and again on success.
        DemoCache.setAccount(account);
        // 登录
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                DemoCache.setAccount(account);
                // 保存登录信息
                saveLoginInfo(account, token);

                // 初始化消息提醒配置
                initNotificationConfig();
                // 进入主界面
                onLoginDone();
                // onLoginDone runs first, so the dialog is dismissed before this activity
                // finishes.
                goTORentHome();

                // finish() does not destroy the activity at once, so this field is set before
                // onDestroy checks it and removes the auto-login callback.
                settingMessageUtil = new SettingMessageUtil();
                settingMessageUtil.addAutoLoginCallBack();
                settingMessageUtil.getSettingMSg();
            }

            @Override
            public void onFailed(int code) {
                onLoginDone();
                // Codes 302 and 404 show the login_failed string; any other code is appended to
                // the message, for example 408 shows "登录失败: 408".
                if (code == 302 || code == 404) {
                    Toast.makeText(IdentifyingActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(IdentifyingActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                // Shows a generic failure and clears loginRequest the same way as a failed code.
                Toast.makeText(IdentifyingActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                onLoginDone();
            }
        });
    }

    /**
     * Called on every way a login ends; clearing loginRequest means a later dialog cancel cannot
     * abort a request that is already finished.
     */
    private void onLoginDone() {
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Stores the IM account and token through Preferences after the IM login succeeds.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * Applies the user's notification switch, then the status-bar config; when none is stored, the
     * DemoCache default is used and saved so later calls find it.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒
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
     * Removes the callback that YXLogin's success added; if the IM login never succeeded, the
     * field is null and nothing is removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (settingMessageUtil != null) {
            settingMessageUtil.deleteAutoLoginCallBack();
        }
    }

    /**
     * Logs and then passes the exception to the handler saved in onCreate; when there was none,
     * nothing else handles it here.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LG.d("Huaye", "uncaughtExceptionHandler");
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
