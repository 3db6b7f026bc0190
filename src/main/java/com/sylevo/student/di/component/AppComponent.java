/*
 * Application-wide singleton component built from AppModule. It injects the application object and
 * exposes AppClient, AccountManager and the application itself, so that dependent components such
 * as ActivityComponent and IntentServiceComponent can obtain them.
 */
package com.sylevo.student.di.component;

import com.sylevo.student.CaiboApp;
import com.sylevo.student.di.module.AppModule;
import com.sylevo.student.network.AppClient;
import com.sylevo.student.util.AccountManager;

import dagger.Component;

import javax.inject.Singleton;

/**
 * App Component 提供Application对象，共享单例对象如AppClient、AccountManager
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    void inject(CaiboApp app);

    // 暴露app client给其他child module
    AppClient appClient();

    AccountManager accountManager();
    
    CaiboApp application();
}
