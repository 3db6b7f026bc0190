/*
 * Base view holder for one chat message row, which subclasses extend to draw a specific kind of
 * content. convert stores the row view, context and message, then calls inflate and refresh.
 * inflate looks up the shared row widgets and adds the subclass content layout to the content
 * container. refresh then sets the avatar, name, time, send status, listeners, bubble side, read
 * label and the subclass's own content. inflate must run before refresh, because every refresh
 * step reads the widget fields that inflate sets. A long press on the content opens a popup that
 * is built once per holder. It offers copy, recall (through the IM SDK) and delete (through a
 * server request that is followed by local removal).
 */
package com.sylevo.student.NimChat.ViewHolder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sylevo.student.NimChat.NimSessionChatActivity;
import com.sylevo.student.NimChat.sessionList.MsgAdapterNew;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.model.StudentModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.ToastUtil;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 消息页基类
 */
public abstract class MsgViewHolderBaseNew extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {
    /**
     * Null until the first long press; showPopupWindow creates it and later long presses on this
     * holder reuse it.
     */
    private PopupWindow mPopupWindow;
    protected Context context;
    protected View view;

    public MsgViewHolderBaseNew(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        // Keeps the adapter in this class's own field, which getMsgAdapter casts to MsgAdapterNew,
        // so an adapter of any other type makes that cast throw ClassCastException.
        this.adapter = adapter;
    }

    /**
     * Replaced on every convert, and read by every refresh step and popup action, so those always
     * act on the message currently bound to this recycled holder.
     */
    protected IMMessage message;

    protected TextView timeTextView;
    protected TextView readReceiptTextView;
    private HeadImageView avatarLeft;
    private HeadImageView avatarRight;
    protected TextView nameTextView;
    protected ProgressBar progressBar;
    protected View alertButton;
    protected View.OnLongClickListener longClickListener;
    protected FrameLayout contentContainer;
    public ImageView nameIconView;

    protected BaseMultiItemFetchLoadAdapter adapter;
    protected LinearLayout nameContainer;

    // 内容区域长按事件响应处理方法，如果子类Item有执行长按操作，则返回true，否则返回false
    protected boolean onItemLongClick() {
        return false;
    }

    // 内容区域点击事件响应处理方法
    protected void onItemClick() {
    }

    // 返回气泡背景
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    protected int rightBackground() {
        // Outgoing bubbles in chat-room sessions get their own drawable; every other session type
        // uses the right-hand selector.
        if (message.getSessionType() == SessionTypeEnum.ChatRoom) {
            return R.drawable.bg_room_yellow_corner5_shape;
        } else {
            return R.drawable.nim_message_item_right_selector;
        }
    }

    protected final MsgAdapterNew getMsgAdapter() {
        return (MsgAdapterNew) adapter;
    }

    protected void downloadAttachment() {
        if (message.getAttachment() != null) {
            // Only FileAttachment and its subclasses start a download; a message with no
            // attachment or another attachment type does nothing.
            if (message.getAttachment() instanceof FileAttachment) {
                NIMClient.getService(MsgService.class).downloadAttachment(message, true);
            }
        }
    }

    @Override
    public void convert(BaseViewHolder form, IMMessage data, int position, boolean isScrolling) {
        // Rows are recycled, so view, context and message are overwritten on each bind and the
        // helper methods always work on the current row.
        this.view = form.getConvertView();
        this.context = form.getContext();
        this.message = data;
        if (message.getMsgType() == MsgTypeEnum.audio) {
            Log.i("MsgViewHolder", "convert msg=" + message.getUuid());
        }
        inflate();
        refresh();
    }

    protected final void inflate() {
        timeTextView = findViewById(R.id.message_item_time);
        avatarLeft = findViewById(R.id.message_item_portrait_left);
        avatarRight = findViewById(R.id.message_item_portrait_right);
        alertButton = findViewById(R.id.message_item_alert);
        progressBar = findViewById(R.id.message_item_progress);
        nameTextView = findViewById(R.id.message_item_nickname);
        contentContainer = findViewById(R.id.message_item_content);
        nameIconView = findViewById(R.id.message_item_name_icon);
        nameContainer = findViewById(R.id.message_item_name_layout);
        readReceiptTextView = findViewById(R.id.textViewAlreadyRead);
        // A recycled row already holds its content layout, so it is inflated only into an empty
        // container; otherwise each rebind would stack another copy. inflateContentView still runs
        // on every bind.
        if (contentContainer.getChildCount() == 0) {
            View.inflate(view.getContext(), getContentResId(), contentContainer);
        }
        inflateContentView();
    }

