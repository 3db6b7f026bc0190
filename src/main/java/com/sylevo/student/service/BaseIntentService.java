/*
 * Base for intent services that need an AppClient. onCreate builds a per-service Dagger component
 * from the application's component and injects this instance. Because IntentService calls
 * onHandleIntent only after onCreate, mAppClient is already set when any intent is handled.
 */
package com.sylevo.student.service;

import android.app.IntentService;
import android.content.Intent;

import com.sylevo.student.CaiboApp;
import com.sylevo.student.di.component.DaggerIntentServiceComponent;
import com.sylevo.student.di.component.IntentServiceComponent;
import com.sylevo.student.di.module.IntentServiceModule;
import com.sylevo.student.network.AppClient;

import javax.inject.Inject;

public class BaseIntentService extends IntentService {

    @Inject
    AppClient mAppClient;
    IntentServiceComponent component;

    /**
     * The name passed up is what IntentService uses to label its worker thread.
     */
    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        component = DaggerIntentServiceComponent.builder()
                .appComponent(CaiboApp.getInstance().getComponent())
                .intentServiceModule(new IntentServiceModule(this))
                .build();
        component.inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
