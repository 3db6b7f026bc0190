/*
 * Signs a user in by phone number and password, then chains two chat-service logins before opening
 * the home screen. A tap on the complete button runs doLogin. It builds a request map plus a
 * device header from fields that onResume and locationListener keep filled (app version, Wi-Fi
 * MAC, coordinates) and hands it to LoginModel. On a non-null reply the session values go to
 * CaiboSetting and EMLogin signs in to EMClient. Its success starts YXLogin against NIMClient's
 * AuthService, and NIMClient success or an EMClient failure opens RentPianoHomeActivity and
 * finishes. Location updates run only between onResume and onPause, so doLogin sends the latest
 * fix or the initial default strings.
 */
package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.sylevo.student.Navigator;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.DoLoginBean;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.StringUtil;
import com.sylevo.student.videochat.av.DemoCache;
import com.sylevo.student.videochat.config.preference.Preferences;
import com.sylevo.student.videochat.config.preference.UserPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import rx.functions.Action1;

/**
 * View fields below are assigned by LoginActivity_ViewBinding during ButterKnife.bind in onCreate,
 * so they are null before that call and after unbind.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Clear button for the phone field; the phone watcher shows it after any edit and only its own
     * click handler hides it.
     */
    @BindView(R.id.iv_delete_phonenuber)
    ImageView ivDeletePhonenuber;
    @BindView(R.id.login_et_phonenum)
    AppCompatEditText et_phonenum;
    @BindView(R.id.rl_login_et_phonenum)
    RelativeLayout rlLoginEtPhonenum;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.login_et_password)
    AppCompatEditText et_passwd;
    /**
     * Clear button for the password field; its watcher keeps it visible only while the password
     * text is non-empty.
     */
    @BindView(R.id.iv_delete_password)
    ImageView ivDeletePassword;
    @BindView(R.id.rl_login_et_password)
    RelativeLayout rlLoginEtPassword;
    @BindView(R.id.view_line_password)
    View viewLinePassword;

    /**
     * The close icon carries two click methods; the binding calls this one and then toFinish on
     * the same tap.
     */
    @OnClick(R.id.iv_close)
    void closeLogin() {
        finish();
    }

    @BindView(R.id.login_btn_complete)
    TextView btn_complete;
    @BindView(R.id.tv_quick_register)
    TextView tvQuickRegister;

    @BindView(R.id.login_tv_forgetpasswd)
    TextView loginTvForgetpasswd;

    @BindView(R.id.tv_identifying)
    TextView tvIdentifying;

    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    /**
     * Captured from the phone field in doLogin and later stored as mobilePhone, so it holds what
     * was typed rather than what the server returned.
     */
    private String phoneNum;
    private String passWord;
    private LoginModel mLoginModel;
    /**
     * Set in onResume from the package's versionName; stays empty if the package lookup throws.
     */
    private String version = "";
    /**
     * Wi-Fi MAC read from WifiInfo in onResume; null until onResume has run, and sent as the mac
     * header.
     */
    private String mac;
    /**
     * Sent as lng and saved to CaiboSetting; keeps this default string until getLastKnownLocation
     * or locationListener supplies a fix. latitude follows the same rule.
     */
    private String longitude = "11111";
    private String latitude = "11111";
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    private PackageManager manager;
    private PackageInfo info = null;
    private int versionCode;
    private LocationManager locationManager;
    private String locationProvider;
    /**
     * Pending NIMClient login. It is set in YXLogin and cleared by onLoginDone, and cancelling the
     * progress dialog aborts it only while it is non-null.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    /**
     * Opens IdentifyingActivity on top of this screen without finishing it.
     */
    @OnClick(R.id.tv_identifying)
    void toIdentifying() {
        startActivity(new Intent(LoginActivity.this, IdentifyingActivity.class));
    }

    @OnClick(R.id.iv_close)
    void toFinish() {
        finish();
    }

    /**
     * Each tap builds a new LoginModel and callback, then sends the credentials and device header.
     * Only a non-null success bean continues to EMLogin; the other callbacks close the loading
     * view, and two of them also show a toast.
     */
    @OnClick(R.id.login_btn_complete)
    void doLogin() {
        mLoginModel = new LoginModel();
        mLoginModel.putCallback(LoginModel.OnCommonCallback.class,
                new LoginModel.OnCommonCallback<DoLoginBean>() {
                    @Override
                    public void onNetFailure(Call call, Throwable t) {
                        closeLoading();
                        showToast(" 请检查网络...");
                    }

                    @Override
                    public void onSuccess(DoLoginBean doLoginBean) {
                        closeLoading();
                        // A null bean just closes the loading view, leaving the user on this
                        // screen with no navigation.
                        if (doLoginBean != null) {
                            CaiboSetting.setStringAttr("current_account", "login");
                            String jsession_id = doLoginBean.getJsessionid();
                            String user_phone_number = doLoginBean.getMobilePhone();
                            String user_name = doLoginBean.getUserName();
                            String token = doLoginBean.getToken();
                            String user_id = String.valueOf(doLoginBean.getUserId());
                            // Starts the chat login with the numeric user id as account and
                            // imToken as password; the session values below are written right
                            // after starting it.
                            EMLogin(user_id,doLoginBean.getImToken());
                            CaiboSetting.setStringAttr("jsession_id", jsession_id);
                            CaiboSetting.setStringAttr("user_id", user_id);
                            CaiboSetting.setStringAttr("user_phone_number", user_phone_number);
                            CaiboSetting.setStringAttr("nickName", doLoginBean.getNickName());
                            CaiboSetting.setStringAttr("token", token);
                            CaiboSetting.setStringAttr("imToken", doLoginBean.getImToken());
                            CaiboSetting.setStringAttr("user_name", user_name);
                            // Stores the typed number, which can differ from the server's
                            // user_phone_number; onCreate pre-fills the field from
                            // user_phone_number, not from this key.
                            CaiboSetting.setStringAttr("mobilePhone", phoneNum);
                            CaiboSetting.setStringAttr("headPortrait", doLoginBean.getHeadPortrait());
                            closeLoading();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        closeLoading();
                        showToast(message);
                    }

                    @Override
                    public void onReLogin() {
                        closeLoading();
                    }
                });

        // Request body holds the function name and credentials; all device details travel inside
        // one header entry.
        Map<String, String> map = new HashMap<>();
        map.put("function", "urLogin"); // 方法名称
        // String.valueOf on the field's Editable yields its text; an empty field is sent as an
        // empty string, since nothing here checks it.
        phoneNum = String.valueOf(et_phonenum.getText());
        passWord = String.valueOf(et_passwd.getText());
        map.put("mobilePhone", phoneNum);
        map.put("password", passWord);
        // Each header value comes from a field kept by onResume or locationListener, and mac,
        // version and coordinates are also saved to CaiboSetting.
        Map<String, String> header_map = new HashMap<>();
        header_map.put("mac", mac);
        CaiboSetting.setStringAttr("mac", mac);
        header_map.put("appVersion", version);
        CaiboSetting.setStringAttr("app_version", version);
        header_map.put("os", "android");
        header_map.put("osVersion", Build.VERSION.RELEASE);
        header_map.put("lng", longitude);
        header_map.put("lat", latitude);
        CaiboSetting.setStringAttr("longitude", longitude);
        CaiboSetting.setStringAttr("latitude", latitude);
        header_map.put("phoneBrand", Build.BRAND);
        header_map.put("phoneModel", Build.MODEL);
        header_map.put("clientType", "3");
        // The header is sent in Map.toString form, such as {os=android, clientType=3, ...}, with
        // HashMap deciding the entry order.
        map.put("header", header_map.toString());
        mLoginModel.login(map);
    }

    @OnClick(R.id.login_tv_forgetpasswd)
    void doForgetPasswd() {
        startActivity(Navigator.getFindPasswdIntent(this));
    }

    /**
     * Sets up a translucent status bar and the layout, binds views, pre-fills the last stored
     * phone number and wires both clear buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, content is laid out behind the status bar, which is then tinted with
        // black_30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.setStatusBarColor(getResources().getColor(R.color.black_30));
        }
        setContentView(R.layout.activity_login);
        // Must follow setContentView so the binding finds its views by id; every @BindView field
        // is null before this call.
        ButterKnife.bind(this);
        getactionBarToolbar();
        String html = "同意<b>《示例应用用户协议》</b>";
        tvProtocol.setText(Html.fromHtml(html));
        String user_phone_num = CaiboSetting.getStringAttr("user_phone_number");
        // The phone watcher is added later, so setting the text here does not touch the clear
        // button; the check below sets its visibility instead.
        this.et_phonenum.setText(user_phone_num);
        if(!StringUtil.checkNull(user_phone_num)){
            ivDeletePhonenuber.setVisibility(View.VISIBLE);
        }
        RxTextView.textChanges(this.et_passwd)
                .compose(bindToLifecycle())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        if (charSequence.length() > 0
                                && LoginActivity.this.et_phonenum
                                .getText()
                                .toString()
                                .length() > 0) {
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        RxTextView.textChanges(this.et_phonenum)
                .compose(bindToLifecycle())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        if (charSequence.length() > 0
                                && LoginActivity.this.et_passwd.getText()
                                .toString()
                                .length() > 0) {
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // beforeTextChanged hides the button, and the later two callbacks show it again only if
        // text remains, so emptying the field leaves it hidden.
        et_passwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivDeletePassword.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivDeletePassword.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivDeletePassword.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Unlike the password watcher, this one shows the button after any change, even one that
        // empties the field.
        et_phonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivDeletePhonenuber.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivDeletePhonenuber.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivDeletePhonenuber.setVisibility(View.VISIBLE);
            }
        });
        ivDeletePhonenuber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_phonenum.getText().clear();
                // Clearing the text fires the watcher, which makes the button visible, so it is
                // hidden again after the clear.
                ivDeletePhonenuber.setVisibility(View.GONE);
            }
        });
        ivDeletePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_passwd.getText().clear();
                ivDeletePassword.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Refreshes device data on every resume: MAC, app version and a location provider whose last
     * fix seeds the coordinates before updates are requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        manager = getPackageManager();
        mac = wifiInfo.getMacAddress();
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only enabled providers are listed. If GPS is among them, getBestProvider picks by the
        // criteria and may still return a provider other than GPS. Otherwise the network provider
        // is used. With neither, a toast shows and the method returns, keeping the previous
        // coordinates and registering no updates.
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            locationProvider = locationManager.getBestProvider(criteria, true);
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            Toast.makeText(this, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
            return;
        }
        // 获取 location
        Location location = locationManager.getLastKnownLocation(locationProvider);
        // 判断location是否存在
        if (location != null) {
            longitude = String.valueOf(location.getLongitude());
            latitude = String.valueOf(location.getLatitude());
        }

        // Asks for updates no more often than every 3000 ms and only after at least 1 m of
        // movement; onPause removes them, so resumes don't stack listeners.
        locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
    }

    /**
     * Only onLocationChanged does work; it overwrites the coordinate strings that doLogin reads
     * when the button is tapped.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                longitude = String.valueOf(location.getLongitude());
                latitude = String.valueOf(location.getLatitude());
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (locationManager != null) {
            // Pairs with the registration in onResume.
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            // 移除监听器
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Signs in to EMClient. Success passes the same id and token to YXLogin. Failure logs the code
     * and still opens RentPianoHomeActivity and finishes, skipping the NIMClient login.
     */
    private void EMLogin(final String userId, final String passWord) {
        EMClient.getInstance().login(userId, passWord, new EMCallBack() {
            @Override
            public void onSuccess() {
                LG.d("EM","登录环信成功");
                YXLogin(userId, passWord);
            }

            @Override
            public void onError(int code, String s) {
                LG.d("EM","登录环信失败"+code+","+s);
                Intent intent = new Intent(LoginActivity.this, RentPianoHomeActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });

    }
    /**
     * Shows a progress dialog that ignores touches outside it; cancelling it another way aborts
     * the pending NIMClient login and dismisses it. Then it starts the login and attaches the
     * callback.
     */
    private void YXLogin(final String account, final String token) {

        DialogMaker.showProgressDialog(this, null, getString(R.string.logining), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loginRequest != null) {
                    loginRequest.abort();
                    onLoginDone();
                }
            }
        }).setCanceledOnTouchOutside(false);

        // 使用帐号和token登录云信
        LoginInfo info = new LoginInfo(account, token);

        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {

                    // Order on success: dismiss the dialog, record the account in DemoCache and
                    // Preferences, apply notification settings, then open the home screen, start
                    // the IM service and finish.
                    @Override
                    public void onSuccess(LoginInfo param) {
                        onLoginDone();

                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        DemoCache.setAccount(account);
                        saveLoginInfo(account, token);

                        // 初始化消息提醒配置
                        initNotificationConfig();
                        Intent intent = new Intent(LoginActivity.this, RentPianoHomeActivity.class);
                        startActivity(intent);
                        CaiboSetting.startIMService();
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        onLoginDone();
                        // Codes 302 and 404 show the login_failed string, and any other code is
                        // appended to the failure text, e.g. 408 ends the message with 408. In
                        // both cases the user stays on this screen.
                        if (code == 302 || code == 404) {
                            Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(LoginActivity.this, R.string.login_exception, Toast.LENGTH_LONG).show();
                        onLoginDone();
                    }
                };

        // loginRequest is assigned before the callback is attached, so a cancel from the dialog
        // can abort the request as soon as it exists.
        loginRequest = NIMClient.getService(AuthService.class).login(info);
        loginRequest.setCallback(callback);


    }

    /**
     * Dropping the reference makes a later dialog cancel do nothing; called from every callback
     * branch and from the cancel listener.
     */
    private void onLoginDone() {
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Persists the NIMClient account and token through Preferences.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * Applies the stored notification toggle and then the stored status-bar config; when none is
     * stored, DemoCache's config is used and saved so later calls find it.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 状态栏通知配置
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        if (config == null) {
            config = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(config);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(config);
    }
}