    protected final void refresh() {
        // bindContentView comes last, so subclass binding runs after the base row state (avatar,
        // bubble position, background) has been applied.
        setHeadImageView(); // 设置头像
        setNameTextView();
        setTimeTextView(); // 设置时间
        setStatus(); // 设置发送、接收状态
        setOnClickListener();
        setContent();
        setReadReceipt();
        bindContentView(); // 具体的ViewHolder展示
    }

    public void refreshCurrentItem() {
        // Does nothing before the first convert, because every refresh step dereferences message.
        if (this.message != null) {
            refresh();
        }
    }

    // 时间的显示与隐藏
    private void setTimeTextView() {
        // The adapter decides per message whether the time header is shown; hidden rows are set to
        // GONE so they take no space.
        if (getMsgAdapter().needShowTime(message)) {
            timeTextView.setVisibility(View.VISIBLE);
            String time = TimeUtil.getTimeShowString(message.getTime(), false);
            timeTextView.setText(time);
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    // 消息状态：发送、接收
    private void setStatus() {
        MsgStatusEnum status = message.getStatus();
        // A failed message shows the alert button, a sending message shows the spinner, and every
        // other status hides both. Both views are set in each branch because a recycled row keeps
        // the previous message's visibility.
        switch (status) {
            case fail:
                progressBar.setVisibility(View.GONE);
                alertButton.setVisibility(View.VISIBLE);
                break;
            case sending:
                progressBar.setVisibility(View.VISIBLE);
                alertButton.setVisibility(View.GONE);
                break;
            case success:
            case read:
            case unread:
            default:
                progressBar.setVisibility(View.GONE);
                alertButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 是否显示头像
     */
    protected boolean isShowHeadImage() {
        return true;
    }

    /**
     * 是否显示气泡
     */
    protected boolean isShowBubble() {
        return true;
    }

    /**
     * 是否居中显示
     */
    protected boolean isMiddleItem() {
        return false;
    }

    // 头像
    private void setHeadImageView() {
        // Received messages use the left avatar and sent ones the right; the avatar that is not
        // used is hidden on every bind.
        final HeadImageView head = isReceivedMessage() ? avatarLeft : avatarRight;
        HeadImageView uselessHead = isReceivedMessage() ? avatarRight : avatarLeft;
        uselessHead.setVisibility(View.GONE);

        // Returning here skips loading the images, so a holder without a head image leaves both
        // avatars hidden.
        if (!isShowHeadImage()) {
            head.setVisibility(View.GONE);
            return;
        }

        if (isMiddleItem()) {
            head.setVisibility(View.GONE);
        } else {
            head.setVisibility(View.VISIBLE);
        }

        // Both avatars are loaded whatever the direction, even if one is hidden. The right avatar
        // always shows the stored "headPortrait" URL and the left one the "nim_session_head" URL,
        // each circle-cropped, and an empty setting falls back to ic_head.
        if (!TextUtils.isEmpty(CaiboSetting.getStringAttr("headPortrait"))) {
            RequestBuilder<Drawable> rBD = Glide.with(context).load(CaiboSetting.getStringAttr("headPortrait"));
            RequestOptions rOP = new RequestOptions().error(R.drawable.ic_head).placeholder(R.drawable.ic_head);
            rBD.apply(rOP.transform(new CircleCrop())).into(avatarRight);
        } else {
            avatarRight.setImageResource(R.drawable.ic_head);
        }
        if (!TextUtils.isEmpty(CaiboSetting.getStringAttr("nim_session_head"))) {
            RequestBuilder<Drawable> rBD = Glide.with(context).load(CaiboSetting.getStringAttr("nim_session_head"));
            RequestOptions rOP = new RequestOptions().error(R.drawable.ic_head).placeholder(R.drawable.ic_head);
            rBD.apply(rOP.transform(new CircleCrop())).into(avatarLeft);
        } else {
            avatarLeft.setImageResource(R.drawable.ic_head);
        }
    }

    private void setOnClickListener() {
        // The failure-button and long-press listeners are set only when the adapter has an event
        // listener; without one, this method gives those two views no new listener.
        if (getMsgAdapter().getEventListener() != null) {

            // 重发/重收按钮响应
            alertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMsgAdapter().getEventListener().onFailedBtnClick(message);
                }
            });

            // 长按消息响应
            contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // 长按弹出popupwindow
                    if (mPopupWindow == null) {
                        // showPopupWindow assigns mPopupWindow, so the window exists before
                        // showAtLocation centres it in the window of contentContainer.
                        showPopupWindow();
                    }
                    mPopupWindow.showAtLocation(contentContainer, Gravity.CENTER, 0, 0);
                    // Returning true consumes the long press, so the content click does not also
                    // fire.
                    return true;
                }
            });
        }

        // 子类内容部分的点击事件处理
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });

        // The left avatar's tap casts context to NimSessionChatActivity, so this holder must be
        // bound inside that activity or the tap throws ClassCastException.
        avatarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NimSessionChatActivity) context).jumpToTeacher();
            }
        });
    }

    public void setNameTextView() {
        // The sender name is shown only for received team messages that are not centred. The
        // display name is resolved from the team session id and the sender account.
        if (message.getSessionType() == SessionTypeEnum.Team && isReceivedMessage() && !isMiddleItem()) {
            nameTextView.setVisibility(View.VISIBLE);
            nameTextView.setText(TeamHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
        } else {
            nameTextView.setVisibility(View.GONE);
        }
    }

    protected boolean isReceivedMessage() {
        // Direction In means the message was received; every left/right choice in this class
        // depends on it.
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /**
     * 设置聊天内容
     */
    private void setContent() {
        // A row that shows neither a bubble nor a centred item skips placement entirely and keeps
        // its current position and background.
        if (!isShowBubble() && !isMiddleItem()) {
            return;
        }

        LinearLayout parent = view.findViewById(R.id.message_item_body);
        // The container goes to child index 0 of the body for received messages and index 3 for
        // sent ones. For a sent message whose container sits elsewhere, it is removed and re-added
        // at 3, so the body must still hold at least three other children after the removal.
        int rightIndex = 3;
        int leftIndex = 0;
        int index = isReceivedMessage() ? leftIndex : rightIndex;
        if (parent.getChildAt(index) != contentContainer) {
            parent.removeView(contentContainer);
            parent.addView(contentContainer, index);
        }

        // Centred items only change gravity and keep their background; left and right bubbles also
        // get the matching background drawable.
        if (isMiddleItem()) {
            setGravity(parent, Gravity.CENTER);
        } else if (isReceivedMessage()) {
            // 消息框居左
            setGravity(parent, Gravity.LEFT);
            contentContainer.setBackgroundResource(leftBackground());
        } else {
            // 消息框居右
            setGravity(parent, Gravity.RIGHT);
            contentContainer.setBackgroundResource(rightBackground());
        }
    }

    private void setReadReceipt() {
        // The adapter's uuid names the single message that shows the read label. Only the row with
        // an equal uuid shows it, and an empty adapter uuid hides it on every row.
        if (!TextUtils.isEmpty(getMsgAdapter().getUuid()) && message.getUuid().equals(getMsgAdapter().getUuid())) {
            readReceiptTextView.setVisibility(View.VISIBLE);
        } else {
            readReceiptTextView.setVisibility(View.GONE);
        }
    }

    protected final void setGravity(View view, int gravity) {
        // Mutates the existing params in place. The view's layout params must be
        // FrameLayout.LayoutParams, or the cast throws.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = gravity;
    }

    /**
     * Gives every passed view the same width and height. Each view must already have layout
     * params, because they are modified and then set back.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * The cast is unchecked: T comes from the caller's target type, so a wrong type fails with
     * ClassCastException at the assignment. The search covers only the current row view.
     */
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /**
     * **************************** 内容区域 ***********************************
     */

    // 需要显示的具体内容区域资源id
    protected abstract int getContentResId();

    // inflate具体内容区域
    protected abstract void inflateContentView();

    // 绑定内容数据
    protected abstract void bindContentView();

    // 长按消息响应，弹出popupwindow
    private void showPopupWindow() {
        // Called once per holder. Its listeners read the message field when they are clicked, so
        // they act on whatever message the holder holds at that moment, not on the message that
        // was first long-pressed.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_msg_content_layout, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.CommonDialogStyle);
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setContentView(contentView);

        TextView copyTv = contentView.findViewById(R.id.msg_copy_tv);
        TextView recallTv = contentView.findViewById(R.id.msg_recall_tv);
        TextView deleteTv = contentView.findViewById(R.id.msg_delete_tv);

        copyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制文本
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the message's text content as plain text with an empty label; the toast
                // is shown before the copy is made.
                cmb.setPrimaryClip(ClipData.newPlainText("", message.getContent()));
                mPopupWindow.dismiss();
            }
        });

        recallTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recall is allowed only when the sender account equals the stored "imId" and the
                // message is less than 120000 ms (two minutes) old. For example, a message sent at
                // time T and recalled at T+90000 passes, because 90000 < 120000.
                if (TextUtils.equals(message.getFromAccount(), CaiboSetting.getStringAttr("imId"))) {//发消息人是我自己
                    if ((System.currentTimeMillis() - message.getTime() < 120000)) {//2分钟之内
                        // The toast, the local revoke notice and the item removal run only when
                        // the server revoke succeeds; a failure shows a toast instead.
                        NIMClient.getService(MsgService.class).revokeMessage(message).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                ToastUtil.getInstance(context).showToast(context, "您撤回了一条消息");
                                MessageHelper.getInstance().onRevokeMessage(message);
                                getMsgAdapter().deleteItem(message, true);
                            }

                            @Override
                            public void onFailed(int code) {
                                ToastUtil.getInstance(context).showToast(context, "撤回失败");
                            }

                            @Override
                            public void onException(Throwable exception) {
                                ToastUtil.getInstance(context).showToast(context, "撤回失败");
                            }
                        });
                    } else {
                        ToastUtil.getInstance(context).showToast(context, "时间超过了2分钟无法撤回");
                    }
                } else {
                    ToastUtil.getInstance(context).showToast(context, "无法撤回别人的消息");
                }
                // Every branch dismisses the popup right away, before the asynchronous revoke
                // callback arrives.
                mPopupWindow.dismiss();
            }
        });

        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除消息
                deleteMessage();
                mPopupWindow.dismiss();
            }
        });
    }

    private void deleteMessage() {
        // Deletion is confirmed by the server first. Only on success is the item removed from the
        // adapter and the message deleted from local chat history; errors show the server message,
        // network failures a fixed toast, and a re-login does nothing.
        StudentModel mStudentModel = new StudentModel();
        mStudentModel.putCallback(StudentModel.OnCommonCallback.class, new StudentModel.OnCommonCallback() {
            @Override
            public void onSuccess(Object object) {
                getMsgAdapter().deleteItem(message, true);
                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.getInstance(context).showToast(context, errorMsg);
            }

            @Override
            public void onNetFailure(Call call, Throwable e) {
                ToastUtil.getInstance(context).showToast(context, "网络错误，请稍后重试");
            }

            @Override
            public void onReLogin() {

            }
        });

        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("function", "plRecallMessage");
        requestMap.put("from", message.getFromAccount());
        // The server id is turned into a string by concatenation; the other fields carry the
        // sender account, the session id, and empty push content and payload.
        requestMap.put("deleteMsgid", message.getServerId() + "");
        requestMap.put("type", "7");
        requestMap.put("to", message.getSessionId());
        requestMap.put("pushcontent", "");
        requestMap.put("payload", "");
        // The callback was registered before this call, so it is in place before any response
        // arrives.
        mStudentModel.deleteMessage(requestMap);
    }
}
