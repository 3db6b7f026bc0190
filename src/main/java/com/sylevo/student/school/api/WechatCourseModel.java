/*
 * Wraps the app's course, class, live-room, banner and order endpoints as asynchronous requests
 * that all report through one listener interface. Each public method follows the same path. It
 * reads the session token from CaiboSetting (most endpoints), encrypts the caller's parameter map
 * with DefaultEncryption, builds a Retrofit Call from the shared WechatCourseService, and enqueues
 * it with an anonymous JsonCallback. That JsonCallback passes errors, network failures and
 * re-login signals unchanged to the OnCommonCallback obtained from BaseModel's getCallback. On
 * success it either passes on the raw JsonElement or first converts it with Gson into an
 * endpoint-specific bean. The methods return nothing; results arrive only through that callback.
 */
package com.sylevo.student.school.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.student.HomeFirst.api.WechatClassStateBean;
import com.sylevo.student.mobileapi.beans.AnalyticalBaseBean;
import com.sylevo.student.mobileapi.beans.WechatBannerListBean;
import com.sylevo.student.mobileapi.beans.WechatCourseListBean;
import com.sylevo.student.mobileapi.beans.WechatRecommendListBean;
import com.sylevo.student.mobileapi.core.JsonCallback;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.mobileapi.model.BaseModel;
import com.sylevo.student.mobileapi.orderbeans.ConfirmOrderBean;
import com.sylevo.student.onlive.bean.HistoryChatRoomMessage;
import com.sylevo.student.onlive.bean.OnLiveShareCountBean;
import com.sylevo.student.onlive.bean.OperaCurrentPage;
import com.sylevo.student.onlive.bean.OperaListBean;
import com.sylevo.student.onlive.bean.UserRoleBean;
import com.sylevo.student.school.onlive.beans.OnLiveBuyBean;
import com.sylevo.student.school.onlive.beans.OnLiveListBean;
import com.sylevo.student.school.onlive.beans.OnLiveRoomStateBean;
import com.sylevo.student.school.onlive.beans.OnLiveStateBean;
import com.sylevo.student.school.onlive.beans.OnLiveUrlBean;
import com.sylevo.student.school.onlive.detail.beans.OnLiveDetailBean;
import com.sylevo.student.util.CaiboSetting;

import java.util.HashMap;

import retrofit2.Call;

/**
 * Keeps no per-request state apart from the service proxy. Every public method builds its own
 * encryption object, Call and JsonCallback, so nothing in this class stops several requests from
 * being in flight at once.
 */
public class WechatCourseModel extends BaseModel {

    /**
     * Set once by the constructor and read by every request method to create a fresh Call per
     * request; a Retrofit Call can be enqueued only once, so calls are never reused.
     */
    private WechatCourseService mRequest = null;

    public WechatCourseModel() {
        // The service is bound here rather than per request, so all methods of one model instance
        // share the same service object.
        mRequest = MoblieAdapterHelper.createService(WechatCourseService.class);
    }

