/*
 * Sends the first-free-course, recommendation-prize and small-class requests defined by
 * FirstCourseFreeService, and hands each result to a listener. Each public method follows the same
 * path. It reads the stored session id, encrypts the caller's parameter map with a fresh
 * DefaultEncryption, and enqueues the Retrofit call. It then relays each JsonCallback outcome to
 * the OnCommonCallback that getCallback returns. On success, Gson maps the payload to one bean
 * class per endpoint, except in acquireFreeLittleClass, which passes the raw JsonElement on.
 * Results come back asynchronously through the listener and never as return values; only
 * getFirstFreeStatus changes its endpoint and re-login handling when no session is present.
 */
package com.sylevo.student.mobileapi.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.student.mobileapi.api.FirstCourseFreeService;
import com.sylevo.student.mobileapi.beans.FirstCourseFreeStatus;
import com.sylevo.student.mobileapi.beans.FirstFreeDataBean;
import com.sylevo.student.mobileapi.beans.FreeCourseTimeBean;
import com.sylevo.student.mobileapi.beans.FreeLittleClassBean;
import com.sylevo.student.mobileapi.beans.LittleClassBean;
import com.sylevo.student.mobileapi.beans.RecommendNew;
import com.sylevo.student.mobileapi.beans.RecommendPrizeBean;
import com.sylevo.student.mobileapi.beans.RecommendPrizeDetailBean;
import com.sylevo.student.mobileapi.core.JsonCallback;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.StringUtil;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 首节课
 */

public class FirstCourseFreeModel extends BaseModel {
    /**
     * Service proxy shared by every request method; it is assigned once in the constructor and all
     * calls below go through it.
     */
    private FirstCourseFreeService mRequest = null;

