/*
 * Fetches score data from the server. Each public method encrypts its parameter map into one
 * string, sends it as the query value of the matching OperaService call, and forwards the outcome
 * to the OnCommonCallback the caller registered with putCallback. The callback is looked up when
 * the request is queued, so callers such as OperasPreviewActivity must put it before calling the
 * method. Three methods turn the success data into a bean with Gson, while addOperaHeat hands on
 * the raw JsonElement. onReLogin is empty in all four requests, so the registered callback's
 * onReLogin is never called from here.
 */
package com.sylevo.student.operas.operasapi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.student.mobileapi.beans.AnalyticalBaseBean;
import com.sylevo.student.mobileapi.core.JsonCallback;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.mobileapi.model.BaseModel;

import java.util.HashMap;

import retrofit2.Call;

public class OperaModel extends BaseModel {

    /**
     * Retrofit proxy built once per model and shared by all four requests.
     */
    private OperaService mRequest=null;

    public OperaModel(){
        mRequest = MoblieAdapterHelper.createService(OperaService.class);
    }


    /**
     * 获取乐库信息
     *
     * @param map
     */
    public void getOperaLibrary(final HashMap<String, String> map) {
        // A new encryption object is built on every call with a fixed key string.
        DefaultEncryption encryption = new DefaultEncryption("YOUR_ENCRYPTION_KEY");

        String Encrypt = null;
        // If encryption throws, the trace is printed and Encrypt stays null. Retrofit leaves out a
        // null @Query value, so the request is then sent without accessSecretData.
        try {
            Encrypt = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getOperaLib(Encrypt).enqueue(new JsonCallback() {
            // This field initializer runs when the anonymous JsonCallback is constructed, before
            // enqueue. Putting a different callback afterwards therefore does not change where
            // this request reports.
            OnCommonCallback<OperaLibraryBean> callback =
                    (OnCommonCallback) getCallback(OnCommonCallback.class);

            @Override
            protected void onReLogin() {

            }

            @Override
            protected void onError(String code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                Gson gson = new Gson();
                // Gson maps the data element onto OperaLibraryBean before it is passed on.
                OperaLibraryBean bean = gson.fromJson(data, OperaLibraryBean.class);
                callback.onSuccess(bean);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                // Raw cast so the Call<JsonObject> fits the interface's Call<AnalyticalBaseBean>
                // parameter.
                callback.onNetFailure((Call) call, t);
            }
        });
    }

    /**
     * 音乐类型
     *
     * @param map
     */
    public void getOperaList(final HashMap<String, String> map) {
        DefaultEncryption encryption = new DefaultEncryption("YOUR_ENCRYPTION_KEY");

        String Encrypt = null;
        try {
            Encrypt = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getOperaList(Encrypt).enqueue(new JsonCallback() {
            OnCommonCallback<OperaListBean> callback =
                    (OnCommonCallback) getCallback(OnCommonCallback.class);

            @Override
            protected void onReLogin() {

            }

            @Override
            protected void onError(String code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                Gson gson = new Gson();
                // Same flow as getOperaLibrary, parsed into OperaListBean instead.
                OperaListBean bean = gson.fromJson(data, OperaListBean.class);
                callback.onSuccess(bean);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }
        });
    }

    /**
     * 乐谱树，发送聊天添加热度值
     *
     * @param map
     */
    public void addOperaHeat(final HashMap<String, String> map) {
        DefaultEncryption encryption = new DefaultEncryption("YOUR_ENCRYPTION_KEY");

        String Encrypt = null;
        try {
            Encrypt = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.addOperaHeat(Encrypt).enqueue(new JsonCallback() {
            // Declared raw, because the success data is forwarded as a JsonElement without
            // parsing.
            OnCommonCallback callback =
                    (OnCommonCallback) getCallback(OnCommonCallback.class);

            @Override
            protected void onReLogin() {

            }

            @Override
            protected void onError(String code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // No bean here; the caller receives the unparsed JsonElement.
                callback.onSuccess(data);

            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }
        });
    }

    /**
     * 乐谱详情
     *
     * @param map
     */
    public void getOperaDetail(final HashMap<String, String> map) {
        DefaultEncryption encryption = new DefaultEncryption("YOUR_ENCRYPTION_KEY");

        String Encrypt = null;
        try {
            Encrypt = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getOperaDetail(Encrypt).enqueue(new JsonCallback() {
            OnCommonCallback<OperaDetailBean> callback =
                    (OnCommonCallback) getCallback(OnCommonCallback.class);

            @Override
            protected void onReLogin() {

            }

            @Override
            protected void onError(String code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                Gson gson = new Gson();
                // Parsed into OperaDetailBean; OperasPreviewActivity reads its melody list from
                // this bean.
                OperaDetailBean bean = gson.fromJson(data, OperaDetailBean.class);
                callback.onSuccess(bean);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }
        });
    }


    /**
     * Result sink for every request in this model; T is the parsed bean type, or JsonElement for
     * addOperaHeat.
     */
    public interface OnCommonCallback<T> {

        void onSuccess(T date);

        void onError(String code, String errorMsg);

        //服务器验证不通过，回到登录页面
        void onReLogin();

        //网络异常
        void onNetFailure(Call<AnalyticalBaseBean> call, Throwable t);

    }


}
