/*
 * Loads a picture message into its row with Glide, preferring a local file over the remote copy.
 */
package com.sylevo.student.NimChat.ViewHolder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.sylevo.student.R;

/**
 * Picture message: the picture itself, fitted into the bubble.
 */
public class MsgViewHolderPictureNew extends MsgViewHolderBaseNew {
    private ImageView thumbnail;

    public MsgViewHolderPictureNew(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    protected void bindContentView() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        // Source order: the full local file, then the local thumbnail, then the remote URL; e.g.
        // when both local paths are empty, the URL is loaded.
        String path = attachment.getPath();
        if (TextUtils.isEmpty(path)) {
            path = attachment.getThumbPath();
        }
        if (TextUtils.isEmpty(path)) {
            path = attachment.getUrl();
        }
        // fitCenter scales the whole picture into the view without cropping it.
        Glide.with(context).load(path)
                .apply(new RequestOptions().fitCenter())
                .into(thumbnail);
    }
}
