/*
 * ButterKnife binding for RegisterConfirmActivity: the superclass first binds BaseActivity's
 * views, then the constructor looks up each annotated id, casts it to the field's type and assigns
 * it, and wires the complete button to onComplete. unbind nulls those fields and detaches the
 * click listener so the activity no longer holds its views.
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

public class RegisterConfirmActivity_ViewBinding<T extends RegisterConfirmActivity> extends BaseActivity_ViewBinding<T> {
  private View completeView;

  public RegisterConfirmActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.et_password = finder.findRequiredViewAsType(source, R.id.register_et_password, "field 'et_password'", EditText.class);
    target.et_confirmpasswd = finder.findRequiredViewAsType(source, R.id.register_et_confirmpassword, "field 'et_confirmpasswd'", EditText.class);
    // Looked up once as a plain View, because the same view is both cast into btn_complete and
    // kept in completeView so unbind can detach its listener; the description string becomes the
    // error message if the id is missing.
    View view = finder.findRequiredView(source, R.id.register_btn_complete, "field 'btn_complete' and method 'onComplete'");
    target.btn_complete = finder.castView(view, R.id.register_btn_complete, "field 'btn_complete'", Button.class);
    completeView = view;
    // A DebouncingOnClickListener drops clicks that follow too quickly, so a double tap calls
    // onComplete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplete();
      }
    });
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarActionbar = finder.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbarActionbar'", Toolbar.class);
    target.ivDeletePassword = finder.findRequiredViewAsType(source, R.id.iv_delete_password, "field 'ivDeletePassword'", ImageView.class);
    target.ivDeleteConfirmpassword = finder.findRequiredViewAsType(source, R.id.iv_delete_confirmpassword, "field 'ivDeleteConfirmpassword'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the fields can still be cleared
    // even if the superclass drops its reference.
    T target = (T) this.target;

    super.unbind();
    target.et_password = null;
    target.et_confirmpasswd = null;
    target.btn_complete = null;
    target.toolbarTitle = null;
    target.toolbarActionbar = null;
    target.ivDeletePassword = null;
    target.ivDeleteConfirmpassword = null;

    completeView.setOnClickListener(null);
    completeView = null;
  }
}
