package com.sylevo.student.di.component;

import com.sylevo.student.di.module.IntentServiceModule;
import com.sylevo.student.network.AppClient;
import com.sylevo.student.service.BaseIntentService;
import com.sylevo.student.service.BaseIntentService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements IntentServiceComponent. A Builder collects the required AppComponent, and
 * construction wires a provider that pulls AppClient from it. inject() then passes each
 * BaseIntentService to a members injector built over that provider. build() throws
 * IllegalStateException unless appComponent() was called first.
 */
public final class DaggerIntentServiceComponent implements IntentServiceComponent {
  private Provider<AppClient> appClientProvider;

  private MembersInjector<BaseIntentService> baseIntentServiceMembersInjector;

  private DaggerIntentServiceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each get() asks the parent component again instead of caching the result, and rejects null
    // because appClient() is not marked @Nullable.
    this.appClientProvider =
        new Factory<AppClient>() {
          private final AppComponent appComponent;

          @Override
          public AppClient get() {
            return Preconditions.checkNotNull(
                appComponent.appClient(), "Cannot return null from a non-@Nullable component method");
          }

          {
            // This instance initializer copies the builder's AppComponent when the factory is
            // created, so later changes to the builder do not reach this component.
            this.appComponent = builder.appComponent;
          }
        };

    // This must come after appClientProvider is assigned, because the injector keeps the provider
    // it is given.
    this.baseIntentServiceMembersInjector =
        BaseIntentService_MembersInjector.create(appClientProvider);
  }

  @Override
  public void inject(BaseIntentService baseIntentService) {
    baseIntentServiceMembersInjector.injectMembers(baseIntentService);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public IntentServiceComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerIntentServiceComponent(this);
    }

    @Deprecated
    public Builder intentServiceModule(IntentServiceModule intentServiceModule) {
      Preconditions.checkNotNull(intentServiceModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
