/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

/**
 * What a chat screen changes of the kit's defaults; passed along with the screen's Intent. The
 * app's chat screen builds its own layout, so it changes nothing here.
 */
public class SessionCustomization implements Serializable {
}
