/*
 * Binds OperasFragment's RecyclerView field through ButterKnife. The constructor looks up the view
 * by id, and findRequiredViewAsType fails if the view is missing or of the wrong type. unbind
 * releases it.
 */
package com.sylevo.student.onlive.capture.operas;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.fragment.BaseFragment_ViewBinding;

public class OperasFragment_ViewBinding<T extends OperasFragment> extends BaseFragment_ViewBinding<T> {


    @UiThread
    public OperasFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.operaRecyclerView = Utils.findRequiredViewAsType(source, R.id.opera_RecyclerView, "field 'operaRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind() so the field can still be nulled afterwards.
        T target = this.target;
        super.unbind();
        target.operaRecyclerView = null;
    }
}
