package com.sylevo.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.ui.activity.StuInfoActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.SPUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
    private AppDriver app;

    @Before
    public void startServer() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** Signs in through the stored session of a seeded account and opens the me tab. */
    private RentPianoHomeActivity meTab(String phone, String userId) {
        SPUtils.isFirstRun(RuntimeEnvironment.getApplication());
        CaiboSetting.setStringAttr("user_phone_number", phone);
        CaiboSetting.setStringAttr("user_id", userId);
        CaiboSetting.setStringAttr("token", "token" + userId);
        Activity loading = app.launch();
        app.waitFor("the home screen", loading::isFinishing);
        RentPianoHomeActivity home = app.next(loading, RentPianoHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.home_tablayout)).getTabAt(4).select();
        app.idle();
        app.waitFor("the summary", () -> !text(home, R.id.personal_balance_logo).isEmpty());
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabShowsMySummary() {
        RentPianoHomeActivity home = meTab("13800000001", "10001");
        assertEquals("小明", text(home, R.id.personal_tv_login));
        assertEquals("12", text(home, R.id.personal_balance_logo));
        assertEquals("2", text(home, R.id.tv_coupon_num_logo));
        assertEquals("320", text(home, R.id.tv_credit_logo));
        assertEquals("400-800-1234", text(home, R.id.customer_service_telephone));
        assertEquals("教师入驻", text(home, R.id.tv_teacher_enter));
        assertTrue(app.server.functions().contains("plGetTeacherStatus"));
    }

    /** Pauses and resumes a screen, as the host does when the screens above it close. */
    private void backTo(Activity activity) {
        Instrumentation host = ReflectionHelpers.getField(activity, "mInstrumentation");
        host.callActivityOnPause(activity);
        host.callActivityOnResume(activity);
        app.idle();
    }

    /** The latest popup window's view with that id. */
    private static View popupView(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void iEditMyProfileWithANewNicknameRegionAndPhoto() throws Exception {
        RentPianoHomeActivity home = meTab("13800000001", "10001");
        app.click(home, R.id.ll_login);
        StuInfoActivity info = app.next(home, StuInfoActivity.class);
        app.waitFor("the profile", () -> "小明".equals(text(info, R.id.et_real_name)));
        assertEquals("北京市/北京市/朝阳区", text(info, R.id.tv_city_name));

        app.click(info, R.id.rl_personcenter_city);
        app.waitFor("the region picker", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        popupView(R.id.tv_picker_confirm).performClick();
        assertEquals("北京市/北京市/东城区", text(info, R.id.tv_city_name));

        // The photo: camera, then the cropper writes its file; the app uploads that file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        app.click(info, R.id.rl_personcenter_header);
        popupView(R.id.tv_header_camera).performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(Environment.getExternalStorageDirectory(), "UPLOAD_CACHE/" + output.getLastPathSegment()).toPath(),
                new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        app.waitFor("the upload", () -> "上传图像成功".equals(ShadowToast.getTextOfLatestToast()));

        app.type(info, R.id.et_real_name, "小明同学");
        app.click(info, R.id.tv_next_step);
        app.waitFor("the save", info::isFinishing);
        Map<String, String> saved = app.server.requests("plSaveStudentInfo").get(0);
        assertEquals("110101", saved.get("areaId"));
        assertTrue(saved.get("iconUrl").startsWith(app.server.baseUrl() + "media/upload-"));
        backTo(home);
        app.waitFor("the new nickname", () -> "小明同学".equals(text(home, R.id.personal_tv_login)));
    }
}
