/*
 * Uploads files to the upload service and changes the user's avatar. The first upFileWithParameter
 * builds a JSON parameter object with a millisecond timestamp, encrypts it with ALLPARA_SECRET_KEY
 * and signs it with a double MD5 before sending the file as a "myfile" part. The second overload
 * takes a signature from the caller and sends the file as an image/jpeg "imageFile" part. Each
 * method replaces the shared mRequest before using it. Upload results go to a FileUploadCallback
 * and avatar changes to an OnModifyPicCallback, both looked up from BaseModel when the Retrofit
 * callback is built.
 */
package com.sylevo.student.mobileapi.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.student.mobileapi.api.UpFileService;
import com.sylevo.student.mobileapi.beans.ModifyPicBean;
import com.sylevo.student.mobileapi.beans.UploadImageBean;
import com.sylevo.student.mobileapi.core.JsonCallback;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.core.MoblieUpfileHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.util.CaiboSetting;

import java.io.File;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文件上传model层
 */
public class FileUploadModel extends BaseModel {
    /**
     * Every method assigns this field before its request. It holds the service built by the most
     * recent call: the upload helper's for uploads and the adapter helper's for ModifyPicture.
     */
    private UpFileService mRequest = null;
    /**
     * Key passed to DefaultEncryption.Encrypt for the upload parameter JSON in the first
     * upFileWithParameter.
     */
    public static final String ALLPARA_SECRET_KEY = "YOUR_UPLOAD_SECRET_KEY";

