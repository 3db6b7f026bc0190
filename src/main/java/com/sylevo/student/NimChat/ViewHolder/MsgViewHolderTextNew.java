/*
 * Renders a text chat message as a bubble whose background, padding and text colour depend on
 * whether the message was received or sent, with emoji shown as images and links made clickable. A
 * long press builds one popup per holder on first use, then shows it centred over the content
 * container. The popup offers copy, recall and delete, and each reads the holder's message field
 * when tapped. Recall uses the MsgService revoke call and is checked locally on sender and age.
 * Delete first calls the app's backend through StudentModel; only when that succeeds is the item
 * removed from the adapter and from the SDK history.
 */
package com.sylevo.student.NimChat.ViewHolder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.model.StudentModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class MsgViewHolderTextNew extends MsgViewHolderBaseNew {
    public MsgViewHolderTextNew(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        // Runs on every bind because holders are recycled between received and sent messages, so
        // both branches set the background and the padding again.
        layoutDirection();
        // Received messages get black text on the left-style bubble, and sent ones white text on
        // the right-style bubble.
        int textColor = isReceivedMessage() ? Color.BLACK : Color.WHITE;
        TextView textView = findViewById(R.id.nim_message_item_text_body);
        textView.setTextColor(textColor);
        // MoonUtil puts the display text on the view with emoji codes turned into image spans
        // aligned to the bottom of the text.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), textView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        // Without LinkMovementMethod, clickable spans in the text would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup is created once and reused; its handlers read the message field at
                // click time, so after a rebind they act on the newly bound message.
                if (mPopupWindow == null) {
                    showPopupWindow();
                }
                // Returning true consumes the long press so no ordinary click follows it.
                mPopupWindow.showAtLocation(contentContainer, Gravity.CENTER, 0, 0);
                return true;
            }
        });
    }

    private void layoutDirection() {
        TextView textView = findViewById(R.id.nim_message_item_text_body);
        if (isReceivedMessage()) {
            textView.setBackgroundResource(R.drawable.nim_message_item_left_selector);
            // Padding is left, top, right, bottom, converted from dp to px; the wider 15dp side is
            // on the left for received bubbles and on the right for sent ones, mirroring the
            // background.
            textView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            textView.setBackgroundResource(R.drawable.nim_message_item_right_selector);
            textView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    /**
     * Subclasses may change what is shown, but the copy action still copies message.getContent()
     * directly.
     */
    protected String getDisplayText() {
        return message.getContent();
    }

    /**
     * Both return 0 because the bubble background is set on the text view in layoutDirection.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    private PopupWindow mPopupWindow;

    private void showPopupWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_msg_content_layout, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.CommonDialogStyle);
        // An empty drawable background together with setOutsideTouchable(true) lets a touch
        // outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setContentView(view);
        TextView mCopyTv = view.findViewById(R.id.msg_copy_tv);
        TextView mRecallTv = view.findViewById(R.id.msg_recall_tv);
        TextView mDeleteTv = view.findViewById(R.id.msg_delete_tv);
        mCopyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The raw message content goes to the clipboard under an empty label, and the
                // toast is shown before the copy.
                cmb.setPrimaryClip(ClipData.newPlainText("", message.getContent()));
                mPopupWindow.dismiss();
            }
        });
        mRecallTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recall is only attempted when the sender account equals the value stored under
                // the imId attribute; otherwise a toast refuses it.
                if (TextUtils.equals(message.getFromAccount(),
                        CaiboSetting.getStringAttr("imId"))) {
                    // The age is measured in milliseconds against the local clock: 2 * 60 * 1000 =
                    // 120000, so a message 90 s old (90000) passes and one 120 s old does not.
                    if (System.currentTimeMillis() - message.getTime() < 2 * 60 * 1000) {
                        // Only onSuccess shows the toast, updates the revoke state and removes
                        // the item from the adapter. Failures only show a toast.
                        NIMClient.getService(MsgService.class)
                                .revokeMessage(message).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                ToastUtil.getInstance(context).showToast(context, "您撤回了一条消息");
                                // The revoke state is updated before the item is removed from the
                                // adapter.
                                MessageHelper.getInstance().onRevokeMessage(message);
                                getMsgAdapter().deleteItem(message, true);
                            }

                            @Override
                            public void onFailed(int code) {
                                ToastUtil.getInstance(context).showToast(context, "撤回失败，请稍后重试");
                            }

                            @Override
                            public void onException(Throwable exception) {
                                ToastUtil.getInstance(context).showToast(context, "撤回失败，请稍后重试");
                            }
                        });
                    } else {
                        ToastUtil.getInstance(context).showToast(context, "时间超过了2分钟无法撤回");
                    }
                } else {
                    ToastUtil.getInstance(context).showToast(context, "无法撤回别人的消息");
                }

                // The popup is dismissed right away in every branch, before the asynchronous
                // revoke reports back.
                mPopupWindow.dismiss();
            }
        });
        mDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMessage();
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * The callback is registered before the request is sent, so the response has a handler.
     */
    private void deleteMessage() {
        StudentModel studentModel = new StudentModel();
        studentModel.putCallback(StudentModel.OnCommonCallback.class,
                new StudentModel.OnCommonCallback() {

                    @Override
                    public void onReLogin() {

                    }

                    @Override
                    public void onNetFailure(Call call, Throwable e) {
                        ToastUtil.getInstance(context).showToast(context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The message is removed from the list and the SDK history only after the
                        // backend reports success; a network failure or server error leaves it in
                        // place and shows a toast.
                        getMsgAdapter().deleteItem(message, true);
                        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        ToastUtil.getInstance(context).showToast(context,msg);
                    }
                });
        HashMap<String, String> param = new HashMap<>();
        // The server id is turned into a string by concatenation, and the push content and payload
        // are sent empty.
        param.put("function", "plRecallMessage");
        param.put("from", message.getFromAccount());
        param.put("deleteMsgid", message.getServerId() + "");
        param.put("type", "7");
        param.put("to", message.getSessionId());
        param.put("pushcontent", "");
        param.put("payload", "");
        studentModel.deleteMessage(param);
    }
}
