/*
 * Wires the identifying activity's layout into its fields with ButterKnife and routes nine
 * debounced taps to its handlers. The constructor lets the base binding run first, then looks up
 * each view by id and assigns it to the target. For each clickable view it also keeps the view in
 * a field of its own and attaches a listener that calls one target method. unbind reverses this:
 * it clears every view field on the target and detaches each stored listener, so the activity no
 * longer holds these views or receives their clicks after teardown.
 */
package com.sylevo.student.ui.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sylevo.student.R;
import com.sylevo.student.customview.TimeButton;

public class IdentifyingActivity_ViewBinding<T extends IdentifyingActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these nine fields holds a clickable view only so unbind can remove its listener; they
   * are set during construction and nulled by unbind.
   */
  private View getCodeView;
  private View nextStepView;
  private View identifyingView;
  private View protocolView;
  private View closePassView;
  private View identifyingPassView;
  private View protocolPassView;
  private View loginCompletePassView;
  private View forgetPasswdPassView;

  /**
   * source is the object the views are searched in; findRequiredView throws if an id is missing,
   * and the quoted text names the field or method in that error.
   */
  public IdentifyingActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.line1 = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.registerEtCode = finder.findRequiredViewAsType(source, R.id.register_et_code, "field 'registerEtCode'", AppCompatEditText.class);
    target.ivDeleteCode = finder.findRequiredViewAsType(source, R.id.iv_delete_code, "field 'ivDeleteCode'", ImageView.class);
    // One local is reused: each clickable view is found once, cast to its field type, stored for
    // unbind and given a listener.
    View view;
    view = finder.findRequiredView(source, R.id.register_btn_getcode, "field 'registerBtnGetcode' and method 'getCode'");
    // castView throws instead of returning null when the view is not a TimeButton, so a layout
    // that uses another widget here fails at bind time.
    target.registerBtnGetcode = finder.castView(view, R.id.register_btn_getcode, "field 'registerBtnGetcode'", TimeButton.class);
    getCodeView = view;
    // DebouncingOnClickListener drops a tap that arrives before clicks are re-enabled after the
    // previous one, so a quick double tap calls getCode once. The gate is shared by every such
    // listener, so two different buttons tapped together also fire only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.register_btn_nextstep, "field 'registerBtnNextstep' and method 'moAuthCodeLogin'");
    target.registerBtnNextstep = finder.castView(view, R.id.register_btn_nextstep, "field 'registerBtnNextstep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moAuthCodeLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identifying, "field 'tvIdentifying' and method 'toIdentifying'");
    target.tvIdentifying = finder.castView(view, R.id.tv_identifying, "field 'tvIdentifying'", TextView.class);
    identifyingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toIdentifying();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'toSeeProtocol'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSeeProtocol();
      }
    });
    // Views with no click handler are looked up by type only and get no field in this class,
    // because unbind has no listener to remove from them.
    target.toolbarTitlePass = finder.findRequiredViewAsType(source, R.id.toolbar_title_pass, "field 'toolbarTitlePass'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_close_pass, "field 'ivClosePass' and method 'closeLogin'");
    target.ivClosePass = finder.castView(view, R.id.iv_close_pass, "field 'ivClosePass'", ImageView.class);
    closePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeLogin();
      }
    });
    target.ivDeletePhonenuberPass = finder.findRequiredViewAsType(source, R.id.iv_delete_phonenuber_pass, "field 'ivDeletePhonenuberPass'", ImageView.class);
    target.line1Pass = finder.findRequiredView(source, R.id.line1_pass, "field 'line1Pass'");
    target.rlLoginEtPassword = finder.findRequiredViewAsType(source, R.id.rl_login_et_password, "field 'rlLoginEtPassword'", RelativeLayout.class);
    target.viewLinePassword = finder.findRequiredView(source, R.id.view_line_password, "field 'viewLinePassword'");
    target.tvQuickRegister = finder.findRequiredViewAsType(source, R.id.tv_quick_register, "field 'tvQuickRegister'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_identifying_pass, "field 'tvIdentifyingPass' and method 'toPassIdentifying'");
    target.tvIdentifyingPass = finder.castView(view, R.id.tv_identifying_pass, "field 'tvIdentifyingPass'", TextView.class);
    identifyingPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPassIdentifying();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol_pass, "field 'tvProtocolPass' and method 'toSeeProtocolPass'");
    target.tvProtocolPass = finder.castView(view, R.id.tv_protocol_pass, "field 'tvProtocolPass'", TextView.class);
    protocolPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSeeProtocolPass();
      }
    });
    target.llPass = finder.findRequiredViewAsType(source, R.id.ll_pass, "field 'llPass'", LinearLayout.class);
    target.llIdentifying = finder.findRequiredViewAsType(source, R.id.ll_identifying, "field 'llIdentifying'", LinearLayout.class);
    target.loginEtPhonenumPass = finder.findRequiredViewAsType(source, R.id.login_et_phonenum_pass, "field 'loginEtPhonenumPass'", AppCompatEditText.class);
    target.loginEtPasswordPass = finder.findRequiredViewAsType(source, R.id.login_et_password_pass, "field 'loginEtPasswordPass'", AppCompatEditText.class);
    view = finder.findRequiredView(source, R.id.login_btn_complete_pass, "field 'loginBtnCompletePass' and method 'doLogin'");
    target.loginBtnCompletePass = finder.castView(view, R.id.login_btn_complete_pass, "field 'loginBtnCompletePass'", TextView.class);
    loginCompletePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_forgetpasswd_pass, "field 'loginTvForgetpasswdPass' and method 'doForgetPasswd'");
    target.loginTvForgetpasswdPass = finder.castView(view, R.id.login_tv_forgetpasswd_pass, "field 'loginTvForgetpasswdPass'", TextView.class);
    forgetPasswdPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doForgetPasswd();
      }
    });
    // Every required id must exist in source. Binding stops with an exception at the first missing
    // one, leaving the fields after it unset.
    target.ivDeletePasswordPass = finder.findRequiredViewAsType(source, R.id.iv_delete_password_pass, "field 'ivDeletePasswordPass'", ImageView.class);
    target.llLoginLayout = finder.findRequiredViewAsType(source, R.id.ll_login_layout, "field 'llLoginLayout'", LinearLayout.class);
  }

  /**
   * Meant to run once per binding, since the stored views it detaches are cleared by the end of
   * the first call.
   */
  @Override
  public void unbind() {
    // Copied to a local before super.unbind() so the target's fields can still be cleared after
    // the base binding's own teardown.
    T target = this.target;
    super.unbind();

    // Nulling each field drops the activity's references to views of the torn-down layout, so a
    // later read gives null rather than a stale view.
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
    target.tvProtocolPass = null;
    target.llPass = null;
    target.llIdentifying = null;
    target.loginEtPhonenumPass = null;
    target.loginEtPasswordPass = null;
    target.loginBtnCompletePass = null;
    target.loginTvForgetpasswdPass = null;
    target.ivDeletePasswordPass = null;
    target.llLoginLayout = null;

    // Listeners are detached too because each anonymous listener holds the target. Clearing them
    // stops the views from keeping the activity reachable and stops late clicks from reaching it.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    identifyingView.setOnClickListener(null);
    identifyingView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    closePassView.setOnClickListener(null);
    closePassView = null;
    identifyingPassView.setOnClickListener(null);
    identifyingPassView = null;
    protocolPassView.setOnClickListener(null);
    protocolPassView = null;
    loginCompletePassView.setOnClickListener(null);
    loginCompletePassView = null;
    forgetPasswdPassView.setOnClickListener(null);
    forgetPasswdPassView = null;
  }
}
