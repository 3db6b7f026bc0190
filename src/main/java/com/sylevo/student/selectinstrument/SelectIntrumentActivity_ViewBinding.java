/*
 * Fills the picker screen's view fields by id from a root view, and clears them again on unbind.
 * The constructor chains to the base binding first and then looks up each of the seven views. Once
 * unbind has run, all seven of the activity's view fields are null.
 */
package com.sylevo.student.selectinstrument;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class SelectIntrumentActivity_ViewBinding<T extends SelectIntrumentActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public SelectIntrumentActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class; the quoted field name only labels that error.
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.select_panio = Utils.findRequiredViewAsType(source, R.id.select_panio, "field 'select_panio'", ImageView.class);
        target.select_violin = Utils.findRequiredViewAsType(source,R.id.select_violin,"field 'select_violin'",ImageView.class);
        target.select_zheng = Utils.findRequiredViewAsType(source,R.id.select_zheng,"field 'select_zheng'",ImageView.class);
        target.select_flute = Utils.findRequiredViewAsType(source,R.id.select_flute,"field 'select_flute'",ImageView.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local before super.unbind, so the nulling below does not depend on
        // what the base does to its own reference.
        T target = this.target;
        super.unbind();

        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
        target.select_panio = null;
        target.select_violin = null;
        target.select_zheng = null;
        target.select_flute = null;
    }

}
