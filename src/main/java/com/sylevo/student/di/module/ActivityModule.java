package com.sylevo.student.di.module;

import android.app.Activity;

import com.sylevo.student.ui.activity.BaseActivity;

import dagger.Module;

/**
 * Activity Module
 */
@Module
public class ActivityModule {
	/**
	 * Stored as Activity, although the constructor accepts only BaseActivity.
	 */
	private final Activity activity;

	/**
	 * Instantiates a new Activity module.
	 *
	 * @param activity the activity
	 */
	public ActivityModule(BaseActivity activity) {
		this.activity = activity;
	}
}
