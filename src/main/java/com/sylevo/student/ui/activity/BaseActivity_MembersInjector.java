/*
 * Dagger's member injector for BaseActivity. It holds one Provider for each of the three @Inject
 * fields. create and the constructor store the providers, and injectMembers pulls a fresh value
 * from each and writes it into the activity's fields. injectMCaiboApp sets only mCaiboApp, for
 * callers that need just that field.
 */
package com.sylevo.student.ui.activity;

import com.sylevo.student.CaiboApp;
import com.sylevo.student.network.AppClient;
import com.sylevo.student.util.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final Provider<AppClient> mAppClientProvider;

    private final Provider<AccountManager> mAccountManagerProvider;

    private final Provider<CaiboApp> mCaiboAppProvider;

    public BaseActivity_MembersInjector(
            Provider<AppClient> mAppClientProvider,
            Provider<AccountManager> mAccountManagerProvider,
            Provider<CaiboApp> mCaiboAppProvider) {
        this.mAppClientProvider = mAppClientProvider;
        this.mAccountManagerProvider = mAccountManagerProvider;
        this.mCaiboAppProvider = mCaiboAppProvider;
    }

    public static MembersInjector<BaseActivity> create(
            Provider<AppClient> mAppClientProvider,
            Provider<AccountManager> mAccountManagerProvider,
            Provider<CaiboApp> mCaiboAppProvider) {
        return new BaseActivity_MembersInjector(
                mAppClientProvider, mAccountManagerProvider, mCaiboAppProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        if (instance == null) {
            // A null instance fails at once with a NullPointerException and a clear message,
            // before any provider is called.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each field gets whatever its Provider returns at injection time; whether that is a
        // shared or a new instance depends on the provider's scope.
        instance.mAppClient = mAppClientProvider.get();
        instance.mAccountManager = mAccountManagerProvider.get();
        instance.mCaiboApp = mCaiboAppProvider.get();
    }

    public static void injectMCaiboApp(
            BaseActivity instance, Provider<CaiboApp> mCaiboAppProvider) {
        instance.mCaiboApp = mCaiboAppProvider.get();
    }
}
