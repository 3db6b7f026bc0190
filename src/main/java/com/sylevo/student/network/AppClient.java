package com.sylevo.student.network;

/**
 * The app-wide network client handed to every screen and service by Dagger (AppModule).
 * Requests themselves go through the Retrofit services of MoblieAdapterHelper.
 */
public class AppClient {
}