    /**
     * 获取开启班级列表
     */
    public void getWechatClassList(HashMap<String, String> params) {

        // The token is read from stored settings under "jsession_id" when this method runs, not
        // when the request is sent. If nothing is stored, the empty default is still sent, and the
        // server and JsonCallback decide how that reply is reported.
        String token = CaiboSetting.getStringAttr("jsession_id", "");

        // The whole parameter map becomes one encrypted string, the only value sent besides the
        // token. A new DefaultEncryption is made per call with the same fixed key literal used by
        // every method in this class.
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            // When Encrypt throws, only the stack trace is printed and strJsonData stays null.
            // Execution goes on, so the Call below is still built and enqueued with that null
            // payload.
            e.printStackTrace();
        }
        // enqueue is asynchronous: this method returns at once, and the outcome arrives later on
        // one of the four JsonCallback methods below.
        Call<JsonObject> call = mRequest.getWechatClassList(token, strJsonData);
        call.enqueue(new JsonCallback() {
            // Initialized when this anonymous JsonCallback is constructed, inside
            // getWechatClassList and before enqueue, so it holds whatever getCallback returned at
            // that moment. The type is the raw OnCommonCallback, so onSuccess accepts any Object
            // and the bean types below are not checked against T.
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                // The code and message pass through untouched; this class adds no mapping or
                // default text of its own.
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // Gson maps the success element onto WechatCourseListBean by field name, and a
                // fresh Gson is built for each response. A JSON null element gives a null bean,
                // which is still passed to onSuccess.
                WechatCourseListBean wechatCourseBean = new Gson().fromJson(jsonObject, WechatCourseListBean.class);
                callback.onSuccess(wechatCourseBean);
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                // The raw (Call) cast lets a Call<JsonObject> go where the interface declares
                // Call<AnalyticalBaseBean>. Because generics are erased, this compiles with only
                // an unchecked warning, and the receiver actually gets the JsonObject call.
                callback.onNetFailure((Call) call, t);
            }

            @Override
            protected void onReLogin() {
                // Passed on with no arguments; this class neither clears the stored token nor
                // retries, so the receiver handles all re-login behaviour.
                callback.onReLogin();
            }
        });
    }


    /**
     * 分享成功
     */
    public void shareSuccess(HashMap<String, String> params) {

        // Same token-then-encrypt sequence as getWechatClassList. Encryption failure again leaves
        // a null payload that is still sent.
        String token = CaiboSetting.getStringAttr("jsession_id", "");

        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.shareSuccess(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // No conversion here: the receiver's onSuccess gets the JsonElement itself, which
                // may be an object, array, primitive or JsonNull depending on what JsonCallback
                // extracted.
                callback.onSuccess(jsonObject);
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
     * 获取进入班级信息
     */
    public void getWechatClassState(HashMap<String, String> params) {

        // getWechatClassState reads no token from CaiboSetting; only the encrypted parameters
        // reach the service call below.
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getWechatClassState on the service takes a single argument, so this request differs from
        // the token-carrying ones only in what the service sends.
        Call<JsonObject> call = mRequest.getWechatClassState(strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // WechatClassStateBean is imported from the HomeFirst api package, yet it reaches
                // the receiver through the same untyped onSuccess as every other result here.
                WechatClassStateBean wechatClassStateBean = new Gson().fromJson(jsonObject, WechatClassStateBean.class);
                callback.onSuccess(wechatClassStateBean);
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
     * 获取班级详情
     */
    public void getWechatClassDetail(HashMap<String, String> params) {

        // Class detail uses the session token like the list call. The service method it uses is
        // named getWechatDetail rather than matching this method's name.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.getWechatDetail(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // Fields missing from the JSON are not set by Gson, so they keep whatever values
                // the bean's construction leaves.
                WxClassDetailBean wxClassDetailBean = new Gson().fromJson(jsonObject, WxClassDetailBean.class);
                callback.onSuccess(wxClassDetailBean);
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
     * 获取房间详情
     */
    public void getRoomDetail(HashMap<String, String> params) {

        // Room detail follows the token-carrying pattern; the service method is getRoomtDetail,
        // spelled as it stands in WechatCourseService.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.getRoomtDetail(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // The room reply is parsed into RoomDetailBean before delivery. A JSON shape Gson
                // cannot map throws out of this onSuccess rather than reaching onError.
                RoomDetailBean roomDetailBean = new Gson().fromJson(jsonObject, RoomDetailBean.class);
                callback.onSuccess(roomDetailBean);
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
     * 设置角色
     */
    public void setMemberRole(HashMap<String, String> params) {

        // Role changes are sent with the session token. Whatever parameters the server needs to
        // identify the member and the role must already be in params, since nothing is added here.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.setMemberRole(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // Like shareSuccess, the reply is not parsed. The receiver must tell a role-change
                // acknowledgement apart from other results by inspecting the JsonElement itself.
                callback.onSuccess(jsonObject);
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
     * 获取轮播图数据
     */
    public void getWechartBanners(HashMap<String, String> params) {

        // Banner data is fetched without the session token, so this request goes out the same way
        // whether or not a token is stored.
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.getWechartBanners(strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // The banner reply becomes a WechatBannerListBean; an empty or null list inside it
                // is passed on as parsed, with no filtering here.
                WechatBannerListBean wechatBannerListBean = new Gson().fromJson(jsonObject, WechatBannerListBean.class);
                callback.onSuccess(wechatBannerListBean);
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
     * 获取首页推荐
     */
    public void getWechartRecommendList(HashMap<String, String> params) {

        // Recommendation requests carry the token, and this is the only method in the class whose
        // success handler catches exceptions.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.getWechartRecommendList(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // Parsing and delivery share one try. If Gson throws on the payload, or the
                // caller's onSuccess throws, the trace is printed and the callback's onError runs.
                // In the other methods of this class, such exceptions propagate out of onSuccess.
                try {
                    WechatRecommendListBean wechatRecommendBean = new Gson().fromJson(jsonObject, WechatRecommendListBean.class);
                    callback.onSuccess(wechatRecommendBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error reported here has an empty code and the exception's message, which
                    // is null for exceptions created without one. The receiver therefore gets no
                    // server code for this local failure.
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
     * 获取已购列表
     */
    public void getHaveBuyList(HashMap<String, String> params) {

        // The purchased-list request carries the token and reaches the service's getHaveBuyList.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.getHaveBuyList(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // The purchased list is parsed with the same bean type as getWechartRecommendList,
                // so receivers of both get a WechatRecommendListBean. Unlike that method, a parse
                // failure here is not caught.
                WechatRecommendListBean wechatRecommendBean = new Gson().fromJson(jsonObject, WechatRecommendListBean.class);
                callback.onSuccess(wechatRecommendBean);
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
     * 获取购买订单
     */
    public void getWechartH5Pay(HashMap<String, String> params) {

        // Order creation for payment carries the token. The resulting ConfirmOrderBean comes from
        // the orderbeans package, not the school beans used elsewhere.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.getWechartH5Pay(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // Whatever order fields the server returns are mapped onto ConfirmOrderBean; this
                // class does not check that any of them are present before calling onSuccess.
                ConfirmOrderBean confirmOrderBean = new Gson().fromJson(jsonObject, ConfirmOrderBean.class);
                callback.onSuccess(confirmOrderBean);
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
     * 获取开启在线列表
     */
    public void getLiveSeriesList(HashMap<String, String> params) {

        // Live series listing carries the token and reports an OnLiveListBean, the same result
        // type getLiveMySeriesList delivers.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.getLiveSeriesList(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // The list is delivered as parsed, including empty lists; paging values, if any,
                // travel inside params and the bean rather than in this class.
                OnLiveListBean liveListBean = new Gson().fromJson(jsonObject, OnLiveListBean.class);
                callback.onSuccess(liveListBean);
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
     * 获取在线课程详情
     */
    public void getLiveSeriesDetail(HashMap<String, String> params) {

        // Live course detail carries the token; the reply is parsed into OnLiveDetailBean from the
        // onlive detail beans package.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.getLiveSeriesDetail(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // A reply that is not a JSON object, such as a bare string, makes Gson throw here
                // before onSuccess is reached.
                OnLiveDetailBean onLiveDetailBean = new Gson().fromJson(jsonObject, OnLiveDetailBean.class);
                callback.onSuccess(onLiveDetailBean);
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
     * 开启在线-我的已购列表
     */
    public void getLiveMySeriesList(HashMap<String, String> params) {

        // The caller's own purchased live series. The request goes to the service method
        // getLiveMySeriesDetail, while the reply is treated as a list.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The service method name says Detail, but the result is parsed as OnLiveListBean, so
        // receivers get the same shape as from getLiveSeriesList.
        Call<JsonObject> call = mRequest.getLiveMySeriesDetail(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // The same OnLiveListBean type as getLiveSeriesList, so one receiver cannot tell
                // the two replies apart by type alone.
                OnLiveListBean liveListBean = new Gson().fromJson(jsonObject, OnLiveListBean.class);
                callback.onSuccess(liveListBean);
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
     * 购买在线课程
     */
    public void buyLiveCourse(HashMap<String, String> params) {

        // Purchase requests carry the token. The reply can be either an object or an empty string,
        // which is handled below.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.buyLiveCourse(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // A primitive whose text is empty cannot be parsed into OnLiveBuyBean, since Gson
                // rejects a string where an object is expected. For a reply of "" the receiver
                // gets a default bean instead. A numeric primitive such as 5 has non-empty text
                // and goes to Gson.
                if (jsonObject.isJsonPrimitive() && TextUtils.isEmpty(jsonObject.getAsString())) {
                    // A freshly constructed bean carries only the values its own construction
                    // sets, so receivers must handle those defaults as a successful purchase
                    // result.
                    OnLiveBuyBean buyBean = new OnLiveBuyBean();
                    callback.onSuccess(buyBean);
                } else {
                    // Objects are parsed normally. A non-empty string primitive such as "ok" also
                    // reaches this branch, and Gson throws on it out of onSuccess.
                    OnLiveBuyBean buyBean = new Gson().fromJson(jsonObject, OnLiveBuyBean.class);
                    callback.onSuccess(buyBean);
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
     * 获取直播状态
     */
    public void getLiveStatusByUse(HashMap<String, String> params) {

        // Live status lookup carries the token; the reply becomes an OnLiveStateBean.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.getLiveStatusByUse(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // The bean is delivered as parsed; reading the actual status value from it is left
                // to the receiver.
                OnLiveStateBean bean = new Gson().fromJson(jsonObject, OnLiveStateBean.class);
                callback.onSuccess(bean);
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
     * 获取是否进入在线房间信息
     */
    public void getIntoLiveByUser(HashMap<String, String> params) {

        CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the encrypted parameters are passed to getIntoLiveByUser on the service; no token
        // argument goes with this request.
        Call<JsonObject> call = mRequest.getIntoLiveByUser(strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // Room-entry information is parsed into OnLiveRoomStateBean, which is a separate
                // type from the OnLiveStateBean returned by getLiveStatusByUse.
                OnLiveRoomStateBean bean = new Gson().fromJson(jsonObject, OnLiveRoomStateBean.class);
                callback.onSuccess(bean);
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
     * 记录信息
     */
    public void saveLiveCount(HashMap<String, String> params) {

        // Record-keeping request with the token; like shareSuccess and setMemberRole, its success
        // reply is not converted.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.saveLiveCount(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // The raw JsonElement goes to onSuccess, so a receiver shared with parsed
                // endpoints must check the runtime type before casting.
                callback.onSuccess(jsonObject);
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
     * 获取视频地址
     */
    public void getLiveVideoUrl(HashMap<String, String> params) {

        // Video address lookup carries the token; the reply is parsed into OnLiveUrlBean.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.getLiveVideoUrl(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // Any address in the bean is passed on exactly as the server sent it; no checking
                // or rewriting happens here.
                OnLiveUrlBean bean = new Gson().fromJson(jsonObject, OnLiveUrlBean.class);
                callback.onSuccess(bean);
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
     * 获取权限
     */
    public void getUserRole(HashMap<String, String> params) {

        // Permission lookup carries the token and yields UserRoleBean, which is distinct from the
        // role-setting call, whose reply stays raw.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.getUserRole(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // Role data is delivered as parsed; receivers decide what the role values permit.
                UserRoleBean bean = new Gson().fromJson(jsonObject, UserRoleBean.class);
                callback.onSuccess(bean);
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
     * 获取排名
     */
    public void getImgSortByStudent(HashMap<String, String> params) {

        // Ranking request with the token; the reply is parsed into OperaCurrentPage from the
        // onlive bean package.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.getImgSortByStudent(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // The reply type is OperaCurrentPage as named, and Gson fills only the fields
                // present in the JSON.
                OperaCurrentPage bean = new Gson().fromJson(jsonObject, OperaCurrentPage.class);
                callback.onSuccess(bean);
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
     * 获取课件列表
     */
    public void getLiveMaterialList(HashMap<String, String> params) {

        // Courseware listing carries the token and yields an OperaListBean.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.getLiveMaterialList(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // An empty courseware list arrives as a bean with an empty or null list field,
                // depending on the JSON; no default is filled in here.
                OperaListBean bean = new Gson().fromJson(jsonObject, OperaListBean.class);
                callback.onSuccess(bean);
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
     * 获取分享次数
     */
    public void getLiveDetailShareCount(HashMap<String, String> params) {

        // Share-count lookup carries the token. It reads counts, while shareSuccess reports a
        // share.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.getLiveDetailShareCount(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // Counts are delivered inside OnLiveShareCountBean as parsed, with no arithmetic
                // done on them in this class.
                OnLiveShareCountBean bean = new Gson().fromJson(jsonObject, OnLiveShareCountBean.class);
                callback.onSuccess(bean);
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
     * 获取聊天室历史记录
     */
    public void getChatRoomHistoryMessage(HashMap<String, String> params) {

        // Chat room history request with the token; the reply is parsed into
        // HistoryChatRoomMessage.
        String token = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String strJsonData = null;
        try {
            strJsonData = encryption.Encrypt(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = mRequest.getChatRoomHistoryMessage(token, strJsonData);
        call.enqueue(new JsonCallback() {
            OnCommonCallback callback = getCallback(OnCommonCallback.class);

            @Override
            protected void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            protected void onSuccess(JsonElement jsonObject) {
                // The variable detailCount holds the whole HistoryChatRoomMessage reply, not a
                // count, and that object is what onSuccess receives.
                HistoryChatRoomMessage detailCount = new Gson().fromJson(jsonObject, HistoryChatRoomMessage.class);
                callback.onSuccess(detailCount);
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
     * The single listener type through which every request in this class reports, with each
     * JsonCallback outcome going to the matching method. T is never bound here:
     * getCallback(OnCommonCallback.class) yields a raw type, so onSuccess receives plain Objects,
     * namely a bean, a JsonElement, or null.
     */
    public interface OnCommonCallback<T> {
        /**
         * Receives JsonCallback's code and message, or an empty code and an exception message when
         * parsing or delivery fails in getWechartRecommendList.
         */
        void onError(String code, String message);

        /**
         * Gets a parsed bean from most endpoints, the raw JsonElement from shareSuccess,
         * setMemberRole and saveLiveCount, and a default OnLiveBuyBean for an empty buyLiveCourse
         * reply.
         */
        void onSuccess(T object);

        /**
         * Declared with Call<AnalyticalBaseBean>, but every caller here passes a Call<JsonObject>
         * through a raw cast, so implementations must not rely on the declared type argument.
         */
        void onNetFailure(Call<AnalyticalBaseBean> call, Throwable t);

        /**
         * Carries no payload; which request triggered it is known only through the callback
         * instance the request captured.
         */
        void onReLogin();
    }
}
