/*
 * Sends the home-screen and search requests through a Retrofit IndexService proxy and hands each
 * outcome to a listener interface obtained from getCallback. Each request method follows the same
 * path: it encrypts the parameter map with DefaultEncryption into one string, in some cases reads
 * the stored jsession_id, enqueues the call, and forwards the result. The banner and piano-list
 * requests use plain Retrofit callbacks and pass the whole Response on. The other three go through
 * JsonCallback, parse the JSON payload with Gson into a bean and report it through
 * OnCommonCallback. Calls are asynchronous, so every method returns before its listener runs.
 */
package com.sylevo.student.mobileapi.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.student.mobileapi.api.IndexService;
import com.sylevo.student.mobileapi.beans.AnalyticalBaseBean;
import com.sylevo.student.mobileapi.beans.HomeCouponWinBean;
import com.sylevo.student.mobileapi.beans.SearchKeyWordBean;
import com.sylevo.student.mobileapi.beans.TeacherDefaultCourseBean;
import com.sylevo.student.mobileapi.core.JsonCallback;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.mobileapi.indexbeans.BannerBean;
import com.sylevo.student.mobileapi.indexbeans.PianoListBean;
import com.sylevo.student.util.CaiboSetting;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndexModel extends BaseModel {
    /**
     * One service proxy per IndexModel, created in the constructor and shared by every request
     * method on this instance.
     */
    private IndexService mRequest = null;
    public IndexModel() {
        // The proxy has to exist before any request method is called, because each of them
        // dereferences mRequest without a null check.
        mRequest = MoblieAdapterHelper.createService(IndexService.class);
    }
    /**
     * Sends only the encrypted parameters and no session id. If Encrypt throws, the stack trace is
     * printed, data stays null, and the request is still enqueued with that null value.
     */
    public void getBanner(HashMap<String, String>inputParameter){
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<BannerBean> bankCardCall = mRequest.getBanner(data);
        bankCardCall.enqueue(new Callback<BannerBean>() {
            // This instance field initializer runs when the anonymous Callback is constructed,
            // which is at enqueue time. The listener is therefore fixed when the request goes out,
            // not when the reply arrives.
            OnGetBannerCallback codeCallback = getCallback(OnGetBannerCallback.class);

            @Override
            public void onResponse(Call<BannerBean> call, Response<BannerBean> response) {
                // Retrofit calls onResponse for any HTTP reply, including error status codes. A
                // 500 reply lands here rather than in onFailure, so the listener gets the whole
                // Response and must check its status itself.
                codeCallback.onGetBannerSuccess(response);
            }

            @Override
            public void onFailure(Call<BannerBean> call, Throwable t) {
                // Retrofit reaches this for transport errors or a failed conversion. The Throwable
                // is dropped, so the listener only learns that the call failed, not why.
                codeCallback.onGetBannerFailed();
            }
        });
    }
    /**
     * Listener for getBanner. Retrofit invokes exactly one of onResponse or onFailure per enqueued
     * call, so exactly one of these two methods runs per request.
     */
    public interface OnGetBannerCallback{
        void onGetBannerSuccess(Response<BannerBean> response);
        void onGetBannerFailed();
    }

    public void getIndexList(HashMap<String, String>inputParameter) {
        // Falls back to the empty string when no session id is stored, and that empty value is
        // sent as-is.
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The session id and the encrypted data go to the service as two separate arguments, in
        // that order.
        Call<PianoListBean> bankCardCall = mRequest.getIndexPianoList(jsessionId,data);
        bankCardCall.enqueue(new Callback<PianoListBean>() {
            OnIndexPianoListCallback codeCallback = getCallback(OnIndexPianoListCallback.class);

            @Override
            public void onResponse(Call<PianoListBean> call, Response<PianoListBean> response) {
                codeCallback.onIndexPianoListSuccess(response);
            }

            @Override
            public void onFailure(Call<PianoListBean> call, Throwable t) {
                // As with the banner request, the cause of the failure is not passed on.
                codeCallback.onIndexPianoListFailed();
            }
        });
    }

    public interface OnIndexPianoListCallback{
        void onIndexPianoListSuccess(Response<PianoListBean> response);
        void onIndexPianoListFailed();
    }


    /**
     * Sends no session id. Encryption failure leaves data null and the request is still sent.
     */
    public void getSearchList(HashMap<String, String>inputParameter) {
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<PianoListBean> bankCardCall = mRequest.getSearchKeyList(data);
        bankCardCall.enqueue(new Callback<PianoListBean>() {
            // Reuses OnIndexPianoListCallback, the same listener type as getIndexList. A listener
            // that serves both requests cannot tell from the callback alone which one finished.
            OnIndexPianoListCallback codeCallback = getCallback(OnIndexPianoListCallback.class);

            @Override
            public void onResponse(Call<PianoListBean> call, Response<PianoListBean> response) {
                codeCallback.onIndexPianoListSuccess(response);
            }

            @Override
            public void onFailure(Call<PianoListBean> call, Throwable t) {
                codeCallback.onIndexPianoListFailed();
            }
        });
    }

    /**
     * JsonCallback decides which of its four hooks runs. Each hook forwards to the
     * OnCommonCallback method of the same name, so the listener sees exactly the split that
     * JsonCallback makes.
     */
    public void getSearchCoursePeriod(HashMap<String,String> inputParameter){
        String jsession = CaiboSetting.getStringAttr("jsession_id","");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getDefaultCourse(jsession,data).enqueue(new JsonCallback() {
            // Resolved once, when the anonymous JsonCallback is constructed at enqueue time.
            OnCommonCallback callback = getCallback(OnCommonCallback.class);
            @Override
            protected void onError(String code, String message) {
                callback.onError(code,message);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // Gson maps the payload onto TeacherDefaultCourseBean. If the JSON shape does not
                // fit, the exception is thrown from this hook and nothing in this method catches
                // it.
                TeacherDefaultCourseBean coursePeriodBean = new Gson().fromJson(data,TeacherDefaultCourseBean.class);
                callback.onSuccess(coursePeriodBean);
            }
            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure(call,t);
            }
            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }
    /**
     * Unlike getSearchCoursePeriod and getCouponWindow, this request carries no session id, only
     * the encrypted parameters.
     */
    public void getHostSearchTeacher(HashMap<String,String> inputParamter){
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParamter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getHotSearchTeacher(data).enqueue(new JsonCallback() {
            private OnCommonCallback callback = getCallback(OnCommonCallback.class);
            @Override
            protected void onError(String code, String message) {
                callback.onError(code,message);
            }
            @Override
            protected void onSuccess(JsonElement data) {
                // Parsed into SearchKeyWordBean. As elsewhere, a shape mismatch is not caught
                // here.
                SearchKeyWordBean searchKeyWordBean = new Gson().fromJson(data,SearchKeyWordBean.class);
                callback.onSuccess(searchKeyWordBean);
            }
            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure(call,t);
            }
            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }
    public void getCouponWindow(HashMap<String,String> inputParamter){
        // Read with an empty-string default, so a missing session still produces a request with an
        // empty id.
        String jsession_id = CaiboSetting.getStringAttr("jsession_id","");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParamter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getCouponWind(jsession_id,data).enqueue(new JsonCallback() {
            private OnCommonCallback callback = getCallback(OnCommonCallback.class);
            @Override
            protected void onError(String code, String message) {
                callback.onError(code,message);
            }
            @Override
            protected void onSuccess(JsonElement data) {
                // The listener receives a HomeCouponWinBean through the same untyped onSuccess
                // used by the other two OnCommonCallback requests.
                HomeCouponWinBean homeCouponWinBean = new Gson().fromJson(data,HomeCouponWinBean.class);
                callback.onSuccess(homeCouponWinBean);
            }
            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure(call,t);
            }
            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }
    /**
     * Used as a raw type by getSearchCoursePeriod, getHostSearchTeacher and getCouponWindow, so T
     * is not checked. onSuccess receives a TeacherDefaultCourseBean, SearchKeyWordBean or
     * HomeCouponWinBean, and a listener shared by several of these requests must cast by the
     * request it made.
     */
    public interface OnCommonCallback<T>{
        void onError(String code,String message);
        void onSuccess(T data);
        void onNetFailure(Call<AnalyticalBaseBean> call, Throwable t);
        void onReLogin();
    }

}
