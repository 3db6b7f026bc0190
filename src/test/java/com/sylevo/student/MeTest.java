/*
 * Tests the me tab of the home screen and the screens reached from it under Robolectric: the
 * summary, profile editing, the teacher application, feedback, customer service, settings, logout,
 * re-login, the password change and the device check. Each test first signs in one seeded account
 * through meTab, which selects tab 4 and waits until the summary has loaded. The three accounts
 * stand for a plain student, a refused applicant and an approved teacher. Taking photos is faked
 * by registering a camera and answering the camera and crop requests through Robolectric shadows.
 * backTo replays the pause and resume the app gets when a screen on top of it closes. The checks
 * read the recorded server calls and their parameters, the toasts, the alerts and the stored
 * settings.
 */
package com.sylevo.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.sylevo.student.WebView.WebViewShowCustomActivity;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.ui.activity.AboutActivity;
import com.sylevo.student.ui.activity.FeedbackActivty;
import com.sylevo.student.ui.activity.ModifyPassWordActivity;
import com.sylevo.student.ui.activity.PersonCenterInfoActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.ui.activity.SettingActivity;
import com.sylevo.student.ui.activity.StuInfoActivity;
import com.sylevo.student.ui.activity.TeacherEnterActivity;
import com.sylevo.student.ui.activity.WebViewShowActivity;
import com.sylevo.student.ui.fragment.HomePersonCenterFragment;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.FilePathUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Rebuilt before each test and stopped after it. app.server holds the calls and parameters the
     * fake server received.
     */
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
        // Tab index 4 is the me tab. The summary is fetched after the tab is selected, so the test
        // waits until the balance text is filled before reading any field.
        RentPianoHomeActivity home = app.signedIn(phone, userId);
        ((TabLayout) home.findViewById(R.id.home_tablayout)).getTabAt(4).select();
        app.idle();
        app.waitFor("the summary", () -> !text(home, R.id.personal_balance_logo).isEmpty());
        return home;
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabShowsMySummary() {
        RentPianoHomeActivity home = meTab("13800000001", "10001");
        assertEquals("小明", text(home, R.id.personal_tv_login));
        assertEquals("3", text(home, R.id.personal_balance_logo));
        assertEquals("4", text(home, R.id.tv_coupon_num_logo));
        assertEquals("350", text(home, R.id.tv_credit_logo));
        assertEquals("400-800-1234", text(home, R.id.customer_service_telephone));
        assertEquals("教师入驻", text(home, R.id.tv_teacher_enter));
        // The about row's URL is built from the fake server's base URL.
        app.click(home, R.id.rl_rent_about);
        WebViewShowActivity about = app.next(home, WebViewShowActivity.class);
        assertEquals(app.server.baseUrl() + "pages/about-us.html", about.getIntent().getStringExtra("web_url"));
    }

    /** Pauses and resumes a screen, as the host does when the screens above it close. */
    private void backTo(Activity activity) {
        // Reads the Activity's private mInstrumentation field by reflection so the real pause and
        // resume callbacks run. Work the app does in onResume, such as reloading the summary or
        // status, then runs. app.idle then runs the tasks it posted.
        Instrumentation host = ReflectionHelpers.getField(activity, "mInstrumentation");
        host.callActivityOnPause(activity);
        host.callActivityOnResume(activity);
        app.idle();
    }

    /**
     * Mounted storage at the root the app took at its start, the photo permissions granted and a
     * camera app on the device.
     */
    private static void cameraReady() {
        // Points external storage at FilePathUtil.SDPATH, so files the test writes land where the
        // app reads them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(FilePathUtil.SDPATH));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers an activity for ACTION_IMAGE_CAPTURE so that the app finds a camera to start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void iEditMyProfileWithANewNicknameRegionAndPhoto() throws Exception {
        RentPianoHomeActivity home = meTab("13800000001", "10001");
        app.click(home, R.id.ll_login);
        StuInfoActivity info = app.next(home, StuInfoActivity.class);
        // The profile is loaded from the server, so the fields are empty until it answers.
        app.waitFor("the profile", () -> "小明".equals(text(info, R.id.et_real_name)));
        assertEquals("北京市/北京市/朝阳区", text(info, R.id.tv_city_name));

        app.click(info, R.id.rl_personcenter_city);
        // Confirming the picker without moving it changes the district. That choice is later sent
        // as areaId 110101.
        app.popupView(R.id.tv_picker_confirm).performClick();
        assertEquals("北京市/北京市/东城区", text(info, R.id.tv_city_name));

        // The photo: camera, then the cropper writes its file; the app uploads that file.
        cameraReady();
        app.click(info, R.id.rl_personcenter_header);
        app.popupView(R.id.tv_header_camera).performClick();
        // The camera request is answered with RESULT_OK and no data. The app reacts by starting
        // the crop request for result.
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The cropper is expected to write to the EXTRA_OUTPUT name under UPLOAD_CACHE. The test
        // writes a few bytes there itself before returning RESULT_OK, so the app has a file to
        // upload.
        Files.write(new File(Environment.getExternalStorageDirectory(), "UPLOAD_CACHE/" + output.getLastPathSegment()).toPath(),
                new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        app.waitFor("the upload", () -> "上传图像成功".equals(ShadowToast.getTextOfLatestToast()));

        app.click(info, R.id.rl_personcenter_sex);
        // Picking woman in the sex dialog is sent as sex = 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.woman).performClick();
        app.type(info, R.id.et_real_name, "小明同学");
        app.click(info, R.id.tv_next_step);
        app.waitFor("the save", info::isFinishing);
        Map<String, String> saved = app.server.requests("plSaveStudentInfo").get(0);
        assertEquals("110101", saved.get("areaId"));
        assertEquals("2", saved.get("sex"));
        // After the upload, iconUrl is the uploaded file's URL on the fake server.
        assertTrue(saved.get("iconUrl").startsWith(app.server.baseUrl() + "media/upload-"));
        // The nickname on the me tab changes only after the tab is paused and resumed, which makes
        // it reload.
        backTo(home);
        app.waitFor("the new nickname", () -> "小明同学".equals(text(home, R.id.personal_tv_login)));
    }

    /** Taps the positive button of the alert that shows. */
    private void confirmDialog() {
        // Assumes an alert is showing; a null from AppDriver.alert() would throw here.
        AppDriver.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
    }

    @Test
    public void aRefusedApplicantAppliesAgainAndTheApplicationGoesUnderReview() {
        RentPianoHomeActivity home = meTab("13800000002", "10002");
        app.click(home, R.id.rl_teacher_enter);
        PersonCenterInfoActivity form = app.next(home, PersonCenterInfoActivity.class);
        // The refused applicant's earlier application fills the form once the server answers.
        app.waitFor("the last application", () -> "李红".equals(text(form, R.id.et_real_name)));
        assertEquals("1995-06-01", text(form, R.id.tv_birthday));
        assertEquals("广东省广州市天河区", text(form, R.id.tv_city_name));
        app.click(form, R.id.rl_personcenter_instrument);
        // Picking the piano is sent as userInstrument = 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.panio).performClick();
        app.click(form, R.id.tv_next_step);

        TeacherEnterActivity enter = app.next(form, TeacherEnterActivity.class);
        app.click(enter, R.id.tv_submit);
        // Submitting without ticking the agreement is refused on the device.
        assertEquals("请选中《柚子练琴教师合作协议》", ShadowToast.getTextOfLatestToast());
        app.click(enter, R.id.cb_agree);
        app.click(enter, R.id.tv_submit);
        app.waitFor("the confirmation", () -> AppDriver.alert() != null);
        confirmDialog();
        assertTrue(enter.isFinishing());
        // The form started the agreement screen for result. Delivering RESULT_OK back to the form
        // is what makes it finish.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(form.isFinishing());

        Map<String, String> sent = app.server.requests("plSaveTeacherApply").get(0);
        assertEquals("1", sent.get("userInstrument"));
        // The certificate comes from the earlier application, since this test picks no new photo.
        assertEquals(app.server.baseUrl() + "media/certificate-10002.png", sent.get("teacherPictures"));
        backTo(home);
        // After the resume, the status reloads and shows the review label. Tapping the row then
        // only shows a toast.
        app.waitFor("the review state", () -> AppDriver.shown(home.findViewById(R.id.tv_teacher_enter_status)));
        app.click(home, R.id.rl_teacher_enter);
        assertEquals("正在审核中，敬请期待...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedApplicantsLoadedInstrumentIsSentWithoutPickingItAgain() {
        RentPianoHomeActivity home = meTab("13800000002", "10002");
        app.click(home, R.id.rl_teacher_enter);
        PersonCenterInfoActivity form = app.next(home, PersonCenterInfoActivity.class);
        // Waits for the loaded instrument label. The test then submits without opening the
        // instrument dialog.
        app.waitFor("the last application", () -> "钢琴".equals(text(form, R.id.tv_person_instrument)));
        app.click(form, R.id.tv_next_step);
        TeacherEnterActivity enter = app.next(form, TeacherEnterActivity.class);
        app.click(enter, R.id.cb_agree);
        app.click(enter, R.id.tv_submit);
        app.waitFor("the application", () -> !app.server.requests("plSaveTeacherApply").isEmpty());
        assertEquals("1", app.server.requests("plSaveTeacherApply").get(0).get("userInstrument"));
    }

    @Test
    public void iSendFeedback() {
        RentPianoHomeActivity home = meTab("13800000001", "10001");
        app.click(home, R.id.rl_advice_replay);
        FeedbackActivty feedback = app.next(home, FeedbackActivty.class);
        app.click(feedback, R.id.tv_right_text);
        // The empty tap is refused and the feedback screen stays open.
        app.waitFor("the refusal", () -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        // The surrounding spaces are trimmed before sending. The text is read from the second
        // recorded plAddFeedBack request, the first belonging to the empty tap.
        app.type(feedback, R.id.et_evaluate_content_input, "  希望增加更多曲谱  ");
        app.click(feedback, R.id.tv_right_text);
        app.waitFor("the answer", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("希望增加更多曲谱", app.server.requests("plAddFeedBack").get(1).get("content"));
    }

    @Test
    public void customerServiceCallsTheNumberFromTheServerOrOpensTheOnlineChat() {
        RentPianoHomeActivity home = meTab("13800000001", "10001");
        // With CALL_PHONE granted, the number tap starts ACTION_CALL directly instead of a dialer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        app.click(home, R.id.rl_customer_service);
        assertEquals("客服电话 400-800-1234", ((TextView) app.popupView(R.id.tv_hot_phone)).getText().toString());
        app.popupView(R.id.tv_hot_phone).performClick();
        app.idle();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());

        app.click(home, R.id.rl_customer_service);
        // The other row of the same popup opens the online chat page.
        app.popupView(R.id.tv_pop_phone_title).performClick();
        WebViewShowCustomActivity chat = app.next(home, WebViewShowCustomActivity.class);
        assertEquals("在线客服", text(chat, R.id.tv_top_center_title));
    }

    /** The me tab's toolbar menu opens the settings. */
    private SettingActivity settings(RentPianoHomeActivity home) {
        // Finds the HomePersonCenterFragment among the home's fragments and fires its toolbar's
        // settings item. get() throws if the fragment is not attached.
        Fragment me = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomePersonCenterFragment).findFirst().get();
        ((Toolbar) me.getView().findViewById(R.id.toolbar_actionbar)).getMenu().performIdentifierAction(R.id.personal_menu_setting, 0);
        return app.next(home, SettingActivity.class);
    }

    @Test
    public void iLogOutAndLandOnTheHomeTabSignedOut() {
        RentPianoHomeActivity home = meTab("13800000001", "10001");
        // Signs in to the IM service first, so the test can check that logout clears its account.
        CaiboSetting.loginNimAccount();
        app.waitFor("the IM sign-in", () -> NIMClient.getAccount() != null);
        SettingActivity setting = settings(home);
        app.click(setting, R.id.setting_btn_logout);
        app.waitFor("the logout", setting::isFinishing);
        RentPianoHomeActivity after = app.next(setting, RentPianoHomeActivity.class);
        // Logout opens a new home on tab 0 with the landed flag cleared, the session id empty and
        // no IM account. The me tab then shows the login prompt.
        assertEquals(0, ((ViewPager) after.findViewById(R.id.home_viewpager)).getCurrentItem());
        assertFalse(CaiboApp.getInstance().isLand());
        assertEquals("", CaiboSetting.getStringAttr("jsession_id"));
        assertEquals(null, NIMClient.getAccount());
        ((TabLayout) after.findViewById(R.id.home_tablayout)).getTabAt(4).select();
        app.idle();
        assertEquals("登录", text(after, R.id.personal_tv_login));
    }

    @Test
    public void aReLoginStartedElsewhereLeavesMeSignedInOnTheSettings() throws Exception {
        RentPianoHomeActivity home = meTab("13800000001", "10001");
        SettingActivity setting = settings(home);
        // Told after the settings screen, which registered first.
        boolean[] told = {false};
        // Registered after the settings screen's own listener, so when this one is told, the
        // settings screen has already been told.
        CaiboSetting.addReloginListener(new OnReLoginCallback() {
            @Override
            public void onReLoginSuccess() {
                told[0] = true;
            }

            @Override
            public void onReLoginFailed() {
            }
        });
        CaiboSetting.autoLogin();
        app.waitFor("the re-login", () -> told[0]);
        // Gives any later reaction from the settings screen time to run before checking that it
        // neither closed, logged out nor cleared the landed flag.
        Thread.sleep(300);
        app.idle();
        assertFalse(setting.isFinishing());
        assertTrue(app.server.requests("urLogout").isEmpty());
        assertTrue(CaiboApp.getInstance().isLand());
    }

    @Test
    public void iReadAboutAndChangeMyPasswordWithAnSmsCode() {
        RentPianoHomeActivity home = meTab("13800000001", "10001");
        SettingActivity setting = settings(home);
        app.click(setting, R.id.setting_rl_about);
        AboutActivity about = app.next(setting, AboutActivity.class);
        // The version label is built from CaiboSetting.getVersionName.
        assertEquals("版本 " + CaiboSetting.getVersionName(), text(about, R.id.tv_version));

        app.click(setting, R.id.setting_rl_update_ps);
        ModifyPassWordActivity modify = app.next(setting, ModifyPassWordActivity.class);
        app.type(modify, R.id.findpasswd_et_phonenum, "13800000001");
        app.click(modify, R.id.findpasswd_btn_getcode);
        app.waitFor("the SMS code", () -> app.server.smsCode("13800000001") != null);
        app.type(modify, R.id.findpasswd_et_code, app.server.smsCode("13800000001"));
        app.type(modify, R.id.findpasswd_et_password, "newpass8");
        app.click(modify, R.id.findpasswd_btn_reset);
        app.waitFor("the new password", modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new password is sent as typed, in the first urEditPwd request.
        assertEquals("newpass8", app.server.requests("urEditPwd").get(0).get("password"));

        // The code session replaced the signed-in one; back on the me tab the app signs in again.
        app.close(setting);
        backTo(home);
        app.waitFor("a request in a new session", () -> {
            List<String> calls = app.server.functions();
            // Only calls after the last urLoginInSave count, and only if that re-login came after
            // urEditPwd; otherwise the list is empty and the wait goes on. For example, with the
            // calls …, urEditPwd, plX, urLoginInSave, plStudentToMine, the sublist starts at
            // urLoginInSave and contains plStudentToMine, so the condition is true.
            int login = calls.lastIndexOf("urLoginInSave");
            List<String> after = login > calls.indexOf("urEditPwd") ? calls.subList(login, calls.size()) : List.of();
            return after.contains("plStudentToMine") || after.contains("plGetTeacherStatus");
        });
    }

    @Test
    public void theDeviceCheckTestsTheNetworkAndNotificationsAndRemembersThePass() {
        RentPianoHomeActivity home = meTab("13800000001", "10001");
        assertEquals("未检测", text(home, R.id.tv_device_type));
        app.click(home, R.id.setting_rl_device);
        TextView next = (TextView) app.popupView(R.id.device_indicate_next);
        // The popup's single button steps through five labels. After the step labelled 开始检测 (start
        // detection), the network result is read before the next check.
        for (String label : new String[] {"开始测试", "开始检测", "下一步", "下一步", "完成测试"}) {
            assertEquals(label, next.getText().toString());
            next.performClick();
            app.idle();
            if (label.equals("开始检测")) {
                assertEquals("优质", ((TextView) app.popupView(R.id.net_result)).getText().toString());
            }
        }
        // The pass is shown as soon as the popup closes, and it is still shown after a pause and
        // resume.
        assertEquals("已通过", text(home, R.id.tv_device_type));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        backTo(home);
        assertEquals("已通过", text(home, R.id.tv_device_type));
    }

    @Test
    public void theProfileFormKeepsNicknameRulesAndSurvivesAMissingCrop() {
        RentPianoHomeActivity home = meTab("13800000001", "10001");
        app.click(home, R.id.ll_login);
        StuInfoActivity info = app.next(home, StuInfoActivity.class);
        app.waitFor("the profile", () -> "小明".equals(text(info, R.id.et_real_name)));
        // A special character is refused as it is typed: the field falls back to the old nickname
        // and a toast is shown.
        app.type(info, R.id.et_real_name, "小明!");
        assertEquals("小明", text(info, R.id.et_real_name));
        assertEquals("昵称不支持特殊字符", ShadowToast.getTextOfLatestToast());
        // One character is under the two-to-eight limit, so saving is refused on the device and no
        // save request is sent.
        app.type(info, R.id.et_real_name, "明");
        app.click(info, R.id.tv_next_step);
        assertEquals("昵称限2-8个字", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.requests("plSaveStudentInfo").isEmpty());

        // Without a camera app the camera choice starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With checkActivities on, Robolectric refuses to start intents that no activity resolves.
        // No camera is registered yet, so no capture intent may be started; the setting is turned
        // off again afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        app.click(info, R.id.rl_personcenter_header);
        app.popupView(R.id.tv_header_camera).performClick();
        ShadowActivity.IntentForResult started = shadowOf(info).peekNextStartedActivityForResult();
        assertFalse(started != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction()));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // The cropper gives up without writing its file: nothing is uploaded.
        cameraReady();
        app.click(info, R.id.rl_personcenter_header);
        app.popupView(R.id.tv_header_camera).performClick();
        // The camera and crop requests are both answered with RESULT_OK, but no crop file is
        // written, so the upload fails.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        app.waitFor("the failed upload", () -> "网络问题....上传图像失败".equals(ShadowToast.getTextOfLatestToast()));
        app.type(info, R.id.et_real_name, "明明");
        app.click(info, R.id.tv_next_step);
        app.waitFor("the save", info::isFinishing);
        // After the failed upload, the save still sends the avatar the profile was loaded with.
        assertEquals(app.server.baseUrl() + "media/avatar-10001.png", app.server.requests("plSaveStudentInfo").get(0).get("iconUrl"));
    }

    @Test
    public void aFirstApplicationStartsEmptyAndAsksForTheInstrumentThenThePhoto() {
        RentPianoHomeActivity home = meTab("13800000001", "10001");
        app.click(home, R.id.rl_teacher_enter);
        PersonCenterInfoActivity form = app.next(home, PersonCenterInfoActivity.class);
        // Waits for both the default-course answer and the application answer before reading the
        // still-empty form.
        app.waitFor("the answer", () -> app.server.functions().contains("plGetDefaultCourse")
                && app.server.functions().contains("plGetTeacherApply"));
        app.idle();
        assertEquals("", text(form, R.id.et_real_name));
        assertEquals("13800000001", text(form, R.id.et_phone_number));
        app.click(form, R.id.tv_next_step);
        assertEquals("请选择乐器", ShadowToast.getTextOfLatestToast());
        app.click(form, R.id.rl_personcenter_instrument);
        ShadowDialog.getLatestDialog().findViewById(R.id.violin).performClick();
        app.click(form, R.id.tv_next_step);
        assertEquals("请设置头像", ShadowToast.getTextOfLatestToast());
        // Both refusals keep the form open without starting the agreement screen.
        assertTrue(shadowOf(form).getNextStartedActivity() == null);
    }

    @Test
    public void aRefusedApplicationIsAnnouncedOnceWithTheServiceNumber() {
        // As left by an earlier visit and the application sent then.
        CaiboSetting.setStringAttr("customerPhoneNum", "400-800-1234");
        CaiboSetting.setStringAttr("teacher_enter_status", "2");
        CaiboSetting.setBooleanAttr("teacher_enter_success_refuse", true);
        RentPianoHomeActivity home = meTab("13800000002", "10002");
        // Opening the tab with these stored flags shows the refusal alert, which includes the
        // stored service number.
        app.waitFor("the announcement", () -> AppDriver.alert() != null);
        assertEquals("对不起，您的教师资格审核未通过，如有疑问您联系客服400-800-1234", AppDriver.alertMessage());
        confirmDialog();
        // The status is counted before the resume, so the wait below sees the reload. After the
        // reload, no alert may appear again.
        int loads = app.server.requests("plGetTeacherStatus").size();
        backTo(home);
        app.waitFor("the status again", () -> app.server.requests("plGetTeacherStatus").size() > loads);
        app.idle();
        assertEquals(null, AppDriver.alert());
    }

    @Test
    public void anApprovedTeacherWithoutTheTeachersAppIsSentToItsDownload() {
        RentPianoHomeActivity home = meTab("13800000003", "10003");
        // The approved account's row reads 教师端 (teacher side) once its status loads. Tapping the
        // row then opens ACTION_VIEW on the download URL.
        app.waitFor("the approved state", () -> "教师端".equals(text(home, R.id.tv_teacher_enter)));
        app.click(home, R.id.rl_teacher_enter);
        app.waitFor("the download", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(app.server.baseUrl() + "download/teacher-2.3.0.apk", download.getDataString());
    }
}
