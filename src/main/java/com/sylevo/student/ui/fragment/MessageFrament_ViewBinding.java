/*
 * Looks up a MessageFrament's conversation list, swipe-refresh layout and empty-state layout
 * through ButterKnife's Finder and stores them in its fields, then sets those fields back to null
 * on unbind.
 */
package com.sylevo.student.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hyphenate.easeui.widget.EaseConversationList;
import com.sylevo.student.R;

public class MessageFrament_ViewBinding<T extends MessageFrament> implements Unbinder {
  protected T target;

  public MessageFrament_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent or of the
    // wrong type.
    target.conversationListView =
        finder.findRequiredViewAsType(source, R.id.rl_message_list, "field 'conversationListView'",
            EaseConversationList.class);
    target.swrMeaasgeLayout =
        finder.findRequiredViewAsType(source, R.id.swr_meaasge_layout, "field 'swrMeaasgeLayout'",
            SwipeRefreshLayout.class);
    target.llEmptyView = finder.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'",
        LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.conversationListView = null;
    target.swrMeaasgeLayout = null;
    target.llEmptyView = null;

    this.target = null;
  }
}
