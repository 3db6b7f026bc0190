/*
 * Wraps the credit-mall server calls. Each public method encrypts the caller's parameter map with
 * DefaultEncryption into one string and sends it through a Retrofit service that the constructor
 * builds once. The result goes to the listener that getCallback(OnCommonCallBack.class) from
 * BaseModel returns. That lookup runs in a field initializer of each anonymous JsonCallback, so it
 * happens when the method is called, before the request is enqueued, and not when the response
 * comes back. Most handlers turn the payload into a bean with Gson before passing it on, while
 * immediateExchangeGoods passes the raw JsonElement. The methods that take a session id read it
 * from CaiboSetting under "jsession_id".
 */
package com.sylevo.student.mobileapi.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.student.mall.bean.CreditMallDetailBean;
import com.sylevo.student.mall.bean.PointDetailBean;
import com.sylevo.student.mobileapi.api.CreditMallWeeklyService;
import com.sylevo.student.mobileapi.beans.CreditWeeklyChartBean;
import com.sylevo.student.mobileapi.beans.ExchangeRecordBean;
import com.sylevo.student.mobileapi.beans.GoodsInfoBean;
import com.sylevo.student.mobileapi.beans.PointCommodityListBean;
import com.sylevo.student.mobileapi.beans.WeeklyChartBannerBean;
import com.sylevo.student.mobileapi.core.JsonCallback;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.util.CaiboSetting;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 柚子商城model层相关操作
 */

public class CreditWeeklyMallModel extends BaseModel {

    /**
     * Service proxy shared by every request method. It is assigned only in the constructor, so all
     * calls on one model go through the same instance.
     */
    private CreditMallWeeklyService mRequest;

    public CreditWeeklyMallModel() {
        mRequest = null;
        // MoblieAdapterHelper builds the Retrofit implementation of CreditMallWeeklyService. Every
        // getX method below calls one of its endpoints and then enqueues the returned Call
        // asynchronously.
        mRequest = MoblieAdapterHelper.createService(CreditMallWeeklyService.class);
    }

