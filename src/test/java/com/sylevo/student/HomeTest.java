/*
 * Drives the signed-in home screen under Robolectric through an AppDriver that signs in before
 * each test and is stopped after it, so every test starts on the home tab. Helpers pull the level
 * pages out of nested fragment managers and read teacher names from the rows a list has laid out.
 * Most checks wait through app.waitFor until an asynchronous load shows the expected rows. The
 * tests then follow taps to the profile, the filter popup, search, the banners and the about page,
 * and check started intents, toasts, loaded WebView URLs and the stored search history.
 */
package com.sylevo.student;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.student.HomeFirst.HomeFirstPageFragment;
import com.sylevo.student.HomeFirst.RecommendTeachersActivity;
import com.sylevo.student.HomeFirst.UpdateNoteActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.ui.activity.SearchActivity;
import com.sylevo.student.ui.activity.TeachersDetailActivity;
import com.sylevo.student.ui.activity.WebViewShowActivity;
import com.sylevo.student.util.CaiboSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home tab: teachers by level, the filter, search, banners and "about us". */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A new driver is made for each test and stopped after it, so no server or screen state
     * carries over between tests.
     */
    private AppDriver app;
    /**
     * The screen that signedIn returns; every helper looks its views up from this activity.
     */
    private RentPianoHomeActivity home;

    /** Signs in through a stored session; the home screen opens on the home tab. */
    @Before
    public void signIn() throws Exception {
        app = new AppDriver();
        // Signs in with a stored session for the first test account instead of going through a
        // login screen.
        home = app.signedIn("13800000001", "10001");
    }

    @After
    public void stop() {
        // JUnit runs this after every test, failing ones included, so the driver is stopped each
        // time.
        app.stop();
    }

    /** The level pages of the home tab, once the levels have arrived. */
    private List<Fragment> levelPages() {
        TabLayout levels = home.findViewById(R.id.tablayout_home_first);
        // The levels load asynchronously, so the child fragments are read only after all three
        // tabs exist.
        app.waitFor("the level tabs", () -> levels.getTabCount() == 3);
        // The first fragment in the activity's manager is cast to the home tab page, and the level
        // pages live in that fragment's child manager, not the activity's.
        HomeFirstPageFragment tab = (HomeFirstPageFragment) home.getSupportFragmentManager().getFragments().get(0);
        // Copied into a new list so tests index a snapshot in tab order, where index 0 is the
        // first level.
        return new ArrayList<>(tab.getChildFragmentManager().getFragments());
    }

    /** The teacher names a list shows. */
    private static List<String> names(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        List<String> names = new ArrayList<>();
        // A missing list gives an empty result instead of throwing, and only rows currently
        // attached as children are read.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // Rows without a tv_name view add nothing, so the result holds only teacher names.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private void waitForNames(Fragment page, String... expected) {
        // Compares the whole ordered list, so an extra, missing or reordered name keeps it
        // waiting; called with no names, it waits for an empty page, as the filter test uses.
        app.waitFor(Arrays.toString(expected), () -> names(page.getView(), R.id.recyclerview).equals(Arrays.asList(expected)));
    }

    private static String text(Activity screen, int id) {
        // Casts without a check, so the id must name a TextView on that screen.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks option {@code index} of one group of the filter popup. */
    private void choose(View filter, int groupId, int index) {
        ((RecyclerView) filter.findViewById(groupId)).getChildAt(index).performClick();
        // Idles after each tap so that option's selection is applied before the next group is
        // chosen or the filter is saved.
        app.idle();
    }

    @Test
    public void eachLevelTabListsItsTeachersAndATeacherOpensTheirProfile() {
        List<Fragment> pages = levelPages();
        TabLayout levels = home.findViewById(R.id.tablayout_home_first);
        TextView first = levels.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_home_first_group);
        // The first tab's custom view carries the level's title.
        assertEquals("金牌导师", first.getText().toString());
        // Each level page loads its own teachers, and the three pages are checked in tab order.
        waitForNames(pages.get(0), "王雅琴", "李思远");
        waitForNames(pages.get(1), "张晓梅", "陈浩");
        waitForNames(pages.get(2), "王晨", "周婷");

        // The second level's first row is the one tapped below.
        RecyclerView list = pages.get(1).getView().findViewById(R.id.recyclerview);
        // The row also shows its course type, read from the bound item.
        assertEquals("古筝陪练", ((TextView) list.getChildAt(0).findViewById(R.id.tv_course_type)).getText().toString());
        list.getChildAt(0).performClick();
        app.idle();
        // getNextStartedActivity takes the intent off the queue, so it is read exactly once here.
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(TeachersDetailActivity.class.getName(), profile.getComponent().getClassName());
        // The extras carry the tapped teacher's account and id, which the profile screen receives.
        assertEquals("13900000013", profile.getStringExtra("UserName"));
        assertEquals("20003", profile.getStringExtra("teacher_Id"));
    }

    @Test
    public void theFilterReloadsEveryLevelWithTheChosenConditionsAndAnyClearsThem() {
        List<Fragment> pages = levelPages();
        // Waiting for the full third level first makes the later one-name result a reload, not the
        // first load.
        waitForNames(pages.get(2), "王晨", "周婷");
        app.click(home, R.id.ll_sort);
        // The popup is found through one of its option groups; its root view reaches all four
        // groups and the save button.
        View filter = app.popupView(R.id.music_recyclerView).getRootView();
        choose(filter, R.id.music_recyclerView, 0);     // 钢琴
        choose(filter, R.id.week_recyclerView, 5);      // 星期六
        choose(filter, R.id.cousertime_recyclerView, 0); // 25分钟
        choose(filter, R.id.period_recyclerView, 4);    // 18:00-21:00
        // Saving applies the four choices together, and every level page reloads from it.
        filter.findViewById(R.id.tv_home_first_save).performClick();
        // With these conditions the first two levels list nobody and the third keeps one teacher.
        waitForNames(pages.get(0));
        waitForNames(pages.get(1));
        waitForNames(pages.get(2), "王晨");

        app.click(home, R.id.ll_sort);
        filter = app.popupView(R.id.music_recyclerView).getRootView();
        // The second pass picks other options in all four groups, and the first level afterwards
        // shows its full list again.
        choose(filter, R.id.music_recyclerView, 4);
        choose(filter, R.id.week_recyclerView, 7);
        choose(filter, R.id.cousertime_recyclerView, 2);
        choose(filter, R.id.period_recyclerView, 6);
        filter.findViewById(R.id.tv_home_first_save).performClick();
        waitForNames(pages.get(0), "王雅琴", "李思远");
    }

    @Test
    public void searchFindsTeachersByNameAndRemembersTheWord() {
        app.click(home, R.id.ll_top_home_search);
        SearchActivity search = app.next(home, SearchActivity.class);
        ViewGroup hot = search.findViewById(R.id.rv_search_hot);
        // The hot names arrive asynchronously, and three entries are expected.
        app.waitFor("the hot names", () -> hot.getChildCount() == 3);
        assertEquals("王雅琴", ((TextView) hot.getChildAt(0)).getText().toString());

        EditText input = search.findViewById(R.id.et_search_input);
        // Searching with the input still empty lists teachers without a filter.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.waitFor("every teacher", () -> !names(search.getWindow().getDecorView(), R.id.rv_search_result).isEmpty());
        // An empty search leaves the stored history empty.
        assertEquals("", CaiboSetting.getStringAttr("searchHistoryKey"));
        // A one-character word narrows the results to the two names that contain it.
        input.setText("王");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.waitFor("the results", () -> names(search.getWindow().getDecorView(), R.id.rv_search_result)
                .equals(Arrays.asList("王雅琴", "王晨")));
        // Each stored word is followed by a comma, so one word is stored as the word and a comma.
        assertEquals("王,", CaiboSetting.getStringAttr("searchHistoryKey"));
        // a word that ends a remembered one is a word of its own
        CaiboSetting.setStringAttr("searchHistoryKey", "王雅琴,");
        input.setText("雅琴");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Checked right after the action without waiting; the new word goes first, ahead of the
        // older entry.
        assertEquals("雅琴,王雅琴,", CaiboSetting.getStringAttr("searchHistoryKey"));
    }

    @Test
    public void searchShowsNoResultsForAnUnknownNameAndAHistoryTagSearchesAgain() {
        // The history is seeded before the search screen opens, so the screen shows it as a tag.
        CaiboSetting.setStringAttr("searchHistoryKey", "陈,");
        app.click(home, R.id.ll_top_home_search);
        SearchActivity search = app.next(home, SearchActivity.class);
        EditText input = search.findViewById(R.id.et_search_input);
        input.setText("赵");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A name no teacher has shows the no-results view.
        app.waitFor("the empty result", () -> AppDriver.shown(search.findViewById(R.id.ll_search_no_result)));

        ViewGroup history = search.findViewById(R.id.rv_search_history);
        // The first history tag holds the seeded word, and tapping it runs that search.
        history.getChildAt(0).performClick();
        app.waitFor("the results", () -> names(search.getWindow().getDecorView(), R.id.rv_search_result)
                .equals(Arrays.asList("陈浩")));
        // The unknown word stays in the history, ahead of the older one.
        assertEquals("赵,陈,", CaiboSetting.getStringAttr("searchHistoryKey"));
    }

    @Test
    public void aRecommendationBannerOpensItsTeachers() {
        // Called only for its wait, so the home tab has loaded before the banners are checked.
        levelPages();
        app.waitFor("the banners", () -> AppDriver.shown(home.findViewById(R.id.viewpager_home_banner)));
        // tapBanner taps the banner currently shown, here the first one.
        app.tapBanner(home);
        RecommendTeachersActivity recommended = app.next(home, RecommendTeachersActivity.class);
        assertEquals("名师推荐", text(recommended, R.id.tv_top_center_title));
        app.waitFor("the recommended teachers", () -> names(recommended.getWindow().getDecorView(), R.id.rv_teachersList)
                .equals(Arrays.asList("王雅琴", "张晓梅")));
    }

    @Test
    public void aWebBannerOpensItsPageAndAnUnknownScreenAsksForAnUpdate() {
        levelPages();
        app.waitFor("the banners", () -> AppDriver.shown(home.findViewById(R.id.viewpager_home_banner)));
        ViewPager banners = home.findViewById(R.id.viewpager_home_banner);
        // Moving one item forward without animation shows the web banner before the tap.
        banners.setCurrentItem(banners.getCurrentItem() + 1, false);
        app.tapBanner(home);
        WebViewShowActivity page = app.next(home, WebViewShowActivity.class);
        assertEquals("陪练须知", text(page, R.id.tv_top_center_title));
        // The WebView shadow reports the last URL loaded, which must be the banner's page.
        assertEquals("http://www.musicschool.example/page/peilian.shtml",
                shadowOf((WebView) page.findViewById(R.id.webview_show)).getLastLoadedUrl());

        // The next banner points to a screen the app cannot open, so the update note opens
        // instead.
        banners.setCurrentItem(banners.getCurrentItem() + 1, false);
        app.tapBanner(home);
        UpdateNoteActivity update = app.next(home, UpdateNoteActivity.class);
        app.click(update, R.id.tv_btn_update);
        // The update button only shows a toast telling the user to get the latest version from an
        // app market.
        assertEquals("请去应用市场下载最新版本！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsOpensItsPage() {
        // The right side of the top bar opens the about page.
        app.click(home, R.id.rl_top_right);
        WebViewShowActivity about = app.next(home, WebViewShowActivity.class);
        assertEquals("了解我们", text(about, R.id.tv_top_center_title));
        // The about page loads its fixed address in the same web screen.
        assertEquals("http://m.company.example/indi/about-us.shtml",
                shadowOf((WebView) about.findViewById(R.id.webview_show)).getLastLoadedUrl());
    }
}
