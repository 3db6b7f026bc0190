/*
 * Runs the app's sign-in flows end to end under Robolectric: the SMS-code login, the password
 * login, a password reset followed by a login, a launch on a stored session, a session lost during
 * login, and the links to the agreement and privacy pages. Each test drives screens through an
 * AppDriver that is created before the test and stopped after it. The driver moves from one screen
 * to the next with next, acts on views with click and type, and polls conditions with waitFor. The
 * tests then check the toasts shown, the values stored through CaiboSetting, and the calls the
 * fake server recorded in app.server.
 */
package com.sylevo.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.sylevo.student.login.IdentifyingActivity;
import com.sylevo.student.login.LoginGuideActivity;
import com.sylevo.student.ui.activity.FindPasswdActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.ui.activity.WebViewShowActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.SPUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The account the password tests sign in with. A successful login with this phone and password
     * stores user id 10001.
     */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "123456";

    /**
     * Created fresh in startServer and stopped in stopServer. The tests reach the fake server's
     * records through its server field.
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

    /** First run: launcher, guide, then its login button. */
    private IdentifyingActivity openLoginScreen() {
        // app.launch returns the launch screen, and on a first run that screen moves on to the
        // guide. app.next then takes the guide as the screen started after it.
        LoginGuideActivity guide = app.next(app.launch(), LoginGuideActivity.class);
        app.click(guide, R.id.tv_auth_login);
        return app.next(guide, IdentifyingActivity.class);
    }

    /**
     * Submits the form without waiting. The caller waits afterwards through waitForToast or home.
     */
    private void passwordLogin(IdentifyingActivity login, String phone, String password) {
        fillPasswordForm(login, phone, password);
        app.click(login, R.id.login_btn_complete_pass);
    }

    private void fillPasswordForm(IdentifyingActivity login, String phone, String password) {
        // Clicked before the password fields are typed into. The reset test clicks it in the same
        // way before it reaches the forgotten-password link.
        app.click(login, R.id.tv_identifying);
        app.type(login, R.id.login_et_phonenum_pass, phone);
        app.type(login, R.id.login_et_password_pass, password);
        // A click toggles a CheckBox, so the box is clicked only when it is unticked. The
        // wrong-password test fills this form twice on the same screen, and an unconditional click
        // would untick the box on the second pass.
        if (!((android.widget.CheckBox) login.findViewById(R.id.radio_protocol_select)).isChecked()) {
            app.click(login, R.id.radio_protocol_select);
        }
    }

    /**
     * Waits until the screen it left is finishing. It then takes the next started activity as the
     * home and checks that the home's tab bar is shown.
     */
    private RentPianoHomeActivity home(Activity from) {
        app.waitFor("the home screen", from::isFinishing);
        RentPianoHomeActivity home = app.next(from, RentPianoHomeActivity.class);
        assertTrue(AppDriver.shown(home.findViewById(R.id.home_tablayout)));
        return home;
    }

    /**
     * Polls, because the toast only appears after the server answers. It compares against the
     * latest toast only.
     */
    private void waitForToast(String text) {
        app.waitFor("the message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsCodeLoginOpensTheHomeScreen() {
        IdentifyingActivity login = openLoginScreen();
        app.type(login, R.id.login_et_phonenum_pass, "13912345678");
        app.click(login, R.id.register_btn_getcode);
        // The code is read from the server's own record of the SMS it sent.
        app.waitFor("the SMS code", () -> app.server.smsCode("13912345678") != null);
        // Waits until the code request has stored its session id before the code is entered and
        // submitted.
        app.waitFor("the code session", () -> !CaiboSetting.getStringAttr("jsession_id").isEmpty());
        app.type(login, R.id.register_et_code, app.server.smsCode("13912345678"));
        app.click(login, R.id.radio_protocol_select);
        app.click(login, R.id.register_btn_nextstep);

        home(login);
        // The phone number, the landed flag and isOnline == 1 are all set only after a successful
        // code login.
        assertEquals("13912345678", CaiboSetting.getStringAttr("user_phone_number"));
        assertTrue(CaiboApp.getInstance().isLand());
        assertEquals(1, CaiboApp.isOnline);
    }

    @Test
    public void codeLoginRefusesAnUnagreedOrMalformedFormWithTheAppsOwnMessage() {
        IdentifyingActivity login = openLoginScreen();
        // With every field empty and the agreement unticked, the agreement message is the one
        // shown. The later steps show each message in turn as the earlier check is satisfied.
        app.click(login, R.id.register_btn_nextstep);
        assertEquals("请点击同意《用户协议》及《隐私政策》", ShadowToast.getTextOfLatestToast());

        app.click(login, R.id.radio_protocol_select);
        app.type(login, R.id.login_et_phonenum_pass, "");
        app.click(login, R.id.register_btn_nextstep);
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());

        // Seven digits is too short for a phone number. It gets a different message from the empty
        // field.
        app.type(login, R.id.login_et_phonenum_pass, "1391234");
        app.click(login, R.id.register_btn_nextstep);
        assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());

        app.type(login, R.id.login_et_phonenum_pass, "13912345678");
        app.type(login, R.id.register_et_code, "12");
        app.click(login, R.id.register_btn_nextstep);
        // A two-character code is refused on the device itself, and none of the four refusals
        // reaches moAuthCodeLogin on the server.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(app.server.functions().contains("moAuthCodeLogin"));
    }

    @Test
    public void passwordLoginOpensTheHomeScreenAndAWrongPasswordShowsTheServersMessage() {
        IdentifyingActivity login = openLoginScreen();
        // The wrong password gets the server's own message, and the login screen stays open so the
        // form can be sent again below.
        passwordLogin(login, PHONE, "654321");
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());

        passwordLogin(login, PHONE, PASSWORD);
        home(login);
        assertEquals("10001", CaiboSetting.getStringAttr("user_id"));
        // the password is not kept on the device
        assertEquals("", CaiboSetting.getStringAttr("pass_word", ""));
    }

    @Test
    public void aResetPasswordSignsIn() {
        IdentifyingActivity login = openLoginScreen();
        app.click(login, R.id.tv_identifying);
        app.click(login, R.id.login_tv_forgetpasswd_pass);
        FindPasswdActivity reset = app.next(login, FindPasswdActivity.class);
        app.type(reset, R.id.findpasswd_et_phonenum, PHONE);
        app.click(reset, R.id.findpasswd_btn_getcode);
        app.waitFor("the SMS code", () -> app.server.smsCode(PHONE) != null);
        app.waitFor("the code session", () -> !CaiboSetting.getStringAttr("jsession_id").isEmpty());
        app.type(reset, R.id.findpasswd_et_code, app.server.smsCode(PHONE));
        app.type(reset, R.id.findpasswd_et_password, "newpass88");
        app.click(reset, R.id.findpasswd_btn_reset);
        app.waitFor("the reset", reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        passwordLogin(login, PHONE, "newpass88");
        home(login);
    }

    @Test
    public void aStoredSessionSignsInByItselfAndARejectedOneGoesToTheGuide() {
        // Calls the first-run check once before seeding the session. The launch below then signs
        // in by itself instead of opening the guide as openLoginScreen does.
        SPUtils.isFirstRun(RuntimeEnvironment.getApplication());
        CaiboSetting.setStringAttr("user_phone_number", PHONE);
        CaiboSetting.setStringAttr("user_id", "10001");
        CaiboSetting.setStringAttr("token", "token10001");
        home(app.launch());
        // urLoginInSave is the server call for signing in with a stored token.
        assertTrue(app.server.functions().contains("urLoginInSave"));

        // A token the server rejects makes the launch screen finish into the guide. The guide is
        // tagged fromWhere = loadingPage.
        CaiboSetting.setStringAttr("token", "stale");
        Activity loading = app.launch();
        app.waitFor("the guide", loading::isFinishing);
        LoginGuideActivity guide = app.next(loading, LoginGuideActivity.class);
        assertEquals("loadingPage", guide.getIntent().getStringExtra("fromWhere"));
    }

    @Test
    public void aLostSessionSignsInAgainAndTheRequestGoesThrough() {
        IdentifyingActivity login = openLoginScreen();
        fillPasswordForm(login, PHONE, PASSWORD);
        // The main thread runs one task at a time from here, so the session can be lost right
        // after the login answer, before the video settings request.
        login.findViewById(R.id.login_btn_complete_pass).performClick();
        // Drains the main looper one task at a time for up to 30 s, stopping once the login answer
        // has stored its session id. When the looper is idle, the loop yields so the network
        // threads can post their replies.
        long deadline = System.currentTimeMillis() + 30000;
        while (CaiboSetting.getStringAttr("jsession_id").isEmpty() && System.currentTimeMillis() < deadline) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.yield();
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // The session expires between the login answer and the video settings request. That
        // request is therefore rejected, and the app has to sign in again.
        app.server.expireSessions();

        // key_codeRate is set to 256 only when the video settings answer is handled.
        app.waitFor("the video settings", () -> CaiboSetting.getIntAttr("key_codeRate", 0) == 256);
        List<String> calls = app.server.functions();
        // From the first urLogin onwards, the calls must be: the login, the rejected settings
        // request, the stored-session re-login, and the retried settings request.
        assertEquals(List.of("urLogin", "plGetVideoSetting", "urLoginInSave", "plGetVideoSetting"),
                calls.subList(calls.indexOf("urLogin"), calls.size()));
    }

    @Test
    public void theAgreementAndPrivacyLinksOpenTheirPages() {
        IdentifyingActivity login = openLoginScreen();
        // Both links open a WebViewShowActivity. The test checks its title view and the last URL
        // its WebView loaded.
        app.click(login, R.id.tv_protocol);
        WebViewShowActivity agreement = app.next(login, WebViewShowActivity.class);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_top_center_title)).getText().toString());
        assertEquals("http://www.musicschool.example/page/xieyi.shtml",
                shadowOf((WebView) agreement.findViewById(R.id.webview_show)).getLastLoadedUrl());

        // Clicked on the same login screen, so app.next finds the second page opened from it.
        app.click(login, R.id.tv_policy);
        WebViewShowActivity policy = app.next(login, WebViewShowActivity.class);
        assertEquals("隐私政策", ((TextView) policy.findViewById(R.id.tv_top_center_title)).getText().toString());
        assertEquals("http://www.musicschool.example/page/yinsi.shtml",
                shadowOf((WebView) policy.findViewById(R.id.webview_show)).getLastLoadedUrl());
    }
}
