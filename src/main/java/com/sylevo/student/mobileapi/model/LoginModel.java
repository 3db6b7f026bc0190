/*
 * Wraps the LoginService Retrofit endpoints for verification codes, login, registration,
 * passwords, the user profile, app version, ads, exchange codes and vouchers. Every public request
 * method follows one path: it encrypts the caller's parameter map with DefaultEncryption, adds the
 * stored jsession_id for endpoints that take one, enqueues the call asynchronously and relays the
 * outcome to a listener obtained through BaseModel's getCallback. Most methods use JsonCallback,
 * whose four hooks are forwarded to OnCommonCallback, turning the JSON payload into a bean with
 * Gson where a typed result is needed. getVerificationCode alone uses a plain Retrofit Callback
 * with OnGetVerificationCodeCallback. The listener that receives a result is whatever getCallback
 * returns while the request method is running, because each anonymous callback fetches it when it
 * is created.
 */
package com.sylevo.student.mobileapi.model;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.coupon.bean.DisCouponBean;
import com.sylevo.student.coupon.bean.DisCouponDetailBean;
import com.sylevo.student.login.IdentifyingActivity;
import com.sylevo.student.mobileapi.api.LoginService;
import com.sylevo.student.mobileapi.beans.AdBeans;
import com.sylevo.student.mobileapi.beans.AnalyticalBaseBean;
import com.sylevo.student.mobileapi.beans.AppVersionInfo;
import com.sylevo.student.mobileapi.beans.AuthCodeLoginBean;
import com.sylevo.student.mobileapi.beans.AutoLoginBean;
import com.sylevo.student.mobileapi.beans.DcBean;
import com.sylevo.student.mobileapi.beans.DoLoginBean;
import com.sylevo.student.mobileapi.beans.ExchangeBean;
import com.sylevo.student.mobileapi.beans.GetCodeBean;
import com.sylevo.student.mobileapi.beans.HtmlUrlBean;
import com.sylevo.student.mobileapi.beans.RegisterBean;
import com.sylevo.student.mobileapi.beans.UpdatePasswordBean;
import com.sylevo.student.mobileapi.beans.UserInfoBean;
import com.sylevo.student.mobileapi.core.JsonCallback;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.util.CaiboSetting;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录&个人信息相关功能Model层
 */
public class LoginModel extends BaseModel {
    /**
     * Retrofit proxy for LoginService, built once in the constructor and shared by every request
     * method of this instance.
     */
    private LoginService mRequest = null;

    /**
     * Creating the service here means every request method can use mRequest without a null check,
     * as long as the model is constructed before use.
     */
    public LoginModel() {
        mRequest = MoblieAdapterHelper.createService(LoginService.class);
    }

    /**
     * Listener for the verification-code request only; it receives the whole Retrofit Response
     * rather than a parsed bean, so the caller reads the body and the HTTP status itself.
     */
    public interface OnGetVerificationCodeCallback {
        void onGetVerificationCodeSuccess(Response<GetCodeBean> response);

        void onGetVerificationCodeFailed();
    }

    //获取验证码回话
    public void getVerificationCode(HashMap<String, String> params) {
        // A new encryptor is built per call with the same key constant. If Encrypt throws, the
        // stack trace is printed and the request below is still sent with encryptedParams left
        // null.
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This endpoint takes only the encrypted payload; unlike checkVerificationCode it sends no
        // jsession_id.
        mRequest.getCode(
                encryptedParams)
                .enqueue(new Callback<GetCodeBean>() {

                    // Field initializer of the anonymous class, so the listener is fetched once,
                    // when enqueue's argument is constructed, not when the response arrives.
                    OnGetVerificationCodeCallback codeCallback = getCallback(OnGetVerificationCodeCallback.class);

                    @Override
                    public void onResponse(Call<GetCodeBean> call, Response<GetCodeBean> response) {
                        // Retrofit calls onResponse for any HTTP reply, including error statuses,
                        // so "success" here means only that a response came back; the caller must
                        // check the response itself.
                        codeCallback.onGetVerificationCodeSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<GetCodeBean> call, Throwable t) {
                        // Reached on transport failures such as no connection or timeout; the
                        // Throwable is dropped and the listener gets no detail.
                        codeCallback.onGetVerificationCodeFailed();
                    }
                });
    }

