/*
 * Walks the whole start path in one Robolectric test and prints each screen instead of asserting
 * on it. The path runs from the splash to the guide (once its banner view exists), then the
 * sign-in screen, then the home screen after a password sign-in. Each print call writes the
 * visible view tree of an activity's window to standard output. It prints one line per view that
 * has a resource id or non-empty text. The driver is stopped in a finally block, so a step that
 * throws still stops it.
 */
package com.sylevo.student;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.student.login.IdentifyingActivity;
import com.sylevo.student.login.LoginGuideActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the app from its launcher with the stand-in server on
 * loopback, signs in with a seeded account, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTour {

    @Test
    public void tour() throws Exception {
        AppDriver app = new AppDriver();
        try {
            Activity loading = app.launch();
            print(loading);
            LoginGuideActivity guide = app.next(loading, LoginGuideActivity.class);
            app.waitFor("the guide images", () -> guide.findViewById(R.id.iv_banner_view) != null);
            print(guide);
            app.click(guide, R.id.tv_auth_login);
            IdentifyingActivity login = app.next(guide, IdentifyingActivity.class);
            print(login);
            app.click(login, R.id.tv_identifying);
            app.type(login, R.id.login_et_phonenum_pass, "13800000001");
            app.type(login, R.id.login_et_password_pass, "123456");
            app.click(login, R.id.radio_protocol_select);
            app.click(login, R.id.login_btn_complete_pass);
            // The sign-in screen finishing marks the end of the sign-in, and only then is the home
            // screen looked up.
            app.waitFor("the home screen", () -> login.isFinishing());
            print(app.next(login, RentPianoHomeActivity.class));
        } finally {
            app.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        // Starts from the decor view, so the toolbar and the content views are both walked, at a
        // two-space indent.
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden view ends the walk for its whole subtree, because its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids of zero or below, such as View.NO_ID (-1), get no name; an id that the resources
        // cannot name also comes back null from name().
        String id = view.getId() > 0 && view.getResources() != null ? name(view) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        // A view with neither a name nor text prints nothing, but its children are still walked
        // below.
        if (id != null || (text != null && !text.isEmpty())) {
            System.out.println(indent + view.getClass().getSimpleName()
                    + (id != null ? " #" + id : "") + (text != null && !text.isEmpty() ? " \"" + text + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are indented one step further only under a named parent, so unnamed
                // wrapper layouts add no depth: an unnamed LinearLayout holding a TextView "OK"
                // prints that TextView at the LinearLayout's own indent.
                print(group.getChildAt(i), id != null ? indent + "  " : indent);
            }
        }
    }

    private static String name(View view) {
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids
            // not in the resource table, such as ids made at runtime; such views are then treated
            // as unnamed.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
