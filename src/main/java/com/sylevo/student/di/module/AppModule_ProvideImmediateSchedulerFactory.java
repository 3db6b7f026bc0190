package com.sylevo.student.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

/**
 * Factory that supplies the immediate RxJava Scheduler. Every get() call delegates to
 * AppModule.provideImmediateScheduler() instead of holding a value.
 */
public final class AppModule_ProvideImmediateSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvideImmediateSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // Throws NullPointerException with this message if the module returns null, because the
    // binding is not @Nullable.
    return Preconditions.checkNotNull(
        module.provideImmediateScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(AppModule module) {
    return new AppModule_ProvideImmediateSchedulerFactory(module);
  }
}
