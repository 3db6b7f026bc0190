package com.sylevo.student.NimChat.sessionList;

import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sylevo.student.NimChat.ViewHolder.MsgViewHolderBaseNew;
import com.sylevo.student.NimChat.ViewHolder.MsgViewHolderFactoryNew;
import com.sylevo.student.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages of one conversation, oldest first. Every row uses the common message item layout; the
 * holder that fills its content area is chosen by MsgViewHolderFactoryNew.
 */
public class MsgAdapterNew extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {
    /**
     * A message shows its time when it is the first one or came more than five minutes after the
     * message before it.
     */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    /** What the rows report back to the message screen. */
    public interface ViewHolderEventListener {
        /** The resend button of a message that failed was tapped. */
        void onFailedBtnClick(IMMessage message);
    }

    private final Map<Class<? extends MsgViewHolderBaseNew>, Integer> holderTypes = new HashMap<>();
    private ViewHolderEventListener eventListener;

    public MsgAdapterNew(RecyclerView recyclerView, List<IMMessage> data) {
        super(recyclerView, data);
        for (Class<? extends MsgViewHolderBaseNew> holder : MsgViewHolderFactoryNew.getAllViewHolders()) {
            if (!holderTypes.containsKey(holder)) {
                holderTypes.put(holder, holderTypes.size());
                addItemType(holderTypes.get(holder), R.layout.nim_message_item, holder);
            }
        }
    }

    @Override
    protected int getViewType(IMMessage message) {
        return holderTypes.get(MsgViewHolderFactoryNew.getViewHolderByType(message));
    }

    @Override
    protected String getItemKey(IMMessage message) {
        return message.getUuid();
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public boolean needShowTime(IMMessage message) {
        int index = indexOf(message.getUuid());
        return index <= 0 || message.getTime() - getData().get(index - 1).getTime() > SHOW_TIME_INTERVAL;
    }

    /**
     * The own message the peer has read last, which shows the "已读" label; null when none.
     */
    public String getUuid() {
        List<IMMessage> data = getData();
        for (int i = data.size() - 1; i >= 0; i--) {
            IMMessage message = data.get(i);
            if (message.getDirect() == MsgDirectionEnum.Out && message.getStatus() == MsgStatusEnum.read) {
                return message.getUuid();
            }
        }
        return null;
    }

    /**
     * Takes a message off the list. With {@code isRelocateTime} the message after it is redrawn,
     * since whether it shows its time depends on the one before it.
     */
    public void deleteItem(IMMessage message, boolean isRelocateTime) {
        int index = indexOf(message.getUuid());
        if (index < 0) {
            return;
        }
        getData().remove(index);
        notifyItemRemoved(index);
        if (isRelocateTime && index < getData().size()) {
            notifyItemChanged(index);
        }
    }

    /**
     * The position of the message with this uuid, or -1.
     */
    public int indexOf(String uuid) {
        List<IMMessage> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }
}
