/*
 * Sends the specialist request. The constructor builds the Retrofit service once, and
 * getSpecialist encrypts the parameter map into one query string, enqueues the call off the main
 * thread and forwards the outcome to a getListCallback fetched from the base model.
 */
package com.sylevo.student.mobileapi.model;

import com.sylevo.student.mobileapi.api.HomeFirstService;
import com.sylevo.student.mobileapi.beans.HomeTabListBean;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFirstModel extends BaseModel {

    private HomeFirstService mRequest = null;

    public HomeFirstModel() {
        mRequest = MoblieAdapterHelper.createService(HomeFirstService.class);
    }

    public void getSpecialist(HashMap<String, String> params) {
        DefaultEncryption defaultEncryption = new DefaultEncryption("ACCESS_SECRET_PLACEHOLDER");
        String query = null;
        // If encryption throws, the trace is printed and the call still goes out with query left null.
        try {
            query = defaultEncryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<HomeTabListBean> specialistCallBack = mRequest.getSpecialist(query);
        specialistCallBack.enqueue(new Callback<HomeTabListBean>() {
            // The callback is looked up once, when the anonymous Callback is created, so whatever
            // is registered at enqueue time receives the result.
            getListCallback callback = getCallback(getListCallback.class);

            @Override
            public void onResponse(Call<HomeTabListBean> call, Response<HomeTabListBean> response) {
                callback.getListSuccess(response);
            }

            @Override
            public void onFailure(Call<HomeTabListBean> call, Throwable t) {
                callback.getListFailed();
            }
        });
    }


    public interface getListCallback {
        void getListSuccess(Response<HomeTabListBean> response);

        void getListFailed();
    }

}