    /**
     * JSON 格式为（包含其他的参数）
     * <p>
     * {"timeStamp":"系统当前时间(long)","user_id":"接口登录返回的user_id","service_type":" ","get_access":"
     * 007","storagetime":"0"}
     *
     * @param mFilePath
     * @param userId
     */
    public void upFileWithParameter(String mFilePath, String userId,
                                    String service_type) {
        mRequest = MoblieUpfileHelper.createService(UpFileService.class);
        JSONObject mJsonObject = new JSONObject();
        // Milliseconds since the epoch, as a decimal string. The same value goes into the JSON and
        // into the signature, so the two stay consistent within one request.
        String timeStamp = String.valueOf(new Date().getTime());
        try {
            mJsonObject.put("timeStamp", timeStamp);
            mJsonObject.put("user_id", userId);
            mJsonObject.put("service_type", service_type);
            mJsonObject.put("get_access", "007");
            mJsonObject.put("storagetime", "0");
        } catch (JSONException e) {
            // If a put throws, the keys after it are left out of the JSON. The exception is only
            // printed, and the request is still built from what was added.
            e.printStackTrace();
        }

        // encrypted starts as the plain JSON text. If Encrypt throws, that plain text is what gets
        // signed and sent.
        String encrypted = mJsonObject.toString();
        try {
            encrypted = DefaultEncryption.Encrypt(
                    encrypted.getBytes("utf-8"), ALLPARA_SECRET_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Signature: sing = lowercase hex(MD5Util.encode(lowercase hex(MD5Util.encode(encrypted))
        // + timeStamp)). With a 32-character digest string and a 13-digit millisecond timestamp,
        // mSing is 45 characters long before the second hash.
        String paramsDigest = DefaultEncryption.parseByte2HexStr(MD5Util
                .encode(encrypted));
        String mSing = paramsDigest.toLowerCase() + timeStamp;
        String sing = DefaultEncryption.parseByte2HexStr(MD5Util.encode(mSing))
                .toLowerCase();

        // The file is wrapped without checking that the path exists. Its bytes are read by OkHttp
        // when the request body is written.
        File mFile = new File(mFilePath);
        RequestBody requestFile = RequestBody.create(
                MediaType.parse("multipart/form-data"), mFile);
        MultipartBody.Part mBodyPartFile = MultipartBody.Part
                .createFormData("myfile", mFile.getName(), requestFile);

        // The encrypted parameters and the signature are sent together with the "myfile" part, and
        // the result is delivered asynchronously to the callback below.
        mRequest.uploadFileWithParameter(encrypted, sing, true, mBodyPartFile)
                .enqueue(new Callback<UploadImageBean>() {
                    FileUploadCallback mFileUploadCallback = getCallback(FileUploadCallback.class);

                    @Override
                    public void onResponse(Call<UploadImageBean> call,
                                           Response<UploadImageBean> response) {
                        // Retrofit calls onResponse for any HTTP response, including error status
                        // codes. The listener therefore gets non-2xx responses here too and has to
                        // check response.isSuccessful() or a null body itself.
                        mFileUploadCallback.fileUploadSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<UploadImageBean> call,
                                          Throwable t) {
                        // Only transport or conversion failures reach here. The Throwable is not
                        // passed on, so the listener learns only that the upload failed.
                        mFileUploadCallback.fileUploadFailed();
                    }

                });

    }

    /**
     * The caller computes and supplies the signature. The request carries the user id, that
     * signature, the source id from CaiboSetting, a fixed client name string, service_type and the
     * image part.
     */
    public void upFileWithParameter(String mFilePath, String userId,
                                    String mSing, String get_access, String storagetime,
                                    String service_type) {
        mRequest = MoblieUpfileHelper.createService(UpFileService.class);
        File mFile = new File(mFilePath);
        // The file is always labelled image/jpeg, whatever its extension, and sent under the part
        // name "imageFile".
        RequestBody requestFile = RequestBody.create(
                MediaType.parse("image/jpeg"), mFile);
        MultipartBody.Part mBodyPartFile = MultipartBody.Part
                .createFormData("imageFile", mFile.getName(), requestFile);
        mRequest.uploadFileWithParameter(userId, mSing,
                CaiboSetting.getSouceId(), "柚子练琴学生端", service_type, mBodyPartFile)
                .enqueue(new Callback<UploadImageBean>() {
                    FileUploadCallback mFileUploadCallback = getCallback(FileUploadCallback.class);

                    @Override
                    public void onResponse(Call<UploadImageBean> call,
                                           Response<UploadImageBean> response) {
                        mFileUploadCallback.fileUploadSuccess(response);
                        // Logging runs after the listener is notified, so a listener exception
                        // stops the log line from being written.
                        Log.d("hhhh", call.toString() + "----" + response.toString());
                    }

                    @Override
                    public void onFailure(Call<UploadImageBean> call,
                                          Throwable t) {
                        mFileUploadCallback.fileUploadFailed();
                        Log.d("hhhh", call.toString() + "----" + t.toString());

                    }

                });

    }

    /**
     * Listener for both upload overloads. It gets the whole Retrofit Response on success and no
     * details on failure.
     */
    public interface FileUploadCallback {
        void fileUploadSuccess(Response<UploadImageBean> response);

        void fileUploadFailed();
    }

    /**
     * 修改头像接口
     *
     * @param picUrl
     */

    public void ModifyPicture(String access_token, String picUrl) {
        // The avatar change uses the general adapter helper instead of the upload helper, and its
        // result is handled through JsonCallback. The token and picture URL are passed as they
        // are, with no encryption step.
        mRequest = MoblieAdapterHelper.createService(UpFileService.class);
        mRequest.ModifyPic(access_token, picUrl).enqueue(new JsonCallback() {
            OnModifyPicCallback mModifyCallBack = getCallback(OnModifyPicCallback.class);

            @Override
            protected void onError(String errcode, String errmessage) {
                mModifyCallBack.onError(errcode, errmessage);
            }

            @Override
            protected void onSuccess(JsonElement je) {
                // The parse is not guarded, so a Gson exception leaves onSuccess and the listener
                // is not called.
                ModifyPicBean mModifyPicBena = new Gson().fromJson(je, ModifyPicBean.class);
                mModifyCallBack.onSuccess(mModifyPicBena);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> requestCall, Throwable t) {
                mModifyCallBack.onNetFailure(requestCall, t);
            }

            @Override
            protected void onReLogin() {
                mModifyCallBack.onReLogin();
            }
        });
    }

    /**
     * Like OnCommonCallBack, it is fetched with the raw class. In ModifyPicture, onSuccess
     * receives a ModifyPicBean.
     */
    public interface OnModifyPicCallback<T> {

        void onError(String errCode, String errMessage);

        void onSuccess(T t);

        void onNetFailure(Call<JsonObject> requestCall, Throwable t);

        void onReLogin();
    }


    public interface ModifyPicCallback {
        void modifyPicSuccess(Response<ModifyPicBean> response);

        void modifyPicFailed();
    }
}
