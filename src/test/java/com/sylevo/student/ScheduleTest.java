/*
 * Drives the schedule tab. openSchedule signs in and moves the home pager to page 2. list picks
 * one of four sub-tabs and waits until its RecyclerView holds the expected number of lessons plus
 * one extra item. The row helpers scroll until a position is laid out. Tests then tap through list
 * rows, dialogs, the calendar popup and the screens these open, and check the recorded server
 * requests. Expected dates are built in GMT+08, so a day two days ahead is formatted the way the
 * tests expect whatever the machine's time zone.
 */
package com.sylevo.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylevo.student.calendarview.CalendarView;
import com.sylevo.student.freeavclass.HaveMoreClassListActivity;
import com.sylevo.student.order.activity.EvaluateActivity;
import com.sylevo.student.ui.activity.MutilReViewClassActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.ui.activity.ReviewClassActivity;
import com.sylevo.student.ui.activity.ShowPlayActivity;
import com.sylevo.student.ui.fragment.AttendCanceledFragment;
import com.sylevo.student.ui.fragment.AttendCloseFragment;
import com.sylevo.student.ui.fragment.AttendHaveFragment;
import com.sylevo.student.ui.fragment.AttendWaitingFragment;
import com.sylevo.student.ui.fragment.HomeAttendClassFragment;
import com.sylevo.student.util.CaiboSetting;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The schedule tab against the stand-in's seed: 13800000001 has a lesson and a class going on, a
 * lesson in 90 minutes (李思远) and one in two days (王雅琴), one yesterday still to rate, one three
 * days ago rated, with a report and two replays, a cancelled one and a lesson of the class a week
 * ago with its teacher's report; 13800000002 has used this week's four cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * Built before each test and stopped after it; its server records requests by function name.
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

    /** Signs in through a stored session and opens the schedule tab of the home screen. */
    private RentPianoHomeActivity openSchedule(String phone, String userId) {
        RentPianoHomeActivity home = app.signedIn(phone, userId);
        ((ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(2);
        app.idle();
        return home;
    }

    private static <T extends Fragment> T page(Activity home, Class<T> type) {
        // Returns the first fragment of that class; an AssertionError names the class when none is
        // attached yet.
        for (Fragment fragment : ((RentPianoHomeActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private View schedule(Activity home, int id) {
        return page(home, HomeAttendClassFragment.class).getView().findViewById(id);
    }

    /** Picks a sub-tab and waits until its list holds that many lessons (plus the footer row). */
    private RecyclerView list(Activity home, int index, Class<? extends Fragment> type, int count) {
        ((TabLayout) schedule(home, R.id.tab_home_attend)).getTabAt(index).select();
        RecyclerView list = page(home, type).getView().findViewById(R.id.include_recyclerview);
        // The adapter holds one item more than there are lessons, so 4 lessons wait for 5 items;
        // row 0 must also be laid out, which with 0 lessons means the extra item alone.
        app.waitFor(count + " lessons", () -> list.getAdapter().getItemCount() == count + 1 && row(list, 0) != null);
        return list;
    }

    private void click(RecyclerView list, int position, int id) {
        View view = row(list, position, id);
        // Checks that the view is shown, so clicking a hidden button fails the test instead of
        // going through.
        assertTrue(AppDriver.shown(view));
        view.performClick();
        app.idle();
    }

    /** The row at that position once it is laid out, scrolled into sight; null before. */
    private View row(RecyclerView list, int position) {
        // Scrolls only when the row is missing; idle runs the layout, and the result can still be
        // null, which row(list, position, id) waits out.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            app.idle();
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private View row(RecyclerView list, int position, int id) {
        app.waitFor("row " + position, () -> row(list, position) != null);
        // The second call finds the holder the wait has just seen.
        return row(list, position).findViewById(id);
    }

    private String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    private PopupWindow popup() {
        // The latest PopupWindow of the application; the same lookup serves the ad, the calendar
        // and the replay picker.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for a dialog with that message and presses its positive button. */
    private void confirm(String message) {
        // Polls until the latest alert carries exactly that message, so each confirm waits for its
        // own dialog.
        app.waitFor("the dialog " + message, () -> message.equals(AppDriver.alertMessage()));
        AppDriver.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
    }

    private static String day(int daysFromNow, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // The int product daysFromNow*24*3600 fits for any near date and turns long at 1000L;
        // day(2, "MM-dd") gives the month and day two days ahead in GMT+08.
        return format.format(System.currentTimeMillis() + daysFromNow * 24 * 3600 * 1000L);
    }

    /** Taps a day of the calendar's month grid (Monday first). */
    private void tap(CalendarView calendar, Calendar day) {
        Calendar monthStart = (Calendar) day.clone();
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and adding 5 mod 7 maps Monday to 0 and
        // Sunday to 6, giving the column of the 1st in a Monday-first grid.
        int first = (monthStart.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        int cell = first + day.get(Calendar.DAY_OF_MONTH) - 1;
        // A month needs a sixth row when the blank leading cells plus its days exceed 35; for a
        // 31-day month starting on a Saturday, 5+31=36 gives 6 rows.
        int rows = first + day.getActualMaximum(Calendar.DAY_OF_MONTH) > 35 ? 6 : 5;
        // Aims at the centre of the cell, with column cell%7 and row cell/7; cell sizes use
        // integer division of the view's size.
        tap(calendar, (cell % 7 + 0.5f) * (calendar.getWidth() / 7), (cell / 7 + 0.5f) * (calendar.getHeight() / rows));
    }

    /** Draws the calendar as the host would, then taps it at a point. */
    private void tap(CalendarView calendar, float x, float y) {
        // Draws into an offscreen bitmap of the view's own size before touching it; down and up
        // share one time and point, making a tap with no movement.
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        app.idle();
    }

    @Test
    public void theScheduleShowsItsAdAndListsLessonsByStateAndByTheDayPickedInTheCalendar() {
        RentPianoHomeActivity home = openSchedule("13800000001", "10001");
        // The ad popup comes up first and has to be closed before the lists are checked.
        app.waitFor("the ad", () -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(R.id.iv_pop_close).performClick();
        assertFalse(popup().isShowing());

        RecyclerView waiting = list(home, 0, AttendWaitingFragment.class, 4);
        // Row 2 is the lesson 90 minutes away, and row 3 is the one two days ahead.
        assertEquals("李思远", text(waiting, 2, R.id.tv_name));
        assertTrue(text(waiting, 3, R.id.class_detail).startsWith(day(2, "MM月dd日 ")));
        assertEquals("钢琴陪练", text(list(home, 1, AttendHaveFragment.class, 1), 0, R.id.class_name));
        list(home, 2, AttendCloseFragment.class, 3);
        assertEquals("李思远", text(list(home, 3, AttendCanceledFragment.class, 1), 0, R.id.tv_name));

        schedule(home, R.id.tv_top_right).performClick();
        app.idle();
        CalendarView calendar = popup().getContentView().findViewById(R.id.calendarView);
        // The date two days ahead appearing in mOptionalDates shows that the lesson days have
        // loaded.
        app.waitFor("the lesson days", () -> calendar.mOptionalDates.contains(day(2, "yyyyMMdd")));
        Calendar lessonDay = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"), Locale.CHINA);
        lessonDay.setTimeInMillis(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L);
        // When two days ahead falls in the next month, the calendar is moved on one month before
        // the tap.
        if (calendar.getMonth() != lessonDay.get(Calendar.MONTH)) {
            popup().getContentView().findViewById(R.id.img_select_next_month).performClick();
        }
        tap(calendar, lessonDay);
        popup().getContentView().findViewById(R.id.calender_confirm).performClick();
        app.idle();

        // The picked day replaces the top-right text, and the waiting list narrows to that day's
        // single lesson.
        assertEquals(day(2, "MM-dd"), ((TextView) schedule(home, R.id.tv_top_right)).getText().toString());
        waiting = list(home, 0, AttendWaitingFragment.class, 1);
        assertEquals("王雅琴", text(waiting, 0, R.id.tv_name));
        View noCancelled = page(home, AttendCanceledFragment.class).getView().findViewById(R.id.tv_empty);
        app.waitFor("no cancelled lesson that day", () -> AppDriver.shown(noCancelled));
        // The latest dialog is the loading one; waiting for it to close lets the reloads end
        // before the test does.
        app.waitFor("the loading to end", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTapAtTheCalendarsRightEdgePicksTheSundayOfThatRow() {
        RentPianoHomeActivity home = openSchedule("13800000001", "10001");
        schedule(home, R.id.tv_top_right).performClick();
        app.idle();
        CalendarView calendar = (CalendarView) app.popupView(R.id.calendarView);
        Calendar sunday = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"), Locale.CHINA);
        // Starts at the 1st of the month on show and steps forward to its first Sunday, the last
        // cell of the first row in a Monday-first grid.
        sunday.set(calendar.getYear(), calendar.getMonth(), 1);
        while (sunday.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            sunday.add(Calendar.DAY_OF_MONTH, 1);
        }
        // the first row ends on the month's first Sunday; the calendar's width is no multiple of
        // seven, so its last pixels lie past the seventh whole column
        tap(calendar, calendar.getWidth() - 1, 10);
        popup().getContentView().findViewById(R.id.calender_confirm).performClick();
        app.idle();

        SimpleDateFormat monthDay = new SimpleDateFormat("MM-dd", Locale.CHINA);
        monthDay.setTimeZone(sunday.getTimeZone());
        assertEquals(monthDay.format(sunday.getTime()), ((TextView) schedule(home, R.id.tv_top_right)).getText().toString());
        app.waitFor("the loading to end", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancellingAnUpcomingLessonMovesItToTheCancelledList() {
        RentPianoHomeActivity home = openSchedule("13800000001", "10001");
        // Row 3 is the lesson two days ahead, well outside the four-hour limit.
        click(list(home, 0, AttendWaitingFragment.class, 4), 3, R.id.tv_attend_cancel_class);
        confirm("您即将取消王雅琴的课程\n是否确认取消？");
        confirm("取消课程成功！");
        // Three lessons remain, and the 90-minute one stays in row 2.
        assertEquals("李思远", text(list(home, 0, AttendWaitingFragment.class, 3), 2, R.id.tv_name));

        // 全部 in the calendar reloads every list
        schedule(home, R.id.tv_top_right).performClick();
        app.idle();
        // After the reload the cancelled list holds two lessons, with the new one at position 1.
        popup().getContentView().findViewById(R.id.calender_all).performClick();
        app.idle();
        assertEquals("王雅琴", text(list(home, 3, AttendCanceledFragment.class, 2), 1, R.id.tv_name));
    }

    @Test
    public void aLostSessionWhileTheListsReloadAsksForTheirFirstPagesAgain() {
        RentPianoHomeActivity home = openSchedule("13800000001", "10001");
        list(home, 3, AttendCanceledFragment.class, 1);
        // Counts the earlier requests so that only the ones after the expiry are checked.
        int before = app.server.requests("PlGetStudentAllClassesByV2").size();
        app.server.expireSessions();
        schedule(home, R.id.tv_top_right).performClick();
        app.idle();
        popup().getContentView().findViewById(R.id.calender_all).performClick();
        app.idle();
        // the four lists ask, are refused, and ask again once signed in
        app.waitFor("the retries", () -> app.server.requests("PlGetStudentAllClassesByV2").size() >= before + 8);
        List<Map<String, String>> asked = app.server.requests("PlGetStudentAllClassesByV2");
        // Every later request, the refused ones and the retries alike, asks for page 1.
        for (Map<String, String> request : asked.subList(before, asked.size())) {
            assertEquals("1", request.get("currentPage"));
        }
        assertEquals("李思远", text(list(home, 3, AttendCanceledFragment.class, 1), 0, R.id.tv_name));
    }

    @Test
    public void aLessonWithinFourHoursOrBeyondTheWeeksFourCancelsIsKept() {
        RentPianoHomeActivity home = openSchedule("13800000001", "10001");
        // attend_ask shows the cancel rules: four cancels a week, and none within four hours of
        // the start.
        schedule(home, R.id.attend_ask).performClick();
        confirm("每周仅限取消4节课程\n开课前4小时内无法取消课程");
        RecyclerView waiting = list(home, 0, AttendWaitingFragment.class, 4);
        click(waiting, 2, R.id.tv_attend_cancel_class);
        confirm("您即将取消李思远的课程\n是否确认取消？");
        // The lesson 90 minutes away is inside the four-hour limit, so it stays: still 4 lessons
        // plus the extra item, 5 in all.
        confirm("4小时内课程无法取消");
        assertEquals(5, waiting.getAdapter().getItemCount());

        // The second student has one waiting lesson and has already used this week's four cancels.
        home = openSchedule("13800000002", "10002");
        waiting = list(home, 0, AttendWaitingFragment.class, 1);
        click(waiting, 0, R.id.tv_attend_cancel_class);
        confirm("您即将取消张晓梅的课程\n是否确认取消？");
        confirm("您本周取消课程次数超限，如有问题请拨打客服电话400-000-0000");
        // One lesson plus the extra item: the cancel was refused.
        assertEquals(2, waiting.getAdapter().getItemCount());
    }

    @Test
    public void ratingAFinishedLessonTakesAwayItsButton() {
        RentPianoHomeActivity home = openSchedule("13800000001", "10001");
        RecyclerView finished = list(home, 2, AttendCloseFragment.class, 3);
        // Row 1 was rated three days ago and has no rate button; row 0, from yesterday, still has
        // one.
        assertFalse(AppDriver.shown(row(finished, 1, R.id.tv_have_the_class)));
        click(finished, 0, R.id.tv_have_the_class);
        EvaluateActivity rate = app.next(home, EvaluateActivity.class);
        app.type(rate, R.id.et_evaluate_input, "老师讲解耐心，节奏问题纠正得很到位");
        app.click(rate, R.id.tv_submit_evaluate);
        app.waitFor("the rating", rate::isFinishing);
        assertEquals("评价完成", ShadowToast.getTextOfLatestToast());

        // The result is handed back with the rating screen's own intent, and the list then drops
        // the button from row 0.
        shadowOf(home).receiveResult(rate.getIntent(), shadowOf(rate).getResultCode(), shadowOf(rate).getResultIntent());
        app.idle();
        assertFalse(AppDriver.shown(row(finished, 0, R.id.tv_have_the_class)));
    }

    @Test
    public void aRatingTakesTenToAHundredWordsAndALessonIsRatedOnce() {
        RentPianoHomeActivity home = openSchedule("13800000001", "10001");
        click(list(home, 1, AttendHaveFragment.class, 1), 0, R.id.tv_have_the_class);
        EvaluateActivity rate = app.next(home, EvaluateActivity.class);
        app.click(rate, R.id.tv_submit_evaluate);
        assertEquals("请输入评价", ShadowToast.getTextOfLatestToast());
        // Nine characters once the spaces are left out, seventeen with them; it is refused as too
        // short.
        app.type(rate, R.id.et_evaluate_input, "很 好 很 好 很 好 很 好 很");
        app.click(rate, R.id.tv_submit_evaluate);
        assertEquals("至少输入10个字", ShadowToast.getTextOfLatestToast());
        // A 101-character array of NULs with each one replaced gives 101 copies of the same
        // character, one past the limit.
        app.type(rate, R.id.et_evaluate_input, new String(new char[101]).replace('\0', '好'));
        app.click(rate, R.id.tv_submit_evaluate);
        assertEquals("至多输入100个字", ShadowToast.getTextOfLatestToast());
        // None of the refused tries reached the server.
        assertFalse(app.server.functions().contains("plOrderComment"));

        app.type(rate, R.id.et_evaluate_input, "老师讲解耐心，节奏问题纠正得很到位");
        app.click(rate, R.id.tv_submit_evaluate);
        app.waitFor("the rating", rate::isFinishing);
        shadowOf(home).receiveResult(rate.getIntent(), shadowOf(rate).getResultCode(), shadowOf(rate).getResultIntent());
        // The list of lessons going on empties: 0 lessons, just the extra item.
        list(home, 1, AttendHaveFragment.class, 0);

        // the finished list, loaded before, still offers it: the server refuses a second rating
        click(list(home, 2, AttendCloseFragment.class, 3), 0, R.id.tv_have_the_class);
        EvaluateActivity again = app.next(home, EvaluateActivity.class);
        app.type(again, R.id.et_evaluate_input, "第二次评价这节课，内容不少于十个字");
        app.click(again, R.id.tv_submit_evaluate);
        app.waitFor("the refusal", () -> "该课程已评价".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's refusal the submit button is enabled again and the screen stays open.
        assertTrue(again.findViewById(R.id.tv_submit_evaluate).isEnabled());
        assertFalse(again.isFinishing());
    }

    @Test
    public void theTeachersReportOpensFromAFinishedLesson() {
        RentPianoHomeActivity home = openSchedule("13800000001", "10001");
        RecyclerView finished = list(home, 2, AttendCloseFragment.class, 3);
        // Row 0 is not rated yet and shows no report link; row 1, rated, does.
        assertFalse(AppDriver.shown(row(finished, 0, R.id.tv_see_comment)));
        click(finished, 1, R.id.tv_see_comment);
        assertReport(app.next(home, ReviewClassActivity.class), "92", "王雅琴老师的课后报告",
                "每天慢练左手十分钟，注意节拍。", "4分");
    }

    /** Waits for a lesson report's points, then checks its title, the teacher's text and a score. */
    private void assertReport(Activity report, String points, String title, String text, String score) {
        TextView total = report.findViewById(R.id.tv_total_points);
        app.waitFor("the report", () -> points.equals(total.getText().toString()));
        assertEquals(title, ((TextView) report.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(text, ((TextView) report.findViewById(R.id.tv_title_q_2_content)).getText().toString());
        assertEquals(score, ((TextView) report.findViewById(R.id.tv_title_2_2)).getText().toString());
    }

    @Test
    public void theReportOfAClassLessonOpensFromTheFinishedClassRowsLessons() {
        RentPianoHomeActivity home = openSchedule("13800000001", "10001");
        RecyclerView finished = list(home, 2, AttendCloseFragment.class, 3);
        // Row 2 is the class, marked as not finished; clicking the whole row opens the list of its
        // lessons.
        assertEquals("未完结", text(finished, 2, R.id.tv_attend_more_class));
        row(finished, 2).performClick();
        app.idle();
        HaveMoreClassListActivity classLessons = app.next(home, HaveMoreClassListActivity.class);
        RecyclerView lessons = classLessons.findViewById(R.id.recyclerview);
        // Waits for the class's 3 lesson items; the first one offers its report.
        app.waitFor("the class's lessons", () -> lessons.getAdapter().getItemCount() == 3);
        assertEquals("查看点评", text(lessons, 0, R.id.tv_attend_more_class));
        click(lessons, 0, R.id.tv_attend_more_class);
        assertReport(app.next(classLessons, MutilReViewClassActivity.class), "88", "李思远老师的课后报告",
                "运弓时手腕放松，每天练习空弦长弓五分钟。", "5分");
    }

    @Test
    public void aReplayPlaysAtOnceOrFromThePickerAndEachPlayIsCounted() {
        RentPianoHomeActivity home = openSchedule("13800000001", "10001");
        RecyclerView finished = list(home, 2, AttendCloseFragment.class, 3);
        // Row 0 has one replay, so the player opens at once with that channel.
        click(finished, 0, R.id.tv_no_evaluated);
        app.waitFor("the player", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("ch60003a", app.next(home, ShowPlayActivity.class).getIntent().getStringExtra("channelId"));

        click(finished, 1, R.id.tv_no_evaluated);
        // Row 1 has two replays, so a picker popup comes up instead of the player.
        app.waitFor("the replays", () -> popup().getContentView().findViewById(R.id.rv_pop_video) != null);
        RecyclerView replays = popup().getContentView().findViewById(R.id.rv_pop_video);
        assertEquals(2, replays.getAdapter().getItemCount());
        click(replays, 1, R.id.tv_video_item);
        assertEquals("ch60004b", app.next(home, ShowPlayActivity.class).getIntent().getStringExtra("channelId"));
        // Each of the two plays sends PlStatisCourseVideoPlayNum once.
        app.waitFor("two plays counted",
                () -> app.server.functions().stream().filter("PlStatisCourseVideoPlayNum"::equals).count() == 2);
    }

    @Test
    public void comingBackFromBookingShowsTheScheduleFromItsFirstList() {
        RentPianoHomeActivity home = openSchedule("13800000001", "10001");
        list(home, 3, AttendCanceledFragment.class, 1);
        ViewPager tabs = home.findViewById(R.id.home_viewpager);
        tabs.setCurrentItem(0);
        // Pause, a new intent with fromWhere set and then resume act out coming back from another
        // screen while the pager is on page 0.
        Instrumentation host = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        host.callActivityOnPause(home);
        host.callActivityOnNewIntent(home, new Intent(home, RentPianoHomeActivity.class).putExtra("fromWhere", "teacherDetail"));
        host.callActivityOnResume(home);
        app.idle();
        // The home pager is back on the schedule, and the inner pager is on its first list, the
        // waiting lessons.
        assertEquals(2, tabs.getCurrentItem());
        assertEquals(0, ((ViewPager) schedule(home, R.id.view_pager)).getCurrentItem());
        assertEquals("waitingClass", home.getFromWhere());
    }
}
