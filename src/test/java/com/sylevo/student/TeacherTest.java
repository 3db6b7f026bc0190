/*
 * Robolectric tests of a student's teacher flows against the test server. Each test gets a fresh
 * AppDriver, signs in as a seeded student and keeps the returned home activity, from which the
 * other screens are opened by intent. Private helpers share the repeated steps: opening and
 * waiting for a profile, driving the seven-column week grid, answering the app's dialogs, waiting
 * for toasts and finding views by text or inside popup windows. Several tests read
 * app.server.functions(), the server's list of called function names, to check which requests were
 * made or not made, and in what order.
 */
package com.sylevo.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sylevo.student.freeavclass.FreeMoreClassActivity;
import com.sylevo.student.freeavclass.HaveMoreClassListActivity;
import com.sylevo.student.freeavclass.MoreClassListActivity;
import com.sylevo.student.order.activity.MyCollectionActivity;
import com.sylevo.student.selectinstrument.SelectIntrumentActivity;
import com.sylevo.student.teachers.MakeAppointClassActivity;
import com.sylevo.student.teachers.StudentEvaluateActivity;
import com.sylevo.student.ui.activity.ImageZoomActivity;
import com.sylevo.student.ui.activity.MakeAppointSuccessActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.ui.activity.SelectClassTimeActivity;
import com.sylevo.student.ui.activity.SparringCardActivity;
import com.sylevo.student.ui.activity.TeachersDetailActivity;
import com.sylevo.student.ui.fragment.AttendWaitingFragment;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.videoplayer.landscapeUi.VideoLandScapeActivity;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The teacher jobs: profile, reviews, favourites, share, booking with package lessons, the free
 * trial lesson and the free small-group class, signed in as the seeded student 10001 (the free
 * trial as 10003, who has no lessons yet).
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherTest {
    private AppDriver app;
    /**
     * The home screen of the signed-in student. Tests build their intents from it, and a test that
     * signs in as another student replaces it.
     */
    private RentPianoHomeActivity home;

    @Before
    public void signIn() throws Exception {
        app = new AppDriver();
        // Signs in as the student most tests use; tests that need another account call signedIn
        // again.
        home = app.signedIn("13800000001", "10001");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** A teacher's profile, opened with the intent a row of the home tab's teacher list starts. */
    private TeachersDetailActivity profile(String userName, String teacherId) {
        // The intent comes from the activity's own getInstance factory, so its extras match what
        // the app itself sends.
        return loaded((TeachersDetailActivity) app.open(TeachersDetailActivity.getInstance(home, userName, teacherId)));
    }

    private TeachersDetailActivity loaded(TeachersDetailActivity detail) {
        // Ends when the toolbar title is filled or the failure view is shown, so the same wait
        // also serves the unknown-teacher test.
        app.waitFor("the profile", () -> !text(detail, R.id.tv_toolbar_title).isEmpty()
                || AppDriver.shown(detail.findViewById(R.id.ll_net_failed)));
        return detail;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // activity has no view with that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown view under root whose text is exactly text, or null. */
    private static View withText(View root, String text) {
        // Depth-first, and the first match in child order wins. isShown also needs every ancestor
        // to be visible, so text in hidden rows is skipped, and the text must match exactly, not
        // as a substring.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A view of a popup window the activity shows. */
    private static View inPopup(Activity activity, int id) {
        // Robolectric records each root view added through the window manager, which covers popup
        // windows as well as the activity's own window.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        for (View window : windows) {
            View view = window.findViewById(id);
            // The first shown match wins; once the popup is dismissed this returns null, which the
            // share test relies on.
            if (AppDriver.shown(view)) {
                return view;
            }
        }
        return null;
    }

    private void waitForToast(String text) {
        // Only the most recent toast is compared, so if another toast follows the wanted one
        // before a check, the wait keeps going.
        app.waitFor("the message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a dialog with that message, then presses one of its buttons. */
    private void answerDialog(String message, int button) {
        // alertMessage() and alert() are AppDriver helpers for the dialog on screen; the button is
        // pressed by performClick, which runs its listener directly.
        app.waitFor("the dialog " + message, () -> message.equals(AppDriver.alertMessage()));
        AppDriver.alert().getButton(button).performClick();
        app.idle();
    }

    /** Opens the booking screen from the profile and waits for the week grid. */
    private MakeAppointClassActivity bookingScreen(TeachersDetailActivity detail) {
        app.click(detail, R.id.tv_immediate_yueke);
        MakeAppointClassActivity book = app.next(detail, MakeAppointClassActivity.class);
        GridView grid = book.findViewById(R.id.gridview1);
        // Waits for an adapter and for laid-out children, since tapPeriod reaches the cells
        // through getChildAt.
        app.waitFor("the week grid", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return book;
    }

    /** Taps the cell of a period (row) on a day (column) of the week grid. */
    private void tapPeriod(Activity screen, int row, int day) {
        ((GridView) screen.findViewById(R.id.gridview1)).getChildAt(row * 7 + day).findViewById(R.id.textView1).performClick();
        // Cells run row by row over seven columns, so row 2, day 1 is child 2*7+1 = 15. Column 0
        // holds the time labels, which is why days run from 1 to 6 elsewhere.
        app.idle();
    }

    @Test
    public void theProfileShowsTheTeacherHerIntroVideoAndPictures() {
        TeachersDetailActivity detail = profile("13900000011", "20001");
        assertEquals("王雅琴", text(detail, R.id.tv_name));
        assertEquals("钢琴演奏专业硕士，擅长儿童启蒙与考级辅导。", text(detail, R.id.tv_introduction));
        assertEquals("中央音乐学院", text(detail, R.id.tv_teacher_school));
        // The counter reads "/3": the intro video page plus two pictures, as the zoom screen below
        // receives two images.
        assertEquals("/3", text(detail, R.id.tv_image_total));
        assertTrue(AppDriver.shown(detail.findViewById(R.id.tv_star_tag)));
        assertNotNull(withText(detail.findViewById(R.id.rv_person_tags), "考级辅导"));

        ViewPager pager = detail.findViewById(R.id.vp_teacher_images);
        // Page 0 holds the intro video, so tapping it starts the landscape player with a media URL
        // under the server's base URL.
        pager.getChildAt(0).findViewById(R.id.iv_goods).performClick();
        VideoLandScapeActivity video = app.next(detail, VideoLandScapeActivity.class);
        assertEquals(app.server.baseUrl() + "media/teacher-20001-intro.mp4", video.getIntent().getStringExtra("videoUrl"));

        // Page 1 is the first picture. The zoom screen gets only the two pictures and starts at
        // position 0, so the video page does not count in the picture index.
        pager.getChildAt(1).findViewById(R.id.iv_goods).performClick();
        ImageZoomActivity zoom = app.next(detail, ImageZoomActivity.class);
        assertEquals(2, zoom.getIntent().getStringArrayListExtra("images").size());
        assertEquals(0, zoom.getIntent().getIntExtra("current_img_position", -1));
        assertEquals(2, ((ViewPager) zoom.findViewById(R.id.publish_zoom_viewpager)).getAdapter().getCount());
    }

    @Test
    public void theReviewsListTheTeachersComments() {
        TeachersDetailActivity detail = profile("13900000011", "20001");
        app.click(detail, R.id.tv_see_evaluate);
        StudentEvaluateActivity reviews = app.next(detail, StudentEvaluateActivity.class);
        View list = reviews.findViewById(R.id.lv_evaluate);
        app.waitFor("the comments", () -> withText(list, "讲解清楚，指法纠正到位。") != null);
        assertNotNull(withText(list, "老师非常耐心，孩子进步很快。"));
        assertNotNull(withText(list, "教师反馈:谢谢家长的信任！"));
        assertEquals("王雅琴", text(reviews, R.id.tv_top_center_title));
    }

    @Test
    public void aFavouriteTeacherIsListedOnTheMeTabAndCanBeDropped() {
        TeachersDetailActivity detail = profile("13900000011", "20001");
        // The label before and after the tap shows the favourite state turning on, and a toast
        // confirms it.
        assertEquals("收藏", text(detail, R.id.tv_attention));
        app.click(detail, R.id.ll_attention);
        waitForToast("收藏成功");
        assertEquals("已收藏", text(detail, R.id.tv_attention));

        ((ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(4, false);
        // Page 4 of the home pager is the Me tab. It was set just before without animation, so its
        // collection row can be clicked at once.
        app.click(home, R.id.rl_collection);
        MyCollectionActivity favourites = app.next(home, MyCollectionActivity.class);
        app.waitFor("the favourite", () -> withText(favourites.getWindow().getDecorView(), "王雅琴") != null);
        app.click(favourites, R.id.rl_teacher_list_item);
        // A new profile opened from the favourites list reads the favourite state again, so the
        // favourited label here shows the state came back from the server, not just from the
        // earlier screen.
        TeachersDetailActivity again = loaded(app.next(favourites, TeachersDetailActivity.class));
        assertEquals("已收藏", text(again, R.id.tv_attention));
        app.click(again, R.id.ll_attention);
        waitForToast("取消收藏");
        assertEquals("收藏", text(again, R.id.tv_attention));
    }

    @Test
    public void sharingTheProfileEndsCancelledWithoutAServerCall() {
        TeachersDetailActivity detail = profile("13900000011", "20001");
        // Server calls are counted before sharing, so an equal count afterwards shows that the
        // share path made none.
        int calls = app.server.functions().size();
        app.click(detail, R.id.iv_share);
        // The share choices live in a popup window, not in the activity's view tree, so inPopup is
        // used to find the button.
        inPopup(detail, R.id.tv_share_wx).performClick();
        app.idle();
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        // Null here shows the popup was dismissed after the choice.
        assertNull(inPopup(detail, R.id.tv_share_wx));
        assertEquals(calls, app.server.functions().size());
    }

    @Test
    public void aLessonBookedFromTheProfileIsWaitingOnTheScheduleAndTakenOffTheCard() {
        MakeAppointClassActivity book = bookingScreen(profile("13900000011", "20001"));
        assertEquals("(25分钟课表)", text(book, R.id.tv_top_course_type));
        // she is free from 18:00 every day and from 21:00 (row 6 on) on Wednesdays only
        GridView grid = book.findViewById(R.id.gridview1);
        // Row 6, column 0 is the time label 21:00, and row 0 is 18:00, so the rows are one hour
        // apart.
        assertEquals("21:00", ((TextView) grid.getChildAt(6 * 7).findViewById(R.id.textView1)).getText().toString());
        // days[day - 1] is the header of grid column day: title2 for column 1, through title7 for
        // column 6.
        int[] days = {R.id.title2, R.id.title3, R.id.title4, R.id.title5, R.id.title6, R.id.title7};
        for (int day = 1; day < 7; day++) {
            boolean offered = false;
            // getChildCount() / 7 is the number of laid-out rows, and rows from 6 on are the
            // periods from 21:00.
            for (int row = 6; row < grid.getChildCount() / 7; row++) {
                // A cell with a background counts as offered; a null background marks a period
                // that cannot be chosen.
                offered |= grid.getChildAt(row * 7 + day).findViewById(R.id.textView1).getBackground() != null;
            }
            // The check holds both ways: the Wednesday column must offer at least one late period,
            // and every other column must offer none.
            assertEquals(text(book, days[day - 1]).startsWith("周三"), offered);
        }
        // Row 0, column 1 is 18:00 on the next day, the lesson the schedule check below looks for.
        tapPeriod(book, 0, 1);
        app.click(book, R.id.tv_immediate_yueke);
        // Two dialogs in turn: the booking confirmation, then the success message saying one
        // lesson was used.
        answerDialog("是否确认约课？", DialogInterface.BUTTON_POSITIVE);
        answerDialog("约课成功，本次课程共计消耗:1课次", DialogInterface.BUTTON_POSITIVE);
        // The positive button of the success dialog finishes the booking screen and starts the
        // home activity.
        assertTrue(book.isFinishing());

        // the home screen comes back to the front with the intent, on its schedule tab
        Intent schedule = shadowOf(book).getNextStartedActivity();
        assertEquals(RentPianoHomeActivity.class.getName(), schedule.getComponent().getClassName());
        // Robolectric only records the started intent and does not hand it to the running home
        // activity. So the test drives the lifecycle by hand: pause and stop as if covered by the
        // booking screen, deliver the intent, then bring the activity back.
        Instrumentation host = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        host.callActivityOnPause(home);
        host.callActivityOnStop(home);
        host.callActivityOnNewIntent(home, schedule);
        host.callActivityOnRestart(home);
        host.callActivityOnStart(home);
        host.callActivityOnResume(home);
        // Item 2 of the home pager is the schedule tab.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.home_viewpager)).getCurrentItem());
        SimpleDateFormat day = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        // Formatted in GMT+08, so the expected date does not depend on the time zone of the
        // machine running the test.
        day.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // One day (24 * 3600 * 1000 ms) after now, joined with the 25-minute slot that starts at
        // 18:00 in row 0.
        String tomorrow = day.format(System.currentTimeMillis() + 24 * 3600 * 1000L) + " 18:00-18:25";
        // The waiting list sits in the schedule tab's AttendWaitingFragment; get() throws if no
        // such fragment has been added.
        RecyclerView waiting = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AttendWaitingFragment).findFirst().get().getView().findViewById(R.id.include_recyclerview);
        app.waitFor("the booked lesson", () -> {
            // Each position is scrolled to in turn, because RecyclerView only binds holders for
            // rows on screen, and findViewHolderForAdapterPosition returns null for the rest.
            for (int i = 0; i < waiting.getAdapter().getItemCount(); i++) {
                waiting.scrollToPosition(i);
                app.idle();
                RecyclerView.ViewHolder row = waiting.findViewHolderForAdapterPosition(i);
                if (row != null && withText(row.itemView, tomorrow) != null) {
                    return true;
                }
            }
            return false;
        });

        ((ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(4, false);
        // The Me tab's balance should read 2 once the card has been charged one lesson for this
        // booking.
        app.waitFor("two lessons left", () -> "2".equals(text(home, R.id.personal_balance_logo)));
    }

    @Test
    public void aBookedPeriodIsGoneAndTheCardLimitsTheLessons() {
        MakeAppointClassActivity first = bookingScreen(profile("13900000011", "20001"));
        // Both booking screens load before either books, so the second still shows the period the
        // first one takes.
        MakeAppointClassActivity second = bookingScreen(profile("13900000011", "20001"));
        tapPeriod(first, 0, 1);
        app.click(first, R.id.tv_immediate_yueke);
        answerDialog("是否确认约课？", DialogInterface.BUTTON_POSITIVE);
        answerDialog("约课成功，本次课程共计消耗:1课次", DialogInterface.BUTTON_NEGATIVE);

        // the other screen still offers the period: the server refuses it and the grid reloads
        GridView grid = second.findViewById(R.id.gridview1);
        // The old adapter is kept so the wait below ends only once a different adapter object has
        // been set.
        Object before = grid.getAdapter();
        tapPeriod(second, 0, 1);
        app.click(second, R.id.tv_immediate_yueke);
        answerDialog("是否确认约课？", DialogInterface.BUTTON_POSITIVE);
        waitForToast("您选择的时段已被预约，请重新选择");
        app.waitFor("the reloaded grid", () -> grid.getAdapter() != before && grid.getChildCount() > 0);
        // After the reload, row 0 tomorrow can no longer be chosen, so the tap selects nothing and
        // the confirm reports that no time is chosen.
        tapPeriod(second, 0, 1);
        app.click(second, R.id.tv_immediate_yueke);
        answerDialog("您还没有选择授课时间，请选择！", DialogInterface.BUTTON_POSITIVE);

        // two lessons are left on the card: three periods are refused
        tapPeriod(second, 1, 1);
        tapPeriod(second, 2, 1);
        // Rows 1 to 3 of tomorrow make three periods against two lessons left. The server answers
        // with the not-enough-lessons message, and its positive button opens the package card
        // screen.
        tapPeriod(second, 3, 1);
        app.click(second, R.id.tv_immediate_yueke);
        answerDialog("是否确认约课？", DialogInterface.BUTTON_POSITIVE);
        answerDialog("您的陪练套餐课次不足，请先购买套餐", DialogInterface.BUTTON_POSITIVE);
        app.next(second, SparringCardActivity.class);
    }

    @Test
    public void in50MinuteModeDroppingAChoiceKeepsThePeriodNextToAnotherChoiceGrey() {
        // 13800000002 holds a 50-minute piano package
        home = app.signedIn("13800000002", "10002");
        MakeAppointClassActivity book = bookingScreen(profile("13900000011", "20001"));
        // This student's package switches the grid to the 50-minute timetable.
        assertEquals("(50分钟课表)", text(book, R.id.tv_top_course_type));
        // 18:00 and 20:00 tomorrow, then 18:00 dropped: 19:00 still borders 20:00
        tapPeriod(book, 0, 1);
        tapPeriod(book, 2, 1);
        tapPeriod(book, 0, 1);
        GridView grid = book.findViewById(R.id.gridview1);
        // Child 7+1 is row 1 (19:00) tomorrow. It stays without a background because it borders
        // the 20:00 choice that is still made.
        assertNull(grid.getChildAt(7 + 1).findViewById(R.id.textView1).getBackground());
        // Child 2*7+1 is row 2 (20:00), which keeps its background as the choice that is still
        // made.
        assertNotNull(grid.getChildAt(2 * 7 + 1).findViewById(R.id.textView1).getBackground());
    }

    @Test
    public void anUnknownTeacherShowsTheFailureViewWithoutTheBookButton() {
        // An empty teacher id brings the profile to its failure view. The profile wait still ends
        // because it also accepts that view.
        TeachersDetailActivity detail = profile("nobody", "");
        waitForToast("该教师不存在");
        assertTrue(AppDriver.shown(detail.findViewById(R.id.ll_net_failed)));
        assertFalse(AppDriver.shown(detail.findViewById(R.id.tv_immediate_yueke)));
    }

    /** The trial times, from 立即领取 on the free trial panel of a new student's schedule tab. */
    private SelectClassTimeActivity trialTimes(RentPianoHomeActivity newcomer) {
        ((ViewPager) newcomer.findViewById(R.id.home_viewpager)).setCurrentItem(2);
        // The pager has just moved to the schedule tab (item 2). The panel's claim button is
        // waited for before it is clicked.
        app.waitFor("the free trial panel", () -> AppDriver.shown(newcomer.findViewById(R.id.tv_go_and_get)));
        app.click(newcomer, R.id.tv_go_and_get);
        SelectIntrumentActivity instruments = app.next(newcomer, SelectIntrumentActivity.class);
        app.click(instruments, R.id.select_panio);
        SelectClassTimeActivity times = app.next(instruments, SelectClassTimeActivity.class);
        GridView grid = times.findViewById(R.id.gridview1);
        // As in bookingScreen, both an adapter and laid-out cells are needed before a position can
        // be picked.
        app.waitFor("the trial times", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return times;
    }

    private void pickTrialTime(SelectClassTimeActivity times, int position) {
        GridView grid = times.findViewById(R.id.gridview1);
        // Fires the grid's item listener directly, as a tap would, passing the position again as
        // the row id; the trial grid is chosen through this listener, not by clicking a cell's
        // child view.
        grid.performItemClick(grid.getChildAt(position), position, position);
        app.click(times, R.id.tv_immediate_yueke);
    }

    @Test
    public void theFreeTrialLessonIsBookedAndShowsTheAdvisersWeChat() {
        SelectClassTimeActivity times = trialTimes(app.signedIn("13800000003", "10003"));
        assertEquals("请选择体验课时间，课程顾问将电话联系您", text(times, R.id.tv_alert2));
        pickTrialTime(times, 2);
        app.waitFor("the booking", times::isFinishing);
        MakeAppointSuccessActivity done = app.next(times, MakeAppointSuccessActivity.class);
        assertEquals("客服微信：yinfu-kefu", text(done, R.id.apppoint_custome_tv));
        app.click(done, R.id.tv_right_text);
        RentPianoHomeActivity back = app.next(done, RentPianoHomeActivity.class);
        // The home screen is reached through a new activity whose intent carries fromWhere set to
        // FreeCourseSuccess.
        assertEquals("FreeCourseSuccess", back.getIntent().getStringExtra("fromWhere"));
        TextView claimed = back.findViewById(R.id.tv_go_and_get);
        app.waitFor("the claimed trial", () -> AppDriver.shown(claimed) && "已领取".equals(claimed.getText().toString()));
        // Once claimed, the button is disabled so the trial cannot be claimed from it again.
        assertFalse(claimed.isEnabled());
    }

    @Test
    public void theFreeTrialNeedsATimeAndIsGivenOnlyOnce() {
        RentPianoHomeActivity newcomer = app.signedIn("13800000003", "10003");
        SelectClassTimeActivity times = trialTimes(newcomer);
        app.click(times, R.id.tv_immediate_yueke);
        // With no cell chosen, the confirm is refused at once with a toast, so the toast is read
        // without waiting.
        assertEquals("请选择上课时间", ShadowToast.getTextOfLatestToast());
        pickTrialTime(times, 9);
        app.waitFor("the booking", times::isFinishing);

        // The same newcomer goes through the trial path a second time; the server refuses the
        // second claim and the time screen stays open.
        SelectClassTimeActivity again = trialTimes(newcomer);
        pickTrialTime(again, 3);
        waitForToast("您已领取过免费体验课");
        assertFalse(again.isFinishing());
    }

    @Test
    public void aFailedRefreshOfTheTrialTimesLeavesNoOldCellToTap() throws Exception {
        SelectClassTimeActivity times = trialTimes(app.signedIn("13800000003", "10003"));
        int closedPort;
        // Port 0 asks the system for a free port. Closing the socket at once leaves a port that
        // nothing listens on, so connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Points the server_url setting at that closed port so the refresh request below fails.
        CaiboSetting.setStringAttr("server_url", "http://127.0.0.1:" + closedPort + "/");
        // SwipeRefreshLayout keeps its refresh listener in a private field, so it is read by
        // reflection and called directly instead of faking a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(times.findViewById(R.id.swrelayout))).onRefresh();
        // The latest dialog no longer showing marks the end of the failed request.
        app.waitFor("the failed reload", () -> !ShadowDialog.getLatestDialog().isShowing());
        GridView grid = times.findViewById(R.id.gridview1);
        // Every cell still laid out is tapped; after the failed refresh the grid must hold none,
        // which the count below checks.
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        assertEquals(0, grid.getCount());
    }

    @Test
    public void aLostSessionLeavesTheSmallGroupClassListTakingTouches() {
        // Makes the server treat current sessions as expired, so the next list request has to sign
        // in again.
        app.server.expireSessions();
        MoreClassListActivity classes = (MoreClassListActivity) app.open(new Intent(home, MoreClassListActivity.class));
        // Needs a urLoginInSave call after the last list request. For calls [urLoginInSave,
        // plGetLittleClassList], 0 > 1 fails; a later renewal at index 2 makes 2 > 1 pass.
        app.waitFor("the new sign-in", () -> {
            List<String> calls = app.server.functions();
            return calls.contains("plGetLittleClassList")
                    && calls.lastIndexOf("urLoginInSave") > calls.lastIndexOf("plGetLittleClassList");
        });
        RecyclerView list = classes.findViewById(R.id.recyclerview);
        long now = SystemClock.uptimeMillis();
        // A press at (50, 50), then a move 200 px down within 50 ms, passes the touch slop, so a
        // list still taking touches goes into the dragging state.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 250, 0));
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, list.getScrollState());
    }

    @Test
    public void theFreeSmallGroupClassIsClaimedAndItsLessonsListed() {
        // the intent the home tab starts when the free class is still to be had
        FreeMoreClassActivity free = (FreeMoreClassActivity) app.open(new Intent(home, FreeMoreClassActivity.class));
        // Waiting on the button text covers the page load; the same label later turns to the
        // claimed text once the claim is answered.
        app.waitFor("the class", () -> "免费领取".equals(text(free, R.id.free_more_sumbit_tv)));
        // The detail shows two lessons, the same count passed to the lesson list screen below.
        assertEquals("共2节", text(free, R.id.free_more_detail_num));
        app.click(free, R.id.free_more_sumbit_tv);
        app.waitFor("the claim", () -> "领取成功".equals(text(free, R.id.free_more_sumbit_tv)));
        // a class row of the schedule opens the same page with the class id
        FreeMoreClassActivity row = (FreeMoreClassActivity) app.open(FreeMoreClassActivity.getInstance(home, "501"));
        // Opened with class id 501, the page shows the class title and, after the claim above, the
        // bought label on its button.
        app.waitFor("the class", () -> "钢琴小班体验课".equals(text(row, R.id.tv_top_center_title)));
        assertEquals("购买成功", text(row, R.id.free_more_sumbit_tv));

        // Marks where new calls start, so only requests made after this point are searched for the
        // server time request.
        int timeRequests = app.server.functions().size();
        HaveMoreClassListActivity lessons = (HaveMoreClassListActivity) app.open(
                HaveMoreClassListActivity.getInstance(home, "501", "2"));
        View list = lessons.findViewById(R.id.recyclerview);
        app.waitFor("the lessons", () -> withText(list, "第2节") != null);
        // the countdown needs the server time, asked for after the list: let its answer arrive
        app.waitFor("the server time", () -> app.server.functions().subList(timeRequests, app.server.functions().size())
                .contains("plGetServerTimer"));
        // A recorded time request does not mean its answer has been handled yet, so a further 300
        // ms are allowed for it.
        long settled = System.currentTimeMillis() + 300;
        app.waitFor("the answer", () -> System.currentTimeMillis() > settled);
        assertNotNull(withText(list, "查看点评"));
        // Tapping the waiting-for-class label shows a dialog whose message starts with the time
        // left until the lesson.
        withText(list, "等待上课").performClick();
        app.waitFor("the countdown", () -> AppDriver.alertMessage().startsWith("还剩 "));
    }
}
