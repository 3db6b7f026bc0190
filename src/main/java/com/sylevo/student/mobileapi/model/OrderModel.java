/*
 * Sends order, purchase, payment, evaluation and sharing requests through a Retrofit OrderService
 * proxy and reports every outcome to one listener type, OnOrderCallback, obtained from
 * getCallback. Each request method encrypts its parameter map with DefaultEncryption, reads the
 * stored jsession_id with an empty-string default, and enqueues the call. JsonCallback then picks
 * one of four hooks, each forwarding to the listener method of the same name. Depending on the
 * request, the success payload is either parsed with Gson into a bean or passed on as the raw
 * JsonElement, so the listener has to know which form each request yields. All calls are
 * asynchronous and share the service proxy built in the constructor.
 */
package com.sylevo.student.mobileapi.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.student.mobileapi.api.OrderService;
import com.sylevo.student.mobileapi.beans.CardBuyCourseBean;
import com.sylevo.student.mobileapi.beans.OrderRedPacketBeans;
import com.sylevo.student.mobileapi.beans.OrderWithoutPayBean;
import com.sylevo.student.mobileapi.core.JsonCallback;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.mobileapi.orderbeans.BuyCoursePreBean;
import com.sylevo.student.mobileapi.orderbeans.ConfirmOrderBean;
import com.sylevo.student.mobileapi.orderbeans.GenerateOrderBean;
import com.sylevo.student.mobileapi.orderbeans.OrderInforBean;
import com.sylevo.student.mobileapi.orderbeans.OrderListBean;
import com.sylevo.student.util.CaiboSetting;

import java.util.HashMap;

import retrofit2.Call;

