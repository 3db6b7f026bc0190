/*
 * Binds each field of FindPasswdActivity to a view in its layout by id and gives two of those
 * views debounced click listeners that call closeLogin and getCode. It keeps those two views in
 * closeView and getCodeView so unbind can remove the listeners after setting every bound field to
 * null. The constructor calls the base binding first through super.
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

public class FindPasswdActivity_ViewBinding<T extends FindPasswdActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Held only so that unbind can remove the listener attached in the constructor.
     */
    private View closeView;
    private View getCodeView;

    @UiThread
    public FindPasswdActivity_ViewBinding(final T target, View source) {
        super(target, source);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // The view is fetched once and then cast, because it serves both as the typed ivClose
        // field and as the click source; the description names both the field and the method for
        // the error raised when the id is absent.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'closeLogin'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        closeView = view;
        // Butter Knife's DebouncingOnClickListener ignores further clicks until a reset it posts
        // to the main thread has run, so one quick double tap calls closeLogin once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                 target.closeLogin();
            }
        });
        target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivLeftBack'", ImageView.class);
        target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.findpasswd_et_phonenum, "field 'et_phonenum'", AppCompatEditText.class);
        target.ivDeletePhonenuber = Utils.findRequiredViewAsType(source, R.id.iv_delete_phonenuber, "field 'ivDeletePhonenuber'", ImageView.class);
        // The field is declared as a plain View, so no cast is needed.
        target.lineViewPhone = Utils.findRequiredView(source, R.id.line_view_phone, "field 'lineViewPhone'");
        target.et_code = Utils.findRequiredViewAsType(source, R.id.findpasswd_et_code, "field 'et_code'", AppCompatEditText.class);
        target.ivDeleteCode = Utils.findRequiredViewAsType(source, R.id.iv_delete_code, "field 'ivDeleteCode'", ImageView.class);
        // Same pattern as iv_close, for the TimeButton field and the getCode method.
        view = Utils.findRequiredView(source, R.id.findpasswd_btn_getcode, "field 'btn_getcode' and method 'getCode'");
        target.btn_getcode = Utils.castView(view, R.id.findpasswd_btn_getcode, "field 'btn_getcode'", TimeButton.class);
        getCodeView = view;
        // Clicks reach this listener only while the button is enabled, which the phone-number
        // subscription in the activity controls.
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
        target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
        target.btn_reset = Utils.findRequiredViewAsType(source, R.id.findpasswd_btn_reset, "field 'btn_reset'", TextView.class);
    }

    @Override
    public void unbind() {
        // Holds target in a local so its fields can be cleared after super.unbind() has run.
        T target = this.target;
        super.unbind();

        target.toolbarTitle = null;
        target.ivClose = null;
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
        target.lineView = null;
        target.btn_reset = null;

        // Removing the listeners drops the views' links to the anonymous listeners that hold
        // target, and nulling the fields releases the views themselves.
        closeView.setOnClickListener(null);
        closeView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
    }
}
