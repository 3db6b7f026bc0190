/*
 * Base screen for the student app's activities, with shared lifecycle, dependency injection, login
 * lookups and UI helpers. onCreate registers the activity with ActivityManagerUtil, adjusts the
 * top of the screen for notched displays, builds the Dagger ActivityComponent and injects the
 * @Inject fields before subclasses run. setContentView adds the toolbar's back navigation and
 * binds the optional loading, list and refresh views. It also cancels Rx subscriptions in
 * onDestroy, pairs analytics calls with onResume and onPause, and offers reusable toast, progress,
 * alert and loading dialogs. getResources forces the default configuration on every call.
 */
package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.customview.LoadingDialog;
import com.sylevo.student.di.component.ActivityComponent;
import com.sylevo.student.di.component.DaggerActivityComponent;
import com.sylevo.student.di.component.HasComponent;
import com.sylevo.student.di.module.ActivityModule;
import com.sylevo.student.dialog.CommonDialog;
import com.sylevo.student.network.AppClient;
import com.sylevo.student.util.AccountManager;
import com.sylevo.student.util.ActivityManagerUtil;
import com.sylevo.student.util.ActivityUtil;
import com.sylevo.student.util.BangUtil;
import com.valrovo.corelib.customview.MDProgressDialog;
import com.valrovo.corelib.util.LogUtils;
import com.valrovo.corelib.util.callback.DialogCallBack;

import in.srain.cube.views.ptr.PtrFrameLayout;

import javax.inject.Inject;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.CompositeSubscription;

/**
 * Implements HasComponent so that fragments and other code can reach the ActivityComponent built
 * in onCreate through getComponent.
 */
public class BaseActivity extends SwipeBackActivity implements HasComponent<ActivityComponent> {
    private static final String TAG = LogUtils.makeLogTag(BaseActivity.class);

    private Toolbar mActionBarToolbar;

    @Inject
    public AccountManager mAccountManager;

    @Inject
    public AppClient mAppClient;

    @Inject
    CaiboApp mCaiboApp;

    Unbinder unbind;

    private MDProgressDialog mDialog;

    private Toast mToast;

    private InputMethodManager imm;

    /**
     * Holds the Rx subscriptions started by this screen; onDestroy unsubscribes them all at once.
     */
    CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private LoadingDialog loadingDialog;

    @Nullable
    @BindView(R.id.include_ll_loading)
    public LinearLayout ll_loading;

    @Nullable
    @BindView(R.id.include_recyclerview)
    public RecyclerView mRecyclerView;

    @Nullable
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    private ActivityComponent component;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this activity to the app-wide activity list kept by ActivityManagerUtil.
        ActivityManagerUtil.getAppManager().addActivity(this);

// 我们的目标：只适配刘海屏手机和全面屏手机的顶部
        BangUtil.hasNotch(this, Build.BRAND, R.color.white);

        // Injection happens here, after super.onCreate, so mAccountManager, mAppClient and
        // mCaiboApp are set before a subclass's onCreate body uses them.
        initActivityGraph();
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume is paired with onPause below so the analytics agent records how
        // long the screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Login state comes from the app singleton's current account, not from the injected
     * mAccountManager; a null account means logged out.
     */
    public boolean isLogin() {
        return CaiboApp.getInstance().getCurrentAccount() != null;
    }

    public String getUserID() {
        return isLogin() ? CaiboApp.getInstance().getCurrentAccount().userId : "";
    }

    /**
     * The user getters below return "" instead of null both when logged out and when the account
     * field is null, so callers can use the result without a null check.
     */
    public String getNickName() {
        String nickName = "";
        if (isLogin())
            nickName = CaiboApp.getInstance().getCurrentAccount().nickName;

        return nickName == null ? "" : nickName;
    }

    public String getUserTruename() {
        if (isLogin()) {
            String trueName = CaiboApp.getInstance().getCurrentAccount().trueName;
            return trueName == null ? "" : trueName;
        } else {
            return "";
        }
    }

    public String getUserMobile() {
        if (isLogin()) {
            String mobile = CaiboApp.getInstance().getCurrentAccount().mobile;
            return mobile == null ? "" : mobile;
        } else {
            return "";
        }
    }

    public String getUserIDCard() {
        if (isLogin()) {
            String idcard = CaiboApp.getInstance().getCurrentAccount().identitynumber;
            return idcard == null ? "" : idcard;
        } else {
            return "";
        }
    }

    public String getUserName() {
        if (isLogin()) {
            String userName = CaiboApp.getInstance().getCurrentAccount().userName;
            return userName == null ? "" : userName;
        } else {
            return "";
        }
    }

    /**
     * RxJava 1 does not let an unsubscribed CompositeSubscription hold work: anything added to it
     * is unsubscribed at once. A fresh instance is therefore created when the old one is null or
     * already unsubscribed, so subscriptions added after onDestroy's unsubscribe still run.
     */
    public CompositeSubscription getmCompositeSubscription() {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        } else {
            if (mCompositeSubscription.isUnsubscribed()) {
                mCompositeSubscription = new CompositeSubscription();
            }
        }
        return mCompositeSubscription;
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are cancelled before super.onDestroy so that pending Rx callbacks don't
        // reach views of a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Functional Interface of GetComponent
     */
    @Override
    public ActivityComponent getComponent() {
        return component;
    }

