/*
 * Sends home-page activity requests through HomeActService and relays the outcomes to an
 * OnCommonCallBack listener. It uses the same encrypt-then-enqueue path as the other models in
 * this package. Every Gson parse here is wrapped in try/catch, which turns a parse failure into
 * onError with an empty code. getHomeActStutas sends no session id, and immediateReport reads the
 * id without a fallback. getActiBtnStus, getActiClockInState and doActiClockInState all call
 * getActButtonStatus with the session id and differ only in how they read the reply.
 */
package com.sylevo.student.mobileapi.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.student.mobileapi.api.HomeActService;
import com.sylevo.student.mobileapi.beans.ActBtnStatusBean;
import com.sylevo.student.mobileapi.beans.ClockInStateBean;
import com.sylevo.student.mobileapi.beans.HomeActReportBean;
import com.sylevo.student.mobileapi.beans.HomeActStatusBean;
import com.sylevo.student.mobileapi.core.JsonCallback;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.util.CaiboSetting;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 首页活动
 */

public class HomeActModel extends BaseModel {
    /**
     * Created once in the constructor and used by every request method.
     */
    private HomeActService mRequest = null;

    public HomeActModel() {
        this.mRequest = MoblieAdapterHelper.createService(HomeActService.class);
    }
    /**
     * 获取首页活动状态信息
     * */
    public void getHomeActStutas(HashMap<String, String> params) {
        // No session id is read here; the one-argument getActButtonStatus overload takes only the
        // encrypted parameters.
        DefaultEncryption encryption = new DefaultEncryption("<ENCRYPTION_KEY>");
        String encryptParams = null;
        try {
            // On an encryption exception the trace is printed and null is sent.
            encryptParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getActButtonStatus(encryptParams).enqueue(new JsonCallback() {
            // Looked up when this JsonCallback is created, during the enqueue call.
            OnCommonCallBack callback = getCallback(OnCommonCallBack.class);

            @Override
            protected void onError(String err, String msg) {
                callback.onError(err, msg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // Parse errors are caught, printed and passed to the caller through onError.
                try {
                    HomeActStatusBean bean = new Gson().fromJson(data, HomeActStatusBean.class);
                    callback.onSuccess(bean);
                }catch (Exception e){
                    e.printStackTrace();
                    // The err argument is an empty string for local parse failures, and the
                    // message comes from the exception, which may be null.
                    callback.onError("", e.getMessage());
                }

            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure(call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }

    /**
     * 获取活动信息状态
     */
    public void getActiBtnStus(HashMap<String, String> params) {

        // Read on each call so the current session is used.
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("<ENCRYPTION_KEY>");
        String encryptParams = null;
        try {
            encryptParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Two-argument overload of getActButtonStatus: session id plus encrypted parameters.
        mRequest.getActButtonStatus(jsession_id, encryptParams).enqueue(new JsonCallback() {
            OnCommonCallBack callback = getCallback(OnCommonCallBack.class);

            @Override
            protected void onError(String err, String msg) {
                callback.onError(err, msg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                try {
                    // The response is mapped onto ActBtnStatusBean; a parse failure is printed and
                    // passed to onError.
                    ActBtnStatusBean bean = new Gson().fromJson(data, ActBtnStatusBean.class);
                    callback.onSuccess(bean);
                }catch (Exception e){
                    e.printStackTrace();
                    // The same empty-code convention as getHomeActStutas applies to parse
                    // failures.
                    callback.onError("", e.getMessage());
                }

            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure(call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }

    /**
     * 活动即时上报
     * */
    public void immediateReport(HashMap<String, String> params) {
        // Read without a fallback argument, unlike the other methods, so what a missing id yields
        // here depends on CaiboSetting.
        String jsession_id = CaiboSetting.getStringAttr("jsession_id");
        DefaultEncryption encryption = new DefaultEncryption("<ENCRYPTION_KEY>");
        String encryptParams = null;
        try {
            encryptParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent to the immediateReport endpoint with whatever id was read above.
        mRequest.immediateReport(jsession_id, encryptParams).enqueue(new JsonCallback() {
            OnCommonCallBack callback = getCallback(OnCommonCallBack.class);

            @Override
            protected void onError(String err, String msg) {
                callback.onError(err, msg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                try {
                    // The report response is parsed into HomeActReportBean; a parse failure is
                    // printed and passed to onError.
                    HomeActReportBean bean = new Gson().fromJson(data, HomeActReportBean.class);
                    callback.onSuccess(bean);
                }catch (Exception e){
                    e.printStackTrace();
                    // A parse failure is reported through onError, not onSuccess.
                    callback.onError("", e.getMessage());
                }

            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure(call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }


    /**
     * 获取活动打卡状态
     */
    public void getActiClockInState(HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("<ENCRYPTION_KEY>");
        String encryptParams = null;
        try {
            encryptParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent through getActButtonStatus with the session id, as getActiBtnStus does; only the
        // bean used below differs.
        mRequest.getActButtonStatus(jsession_id, encryptParams).enqueue(new JsonCallback() {
            OnCommonCallBack callback = getCallback(OnCommonCallBack.class);

            @Override
            protected void onError(String err, String msg) {
                callback.onError(err, msg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                try {
                    // This reply is parsed as ClockInStateBean, and a parse failure is passed to
                    // onError.
                    ClockInStateBean bean = new Gson().fromJson(data, ClockInStateBean.class);
                    callback.onSuccess(bean);
                }catch (Exception e){
                    e.printStackTrace();
                    // The empty code marks this as a local parse failure.
                    callback.onError("", e.getMessage());
                }
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure(call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }
    /**
     * 活动打卡
     */
    public void doActiClockInState(HashMap<String, String> params) {

        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("<ENCRYPTION_KEY>");
        String encryptParams = null;
        try {
            encryptParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also sent through getActButtonStatus with the session id; the reply is not parsed.
        mRequest.getActButtonStatus(jsession_id, encryptParams).enqueue(new JsonCallback() {
            OnCommonCallBack callback = getCallback(OnCommonCallBack.class);

            @Override
            protected void onError(String err, String msg) {
                callback.onError(err, msg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // The raw JsonElement is forwarded, so the listener's T must accept JsonElement.
                callback.onSuccess(data);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure(call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }
    /**
     * 上报分享信息
     */
    public void actShareSuccess(HashMap<String, String> params) {

        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("<ENCRYPTION_KEY>");
        String encryptParams = null;
        try {
            encryptParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Share report goes to the actShareSuccess endpoint with the session id.
        mRequest.actShareSuccess(jsession_id, encryptParams).enqueue(new JsonCallback() {
            OnCommonCallBack callback = getCallback(OnCommonCallBack.class);

            @Override
            protected void onError(String err, String msg) {
                callback.onError(err, msg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // Forwarded unparsed; no try/catch is needed because no mapping happens.
                callback.onSuccess(data);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure(call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }
    /**
     * Listener contract for this model. Its second error parameter is named error_desc, and for
     * parse failures it carries the exception message with an empty err.
     */
    public interface OnCommonCallBack<T> {

        void onError(String err, String error_desc);

        /**
         * T must match the object each method passes: a bean class for the parsing methods and
         * JsonElement for doActiClockInState and actShareSuccess. A mismatched typed listener
         * fails with ClassCastException.
         */
        void onSuccess(T data);

        void onNetFailure(Call<JsonObject> call, Throwable t);

        /**
         * Forwarded unconditionally by every method here.
         */
        void onReLogin();
    }
}
