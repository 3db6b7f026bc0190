/*
 * The builder takes the AppModule, and initialize wraps each of three @Provides methods in
 * DoubleCheck. The first get on a provider calls the module, and every later get returns that same
 * instance. The accessor methods appClient, accountManager and application hand out these cached
 * objects to whoever asks, such as the providers in DaggerActivityComponent.
 */
package com.sylevo.student.di.component;

import com.sylevo.student.CaiboApp;
import com.sylevo.student.di.module.AppModule;
import com.sylevo.student.network.AppClient;
import com.sylevo.student.util.AccountManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AppComponent in the shape Dagger generates: each @Singleton binding of AppModule is made once
 * and then shared. Created through builder(); appModule must be set.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider is memoized, so the component holds at most one instance of each type.
   */
  private Provider<CaiboApp> provideApplicationProvider;

  private Provider<AppClient> provideAppClientProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppModule appModule = builder.appModule;

    // DoubleCheck keeps the first result and hands it back on every later get, even across
    // threads; the factory inside runs once per component.
    this.provideApplicationProvider =
        DoubleCheck.provider(
            new Factory<CaiboApp>() {
              @Override
              public CaiboApp get() {
                // A null from the module throws a NullPointerException with this message, and
                // nothing is cached.
                return Preconditions.checkNotNull(
                    appModule.provideApplication(),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });

    this.provideAppClientProvider =
        DoubleCheck.provider(
            new Factory<AppClient>() {
              @Override
              public AppClient get() {
                return Preconditions.checkNotNull(
                    appModule.provideAppClient(),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });

    this.provideAccountManagerProvider =
        DoubleCheck.provider(
            new Factory<AccountManager>() {
              @Override
              public AccountManager get() {
                return Preconditions.checkNotNull(
                    appModule.provideAccountManager(),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });
  }

  /**
   * CaiboApp has no @Inject members, so there is nothing to inject.
   */
  @Override
  public void inject(CaiboApp app) {}

  @Override
  public AppClient appClient() {
    // The first call creates the client through the module; later calls return that same one.
    return provideAppClientProvider.get();
  }

  @Override
  public AccountManager accountManager() {
    return provideAccountManagerProvider.get();
  }

  @Override
  public CaiboApp application() {
    return provideApplicationProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // A missing AppModule fails at build time with the module's class name in the message.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
