package com.sylevo.student.util;

/**
 * The app-wide account holder handed to every screen by Dagger (AppModule). The signed-in account
 * itself is read through CaiboApp.getCurrentAccount().
 */
public class AccountManager {
}
