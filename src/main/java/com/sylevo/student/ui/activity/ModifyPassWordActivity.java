/*
 * Lets the user reset a password by phone number. The user enters an 11-digit number, asks for a
 * verification code, then submits that code with a new password. onCreate binds the views,
 * registers the activity as a relogin listener, and wires text listeners that enable the code
 * button and show the clear and eye icons. getCode and doReset each build a fresh LoginModel,
 * register a callback, check the input and send a parameter map that names the server function. If
 * the reset call asks for a relogin, tag records it so onReLoginSuccess can replay doReset once;
 * onDestroy unregisters the listener.
 */
package com.sylevo.student.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.customview.TimeButton;
import com.sylevo.student.mobileapi.beans.GetCodeBean;
import com.sylevo.student.mobileapi.beans.UpdatePasswordBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.entry.JsessionidEntry;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.videochat.config.preference.Preferences;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import rx.functions.Action1;

public class ModifyPassWordActivity extends BaseActivity implements OnReLoginCallback {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_top_back)
    ImageView ivLeftBack;
    @BindView(R.id.findpasswd_et_phonenum)
    AppCompatEditText et_phonenum;
    @BindView(R.id.iv_delete_phonenuber)
    ImageView ivDeletePhonenuber;
    @BindView(R.id.line_view_phone)
    View lineViewPhone;
    @BindView(R.id.findpasswd_et_code)
    AppCompatEditText et_code;
    @BindView(R.id.iv_delete_code)
    ImageView ivDeleteCode;
    @BindView(R.id.findpasswd_btn_getcode)
    TimeButton btn_getcode;
    @BindView(R.id.findpasswd_rl_code)
    RelativeLayout findpasswdRlCode;
    @BindView(R.id.line_view_pass)
    View lineViewPass;
    @BindView(R.id.findpasswd_et_password)
    AppCompatEditText et_passwd;
    @BindView(R.id.iv_delete_findpasswd)
    ImageView ivDeleteFindpasswd;
    @BindView(R.id.findpasswd_btn_reset)
    TextView btn_reset;
    /**
     * Starts false while the password is shown as plain text; true means the field is masked.
     */
    private boolean isPasswordVisitable;
    /**
     * Replaced by a new instance on every getCode and doReset call, so it holds only the callback
     * of the latest request.
     */
    private LoginModel mLoginModel;
    /**
     * Session id returned with the verification code; it is also stored in CaiboSetting under
     * "jsession_id".
     */
    private String jsessionid;
    /**
     * Set to 1 only in onReLogin of the reset callback and back to -1 when the retry starts, so
     * onReLoginSuccess replays doReset only for a relogin that the reset request asked for.
     */
    private int tag=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        // Paired with removeReloginListener in onDestroy; onReLoginSuccess below is reached
        // through this registration.
        CaiboSetting.addReloginListener(this);
        ivLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Countdown length in milliseconds: 60 * 1000 = 60 000, one minute.
        btn_getcode.setLenght(60 * 1000);
        RxTextView.textChanges(et_phonenum)
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        // Enabled only for exactly 11 characters starting with "1": a "1" followed
                        // by ten digits enables it, while ten digits or a leading "2" disables it.
                        // Every change reruns this check, including the prefill at the end of
                        // onCreate.
                        btn_getcode.setEnabled(charSequence.length() == 11 && charSequence.toString().startsWith("1"));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        RxTextView.textChanges(et_code)
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        RxTextView.textChanges(et_passwd)
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });


        ivDeletePhonenuber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear() fires the text watcher below, which sets the icon visible again, so this
                // GONE call must come after it.
                et_phonenum.getText().clear();
                ivDeletePhonenuber.setVisibility(View.GONE);
            }
        });
        ivDeleteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as for the phone field: clear first, then hide, so the watcher does
                // not leave the icon showing.
                et_code.getText().clear();
                ivDeleteCode.setVisibility(View.GONE);
            }
        });
        ivDeleteFindpasswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the mask: the first tap applies PasswordTransformationMethod with
                // the closed-eye icon, and the next tap restores plain text with the open-eye
                // icon.
                if (!isPasswordVisitable) {
                    isPasswordVisitable = true;
                    ivDeleteFindpasswd.setImageResource(R.drawable.ic_password_eye_close);
                    et_passwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else if (isPasswordVisitable) {
                    isPasswordVisitable = false;
                    ivDeleteFindpasswd.setImageResource(R.drawable.ic_password_eye_open);
                    et_passwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

            }
        });

        // Across the three callbacks, any edit ends with the clear icon visible, even when the
        // field becomes empty.
        et_phonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ivDeletePhonenuber.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ivDeletePhonenuber.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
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
        // The password starts unmasked, which matches isPasswordVisitable starting false.
        et_passwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        et_passwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivDeleteFindpasswd.setVisibility(View.GONE);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivDeleteFindpasswd.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivDeleteFindpasswd.setVisibility(View.VISIBLE);
            }
        });
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doReset();
            }
        });

        // Prefills the stored number when CaiboApp reports isLand(); setText also fires the
        // listener above, so a valid stored number enables the code button at once.
        if (CaiboApp.getInstance().isLand() && !TextUtils.isEmpty(CaiboSetting.getStringAttr("mobilePhone"))) {
            et_phonenum.setText(CaiboSetting.getStringAttr("mobilePhone"));
        }
    }

    /**
     * Bound to the code button through the view binding. The TimeButton countdown starts before
     * the phone number is checked.
     */
    @OnClick(R.id.findpasswd_btn_getcode)
    void getCode() {
        btn_getcode.start();
        mLoginModel = new LoginModel();
        mLoginModel.putCallback(LoginModel.OnGetVerificationCodeCallback.class, new LoginModel.OnGetVerificationCodeCallback() {
            @Override
            public void onGetVerificationCodeSuccess(Response<GetCodeBean> getCodeBean) {
                // Only HTTP status 200 is handled here; any other status shows no toast and leaves
                // jsessionid unchanged.
                if (getCodeBean.code() == 200) {
                    showToast(getCodeBean.body().getMessage());
                    JsessionidEntry data = getCodeBean.body().getData();
                    // getData() may be null; the previous jsessionid then stays in place.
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

        if (et_phonenum.getText() == null || TextUtils.isEmpty(et_phonenum.getText())) {

        } else {
            // Request parameters: "function" names the server call, and the number plus a fixed
            // "type" of "2" follow once the length check passes.
            HashMap<String, String> object = new HashMap<>();
            object.put("function", "urSendAuthCode");
            String mobilePhone = String.valueOf(et_phonenum.getText());
            int length = mobilePhone.length();
            if (length == 0) {
                showToast("请填写手机号码");
                return;
            }
            // Only 11-character numbers are sent, which matches the 11-character rule that enables
            // the button.
            if (length != 11) {
                showToast("手机号码错误");
                return;
            }
            object.put("mobilePhone", mobilePhone);
            object.put("type", "2");
            mLoginModel.getVerificationCode(object);
        }
    }

    /**
     * Registers the reset callback, then checks the inputs in a fixed order: phone, code,
     * password. The first failing check shows a toast and returns before any request is sent.
     */
    private void doReset() {
        mLoginModel = new LoginModel();
        mLoginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<UpdatePasswordBean>() {
            @Override
            public void onSuccess(UpdatePasswordBean bean) {
                showToast("修改成功");
                // When bean is null, no imToken is stored, but the activity still finishes.
                if(bean!=null){
                    CaiboSetting.setStringAttr("imToken", bean.getImToken());
                    Preferences.saveUserToken(bean.getImToken());
                }

                finish();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("修改失败，请检查网络...");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            // Marks the pending retry and starts an automatic login; the retry runs in
            // onReLoginSuccess.
            @Override
            public void onReLogin() {
                tag = 1;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> object = new HashMap<>();
        object.put("function", "urEditPwd");
        String mobilePhone = String.valueOf(et_phonenum.getText());
        String password = String.valueOf(et_passwd.getText());
        String authCode = String.valueOf(et_code.getText());
        // Example: phone "1" plus ten digits, code "123456" and password "abc12" pass the first
        // four checks. The password has 5 characters, so the 6-12 check stops the request.
        int length = mobilePhone.length();
        if (length == 0) {
            showToast("请填写手机号码");
            return;
        }
        if (length != 11) {
            showToast("请输入正确手机号码");
            return;
        }
        if (authCode.length() == 0) {
            showToast("请填写验证码");
            return;
        }
        if (authCode.length() != 6) {
            showToast("验证码错误");
            return;
        }
        if (password.length() == 0) {
            showToast("请填写密码");
            return;
        }
        // Accepted lengths are 6 to 12 inclusive: 6 and 12 pass, 5 and 13 do not.
        if (password.length() < 6 || password.length() > 12) {
            showToast("请输入6-12位数字字母组合");
            return;
        }
        object.put("mobilePhone", mobilePhone);
        object.put("password", password);
        object.put("authCode", authCode);
        // The parameter map is complete only here, after every check has passed.
        mLoginModel.forgotPassword(object);
    }

    /**
     * tag is cleared before the retry, so one relogin replays the request once; a further relogin
     * request during the retry sets tag again.
     */
    @Override
    public void onReLoginSuccess() {
        if(tag == 1){
            tag = -1;
            doReset();
        }
    }

    @Override
    public void onReLoginFailed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate so relogin events no longer reach this
        // activity.
        CaiboSetting.removeReloginListener(ModifyPassWordActivity.this);
    }
}
