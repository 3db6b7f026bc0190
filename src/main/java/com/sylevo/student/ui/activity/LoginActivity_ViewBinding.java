/*
 * Connects LoginActivity's annotated fields and click methods to views in its layout, and undoes
 * that on unbind. The constructor first lets BaseActivity_ViewBinding bind its part. It then looks
 * up each required view by id and assigns it to the activity field. For clickable views it
 * installs a DebouncingOnClickListener that calls the activity method. unbind nulls those fields
 * and detaches the listeners through the views it kept.
 */
package com.sylevo.student.ui.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sylevo.student.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach the click listeners; the activity's own fields are nulled
   * separately.
   */
  private View ivCloseView;
  private View btnCompleteView;
  private View forgetPasswdView;
  private View identifyingView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // findRequiredView fails when the id is missing from the layout. The description string names
    // every member bound to the id, so such a failure says what needed it.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose', method 'closeLogin', and method 'toFinish'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Both @OnClick methods on the close icon share one listener, which calls closeLogin and then
    // toFinish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeLogin();
        target.toFinish();
      }
    });
    target.et_phonenum = finder.findRequiredViewAsType(source, R.id.login_et_phonenum, "field 'et_phonenum'", AppCompatEditText.class);
    target.ivDeletePhonenuber = finder.findRequiredViewAsType(source, R.id.iv_delete_phonenuber, "field 'ivDeletePhonenuber'", ImageView.class);
    target.rlLoginEtPhonenum = finder.findRequiredViewAsType(source, R.id.rl_login_et_phonenum, "field 'rlLoginEtPhonenum'", RelativeLayout.class);
    // line1 and viewLinePassword are plain View fields, so they are bound without a cast.
    target.line1 = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.et_passwd = finder.findRequiredViewAsType(source, R.id.login_et_password, "field 'et_passwd'", AppCompatEditText.class);
    target.ivDeletePassword = finder.findRequiredViewAsType(source, R.id.iv_delete_password, "field 'ivDeletePassword'", ImageView.class);
    target.rlLoginEtPassword = finder.findRequiredViewAsType(source, R.id.rl_login_et_password, "field 'rlLoginEtPassword'", RelativeLayout.class);
    target.viewLinePassword = finder.findRequiredView(source, R.id.view_line_password, "field 'viewLinePassword'");
    view = finder.findRequiredView(source, R.id.login_btn_complete, "field 'btn_complete' and method 'doLogin'");
    target.btn_complete = finder.castView(view, R.id.login_btn_complete, "field 'btn_complete'", TextView.class);
    btnCompleteView = view;
    // The debouncing listener ignores repeat clicks until its re-enable has run on the main
    // thread, so a quick double tap starts doLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doLogin();
      }
    });
    target.tvQuickRegister = finder.findRequiredViewAsType(source, R.id.tv_quick_register, "field 'tvQuickRegister'", TextView.class);
    view = finder.findRequiredView(source, R.id.login_tv_forgetpasswd, "field 'loginTvForgetpasswd' and method 'doForgetPasswd'");
    target.loginTvForgetpasswd = finder.castView(view, R.id.login_tv_forgetpasswd, "field 'loginTvForgetpasswd'", TextView.class);
    forgetPasswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doForgetPasswd();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identifying, "field 'tvIdentifying' and method 'toIdentifying'");
    target.tvIdentifying = finder.castView(view, R.id.tv_identifying, "field 'tvIdentifying'", TextView.class);
    identifyingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toIdentifying();
      }
    });
    target.tvProtocol = finder.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
  }

  /**
   * Copies target to a local before super.unbind so the fields can still be nulled after the base
   * class releases its part.
   */
  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.toolbarTitle = null;
    target.ivClose = null;
    target.et_phonenum = null;
    target.ivDeletePhonenuber = null;
    target.rlLoginEtPhonenum = null;
    target.line1 = null;
    target.et_passwd = null;
    target.ivDeletePassword = null;
    target.rlLoginEtPassword = null;
    target.viewLinePassword = null;
    target.btn_complete = null;
    target.tvQuickRegister = null;
    target.loginTvForgetpasswd = null;
    target.tvIdentifying = null;
    target.tvProtocol = null;

    // Each listener is removed so the view stops calling into the activity, then the saved view is
    // dropped.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    forgetPasswdView.setOnClickListener(null);
    forgetPasswdView = null;
    identifyingView.setOnClickListener(null);
    identifyingView = null;
  }
}
