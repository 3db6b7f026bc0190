/*
 * Password step of registration: reads the phone number, verification code and session value from
 * the launching Intent, takes a password typed twice, and sends them through LoginModel. The
 * complete button is enabled only while both fields hold text, driven by RxTextView streams, and
 * each field's clear icon appears as soon as its text is edited. On success it creates a Hyphenate
 * chat account with the same phone number and password on a background thread, opens
 * IdentifyingActivity and finishes itself. The failure callbacks only show a toast.
 */
package com.sylevo.student.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.util.LG;

import java.util.HashMap;

import retrofit2.Call;

import rx.functions.Action1;

/**
 * 输入密码界面
 */
public class RegisterConfirmActivity extends BaseActivity {

    /**
     * Extra keys the launching screen must supply; onCreate calls getExtras() directly, so the
     * Intent must carry an extras bundle.
     */
    public static final String KEY_PHONENUM = "PHONENUM";
    public static final String VERIFICATION_CODE = "CODE";
    public static final String JSESSIONID = "JSESSIONID";
    @BindView(R.id.register_et_password)
    EditText et_password;
    @BindView(R.id.register_et_confirmpassword)
    EditText et_confirmpasswd;
    @BindView(R.id.register_btn_complete)
    Button btn_complete;

    /**
     * Set once in onCreate from the extras and later sent with the request; a missing key leaves
     * null here.
     */
    String number;
    String verificationCode;
    /**
     * Captured at click time in onComplete, then reused by register() for the request map and by
     * the success callback for the chat account.
     */
    private String passwd;
    private String comfirmpasswd;
    private String jsessionid;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbarActionbar;
    @BindView(R.id.iv_delete_password)
    ImageView ivDeletePassword;
    @BindView(R.id.iv_delete_confirmpassword)
    ImageView ivDeleteConfirmpassword;
    private LoginModel mLoginModel;

    /**
     * Invoked through the generated binding's debouncing listener; validation runs in order,
     * length first, so a 5-character password shows the length toast even when both fields match.
     */
    @OnClick(R.id.register_btn_complete)
    void onComplete() {
        passwd = et_password.getText().toString();
        comfirmpasswd = et_confirmpasswd.getText().toString();
        // Inclusive range: 6 and 20 characters pass, 5 or 21 fail; only the first field is
        // measured, since the equality check below covers the second.
        if (passwd.length() < 6 || passwd.length() > 20) {
            showToast("密码长度应在6-20个字符之间");
            return;
        }
        // TextUtils.equals compares content, so "abc123" and "abc124" stop here with a mismatch
        // toast and no request is sent.
        if (!TextUtils.equals(passwd, comfirmpasswd)) {
            showToast("两次密码输入不一致");
        } else {
            // Records an analytics event only for input that passed both checks, before the
            // request goes out.
            MobclickAgent.onEvent(this, "1039");
            //注册
            register();
        }

    }

    /**
     * Builds a new LoginModel for each valid submission and attaches the callback before sending
     * the request, so mLoginModel always refers to the latest attempt.
     */
    private void register() {
        mLoginModel = new LoginModel();
        mLoginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback() {

            @Override
            public void onSuccess(Object entry) {
                showToast("注册成功");
                // The chat account is created without waiting, so the screen moves on before it
                // completes; finish() removes this screen, so going back from IdentifyingActivity
                // does not return here.
                EMRegister(number, passwd);
                startActivity(new Intent(RegisterConfirmActivity.this, IdentifyingActivity.class));
                finish();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("注册失败,请检查网络");
            }

            @Override
            public void onError(String code, String message) {
                showToast(message);

            }

            // Shows a verification-code-expired message; nothing here sends the user back to
            // request a new code.
            @Override
            public void onReLogin() {
                showToast("验证码过期...");
            }
        });

        // Request parameters; "function" selects the server operation, and both the password and
        // its repeat are sent along with the code from the previous step.
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "urRegister");
        map.put("mobilePhone", number);
        map.put("password", passwd);
        map.put("rePassword", comfirmpasswd);
        map.put("authCode", verificationCode);
        mLoginModel.register(map);
    }

    /**
     * 环信注册用户到服务器
     */
    private void EMRegister(String userName, String pwd) {
        // Runs on a new thread, off the UI thread, and keeps running after the activity finishes;
        // a failure is only logged with the SDK error code and message, and the app registration
        // already done is left as is.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().createAccount(userName, pwd);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    LG.i(RegisterConfirmActivity.class, "注册失败", e.getErrorCode() + "," + e.getMessage());
                }
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From KITKAT on, the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setTitle("注册");
        // The extras are read before the layout is set, since none of them need views.
        number = getIntent().getExtras().getString(KEY_PHONENUM);
        verificationCode = getIntent().getExtras().getString(VERIFICATION_CODE);
        jsessionid = getIntent().getExtras().getString(JSESSIONID);
        setContentView(R.layout.activity_registerconfirm);
        // Must come after setContentView, because the binding looks up every @BindView id in the
        // inflated layout and throws if one is missing.
        ButterKnife.bind(this);

        // The toolbar's own title is blanked so only toolbarTitle shows the screen name.
        toolbarActionbar.setTitle("");
        setSupportActionBar(toolbarActionbar);
        toolbarTitle.setText(R.string.register);

        toolbarActionbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // RxTextView.textChanges emits the current text on subscribe, so with both fields empty
        // the button starts disabled; each stream re-reads the other field to decide.
        RxTextView.textChanges(et_password).compose(bindToLifecycle()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                btn_complete.setEnabled(charSequence.length() > 0 && et_confirmpasswd.getText().length() > 0);
            }
        }, new Action1<Throwable>() {
            // Errors from this stream are ignored.
            @Override
            public void call(Throwable throwable) {
            }
        });

        RxTextView.textChanges(et_confirmpasswd).compose(bindToLifecycle()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                String startpwd = et_password.getText().toString();
                // Same rule as the password stream, seen from the other field: typing "a" here
                // with the password empty keeps the button disabled.
                btn_complete.setEnabled(!TextUtils.isEmpty(startpwd) && charSequence.length() > 0);
            }

        });

        // Each edit first hides the icon and then shows it again, so after any change, even one
        // that empties the field, the icon is visible.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivDeletePassword.setVisibility(View.GONE);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivDeletePassword.setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {
                ivDeletePassword.setVisibility(View.VISIBLE);

            }
        });

        et_confirmpasswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivDeleteConfirmpassword.setVisibility(View.GONE);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivDeleteConfirmpassword.setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {
                ivDeleteConfirmpassword.setVisibility(View.VISIBLE);

            }
        });

        ivDeletePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear() fires the text watcher, which makes the icon visible, and the Rx stream,
                // which disables the button; hiding the icon must come after clear() or it would
                // reappear.
                et_password.getText().clear();
                ivDeletePassword.setVisibility(View.GONE);

            }
        });
        ivDeleteConfirmpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_confirmpasswd.getText().clear();
                ivDeleteConfirmpassword.setVisibility(View.GONE);

            }
        });
    }
}
