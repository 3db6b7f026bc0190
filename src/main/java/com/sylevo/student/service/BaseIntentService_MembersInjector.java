/*
 * Sets BaseIntentService's mAppClient field from a Provider, either through an instance made with
 * create and its injectMembers, or through the static injectMAppClient.
 */
package com.sylevo.student.service;

import com.sylevo.student.network.AppClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseIntentService_MembersInjector implements MembersInjector<BaseIntentService> {
    private final Provider<AppClient> mAppClientProvider;

    public BaseIntentService_MembersInjector(Provider<AppClient> mAppClientProvider) {
        this.mAppClientProvider = mAppClientProvider;
    }

    public static MembersInjector<BaseIntentService> create(Provider<AppClient> mAppClientProvider) {
        return new BaseIntentService_MembersInjector(mAppClientProvider);
    }

    @Override
    public void injectMembers(BaseIntentService instance) {
        // A null instance is rejected with NullPointerException before the provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mAppClient = this.mAppClientProvider.get();
        }
    }

    /**
     * Unlike injectMembers, this makes no null check, so a null instance fails on the field write
     * itself.
     */
    public static void injectMAppClient(BaseIntentService instance, Provider<AppClient> mAppClientProvider) {
        instance.mAppClient = mAppClientProvider.get();
    }
}
