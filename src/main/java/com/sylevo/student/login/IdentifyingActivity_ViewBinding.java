/*
 * Binds an IdentifyingActivity's fields to views found under a source view and connects nine of
 * those views to click methods on the activity. The constructor looks up each view by id, checks
 * its class, and assigns it to the target field. For each clickable view it also keeps the view in
 * one of this class's own fields and attaches a listener that calls the matching target method.
 * unbind reverses both steps: it nulls every target field it set, then removes each stored
 * listener through the kept view before dropping that view too.
 */
package com.sylevo.student.login;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.TimeButton;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class IdentifyingActivity_ViewBinding<T extends IdentifyingActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Keeps the get-code button for unbind. Each of the nine view fields here does the same for one
   * clickable view, and they are paired in the constructor wherever a field is assigned from view.
   */
  private View view2131297388;

  private View view2131297053;

  private View view2131297950;

  private View view2131297876;

  private View view2131297875;

  private View view2131297059;

  private View view2131297389;

  private View view2131297958;

  private View view2131296806;

  /**
   * Runs on the UI thread after super has bound the base activity's views. Each Utils lookup
   * throws if the id is not under source or the view is not of the given class, and the quoted
   * description names the field in that error.
   */
  @UiThread
  public IdentifyingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // view is reused as scratch for every clickable view: it is looked up once, cast into the
    // target field, kept in a view field for unbind, then given its listener.
    View view;
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.registerEtCode = Utils.findRequiredViewAsType(source, R.id.register_et_code, "field 'registerEtCode'", AppCompatEditText.class);
    target.ivDeleteCode = Utils.findRequiredViewAsType(source, R.id.iv_delete_code, "field 'ivDeleteCode'", ImageView.class);
    // The description names both the field and getCode, so a failed lookup reports both uses of
    // the view.
    view = Utils.findRequiredView(source, R.id.register_btn_getcode, "field 'registerBtnGetcode' and method 'getCode'");
    target.registerBtnGetcode = Utils.castView(view, R.id.register_btn_getcode, "field 'registerBtnGetcode'", TimeButton.class);
    view2131297388 = view;
    // DebouncingOnClickListener ignores a click that follows another debounced click before the
    // main thread re-enables clicks, so a quick double tap calls getCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode();
      }
    });
    // Same pattern for the next-step button, routed to moAuthCodeLogin. The view is kept in
    // view2131297389, not in the field declared next to the get-code one.
    view = Utils.findRequiredView(source, R.id.register_btn_nextstep, "field 'registerBtnNextstep' and method 'moAuthCodeLogin'");
    target.registerBtnNextstep = Utils.castView(view, R.id.register_btn_nextstep, "field 'registerBtnNextstep'", TextView.class);
    view2131297389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moAuthCodeLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_identifying, "field 'tvIdentifying' and method 'toIdentifying'");
    target.tvIdentifying = Utils.castView(view, R.id.tv_identifying, "field 'tvIdentifying'", TextView.class);
    view2131297875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toIdentifying();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'toSeeProtocol'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    view2131297958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSeeProtocol();
      }
    });
    // Views bound only with findRequiredViewAsType get no listener, so they need no kept view and
    // unbind only nulls their target fields.
    target.toolbarTitlePass = Utils.findRequiredViewAsType(source, R.id.toolbar_title_pass, "field 'toolbarTitlePass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_pass, "field 'ivClosePass' and method 'closeLogin'");
    target.ivClosePass = Utils.castView(view, R.id.iv_close_pass, "field 'ivClosePass'", ImageView.class);
    view2131296806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeLogin();
      }
    });
    target.ivDeletePhonenuberPass = Utils.findRequiredViewAsType(source, R.id.iv_delete_phonenuber_pass, "field 'ivDeletePhonenuberPass'", ImageView.class);
    target.line1Pass = Utils.findRequiredView(source, R.id.line1_pass, "field 'line1Pass'");
    target.rlLoginEtPassword = Utils.findRequiredViewAsType(source, R.id.rl_login_et_password, "field 'rlLoginEtPassword'", RelativeLayout.class);
    target.viewLinePassword = Utils.findRequiredView(source, R.id.view_line_password, "field 'viewLinePassword'");
    target.tvQuickRegister = Utils.findRequiredViewAsType(source, R.id.tv_quick_register, "field 'tvQuickRegister'", TextView.class);
    // Both tv_identifying and tv_identifying_pass are clickable but call different methods,
    // toIdentifying and toPassIdentifying.
    view = Utils.findRequiredView(source, R.id.tv_identifying_pass, "field 'tvIdentifyingPass' and method 'toPassIdentifying'");
    target.tvIdentifyingPass = Utils.castView(view, R.id.tv_identifying_pass, "field 'tvIdentifyingPass'", TextView.class);
    view2131297876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPassIdentifying();
      }
    });
    target.llPass = Utils.findRequiredViewAsType(source, R.id.ll_pass, "field 'llPass'", LinearLayout.class);
    target.llIdentifying = Utils.findRequiredViewAsType(source, R.id.ll_identifying, "field 'llIdentifying'", LinearLayout.class);
    target.loginEtPhonenumPass = Utils.findRequiredViewAsType(source, R.id.login_et_phonenum_pass, "field 'loginEtPhonenumPass'", AppCompatEditText.class);
    target.loginEtPasswordPass = Utils.findRequiredViewAsType(source, R.id.login_et_password_pass, "field 'loginEtPasswordPass'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn_complete_pass, "field 'loginBtnCompletePass' and method 'doLogin'");
    target.loginBtnCompletePass = Utils.castView(view, R.id.login_btn_complete_pass, "field 'loginBtnCompletePass'", TextView.class);
    view2131297053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_forgetpasswd_pass, "field 'loginTvForgetpasswdPass' and method 'doForgetPasswd'");
    target.loginTvForgetpasswdPass = Utils.castView(view, R.id.login_tv_forgetpasswd_pass, "field 'loginTvForgetpasswdPass'", TextView.class);
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doForgetPasswd();
      }
    });
    target.ivDeletePasswordPass = Utils.findRequiredViewAsType(source, R.id.iv_delete_password_pass, "field 'ivDeletePasswordPass'", ImageView.class);
    target.llLoginLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_layout, "field 'llLoginLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_policy, "field 'tvPolicy' and method 'toSeepolicy'");
    target.tvPolicy = Utils.castView(view, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    view2131297950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSeepolicy();
      }
    });
    // The last binding is a CheckBox and gets no click method here.
    target.radio_protocol_select = Utils.findRequiredViewAsType(source, R.id.radio_protocol_select, "field 'radio_protocol_select'", CheckBox.class);
  }

  /**
   * Copies target into a local before super.unbind runs, so the fields below can still be cleared
   * whatever the base class does with its own reference. Target fields are nulled first, then
   * listeners. The order does not matter for correctness, because the listeners reach the activity
   * through their captured target, not through these fields.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.line1 = null;
    target.registerEtCode = null;
    target.ivDeleteCode = null;
    target.registerBtnGetcode = null;
    target.registerBtnNextstep = null;
    target.tvIdentifying = null;
    target.tvProtocol = null;
    target.toolbarTitlePass = null;
    target.ivClosePass = null;
    target.ivDeletePhonenuberPass = null;
    target.line1Pass = null;
    target.rlLoginEtPassword = null;
    target.viewLinePassword = null;
    target.tvQuickRegister = null;
    target.tvIdentifyingPass = null;
    target.llPass = null;
    target.llIdentifying = null;
    target.loginEtPhonenumPass = null;
    target.loginEtPasswordPass = null;
    target.loginBtnCompletePass = null;
    target.loginTvForgetpasswdPass = null;
    target.ivDeletePasswordPass = null;
    target.llLoginLayout = null;
    target.tvPolicy = null;
    target.radio_protocol_select = null;

    // Clearing each listener drops the anonymous class's hold on target, so a view that outlives
    // the activity does not keep it reachable. Each kept view is then nulled, so this binding
    // stops holding it.
    view2131297388.setOnClickListener(null);
    view2131297388 = null;
    view2131297389.setOnClickListener(null);
    view2131297389 = null;
    view2131297875.setOnClickListener(null);
    view2131297875 = null;
    view2131297958.setOnClickListener(null);
    view2131297958 = null;
    view2131296806.setOnClickListener(null);
    view2131296806 = null;
    view2131297876.setOnClickListener(null);
    view2131297876 = null;
    view2131297053.setOnClickListener(null);
    view2131297053 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297950.setOnClickListener(null);
    view2131297950 = null;
  }
}
