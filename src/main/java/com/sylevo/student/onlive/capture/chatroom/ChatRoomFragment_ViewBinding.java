/*
 * Binds ChatRoomFragment's views. The constructor finds the recycler view and the new-message
 * image in the source view, assigns them to the target's fields, and routes debounced clicks on
 * the image to target.onViewClicked(). unbind() reverses this by clearing both fields and
 * detaching the listener, so it relies on the constructor having stored the clicked view.
 */
package com.sylevo.student.onlive.capture.chatroom;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.fragment.BaseFragment_ViewBinding;

public class ChatRoomFragment_ViewBinding<T extends ChatRoomFragment> extends BaseFragment_ViewBinding<T> {
    /**
     * Kept so unbind() can detach the listener from the same view it was attached to.
     */
    private View chatRoomNewMesssageClickView;

    @UiThread
    public ChatRoomFragment_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.chatRoomRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_room_recyclerView, "field 'chatRoomRecyclerView'", RecyclerView.class);
        // A single lookup serves both the field and the click method; the description string names
        // both for the error raised when the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.chat_room_new_messsage_img, "field 'chatRoomNewMesssageImg' and method 'onViewClicked'");
        target.chatRoomNewMesssageImg = Utils.castView(view, R.id.chat_room_new_messsage_img, "field 'chatRoomNewMesssageImg'", ImageView.class);
        chatRoomNewMesssageClickView = view;
        // Debounced, so a rapid double tap reaches onViewClicked() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind() so its fields can still be cleared after
        // the base binding is released.
        T target = (T) this.target;
        super.unbind();

        target.chatRoomRecyclerView = null;
        target.chatRoomNewMesssageImg = null;

        // Removing the listener drops the view's reference to the anonymous listener, which holds
        // the fragment.
        chatRoomNewMesssageClickView.setOnClickListener(null);
        chatRoomNewMesssageClickView = null;
    }
}
