/*
 * Shows the result screen after a payment and lets the user share a red-packet link to QQ, WeChat,
 * WeChat Moments or Sina Weibo. onCreate binds the views, registers for relogin events, wires the
 * buttons and shows the paid amount, which it takes from CaiboSetting and then removes. Pressing
 * the red-packet button calls shareSuccess. That sends a request for the share URL, stores the
 * returned URL in shareUrl and opens a bottom share sheet. Each platform button in the sheet
 * builds an OnekeyShare from shareUrl. If the server asks for a new login, the tag field marks
 * that the request must be repeated, and onReLoginSuccess sends it again.
 */
package com.sylevo.student.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.OrderRedPacketBeans;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.OrderModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.ui.activity.SparringCardMyActivity;
import com.sylevo.student.ui.activity.TeachersDetailActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.FilePathUtil;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.StringUtil;

import java.util.HashMap;

import retrofit2.Call;

import share.OnekeyShare;

public class PaymentSuccessActivity extends BaseActivity implements OnReLoginCallback {


    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_back_to_index)
    TextView tvBackToIndex;
    @BindView(R.id.tv_go_to_order_list)
    TextView tvGoToOrderList;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_red_package_send)
    TextView tvRedPackageSend;
    /**
     * Each popup is null until its init method runs, and each init call replaces the reference
     * with a new window. dismissPopWindow checks for null for that reason.
     */
    private PopupWindow sharePop, successPop;
    private TextView tvQQ, tvWxchat, tvFriendCircle, tvSina, tvCancel;
    private TextView tvSendPacket, tvPopCancel;

    private OrderModel orderModel;

    /**
     * Holds the url of the most recent share-request reply. Both share builders read it, and it
     * stays null until a reply arrives.
     */
    private String shareUrl;
    private Handler mHandler = new Handler();

    /**
     * tag is set to 1 only by the share request's onReLogin. onReLoginSuccess repeats shareSuccess
     * only while tag is 1, so a relogin started elsewhere sends no share request. Once set, tag
     * stays 1.
     */
    private int tag = -1;    private String payMoney;    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        setSwipeBackEnable(false);


        //必需添加的初始化代码
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        // Binding must come before setListener and setData, because both use the bound fields at
        // once.
        ButterKnife.bind(this);
        // Registers the relogin callbacks that onReLoginSuccess relies on. onDestroy removes this
        // registration.
        CaiboSetting.addReloginListener(this);
        setListener();
        setData();
    }

    /**
     * The intent carries no extras. This screen reads its inputs (payTotalMoney, orderId,
     * sparring_card_enter) from CaiboSetting instead.
     */
    public static Intent getInstance(Context context) {
        return new Intent(context, PaymentSuccessActivity.class);
    }

    private void setListener() {
        tvBackToIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whatever the stored entry value is, this button opens SparringCardMyActivity.
                // Only fromMyCard adds FLAG_ACTIVITY_CLEAR_TOP. With that flag, an instance
                // already in the task has the activities above it cleared, instead of a new copy
                // being stacked on top.
                String tag = CaiboSetting.getStringAttr("sparring_card_enter");
                Intent intent = new Intent(PaymentSuccessActivity.this, SparringCardMyActivity.class);
                if (TextUtils.equals(tag, "fromMyCard")) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivity(intent);
                finish();
            }
        });
        tvGoToOrderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = CaiboSetting.getStringAttr("sparring_card_enter");
                // TextUtils.isEmpty treats null like an empty string. So a missing value, an empty
                // value and any value without fromTeachersDetail all lead to RentPianoHomeActivity
                // with fromWhere set to backFirstPage.
                if (!TextUtils.isEmpty(tag)) {
                    if (tag.contains("fromTeachersDetail")) {
                        // The value must hold dash-separated parts, with the teacher code at index
                        // 1 and the piano id at index 2. For example, fromTeachersDetail-T01-7
                        // gives teacherCode T01 and pianoId 7. A value with fewer than three parts
                        // throws ArrayIndexOutOfBoundsException.
                        String teacherCode = tag.split("-")[1];
                        String pianoId = tag.split("-")[2];
                        Intent intent = TeachersDetailActivity.getInstance(PaymentSuccessActivity.this, teacherCode, pianoId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PaymentSuccessActivity.this, RentPianoHomeActivity.class);
                        intent.putExtra("fromWhere", "backFirstPage");
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(PaymentSuccessActivity.this, RentPianoHomeActivity.class);
                    intent.putExtra("fromWhere", "backFirstPage");
                    startActivity(intent);
                }
                // Each branch ends by finishing this screen, so pressing back from the opened page
                // does not return to the payment result.
                finish();
            }
        });


        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The share sheet is not opened here. shareSuccess first fetches the share URL, and the
        // sheet appears only after a usable reply.
        tvRedPackageSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSuccess();

            }
        });
    }


    private void setData() {
        tvTopCenterTitle.setText("支付成功");
        // The amount is consumed by this screen. It is read once, shown with a yuan sign, kept in
        // payMoney and then removed from CaiboSetting.
        payMoney = CaiboSetting.getStringAttr("payTotalMoney");
        tvPayMoney.setText("¥" + payMoney);
        CaiboSetting.removeStr("payTotalMoney");
    }

    /**
     * 分享到指定平台（QQ、微信好友、朋友圈）
     */
    private void showShare(String tag) {
        // shareUrl is used twice, as the title link and appended to the share text, and again as
        // the link. This only has content because the sheet that calls this method is opened after
        // shareUrl passed the check in shareSuccess.
        OnekeyShare oks = new OnekeyShare();
        if (tag != null) {
            oks.setPlatform(tag);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("想找陪练？我奉陪到底");
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText("柚子练琴，真人陪练，超多红包任你领，专业名师随心挑。选谁当你的专属陪练，你说了算！ " + shareUrl);
        // imagePath是图片的本地路径
        oks.setImagePath(FilePathUtil.getImagePath(this, R.drawable.icon_share_logo));
        // 分享链接
        oks.setUrl(shareUrl);
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 新浪微博分享
     */
    private void showShareToSina(String tag) {
        // Builds the same title, text and image as showShare but sets no title link or url, so the
        // link reaches this share only inside the text.
        OnekeyShare oks = new OnekeyShare();
        if (tag != null) {
            oks.setPlatform(tag);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("想找陪练？我奉陪到底");
        // text是分享文本
        oks.setText("柚子练琴，真人陪练，超多红包任你领，专业名师随心挑。选谁当你的专属陪练，你说了算！ " + shareUrl);
        // imagePath是图片的本地路径
        oks.setImagePath(FilePathUtil.getImagePath(this, R.drawable.icon_share_logo));
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 初始化分享弹窗
     */
    private void initPopWindow() {
        // Runs once per successful share reply. It inflates a new layout and wires its buttons
        // each time.
        View inflate = getLayoutInflater().inflate(R.layout.pop_share_other_way, null);
        sharePop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable, together with the outside-touchable and focusable flags, lets a
        // touch outside the content or the back key close the popup. On older Android versions,
        // outside touches are ignored when no background is set.
        sharePop.setBackgroundDrawable(new BitmapDrawable());
        //设置popwindow可以点击
        sharePop.setFocusable(true);
        sharePop.setOutsideTouchable(true);
        sharePop.setContentView(inflate);

        tvQQ = inflate.findViewById(R.id.tv_share_qq);
        tvWxchat = inflate.findViewById(R.id.tv_share_wx);
        tvFriendCircle = inflate.findViewById(R.id.tv_share_friend_circle);
        tvSina = inflate.findViewById(R.id.tv_share_sina);
        tvCancel = inflate.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
            }
        });


        // Each platform button looks up the ShareSDK platform by its NAME constant, passes the
        // platform's name to showShare and then closes the sheet. The Sina Weibo button goes
        // through showShareToSina instead.
        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                showShare(qq.getName());
                dismissPopWindow();
            }
        });

        tvWxchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Platform wxchat = ShareSDK.getPlatform(Wechat.NAME);
                showShare(wxchat.getName());
                dismissPopWindow();
            }
        });

        tvFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Platform friendCircle = ShareSDK.getPlatform(WechatMoments.NAME);
                showShare(friendCircle.getName());
                dismissPopWindow();
            }
        });
        tvSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                showShareToSina(sina.getName());
                dismissPopWindow();

            }
        });

    }

    /**
     * 初始化分成功弹窗
     */
    private void initSuccessPop() {
        // Builds and shows the full-screen red-packet popup at once. Its send button closes all
        // popups and then starts the same share request as the red-packet button.
        View inflate = getLayoutInflater().inflate(R.layout.pop_exchange_success_layout, null);
        successPop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        successPop.setBackgroundDrawable(new BitmapDrawable());
        //设置popwindow可以点击
        successPop.setFocusable(true);
        successPop.setOutsideTouchable(true);
        successPop.setContentView(inflate);
        tvSendPacket = inflate.findViewById(R.id.tv_success_shai);
        tvSendPacket.setText("发红包");
        tvSendPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                shareSuccess();
            }
        });
        tvPopCancel = inflate.findViewById(R.id.tv_pop_cancel);
        tvPopCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });

        ImageView ivClose = inflate.findViewById(R.id.iv_pop_close);
        ImageView ivSuccessLog = inflate.findViewById(R.id.iv_success_log);
        ivSuccessLog.setBackgroundResource(R.drawable.ic_pay_success_logo);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });

        TextView tvtitle1 = inflate.findViewById(R.id.tv_title_1);
        TextView tvtitle2 = inflate.findViewById(R.id.tv_title_2);
        tvtitle1.setText("恭喜获得大红包");
        tvtitle2.setText("分享给小伙伴，您也可以获得红包哟");

        successPop.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
    }

    /**
     * pop消失
     */
    private void dismissPopWindow() {
        // Closes whichever popup exists and is showing. Any button on either popup can therefore
        // call this without knowing which one is open.
        if (sharePop != null && sharePop.isShowing()) {
            sharePop.dismiss();
        }
        if (successPop != null && successPop.isShowing()) {
            successPop.dismiss();
        }
    }

    private void shareSuccess() {
        // Each call creates a new OrderModel and callback. The request posts function
        // plOrderRedPacketShareSuccess together with the orderId stored in CaiboSetting.
        orderModel = new OrderModel();
        orderModel.putCallback(OrderModel.OnOrderCallback.class, new OrderModel.OnOrderCallback<OrderRedPacketBeans>() {
            @Override
            public void onSuccess(OrderRedPacketBeans orderRedPacketBeans) {
                shareUrl = orderRedPacketBeans.getUrl();
                // The share sheet opens only when StringUtil.checkNull does not flag the URL and
                // the screen is still open. Otherwise the request ends with nothing shown.
                if (!StringUtil.checkNull(shareUrl) && !isFinishing()) {
                    initPopWindow();
                    sharePop.showAtLocation(tvRedPackageSend, Gravity.BOTTOM, 0, 0);
                }
                LG.d("http", "onSuccess===========================success=");
            }

            @Override
            public void onError(String code, String message) {
                // Server errors show the returned message as a toast. A network failure, handled
                // below, shows nothing.
                showToast(message);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {

            }

            @Override
            public void onReLogin() {
                // Marks that the share request must be repeated and starts an automatic login. The
                // repeat happens in onReLoginSuccess through the listener registered in onCreate.
                tag = 1;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plOrderRedPacketShareSuccess");
        params.put("orderId", CaiboSetting.getStringAttr("orderId"));
        orderModel.shareResult(params);
    }

    @Override
    public void onReLoginSuccess() {
        // Only a relogin that the share request triggered sends the request again. A failed
        // relogin, handled below, does nothing.
        if (tag == 1) {
            shareSuccess();
        }
    }

    @Override
    public void onReLoginFailed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the relogin listener added in onCreate, so CaiboSetting no longer refers to this
        // activity once it is destroyed.
        CaiboSetting.removeReloginListener(this);
    }
}
