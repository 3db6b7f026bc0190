/*
 * The builder collects an AppComponent, which is required, and an ActivityModule, which is only
 * null-checked. initialize wraps three of the AppComponent's accessors in providers and passes
 * them to the member injectors for BaseActivity and BaseFragment, and inject() then fills those
 * objects' fields. Nothing is cached here: each provider asks appComponent again on every get, so
 * whether an instance is shared depends on the AppComponent.
 */
package com.sylevo.student.di.component;

import com.sylevo.student.CaiboApp;
import com.sylevo.student.di.module.ActivityModule;
import com.sylevo.student.network.AppClient;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.ui.activity.BaseActivity_MembersInjector;
import com.sylevo.student.ui.fragment.BaseFragment;
import com.sylevo.student.ui.fragment.BaseFragment_MembersInjector;
import com.sylevo.student.util.AccountManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ActivityComponent in the shape Dagger generates. Created through builder(); appComponent must
 * be set, and it supplies everything injected into activities and fragments.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Each provider calls through to the AppComponent on every get and keeps no result.
   */
  private Provider<AppClient> appClientProvider;

  private Provider<AccountManager> accountManagerProvider;

  private Provider<CaiboApp> applicationProvider;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Held in a final local so the anonymous factories below can capture it.
    final AppComponent appComponent = builder.appComponent;

    this.appClientProvider =
        new Factory<AppClient>() {
          @Override
          public AppClient get() {
            // If the AppComponent returns null, checkNotNull throws a NullPointerException with
            // this message.
            return Preconditions.checkNotNull(
                appComponent.appClient(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.accountManagerProvider =
        new Factory<AccountManager>() {
          @Override
          public AccountManager get() {
            return Preconditions.checkNotNull(
                appComponent.accountManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.applicationProvider =
        new Factory<CaiboApp>() {
          @Override
          public CaiboApp get() {
            return Preconditions.checkNotNull(
                appComponent.application(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The providers are passed by position and must be in the order the injector's create method
    // expects.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            appClientProvider, accountManagerProvider, applicationProvider);

    // Fragments get only the AppClient.
    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(appClientProvider);
  }

  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public ActivityComponent build() {
      // A missing AppComponent fails here, at build time, instead of at the first injection.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Only rejects null; the module is not stored and build() does not need it.
     */
    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument is rejected at once with a NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
