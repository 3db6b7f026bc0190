/*
 * Sends four encrypted requests through the service: addCollect, cancelCollect,
 * getMyCollectionList and getStatisCourseVideoPlayNum. Each method builds a fresh
 * DefaultEncryption to encrypt its map, reads the stored session id and enqueues the call. The
 * call is wrapped in a JsonCallback whose hooks forward to a callback registered in BaseModel.
 * addCollect and cancelCollect share the GetCollectionCallBack registration, and
 * getMyCollectionList uses GetMeCollectionCallBack. getStatisCourseVideoPlayNum uses this class's
 * own OnCommonCallback, which is a separate map key from AddressManagementModel's interface of the
 * same simple name.
 */
package com.sylevo.student.mobileapi.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.student.mobileapi.api.CollectionService;
import com.sylevo.student.mobileapi.beans.AnalyticalBaseBean;
import com.sylevo.student.mobileapi.beans.MyCollectionListBean;
import com.sylevo.student.mobileapi.core.JsonCallback;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.util.CaiboSetting;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CollectionModel extends BaseModel {

    private CollectionService mRequest = null;

    public CollectionModel() {

        mRequest = MoblieAdapterHelper.createService(CollectionService.class);
    }

    /**
     * 添加收藏
     */
    public void addCollect(HashMap<String, String> paramsMap) {

        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption defaultEncryption = new DefaultEncryption("shenzhouzuqin");
        String postDataEncrypt = null;
        try {
            postDataEncrypt = defaultEncryption.Encrypt(paramsMap);

        } catch (Exception e) {

            // A failed encryption is only logged; the request still goes out with a null payload.
            e.printStackTrace();
        }
        mRequest.addCollect(sessionId, postDataEncrypt).enqueue(new JsonCallback() {

            // Looked up once, when this anonymous callback is created before enqueue.
            // cancelCollect uses the same registration, so whichever GetCollectionCallBack is
            // registered at that moment receives the results of both.
            GetCollectionCallBack getCollectionCallBack = getCallback(GetCollectionCallBack.class);

            @Override
            protected void onReLogin() {
                getCollectionCallBack.onReLogin();
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                // GetCollectionCallBack is used as a raw type, so the Call<JsonObject> passes to a
                // parameter declared as Call<ResponseBody>; implementers actually receive the
                // JsonObject call.
                getCollectionCallBack.onNetFailure(call, t);
            }

            @Override
            protected void onSuccess(JsonElement response) {

                // Forwards the data element unchanged; add and cancel do no parsing, unlike
                // getMyCollectionList.
                getCollectionCallBack.onSuccess(response);
            }

            @Override
            protected void onError(String code, String message) {
                getCollectionCallBack.onError(code, message);
            }
        });

    }

    /**
     * 取消收藏
     */
    public void cancelCollect(HashMap<String, String> paramsMap) {

        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        // Built anew for each call from the same fixed string the other methods use.
        DefaultEncryption defaultEncryption = new DefaultEncryption("shenzhouzuqin");
        String postDataEncrypt = null;

        try {
            postDataEncrypt = defaultEncryption.Encrypt(paramsMap);

        } catch (Exception e) {
            e.printStackTrace();
        }

        mRequest.cancelCollect(sessionId, postDataEncrypt).enqueue(new JsonCallback() {

            // Same registration as addCollect, so the callback itself carries nothing that says
            // whether an add or a cancel produced the result.
            GetCollectionCallBack getCollectionCallBack = getCallback(GetCollectionCallBack.class);

            @Override
            protected void onReLogin() {
                getCollectionCallBack.onReLogin();
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                getCollectionCallBack.onNetFailure(call, t);
            }

            @Override
            protected void onSuccess(JsonElement response) {
                getCollectionCallBack.onSuccess(response);
            }

            @Override
            protected void onError(String code, String message) {
                getCollectionCallBack.onError(code, message);
            }
        });
    }

    /**
     * 得到收藏
     */
    public void getMyCollectionList(HashMap<String, String> paramsMap) {

        String sessionId = CaiboSetting.getStringAttr("jsession_id","");
        DefaultEncryption defaultEncryption = new DefaultEncryption("shenzhouzuqin");
        String postDataEncrypt = null;
        try {
            postDataEncrypt = defaultEncryption.Encrypt(paramsMap);

        } catch (Exception e) {
            e.printStackTrace();
        }

        mRequest.getMyCollectionList(sessionId, postDataEncrypt).enqueue(new JsonCallback() {

            // Uses the separate GetMeCollectionCallBack registration, so list results never reach
            // the add/cancel listener.
            GetMeCollectionCallBack getCollectionCallBack = getCallback(GetMeCollectionCallBack.class);

            @Override
            protected void onReLogin() {
                getCollectionCallBack.onReLogin();
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                getCollectionCallBack.onNetFailure(call, t);
            }

            @Override
            protected void onSuccess(JsonElement response) {
                // Gson maps the data element onto MyCollectionListBean by field name; keys with no
                // matching field are dropped and missing ones stay at their defaults.
                MyCollectionListBean bean = new Gson().fromJson(response, MyCollectionListBean.class);
                getCollectionCallBack.onSuccess(bean);
            }

            @Override
            protected void onError(String code, String message) {
                getCollectionCallBack.onError(code, message);
            }
        });
    }

    public void getStatisCourseVideoPlayNum(HashMap<String, String> paramsMap)

    {
        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption defaultEncryption = new DefaultEncryption("shenzhouzuqin");
        String postDataEncrypt = null;
        try
        {
            postDataEncrypt = defaultEncryption.Encrypt(paramsMap);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        mRequest.getStatisCourseVideoPlayNum(sessionId, postDataEncrypt).enqueue(new JsonCallback() {

            // Resolves CollectionModel.OnCommonCallback, a different Class key from
            // AddressManagementModel.OnCommonCallback, so registering one does not satisfy the
            // other.
            OnCommonCallback  onCommonCallback =  getCallback(OnCommonCallback.class);

            @Override
            protected void onReLogin() {
                onCommonCallback.onReLogin();
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {

                onCommonCallback.onNetFailure(call, t);
            }

            @Override
            protected void onSuccess(JsonElement response) {

              // Passes the JSON text of the data element rather than the element itself, so the
              // registered callback receives a String.
              onCommonCallback.onSuccess(response.toString());
            }

            @Override
            protected void onError(String code, String message) {

                onCommonCallback.onError(code, message);
            }
        });
    }

    /**
     * 添加/取消收藏的回调
     */
    public interface GetCollectionCallBack<T> {
        /**
         * Receives the server's code and message from JsonCallback, including the prefixed message
         * after repeated session failures.
         */
        void onError(String code, String message);

        void onSuccess(T data);

        void onNetFailure(Call<ResponseBody> call, Throwable t);

        /**
         * Called for each session-failure reply while JsonCallback's shared count is below 2.
         */
        void onReLogin();
    }

    /**
     * 获取我的收藏的回调
     */
    public interface GetMeCollectionCallBack<T> {
        void onError(String code, String message);

        void onSuccess(T data);

        void onNetFailure(Call<ResponseBody> call, Throwable t);

        void onReLogin();
    }

    /**
     * Same shape as AddressManagementModel.OnCommonCallback but a distinct type; implement the one
     * that belongs to the model being called.
     */
    public interface OnCommonCallback<T> {

        void onError(String code, String message);

        void onSuccess(T data);

        void onNetFailure(Call<AnalyticalBaseBean> call, Throwable t);

        void onReLogin();
    }
}
