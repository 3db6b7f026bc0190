/*
 * Sorts each Retrofit reply into one of four hooks for subclasses to implement. The reply body is
 * a JSON object with code, message and data fields. A success code hands data to onSuccess, the
 * session code calls onReLogin a bounded number of times, and any other code goes to onError.
 * Transport failures go to onNetFailure. A static count of re-login attempts is shared by every
 * instance and is reset by any success.
 */
package com.sylevo.student.mobileapi.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class JsonCallback implements Callback<JsonObject> {

    private static final String DATA = "data";
    private static final String CODE = "code";
    private static final String MESSAGE = "message";

    private static final String RELOGIN_FAIL_MESSAGE = "超过三次．．．";
    private static final String KEY_SUCCEED_CODE = "0000";
    private static final String KEY_FAILSESSION1_CODE = "0003";
    /**
     * Trace from 0: the first two session replies raise the count to 1 and 2 and call onReLogin.
     * The third finds 2, which is not below 2, so it calls onError with the fixed prefix before
     * the server message. Because the count is shared, replies to different requests all add to
     * it.
     */
    private static int RELOGIN_NUM = 0;

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject json = response.body();
        // A response with no parsed body is reported to onError with the HTTP status.
        if (json == null) {
            onError(String.valueOf(response.code()), response.message());
            return;
        }

        switch (json.get(CODE).getAsString()) {
            case KEY_SUCCEED_CODE:
                RELOGIN_NUM = 0;
                onSuccess(json.get(DATA));
                break;
            case KEY_FAILSESSION1_CODE://销毁的登录
                if (RELOGIN_NUM < 2) {
                    RELOGIN_NUM++;
                    onReLogin();

                } else {
                    onError(json.get(CODE).getAsString(), RELOGIN_FAIL_MESSAGE + json.get(MESSAGE).getAsString());
                }
                break;
            default:
                onError(json.get(CODE).getAsString(), json.get(MESSAGE).getAsString());
                break;
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        onNetFailure(call, t);
    }

    protected abstract void onReLogin();

    protected abstract void onNetFailure(Call<JsonObject> call, Throwable t);

    protected abstract void onSuccess(JsonElement response);

    protected abstract void onError(String code, String message);

}
