/*
 * Wraps the home-page requests of HomeFirstService. Each public method encrypts its parameter map
 * into one string with DefaultEncryption, passes that string to the matching service call and
 * enqueues it with a JsonCallback. On success, Gson turns the returned JsonElement into the bean
 * type for that request and hands it to the OnCommonCallback obtained from getCallback; server
 * errors and network failures are passed straight through. The caller must register its
 * OnCommonCallback before calling a method, because the callback is looked up when the request's
 * JsonCallback is built. All five methods share the one service proxy made in the constructor.
 */
package com.sylevo.student.HomeFirst.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.student.login.api.LoginGuideBean;
import com.sylevo.student.mobileapi.beans.AnalyticalBaseBean;
import com.sylevo.student.mobileapi.core.JsonCallback;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.mobileapi.model.BaseModel;

import java.util.HashMap;

import retrofit2.Call;

public class HomeFirstMode extends BaseModel {

    private HomeFirstService mRequest = null;

    public HomeFirstMode() {
        // MoblieAdapterHelper builds the proxy for HomeFirstService once, so each method below
        // only has to supply the encrypted query string.
        mRequest = MoblieAdapterHelper.createService(HomeFirstService.class);
    }


    /**
     * Result listener for every request in this class. T is the bean parsed for that request, such
     * as HomeFirstBtnsBean for getHomeFirstMultiple. onError receives the server's code and
     * description, and onNetFailure receives the failed call.
     */
    public interface OnCommonCallback<T> {
        void onSuccess(T obj);

        void onError(String code, String desr);

        void onNetFailure(Call<AnalyticalBaseBean> call, Throwable throwable);

        void onReLogin();
    }


    public void getHomeFirstMultiple(HashMap<String, String> param) {
        // 密钥
        String secret = "ENCRYPTION_KEY_PLACEHOLDER";
        // The parameter map is encrypted into a single string sent as the accessSecretData query
        // value. If Encrypt throws, the trace is printed, content stays null and the call below is
        // still enqueued with that null.
        DefaultEncryption defaultEncryption = new DefaultEncryption(secret);
        String content = null;
        try {
            content = defaultEncryption.Encrypt(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getHomeFirstAllBtns(content).enqueue(new JsonCallback() {
            // This is resolved when the anonymous JsonCallback is constructed, which is before
            // enqueue, so only a callback registered before calling this method receives the
            // result. The raw type means onSuccess receives a plain Object.
            OnCommonCallback callback = getCallback(OnCommonCallback.class);
            @Override
            protected void onError(String code, String desr) {
                callback.onError(code, desr);
            }
            @Override
            protected void onSuccess(JsonElement data) {
                // A new Gson is built for each response, and the whole data element is mapped onto
                // HomeFirstBtnsBean by field name.
                Gson gson = new Gson();
                HomeFirstBtnsBean homeFirstBtnsBean = gson.fromJson(data, HomeFirstBtnsBean.class);
                callback.onSuccess(homeFirstBtnsBean);
            }
            // This is left empty, so a re-login signal for this request never reaches the caller's
            // onReLogin. getGuides, getHomeSchoolBtns and getTeacherLevel do forward it.
            @Override
            protected void onReLogin() {
            }
            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable throwable) {
                callback.onNetFailure(call, throwable);
            }
        });
    }


    /**
     * 推荐老师
     */
    public void getRecommendTeachers(HashMap<String, String> param) {
        // 密钥
        String secret = "ENCRYPTION_KEY_PLACEHOLDER";
        DefaultEncryption defaultEncryption = new DefaultEncryption(secret);
        String content = null;
        try {
            content = defaultEncryption.Encrypt(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same flow as getHomeFirstMultiple, but the data is parsed into RecommendTeachersBean,
        // and again onReLogin is not forwarded.
        mRequest.getRecommendTeachers(content).enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);
            @Override
            protected void onError(String code, String desr) {
                callback.onError(code, desr);
            }
            @Override
            protected void onSuccess(JsonElement data) {
                Gson gson = new Gson();
                RecommendTeachersBean recommendTeachersBean = gson.fromJson(data, RecommendTeachersBean.class);
                callback.onSuccess(recommendTeachersBean);
            }
            @Override
            protected void onReLogin() {
            }
            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable throwable) {
                callback.onNetFailure(call, throwable);
            }
        });
    }


    /**
     * 引导图
     */
    public void getGuides(HashMap<String, String> param) {
        // 密钥
        String secret = "ENCRYPTION_KEY_PLACEHOLDER";
        DefaultEncryption defaultEncryption = new DefaultEncryption(secret);
        String content = null;
        try {
            content = defaultEncryption.Encrypt(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Guide images are parsed into LoginGuideBean from the login package, and here onReLogin
        // is forwarded to the caller.
        mRequest.getGuideImgs(content).enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String desr) {
                callback.onError(code, desr);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                Gson gson = new Gson();
                LoginGuideBean loginGuideBean = gson.fromJson(data, LoginGuideBean.class);
                callback.onSuccess(loginGuideBean);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable throwable) {
                callback.onNetFailure(call, throwable);
            }
        });
    }

    /**
     * 高级老师学校信息
     */
    public void getHomeSchoolBtns(HashMap<String, String> param) {
        // 密钥
        String secret = "ENCRYPTION_KEY_PLACEHOLDER";
        DefaultEncryption defaultEncryption = new DefaultEncryption(secret);
        String content = null;
        try {
            content = defaultEncryption.Encrypt(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // School info is parsed into HomeSchoolBtnBean, and all four callback paths reach the
        // caller.
        mRequest.getHomeSchoolBtns(content).enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String desr) {
                callback.onError(code, desr);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                Gson gson = new Gson();
                HomeSchoolBtnBean homeSchoolBtnBean = gson.fromJson(data, HomeSchoolBtnBean.class);
                callback.onSuccess(homeSchoolBtnBean);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable throwable) {
                callback.onNetFailure(call, throwable);
            }
        });
    }

    /**
     * 老师等级参数信息
     */
    public void getTeacherLevel(HashMap<String, String> param) {
        // 密钥
        String secret = "ENCRYPTION_KEY_PLACEHOLDER";
        DefaultEncryption defaultEncryption = new DefaultEncryption(secret);
        String content = null;
        try {
            content = defaultEncryption.Encrypt(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Teacher levels are parsed into HomeFirstTitleBean; the local name homeFirstBtnsBean
        // below holds that HomeFirstTitleBean.
        mRequest.getTeacherLevel(content).enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String desr) {
                callback.onError(code, desr);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                Gson gson = new Gson();
                HomeFirstTitleBean homeFirstBtnsBean = gson.fromJson(data, HomeFirstTitleBean.class);
                callback.onSuccess(homeFirstBtnsBean);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable throwable) {
                callback.onNetFailure(call, throwable);
            }
        });
    }


}
