/*
 * Wraps the wallet and VIP card endpoints of WalletService behind seven request methods that all
 * follow one path. Each method reads the stored session id (except getSparingCards), encrypts the
 * caller's parameter map into one string with DefaultEncryption, builds a Retrofit Call and
 * enqueues it. Every method returns at once, and the outcome reaches the caller only through the
 * OnCommonCallBack obtained from BaseModel's getCallback, whose four methods mirror JsonCallback's
 * hooks. On success the JSON result is parsed with Gson into a bean specific to that method, so
 * the caller must know which bean type each request delivers. The only state shared between calls
 * is the service proxy created in the constructor.
 */
package com.sylevo.student.mobileapi.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.student.mobileapi.api.WalletService;
import com.sylevo.student.mobileapi.beans.CardConsumerDetailsBean;
import com.sylevo.student.mobileapi.beans.CardInfoBean;
import com.sylevo.student.mobileapi.beans.MyVipCardBean;
import com.sylevo.student.mobileapi.beans.SparingCardsBean;
import com.sylevo.student.mobileapi.beans.WalletInfoBean;
import com.sylevo.student.mobileapi.core.JsonCallback;
import com.sylevo.student.mobileapi.core.MoblieAdapterHelper;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.mobileapi.orderbeans.ConfirmOrderBean;
import com.sylevo.student.util.CaiboSetting;

import java.util.HashMap;

import retrofit2.Call;

/**
 * The request methods do not depend on each other: each one enqueues its own Call with its own
 * anonymous JsonCallback, so several can be in flight at the same time.
 */
public class WalletModel extends BaseModel{
    /**
     * Retrofit proxy for WalletService, built once and reused by every request method; it is not
     * reassigned after the constructor.
     */
    private WalletService mRequest;

    public WalletModel(){
        // MoblieAdapterHelper.createService supplies the Retrofit implementation of the
        // WalletService interface, so all endpoints share the client setup that helper applies.
        mRequest = MoblieAdapterHelper.createService(WalletService.class);
    }

