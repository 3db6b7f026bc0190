/*
 * Dagger module that holds the IntentService it was built with. It declares no provider methods.
 */
package com.sylevo.student.di.module;

import android.app.IntentService;

import dagger.Module;

@Module
public class IntentServiceModule {
    private final IntentService mIntentService;

    public IntentServiceModule(IntentService intentService) {
        this.mIntentService = intentService;
    }
}