    /**
     * Common listener for the JsonCallback-based requests. onSuccess receives whatever each method
     * chooses: the raw JsonElement for some endpoints and a Gson-built bean for others, so the
     * caller must know which type each request delivers.
     */
    public interface OnCommonCallback<T> {
        void onSuccess(T data);

        void onError(String retCode, String retMsg);

        /**
         * Typed to Call<AnalyticalBaseBean>, while JsonCallback supplies Call<JsonObject>; the
         * forwarding code bridges the two with a raw-type cast.
         */
        void onNetFailure(Call<AnalyticalBaseBean> call, Throwable t);

        void onReLogin();
    }


    //验证码验证
    public void checkVerificationCode(HashMap<String, String> params) {
        // Session id saved under "jsession_id"; when nothing is stored the empty default is sent
        // as the session argument.
        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Session id goes first, then the encrypted parameters, matching the LoginService
        // signature for checkCode.
        mRequest.checkCode(
                sessionId,
                encryptedParams)
                .enqueue(new JsonCallback() {

                    // Raw OnCommonCallback, so onSuccess accepts any object and the generic type
                    // of the listener is not checked at compile time.
                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // Passes the unparsed JsonElement through; the listener decides how to
                        // read the verification result.
                        callback.onSuccess(jsonElement);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        // Casting through raw Call lets a Call<JsonObject> be handed to a
                        // parameter declared as Call<AnalyticalBaseBean>; it compiles as an
                        // unchecked conversion because of generic erasure.
                        callback.onNetFailure((Call) call, t);
                    }

                    @Override
                    protected void onReLogin() {
                        callback.onReLogin();
                    }
                });
    }


    //注册
    public void register(HashMap<String, String> params) {
        // Registration runs under the session id, the same way checkVerificationCode does.
        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Relays every JsonCallback outcome unchanged; onSuccess delivers the raw JsonElement.
        mRequest.register(
                sessionId,
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        callback.onSuccess(jsonElement);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    @Override
                    protected void onReLogin() {
                        callback.onReLogin();
                    }
                });
    }

    /**
     * Listener with a raw Response on success and a no-argument failure, in the same shape as
     * OnGetVerificationCodeCallback.
     */
    public interface OnChangePassWordCallback {
        void onChangePassWordSuccess(Response<RegisterBean> response);

        void onChangePassWordFailed();
    }

    /**
     * Same shape as OnChangePassWordCallback, typed to the DoLoginBean response.
     */
    public interface OnLoginCallback {
        void onLoginSuccess(Response<DoLoginBean> response);

        void onLoginFailed();
    }

    //登录
    public void login(HashMap<String, String> params) {
        // Password login sends no session id; the request carries only the encrypted parameters.
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The login endpoint is shared with authCodeLogin; the two differ only in the bean the
        // payload is parsed into.
        mRequest.login(
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // Gson maps the data element onto DoLoginBean; keys without a matching
                        // field are ignored, and fields without a key keep their default values.
                        DoLoginBean bean = new Gson().fromJson(jsonElement, DoLoginBean.class);
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    // For this request onReLogin does nothing, so the listener is not told when
                    // JsonCallback signals a re-login.
                    @Override
                    protected void onReLogin() {
                    }
                });
    }

    //身份校验
    public void identifyingLogin(HashMap<String, String> params) {

        // Identity check reuses the stored session id and returns the same DoLoginBean shape as a
        // normal login.
        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Encrypted parameters and session id go to identifyingLogin; the reply is handled exactly
        // like login below.
        mRequest.identifyingLogin(
                sessionId,
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);
                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // Parsed into DoLoginBean, so callers can treat a passed identity check
                        // like a successful login result.
                        DoLoginBean bean = new Gson().fromJson(jsonElement, DoLoginBean.class);
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    // Like login, this request does not pass re-login signals to the listener.
                    @Override
                    protected void onReLogin() {
                    }
                });
    }

    //快捷登录
    public void authCodeLogin(HashMap<String, String> params) {
        // Quick login builds its payload the same way as login; the parameter map is what tells
        // the two requests apart.
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent through mRequest.login, the same endpoint as password login.
        mRequest.login(
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);
                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // Unlike login, the payload is read as AuthCodeLoginBean, so the listener
                        // gets a different bean type from the same endpoint.
                        AuthCodeLoginBean bean = new Gson().fromJson(jsonElement, AuthCodeLoginBean.class);
                        callback.onSuccess(bean);

                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    @Override
                    protected void onReLogin() {
                    }
                });
    }

    //忘记密码
    public void forgotPassword(HashMap<String, String> params) {
        // Password reset is sent under the stored session id, unlike changePassWord, which sends
        // none.
        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calls the resetPassWord endpoint; the reply is parsed as UpdatePasswordBean, the same
        // bean changePassWord uses.
        mRequest.resetPassWord(
                sessionId,
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);
                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // Shares UpdatePasswordBean with changePassWord, so one listener can
                        // handle both reset and change results.
                        UpdatePasswordBean bean = new Gson().fromJson(jsonElement, UpdatePasswordBean.class);
                        callback.onSuccess(bean);

                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    @Override
                    protected void onReLogin() {
                        callback.onReLogin();
                    }
                });
    }

    //退出登录
    public void doLogOut(HashMap<String, String> params) {
        // Logout sends the current session id so the server can identify which session to end.
        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the server call happens here; nothing in this method clears the locally stored
        // jsession_id.
        mRequest.logOut(
                sessionId,
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);
                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // The logout reply is forwarded as the raw JsonElement.
                        callback.onSuccess(jsonElement);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    @Override
                    protected void onReLogin() {
                        callback.onReLogin();
                    }
                });
    }

    //修改密码
    public void changePassWord(HashMap<String, String> params) {
        // Password change sends only the encrypted parameters, with no session argument.
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calls changePassword; results go through OnCommonCallback, not OnChangePassWordCallback.
        mRequest.changePassword(
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // Parsed into UpdatePasswordBean, the same type forgotPassword delivers.
                        UpdatePasswordBean bean = new Gson().fromJson(jsonElement, UpdatePasswordBean.class);
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    // Re-login signals from JsonCallback are not forwarded for this request.
                    @Override
                    protected void onReLogin() {
                    }
                });
    }

    //获取用户信息
    public void getUserInfor(HashMap<String, String> params) {
        // Profile lookup depends on the stored session id; with none stored, the empty default is
        // sent.
        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calls getUserInfor with session and payload; the reply becomes a UserInfoBean.
        mRequest.getUserInfor(
                sessionId,
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // Gson fills UserInfoBean from the data element before it reaches the
                        // listener.
                        UserInfoBean infoBean = new Gson().fromJson(jsonElement, UserInfoBean.class);
                        callback.onSuccess(infoBean);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    @Override
                    protected void onReLogin() {
                        callback.onReLogin();
                    }
                });
    }

    //修改用户信息
    public void updateUserInfo(HashMap<String, String> params) {
        // Profile update is sent under the stored session id, like getUserInfor.
        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calls updateUserInfo; every outcome goes to the listener unchanged.
        mRequest.updateUserInfo(
                sessionId,
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // The update reply is passed through as the raw JsonElement.
                        callback.onSuccess(jsonElement);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    @Override
                    protected void onReLogin() {
                        callback.onReLogin();
                    }
                });
    }


    /**
     * 自动登录
     *
     * @param params
     */
    public void automaticLogin(HashMap<String, String> params) {

        // Automatic login sends no session id and relies only on the encrypted parameters.
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calls autoLogin; besides forwarding results, its error hook can also open
        // IdentifyingActivity.
        mRequest.autoLogin(
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {

                        // TextUtils.equals compares the strings null-safely, so a null retCode
                        // falls through to the plain forwarding below.
                        if (TextUtils.equals("1009", retCode)) {
                            //对于1009的情况，跳转到身份校验界面
                            CaiboApp app = CaiboApp.getInstance();
                            // The application's base context is used, so the screen can open even
                            // when no Activity reference is at hand.
                            Intent intent = new Intent(app.getBaseContext(), IdentifyingActivity.class);
                            //防止Activity启动失败
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started
                            // from a non-Activity context, which is why the flag is set before
                            // this call.
                            app.getBaseContext().startActivity(intent);
                        }
                        // Runs for every error code, including the one that opened
                        // IdentifyingActivity, so the listener still receives the error after the
                        // screen has been launched.
                        callback.onError(retCode, retMsg);

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {

                        // On success the data element becomes an AutoLoginBean.
                        AutoLoginBean bean = new Gson().fromJson(jsonElement, AutoLoginBean.class);
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    // Re-login signals are not forwarded for automatic login.
                    @Override
                    protected void onReLogin() {
                    }
                });
    }


    /**
     * 获取客服电话
     *
     * @param params
     */
    public void getCustomerTel(HashMap<String, String> params) {
        // Customer-phone lookup sends no session id.
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calls getCustomerTel with only the encrypted parameters.
        mRequest.getCustomerTel(
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {

                        // The phone data is delivered as the raw JsonElement for the caller to
                        // read.
                        callback.onSuccess(jsonElement);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    @Override
                    protected void onReLogin() {

                        callback.onReLogin();
                    }
                });
    }


    /**
     * 获取版本信息
     *
     * @param params
     */
    public void getAppVersionInfo(HashMap<String, String> params) {
        // Version check sends no session id, so it can run without a stored session.
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calls getAppVersionInfo; the success hook builds an AppVersionInfo by hand instead of
        // parsing it in one Gson call.
        mRequest.getAppVersionInfo(
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // Starts empty; each version entity is filled or replaced with a blank
                        // entity in turn.
                        AppVersionInfo info = new AppVersionInfo();
                        Gson gson = new Gson();
                        JSONObject jsonObject = null;
                        try {
                            // Re-parses the Gson element with org.json so the presence and length
                            // of each key can be tested before Gson maps it.
                            jsonObject = new JSONObject(jsonElement.toString());
                            // A missing "nowVersion" key yields a blank NowVersionEntity instead
                            // of null, so readers of info can call getNowVersion without a null
                            // check.
                            if (jsonObject.has("nowVersion")) {
                                // getString turns the value into text; an object value becomes its
                                // JSON text, so a non-empty object gives a length above zero.
                                int length = jsonObject.getString("nowVersion").length();
                                if (length > 0) {
                                    // The value's text is parsed again with Gson into
                                    // NowVersionEntity. For example, {"nowVersion":{...}} parses
                                    // the object, while "nowVersion":"" takes the else branch.
                                    AppVersionInfo.NowVersionEntity nowVersion = gson.fromJson(jsonObject.getString("nowVersion"), AppVersionInfo.NowVersionEntity.class);
                                    info.setNowVersion(nowVersion);
                                } else {
                                    // An empty string value is treated like a missing key and
                                    // gives a blank entity.
                                    info.setNowVersion(new AppVersionInfo.NowVersionEntity());
                                }
                            } else {
                                info.setNowVersion(new AppVersionInfo.NowVersionEntity());
                            }
                            // The same checks are applied to "lastVersion": missing or empty gives
                            // a blank LastVersionEntity, otherwise Gson parses the value.
                            if (jsonObject.has("lastVersion")) {
                                int length = jsonObject.getString("lastVersion").length();
                                if (length > 0) {
                                    AppVersionInfo.LastVersionEntity lastVersion = gson.fromJson(jsonObject.getString("lastVersion"), AppVersionInfo.LastVersionEntity.class);
                                    info.setLastVersion(lastVersion);
                                } else {
                                    info.setLastVersion(new AppVersionInfo.LastVersionEntity());
                                }
                            } else {
                                info.setLastVersion(new AppVersionInfo.LastVersionEntity());
                            }
                        } catch (JSONException e) {
                            // When org.json throws, the parse stops where it is, and info still
                            // goes to the listener with whatever entities had been set so far.
                            e.printStackTrace();
                        }

                        // onSuccess is reached after both a full parse and a JSONException, so the
                        // listener does not get onError for malformed version data.
                        callback.onSuccess(info);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    @Override
                    protected void onReLogin() {

                        callback.onReLogin();
                    }
                });
    }


    /**
     * App激活
     *
     * @param params
     */
    public void appActvite(HashMap<String, String> params) {
        // Activation sends no session id, only the encrypted parameters.
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calls appActivite; every outcome is forwarded unchanged.
        mRequest.appActivite(
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // The activation reply is passed through as the raw JsonElement.
                        callback.onSuccess(jsonElement);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    @Override
                    protected void onReLogin() {

                        callback.onReLogin();
                    }
                });
    }

    /**
     * 查询兑换码
     *
     * @param params
     */
    public void searchDc(HashMap<String, String> params) {
        // Exchange-code lookup runs under the stored session id.
        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calls searchDc with session and payload; the reply is parsed as DcBean.
        mRequest.searchDc(
                sessionId,
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // Gson maps the data element onto DcBean for the listener.
                        DcBean bean = new Gson().fromJson(jsonElement, DcBean.class);
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    @Override
                    protected void onReLogin() {

                        callback.onReLogin();
                    }
                });
    }


    /**
     * 兑换
     *
     * @param params
     */
    public void exchangeDc(HashMap<String, String> params) {
        // Exchange requests carry the stored session id, like searchDc.
        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRequest.searchDc(
                sessionId,
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // Here the data element is read as ExchangeBean, the same type
                        // getExchangeCoupon delivers.
                        ExchangeBean bean = new Gson().fromJson(jsonElement, ExchangeBean.class);
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    @Override
                    protected void onReLogin() {

                        callback.onReLogin();
                    }
                });
    }

    /**
     * 获取广告数据
     *
     * @param params
     */
    public void getAds(HashMap<String, String> params) {
        // Ad data is requested without a session id.
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calls getAds; the reply becomes AdBeans.
        mRequest.getAds(
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // Gson fills AdBeans from the data element before it reaches the listener.
                        AdBeans bean = new Gson().fromJson(jsonElement, AdBeans.class);
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    @Override
                    protected void onReLogin() {

                        callback.onReLogin();
                    }
                });
    }


    /**
     * 兑换优惠券
     *
     * @param params
     */
    public void getExchangeCoupon(HashMap<String, String> params) {
        // Coupon exchange is sent under the stored session id.
        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calls getExchangeCoupon; the reply is parsed as ExchangeBean.
        mRequest.getExchangeCoupon(
                sessionId,
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // Shares ExchangeBean with exchangeDc, so one listener type can read both
                        // results.
                        ExchangeBean bean = new Gson().fromJson(jsonElement, ExchangeBean.class);
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    @Override
                    protected void onReLogin() {

                        callback.onReLogin();
                    }
                });
    }

    /**
     * 获取跳转页面地址
     *
     * @param params
     */
    public void getJumpZugangqinUrl(HashMap<String, String> params) {
        // The jump-page address request carries the stored session id.
        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calls getJumpZugangqinUrl; the reply becomes HtmlUrlBean.
        mRequest.getJumpZugangqinUrl(
                sessionId,
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // Gson maps the data element onto HtmlUrlBean, which is handed to the
                        // listener.
                        HtmlUrlBean bean = new Gson().fromJson(jsonElement, HtmlUrlBean.class);
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    @Override
                    protected void onReLogin() {

                        callback.onReLogin();
                    }
                });
    }

    /**
     * 我的代金券
     *
     * @param params
     */
    public void getFreeCardManager(HashMap<String, String> params) {
        // The voucher list request carries the stored session id.
        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calls getFreeCardManager; the reply is parsed as DisCouponBean from the coupon bean
        // package.
        mRequest.getFreeCardManager(
                sessionId,
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // Gson fills DisCouponBean from the data element before it reaches the
                        // listener.
                        DisCouponBean bean = new Gson().fromJson(jsonElement, DisCouponBean.class);
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    @Override
                    protected void onReLogin() {

                        callback.onReLogin();
                    }
                });
    }

    /**
     * 代金券使用记录
     *
     * @param params
     */
    public void getFreeCardRecord(HashMap<String, String> params) {
        // The voucher usage history request carries the stored session id.
        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptedParams = null;
        try {
            encryptedParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calls getFreeCardRecord; the reply is parsed as DisCouponDetailBean.
        mRequest.getFreeCardRecord(
                sessionId,
                encryptedParams)
                .enqueue(new JsonCallback() {

                    OnCommonCallback callback = getCallback(OnCommonCallback.class);

                    @Override
                    protected void onError(String retCode, String retMsg) {
                        callback.onError(retCode, retMsg);

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // Uses the detail bean rather than DisCouponBean, so the record and list
                        // listeners receive different types.
                        DisCouponDetailBean bean = new Gson().fromJson(jsonElement, DisCouponDetailBean.class);
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                        callback.onNetFailure((Call) call, t);
                    }

                    @Override
                    protected void onReLogin() {

                        // Like most session-bound requests here, re-login signals are passed on to
                        // the listener.
                        callback.onReLogin();
                    }
                });
    }

}
