/*
 * Fills eleven view fields of TeacherEnterActivity from the source layout by id and declared type,
 * and clears the same eleven fields in unbind. It sets no listeners. The base binding's
 * constructor runs before any lookup. target is copied to a local before super.unbind(), so the
 * fields can still be cleared afterwards.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

public class TeacherEnterActivity_ViewBinding<T extends TeacherEnterActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public TeacherEnterActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if the id is missing from the layout or the view is not of the expected
    // class. The quoted field name is used in that error.
    target.edInfo = Utils.findRequiredViewAsType(source, R.id.ed_info, "field 'edInfo'", EditText.class);
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvCooperationAgreement = Utils.findRequiredViewAsType(source, R.id.tv_cooperation_agreement, "field 'tvCooperationAgreement'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.scrollViewAll = Utils.findRequiredViewAsType(source, R.id.scroll_view_all, "field 'scrollViewAll'", ScrollView.class);
    // The certificate image list is bound as a plain RecyclerView. Its layout manager and adapter
    // are not set here.
    target.rvCertificateImages = Utils.findRequiredViewAsType(source, R.id.rv_certificate_images, "field 'rvCertificateImages'", RecyclerView.class);
    target.llViewAll = Utils.findRequiredViewAsType(source, R.id.ll_view_all, "field 'llViewAll'", LinearLayout.class);
    target.tv_enter_text = Utils.findRequiredViewAsType(source, R.id.tv_enter_text, "field 'tv_enter_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    // After these assignments, any activity code that still uses these fields must check them for
    // null.
    target.edInfo = null;
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.cbAgree = null;
    target.tvCooperationAgreement = null;
    target.tvSubmit = null;
    target.scrollViewAll = null;
    target.rvCertificateImages = null;
    target.llViewAll = null;
    target.tv_enter_text = null;
  }
}
