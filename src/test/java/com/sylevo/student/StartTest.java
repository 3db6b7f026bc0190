package com.sylevo.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.sylevo.student.login.IdentifyingActivity;
import com.sylevo.student.login.LoginGuideActivity;
import com.sylevo.student.ui.activity.LoadingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        app.waitFor("the guide images", () -> pager.getAdapter() != null);
        // three guide images, plus one copy at each end for the endless loop
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(app.server.functions().contains("plGetBannersByType"));

        app.click(guide, R.id.tv_auth_login);
        app.next(guide, IdentifyingActivity.class);
    }
}
