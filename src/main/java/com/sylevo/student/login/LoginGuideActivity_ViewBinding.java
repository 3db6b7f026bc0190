/*
 * Binds LoginGuideActivity's tvAuthLogin from the source view after the base class binds its own
 * views, and nulls it again in unbind. The lookup throws if the view is missing or is not a
 * TextView.
 */
package com.sylevo.student.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class LoginGuideActivity_ViewBinding<T extends LoginGuideActivity> extends
		BaseActivity_ViewBinding<T> {

	@UiThread
	public LoginGuideActivity_ViewBinding(T target, View source) {
		super(target, source);

		target.tvAuthLogin = Utils.findRequiredViewAsType(source,
				R.id.tv_auth_login, "field 'tvAuthLogin'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		super.unbind();

		target.tvAuthLogin = null;
	}
}
