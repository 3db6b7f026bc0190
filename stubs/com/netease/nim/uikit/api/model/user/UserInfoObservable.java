/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.api.model.user;

/**
 * Where profile observers sign up. Profiles come from the app's own server, not from the IM kit,
 * so the kit never reports a change and observers are not kept.
 */
public class UserInfoObservable {

    public void registerObserver(UserInfoObserver observer, boolean register) {
    }
}
