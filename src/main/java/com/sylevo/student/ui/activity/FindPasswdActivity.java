/*
 * Resets a password in two steps: the user asks for a verification code for an 11-character number
 * starting with 1, then submits the number, the code and a new password. getCode and doReset each
 * build a new LoginModel and give it its own callback before sending. A successful code request
 * stores the returned session id in jsessionid and in CaiboSetting under jsession_id. If the reset
 * call asks for relogin, tag becomes 1 and CaiboSetting.autoLogin runs; the relogin listener
 * registered in onCreate and removed in onDestroy then reruns doReset on success. Text watchers
 * keep a clear icon beside each field in step with edits.
 */
package com.sylevo.student.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.sylevo.student.R;
import com.sylevo.student.customview.TimeButton;
import com.sylevo.student.mobileapi.beans.GetCodeBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.entry.JsessionidEntry;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.util.CaiboSetting;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import rx.functions.Action1;

public class FindPasswdActivity extends BaseActivity implements OnReLoginCallback {



    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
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
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.findpasswd_btn_reset)
    TextView btn_reset;
    private LoginModel mLoginModel;
    /**
     * Session id from the latest successful code request, also written to CaiboSetting.
     */
    private String jsessionid ;
    /**
     * 1 while a reset waits for relogin, -1 otherwise; onReLoginSuccess checks and resets it.
     */
    private int tag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpasswd);
        ButterKnife.bind(this);
        CaiboSetting.addReloginListener(this);
        ivLeftBack.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sets the countdown length that btn_getcode.start() uses in getCode.
        btn_getcode.setLenght(60000);

        // RxBinding's textChanges emits the current text as soon as it is subscribed, so the
        // button starts disabled while the field is empty. Eleven characters that begin with 1
        // enable it; ten characters, or a first character of 2, disable it.
        RxTextView.textChanges(et_phonenum).subscribe(new Action1<CharSequence>() {

            @Override
            public void call(CharSequence charSequence) {
                btn_getcode.setEnabled(charSequence.length() == 11 && charSequence.toString().startsWith("1"));
            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {

            }
        });
        // The code and password subscriptions receive each change but their handlers do nothing
        // with it.
        RxTextView.textChanges(et_code).subscribe(new Action1<CharSequence>() {

            @Override
            public void call(CharSequence charSequence) {

            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {

            }
        });
        RxTextView.textChanges(et_passwd).subscribe(new Action1<CharSequence>() {

            @Override
            public void call(CharSequence charSequence) {

            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {

            }
        });
        // clear() fires the field's text watcher, which shows the icon again, so hiding it has to
        // come after the clear.
        ivDeletePhonenuber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_phonenum.getText().clear();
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
        ivDeleteFindpasswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_passwd.getText().clear();
                ivDeleteFindpasswd.setVisibility(View.GONE);
            }
        });
        // Hides the icon before each change and shows it during and after, so any edit, even one
        // that empties the field, leaves the icon visible.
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
        et_passwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ivDeleteFindpasswd.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ivDeleteFindpasswd.setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ivDeleteFindpasswd.setVisibility(View.VISIBLE);
            }
        });
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doReset();
            }
        });
    }

    /**
     * Called from the generated binding's debounced click listener on iv_close.
     */
    @OnClick(R.id.iv_close)
    void closeLogin(){
        finish();
    }

    /**
     * Called from the generated binding on a debounced click; clicks only arrive while the field
     * watcher keeps the button enabled.
     */
    @OnClick(R.id.findpasswd_btn_getcode)
    void getCode(){
        btn_getcode.start();
        // A new model is created on every tap and given the code callback before anything is sent.
        mLoginModel = new LoginModel();
        mLoginModel.
                putCallback(LoginModel.OnGetVerificationCodeCallback.class, new LoginModel.OnGetVerificationCodeCallback() {
                    @Override
                    public void onGetVerificationCodeSuccess(Response<GetCodeBean> response) {
                        // Only an HTTP 200 reply is handled here; if the body carries no data
                        // entry, the stored session id keeps its previous value.
                        if(response.code()==200){
                            showToast(response.body().getMessage());
                            JsessionidEntry jsessionidEntry  = response.body().getData();
                            if (jsessionidEntry != null) {
                                FindPasswdActivity.this.jsessionid = jsessionidEntry.getJsessionid();
                                CaiboSetting.setStringAttr("jsession_id",FindPasswdActivity.this.jsessionid);
                            }
                         }
                    }

                    @Override
                    public void onGetVerificationCodeFailed() {
                        showToast("获取验证码失败");
                    }
                });
        if (et_phonenum.getText() != null && !TextUtils.isEmpty(et_phonenum.getText())) {
            HashMap<String, String> params = new HashMap<>();
            params.put("function", "urSendAuthCode");
            String phone = String.valueOf(et_phonenum.getText());
            if (phone.length() == 0) {
                showToast("请填写手机号码");
                return;
            }
            // Only the length is checked here; the leading 1 is already required by the button's
            // enabled state.
            if (phone.length() != 11) {
                showToast("手机号码错误");
                return;
            }
            params.put("mobilePhone", phone);
            // The request carries the number, the request name and a fixed type value.
            params.put("type", "2");
            mLoginModel.getVerificationCode(params);
        }
    }
    /**
     * Checks stop at the first failure with one toast, in this order: number empty, number not 11
     * characters, code empty, code not 6 characters, password empty, password outside 6 to 12
     * characters inclusive. Example: a valid number and code with the password abc12 (five
     * characters) shows the 6-12 toast, and nothing is sent.
     */
    private void doReset() {
        // Rebuilt on every call, including the retry that onReLoginSuccess starts.
        mLoginModel = new LoginModel();
        mLoginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback() {
            @Override
            public void onSuccess(Object data) {
                showToast("修改成功");
                finish();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("修改失败，请检查网络...");
            }

            @Override
            public void onError(String code, String error) {
                showToast(error);
            }

            @Override
            public void onReLogin() {
                // Marks the reset as waiting so that a successful relogin reruns it.
                tag = 1;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> resetParams = new HashMap<>();
        resetParams.put("function", "urEditPwd");
        // Field contents are read again on each call, so a retry after relogin sends what the
        // fields hold at that moment.
        String phone = String.valueOf(et_phonenum.getText());
        String passwd = String.valueOf(et_passwd.getText());
        String code = String.valueOf(et_code.getText());
        if (phone.length() == 0) {
            showToast("请填写手机号码");
            return;
        }
        if (phone.length() != 11) {
            showToast("请输入正确手机号码");
            return;
        }
        if (code.length() == 0) {
            showToast("请填写验证码");
            return;
        }
        if (code.length() != 6) {
            showToast("验证码错误");
            return;
        }
        if (passwd.length() == 0) {
            showToast("请填写密码");
            return;
        }
        if (passwd.length() < 6 || passwd.length() > 12) {
            showToast("请输入6-12位数字字母组合");
            return;
        }
        resetParams.put("mobilePhone", phone);
        resetParams.put("password", passwd);
        resetParams.put("authCode", code);
        mLoginModel.forgotPassword(resetParams);
    }

    @Override
    public void onReLoginSuccess() {
        // tag is reset before doReset runs, so a later relogin success does not repeat the reset
        // unless that call asks for relogin again.
        if (tag == 1) {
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
        CaiboSetting.removeReloginListener(this);
    }
}
