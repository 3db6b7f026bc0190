/*
 * Wraps the course, video, complaint and room endpoints of CourseService. Most public methods
 * follow one path: read the stored jsession_id, encrypt the caller's parameter map with
 * DefaultEncryption, enqueue the Retrofit call, then use an anonymous JsonCallback to turn the
 * JSON reply into a bean with Gson and hand it to an OnCommonCallback obtained through the
 * inherited getCallback. Errors, re-login requests and network failures are passed through to that
 * same callback unchanged. checkBugVersion differs: it sends no session id, and when the reply
 * names a patch URL it chains into downloadFileWithDynamicUrlAsync, which streams the body into
 * the patch file on a worker thread and reports the outcome from there. The only state kept
 * between calls is the CourseService instance built in the constructor.
 */
package com.sylevo.student.mobileapi.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.mobileapi.api.CourseService;
import com.sylevo.student.mobileapi.beans.AnalyticalBaseBean;
import com.sylevo.student.mobileapi.beans.CancelBean;
import com.sylevo.student.mobileapi.beans.CompleteClassBean;
import com.sylevo.student.mobileapi.beans.CourseComplainReasonList;
import com.sylevo.student.mobileapi.beans.FirstCourseFreeStatus;
import com.sylevo.student.mobileapi.beans.FirstCourseStateBean;
import com.sylevo.student.mobileapi.beans.HotFixInfoBean;
import com.sylevo.student.mobileapi.beans.LittleClassDetail;
import com.sylevo.student.mobileapi.beans.MutilVideoInfo;
import com.sylevo.student.mobileapi.beans.NewClass;
import com.sylevo.student.mobileapi.beans.NewTeacherCourseCommentBean;
import com.sylevo.student.mobileapi.beans.ReceiveFirstCourseBean;
import com.sylevo.student.mobileapi.beans.ServerTimeBean;
import com.sylevo.student.mobileapi.beans.StudentCourseBean;
import com.sylevo.student.mobileapi.beans.TeacherCourseCommentBean;
import com.sylevo.student.mobileapi.beans.VideoInfoBean;
import com.sylevo.student.mobileapi.beans.VideoListBean;
import com.sylevo.student.mobileapi.core.JsonCallback;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.mutilavchat.bean.MutilUserBean;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.FilePathUtil;
import com.sylevo.student.util.LG;
import com.sylevo.student.xinghai.avchat.bean.XinghaiRoomInfo;
import com.sylevo.student.xinghai.courselist.bean.XinghaiListBean;
import com.sylevo.student.xinghai.courselist.bean.XinghaiStuBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each request method returns void and delivers its result only through the OnCommonCallback
 * fetched via getCallback, so callers learn the outcome asynchronously rather than from a return
 * value.
 */
public class CourseModel extends BaseModel {

    /**
     * Four-way listener shared by every request in this class. The anonymous callbacks below hold
     * it as a raw type, so the object passed to onSuccess differs per method: a parsed bean in
     * most cases, an Integer for the class count, the raw JsonElement for save and cancel calls,
     * and null after a patch download. Receivers must cast to match the request they issued.
     */
    public interface OnCommonCallback<T> {
        /**
         * May receive null: getTeacherCourseInfo passes null when its reply has no usable
         * courseList, getVideoInfo passes null for a primitive reply, and the patch writer passes
         * null on success.
         */
        void onSuccess(T data);

        /**
         * The code is whatever the server or JsonCallback supplies. The patch download paths pass
         * null or an empty code, and checkBugVersion passes the exception text as the code when
         * parsing fails.
         */
        void onError(String code, String msg);

        /**
         * Forwarded from JsonCallback.onReLogin without any handling here, leaving the session
         * response to the receiver.
         */
        void onReLogin();

        /**
         * Declared with Call<AnalyticalBaseBean>, but callers here pass Call<JsonObject> or
         * Call<ResponseBody>. This compiles only because those callers use OnCommonCallback as a
         * raw type, so an implementation should not rely on the declared element type.
         */
        void onNetFailure(Call<AnalyticalBaseBean> call, Throwable NetError);
    }

    /**
     * Single Retrofit service proxy created in the constructor and reused by every request method.
     * It is never reassigned, so all calls share the base configuration that MoblieAdapterHelper
     * gives it.
     */
    private CourseService mRequest = null;

    /**
     * Builds the CourseService proxy once, so a CourseModel must be constructed before any request
     * method is used.
     */
    public CourseModel() {
        mRequest = MoblieAdapterHelper
                .createService(CourseService.class);
    }

