/*
 * Fetches a teacher's course schedule. The request parameters are encrypted into one string and
 * sent with the stored session id through the Retrofit service, and the JSON reply is turned into
 * a TeacherCourseBean. Each outcome of the JsonCallback (error code, success data, network
 * failure, re-login) is forwarded one-to-one to the OnCommonCallback obtained from the base model.
 */
package com.sylevo.student.teachers.databean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.student.mobileapi.beans.AnalyticalBaseBean;
import com.sylevo.student.mobileapi.core.JsonCallback;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.mobileapi.model.BaseModel;
import com.sylevo.student.util.CaiboSetting;

import java.util.HashMap;

import retrofit2.Call;

public class TeacherModel extends BaseModel {
    private TeacherServiceNew mRequest = null;

    public TeacherModel() {
        mRequest = MoblieAdapterHelper.createService(TeacherServiceNew.class);
    }

    public void getTeacherCourseInfo(HashMap<String, String> paramMap) {
        // Session id saved under jsession_id; an empty string when none is stored.
        String sessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encrypt = null;
        // If encryption throws, the stack trace is printed and the request is still sent with
        // encrypt left null.
        try {
            encrypt = encryption.Encrypt(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getTeacherCourseInfo(sessionId, encrypt).enqueue(new JsonCallback() {
            // Resolved once, when this anonymous callback is created just before enqueue.
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String rspCode, String rspInfo) {
                callback.onError(rspCode, rspInfo);
            }

            @Override
            protected void onSuccess(JsonElement rspData) {
                // The success data is mapped straight onto TeacherCourseBean by field name.
                TeacherCourseBean bean = new Gson().fromJson(rspData, TeacherCourseBean.class);
                callback.onSuccess(bean);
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

    public interface OnCommonCallback<T> {
        void onSuccess(T bean);

        void onError(String rspCode, String rspInfo);

        void onNetFailure(Call<AnalyticalBaseBean> call, Throwable throwable);

        void onReLogin();
    }
}
