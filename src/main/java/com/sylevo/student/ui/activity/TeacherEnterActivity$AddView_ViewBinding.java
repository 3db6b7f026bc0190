/*
 * Wires the add-certificate frame of one AddView from its item view when the binding is
 * constructed, and clears it again on unbind so the holder drops the reference.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylevo.student.R;

/**
 * Binds the "add photo" slot of TeacherEnterActivity's certificate list.
 */
public class TeacherEnterActivity$AddView_ViewBinding<T extends TeacherEnterActivity.AddView> implements Unbinder {
    /**
     * Held until unbind(); null afterwards marks the binding as spent.
     */
    protected T target;

    @UiThread
    public TeacherEnterActivity$AddView_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no frame_add_certificate view of FrameLayout type, and names
        // the field in the message.
        target.fl_add_cer = Utils.findRequiredViewAsType(source, R.id.frame_add_certificate, "field 'fl_add_cer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fl_add_cer = null;

        this.target = null;
    }
}