    /**
     * @param map banner图片请求参数
     */
    public void getBannerList(HashMap<String, String> map) {
        // If Encrypt throws, the stack trace is printed and encrypStr stays null. The request
        // below is still enqueued, with that null as its only argument.
        DefaultEncryption mDefaultEncryption = new DefaultEncryption("YOUR_PARAM_SECRET_KEY");
        String encrypStr = null;
        try {
            encrypStr = mDefaultEncryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The banner endpoint takes only the encrypted parameters and no session id, unlike the
        // goods, record and exchange calls further down.
        mRequest.getExchangeBanner(encrypStr).enqueue(new JsonCallback() {

            // This is evaluated when the anonymous JsonCallback is constructed. Whatever listener
            // BaseModel holds at the moment getBannerList is called is the one that receives this
            // response.
            OnCommonCallBack callback = getCallback(OnCommonCallBack.class);

            @Override
            protected void onError(String errCode, String errMessage) {
                // Server-reported errors are forwarded with their code and message unchanged.
                // Which responses count as errors is decided inside JsonCallback.
                callback.onError(errCode, errMessage);
            }

            @Override
            protected void onSuccess(JsonElement je) {
                // A parse failure is printed and reported to the listener through onError.
                try {
                    WeeklyChartBannerBean mBannerBean = new Gson().fromJson(je,
                            WeeklyChartBannerBean.class);
                    callback.onSuccess(mBannerBean);
                } catch (Exception e) {

                    e.printStackTrace();
                    // A local Gson failure is reported with an empty errCode and the exception
                    // message as the text. A listener can tell it apart from a code sent by the
                    // server by that empty code.
                    callback.onError("", e.getMessage());
                }

            }

            @Override
            protected void onNetFailure(Call<JsonObject> requestCall, Throwable t) {
                // Transport failures pass through the original Call and Throwable, so the listener
                // can see which request failed and why.
                callback.onNetFailure(requestCall, t);
            }

            @Override
            protected void onReLogin() {
                // JsonCallback decides when a response means the session must be renewed; the
                // model only relays that signal.
                callback.onReLogin();
            }
        });

    }

    /**
     * Follows the same encrypt, enqueue and parse path as getBannerList but calls
     * getExchangeBanner2. The payload is still parsed into WeeklyChartBannerBean, so both
     * endpoints must return that shape for onSuccess to be reached.
     */
    public void getBannerList2(HashMap<String, String> map) {
        DefaultEncryption mDefaultEncryption = new DefaultEncryption("YOUR_PARAM_SECRET_KEY");
        String encrypStr = null;
        try {
            encrypStr = mDefaultEncryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getExchangeBanner2(encrypStr).enqueue(new JsonCallback() {

            OnCommonCallBack callback = getCallback(OnCommonCallBack.class);

            @Override
            protected void onError(String errCode, String errMessage) {
                callback.onError(errCode, errMessage);
            }

            @Override
            protected void onSuccess(JsonElement je) {
                try {
                    WeeklyChartBannerBean mBannerBean = new Gson().fromJson(je, WeeklyChartBannerBean.class);
                    callback.onSuccess(mBannerBean);
                } catch (Exception e) {

                    e.printStackTrace();
                    callback.onError("", e.getMessage());
                }
            }

            @Override
            protected void onNetFailure(Call<JsonObject> requestCall, Throwable t) {
                callback.onNetFailure(requestCall, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }

    /**
     * @param map 本周的排名
     */
    public void geCreditWeekRank(HashMap<String, String> map) {
        // On an encryption failure the weekly rank request goes out with null parameters, the same
        // as in the banner methods.
        DefaultEncryption mDefaultEncryption = new DefaultEncryption("YOUR_PARAM_SECRET_KEY");
        String encrypStr = null;
        try {
            encrypStr = mDefaultEncryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The weekly chart response is turned into CreditWeeklyChartBean. A parse exception is
        // caught and reported through onError with an empty code.
        mRequest.getWeeklyChartList(encrypStr).enqueue(new JsonCallback() {
            OnCommonCallBack callback = getCallback(OnCommonCallBack.class);

            @Override
            protected void onError(String errCode, String errMessage) {
                callback.onError(errCode, errMessage);
            }

            @Override
            protected void onSuccess(JsonElement je) {
                try {
                    CreditWeeklyChartBean mCreditWeeklyChartBean = new Gson().fromJson(je,
                            CreditWeeklyChartBean.class);
                    callback.onSuccess(mCreditWeeklyChartBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("", e.getMessage());
                }

            }

            @Override
            protected void onNetFailure(Call<JsonObject> requestCall, Throwable t) {
                callback.onNetFailure(requestCall, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }

    /**
     * @param map 获取柚子商品列表
     */
    public void getCreditMall(HashMap<String, String> map) {
        // An empty string is the default when no session id is stored, and it is sent as is. The
        // server response to that is what reaches the listener.
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption mDefaultEncryption = new DefaultEncryption("YOUR_PARAM_SECRET_KEY");
        String encrypStr = null;
        try {
            encrypStr = mDefaultEncryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The map is encrypted a second time and the result overwrites encrypStr. If only this
            // second call throws, encrypStr keeps the value from the first call.
            encrypStr = mDefaultEncryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A Gson failure in onSuccess is printed and reported to the listener through onError.
        mRequest.getPointsCommodity(jsessionId, encrypStr).enqueue(new JsonCallback() {
            OnCommonCallBack callback = getCallback(OnCommonCallBack.class);

            @Override
            protected void onSuccess(JsonElement je) {
                try {
                    // PointCommodityListBean holds the commodity list parsed from the response,
                    // which is handed straight to the listener.
                    PointCommodityListBean pointCommodityListBen = new Gson().fromJson(je, PointCommodityListBean.class);
                    callback.onSuccess(pointCommodityListBen);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("", e.getMessage());
                }
            }

            @Override
            protected void onError(String errCode, String errMessage) {
                callback.onError(errCode, errMessage);
            }


            @Override
            protected void onNetFailure(Call<JsonObject> requestCall, Throwable t) {
                callback.onNetFailure(requestCall, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }

    /**
     * @param map 获取商品详情信息
     */
    public void getGoodsInfo(HashMap<String, String> map) {
        // The goods detail request carries the stored session id alongside the encrypted map, like
        // the other commodity calls.
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption mDefaultEncryption = new DefaultEncryption("YOUR_PARAM_SECRET_KEY");
        String encrypStr = null;
        try {
            encrypStr = mDefaultEncryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getGoodsInfo(jsessionId, encrypStr).enqueue(new JsonCallback() {
            OnCommonCallBack callback = getCallback(OnCommonCallBack.class);

            @Override
            protected void onError(String errCode, String errMessage) {
                callback.onError(errCode, errMessage);

            }

            @Override
            protected void onSuccess(JsonElement je) {
                try {
                    // The response is parsed into GoodsInfoBean. A failure here reaches the
                    // listener as onError("", message), not as an exception.
                    GoodsInfoBean goodsInfoBen = new Gson().fromJson(je, GoodsInfoBean.class);
                    callback.onSuccess(goodsInfoBen);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("", e.getMessage());
                }

            }

            @Override
            protected void onNetFailure(Call<JsonObject> requestCall, Throwable t) {
                callback.onNetFailure(requestCall, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });

    }

    /**
     * @param map 获取兑换记录
     */
    public void getExchangeRecord(HashMap<String, String> map) {
        // The exchange record request reads the session id fresh on every call, so a session id
        // stored between calls is picked up by the next one.
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption mDefaultEncryption = new DefaultEncryption("YOUR_PARAM_SECRET_KEY");
        String encrypStr = null;
        try {
            encrypStr = mDefaultEncryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getExchangeRecord(jsessionId, encrypStr).enqueue(new JsonCallback() {
            OnCommonCallBack callback = getCallback(OnCommonCallBack.class);

            @Override
            protected void onError(String errCode, String errMessage) {
                callback.onError(errCode, errMessage);
            }

            @Override
            protected void onSuccess(JsonElement je) {
                try {
                    // ExchangeRecordBean is built from the payload, and a parse failure is caught
                    // and reported to the listener.
                    ExchangeRecordBean exchangeRecordBean = new Gson().fromJson(je, ExchangeRecordBean.class);
                    callback.onSuccess(exchangeRecordBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("", e.getMessage());
                }

            }

            @Override
            protected void onNetFailure(Call<JsonObject> requestCall, Throwable t) {
                callback.onNetFailure(requestCall, t);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();

            }
        });

    }

    /**
     * @param map 立即兑换商品
     */
    public void immediateExchangeGoods(HashMap<String, String> map) {
        // The exchange request uses the same session id and encrypted map as the other mall calls.
        // Only its success path differs.
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption mDefaultEncryption = new DefaultEncryption("YOUR_PARAM_SECRET_KEY");
        String encrypStr = null;
        try {
            encrypStr = mDefaultEncryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.immediateExchange(jsessionId, encrypStr).enqueue(new JsonCallback() {
            OnCommonCallBack callback = getCallback(OnCommonCallBack.class);

            @Override
            protected void onError(String errCode, String errMessage) {

                callback.onError(errCode, errMessage);
            }

            @Override
            protected void onSuccess(JsonElement je) {

                // The raw JsonElement is passed without parsing, so the listener receives a Gson
                // tree here and has to read the result fields itself.
                callback.onSuccess(je);

            }

            @Override
            protected void onNetFailure(Call<JsonObject> requestCall, Throwable t) {
                callback.onNetFailure(requestCall,t);

            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });

    }

    /**
     * @param map 获取学生柚子获得记录
     */
    public void getStudentPointsRecord(HashMap<String, String> map) {
        // The points record request follows the shared session id and encryption steps. On an
        // encryption failure it still goes out with null parameters.
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption mDefaultEncryption = new DefaultEncryption("YOUR_PARAM_SECRET_KEY");
        String encrypStr = null;
        try {
            encrypStr = mDefaultEncryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRequest.getStudentPointsRecord(jsessionId, encrypStr).enqueue(new JsonCallback() {
            // This listener is looked up the same way as in the other methods; only the field name
            // differs.
            OnCommonCallBack mCallback = getCallback(OnCommonCallBack.class);

            @Override
            protected void onNetFailure(Call<JsonObject> requestCall, Throwable t) {
                mCallback.onNetFailure(requestCall,t);

            }

            @Override
            protected void onReLogin() {
                mCallback.onReLogin();

            }

            @Override
            protected void onError(String errCode, String errMessage) {
                mCallback.onError(errCode, errMessage);
            }

            @Override
            protected void onSuccess(JsonElement je) {
                // This method has no try/catch around the parse. A malformed payload throws out of
                // onSuccess into JsonCallback instead of being printed and passed to onError.
                CreditMallDetailBean pointListBean = new Gson().fromJson(je, CreditMallDetailBean.class);
                mCallback.onSuccess(pointListBean);
            }
        });

    }

    /**
     * @param map 获取学生柚子获得消耗详细接口
     */
    public void getStudentPointsDetail(HashMap<String, String> map) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption mDefaultEncryption = new DefaultEncryption("YOUR_PARAM_SECRET_KEY");
        String encrypStr = null;
        try {
            encrypStr = mDefaultEncryption.Encrypt(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The points detail call reuses the session id and encryption steps of
        // getStudentPointsRecord.
        mRequest.getStudentPointsDetail(jsessionId, encrypStr).enqueue(new JsonCallback() {
            OnCommonCallBack mCallback = getCallback(OnCommonCallBack.class);

            @Override
            protected void onNetFailure(Call<JsonObject> requestCall, Throwable t) {
                mCallback.onNetFailure(requestCall, t);

            }

            @Override
            protected void onReLogin() {
                mCallback.onReLogin();
            }

            @Override
            protected void onError(String errCode, String errMessage) {
                mCallback.onError(errCode, errMessage);
            }

            @Override
            protected void onSuccess(JsonElement je) {
                // As in getStudentPointsRecord, this parse is not wrapped in try/catch, so a Gson
                // exception leaves onSuccess and the listener is not called.
                PointDetailBean pointDetailBean = new Gson().fromJson(je,PointDetailBean.class);
                mCallback.onSuccess(pointDetailBean);

            }
        });
    }

    /**
     * Listener contract for every mall request. getCallback is given the raw class, so the T
     * passed to onSuccess changes with the method called: a banner bean, a chart bean, a commodity
     * list, a JsonElement and so on. A listener shared across requests must check or cast the
     * object it receives.
     */
    public interface OnCommonCallBack<T> {
        void onError(String errCode, String errMessage);

        void onSuccess(T t);

        /**
         * Receives the failed Retrofit Call together with its cause, forwarded from JsonCallback.
         */
        void onNetFailure(Call<JsonObject> requestCall, Throwable t);

        /**
         * Called with no arguments when JsonCallback decides the user must log in again.
         */
        void onReLogin();
    }

}
