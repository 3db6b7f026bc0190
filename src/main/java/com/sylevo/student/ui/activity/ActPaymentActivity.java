/*
 * Shows an activity's name and price taken from the launching Intent and, when the confirm button
 * is tapped, pays for it through a background task. The task posts a confirm-pay form to the
 * server and passes the returned order string to the Alipay SDK's PayTask. The resulting status
 * map is then handled on the UI thread. The confirm button is disabled for the life of one task,
 * and every branch of onPostExecute turns it back on. The activityId read in initView is shared
 * with the task, which sends it in the form and, on success, stores it in CaiboSetting.
 */
package com.sylevo.student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.sylevo.student.R;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.PayResult;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ActPaymentActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_act_content)
    TextView tvActContent;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.ll_content_money)
    LinearLayout llContentMoney;
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;
    @BindView(R.id.tv_confirm_payoff)
    TextView tvConfirmPayoff;
    /**
     * Filled from the "activityId" extra in initView; PaymentTask reads this field directly for
     * both the request and the success bookkeeping.
     */
    private String activityId;
    private String activityName;
    private String activityPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_act_layout);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Copies the three extras into fields and views; the price is shown with a "¥" prefix, so an
     * extra of "30" displays as "¥30".
     */
    private void initView() {
        setTitle("");
        tvTopCenterTitle.setText("活动支付");
        Intent intent = getIntent();
        activityId = intent.getStringExtra("activityId");
        activityName = intent.getStringExtra("activityName");
        activityPrice = intent.getStringExtra("activityPrice");

        tvActContent.setText(activityName);
        tvPayMoney.setText("¥" + activityPrice);

        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConfirmPayoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentTask task = new PaymentTask();
                // Disabling before execute keeps a second tap from starting another payment while
                // one is running.
                tvConfirmPayoff.setEnabled(false);
                // doInBackground builds its form from the activity's activityId field and a fixed
                // payType of "2", so the strings passed here do not change what is sent.
                task.execute(activityId, "2");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both the OkHttp execute() call and payV2 are synchronous and return their results directly,
     * so they run in doInBackground rather than on the UI thread.
     */
    public class PaymentTask extends AsyncTask<String, Void, Map<String, String>> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Map<String, String> doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("function", "plWdwjcConfirmPay");
            builder.add("activityId", activityId);
            builder.add("payType", "2");
            FormBody body = builder.build();
            // Stays null if the request fails, the JSON cannot be parsed, or the reply has no
            // "data". onPostExecute then shows a failure message and turns the button back on.
            Map<String, String> result = null;
            // The session id is carried in the URL path after ";jsessionid=" rather than as a
            // cookie; the stored base URL is used as is, with no separator inserted before
            // "mobileApi".
            Request request = new Request.Builder()
                    .url(CaiboSetting.getStringAttr("server_url", getString(R.string.server_url)) + "mobileApi;jsessionid=" + CaiboSetting.getStringAttr("jsession_id"))
                    .post(body)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                String JsonData = response.body().string();
                JSONObject jsonObject = new JSONObject(JsonData);
                // Only a reply with a "data" object starts a payment; its "orderParamstr" is the
                // order string for payV2, and true asks the SDK to show its loading indicator.
                if (jsonObject.has("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    PayTask task = new PayTask(ActPaymentActivity.this);   // 构造PayTask 对象
                    result = task.payV2(data.getString("orderParamstr").toString(), true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);
            // With no result a failure message is shown and the confirm button is turned back on.
            if (result == null) {
                Toast.makeText(ActPaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                tvConfirmPayoff.setEnabled(true);
                return;
            }
            PayResult payResult = new PayResult(result);
            String resultContent = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // "9000" is Alipay's success status: the activity id and a "paySuccess" flag are
            // saved, the page stored under home_activity_URL is opened through
            // ActFirstPageActivity, and this screen closes.
            if (TextUtils.equals(resultStatus, "9000")) {
                CaiboSetting.setStringAttr("home_activity_id", activityId);
                CaiboSetting.setStringAttr("home_activity_pay_success", "paySuccess");
                startActivity(ActFirstPageActivity.getWebIntent(ActPaymentActivity.this, CaiboSetting.getStringAttr("home_activity_URL"), activityId));
                tvConfirmPayoff.setEnabled(true);
                finish();
            } else if (TextUtils.equals(resultStatus, "6001")) {
                Toast.makeText(ActPaymentActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                tvConfirmPayoff.setEnabled(true);
            } else {
                Toast.makeText(ActPaymentActivity.this, "支付失败" + resultContent, Toast.LENGTH_SHORT).show();
                tvConfirmPayoff.setEnabled(true);
            }
        }
    }
}
