/*
 * Connects MutilAvChatActivity's eight @BindView fields to the views in a given root view and
 * clears them again on unbind. The constructor calls super first, then looks each id up with
 * findRequiredViewAsType, which throws naming the field when a view is missing or of the wrong
 * type.
 */
package com.sylevo.student.mutilavchat;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class MutilAvChatActivity_ViewBinding<T extends MutilAvChatActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public MutilAvChatActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.flAvTeacher = Utils.findRequiredViewAsType(source, R.id.fl_av_teacher, "field 'flAvTeacher'", FrameLayout.class);
        target.flAvMyself = Utils.findRequiredViewAsType(source, R.id.fl_av_myself, "field 'flAvMyself'", FrameLayout.class);
        target.recyclerviewNickname = Utils.findRequiredViewAsType(source, R.id.recyclerview_nickname, "field 'recyclerviewNickname'", RecyclerView.class);
        target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
        target.avchatNestedscrollview = Utils.findRequiredViewAsType(source, R.id.avchat_nestedscrollview, "field 'avchatNestedscrollview'", NestedScrollView.class);
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
        target.llSurface = Utils.findRequiredViewAsType(source, R.id.ll_surface, "field 'llSurface'", LinearLayout.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    }

    @Override
    public void unbind() {
        MutilAvChatActivity target = (MutilAvChatActivity) this.target;
        super.unbind();

        target.flAvTeacher = null;
        target.flAvMyself = null;
        target.recyclerviewNickname = null;
        target.llUser = null;
        target.avchatNestedscrollview = null;
        target.tvTeacherName = null;
        target.llSurface = null;
        target.tv_user_name = null;
    }
}
