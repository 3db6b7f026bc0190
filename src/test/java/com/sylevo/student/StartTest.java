/*
 * Robolectric tests of the app's start-up path, each with a fresh AppDriver made before the test
 * and stopped after it. The first test launches the launcher activity on a first run and follows
 * it to the guide. There it checks that the guide pager is filled after the banner request, then
 * that its login link opens the sign-in screen. The second test seeds a user id and token without
 * a phone number and checks that the splash sends the user to the guide without asking the server
 * to renew the session.
 */
package com.sylevo.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.sylevo.student.login.IdentifyingActivity;
import com.sylevo.student.login.LoginGuideActivity;
import com.sylevo.student.ui.activity.LoadingActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppDriver app;

    @Before
    public void startServer() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void firstRunShowsTheGuideFromTheServerThenTheLoginScreen() {
        LoadingActivity loading = (LoadingActivity) app.launch();
        LoginGuideActivity guide = app.next(loading, LoginGuideActivity.class);

        ViewPager pager = guide.findViewById(R.id.viewPager_guide);
        // The pager has no adapter until the guide images are loaded, so the count below is only
        // read after this wait.
        app.waitFor("the guide images", () -> pager.getAdapter() != null);
        // three guide images, plus one copy at each end for the endless loop
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(app.server.functions().contains("plGetBannersByType"));

        app.click(guide, R.id.tv_auth_login);
        app.next(guide, IdentifyingActivity.class);
    }

    @Test
    public void aStoredSessionWithoutItsPhoneNumberGoesToTheLoginGuide() {
        // without the phone number the session cannot be renewed, so the user signs in again
        SPUtils.isFirstRun(RuntimeEnvironment.getApplication());
        CaiboSetting.setStringAttr("user_id", "10001");
        CaiboSetting.setStringAttr("token", "token10001");
        Activity loading = app.launch();
        // The splash finishes itself once it has chosen where to go, so the next screen is looked
        // up only after that.
        app.waitFor("the splash to leave", loading::isFinishing);
        app.next(loading, LoginGuideActivity.class);
        // No urLoginInSave call shows that no renewal of the stored session was tried.
        assertFalse(app.server.functions().contains("urLoginInSave"));
    }
}
