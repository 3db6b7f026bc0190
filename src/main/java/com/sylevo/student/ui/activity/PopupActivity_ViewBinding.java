/*
 * Binds PopupActivity's two labels, its container and its two buttons. Taps on positiveBtn go to
 * goToAVChatActivity and taps on negativeBtn go to goBack, each through a debounced listener.
 * ButterKnife.bind in PopupActivity.onCreate relies on this class. unbind clears the fields and
 * detaches both listeners.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;

public class PopupActivity_ViewBinding<T extends PopupActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * view2131297323 holds the positive button and view2131297151 the negative button; they are
     * kept so unbind can remove their listeners.
     */
    private View view2131297323;
    private View view2131297151;

    @UiThread
    public PopupActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.positiveBtn, "field 'positiveBtn' and method 'goToAVChatActivity'");
        target.positiveBtn = Utils.castView(view, R.id.positiveBtn, "field 'positiveBtn'", TextView.class);
        view2131297323 = view;
        // Taps that arrive before the debounced listener re-enables are dropped, so a fast double
        // tap on accept launches the call once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToAVChatActivity(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.negativeBtn, "field 'negativeBtn' and method 'goBack'");
        target.negativeBtn = Utils.castView(view, R.id.negativeBtn, "field 'negativeBtn'", TextView.class);
        view2131297151 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack(p0);
            }
        });
        target.popupWindow = Utils.findRequiredViewAsType(source, R.id.popup_window, "field 'popupWindow'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PopupActivity target = (PopupActivity) this.target;

        super.unbind();

        target.title = null;
        target.content = null;
        target.positiveBtn = null;
        target.negativeBtn = null;
        target.popupWindow = null;

        // Listeners are removed before the references are dropped, so the buttons no longer point
        // back through them to target.
        view2131297323.setOnClickListener(null);
        view2131297323 = null;
        view2131297151.setOnClickListener(null);
        view2131297151 = null;
    }
}
