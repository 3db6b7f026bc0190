/*
 * Sends two encrypted requests and passes their outcomes to the callback registered in BaseModel
 * for this class's nested OnCommonCallback. Each method encrypts its map, reads the stored session
 * id and enqueues the call. The call is wrapped in a JsonCallback whose hooks forward to that
 * callback. getResidenceInfo parses the data into a list, while saveAddress forwards it raw. The
 * callback must be registered with putCallback before a request method runs.
 */
package com.sylevo.student.mobileapi.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sylevo.student.mobileapi.api.AddressManagementService;
import com.sylevo.student.mobileapi.beans.AnalyticalBaseBean;
import com.sylevo.student.mobileapi.beans.ResidenceBean;
import com.sylevo.student.mobileapi.core.JsonCallback;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.util.CaiboSetting;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class AddressManagementModel extends BaseModel {

    AddressManagementService mRequest;
    DefaultEncryption defaultEncryption;

    public AddressManagementModel() {
        mRequest = MoblieAdapterHelper.createService(AddressManagementService.class);
        // Built once with a fixed key string for getResidenceInfo; saveAddress builds its own
        // instance from the same string.
        defaultEncryption = new DefaultEncryption("shenzhouzuqin");

    }

    public void getResidenceInfo(HashMap<String, String> params) {

        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        String postDataEncrypt=null;
        try {

            postDataEncrypt = defaultEncryption.Encrypt(params);

        } catch (Exception e) {
            // If encryption throws, the trace is printed and the request below still goes out with
            // a null payload.
            e.printStackTrace();
        }

        mRequest.getResidenceInfo(sessionId, postDataEncrypt).enqueue(new JsonCallback() {
            // Set when this anonymous object is created, before enqueue, so later changes to the
            // registration do not affect this request; if nothing is registered it holds null.
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);

            }

            @Override
            protected void onSuccess(JsonElement response) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the List<ResidenceBean> type that erasure
                // would drop, so Gson builds ResidenceBean elements rather than maps.
                Type type = new TypeToken<List<ResidenceBean>>(){}.getType();
                List<ResidenceBean> list=gson.fromJson(response,type);
                callback.onSuccess(list);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                // callback is a raw type, so this Call<JsonObject> is accepted although the
                // interface declares Call<AnalyticalBaseBean>; implementers receive the JsonObject
                // call.
                callback.onNetFailure(call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }


        });
    }

    public void saveAddress(HashMap<String, String> params) {

        String sessionId = CaiboSetting.getStringAttr("jsession_id");
        String postDataEncrypt = null;
        DefaultEncryption defaultEncryption = new DefaultEncryption("shenzhouzuqin");
        try {
            postDataEncrypt = defaultEncryption.Encrypt(params);

        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.saveAddress(sessionId, postDataEncrypt).enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement response) {
                callback.onSuccess(response);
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


    public interface OnCommonCallback<T> {

        void onError(String code, String message);

        void onSuccess(T data);

        void onNetFailure(Call<AnalyticalBaseBean> call, Throwable t);

        void onReLogin();
    }
}
