/*
 * Dagger component that fills BaseIntentService fields from bindings exposed by AppComponent. It
 * lists IntentServiceModule and reuses the activity scope annotation.
 */
package com.sylevo.student.di.component;

import com.sylevo.student.di.module.IntentServiceModule;
import com.sylevo.student.di.scope.ActivityScope;
import com.sylevo.student.service.BaseIntentService;

import dagger.Component;

/**
 * IntentService Component
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {IntentServiceModule.class})
public interface IntentServiceComponent {
    void inject(BaseIntentService baseIntentService);
}
