/*
 * Routes clicks on three views of LoginRegisterGuideActivity to goLogin, doRegister and close
 * through debouncing listeners, after BaseActivity_ViewBinding binds its part. No activity fields
 * are assigned; the views are held here only so unbind can detach their listeners.
 */
package com.sylevo.student.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sylevo.student.R;

public class LoginRegisterGuideActivity_ViewBinding<T extends LoginRegisterGuideActivity>
    extends BaseActivity_ViewBinding<T> {
  private View loginButtonView;
  private View registerButtonView;
  private View closeView;

  public LoginRegisterGuideActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // The description names only the method, since the activity declares no field for this id; the
    // same holds for the register and close views.
    view = finder.findRequiredView(source, R.id.loginregisterguide_btn_login, "method 'goLogin'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.loginregisterguide_btn_register, "method 'doRegister'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.loginregisterguide_img_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
  }

  /**
   * The base binding is released first, then each of the three listeners is removed and its view
   * reference dropped.
   */
  @Override public void unbind() {
    super.unbind();

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
