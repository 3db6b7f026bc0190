/*
 * Covers the live series and the Xinghai cup on a signed-in home screen, with a fresh AppDriver
 * per test and each test choosing its account. Helpers chain the navigation: home switches to the
 * 微课 page, openSeries goes from the list to a series detail and waits for its status, tapSession
 * taps a row on the sessions page, and liveRoom or matchRoom wait until the started room has
 * loaded. Rows are read only through row, which passes over positions not yet laid out and the
 * footer type. judgeSends injects a custom IM message as if received, to drive the mic popups, and
 * checks read toasts, popups, dialogs and the requests the server logged.
 */
package com.sylevo.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.LocalMessage;
import com.sylevo.student.onlive.LiveRoomActivity;
import com.sylevo.student.school.onlive.OnLiveListActivity;
import com.sylevo.student.school.onlive.detail.OnLiveListDetailActivity;
import com.sylevo.student.school.onlive.pay.PayConfirmLiveActiivty;
import com.sylevo.student.school.onlive.pay.PayLiveSuccessActivity;
import com.sylevo.student.school.wechart.WeChatMyListActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.xinghai.XingHaiChatActivity;
import com.sylevo.student.xinghai.avchat.bean.XinghaiMessage;
import com.sylevo.student.xinghai.courselist.XingHaiListActivity;
import com.sylevo.student.xinghai.courselist.XinghaiMyListActivity;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Live series (browse, buy, watch) and the Xinghai cup, from the 微课 tab and the home banner.
 * 13800000001 has the free series and a coupon worth the paid one; 13800000002 has neither.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * Made before each test and stopped after it; unlike the home tests, each test signs in
     * itself, so the account can differ.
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

    /** Signs in through a stored session and opens the home screen on the 微课 tab. */
    private RentPianoHomeActivity home(String phone, String userId) {
        RentPianoHomeActivity home = app.signedIn(phone, userId);
        ((ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(1, false);
        app.idle();
        return home;
    }

    /** 直播课 list → the series at that row → its detail, once the user's status is in. */
    private OnLiveListDetailActivity openSeries(RentPianoHomeActivity home, int position) {
        app.click(home, R.id.iv_school_btn1);
        OnLiveListActivity list = app.next(home, OnLiveListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The row is fetched again for the click because the wait keeps no result; positions count
        // from 0.
        app.waitFor("the series", () -> row(rows, position) != null);
        row(rows, position).performClick();
        app.idle();
        OnLiveListDetailActivity detail = app.next(list, OnLiveListDetailActivity.class);
        // The status layout shows once the user's status is in; callers read the enter button only
        // after this.
        app.waitFor("the status", () -> detail.findViewById(R.id.onlive_detail_ll).isShown());
        return detail;
    }

    /** Taps the session at that row on the detail's sessions tab. */
    private void tapSession(OnLiveListDetailActivity detail, int position) {
        ((ViewPager) detail.findViewById(R.id.onlive_detail_viewPager)).setCurrentItem(1, false);
        app.idle();
        RecyclerView sessions = detail.findViewById(R.id.detail_contents_recyclerView);
        app.waitFor("the sessions", () -> row(sessions, position) != null);
        row(sessions, position).performClick();
        app.idle();
    }

    private <T extends Activity> T nextOnceStarted(Activity from, Class<T> type) {
        // The room may start only after an asynchronous call, so this waits with peek, which
        // leaves the intent for app.next.
        app.waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return app.next(from, type);
    }

    /** The live room a tapped session opened, once its score pages are in. */
    private LiveRoomActivity liveRoom(OnLiveListDetailActivity detail) {
        LiveRoomActivity room = nextOnceStarted(detail, LiveRoomActivity.class);
        RecyclerView scores = room.findViewById(R.id.opera_RecyclerView);
        // At least one score page means the room has loaded its session.
        app.waitFor("the score pages", () -> scores.getAdapter().getItemCount() > 0);
        return room;
    }

    /** The match room a tapped room opened, once the match's state shows. */
    private XingHaiChatActivity matchRoom(Activity from) {
        XingHaiChatActivity room = nextOnceStarted(from, XingHaiChatActivity.class);
        // The room's state label reading 比赛中 marks the room as loaded.
        app.waitFor("the match room", () -> text(room, R.id.tv_room_state).equals("比赛中"));
        return room;
    }

    /** The Xinghai cup from its home banner, the carousel's last; the user's own group is shown. */
    private XingHaiListActivity openXinghai() {
        // Grants camera, audio and phone-state permissions to the application before any screen
        // asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        RentPianoHomeActivity home = app.signedIn("13800000001", "10001");
        ViewPager banners = home.findViewById(R.id.viewpager_home_banner);
        // The banners can be stepped through only once the pager has an adapter.
        app.waitFor("the banners", () -> banners.getAdapter() != null);
        // One step back from the starting item shows the last banner, the Xinghai cup.
        banners.setCurrentItem(banners.getCurrentItem() - 1, false);
        app.tapBanner(home);
        XingHaiListActivity list = app.next(home, XingHaiListActivity.class);
        ViewPager groups = list.findViewById(R.id.xinghai_list_viewPager);
        // The list moves to page 1, the user's own group, once it has loaded, so groupRooms reads
        // that group.
        app.waitFor("the own group", () -> groups.getCurrentItem() == 1);
        return list;
    }

    private RecyclerView groupRooms(XingHaiListActivity list) {
        ViewPager groups = list.findViewById(R.id.xinghai_list_viewPager);
        // The rooms list is looked up in the view of the current group's page.
        View page = ((FragmentPagerAdapter) groups.getAdapter()).getItem(groups.getCurrentItem()).getView();
        RecyclerView rooms = page.findViewById(R.id.xh_list_recyclerView);
        // Waiting for the third room means positions 0 to 2 are all bound before any test reads
        // them.
        app.waitFor("the rooms", () -> row(rooms, 2) != null);
        return rooms;
    }

    private void enterRoom(RecyclerView rooms, int position) {
        // The tap goes to the row's state label, not to the row itself.
        row(rooms, position).findViewById(R.id.tv_room_game_state).performClick();
        app.idle();
    }

    /** The judge's mic message for this student (type 2 invites, 3 takes off), as the IM service brings it. */
    private void judgeSends(int type) {
        XinghaiMessage mic = new XinghaiMessage();
        mic.setType(type);
        mic.setStudentAccount("im10001");
        mic.setTeacherAccount("imjudge701");
        // The conversation is with the judge's account and the payload is the custom mic message.
        LocalMessage message = new LocalMessage("imjudge701", SessionTypeEnum.P2P, MsgTypeEnum.custom, mic);
        message.setFromAccount("imjudge701");
        // The message is marked as sent by the judge and as incoming, so the app treats it as
        // received.
        message.setDirect(MsgDirectionEnum.In);
        // Stored through the IM service with the flag set to true, then idled so the open room
        // handles it.
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
        app.idle();
    }

    private static PopupWindow latestPopup() {
        // The most recent popup shown anywhere in the application, or null when none was shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The row shown at that position once it holds an item (the lists end in a load-more footer). */
    private static View row(RecyclerView list, int position) {
        // findViewByPosition gives null for a position not laid out yet.
        View row = list.getLayoutManager().findViewByPosition(position);
        // Only view type 0 counts as an item. For example, one series plus its footer is two
        // items, so row(list, 1) stays null.
        return row != null && list.getAdapter().getItemViewType(position) == 0 ? row : null;
    }

    private static String text(View root, int id) {
        // Casts without a check, so the id must name a TextView under that root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Reads from the decor view, so ids anywhere in the window are found.
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void browseTheLiveSeriesOpenOneAndSeeMyPurchases() {
        RentPianoHomeActivity home = home("13800000001", "10001");
        app.click(home, R.id.iv_school_btn1);
        OnLiveListActivity list = app.next(home, OnLiveListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Waiting for row 1 means the first two rows are both bound.
        app.waitFor("the series", () -> row(rows, 1) != null);
        assertEquals("免费", text(row(rows, 0), R.id.item_onlive_list_price));
        assertEquals("更新中", text(row(rows, 0), R.id.item_onlive_list_type));
        // Row 0 is free and still updating, while row 1 costs 99.00.
        assertEquals("¥99.00", text(row(rows, 1), R.id.item_onlive_list_price));

        row(rows, 1).performClick();
        app.idle();
        OnLiveListDetailActivity detail = app.next(list, OnLiveListDetailActivity.class);
        app.waitFor("the status", () -> detail.findViewById(R.id.onlive_detail_ll).isShown());
        assertEquals("考级曲目精讲", text(detail, R.id.onlive_list_detail_title));
        // This user has not bought the paid series, so the button offers it with its price.
        assertEquals("立即购买 ¥99.00", text(detail, R.id.onlive_detail_enter_tv));
        // The trial session, which has ended, plays before the series is bought.
        tapSession(detail, 0);
        // The room opens in replay mode for the ended trial session.
        assertTrue(liveRoom(detail).isReplay);

        // tv_next on the home screen opens the user's own series.
        app.click(home, R.id.tv_next);
        WeChatMyListActivity mine = app.next(home, WeChatMyListActivity.class);
        RecyclerView bought = mine.findViewById(R.id.fragment_my_onlive_recyclerView);
        app.waitFor("my series", () -> row(bought, 0) != null);
        assertEquals("钢琴入门直播公开课", text(row(bought, 0), R.id.item_onlive_list_title));
        assertEquals(2, bought.getAdapter().getItemCount()); // one series and the list's footer
    }

    @Test
    public void buyASeriesWithACouponThatCoversItsPrice() {
        // Row 1 is the paid series, which this account's coupon covers.
        OnLiveListDetailActivity detail = openSeries(home("13800000001", "10001"), 1);
        // On a device outside China the purchase still tells the session's time in China time.
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed only around the click that starts the purchase, and finally
        // restores it even if the click throws, so later tests keep the old zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            app.click(detail, R.id.onlive_detail_enter_tv);
        } finally {
            TimeZone.setDefault(zone);
        }
        PayConfirmLiveActiivty pay = app.next(detail, PayConfirmLiveActiivty.class);
        // The coupon takes off the full 99.00, so the amount to pay drops to 0.00.
        app.waitFor("the coupon", () -> text(pay, R.id.tv_pay_price).equals("¥0.00"));
        assertEquals("-¥99.00", text(pay, R.id.tv_coupon_price));
        app.click(pay, R.id.tv_confirm_pay);
        // The pay screen finishing marks the purchase as done before the success screen is taken.
        app.waitFor("the purchase", pay::isFinishing);
        PayLiveSuccessActivity done = app.next(pay, PayLiveSuccessActivity.class);

        // Back on the detail, the series is the user's; its next session opens 15 minutes early.
        shadowOf(detail).receiveResult(pay.getIntent(), Activity.RESULT_OK, null);
        app.waitFor("the new status", () -> text(detail, R.id.onlive_detail_enter_tv).equals("进入直播间"));
        tapSession(detail, 1);
        // Session 1 is too far away: only a toast shows and no screen starts.
        assertEquals("提前15分钟可以进入直播!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).peekNextStartedActivity());
        RecyclerView sessions = detail.findViewById(R.id.detail_contents_recyclerView);
        // The success screen's time must equal the session's date text on the detail, which the
        // UTC switch above tests.
        assertEquals("直播时间：" + text(row(sessions, 1), R.id.detail_contents_data), text(done, R.id.tv_time));
    }

    @Test
    public void watchAReplayWithItsChatAndScoresThenEnterTheComingLive() {
        // Row 0 is the free series, which this account already has.
        OnLiveListDetailActivity detail = openSeries(home("13800000001", "10001"), 0);
        assertEquals("进入直播间", text(detail, R.id.onlive_detail_enter_tv));
        tapSession(detail, 0);
        LiveRoomActivity replay = liveRoom(detail);
        RecyclerView chat = replay.findViewById(R.id.chat_room_recyclerView);
        // The replay's chat is in once its second message is bound.
        app.waitFor("the replay's chat", () -> row(chat, 1) != null);
        assertEquals("同学们好，今天认识键盘", text(row(chat, 0), R.id.message_student_item_content));
        assertEquals("小红", text(row(chat, 1), R.id.message_item_nickname));
        // This replay has three score pages.
        assertEquals(3, ((RecyclerView) replay.findViewById(R.id.opera_RecyclerView)).getAdapter().getItemCount());
        // A replay hides the message input, so nobody can chat in it.
        assertFalse(replay.findViewById(R.id.textMessageLayout_input).isShown());

        // Session 1 is the coming live, which this user can enter.
        tapSession(detail, 1);
        LiveRoomActivity live = liveRoom(detail);
        // The countdown layout shows because the live has not started yet.
        app.waitFor("the countdown", () -> live.findViewById(R.id.layout_top_room_state).isShown());
        // The chat room is entered once the user's role is known.
        app.waitFor("the chat room", () -> "0".equals(live.role));
        // Typing and sending puts the student's own message first in the chat list.
        app.type(live, R.id.editTextMessage, "老师好");
        app.click(live, R.id.buttonSendMessage);
        RecyclerView liveChat = live.findViewById(R.id.chat_room_recyclerView);
        app.waitFor("my message", () -> row(liveChat, 0) != null);
        assertEquals("老师好", text(row(liveChat, 0), R.id.message_student_item_content));

        // Back in the room later, the chat still shows what was said in it before.
        live.onBackPressed();
        // The room is reopened from the same detail after backing out of it.
        tapSession(detail, 1);
        RecyclerView again = liveRoom(detail).findViewById(R.id.chat_room_recyclerView);
        app.waitFor("the earlier message", () -> row(again, 0) != null);
        // The reopened room's first message is the one sent before.
        assertEquals("老师好", text(row(again, 0), R.id.message_student_item_content));
    }

    @Test
    public void enterAXinghaiMatchRoom() {
        XingHaiListActivity list = openXinghai();
        RecyclerView rooms = groupRooms(list);
        TabLayout groups = list.findViewById(R.id.xinghai_list_tabLayout);
        // The first group tab is titled 少年A组.
        assertEquals("少年A组", text(groups.getTabAt(0).getCustomView(), R.id.tv_tab_title));
        // The first room is in play.
        assertEquals("比赛中", text(row(rooms, 0), R.id.tv_room_state));
        // the second room has one entrant, so its list of heads holds no comma
        RecyclerView heads = row(rooms, 1).findViewById(R.id.user_avtar_recyclerView);
        assertEquals(1, heads.getAdapter().getItemCount());
        // Entering the room that is in play opens its match room.
        enterRoom(rooms, 0);
        XingHaiChatActivity room = matchRoom(list);
        // The room's name comes from the room tapped in the list.
        assertEquals("少年B组 第一场", text(room, R.id.tv_xinghai_room_name));
        // The entrant list is requested after the room opens, which the wait sees in the server's
        // list of called functions.
        app.waitFor("the entrants", () -> app.server.functions().contains("plGetXinghaiStuList"));
    }

    @Test
    public void theJudgeInvitesToTheMicThenTakesTheStudentOff() {
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo()); // the invitation rings
        XingHaiListActivity list = openXinghai();
        enterRoom(groupRooms(list), 0);
        matchRoom(list);
        // Type 2 is the judge's invitation to the mic.
        judgeSends(2);
        // The student accepts through the invitation popup.
        app.popupView(R.id.pop_xinghai_accept).performClick();
        app.idle();
        // Type 3 takes the student off the mic again.
        judgeSends(3);
        // The off-mic popup's confirm view is only looked up, not tapped.
        app.popupView(R.id.pop_xinghai_yes);
        // Two state reports are expected, and the second is the off-mic report.
        app.waitFor("the off-mic report", () -> app.server.requests("plGetOrUpdateXinghaiUserState").size() == 2);
        // The second report's state field is 2.
        assertEquals("2", app.server.requests("plGetOrUpdateXinghaiUserState").get(1).get("state"));
    }

    @Test
    public void seeMyXinghaiMatchesAndEnterOne() {
        XingHaiListActivity list = openXinghai();
        // The top bar's right-hand text opens the user's own matches.
        app.click(list, R.id.tv_right_text);
        XinghaiMyListActivity mine = app.next(list, XinghaiMyListActivity.class);
        RecyclerView rooms = mine.findViewById(R.id.xh_list_recyclerView);
        app.waitFor("my rooms", () -> row(rooms, 1) != null);
        assertEquals(3, rooms.getAdapter().getItemCount()); // two matches and the footer
        // The second room belongs to the same group as the first but is a later round.
        assertEquals("少年B组 第二场", text(row(rooms, 1), R.id.tv_room_name));
        // As in the group list, the tap goes to the state label.
        row(rooms, 0).findViewById(R.id.tv_room_game_state).performClick();
        app.idle();
        matchRoom(mine);
    }

    @Test
    public void withoutACouponNeitherWeChatNorAlipayPays() {
        // The second account has no coupon and no series.
        RentPianoHomeActivity home = home("13800000002", "10002");
        OnLiveListDetailActivity detail = openSeries(home, 1);
        app.click(detail, R.id.onlive_detail_enter_tv);
        PayConfirmLiveActiivty pay = app.next(detail, PayConfirmLiveActiivty.class);
        app.waitFor("the price", () -> text(pay, R.id.tv_pay_price).equals("¥99.00"));
        // WeChat is the default pay method.
        app.click(pay, R.id.tv_confirm_pay);
        // With no WeChat installed, the app shows a toast and never calls the buy function.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(app.server.functions().contains("plBuyLiveClass"));

        // The Alipay order is made, but no payment comes back from the Alipay SDK here.
        app.click(pay, R.id.rb_alipay);
        app.click(pay, R.id.tv_confirm_pay);
        // The confirm button is enabled again once the Alipay attempt has returned.
        app.waitFor("the Alipay answer", () -> pay.findViewById(R.id.tv_confirm_pay).isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        // The failed payment leaves the pay screen open.
        assertFalse(pay.isFinishing());

        app.click(home, R.id.tv_next);
        WeChatMyListActivity mine = app.next(home, WeChatMyListActivity.class);
        // Nothing was bought, so the user's own list shows its empty view.
        app.waitFor("my series", () -> mine.findViewById(R.id.tv_empty).isShown());
    }

    @Test
    public void aFreeSeriesOpensItsSessionsOnlyOnceSubscribed() {
        OnLiveListDetailActivity detail = openSeries(home("13800000002", "10002"), 0);
        // This account has not subscribed to the free series, so the button offers the
        // subscription.
        assertEquals("免费订阅", text(detail, R.id.onlive_detail_enter_tv));
        tapSession(detail, 0);
        PopupWindow notice = latestPopup();
        // Before the subscription, tapping a session shows a popup and starts no screen.
        assertTrue(notice.isShowing());
        assertNull(shadowOf(detail).peekNextStartedActivity());
        // The popup is closed so it does not cover the button tapped next.
        notice.dismiss();

        app.click(detail, R.id.onlive_detail_enter_tv);
        // After subscribing, the button changes to enter the room.
        app.waitFor("the subscription", () -> text(detail, R.id.onlive_detail_enter_tv).equals("进入直播间"));
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        tapSession(detail, 0);
        // Once subscribed, the ended session plays as a replay.
        assertTrue(liveRoom(detail).isReplay);
    }

    @Test
    public void xinghaiRoomsRefuseStrangersAndOpenOnlyTwentyMinutesEarly() {
        XingHaiListActivity list = openXinghai();
        RecyclerView rooms = groupRooms(list);
        // Room 2 refuses this user, which shows a popup.
        enterRoom(rooms, 2);
        app.waitFor("the refusal", () -> latestPopup() != null);
        assertTrue(latestPopup().isShowing());

        // Room 1 starts later, so a dialog with the time left opens instead.
        enterRoom(rooms, 1);
        app.waitFor("the notice", () -> AppDriver.alert() != null);
        // The pattern accepts 2 or 3 hours and any minutes, so 距离比赛开始还有2小时45分钟 matches.
        assertTrue(AppDriver.alertMessage().matches("距离比赛开始还有[23]小时\\d+分钟"));
        // The early room starts no screen.
        assertNull(shadowOf(list).peekNextStartedActivity());
    }
}
