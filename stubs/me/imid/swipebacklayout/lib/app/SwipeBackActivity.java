/*
 * Stand-in for the SwipeBackLayout library's SwipeBackActivity (not served by any registry).
 * The app's BaseActivity extends it: an AppCompat activity with RxLifecycle's bindToLifecycle()
 * and the switch for the swipe-to-close gesture. The app only ever turns the gesture off, and
 * this stand-in has no gesture, so the switch has nothing to change.
 */
package me.imid.swipebacklayout.lib.app;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class SwipeBackActivity extends RxAppCompatActivity {

    public void setSwipeBackEnable(boolean enable) {
    }
}
