/*
 * Fills BaseFragment's mAppClient from a Dagger Provider. injectMembers rejects a null fragment
 * with a NullPointerException and then assigns whatever the provider's get() returns. create wraps
 * a provider in a new injector, and injectMAppClient makes the same assignment statically without
 * the null check.
 */
package com.sylevo.student.ui.fragment;

import com.sylevo.student.network.AppClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<AppClient> mAppClientProvider;

  public BaseFragment_MembersInjector(Provider<AppClient> mAppClientProvider) {
    this.mAppClientProvider = mAppClientProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAppClient = mAppClientProvider.get();
  }

  public static MembersInjector<BaseFragment> create(Provider<AppClient> mAppClientProvider) {
      return new BaseFragment_MembersInjector(mAppClientProvider);
  }

  public static void injectMAppClient(BaseFragment instance, Provider<AppClient> mAppClientProvider) {
    instance.mAppClient = mAppClientProvider.get();
  }
}