public class OrderModel extends BaseModel {
    /**
     * Created once per OrderModel and used by every request method without a null check.
     */
    private OrderService mRequest = null;
    public OrderModel() {
        mRequest = MoblieAdapterHelper.createService(OrderService.class);
    }
    /**
     * On success, the payload is parsed into OrderInforBean before it reaches the listener.
     */
    public void getOrderDetailInfo(HashMap<String,String> inputParameter) {
        // An empty string is sent when no session is stored, and the request still goes out.
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            // If Encrypt throws, the trace is printed, data stays null, and the call below is
            // still enqueued with null data.
            data = defaultEncryption.Encrypt(inputParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getOrder(jsessionId,data).enqueue(new JsonCallback() {
            // This instance field is initialised when the anonymous JsonCallback is constructed,
            // i.e. at enqueue time. The listener used for the reply is the one registered at that
            // moment.
            private OnOrderCallback callback = getCallback(OnOrderCallback.class);
            @Override
            protected void onError(String code, String message) {
                callback.onError(code,message);
            }
            @Override
            protected void onSuccess(JsonElement data) {
                // A JSON shape that does not fit OrderInforBean throws out of this hook, and that
                // exception is not caught here.
                OrderInforBean orderInforBean = new Gson().fromJson(data,OrderInforBean.class);
                callback.onSuccess(orderInforBean);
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
     * Same request pattern. On success, the payload becomes a BuyCoursePreBean.
     */
    public void buyCoursePre(HashMap<String,String> inputParameter) {
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.buyCoursePre(jsessionId,data).enqueue(new JsonCallback() {
            private OnOrderCallback callback = getCallback(OnOrderCallback.class);
            @Override
            protected void onError(String code, String message) {
                callback.onError(code,message);
            }
            @Override
            protected void onSuccess(JsonElement data) {
                // Parsed with a fresh Gson instance, as in every other parsing hook of this class.
                BuyCoursePreBean buyCoursePre = new Gson().fromJson(data,BuyCoursePreBean.class);
                callback.onSuccess(buyCoursePre);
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
     * Every method stores this listener as a raw type, so T is not checked. onSuccess can receive
     * OrderInforBean, BuyCoursePreBean, CardBuyCourseBean, GenerateOrderBean, ConfirmOrderBean,
     * OrderListBean, OrderRedPacketBeans, OrderWithoutPayBean or a plain JsonElement. A listener
     * shared by several requests must tell these apart by runtime type.
     */
    public interface OnOrderCallback<T>{
        void onError(String code,String message);
        void onSuccess(T t);
        void onNetFailure(Call<JsonObject> call, Throwable t);
        void onReLogin();
    }

    /**
     * Sends the card purchase and parses the reply into CardBuyCourseBean.
     */
    public void buyCourseByCard(HashMap<String,String> inputParames){
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParames);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.buyCourseByCard(jsessionId,data).enqueue(new JsonCallback() {
            private OnOrderCallback callback = getCallback(OnOrderCallback.class);
            @Override
            protected void onError(String code, String message) {
                callback.onError(code,message);
            }
            @Override
            protected void onSuccess(JsonElement data) {
                // If parsing fails here, the listener gets neither onSuccess nor onError from this
                // hook.
                CardBuyCourseBean cardBuyCourseBean = new Gson().fromJson(data,CardBuyCourseBean.class);
                callback.onSuccess(cardBuyCourseBean);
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
     * Parses the reply into GenerateOrderBean.
     */
    public void generateOrder(HashMap<String,String> inputParames){
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParames);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.generateOrder(jsessionId,data).enqueue(new JsonCallback() {
            private OnOrderCallback callback = getCallback(OnOrderCallback.class);
            @Override
            protected void onError(String code, String message) {
                callback.onError(code,message);
            }
            @Override
            protected void onSuccess(JsonElement data) {
                GenerateOrderBean generateOrderBean = new Gson().fromJson(data,GenerateOrderBean.class);
                callback.onSuccess(generateOrderBean);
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
     * Calls the confirmAnOrder endpoint and parses the reply into ConfirmOrderBean.
     */
    public void confirmOrder(HashMap<String,String> inputParames) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id","");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParames);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is the same service method that confirmOrderWithBalance calls, with the same two
        // arguments.
        mRequest.confirmAnOrder(jsession_id,data).enqueue(new JsonCallback() {
            private OnOrderCallback callback = getCallback(OnOrderCallback.class);
            @Override
            protected void onError(String code, String message) {
                callback.onError(code,message);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                ConfirmOrderBean confirmOrderBean = new Gson().fromJson(data,ConfirmOrderBean.class);
                callback.onSuccess(confirmOrderBean);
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
     * Hits the same confirmAnOrder endpoint as confirmOrder with the same kind of input. The only
     * difference is the success hook, which passes the unparsed JsonElement to the listener
     * instead of a ConfirmOrderBean.
     */
    public void confirmOrderWithBalance(HashMap<String,String> inputParames) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id","");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParames);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.confirmAnOrder(jsession_id,data).enqueue(new JsonCallback() {
            private OnOrderCallback callback = getCallback(OnOrderCallback.class);
            @Override
            protected void onError(String code, String message) {
                callback.onError(code,message);
            }
            @Override
            protected void onSuccess(JsonElement data) {
                // The raw JsonElement is forwarded, so any field reading is left to the listener.
                callback.onSuccess(data);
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
     * Fetches the order list and parses the reply into OrderListBean.
     */
    public void getMyOrderList(HashMap<String,String> inputParames) {
        String jsession_id = CaiboSetting.getStringAttr("jsession_id","");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParames);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getOrderList(jsession_id,data).enqueue(new JsonCallback() {
            private OnOrderCallback callback = getCallback(OnOrderCallback.class);
            @Override
            protected void onError(String code, String message) {
                callback.onError(code,message);
            }
            @Override
            protected void onSuccess(JsonElement data) {
                // A reply whose shape does not match OrderListBean throws here, uncaught by this
                // method.
                OrderListBean orderListBean = new Gson().fromJson(data,OrderListBean.class);
                callback.onSuccess(orderListBean);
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
     * Cancels an order. The success payload is not parsed.
     */
    public void cancelOrder(HashMap<String,String> inputParames){
        String jsession_id =CaiboSetting.getStringAttr("jsession_id","");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParames);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.cancelOrder(jsession_id,data).enqueue(new JsonCallback() {
            private OnOrderCallback callback = getCallback(OnOrderCallback.class);
            @Override
            protected void onError(String code, String message) {
                callback.onError(code,message);
            }
            @Override
            protected void onSuccess(JsonElement data) {
                // The listener receives the raw JsonElement, the same form used by
                // confirmOrderWithBalance, payWXResult and studentEvaluate.
                callback.onSuccess(data);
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
     * Reports the payment result back to the server. The reply is passed on unparsed.
     */
    public void payWXResult(HashMap<String,String> inputParames){
        String jsession_id = CaiboSetting.getStringAttr("jsession_id","");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParames);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.payWXResult(jsession_id,data).enqueue(new JsonCallback() {
            private OnOrderCallback callback = getCallback(OnOrderCallback.class);
            @Override
            protected void onError(String code, String message) {
                callback.onError(code,message);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // No bean type exists for this reply, so the listener gets the JsonElement as
                // returned by JsonCallback.
                callback.onSuccess(data);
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
     * Submits a student evaluation. The reply reaches the listener as a raw JsonElement.
     */
    public void studentEvaluate(HashMap<String,String> inputParames){
        String jession_id = CaiboSetting.getStringAttr("jsession_id","");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParames);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.studentEvaluate(jession_id,data).enqueue(new JsonCallback() {
            @Override
            protected void onError(String code, String message) {
                // These hooks use callback before its declaration below. That is legal because it
                // is a field of the anonymous class, not a local variable.
                callback.onError(code,message);
            }
            @Override
            protected void onSuccess(JsonElement data) {
                callback.onSuccess(data);
            }
            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable t) {
                callback.onNetFailure(call,t);
            }
            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }

            // Although declared after the hooks, this instance field initializer runs when the
            // anonymous class is constructed, before Retrofit can call any hook, so callback is
            // already set when onError or onSuccess uses it.
            private OnOrderCallback callback = getCallback(OnOrderCallback.class);
        });
    }

    /**
     * Parses the reply into OrderRedPacketBeans, the same bean type shareResult produces.
     */
    public void getOrderRedPacket(HashMap<String,String> inputParames){
        String jsession_id = CaiboSetting.getStringAttr("jsession_id","");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParames);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.getOrderRedPacket(jsession_id,data).enqueue(new JsonCallback() {
            private OnOrderCallback callback = getCallback(OnOrderCallback.class);
            @Override
            protected void onError(String code, String message) {
                callback.onError(code,message);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // An unexpected shape throws from this hook. In shareResult, the same parse is
                // guarded.
                OrderRedPacketBeans orderRedPacketBeans = new Gson().fromJson(data,OrderRedPacketBeans.class);
                callback.onSuccess(orderRedPacketBeans);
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
     * Reports a share and expects the reply in the OrderRedPacketBeans shape.
     */
    public void shareResult(HashMap<String,String> inputParameter){
        String jsession_id = CaiboSetting.getStringAttr("jsession_id","");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.shareResult(jsession_id,data).enqueue(new JsonCallback() {
            private OnOrderCallback callback = getCallback(OnOrderCallback.class);
            @Override
            protected void onError(String code, String message) {
                callback.onError(code,message);
            }
            @Override
            protected void onSuccess(JsonElement data) {
                // Unlike the other methods, a parse failure here is caught and printed. The
                // listener then receives onError for this request.
                OrderRedPacketBeans orderRedPacketBeans;
                try{
                    // Gson throws for JSON that does not fit the bean, which sends control into
                    // the catch below.
                    orderRedPacketBeans = new Gson().fromJson(data,OrderRedPacketBeans.class);
                }catch (Exception e){
                    e.printStackTrace();
                    // The code passed is the empty string and the message is the exception's
                    // toString. A listener therefore sees a local parse failure as onError with
                    // code "".
                    callback.onError("", e.toString());
                    // Without this return, the bean would be unassigned at the onSuccess call
                    // below. The return also ensures the listener gets only onError, not both
                    // callbacks.
                    return;
                }
                callback.onSuccess(orderRedPacketBeans);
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
     * Confirms an order that needs no payment and parses the reply into OrderWithoutPayBean,
     * despite the local variable's name.
     */
    public void confirmWithoutPay(HashMap<String,String> inputParame){
        String jsession_id = CaiboSetting.getStringAttr("jsession_id","");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParame);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.confirmWithoutPay(jsession_id,data).enqueue(new JsonCallback() {
            private OnOrderCallback callback = getCallback(OnOrderCallback.class);
            @Override
            protected void onError(String code, String message) {
                callback.onError(code,message);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                OrderWithoutPayBean orderListBean = new Gson().fromJson(data,OrderWithoutPayBean.class);
                callback.onSuccess(orderListBean);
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
     * Uses the separate confirmLiveOrder endpoint but parses into ConfirmOrderBean, just like
     * confirmOrder. The listener cannot tell the two replies apart by type.
     */
    public void confirmLiveOrder(HashMap<String,String> inputParame){
        String jsession_id = CaiboSetting.getStringAttr("jsession_id","");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String data = null;
        try {
            data = defaultEncryption.Encrypt(inputParame);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequest.confirmLiveOrder(jsession_id,data).enqueue(new JsonCallback() {
            private OnOrderCallback callback = getCallback(OnOrderCallback.class);
            @Override
            protected void onError(String code, String message) {
                callback.onError(code,message);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                // A shape mismatch throws from this hook without being caught, as in confirmOrder.
                ConfirmOrderBean confirmOrderBean = new Gson().fromJson(data,ConfirmOrderBean.class);
                callback.onSuccess(confirmOrderBean);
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
}
