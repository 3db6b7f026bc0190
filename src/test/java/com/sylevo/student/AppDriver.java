package com.sylevo.student;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylevo.standin.StandInServer;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as its host would: starts the stand-in server on loopback, points the app at
 * it, opens screens from the intents the app itself starts, and runs the main thread while
 * answers arrive.
 */
public final class AppDriver {
    public final StandInServer server;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    public AppDriver() throws Exception {
        server = StandInServer.start();
        CaiboSetting.setStringAttr("server_url", server.baseUrl());
    }

    /**
     * Closes every screen this driver opened, as the host does when the app ends. The server
     * stops first and the answers on their way are handled while the screens still stand.
     */
    public void stop() {
        server.stop();
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    /** Closes one screen, as the back key does. */
    public void close(Activity activity) {
        for (ActivityController<? extends Activity> screen : screens) {
            if (screen.get() == activity) {
                screens.remove(screen);
                screen.pause().stop().destroy();
                return;
            }
        }
    }

    /** The activity the launcher opens, as the manifest names it. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).stream().findFirst()
                .map(info -> new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name))
                .orElseThrow(() -> new AssertionError("no launcher activity"));
        return open(launch);
    }

    /**
     * Starts the app with the stored session of a seeded account (its token is "token" + userId)
     * and opens the home screen it signs in to.
     */
    public RentPianoHomeActivity signedIn(String phone, String userId) {
        SPUtils.isFirstRun(RuntimeEnvironment.getApplication());
        CaiboSetting.setStringAttr("user_phone_number", phone);
        CaiboSetting.setStringAttr("user_id", userId);
        CaiboSetting.setStringAttr("token", "token" + userId);
        Activity loading = launch();
        waitFor("the home screen", loading::isFinishing);
        return next(loading, RentPianoHomeActivity.class);
    }

    /** Opens the screen for an intent the app started. */
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            screens.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the next screen that {@code from} started, which must be of the given type. */
    public <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but " + intent.getComponent().getClassName() + " was started");
        }
        return expected.cast(open(intent));
    }

    /** Clicks a view, then lets the app handle it (ButterKnife re-enables clicks on the main thread). */
    public void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /**
     * The last alert shown that still shows. A loading dialog may come up after it, so the latest
     * dialog is not always the alert.
     */
    public static AlertDialog alert() {
        AlertDialog alert = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                alert = (AlertDialog) dialog;
            }
        }
        return alert;
    }

    /** The message of {@link #alert()}, or "" when no alert shows. */
    public static String alertMessage() {
        AlertDialog alert = alert();
        TextView message = alert == null ? null : (TextView) alert.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds; answers from the server arrive meanwhile. */
    public void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the popup on top holds the given view, and returns that view (another popup,
     * such as the schedule tab's ad, may come up first).
     */
    public View popupView(int id) {
        View[] found = new View[1];
        waitFor("a popup holding view " + id, () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            found[0] = popup != null && popup.isShowing() ? popup.getContentView().findViewById(id) : null;
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the banner the home screen's carousel shows. */
    public void tapBanner(Activity home) {
        ViewPager banners = home.findViewById(R.id.viewpager_home_banner);
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                banners.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no banner shown");
    }

    public static boolean shown(View view) {
        return view != null && view.isShown();
    }
}
