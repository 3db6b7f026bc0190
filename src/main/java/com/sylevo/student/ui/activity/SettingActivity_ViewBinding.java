/*
 * Wires SettingActivity's annotated views and click handlers. Fields are assigned from the layout,
 * and four clickable views get listeners that call clearCache, onViewClicked, doLogout and
 * setAbout. The views that receive listeners are kept in fields so that unbind can detach them
 * after clearing the activity's view fields.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> extends BaseActivity_ViewBinding<T> {
  private View clearCacheView;
  private View updatePsView;
  private View logoutView;
  private View aboutView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The description names both the field and the method, so a missing id reports which binding
    // failed. castView then checks the view's type before it is assigned.
    view = Utils.findRequiredView(source, R.id.setting_rl_cachesize, "field 'rl_cachesize' and method 'clearCache'");
    target.rl_cachesize = Utils.castView(view, R.id.setting_rl_cachesize, "field 'rl_cachesize'", RelativeLayout.class);
    clearCacheView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run on
    // the main thread, so a quick double tap calls the handler once rather than opening two
    // dialogs or sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    target.tv_cachesize = Utils.findRequiredViewAsType(source, R.id.setting_tv_cachesize, "field 'tv_cachesize'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.setting_tv_version, "field 'tv_version'", TextView.class);
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_rl_update_ps, "field 'settingRlUpdatePs' and method 'onViewClicked'");
    target.settingRlUpdatePs = Utils.castView(view, R.id.setting_rl_update_ps, "field 'settingRlUpdatePs'", RelativeLayout.class);
    updatePsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // For the logout button only a listener is attached and no field is set, which is why
    // SettingActivity looks that button up itself.
    view = Utils.findRequiredView(source, R.id.setting_btn_logout, "method 'doLogout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_about, "method 'setAbout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAbout();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy is taken before super.unbind(), so the activity's fields can still be nulled
    // after the parent's teardown.
    T target = this.target;
    super.unbind();

    target.rl_cachesize = null;
    target.tv_cachesize = null;
    target.tv_version = null;
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.settingRlUpdatePs = null;

    // Listeners are removed before the stored views are dropped, so the views no longer reach the
    // activity through the click handlers.
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    updatePsView.setOnClickListener(null);
    updatePsView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
