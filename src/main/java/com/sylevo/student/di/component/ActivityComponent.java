/*
 * Activity-scoped Dagger component that adds ActivityModule on top of the bindings AppComponent
 * exposes. It injects BaseActivity instances and whatever BaseFragment.Injector declares.
 */
package com.sylevo.student.di.component;

import com.sylevo.student.di.module.ActivityModule;
import com.sylevo.student.di.scope.ActivityScope;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.ui.fragment.BaseFragment;

import dagger.Component;

/**
 * Activity Component
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class,})
public interface ActivityComponent extends BaseFragment.Injector{
	// Fills only the fields declared on BaseActivity and its supertypes, because members injection
	// follows this parameter's declared type.
	void inject(BaseActivity activity);
}
