/*
 * Runs the app under Robolectric against the local test server and checks the student's messages,
 * teacher chat, one-to-one video lessons, incoming calls and small-group classes. Each test gets a
 * fresh AppDriver and signs in through the launch, guide and login screens with home(). From there
 * it reaches screens only through the intents the app itself starts. Teacher-side events are
 * produced by calling the IM library's classes (NIMClient, AVChatManager, RTSManager) directly.
 * Results are read from views, toasts, alerts, popups and the server's list of called functions.
 */
package com.sylevo.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatControlCommand;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.LocalMessage;
import com.netease.nimlib.sdk.rts.RTSManager;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.sylevo.student.NimChat.NimSessionChatActivity;
import com.sylevo.student.NimChat.message.NimMessageActivity;
import com.sylevo.student.login.IdentifyingActivity;
import com.sylevo.student.login.LoginGuideActivity;
import com.sylevo.student.mutilavchat.MutilAvChatActivity;
import com.sylevo.student.mutilavchat.bean.MutilMessage;
import com.sylevo.student.ui.activity.PopupActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.ui.fragment.AttendWaitingFragment;
import com.sylevo.student.ui.fragment.HomeAttendClassFragment;
import com.sylevo.student.ui.fragment.HomePersonCenterFragment;
import com.sylevo.student.videochat.avchat.activity.AVChatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Messages and chat with teachers, and the video lessons: the seeded student 13800000001, the
 * seeded teachers 王雅琴 (im20001) and 李思远 (im20002) and the student's seeded lessons.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * IM account of the seeded one-to-one teacher. It serves as the session and sender of
     * teacherSays messages, and as the peer who joins the video lesson.
     */
    private static final String TEACHER = "im20001";

    private AppDriver app;

    /**
     * A new driver per test starts its own server and points the app at it, so the list of called
     * functions belongs to this test alone.
     */
    @Before
    public void startServer() throws Exception {
        app = new AppDriver();
    }

    /**
     * Stopping also tears down every screen the driver opened, last opened first, so no activity
     * carries over into the next test.
     */
    @After
    public void stopServer() {
        app.stop();
    }

    /**
     * First run: the seeded student, who allowed camera, microphone, phone state and storage,
     * signs in with the password (the IM client too).
     */
    private RentPianoHomeActivity home() {
        // The permissions are granted before any screen opens, so the screens opened below already
        // hold them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each next() checks that the screen started is of the expected class before opening it.
        LoginGuideActivity guide = app.next(app.launch(), LoginGuideActivity.class);
        app.click(guide, R.id.tv_auth_login);
        IdentifyingActivity login = app.next(guide, IdentifyingActivity.class);
        app.click(login, R.id.tv_identifying);
        app.type(login, R.id.login_et_phonenum_pass, "13800000001");
        app.type(login, R.id.login_et_password_pass, "123456");
        app.click(login, R.id.radio_protocol_select);
        app.click(login, R.id.login_btn_complete_pass);
        // The login screen finishes only after the server has answered, so the main thread is run
        // until then; the home screen is the one it started.
        app.waitFor("the home screen", login::isFinishing);
        return app.next(login, RentPianoHomeActivity.class);
    }

    /** The view of a home tab's fragment, or of a fragment inside one. */
    private static View tab(RentPianoHomeActivity home, Class<? extends Fragment> type) {
        // The search goes depth first through child fragment managers, because some targets, such
        // as the pending-lesson list, sit inside a tab's fragment.
        View view = find(home.getSupportFragmentManager().getFragments(), type);
        assertNotNull("no " + type.getSimpleName(), view);
        return view;
    }

    private static View find(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment fragment : fragments) {
            // A matching fragment returns its view. If that view is null, its children are not
            // searched and the loop moves on to the next fragment.
            View view = type.isInstance(fragment) ? fragment.getView()
                    : find(fragment.getChildFragmentManager().getFragments(), type);
            if (view != null) {
                return view;
            }
        }
        // Returns null when no fragment matches; tab() turns that into a failed assertion.
        return null;
    }

    /** A teacher's text, delivered to this device as the IM service does. */
    private void teacherSays(String text) {
        // The session and sender are both the teacher and the direction is In, so the app shows it
        // as a received message. Saving with notification on makes the library report it to the
        // app's observers.
        LocalMessage message = new LocalMessage(TEACHER, SessionTypeEnum.P2P, MsgTypeEnum.text, null);
        message.setFromAccount(TEACHER);
        message.setDirect(MsgDirectionEnum.In);
        message.setContent(text);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
        // Idling delivers those observer calls before the caller checks the screen.
        app.idle();
    }

    /** The first row of the message list, once it shows the teacher's name. */
    private View firstRow(NimMessageActivity messages) {
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        // The name is checked only once there is exactly one row, and the wait keeps running the
        // main thread until the nickname label holds it.
        app.waitFor("the teacher's name", () -> list.getChildCount() == 1
                && "王雅琴".equals(text(list.getChildAt(0), R.id.tv_nickname)));
        return list.getChildAt(0);
    }

    /**
     * On the schedule tab's 待上课 list, clicks a button of the row that shows the lesson's name:
     * 钢琴陪练 (1-to-1, going on), 小提琴陪练 (1-to-1, in 90 minutes) or 小提琴小班·入门 (class,
     * going on).
     */
    private void clickLesson(RentPianoHomeActivity home, String name, int button) {
        ((ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(2);
        // Index 2 of the home pager is the schedule tab; idling lets its fragments attach before
        // they are searched.
        app.idle();
        RecyclerView list = tab(home, AttendWaitingFragment.class).findViewById(R.id.include_recyclerview);
        // At least the three seeded lessons must have loaded from the server.
        app.waitFor("the lessons", () -> list.getAdapter().getItemCount() >= 3);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling makes the RecyclerView lay out that row, so
            // findViewHolderForAdapterPosition does not return null for rows that were off screen.
            list.scrollToPosition(i);
            app.idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // A row shows its name in one of two labels, and only a visible label counts, since
            // the other label may be hidden in the same row.
            for (int id : new int[] {R.id.class_name, R.id.class_more_name}) {
                View label = row.findViewById(id);
                if (label != null && label.isShown() && name.equals(((TextView) label).getText().toString())) {
                    row.findViewById(button).performClick();
                    app.idle();
                    return;
                }
            }
        }
        // Reached only when no row showed the name in a visible label.
        fail("no lesson " + name);
    }

    private <T extends Activity> T started(RentPianoHomeActivity home, Class<T> type) {
        // The screen may be started only after server calls return, so the wait is for any queued
        // intent; next() then checks its type.
        app.waitFor(type.getSimpleName(), () -> shadowOf(home).peekNextStartedActivity() != null);
        return app.next(home, type);
    }

    private void popupClick(int id) {
        app.idle();
        // The latest popup is used, so the caller must have opened the wanted popup, for example
        // with a long click, just before.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        app.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Unread count over all sessions, as the IM library's message service keeps it.
     */
    private static int unread() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    @Test
    public void aTeachersMessageShowsTheDotAndTheMessageList() {
        RentPianoHomeActivity home = home();
        View schedule = tab(home, HomeAttendClassFragment.class);
        View me = tab(home, HomePersonCenterFragment.class);
        // Before any message arrives, the schedule tab's red dot is hidden.
        assertEquals(View.GONE, schedule.findViewById(R.id.iv_red_notice).getVisibility());

        teacherSays("今天练琴了吗？");
        // A single incoming message lights the dot on both the schedule tab and the personal tab.
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.iv_red_notice).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.iv_red_notice).getVisibility());
        schedule.findViewById(R.id.rl_message).performClick();
        app.idle();
        View row = firstRow(app.next(home, NimMessageActivity.class));
        assertEquals("今天练琴了吗？", text(row, R.id.tv_message));
        // The row shows the message and an unread tip of 1 for it.
        assertEquals("1", text(row, R.id.unread_number_tip));
    }

    @Test
    public void chattingWithATeacher() {
        RentPianoHomeActivity home = home();
        teacherSays("今天练琴了吗？");
        tab(home, HomePersonCenterFragment.class).findViewById(R.id.message_rl).performClick();
        app.idle();
        NimMessageActivity messages = app.next(home, NimMessageActivity.class);
        firstRow(messages).performClick();
        app.idle();
        NimSessionChatActivity chat = app.next(messages, NimSessionChatActivity.class);
        app.waitFor("the teacher's name", () -> "王雅琴".equals(text(chat, R.id.tv_top_center_title)));
        // Opening the chat with the teacher clears the unread count to zero.
        assertEquals(0, unread());

        app.type(chat, R.id.message_edit_text, "练了半小时");
        app.click(chat, R.id.message_send_button);
        teacherSays("很好，继续加油");
        RecyclerView list = chat.findViewById(R.id.message_list_view);
        // The rows are the teacher's first message, the student's reply and the teacher's answer,
        // in that order. The answer stays read because the chat is open.
        app.waitFor("three messages", () -> list.getChildCount() == 3);
        assertEquals("练了半小时", text(list.getChildAt(1), R.id.nim_message_item_text_body));
        assertEquals("很好，继续加油", text(list.getChildAt(2), R.id.nim_message_item_text_body));
        assertEquals(0, unread());

        // A long click on the student's own message opens the message menu; copying puts its text
        // on the clipboard.
        View own = list.getChildAt(1).findViewById(R.id.nim_message_item_text_body);
        own.performLongClick();
        popupClick(R.id.msg_copy_tv);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("练了半小时", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        own.performLongClick();
        popupClick(R.id.msg_recall_tv);
        // After the recall, there are still three rows: the recalled reply is gone and the recall
        // tip appears last.
        app.waitFor("the recall tip", () -> list.getChildCount() == 3
                && list.getChildAt(2).findViewById(R.id.message_item_unknown_text) != null);
        assertEquals("你撤回了一条消息", text(list.getChildAt(2), R.id.message_item_unknown_text));

        // With the reply gone, index 1 now holds the teacher's second message.
        View teachers = list.getChildAt(1).findViewById(R.id.nim_message_item_text_body);
        teachers.performLongClick();
        popupClick(R.id.msg_recall_tv);
        // Recalling the teacher's message is refused with a toast, and the row stays.
        assertEquals("无法撤回别人的消息", ShadowToast.getTextOfLatestToast());
        teachers.performLongClick();
        popupClick(R.id.msg_delete_tv);
        // Deleting the teacher's message removes its row, leaving two.
        app.waitFor("the deletion", () -> list.getChildCount() == 2);
        // The earlier recall must have reached the server.
        assertTrue(app.server.functions().contains("plRecallMessage"));
    }

    @Test
    public void askingTheTeacherFromALesson() {
        RentPianoHomeActivity home = home();
        // The ask button of the lesson that is going on opens the chat with that lesson's teacher.
        clickLesson(home, "钢琴陪练", R.id.tv_attend_ask_class);
        NimSessionChatActivity chat = app.next(home, NimSessionChatActivity.class);
        app.waitFor("the teacher's name", () -> "王雅琴".equals(text(chat, R.id.tv_top_center_title)));
    }

    @Test
    public void enteringALessonThatIsGoingOn() {
        RentPianoHomeActivity home = home();
        clickLesson(home, "钢琴陪练", R.id.tv_have_the_class);
        AVChatActivity lesson = started(home, AVChatActivity.class);
        List<String> calls = app.server.functions();
        // The server calls around the first plGetVideoInfo must be the server time first, then the
        // video info, then saving the user's picture, in that order.
        int videoInfo = calls.indexOf("plGetVideoInfo");
        assertEquals(List.of("plGetServerTimer", "plGetVideoInfo", "plSaveUserLogo"),
                calls.subList(videoInfo - 1, videoInfo + 2));
        app.idle();
        // Until the teacher joins, the lesson waits and shows the time left.
        assertEquals("等待老师进入课堂…", text(lesson, R.id.tv_avchat_state));
        assertTrue(text(lesson, R.id.tv_avchat_time).startsWith("剩余 "));

        // The teacher joins under uid "61001", and the teacher's video is placed in the large
        // frame.
        AVChatManager.getInstance().peerJoin("61001", TEACHER);
        app.idle();
        assertEquals("上课中", text(lesson, R.id.tv_avchat_state));
        assertEquals(1, ((ViewGroup) lesson.findViewById(R.id.fl_avchat_large)).getChildCount());
        // The teacher switches to audio and offers a whiteboard whose JSON gives the aspect ratio
        // and a background image on the test server.
        AVChatManager.getInstance().peerControl(AVChatControlCommand.SWITCH_VIDEO_TO_AUDIO);
        RTSData board = RTSManager.getInstance().offer("{\"aspect_ratio\":1.5,\"image_url\":\""
                + app.server.baseUrl() + "media/score.png\"}");
        app.idle();
        assertEquals("白板上课中", text(lesson, R.id.tv_avchat_state));
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.avchat_rts_layout).getVisibility());
        assertEquals("已切换至涂鸦", ShadowToast.getTextOfLatestToast());
        ImageView score = lesson.findViewById(R.id.iv_background);
        // The background image loads asynchronously, so the test waits for its drawable.
        app.waitFor("the score behind the board", () -> score.getDrawable() != null);

        String session = board.getLocalSessionId();
        // The control message sets the line colour to blue. The data sends points in the
        // "kind:x,y;" form that the board then draws, and one blue path is expected.
        RTSManager.getInstance().control(session, "{\"line_color\":\"#0000ff\"}");
        RTSManager.getInstance().send(session, "1:0.1,0.1;2:0.5,0.5;3:0.9,0.2;");
        app.idle();
        View doodle = lesson.findViewById(R.id.doodleView);
        assertEquals(List.of(Color.BLUE), lineColours(doodle));
        // 音视频切换 ends the session: the board is wiped and the teacher's session is closed
        app.click(lesson, R.id.video_switching);
        app.idle();
        // After the switch, the board draws no paths, and sending on the old session returns
        // false.
        assertEquals(List.of(), lineColours(doodle));
        assertFalse(RTSManager.getInstance().send(session, "1:0.1,0.1;"));
    }

    /** The colours of the lines a whiteboard draws. */
    private static List<Integer> lineColours(View board) {
        // A recording Canvas keeps the paint colour of each drawPath call the view makes and
        // ignores every other draw call.
        List<Integer> colours = new ArrayList<>();
        board.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        return colours;
    }

    @Test
    public void aLessonInNinetyMinutesCannotBeEnteredYet() {
        RentPianoHomeActivity home = home();
        clickLesson(home, "小提琴陪练", R.id.tv_have_the_class);
        // The lesson 90 minutes away gives a notice instead of a screen.
        app.waitFor("the notice", () -> AppDriver.alert() != null);
        String message = AppDriver.alertMessage();
        // The minutes depend on the seconds that pass, so for example "还剩 1小时29分钟 开课" and "还剩
        // 1小时30分钟 开课" both match.
        assertTrue(message, message.matches("还剩 1小时\\d+分钟 开课"));
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void answeringATeachersCall() {
        RentPianoHomeActivity home = home();
        // ring() delivers an incoming call, and the app answers it by starting a prompt screen
        // over home.
        AVChatManager.getInstance().ring();
        app.idle();
        PopupActivity prompt = app.next(home, PopupActivity.class);
        // Accepting finishes the prompt, and the lesson screen is started from the prompt, not
        // from home.
        app.click(prompt, R.id.positiveBtn);
        assertTrue(prompt.isFinishing());
        AVChatActivity lesson = app.next(prompt, AVChatActivity.class);
        assertEquals("等待老师进入课堂…", text(lesson, R.id.tv_avchat_state));
    }

    @Test
    public void aDeclinedOrWithdrawnCallClosesThePrompt() {
        RentPianoHomeActivity home = home();
        AVChatManager.getInstance().ring();
        app.idle();
        PopupActivity declined = app.next(home, PopupActivity.class);
        // Declining only finishes the prompt.
        app.click(declined, R.id.negativeBtn);
        assertTrue(declined.isFinishing());

        // The second call's data is kept so that it can be hung up by its chat id.
        AVChatData call = AVChatManager.getInstance().ring();
        app.idle();
        PopupActivity withdrawn = app.next(home, PopupActivity.class);
        AVChatManager.getInstance().peerHangUp(call.getChatId());
        app.idle();
        // A call withdrawn by the teacher shows a toast and closes the prompt, and no lesson
        // screen is started.
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
        assertTrue(withdrawn.isFinishing());
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    /**
     * A class message of the small-group teacher 李思远, delivered to this device as the IM service
     * does.
     */
    private void classTeacherSends(MutilMessage content) {
        // A custom message carrying the MutilMessage, from the class teacher's account. Nothing
        // idles here, so callers wait or idle afterwards.
        LocalMessage message = new LocalMessage("im20002", SessionTypeEnum.P2P, MsgTypeEnum.custom, content);
        message.setFromAccount("im20002");
        message.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }

    @Test
    public void joiningASmallGroupClass() {
        RentPianoHomeActivity home = home();
        // On the class row the join button is tv_attend_more_class, not the one-to-one button.
        clickLesson(home, "小提琴小班·入门", R.id.tv_attend_more_class);
        MutilAvChatActivity room = started(home, MutilAvChatActivity.class);
        app.waitFor("the teacher's name", () -> "李思远".equals(text(room, R.id.tv_teacher_name)));

        // the teacher opens the courseware (class message type 3) and draws on it
        MutilMessage.RTSInfo courseware = new MutilMessage.RTSInfo();
        // One courseware page on the test server, with aspect ratio 1.5.
        courseware.setWareUrlList(List.of(app.server.baseUrl() + "media/page1.png"));
        courseware.setAspect_ratio(1.5f);
        MutilMessage open = new MutilMessage();
        open.setType(3);
        open.setRtsInfo(courseware);
        classTeacherSends(open);
        ViewPager pages = room.findViewById(R.id.rts_viewpager);
        // The pager must both show and hold exactly one page.
        app.waitFor("the courseware", () -> pages.isShown() && pages.getAdapter().getCount() == 1);
        // The class board's channel is the room's "cid" extra. With no colour sent, the line is
        // drawn in the default #ff8a04.
        assertTrue(RTSManager2.getInstance().send(room.getIntent().getStringExtra("cid"), "1:0.1,0.1;3:0.5,0.5;"));
        app.idle();
        assertEquals(List.of(Color.parseColor("#ff8a04")), lineColours(room.findViewById(R.id.doodleView)));
        // Back asks for confirmation in a popup, and confirming finishes the room.
        room.onBackPressed();
        popupClick(R.id.img_mutil_confirm);
        assertTrue(room.isFinishing());
    }

    @Test
    public void theTeacherDismissesTheClassAndTheStudentThenConfirmsLeaving() {
        RentPianoHomeActivity home = home();
        clickLesson(home, "小提琴小班·入门", R.id.tv_attend_more_class);
        MutilAvChatActivity room = started(home, MutilAvChatActivity.class);
        app.waitFor("the teacher's name", () -> "李思远".equals(text(room, R.id.tv_teacher_name)));

        // the teacher dismisses the class (class message type 5): the room closes
        MutilMessage dismiss = new MutilMessage();
        dismiss.setType(5);
        // A type-5 message makes the app toast the dismissal and finish the room.
        classTeacherSends(dismiss);
        app.idle();
        assertEquals("老师指定您离开课堂!", ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
        // the student's exit, confirmed before the room is gone, leaves it again without a crash
        room.onBackPressed();
        popupClick(R.id.img_mutil_confirm);
    }
}
