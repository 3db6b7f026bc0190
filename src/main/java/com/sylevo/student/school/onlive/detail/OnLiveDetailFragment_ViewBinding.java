/*
 * Looks up the detail fragment's single image view, failing when the layout lacks it, and sets
 * that field back to null on unbind.
 */
package com.sylevo.student.school.onlive.detail;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sylevo.student.R;
import com.sylevo.student.ui.fragment.BaseFragment_ViewBinding;

public class OnLiveDetailFragment_ViewBinding<T extends OnLiveDetailFragment> extends
        BaseFragment_ViewBinding<T> {

  @UiThread
  public OnLiveDetailFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.onliveDetailImg = Utils.findRequiredViewAsType(source, R.id.onlive_detail_img,
        "field 'onliveDetailImg'", SubsamplingScaleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.onliveDetailImg = null;
  }
}