    /**
     * DaggerActivityComponent, bind a component that has same Life Scope to
     * Activity
     */
    private void initActivityGraph() {
        // The activity component depends on the application component and adds an ActivityModule
        // that wraps this activity; inject then fills the @Inject fields.
        component = DaggerActivityComponent.builder()
                .appComponent(CaiboApp.getInstance().getComponent())
                .activityModule(new ActivityModule(this))
                .build();
        component.inject(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // The toolbar lookup and bind must come after super.setContentView, because the views
        // exist only once the layout is inflated.
        if (getactionBarToolbar() != null) {
            getactionBarToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
            }
        }

        // The Unbinder is kept in unbind; the swipe-refresh colour is set only when the layout has
        // that view.
        unbind = ButterKnife.bind(this);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        }
    }

    /**
     * The toolbar is looked up lazily and cached; setSupportActionBar runs only when it is first
     * found. If the layout has no toolbar_actionbar, this returns null and searches again on every
     * call.
     */
    public Toolbar getactionBarToolbar() {
        if (mActionBarToolbar == null) {
            mActionBarToolbar = findViewById(R.id.toolbar_actionbar);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
            }
        }
        return mActionBarToolbar;
    }

    /**
     * One Toast is reused, so quick successive messages replace the text instead of queueing.
     * Empty messages are ignored, and nothing is shown while the activity is finishing or
     * destroyed, or when ActivityUtil.isForeground reports that this class is not in the
     * foreground.
     */
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (mToast == null) {
                mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            }
            mToast.setText(message);
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (ActivityUtil.isForeground(this, getComponentName().getClassName()))
                mToast.show();
        }
    }

    public void showLongToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (mToast == null) {
                mToast = Toast.makeText(this, message, Toast.LENGTH_LONG);
            }
            mToast.setText(message);
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (ActivityUtil.isForeground(this, getComponentName().getClassName()))
                mToast.show();
        }
    }

    /**
     * One MDProgressDialog is created lazily and reused. Each call only updates its message, and
     * show is skipped if the dialog is already visible. The dialog can be cancelled with back or
     * by touching outside it.
     */
    public void showDialog(String message) {
        if (isFinishing())
            return;
        if (!TextUtils.isEmpty(message)) {
            if (mDialog == null) {
                mDialog = new MDProgressDialog(this);
            }
            mDialog.setMessage(message);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    /**
     * A null context falls back to this activity; the single confirm button only dismisses the
     * dialog.
     */
    public void showAlert(Context context, String content, String title) {
        if (context == null) {
            context = this;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void showAlert(Context context, String content, String title, String positive, DialogCallBack dialogCallBack) {
        if (context == null) {
            context = this;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback receives 1 for confirm, the same code the two-button
                        // variant below uses.
                        dialogCallBack.callback(1);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void showAlert(Context context, String content, String title, DialogCallBack dialogCallBack) {
        if (context == null) {
            context = this;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm reports 1 and cancel reports 2 to the callback, and the dialog
                        // is dismissed after each.
                        dialogCallBack.callback(1);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.common_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogCallBack.callback(2);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void showNoTitleDialg(String message) {
        Context themedContext;
        // The action bar's themed context is used when there is one, so the dialog takes the
        // toolbar theme; otherwise the activity itself is the context.
        if (getSupportActionBar() != null) {
            themedContext = getSupportActionBar().getThemedContext();
        } else {
            themedContext = this;
        }
        // A new CommonDialog is built on each call, and its positive button only dismisses it.
        CommonDialog stateDialog = new CommonDialog(themedContext);
        TextView tvContent = (TextView) stateDialog.getTvContent();
        TextView tvCencle = (TextView) stateDialog.getPositiveButton();
        tvContent.setText(message);
        tvCencle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stateDialog.dismiss();
            }
        });
        stateDialog.show();
    }

    /**
     * Dismisses only the progress dialog from showDialog, not loadingDialog.
     */
    public void closeDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    protected void showLoading() {
        // Exceptions are caught and printed so that showing or dismissing the loading dialog, for
        // example after the window has gone, does not crash the screen.
        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void closeLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPtrFrame(PtrFrameLayout ptr) {

    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        imm = (InputMethodManager) BaseActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's window token is used, so the keyboard is hidden whichever view has
            // focus; flag 0 means no extra hide conditions.
            imm.hideSoftInputFromWindow(BaseActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    @Override
    public Resources getResources() {

        final Resources resources = super.getResources();

        // Each call resets the resources to a default Configuration (for example font scale 1.0),
        // so the system font-size setting does not change text size in these screens.
        final Configuration configuration = new Configuration();

        configuration.setToDefaults();


        resources.updateConfiguration(configuration, resources.getDisplayMetrics());


        return resources;

    }

}
