/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.api.model.user;

import java.util.List;

/**
 * Hears which accounts' profile (name, picture) changed.
 */
public interface UserInfoObserver {
    void onUserInfoChanged(List<String> accounts);
}