    public FirstCourseFreeModel() {
        // Built per model instance, so a model can issue requests right after construction without
        // further setup.
        this.mRequest = MoblieAdapterHelper.createService(FirstCourseFreeService.class);
    }
    /**
     * 获取首课申请状态信息
     * */
    public void getFirstFreeCourse(HashMap<String, String> params) {
        // Read afresh on each call, so a login or logout since the previous request is reflected
        // in this one.
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        // A new encryptor with the same fixed key is created per request; nothing is cached
        // between calls.
        DefaultEncryption encryption = new DefaultEncryption("<ENCRYPTION_KEY>");
        String encryptParams = null;
        try {
            // If Encrypt throws, the stack trace is printed and encryptParams stays null, and the
            // request below is still enqueued with that null value.
            encryptParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // enqueue returns at once; the outcome arrives later through one of the four hooks of this
        // anonymous JsonCallback.
        mRequest.getCourseFreeAppoint(jsession_id, encryptParams).enqueue(new JsonCallback() {

            // This field initializer runs when the JsonCallback is constructed, during the enqueue
            // call. So the listener returned by getCallback at that moment is the one used for the
            // response. The raw OnCommonCallback type lets onSuccess receive any object.
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String err, String msg) {
                // The server's error code and message are passed through unchanged.
                callback.onError(err, msg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // Gson maps the payload onto FirstFreeDataBean; a parse exception is not caught in
                // this method.
                FirstFreeDataBean bean = new Gson().fromJson(data, FirstFreeDataBean.class);
                callback.onSuccess(bean);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures are forwarded with the original Call and Throwable.
                callback.onNetFailure(call, t);
            }

            @Override
            protected void onReLogin() {
                // The re-login signal is forwarded as is, with no check of the current session.
                callback.onReLogin();
            }

        });
    }

    /**
     * 获取首节免费课上课时间
     * */
    public void getFreeCourseTime(HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("<ENCRYPTION_KEY>");
        String encryptParams = null;
        try {
            encryptParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same encrypt-and-enqueue pattern, aimed at the course-time endpoint.
        mRequest.getCourseFreeTime(jsession_id, encryptParams).enqueue(new JsonCallback() {

            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String err, String msg) {
                callback.onError(err, msg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // The reply is read as FreeCourseTimeBean, so the listener's T must be that class.
                FreeCourseTimeBean bean = new Gson().fromJson(data, FreeCourseTimeBean.class);
                callback.onSuccess(bean);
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
     * 首节课页面信息
     * */
    public void getFirstFreeStatus(HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("<ENCRYPTION_KEY>");
        String encryptParams = null;
        try {
            encryptParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Picks the endpoint by session state. When checkNull flags the stored id, the request
        // goes to the no-login endpoint, which takes only the encrypted parameters. Otherwise it
        // goes to the session-bound one. This lets the page load for a visitor with no session id.
        Call<JsonObject> call = StringUtil.checkNull(jsession_id)
                ? mRequest.getFirstFreeStatusNoLogin(encryptParams)
                : mRequest.getFirstFreeStatus(jsession_id, encryptParams);
        // Unlike the other methods, the Call is held in a local first because it comes from one of
        // two service methods.
        call.enqueue(new JsonCallback() {

            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String err, String msg) {
                callback.onError(err, msg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // Parsed as FirstCourseFreeStatus for either endpoint, so both replies must share
                // that shape.
                FirstCourseFreeStatus bean = new Gson().fromJson(data, FirstCourseFreeStatus.class);
                callback.onSuccess(bean);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure(call, t);
            }

            @Override
            protected void onReLogin() {
                // The session id is re-read at response time rather than taken from the value
                // captured above. Re-login is forwarded only if an id is present then, so a
                // visitor's request that ends in re-login reaches no listener method at all.
                if (!StringUtil.checkNull(CaiboSetting.getStringAttr("jsession_id")))
                    callback.onReLogin();
            }

        });
    }

    /**
     * 获取推荐赠礼
     * */
    public void getRecommenderImage(HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("<ENCRYPTION_KEY>");
        String encryptParams = null;
        try {
            encryptParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent to the recommendation-prize image endpoint with the session id.
        mRequest.getRecomenderImg(jsession_id, encryptParams).enqueue(new JsonCallback() {

            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String err, String msg) {
                callback.onError(err, msg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // The reply is read as RecommendPrizeBean.
                RecommendPrizeBean bean = new Gson().fromJson(data, RecommendPrizeBean.class);
                callback.onSuccess(bean);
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
     * 获取用户的推荐学员列表
     * */
    public void getRecommenderImageList(HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("<ENCRYPTION_KEY>");
        String encryptParams = null;
        try {
            encryptParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list request uses the same parameter encryption; paging or filter keys, if any, come
        // from the caller's map.
        mRequest.getRecomenderImgList(jsession_id, encryptParams).enqueue(new JsonCallback() {

            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String err, String msg) {
                callback.onError(err, msg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // The reply is mapped to RecommendNew, not to a list type, so any list sits inside
                // that bean.
                RecommendNew bean = new Gson().fromJson(data, RecommendNew.class);
                callback.onSuccess(bean);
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
     * 获取奖品拆分信息
     * */
    public void getRecommenderDetail(HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("<ENCRYPTION_KEY>");
        String encryptParams = null;
        try {
            encryptParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent to getStudentRecommendRecordRecord, whose reply is read as RecommendPrizeDetailBean
        // below.
        mRequest.getStudentRecommendRecordRecord(jsession_id, encryptParams).enqueue(new JsonCallback() {

            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String err, String msg) {
                callback.onError(err, msg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // Parse exceptions here are not caught either.
                RecommendPrizeDetailBean bean = new Gson().fromJson(data, RecommendPrizeDetailBean.class);
                callback.onSuccess(bean);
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
     * 获取免费小班课状态信息
     * */
    public void getFreeLittleClassState(HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("<ENCRYPTION_KEY>");
        String encryptParams = null;
        try {
            encryptParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // State query for the free small class; its reply uses the same bean as
        // getGetLittleClassDetail.
        mRequest.getFreeLittleClassState(jsession_id, encryptParams).enqueue(new JsonCallback() {

            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String err, String msg) {
                callback.onError(err, msg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // Because this and getGetLittleClassDetail both produce FreeLittleClassBean, one
                // listener type can serve both.
                FreeLittleClassBean bean = new Gson().fromJson(data, FreeLittleClassBean.class);
                callback.onSuccess(bean);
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
     * 获取免费课时
     * */
    public void acquireFreeLittleClass(HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("<ENCRYPTION_KEY>");
        String encryptParams = null;
        try {
            encryptParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the other methods, the reply body is not mapped to a bean.
        mRequest.acquireFreeLittleClass(jsession_id, encryptParams).enqueue(new JsonCallback() {

            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String err, String msg) {
                callback.onError(err, msg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // The raw JsonElement is forwarded, so the listener's T must be JsonElement or a
                // supertype such as Object.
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
     * 获取小班课列表
     * */
    public void getLittleClassList(HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("<ENCRYPTION_KEY>");
        String encryptParams = null;
        try {
            encryptParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same pattern for the small-class list.
        mRequest.getLittleClassList(jsession_id, encryptParams).enqueue(new JsonCallback() {

            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String err, String msg) {
                callback.onError(err, msg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // Mapped to LittleClassBean; any list of classes lives inside that bean.
                LittleClassBean bean = new Gson().fromJson(data, LittleClassBean.class);
                callback.onSuccess(bean);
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
     * 获取小班课详情
     * */
    public void getGetLittleClassDetail(HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("<ENCRYPTION_KEY>");
        String encryptParams = null;
        try {
            encryptParams = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The service method is named getLittleClassDetail, while the public method wrapping it is
        // getGetLittleClassDetail.
        mRequest.getLittleClassDetail(jsession_id, encryptParams).enqueue(new JsonCallback() {

            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String err, String msg) {
                callback.onError(err, msg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // Parsed into FreeLittleClassBean, the same class getFreeLittleClassState yields.
                FreeLittleClassBean bean = new Gson().fromJson(data, FreeLittleClassBean.class);
                callback.onSuccess(bean);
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
     * Listener contract shared by every request in this model; for each request, the matching
     * JsonCallback hook calls exactly one of these four methods.
     */
    public interface OnCommonCallback<T> {
        void onError(String err, String msg);

        /**
         * T is not checked here because the model uses the raw type. If a listener is declared
         * with a T that differs from the object passed, the generated bridge method throws
         * ClassCastException when onSuccess is invoked.
         */
        void onSuccess(T data);

        /**
         * Receives the Retrofit Call and the Throwable from the transport layer.
         */
        void onNetFailure(Call<JsonObject> call, Throwable t);

        /**
         * Raised when JsonCallback signals re-login; getFirstFreeStatus drops it when no session
         * id is stored.
         */
        void onReLogin();
    }
}
