/*
 * Looks up each bound view of ModifyPassWordActivity by id in the source view, stores it in the
 * activity's field, and attaches the getCode click handler; unbind nulls every one of those fields
 * and detaches that handler. The constructor runs the base binding first. The findRequired calls
 * fail with the given description when an id is missing or the view has the wrong type.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.TimeButton;

public class ModifyPassWordActivity_ViewBinding<T extends ModifyPassWordActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listener set on the code button.
   */
  private View getCodeButtonView;

  @UiThread
  public ModifyPassWordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivLeftBack'", ImageView.class);
    target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.findpasswd_et_phonenum, "field 'et_phonenum'", AppCompatEditText.class);
    target.ivDeletePhonenuber = Utils.findRequiredViewAsType(source, R.id.iv_delete_phonenuber, "field 'ivDeletePhonenuber'", ImageView.class);
    target.lineViewPhone = Utils.findRequiredView(source, R.id.line_view_phone, "field 'lineViewPhone'");
    target.et_code = Utils.findRequiredViewAsType(source, R.id.findpasswd_et_code, "field 'et_code'", AppCompatEditText.class);
    target.ivDeleteCode = Utils.findRequiredViewAsType(source, R.id.iv_delete_code, "field 'ivDeleteCode'", ImageView.class);
    // The view is looked up once and then cast, so the same object is both the btn_getcode field
    // and the click source; the description names both uses so an error message shows which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.findpasswd_btn_getcode, "field 'btn_getcode' and method 'getCode'");
    target.btn_getcode = Utils.castView(view, R.id.findpasswd_btn_getcode, "field 'btn_getcode'", TimeButton.class);
    getCodeButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps call
    // getCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.findpasswdRlCode = Utils.findRequiredViewAsType(source, R.id.findpasswd_rl_code, "field 'findpasswdRlCode'", RelativeLayout.class);
    target.lineViewPass = Utils.findRequiredView(source, R.id.line_view_pass, "field 'lineViewPass'");
    target.et_passwd = Utils.findRequiredViewAsType(source, R.id.findpasswd_et_password, "field 'et_passwd'", AppCompatEditText.class);
    target.ivDeleteFindpasswd = Utils.findRequiredViewAsType(source, R.id.iv_delete_findpasswd, "field 'ivDeleteFindpasswd'", ImageView.class);
    target.btn_reset = Utils.findRequiredViewAsType(source, R.id.findpasswd_btn_reset, "field 'btn_reset'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    // Every field set in the constructor is nulled, so the activity no longer holds its views
    // after unbinding.
    target.toolbarTitle = null;
    target.ivLeftBack = null;
    target.et_phonenum = null;
    target.ivDeletePhonenuber = null;
    target.lineViewPhone = null;
    target.et_code = null;
    target.ivDeleteCode = null;
    target.btn_getcode = null;
    target.findpasswdRlCode = null;
    target.lineViewPass = null;
    target.et_passwd = null;
    target.ivDeleteFindpasswd = null;
    target.btn_reset = null;

    // The anonymous listener holds target, so it is detached before the view reference is dropped.
    getCodeButtonView.setOnClickListener(null);
    getCodeButtonView = null;
  }
}
