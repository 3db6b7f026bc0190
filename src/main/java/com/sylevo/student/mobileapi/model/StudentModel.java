/*
 * Wraps each student and teacher endpoint of the remote service in a method that returns nothing
 * and answers later through a listener. Most methods read the stored session id, encrypt the
 * caller's parameter map into one string, build a call on the shared service proxy and enqueue it.
 * getDefaultCoursePeriod and getDefaultCourse skip the session id, and getTeacherStatus can stop
 * before sending. Each anonymous JsonCallback looks up an OnCommonCallback listener with
 * getCallback and forwards its four outcomes to it: error, success, network failure and re-login.
 * A success body is either mapped to a bean with Gson, parsed by hand, passed on raw, or passed on
 * as JSON text, depending on the method.
 */
package com.sylevo.student.mobileapi.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.student.mobileapi.api.StudentService;
import com.sylevo.student.mobileapi.beans.AnalyticalBaseBean;
import com.sylevo.student.mobileapi.beans.DefaultCourseBean;
import com.sylevo.student.mobileapi.beans.DefaultCourseNoPeriod;
import com.sylevo.student.mobileapi.beans.ImUserInfoBean;
import com.sylevo.student.mobileapi.beans.StuInfoBean;
import com.sylevo.student.mobileapi.beans.StudentInfoBean;
import com.sylevo.student.mobileapi.beans.StudentStatusBean;
import com.sylevo.student.mobileapi.beans.TeacherApplyBean;
import com.sylevo.student.mobileapi.beans.TeacherCommentBean;
import com.sylevo.student.mobileapi.beans.TeacherInfoBean;
import com.sylevo.student.mobileapi.beans.TeacherStatusBean;
import com.sylevo.student.mobileapi.beans.UserCardInfo;
import com.sylevo.student.mobileapi.core.JsonCallback;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.StringUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Inherits getCallback from BaseModel, which every request method uses to find the listener that
 * receives its outcome.
 */
public class StudentModel extends BaseModel {

    /**
     * Single service proxy shared by every request method; it is set once in the constructor and
     * only read afterwards.
     */
    private StudentService mRequest = null;

    public StudentModel() {
        // MoblieAdapterHelper builds the StudentService implementation, so each StudentModel owns
        // its own proxy.
        mRequest = MoblieAdapterHelper.createService(StudentService.class);
    }

    /**
     * 老师课程详情
     */
    public void getTeacherCourseInfo(final HashMap<String, String> params) {
        // Falls back to "" when no session id is stored, and this method still sends the request
        // in that case; only getTeacherStatus checks the value first.
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        // A new DefaultEncryption is built on every call with the same key string, so no
        // encryption state carries over between requests.
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        // If Encrypt throws, the trace is printed and encryptStr stays null, and the call below is
        // still built and enqueued with that null.
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The session id and the single encrypted string are the only arguments, so the whole
        // parameter map reaches the server inside encryptStr.
        Call<JsonObject> call = mRequest.getTeacherInfo(jsession_id, encryptStr);
        // enqueue is asynchronous, so this method returns at once and the result reaches the
        // caller only through the listener methods below.
        call.enqueue(new JsonCallback() {
            // The field's type argument only guides the Gson mapping in onSuccess; getCallback is
            // handed the raw interface class, so the assignment is unchecked.
            OnCommonCallback<TeacherInfoBean> callback;

            {
                // The instance initializer runs when this anonymous object is constructed, which
                // is before enqueue is called, so the listener is the one getCallback yields while
                // getTeacherCourseInfo is still running, not when the response arrives.
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                // Server-side error code and message are passed through unchanged.
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                Gson gson = new Gson();
                // Gson fills TeacherInfoBean from the result element; JSON keys with no matching
                // field are ignored and fields with no matching key keep their defaults.
                TeacherInfoBean teacherCourseInfo = gson.fromJson(result, TeacherInfoBean.class);
                callback.onSuccess(teacherCourseInfo);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                // The raw cast is needed because the listener declares Call<AnalyticalBaseBean>
                // while this request is a Call<JsonObject>; the same call object is handed over.
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                // Passed straight to the listener, so that listener decides what a re-login means.
                callback.onReLogin();
            }
        });

    }

