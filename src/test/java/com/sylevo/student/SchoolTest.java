/*
 * Robolectric tests that drive the home screen's second page through AppDriver and its test
 * server, then check which activity opens next and what it shows or loads. They click banner
 * pictures, list rows and buttons to get there. Each test gets a fresh AppDriver in startServer
 * and stops it in stopServer. schoolTab signs in only if needed, moves the home pager to page 1
 * and blocks until the recommended list shows 钢琴入门十二讲. find, clickRow and clickBanner locate views
 * by their text and then idle the driver, so that app.next can take the activity the click
 * started.
 */
package com.sylevo.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sylevo.student.metronome.MetronomeActivity;
import com.sylevo.student.operas.library.OperasLibraryActivity;
import com.sylevo.student.school.HomeSchoolFragment;
import com.sylevo.student.school.onlive.detail.OnLiveListDetailActivity;
import com.sylevo.student.school.webview.WebViewWechatActivity;
import com.sylevo.student.school.wechart.WeChartListActivity;
import com.sylevo.student.school.wechart.WeChatMyListActivity;
import com.sylevo.student.school.wechart.WeChatMyListFragment;
import com.sylevo.student.school.wechart.WeChatToolsActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.ui.activity.WechatCourseActivity;
import com.sylevo.student.ui.activity.WechatCourseListActivity;
import com.sylevo.student.util.CaiboSetting;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The 微课 tab: its home, the course lists and pages, my purchases, the tools and the piano micro-courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SchoolTest {
    /**
     * Query suffix that every course page URL in these tests must end with: the flag, then the
     * user id and token of the seeded account 10001, appended after the course's own parameters.
     */
    private static final String STUDENT = "&flag=Android&userId=10001&token=token10001";

    /**
     * Recreated before each test; it owns the test server that stop shuts down.
     */
    private AppDriver app;
    /**
     * Set by signIn and reused by schoolTab, so a test that signs in first keeps the same home
     * screen instead of signing in twice.
     */
    private RentPianoHomeActivity home;

    @Before
    public void startServer() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** Signs in through the stored session and opens the home screen. */
    private void signIn() {
        home = app.signedIn("13800000001", "10001");
    }

    /** Selects the 微课 tab of the home screen and waits for its list. */
    private View schoolTab() {
        // Signing in only while home is null lets a test sign in itself, change the server's
        // state, and then open the tab on that same activity.
        if (home == null) {
            signIn();
        }
        ((ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(1);
        // The tab is reached through its fragment, found by type in the support fragment manager,
        // because the pager's pages are fragments and not plain views.
        View tab = fragment(home, HomeSchoolFragment.class).getView();
        // Waiting for a known course title, rather than for the view to exist, ensures the list
        // request has returned and its rows are bound before a test searches them.
        app.waitFor("the recommended courses", () -> find(tab, R.id.tv_wechart_title, "钢琴入门十二讲") != null);
        return tab;
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        // Returns the first fragment of that type; if there is none, the AssertionError names the
        // type instead of letting a later call fail on null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list row holding a text view with that id and text, or null. */
    private static View find(View root, int id, String text) {
        ArrayList<View> labels = new ArrayList<>();
        // findViewsWithText also matches parts of a text, so the id and exact-text check below
        // rejects labels such as a longer title that contains the same words.
        root.findViewsWithText(labels, text, View.FIND_VIEWS_WITH_TEXT);
        for (View label : labels) {
            if (label.getId() == id && text.contentEquals(((TextView) label).getText())) {
                View row = label;
                // Climbs from the label to the direct child of the RecyclerView, which is the row
                // the adapter binds and clicks, so the label must sit inside a RecyclerView.
                while (!(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        return null;
    }

    private void clickRow(View root, String title) {
        View row = find(root, R.id.tv_wechart_title, title);
        // Fails with the missing title as the message when no row shows it.
        assertNotNull(title, row);
        row.performClick();
        // Idling runs the click's work, so the activity it starts is recorded before the caller
        // asks app.next for it.
        app.idle();
    }

    /** Clicks the banner picture with that title. */
    private void clickBanner(View tab, String title) {
        // The pictures are looked for only once the banner container is shown.
        app.waitFor("the banner", () -> AppDriver.shown(tab.findViewById(R.id.banner_img_rl)));
        ViewPager banner = tab.findViewById(R.id.wechat_banner_viewpager);
        for (int i = 0; i < banner.getChildCount(); i++) {
            // Pictures are matched on their content description, and only among the pages the
            // ViewPager currently holds as children.
            if (title.contentEquals(banner.getChildAt(i).getContentDescription())) {
                banner.getChildAt(i).performClick();
                app.idle();
                return;
            }
        }
        throw new AssertionError("no banner picture " + title);
    }

    private static String loadedUrl(Activity page) {
        // Reads the last URL recorded by Robolectric's WebView shadow, so the page address is
        // checked without any page being fetched.
        return shadowOf((WebView) page.findViewById(R.id.webview_show)).getLastLoadedUrl();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theSchoolTabShowsBannerPicturesAndRecommendedCoursesAndLiveSeries() {
        View tab = schoolTab();
        app.waitFor("the banner", () -> AppDriver.shown(tab.findViewById(R.id.banner_img_rl)));
        // The server offers two banner pictures; 亲子节奏游戏 is recommended on the tab and 考级曲目精讲 is
        // not, the reverse of the 专栏课 list checked in the next test.
        assertEquals(2, ((ViewPager) tab.findViewById(R.id.wechat_banner_viewpager)).getAdapter().getCount());
        assertNotNull(find(tab, R.id.tv_wechart_title, "亲子节奏游戏"));
        assertNull(find(tab, R.id.tv_wechart_title, "考级曲目精讲"));
        // The live row is the store's series: one session over, the next to come.
        View live = find(tab, R.id.tv_wechart_title, "钢琴入门直播公开课");
        // In the live row, the money text view carries the lecturer line.
        assertEquals("更新中", ((TextView) live.findViewById(R.id.item_wechart_live_type)).getText().toString());
        assertEquals("讲师:王老师", ((TextView) live.findViewById(R.id.tv_wechart_money)).getText().toString());

        live.performClick();
        app.idle();
        // app.next takes the activity that home started, so the detail screen must come from the
        // live row's click.
        OnLiveListDetailActivity detail = app.next(home, OnLiveListDetailActivity.class);
        app.waitFor("the series", () -> text(detail, R.id.onlive_list_detail_title).equals("钢琴入门直播公开课"));
    }

    @Test
    public void aColumnCourseOpensItsPageForTheStudent() {
        View tab = schoolTab();
        // The second school button opens the 专栏课 list, as its title check confirms.
        tab.findViewById(R.id.iv_school_btn2).performClick();
        app.idle();
        WeChartListActivity list = app.next(home, WeChartListActivity.class);
        assertEquals("专栏课", text(list, R.id.tv_top_center_title));
        app.waitFor("the 专栏课", () -> find(list.getWindow().getDecorView(), R.id.tv_wechart_title, "考级曲目精讲") != null);
        assertNull(find(list.getWindow().getDecorView(), R.id.tv_wechart_title, "亲子节奏游戏"));

        clickRow(list.getWindow().getDecorView(), "钢琴入门十二讲");
        WebViewWechatActivity page = app.next(list, WebViewWechatActivity.class);
        assertEquals("钢琴入门十二讲", text(page, R.id.tv_top_center_title));
        // Base URL, then the course path with id wk201, then the student suffix.
        assertEquals(app.server.baseUrl() + "wk/course?id=wk201" + STUDENT, loadedUrl(page));
    }

    @Test
    public void myOrdersListTheMicroCoursesTheStudentBought() {
        View tab = schoolTab();
        tab.findViewById(R.id.tv_next).performClick();
        app.idle();
        WeChatMyListActivity orders = app.next(home, WeChatMyListActivity.class);
        ((ViewPager) orders.findViewById(R.id.on_list_viewPager)).setCurrentItem(1);
        app.idle();
        // Selecting page 1 of the orders pager creates its WeChatMyListFragment, whose view then
        // loads the purchased courses.
        View purchased = fragment(orders, WeChatMyListFragment.class).getView();
        app.waitFor("the purchases", () -> find(purchased, R.id.tv_wechart_title, "钢琴入门十二讲") != null);
        assertNull(find(purchased, R.id.tv_wechart_title, "亲子节奏游戏"));

        clickRow(purchased, "钢琴入门十二讲");
        // A purchase opens the same course URL as the column list does.
        assertEquals(app.server.baseUrl() + "wk/course?id=wk201" + STUDENT,
                loadedUrl(app.next(orders, WebViewWechatActivity.class)));
    }

    @Test
    public void theToolsOpenTheMetronomeAndTheScoreLibrary() {
        View tab = schoolTab();
        tab.findViewById(R.id.iv_school_btn4).performClick();
        app.idle();
        WeChatToolsActivity tools = app.next(home, WeChatToolsActivity.class);
        // The button is clicked again on each check until a click actually starts an activity, so
        // the test does not depend on when the tools screen becomes ready.
        app.waitFor("the tools", () -> {
            app.click(tools, R.id.ivBtn1);
            return shadowOf(tools).peekNextStartedActivity() != null;
        });
        app.next(tools, MetronomeActivity.class);
        app.click(tools, R.id.ivBtn2);
        app.next(tools, OperasLibraryActivity.class);
    }

    @Test
    public void thePianoBannerListsThePianoMicroCoursesAndOpensOne() {
        View tab = schoolTab();
        clickBanner(tab, "钢琴微课");
        WechatCourseListActivity list = app.next(home, WechatCourseListActivity.class);
        // This list shows its titles in tv_course_content, not in tv_wechart_title, so rows are
        // matched on that id.
        app.waitFor("the piano courses", () -> find(list.getWindow().getDecorView(), R.id.tv_course_content, "踏板的用法") != null);
        View row = find(list.getWindow().getDecorView(), R.id.tv_course_content, "踏板的用法");
        // The time line is the label, two spaces, then month, day, weekday and hour.
        assertEquals("课程时间  06月08日 周六 10:00", ((TextView) row.findViewById(R.id.tv_wx_course_time)).getText().toString());

        // The inner layout rl_wx_course_item is clicked, not the row found above.
        row.findViewById(R.id.rl_wx_course_item).performClick();
        app.idle();
        WechatCourseActivity page = app.next(list, WechatCourseActivity.class);
        // A piano course page carries its class id, w2, in a classId parameter on the wk/class
        // path, instead of the id parameter used by column courses.
        assertEquals(app.server.baseUrl() + "wk/class?classId=w2" + STUDENT, loadedUrl(page));
    }

    @Test
    public void aCourseBannerOpensTheCourseNamedByItsIdAndAddress() {
        View tab = schoolTab();
        clickBanner(tab, "手型与触键");
        WechatCourseActivity page = app.next(home, WechatCourseActivity.class);
        // The 手型与触键 picture names class w1 and lands on the same course page type.
        assertEquals(app.server.baseUrl() + "wk/class?classId=w1" + STUDENT, loadedUrl(page));
    }

    @Test
    public void aLostSessionOnTheSchoolTabSignsInAgainAndLoadsTheList() {
        signIn();
        // Expiring the sessions after sign-in makes the tab's first list request meet a lost
        // session.
        app.server.expireSessions();
        schoolTab();
        List<String> calls = app.server.functions();
        // Only calls after the first plGetClassListByWkNew count; a sign-in through urLoginInSave
        // must follow, and the list must be asked for again after it. If the list was never
        // called, indexOf gives -1 and the tail holds every call.
        List<String> tail = calls.subList(calls.indexOf("plGetClassListByWkNew") + 1, calls.size());
        assertTrue(tail.contains("urLoginInSave"));
        assertTrue(tail.indexOf("plGetClassListByWkNew") > tail.indexOf("urLoginInSave"));
    }
}
