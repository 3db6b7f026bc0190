/*
 * Sends an encrypted request for the video settings and hands the parsed result to a registered
 * listener. getSetMsg encrypts the parameter map, adds the stored session id and queues the call
 * on SettingMessageService. The JsonCallback then turns success data into a SettingMsgBean and
 * passes each outcome to the OnCommonCallBack found through getCallback.
 */
package com.sylevo.student.videochat.parameterSet;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.student.mobileapi.core.JsonCallback;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.mobileapi.model.BaseModel;
import com.sylevo.student.util.CaiboSetting;

import java.util.HashMap;

import retrofit2.Call;

public class SettingMessageModel extends BaseModel {


    private SettingMessageService mRequest = null;

    public SettingMessageModel() {
        mRequest = MoblieAdapterHelper.createService(SettingMessageService.class);
    }

    /**
     * Listener contract for getSetMsg; each JsonCallback outcome is forwarded to exactly one of
     * these four methods.
     */
    public interface OnCommonCallBack<T> {
        void onSuccess(T t);

        void onError(String errorCode, String errorMessage);

        void onNetFailure(Call<JsonObject> call, Throwable t);

        public void onReLogin();

    }

    public void getSetMsg(HashMap<String, String> map) {
        // The session id saved in CaiboSetting fills the jsessionid path segment, with an empty
        // string when none is stored.
        String caiboId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryptor = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String dataString = null;
        try {
            dataString = encryptor.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getSettingMsg(caiboId, dataString).enqueue(new JsonCallback() {

            // This lookup runs when the callback object is created, before the call is queued, so
            // the listener must already be registered with putCallback.
            OnCommonCallBack callback = getCallback(OnCommonCallBack.class);

            @Override
            protected void onSuccess(JsonElement array) {
                SettingMsgBean result = new Gson().fromJson(array, SettingMsgBean.class);
                callback.onSuccess(result);
            }

            @Override
            protected void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);

            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable throwable) {
                callback.onNetFailure(call, throwable);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();

            }
        });
    }
}