    /**
     * 获取钱包信息
     * @param bodyparam
     */
    public void getWalletInfo(HashMap<String,String>bodyparam){

        // Read on every call rather than cached, so a session id stored after this model was
        // created is used by the next request.
        String JSESSION_ID=CaiboSetting.getStringAttr("jsession_id","");

        // A new encryptor is built for each request, and the whole parameter map becomes a single
        // encrypted string that the service receives as its parameter argument.
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String param = null;
        try {
            param = defaultEncryption.Encrypt(bodyparam);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Creating the Call sends nothing; the session id and encrypted string are only
        // transmitted once enqueue runs.
        Call<JsonObject> getWallet=mRequest.getWalletInfo(JSESSION_ID,param);
        // enqueue runs the request asynchronously, so getWalletInfo returns before any callback
        // fires and callers get no result from the return value.
        getWallet.enqueue(new JsonCallback() {
            // This field initializer runs when the anonymous JsonCallback is constructed, which is
            // before enqueue, so the OnCommonCallBack fetched here is the one that receives every
            // outcome of this request.
            OnCommonCallBack callback=getCallback(OnCommonCallBack.class);

            @Override
            protected void onError(String resultCode, String resultMessage) {
                // Server-reported errors pass through with their code and message untouched.
                callback.onError(resultCode,resultMessage);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                // A parse failure is caught, printed and passed to the caller through onError.
                try{
                   // Gson maps the JSON result onto WalletInfoBean. A JSON shape that conflicts
                   // with the bean's field types throws and goes to the catch below, while JSON
                   // keys with no matching field are ignored.
                   WalletInfoBean walletInfoBean=new Gson().fromJson(result,WalletInfoBean.class);
                    callback.onSuccess(walletInfoBean);
                }catch (Exception e){
                    e.printStackTrace();
                    callback.onError("", e.getMessage());
                }
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable error) {
                // Transport failures hand back the original Call and Throwable unchanged, and no
                // parsing is attempted.
                callback.onNetFailure(call,error);
            }

            @Override
            protected void onReLogin() {
                // A re-login signal carries no data; the caller decides how to respond.
                callback.onReLogin();
            }
        });
    }
    /**
     * 充值
     * @param bodyparam
     */
    public void immediateRecharge(HashMap<String,String>bodyparam){

        // Follows the same request path as getWalletInfo but targets the immediateRecharge
        // endpoint, and a successful response is parsed into ConfirmOrderBean from the orderbeans
        // package rather than into a wallet bean.
        String JSESSION_ID=CaiboSetting.getStringAttr("jsession_id","");

        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String param = null;
        try {
            param = defaultEncryption.Encrypt(bodyparam);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The session id and encrypted parameters go to WalletService.immediateRecharge.
        Call<JsonObject>immediateRecharge=mRequest.immediateRecharge(JSESSION_ID,param);
        immediateRecharge.enqueue(new JsonCallback() {
            OnCommonCallBack callback=getCallback(OnCommonCallBack.class);

            @Override
            protected void onError(String resultCode, String resultMessage) {
                callback.onError(resultCode,resultMessage);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                try{
                       // Callers of immediateRecharge receive a ConfirmOrderBean in onSuccess and
                       // must cast the result to that type.
                       ConfirmOrderBean confirmOrderBean=new Gson().fromJson(result,ConfirmOrderBean.class);
                       callback.onSuccess(confirmOrderBean);
                }catch (Exception e){
                    e.printStackTrace();
                    callback.onError("", e.getMessage());
                }
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable error) {
                callback.onNetFailure(call,error);
            }

            @Override
            protected void onReLogin() {
                callback.onReLogin();
            }
        });
    }
    /**
     * 获取充值卡
     * @param bodyparam
     */
    public void getSparingCards(HashMap<String,String>bodyparam){

        // Unlike the other requests, this one reads no session id: the encrypted string is the
        // only argument sent.
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String param = null;
        try {
            param = defaultEncryption.Encrypt(bodyparam);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The service method invoked here is getVipCards, and it takes only the encrypted
        // parameters.
        Call<JsonObject>getSpaingCards=mRequest.getVipCards(param);

        getSpaingCards.enqueue(new JsonCallback() {
            OnCommonCallBack callBack=getCallback(OnCommonCallBack.class);

            @Override
            protected void onError(String resultCode, String resultMessage) {
                callBack.onError(resultCode,resultMessage);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                try {
                  // Parsed into SparingCardsBean, the same type getNewCards produces, so one
                  // result handler can serve both requests.
                  SparingCardsBean sparingCardBeans=new Gson().fromJson(result, SparingCardsBean.class);
                  callBack.onSuccess(sparingCardBeans);
                }catch (Exception e){
                    e.printStackTrace();
                    callBack.onError("", e.getMessage());
                }
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable error) {
                callBack.onNetFailure(call,error);
            }

            @Override
            protected void onReLogin() {
                callBack.onReLogin();
            }
        });
    }
    /**
    * 获取我的Vip充值卡
    * */
    public void getMyCard(HashMap<String,String>bodyParam){
        // Uses the same session-id and encryption steps as getWalletInfo, sends them to getMyCard,
        // and turns a successful response into MyVipCardBean.
        String JSESSION_ID=CaiboSetting.getStringAttr("jsession_id","");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String param = null;
        try {
            param = defaultEncryption.Encrypt(bodyParam);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<JsonObject>getMyCard=mRequest.getMyCard(JSESSION_ID,param);
        getMyCard.enqueue(new JsonCallback() {
            OnCommonCallBack callBack=getCallback(OnCommonCallBack.class);
            @Override
            protected void onError(String resultCode, String resultMessage) {
                callBack.onError(resultCode,resultMessage);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                   try {
                       MyVipCardBean myVipCardBean=new Gson().fromJson(result,MyVipCardBean.class);
                       callBack.onSuccess(myVipCardBean);
                   }catch (Exception e){
                       e.printStackTrace();
                       callBack.onError("", e.getMessage());
                   }
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable error) {
                callBack.onNetFailure(call,error);
            }

            @Override
            protected void onReLogin() {
                callBack.onReLogin();
            }
        });
    }

    /**
     * 获取新充值卡
     * @param bodyParam
     */
    public void getNewCards(HashMap<String,String>bodyParam){
        // Sent to WalletService.getNewCard with the session id; the result type is
        // SparingCardsBean, the same as getSparingCards, even though a different endpoint answers.
        String JSESSION_ID=CaiboSetting.getStringAttr("jsession_id","");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String param = null;
        try {
            param = defaultEncryption.Encrypt(bodyParam);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<JsonObject>getNewCard=mRequest.getNewCard(JSESSION_ID,param);
        getNewCard.enqueue(new JsonCallback() {
            OnCommonCallBack callBack=getCallback(OnCommonCallBack.class);
            @Override
            protected void onError(String resultCode, String resultMessage) {
                callBack.onError(resultCode,resultMessage);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                try {
                   SparingCardsBean newSparingCardBeans=new Gson().fromJson(result,SparingCardsBean.class);
                   callBack.onSuccess(newSparingCardBeans);
                }catch (Exception e){
                    e.printStackTrace();
                    callBack.onError("", e.getMessage());
                }
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable error) {
                callBack.onNetFailure(call,error);
            }

            @Override
            protected void onReLogin() {
                callBack.onReLogin();
            }
        });
    }

    /**
     * 获取VIP卡流水信息
     * @param bodyParam
     */
    public void getBillFlowList(HashMap<String,String>bodyParam){

        // Requests the flow list through getBillFlow, and a successful response is parsed into
        // CardConsumerDetailsBean.
        String JSESSION_ID=CaiboSetting.getStringAttr("jsession_id","");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String param = null;
        try {
            param = defaultEncryption.Encrypt(bodyParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<JsonObject>getBillFlowList=mRequest.getBillFlow(JSESSION_ID,param);
        getBillFlowList.enqueue(new JsonCallback() {
            OnCommonCallBack callBack=getCallback(OnCommonCallBack.class);
            @Override
            protected void onError(String resultCode, String resultMessage) {
                callBack.onError(resultCode,resultMessage);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                try {
                    CardConsumerDetailsBean cardConsumerDetailsBean=new Gson().fromJson(result,CardConsumerDetailsBean.class);
                    callBack.onSuccess(cardConsumerDetailsBean);
                }catch (Exception e){
                    e.printStackTrace();
                    callBack.onError("", e.getMessage());
                }
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable error) {
                callBack.onNetFailure(call,error);
            }

            @Override
            protected void onReLogin() {
                callBack.onReLogin();
            }
        });
    }
    /**
     * 获取卡片信息管理
     */
    public void getVipCardManages(HashMap<String,String>bodyParam){
        // Requests card management data through getVipCardManages, and a successful response is
        // parsed into CardInfoBean.
        String JSESSION_ID=CaiboSetting.getStringAttr("jsession_id","");
        DefaultEncryption defaultEncryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        String param = null;
        try {
            param = defaultEncryption.Encrypt(bodyParam);
        } catch (Exception e) {

            e.printStackTrace();
        }

        Call<JsonObject>getVipCardManages=mRequest.getVipCardManages(JSESSION_ID,param);
        getVipCardManages.enqueue(new JsonCallback() {
            OnCommonCallBack callBack=getCallback(OnCommonCallBack.class);
            @Override
            protected void onError(String resultCode, String resultMessage) {
                callBack.onError(resultCode,resultMessage);
            }

            @Override
            protected void onSuccess(JsonElement result) {
                 try{
                      CardInfoBean cardInfoBean=new Gson().fromJson(result,CardInfoBean.class);
                      callBack.onSuccess(cardInfoBean);
                 }catch (Exception e){
                     e.printStackTrace();
                     callBack.onError("", e.getMessage());
                 }
            }

            @Override
            protected void onNetFailure(Call<JsonObject> call, Throwable error) {
                callBack.onNetFailure(call,error);
            }

            @Override
            protected void onReLogin() {
                callBack.onReLogin();
            }
        });
    }
    /**
     * Model回调View层数据接口
     */
    public interface OnCommonCallBack<T>{
        /**
         * T is not fixed by these models: they fetch the callback through the raw class
         * OnCommonCallBack, so the result arrives unchecked and implementers must cast it to the
         * bean type of the request they started. onError receives either the server's code and
         * message or, after a local parse failure, the exception message.
         */
        void onError(String resultCode, String resultMessage);

        /**
         * result is the parsed bean for the request, never the raw JSON element.
         */
        void onSuccess(T result);

        void onNetFailure(Call<JsonObject> call, Throwable error);

        void onReLogin();
    }
}
