/*
 * Binds RegisterActivity's nine annotated views from the source and wires three of them to its
 * click methods: the get-code button to getCode, the next-step button to nextStep and the
 * account-login text to jumpToLogin. The constructor runs the base binding first; unbind sets
 * every bound field to null and removes the three click listeners it attached.
 */
package com.sylevo.student.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sylevo.student.R;
import com.sylevo.student.customview.TimeButton;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These three fields hold the clickable views so that unbind can detach their listeners; the
   * constructor copies its same-named locals into them.
   */
  private View viewGetCode;
  private View viewNextStep;
  private View viewJumpToLogin;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.et_phoneNum = finder.findRequiredViewAsType(source, R.id.register_et_phonenum, "field 'et_phoneNum'", EditText.class);
    target.et_code = finder.findRequiredViewAsType(source, R.id.register_et_code, "field 'et_code'", EditText.class);
    // findRequiredView returns a plain View for attaching the listener, and castView then checks
    // it is a TimeButton; the message text names both the field and the method for the error
    // report.
    View viewGetCode = finder.findRequiredView(source, R.id.register_btn_getcode, "field 'btn_getcode' and method 'getCode'");
    target.btn_getcode = finder.castView(viewGetCode, R.id.register_btn_getcode, "field 'btn_getcode'", TimeButton.class);
    this.viewGetCode = viewGetCode;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid taps make a single getCode call.
    viewGetCode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getCode();
      }
    });
    View viewNextStep = finder.findRequiredView(source, R.id.register_btn_nextstep, "field 'btn_nextstep' and method 'nextStep'");
    target.btn_nextstep = finder.castView(viewNextStep, R.id.register_btn_nextstep, "field 'btn_nextstep'", Button.class);
    this.viewNextStep = viewNextStep;
    viewNextStep.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.nextStep();
      }
    });
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarActionbar = finder.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbarActionbar'", Toolbar.class);
    target.ivDeletePhonenuber = finder.findRequiredViewAsType(source, R.id.iv_delete_phonenuber, "field 'ivDeletePhonenuber'", ImageView.class);
    target.ivDeleteCode = finder.findRequiredViewAsType(source, R.id.iv_delete_code, "field 'ivDeleteCode'", ImageView.class);
    // Same pattern as the two buttons: find the view once, cast it for the field, keep it for
    // unbind and route clicks to jumpToLogin.
    View viewJumpToLogin = finder.findRequiredView(source, R.id.tv_use_account_login, "field 'tvUseAccountLogin' and method 'jumpToLogin'");
    target.tvUseAccountLogin = finder.castView(viewJumpToLogin, R.id.tv_use_account_login, "field 'tvUseAccountLogin'", TextView.class);
    this.viewJumpToLogin = viewJumpToLogin;
    viewJumpToLogin.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.jumpToLogin();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind() runs, so the clearing below uses the
    // reference taken before that call.
    T target = this.target;

    super.unbind();

    target.et_phoneNum = null;
    target.et_code = null;
    target.btn_getcode = null;
    target.btn_nextstep = null;
    target.toolbarTitle = null;
    target.toolbarActionbar = null;
    target.ivDeletePhonenuber = null;
    target.ivDeleteCode = null;
    target.tvUseAccountLogin = null;

    // Removing each listener stops the views from calling into the activity after unbinding, and
    // nulling the field drops the binding's hold on the view.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewJumpToLogin.setOnClickListener(null);
    viewJumpToLogin = null;
  }
}