    /**
     * Loads the student's course calendar. The reply reaches onSuccess as a StudentCourseBean, or
     * as null when the courseList check below fails.
     */
    public void getTeacherCourseInfo(HashMap<String, String> map) {
        // Read on every call rather than cached, so a session id stored after login is used by the
        // next request without recreating this model.
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        // A fresh encryptor is built per request with a fixed key. Nothing here is reused between
        // calls.
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            // If encryption throws, the stack trace is printed and the request is still enqueued
            // with encryResult left null.
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The encrypted map is the only request parameter besides the session id. Several other
        // methods below use this same getTeacherCalendar endpoint with different maps.
        mRequest.getTeacherCalendar(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             // This field initialiser runs when the anonymous JsonCallback is
                             // constructed, that is at enqueue time, so the listener is resolved
                             // when the request starts, not when the reply arrives.
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 // only parse when the response carries a course list
                                 StudentCourseBean result = null;
                                 // The tree is serialised back to a string so that org.json can
                                 // test for the key. Gson then parses the original JsonElement,
                                 // not the JSONObject.
                                 Gson gson = new Gson();
                                 JSONObject object = null;
                                 try {
                                     // A non-object reply, such as a bare string, makes this
                                     // constructor throw. The catch below then leaves result null.
                                     object = new JSONObject(gson.toJson(response));

                                     // Uses the string form of the value. An empty string "" has
                                     // length 0 and is skipped, while an empty array [] becomes
                                     // "[]" with length 2 and is still parsed. A missing key makes
                                     // get throw JSONException, which also leaves result null.
                                     if (object.get("courseList").toString().length() > 0)
                                         result = gson.fromJson(response,
                                                 StudentCourseBean.class);
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }

                                 // Always reached, even after an exception, so the listener sees
                                 // onSuccess(null) rather than onError when the reply cannot be
                                 // read.
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }


    /**
     * Fetches the number of classes for today and passes it to onSuccess as an autoboxed Integer.
     */
    public void getTodayTeacherClassCount(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getTodayTeacherClassCount(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 // Expects an object with a numeric todayClassCount. A non-object
                                 // reply throws IllegalStateException, and a missing key yields
                                 // null and a NullPointerException. Neither is caught here, so
                                 // callback.onSuccess is not reached in those cases.
                                 callback.onSuccess(response.getAsJsonObject().get("todayClassCount").getAsInt());
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }


    /**
     * Loads the list of reasons a user can choose when lodging a complaint about a course.
     */
    public void getComplainReasons(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getComplainReason(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 Gson gson = new Gson();
                                 // Gson maps fields by name. Keys absent from the reply leave the
                                 // bean's fields at their defaults, and a JSON null reply gives a
                                 // null bean.
                                 CourseComplainReasonList courseComplainReasonList = gson.fromJson(response, CourseComplainReasonList.class);
                                 callback.onSuccess(courseComplainReasonList);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }

    /**
     * Submits a complaint built from the map. No parsing is done; the listener gets the raw reply
     * element.
     */
    public void saveComplain(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.saveComplainReason(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 // Passes the JsonElement through untouched, so the caller decides
                                 // which fields of the reply matter.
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
                         }
                );
    }


    /**
     * Loads the comments on a course as a TeacherCourseCommentBean.
     */
    public void getCourseComment(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getCourseComment(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 TeacherCourseCommentBean result = null;
                                 Gson gson = new Gson();
                                 // Conversion is not wrapped in a try block, so a reply whose
                                 // shape conflicts with the bean throws out of onSuccess instead
                                 // of reaching onError.
                                 result = gson.fromJson(response,
                                         TeacherCourseCommentBean.class);
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }


    /**
     * Calls the same getCourseComment endpoint as getCourseComment but parses the reply into
     * NewTeacherCourseCommentBean. The two methods differ only in the bean type used to read the
     * reply.
     */
    public void getNewCourseComment(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same endpoint as above; only the map and the target bean change.
        mRequest.getCourseComment(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 NewTeacherCourseCommentBean result = null;
                                 Gson gson = new Gson();
                                 result = gson.fromJson(response,
                                         NewTeacherCourseCommentBean.class);
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }

    /**
     * Loads playback details for a video. A primitive reply is treated as "no video" and reported
     * through onSuccess with null instead of as an error.
     */
    public void getVideoInfo(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getVideoInfo(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 // Objects and arrays go to Gson. JsonNull is not a primitive, so
                                 // it also reaches fromJson, which returns null for it.
                                 if (!response.isJsonPrimitive()) {
                                     callback.onSuccess(new Gson().fromJson(response, VideoInfoBean.class));
                                 } else {
                                     // A bare string, number or boolean reply ends up here, for
                                     // example "" or 0.
                                     callback.onSuccess(null);
                                 }
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }

    /**
     * Asks the server whether a hot-fix patch exists and, if it names a download URL, fetches the
     * patch. Unlike the other requests, it sends no jsession_id.
     */
    public void checkBugVersion(HashMap<String, String> map) {
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The encrypted map is the only argument. If encryption failed, null is sent.
        mRequest.checkBugVersion(encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 // download the patch only when the response carries hotfix info
                                 HotFixInfoBean result = null;
                                 HotFixInfoBean.PlHotfixInfoEntity patchInfo;
                                 Gson gson = new Gson();
                                 try {

                                     // Same string round trip as in getTeacherCourseInfo, used
                                     // only to test the plHotfixInfo key. A missing key throws
                                     // JSONException and lands in the catch below.
                                     JSONObject object = new JSONObject(gson.toJson(response));
                                     // An empty-string value, for example "plHotfixInfo":"", has
                                     // length 0 and leads to the else branch with an empty error
                                     // code. Any object value gives a longer string and is parsed.
                                     if (object.get("plHotfixInfo").toString().length() > 0) {
                                         result = gson.fromJson(response, HotFixInfoBean.class);
                                         // When the parsed entity is null, or fixUrl is empty on
                                         // the next check, neither onSuccess nor onError is called
                                         // on this path.
                                         if (result != null && result.getPlHotfixInfo() != null) {
                                             patchInfo = result.getPlHotfixInfo();
                                             // The download step then takes over reporting: it
                                             // sends onSuccess(null), onError or onNetFailure to
                                             // the same callback.
                                             if (!TextUtils.isEmpty(patchInfo.getFixUrl())) {
                                                 downloadFileWithDynamicUrlAsync(patchInfo.getFixUrl(), callback);
                                             }

                                         }
                                     } else {
                                         // Reported with an empty code and a fixed message, so
                                         // receivers can tell it apart from server errors only by
                                         // that code.
                                         callback.onError("", "无最新热修复");
                                     }
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                     // The exception's toString is passed as the code and its
                                     // message as the text, which lets JSON parse failures reach
                                     // the listener as errors.
                                     callback.onError(e.toString(), e.getMessage());
                                 }


                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );

    }


    /**
     * Downloads a file from an absolute URL given at call time, then writes it to the patch file
     * path. Results go to the passed callback, not to one looked up through getCallback.
     */
    public void downloadFileWithDynamicUrlAsync(String fileUrl, OnCommonCallback callback) {
        mRequest.downloadFileWithDynamicUrlAsync(fileUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // isSuccessful is Retrofit's test for an HTTP status of 200 to 299. Any other
                // status goes to onError with a null code, and no body is written.
                if (response.isSuccessful()) {
                    LG.d("PatchLoader", "server contacted and has file");

                    // The returned flag is only logged. Success or failure of the write reaches
                    // the listener from inside writeResponseBodyToDisk.
                    boolean writtenToDisk = writeResponseBodyToDisk(response.body(), callback);

                    LG.d("PatchLoader", "file download was a success? " + writtenToDisk);
                } else {
                    // Uses a null code, unlike the empty code in checkBugVersion.
                    callback.onError(null, "网络出错了...");
                    LG.d("PatchLoader", "server contact failed");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Forwards transport failures such as timeouts or no network. Because callback is
                // raw, passing a Call<ResponseBody> compiles with only an unchecked warning.
                callback.onNetFailure(call, t);
            }
        });
    }

    /**
     * Copies the response body into the patch file on a new thread and notifies callback from that
     * thread when done. The caller's thread is not blocked by the copy.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, OnCommonCallback callback) {
        // A one-element array lets the anonymous Runnable assign the outcome, since captured
        // locals must be effectively final.
        final boolean[] result = {false};
        // The target path is resolved on the calling thread, before the worker starts, from the
        // application instance.
        final String patchFileString = FilePathUtil.getApatchFilePath(CaiboApp.getInstance()).getAbsolutePath();
        Log.d("PatchLoader", "BodyToDisk APATCH_FILENAME = " + patchFileString);
        // A plain thread with no executor. The callback methods run on this worker thread, so a UI
        // receiver must switch threads itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    try {
                        File patchFile = new File(patchFileString);

                        byte[] buffer = new byte[4096];

                        // OkHttp reports -1 when the length is unknown, and that -1 is only used
                        // in the progress log.
                        long fileSize = body.contentLength();
                        long fileSizeDownloaded = 0;

                        inputStream = body.byteStream();
                        // FileOutputStream without the append flag truncates an existing patch
                        // file, so each download replaces the previous one.
                        outputStream = new FileOutputStream(patchFile);

                        while (true) {
                            // Returns up to 4096 bytes per call. A short read is normal and
                            // handled by writing only the count returned.
                            int read = inputStream.read(buffer);

                            // -1 marks end of stream, the only exit from the loop. An IOException
                            // mid-stream skips to the catch instead.
                            if (read == -1) {
                                break;
                            }

                            // Writes exactly read bytes. With a 10000-byte body, the reads could
                            // be 4096, 4096 and 1808, giving a total of 10000.
                            outputStream.write(buffer, 0, read);

                            fileSizeDownloaded += read;

                            // Logs the running total after each chunk, for example "file download:
                            // 8192 of 10000" after the second read.
                            Log.d("PatchLoader", "file download: " + fileSizeDownloaded + " of " + fileSize);
                        }

                        // Pushes buffered bytes to the file before success is recorded.
                        outputStream.flush();

                        // Set only after the whole stream has been copied and flushed.
                        result[0] = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read or write error marks failure, and the finally block still closes
                        // whichever streams were opened.
                        result[0] = false;
                    } finally {
                        if (inputStream != null) {
                            // Input is closed before output. An IOException from either close
                            // escapes to the outer catch.
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                } catch (IOException e) {
                    // closing a stream failed
                    e.printStackTrace();
                    // A failure while closing counts as a failed download even if every byte was
                    // already written.
                    result[0] = false;
                }
                // A single report per run: onError with a null code on failure, or onSuccess with
                // null on success.
                if (!result[0]) {
                    callback.onError(null, "下载失败了...");
                } else {
                    callback.onSuccess(null);
                }
            }
        }).start();
        return result[0];
    }


    /**
     * Fetches completed classes through the shared getTeacherCalendar endpoint and parses the
     * reply as CompleteClassBean.
     */
    public void getCompleteClass(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the map differs from the other getTeacherCalendar callers, so what comes back, and
        // whether it fits CompleteClassBean, depends on what the caller puts in it.
        mRequest.getTeacherCalendar(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 CompleteClassBean result = null;
                                 Gson gson = new Gson();
                                 result = gson.fromJson(response,
                                         CompleteClassBean.class);
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }


    /**
     * Fetches new-class data through getTeacherCalendar and parses it as NewClass. The map decides
     * which data the server returns.
     */
    public void getNewClass(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getTeacherCalendar(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 NewClass result = null;
                                 Gson gson = new Gson();
                                 result = gson.fromJson(response,
                                         NewClass.class);
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }


    /**
     * Fetches first-course-free status through getTeacherCalendar and parses it into
     * FirstCourseFreeStatus. No field is checked before parsing.
     */
    public void getFirstCourseFree(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getTeacherCalendar(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 FirstCourseFreeStatus result = null;
                                 Gson gson = new Gson();
                                 result = gson.fromJson(response,
                                         FirstCourseFreeStatus.class);
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }


    /**
     * Fetches the first-course state through getTeacherCalendar and parses it into
     * FirstCourseStateBean. Like the neighbouring methods, it relies on the map for the request
     * type.
     */
    public void getFirstCourseState(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getTeacherCalendar(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 FirstCourseStateBean result = null;
                                 Gson gson = new Gson();
                                 result = gson.fromJson(response,
                                         FirstCourseStateBean.class);
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }


    /**
     * Claims the first course through getTeacherCalendar and parses the reply into
     * ReceiveFirstCourseBean. A shape mismatch throws from onSuccess, since nothing is caught.
     */
    public void receiveFirstCourse(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getTeacherCalendar(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 ReceiveFirstCourseBean result = null;
                                 Gson gson = new Gson();
                                 result = gson.fromJson(response,
                                         ReceiveFirstCourseBean.class);
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }


    /**
     * Listener for a cancellation outcome: a typed Retrofit response of CancelBean, a failure with
     * no detail, or a re-login request. cancelCourse below reports through OnCommonCallback
     * instead.
     */
    public interface OnCancelCourseCommand {
        void onCancelSuccess(Response<CancelBean> response);

        void onCancelFailed();

        void onReLogin();

    }

    /**
     * Sends a course cancellation through its own cancelCourse endpoint and passes the raw reply
     * element to onSuccess.
     */
    public void cancelCourse(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.cancelCourse(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 // No bean conversion happens; the receiver reads whatever fields
                                 // the cancellation reply carries.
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
                         }
                );
    }

    /**
     * Uploads or updates the user's avatar through the data in the map and returns the raw reply
     * element unparsed.
     */
    public void saveUserLogo(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.saveUserLogo(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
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
                         }
                );
    }


    /**
     * Fetches the server's time as a ServerTimeBean. The value is passed on unchanged, and no
     * local clock adjustment is made here.
     */
    public void getServerTimer(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getServerTimer(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 ServerTimeBean result = null;
                                 Gson gson = new Gson();
                                 result = gson.fromJson(response, ServerTimeBean.class);
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }

    /**
     * Loads a list of videos and parses the reply into VideoListBean.
     */
    public void getVideoList(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getVideoList(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 VideoListBean result = null;
                                 Gson gson = new Gson();
                                 result = gson.fromJson(response, VideoListBean.class);
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }

    /**
     * Loads small-class details and parses the reply into LittleClassDetail.
     */
    public void getLittleClassDetailList(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getLittleClassDetailList(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {

                                 LittleClassDetail result = null;
                                 Gson gson = new Gson();
                                 result = gson.fromJson(response, LittleClassDetail.class);
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }

    /**
     * Loads the members of a small class and parses them into MutilUserBean.
     */
    public void getLittleClassUserList(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getLittleClassUserList(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 MutilUserBean result = null;
                                 Gson gson = new Gson();
                                 result = gson.fromJson(response, MutilUserBean.class);
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }

    /**
     * Loads video details for a multi-user session and parses them into MutilVideoInfo.
     */
    public void getMutilVideoInfo(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getMutilVideoInfo(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 MutilVideoInfo result = null;
                                 Gson gson = new Gson();
                                 result = gson.fromJson(response, MutilVideoInfo.class);
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }

    /**
     * Loads the list of available rooms and parses it into XinghaiListBean.
     */
    public void getXingHaiRoomList(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getXingHaiRoomList(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 XinghaiListBean result = null;
                                 Gson gson = new Gson();
                                 result = gson.fromJson(response, XinghaiListBean.class);
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }

    /**
     * Loads the rooms belonging to the current user and parses them into the same XinghaiListBean
     * type as getXingHaiRoomList, so both lists can be handled by one receiver.
     */
    public void getXingHaiMyRoomList(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getXingHaiMyRoomList(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 XinghaiListBean result = null;
                                 Gson gson = new Gson();
                                 result = gson.fromJson(response, XinghaiListBean.class);
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }


    /**
     * Loads details for one room and parses them into XinghaiRoomInfo.
     */
    public void getXingHaiRoomInfo(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getXingHaiRoomInfo(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 XinghaiRoomInfo result = null;
                                 Gson gson = new Gson();
                                 result = gson.fromJson(response, XinghaiRoomInfo.class);
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }


    /**
     * Loads the student list for a room, but parses the reply into XinghaiRoomInfo, the same type
     * used by getXingHaiRoomInfo.
     */
    public void getXinghaiStuList(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getXinghaiStuList(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 XinghaiRoomInfo result = null;
                                 Gson gson = new Gson();
                                 // Receivers get XinghaiRoomInfo here, not XinghaiStuBean, so any
                                 // cast must use that type.
                                 result = gson.fromJson(response, XinghaiRoomInfo.class);
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }


    /**
     * Sends a user state update for a room and returns the raw reply element unparsed, like the
     * other write calls in this class.
     */
    public void updateXinghaiUserState(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.updateXinghaiUserState(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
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
                         }
                );
    }



    /**
     * Loads one student's details and parses them into XinghaiStuBean. As elsewhere, missing keys
     * leave the bean's fields at their defaults.
     */
    public void getXinghaiStuInfo(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryResult = null;
        try {
            encryResult = encryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getXinghaiStuInfo(jsessionId, encryResult)
                .enqueue(new JsonCallback() {
                             OnCommonCallback callback = getCallback(OnCommonCallback.class);

                             @Override
                             protected void onError(String code, String message) {
                                 callback.onError(code, message);
                             }

                             @Override
                             protected void onSuccess(JsonElement response) {
                                 XinghaiStuBean result = null;
                                 Gson gson = new Gson();
                                 result = gson.fromJson(response, XinghaiStuBean.class);
                                 callback.onSuccess(result);
                             }

                             @Override
                             protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                                 callback.onNetFailure(call, t);
                             }

                             @Override
                             protected void onReLogin() {
                                 callback.onReLogin();
                             }
                         }
                );
    }


}
