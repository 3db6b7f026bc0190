/*
 * Declares the bindings that DaggerAppComponent turns into providers. The three @Singleton
 * bindings are made once per component; the three named Scheduler bindings are unscoped and return
 * RxJava's schedulers each time they are requested.
 */
package com.sylevo.student.di.module;

import com.sylevo.student.CaiboApp;
import com.sylevo.student.network.AppClient;
import com.sylevo.student.util.AccountManager;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Application-wide objects: the application itself, the shared AppClient and AccountManager, and
 * the Rx schedulers.
 */
@Module
public class AppModule {
    private final CaiboApp application;

    /**
     * The application passed here is returned as it is by provideApplication.
     */
    public AppModule(CaiboApp application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public CaiboApp provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    public AppClient provideAppClient() {
        // Creates a new client on each call; there is only one per component because the component
        // caches it under @Singleton.
        return new AppClient();
    }

    @Provides
    @Singleton
    public AccountManager provideAccountManager() {
        return new AccountManager();
    }

    /**
     * The names tell apart three bindings of the same Scheduler type; whoever requests one must
     * use the same name.
     */
    @Provides
    @Named("immediate")
    public Scheduler provideImmediateScheduler() {
        return Schedulers.immediate();
    }

    @Provides
    @Named("mainThread")
    public Scheduler provideMainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @Provides
    @Named("newThread")
    public Scheduler provideNewThreadScheduler() {
        return Schedulers.newThread();
    }
}
