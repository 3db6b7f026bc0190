package com.sylevo.student.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

/**
 * Factory that supplies the main-thread RxJava Scheduler. Each get() call forwards to
 * AppModule.provideMainThreadScheduler() and keeps no cached instance.
 */
public final class AppModule_ProvideMainThreadSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvideMainThreadSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // A null return from the module fails immediately with a NullPointerException, since the
    // provider method is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideMainThreadScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(AppModule module) {
    return new AppModule_ProvideMainThreadSchedulerFactory(module);
  }
}