    /**
     * 老师评论列表
     */
    public void getTeacherComment(final HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same session id plus encrypted map pattern as above, aimed at the teacher comment
        // endpoint.
        Call<JsonObject> call = mRequest.getTeacherComment(jsession_id, encryptStr);
        call.enqueue(new JsonCallback() {
            OnCommonCallback<TeacherCommentBean> callback;

            {
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                Gson gson = new Gson();
                // A parse failure is caught and printed here, and the listener then gets onError
                // for this request.
                try {
                    TeacherCommentBean teacherCommentBean = gson.fromJson(result, TeacherCommentBean.class);
                    callback.onSuccess(teacherCommentBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The listener receives an empty code string here, and the message may be null
                    // when the exception carries none.
                    callback.onError("", e.getMessage());
                }

            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });

    }


    /**
     * 老师状态信息
     */
    public void getTeacherStatus(final HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        // Returns before encrypting or sending when StringUtil.checkNull(jsession_id) is true; in
        // that case no listener method is called, so a caller waiting on this request gets no
        // answer at all.
        if (StringUtil.checkNull(jsession_id))
            return;
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the session id passed the check above.
        Call<JsonObject> call = mRequest.getTeacherStatus(jsession_id, encryptStr);
        call.enqueue(new JsonCallback() {
            OnCommonCallback<TeacherStatusBean> callback;

            {
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                Gson gson = new Gson();
                // Unlike getTeacherComment, a Gson failure here is not caught inside onSuccess, so
                // onError is not called for it and the listener's onSuccess is not reached.
                TeacherStatusBean teacherStatusBean = gson.fromJson(result, TeacherStatusBean.class);
                callback.onSuccess(teacherStatusBean);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });

    }

    /**
     * 学生状态信息
     */
    public void getStudentStatus(final HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Student status is requested with the same session id plus encrypted map pair.
        Call<JsonObject> call = mRequest.getStudentStatus(jsession_id, encryptStr);
        call.enqueue(new JsonCallback() {
            OnCommonCallback<StudentStatusBean> callback;

            {
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                Gson gson = new Gson();
                // Mapped directly with Gson; the listener receives a StudentStatusBean.
                StudentStatusBean studentStatusBean = gson.fromJson(result, StudentStatusBean.class);
                callback.onSuccess(studentStatusBean);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });

    }

    /**
     * 老师申请信息
     */
    public void getTeacherApply(final HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the stored application data; saveTeacherApply below writes it through a separate
        // endpoint.
        Call<JsonObject> call = mRequest.getTeacherApply(jsession_id, encryptStr);
        call.enqueue(new JsonCallback() {
            OnCommonCallback<TeacherApplyBean> callback;

            {
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                Gson gson = new Gson();
                // The whole result element is mapped onto TeacherApplyBean.
                TeacherApplyBean teacherApply = gson.fromJson(result, TeacherApplyBean.class);
                callback.onSuccess(teacherApply);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }

    /**
     * 保存老师申请信息
     */
    public void saveTeacherApply(final HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.saveTeacherApply(jsession_id, encryptStr);
        call.enqueue(new JsonCallback() {
            // Typed as Object because the response is not mapped to any bean.
            OnCommonCallback<Object> callback;

            {
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                // The raw JsonElement is forwarded, so a listener that needs fields from the save
                // response must read them itself.
                callback.onSuccess(result);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }

    /**
     * 获取用户聊天信息
     */
    public void getImUserInfo(final HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This local call is shadowed inside onNetFailure by that method's own parameter, and that
        // parameter is what the listener receives.
        final Call<JsonObject> call = mRequest.getImUserInfo(jsession_id, encryptStr);
        call.enqueue(new JsonCallback() {
            OnCommonCallback<ImUserInfoBean> callback;

            {
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                Gson gson = new Gson();
                // Mapped onto ImUserInfoBean; no fields are checked before onSuccess is called.
                ImUserInfoBean imUserInfoBean = gson.fromJson(result, ImUserInfoBean.class);
                callback.onSuccess(imUserInfoBean);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }

    /**
     * 提交速度信息
     */
    public void submitSpeed(final HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Submission endpoint; the listener below only learns whether it succeeded and gets the
        // raw body.
        Call<JsonObject> call = mRequest.submitSpeed(jsession_id, encryptStr);
        call.enqueue(new JsonCallback() {
            OnCommonCallback<Object> callback;

            {
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                // The raw JsonElement is passed on as an Object.
                callback.onSuccess(result);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }

    /**
     * 学生信息
     */
    public void getStudentInfo(final HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response is parsed by hand in onSuccess below instead of with a single Gson mapping.
        Call<JsonObject> call = mRequest.getStudentInfo(jsession_id, encryptStr);
        call.enqueue(new JsonCallback() {
            OnCommonCallback<StuInfoBean> callback;

            {
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                Gson gson = new Gson();
                // Starts from an empty bean, so keys missing from the response leave the matching
                // properties at whatever StuInfoBean sets by default.
                StuInfoBean stuInfoBean = new StuInfoBean();
                try {
                    // Re-parses the Gson element as org.json text so that each top-level key can
                    // be tested with has.
                    JSONObject json = new JSONObject(result.toString());

                    // For example, a body of {"educationStage":"2"} sets only the stage, leaves
                    // student unset, and still reaches onSuccess.
                    if (json.has("educationStage")) {
                        stuInfoBean.setEducationStage(json.getString("educationStage"));
                    }
                    if (json.has("student")) {
                        // The text returned by getString for the student key is parsed by Gson
                        // into the nested StudentEntity type.
                        StuInfoBean.StudentEntity student = gson.fromJson(json.getString("student"), StuInfoBean.StudentEntity.class);
                        stuInfoBean.setStudent(student);
                    }

                } catch (JSONException e) {
                    // A JSONException is only printed; the bean keeps whatever was set before the
                    // failure and is still delivered below as a success.
                    e.printStackTrace();
                }

                // Always reached once onSuccess runs, so the listener gets a StuInfoBean even if
                // parsing stopped part way.
                callback.onSuccess(stuInfoBean);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }


    /**
     * 保存学生信息
     */
    public void saveStudentInfo(final HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saving answers with a StudentInfoBean, which is a different type from the StuInfoBean
        // that getStudentInfo builds.
        Call<JsonObject> call = mRequest.saveStudentInfo(jsession_id, encryptStr);
        call.enqueue(new JsonCallback() {
            OnCommonCallback<StudentInfoBean> callback;

            {
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                Gson gson = new Gson();
                // Gson maps the save response straight onto StudentInfoBean.
                StudentInfoBean studentInfoBean = gson.fromJson(result, StudentInfoBean.class);
                callback.onSuccess(studentInfoBean);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }

    /**
     * 提交意见反馈
     */
    public void feedback(final HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends the feedback parameters inside the encrypted string along with the session id.
        Call<JsonObject> call = mRequest.feedback(jsession_id, encryptStr);
        call.enqueue(new JsonCallback() {
            OnCommonCallback<Object> callback;

            {
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                // Success carries the raw JsonElement, typed as Object for the listener.
                callback.onSuccess(result);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }

    /**
     * 获取默认课程课时
     */
    public void getDefaultCoursePeriod(final HashMap<String, String> params) {
        // No session id is read here; the request carries only the encrypted parameters.
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The service method takes a single argument, so the server gets no session id for this
        // request.
        Call<JsonObject> call = mRequest.getDefaultCoursePeriod(encryptStr);
        call.enqueue(new JsonCallback() {
            OnCommonCallback<DefaultCourseBean> callback;

            {
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                Gson gson = new Gson();
                // Mapped onto DefaultCourseBean, which getDefaultCourse does not use; it maps onto
                // DefaultCourseNoPeriod instead.
                DefaultCourseBean defaultCourseBean = gson.fromJson(result, DefaultCourseBean.class);
                callback.onSuccess(defaultCourseBean);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }

    /**
     * 提交推荐记录
     */
    public void addAdvicedRecord(final HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Records a recommendation with the session id and encrypted parameters; the body comes
        // back unparsed.
        Call<JsonObject> call = mRequest.addAdvicedRecord(jsession_id, encryptStr);
        call.enqueue(new JsonCallback() {
            OnCommonCallback<Object> callback;

            {
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                // The raw JsonElement is forwarded as an Object.
                callback.onSuccess(result);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }

    /**
     * 获取推荐老师
     */
    public void getAdviceTeacher(final HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.getAdviceTeacher(jsession_id, encryptStr);
        call.enqueue(new JsonCallback() {
            // Typed as String because the body is handed on as JSON text, not as a bean.
            OnCommonCallback<String> callback;

            {
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                // toString on the JsonElement yields the JSON text of the body, which the listener
                // must parse itself.
                callback.onSuccess(result.toString());
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }

    /**
     * 保存课程视频信息
     */
    public void saveCourseVideoInfo(final HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saves course video data with the same session id plus encrypted map pattern.
        Call<JsonObject> call = mRequest.saveCourseVideoInfo(jsession_id, encryptStr);
        call.enqueue(new JsonCallback() {
            OnCommonCallback<String> callback;

            {
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                // As in getAdviceTeacher, the listener receives the JSON text of the body.
                callback.onSuccess(result.toString());
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }

    /**
     * 获取默认课程接口
     */
    public void getDefaultCourse(final HashMap<String, String> params) {
        // Like getDefaultCoursePeriod, no session id is read, so this request needs no stored
        // login state.
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the encrypted string is sent.
        Call<JsonObject> call = mRequest.getDefaultCourse(encryptStr);
        call.enqueue(new JsonCallback() {
            OnCommonCallback<DefaultCourseNoPeriod> callback;

            {
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                Gson gson = new Gson();
                // Mapped onto DefaultCourseNoPeriod, unlike getDefaultCoursePeriod, which uses
                // DefaultCourseBean.
                DefaultCourseNoPeriod defaultCourseNoPeriod = gson.fromJson(result, DefaultCourseNoPeriod.class);
                callback.onSuccess(defaultCourseNoPeriod);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }

    /**
     * 获取用户卡信息
     */
    public void getUserCardInfo(final HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Card information is fetched with the session id and encrypted parameters.
        Call<JsonObject> call = mRequest.getUserCardInfo(jsession_id, encryptStr);
        call.enqueue(new JsonCallback() {
            OnCommonCallback<UserCardInfo> callback;

            {
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                Gson gson = new Gson();
                // The whole result element is mapped onto UserCardInfo.
                UserCardInfo userCardInfo = gson.fromJson(result, UserCardInfo.class);
                callback.onSuccess(userCardInfo);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }

    /**
     * 删除消息
     */
    public void deleteMessage(final HashMap<String, String> params) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption de = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String encryptStr = null;
        try {
            encryptStr = de.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Which messages are deleted is carried only inside the encrypted parameter map.
        Call<JsonObject> call = mRequest.deleteMessage(jsession_id, encryptStr);
        call.enqueue(new JsonCallback() {
            OnCommonCallback<Object> callback;

            {
                callback = getCallback(OnCommonCallback.class);
            }

            @Override
            protected void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                // The raw JsonElement is forwarded, so any confirmation data must be read by the
                // listener.
                callback.onSuccess(result);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }


    /**
     * Listener contract shared by every request method; each JsonCallback hook forwards to the
     * method of the same name here, and T is the type that request's onSuccess delivers.
     */
    public interface OnCommonCallback<T> {
        /**
         * T ranges over a Gson-mapped bean, a hand-built StuInfoBean, a raw JsonElement or JSON
         * text, depending on which request method fired.
         */
        void onSuccess(T result);

        /**
         * Gets the code and message from JsonCallback's onError; getTeacherComment also calls it
         * with an empty code when Gson parsing fails.
         */
        void onError(String code, String msg);

        /**
         * Declared with Call<AnalyticalBaseBean>, so every request method casts its
         * Call<JsonObject> to the raw Call type before calling this.
         */
        void onNetFailure(Call<AnalyticalBaseBean> call, Throwable t);

        /**
         * Forwarded from JsonCallback's onReLogin with no arguments.
         */
        void onReLogin();
    }

}
