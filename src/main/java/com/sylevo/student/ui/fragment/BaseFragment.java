package com.sylevo.student.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.sylevo.student.R;
import com.sylevo.student.customview.LoadingDialog;
import com.sylevo.student.di.component.ActivityComponent;
import com.sylevo.student.di.component.HasComponent;
import com.sylevo.student.network.AppClient;
import com.valrovo.corelib.util.callback.DialogCallBack;

import javax.inject.Inject;

/**
 * Base of the app's fragments: injected from its activity's component when attached, with the
 * same toast, loading and alert helpers as BaseActivity.
 */
public class BaseFragment extends Fragment {

    /**
     * Injects a fragment; ActivityComponent implements it.
     */
    public interface Injector {
        void inject(BaseFragment fragment);
    }

    @Inject
    AppClient mAppClient;

    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HasComponent) {
            ((HasComponent<ActivityComponent>) context).getComponent().inject(this);
        }
    }

    /**
     * Empty messages are ignored, as is a call while the fragment is not attached.
     */
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message) && getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoading() {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showAlert(String content, String title) {
        showAlert(content, title, null);
    }

    /**
     * Confirm reports callback(1); with no callback the button only closes the dialog.
     */
    public void showAlert(String content, String title, final DialogCallBack dialogCallBack) {
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogCallBack != null) {
                            dialogCallBack.callback(1);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
