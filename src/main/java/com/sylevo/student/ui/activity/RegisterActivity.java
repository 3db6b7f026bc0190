/*
 * Collects a phone number and an SMS code for registration. Watchers set up in onCreate enable the
 * get-code button only for an 11-character number starting with 1, and the next-step button only
 * when both fields have text. getCode starts a 60-second countdown, asks LoginModel to send a code
 * and keeps the jsessionid from a 200 reply. nextStep sends the number and code for checking and,
 * on success, opens the confirm screen with the number, the code and that jsessionid. Each request
 * builds a new LoginModel and registers its callback before calling it.
 */
package com.sylevo.student.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.student.Navigator;
import com.sylevo.student.R;
import com.sylevo.student.customview.TimeButton;
import com.sylevo.student.mobileapi.beans.GetCodeBean;
import com.sylevo.student.mobileapi.entry.JsessionidEntry;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.util.CaiboSetting;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import rx.functions.Action1;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.register_et_phonenum)
    EditText et_phoneNum;
    @BindView(R.id.register_et_code)
    EditText et_code;
    @BindView(R.id.register_btn_getcode)
    TimeButton btn_getcode;
    @BindView(R.id.register_btn_nextstep)
    Button btn_nextstep;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbarActionbar;
    @BindView(R.id.iv_delete_phonenuber)
    ImageView ivDeletePhonenuber;
    @BindView(R.id.iv_delete_code)
    ImageView ivDeleteCode;
    @BindView(R.id.tv_use_account_login)
    TextView tvUseAccountLogin;
    private LoginModel mLoginModel;
    /**
     * Set only by a successful code reply in this instance; until then checkVerCode passes null to
     * the confirm screen.
     */
    private String jsessionid;

    @OnClick(R.id.tv_use_account_login)
    void jumpToLogin() {
        // Finishing after starting IdentifyingActivity keeps this screen out of the back stack.
        startActivity(new Intent(this, IdentifyingActivity.class));
        finish();
    }

    @OnClick(R.id.register_btn_getcode)
    void getCode() {
        MobclickAgent.onEvent(this, "2002");
        // The countdown starts before the request is built, and a fresh LoginModel replaces any
        // earlier one, so each tap registers its own callback.
        btn_getcode.start();
        mLoginModel = new LoginModel();
        mLoginModel.putCallback(LoginModel.OnGetVerificationCodeCallback.class, new
                LoginModel.OnGetVerificationCodeCallback() {
                    @Override
                    public void onGetVerificationCodeSuccess(Response<GetCodeBean> response) {
                        // A reply with any other status code shows nothing here and leaves
                        // jsessionid unchanged.
                        if (response.code() == 200) {
                            showToast("获取验证码" + response.body().getMessage());
                            JsessionidEntry data = response.body().getData();
                            if (data != null) {
                                jsessionid = data.getJsessionid(); //设置发短信的session
                                // Also stored under jsession_id in settings, so the value outlives
                                // this activity.
                                CaiboSetting.setStringAttr("jsession_id", jsessionid);
                            }
                        }
                    }

                    @Override
                    public void onGetVerificationCodeFailed() {
                        showToast("获取验证码失败");
                    }
                });
        // The request goes out only when the number field has text; the map names the server
        // function, the number and type 1.
        if (et_phoneNum.getText() != null && !TextUtils.isEmpty(et_phoneNum.getText())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("function", "urSendAuthCode");
            String phoneNum = String.valueOf(et_phoneNum.getText());
            map.put("mobilePhone", phoneNum);
            map.put("type", "1");
            mLoginModel.getVerificationCode(map);
        }
    }

    @OnClick(R.id.register_btn_nextstep)
    void nextStep() {
        MobclickAgent.onEvent(this, "1038");
        checkVerCode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        toolbarActionbar.setTitle(""); //设置Toolbar标题
        setSupportActionBar(toolbarActionbar);
        toolbarTitle.setText(R.string.register);
        toolbarActionbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 60 * 1000 is 60,000 ms, which gives a one-minute countdown.
        btn_getcode.setLenght(60 * 1000); //设置计时器持续时间
        ViewCompat.setBackgroundTintList(et_phoneNum, getResources().
                getColorStateList(R.color.white));
        ViewCompat.setBackgroundTintList(et_code, getResources().getColorStateList(R.color
                .white));
        // textChanges emits the current text as soon as it is subscribed, so both buttons get
        // their starting enabled state here, and each later edit checks them again.
        RxTextView.textChanges(et_code).subscribe(new Action1<CharSequence>() { //输入验证码后，判断，确定是否可用下一步按钮
            @Override
            public void call(CharSequence charSequence) {
                btn_nextstep.setEnabled(charSequence.length() > 0 && et_phoneNum.getText()
                        .length() > 0);
            }
        }, new Action1<Throwable>() {
            // The empty error action keeps RxJava from raising OnErrorNotImplementedException, so
            // stream errors are dropped silently.
            @Override
            public void call(Throwable throwable) {
            }
        });
        RxTextView.textChanges(et_phoneNum).subscribe(new Action1<CharSequence>() { //输入
            // 手机号码后，判断是否可取验证码
            @Override
            public void call(CharSequence charSequence) {
                // Example: 12345678901 (11 characters, leading 1) enables the button, while
                // 1234567890 (10 characters) or 22345678901 (leading 2) leaves it disabled; only
                // the first character is checked for a digit.
                btn_getcode.setEnabled(charSequence.length() == 11 && charSequence
                        .toString().startsWith("1"));
                // This repeats the rule in the code watcher, so next-step ends up in the same
                // state whichever field changed last.
                btn_nextstep.setEnabled(charSequence.length() > 0 && et_code.getText()
                        .length() > 0);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        // The clear icon is hidden before each change and shown after it, so any edit, even one
        // that empties the field, leaves it visible.
        et_phoneNum.addTextChangedListener(new TextWatcher() {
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
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivDeleteCode.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivDeleteCode.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivDeleteCode.setVisibility(View.VISIBLE);
            }
        });
        ivDeletePhonenuber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_phoneNum.getText().clear();
                // clear() fires the watcher, which shows the icon again, so hiding it afterwards
                // is what leaves it gone for the empty field.
                ivDeletePhonenuber.setVisibility(View.GONE);
            }
        });
        ivDeleteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_code.getText().clear();
                ivDeleteCode.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Registers an OnCommonCallback, then sends the number and code as urCheckAuthCode. Success
     * opens the confirm screen through Navigator and finishes this one; a network failure and
     * onReLogin both show the same expired-code toast, and onError shows the server's message.
     */
    private void checkVerCode() { //校验验证码是否正确
        mLoginModel = new LoginModel();
        mLoginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel
                .OnCommonCallback() {
            @Override
            public void onSuccess(Object o) {
                startActivity(Navigator.getRegisterConfirmIntent(RegisterActivity.this, et_phoneNum
                        .getText().toString(), et_code.getText().toString(), jsessionid));
                finish();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("验证码过期...");
            }

            @Override
            public void onError(String code, String message) {
                showToast(message);
            }

            @Override
            public void onReLogin() {
                showToast("验证码过期...");
            }
        });
        // These strings are taken when the request is sent, but the success callback reads the
        // fields again, so any edits made while waiting are what it passes on.
        String phoneNum = String.valueOf(et_phoneNum.getText());
        String phoneCode = String.valueOf(et_code.getText());
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "urCheckAuthCode");
        map.put("mobilePhone", phoneNum);
        map.put("authCode", phoneCode);
        mLoginModel.checkVerificationCode(map);
    }
}
