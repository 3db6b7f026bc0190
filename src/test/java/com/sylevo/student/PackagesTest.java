/*
 * Drives the app's screens under Robolectric with an AppDriver that is built before each test and
 * stopped after it. The helpers build on each other. home signs in and selects a tab, and tab
 * finds the view of the fragment on show. fromTab and clickRow click a view and return the
 * Activity it started, taken with app.next. row waits until a RecyclerView has laid out a holder
 * at a position that contains the wanted id. Tests then check view texts, toasts, dialog messages
 * and the server functions the driver recorded. The only state the tests share is the driver
 * field.
 */
package com.sylevo.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.sylevo.student.card.CardInfoActivity;
import com.sylevo.student.coupon.DisCountActivity;
import com.sylevo.student.coupon.DiscountCouponActivity;
import com.sylevo.student.coupon.detail.DisCouponDetailActivity;
import com.sylevo.student.coupon.history.CouponHistroyActivity;
import com.sylevo.student.mall.CreditMallActivity;
import com.sylevo.student.mall.detail.CreditMallDetailActivity;
import com.sylevo.student.order.activity.PayConfirmOrderActivity;
import com.sylevo.student.order.activity.PaymentSuccessActivity;
import com.sylevo.student.recommend.RecommendPrizeActivity;
import com.sylevo.student.recommend.RecommendPrizeDetailActivity;
import com.sylevo.student.recommend.RecommendPrizeNewActivity;
import com.sylevo.student.ui.activity.AddressEditActivity;
import com.sylevo.student.ui.activity.ConsumerDetailsActivity;
import com.sylevo.student.ui.activity.ExchangeRecordActivity;
import com.sylevo.student.ui.activity.ExchangeSuccessActivity;
import com.sylevo.student.ui.activity.GoodsDetailsActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.ui.activity.SparringCardMyActivity;
import com.sylevo.student.util.CaiboSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The packages tab and the me tab's packages, coupons, free cards, credit mall and referral
 * screens, signed in through a stored session as a seeded student.
 */
@RunWith(RobolectricTestRunner.class)
public class PackagesTest {
    /**
     * Zero-based TabLayout indexes passed to getTabAt.
     */
    private static final int PACKAGES = 3;
    private static final int ME = 4;

    /**
     * Built in startServer and stopped in stopServer; its server field lists the functions called,
     * which the tests check.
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

    /** The home screen, signed in as the seeded student 1000{student}, on the given tab. */
    private RentPianoHomeActivity home(int student, int tab) {
        // Phone and user id both come from the student number: student 1 gives phone 13800000001
        // and user id 10001.
        RentPianoHomeActivity home = app.signedIn("1380000000" + student, "1000" + student);
        select(home, tab);
        return home;
    }

    private void select(RentPianoHomeActivity home, int tab) {
        ((TabLayout) home.findViewById(R.id.home_tablayout)).getTabAt(tab).select();
        app.idle();
    }

    /** The view of the home screen's tab on show. */
    private static View tab(RentPianoHomeActivity home) {
        // Takes the first fragment that has a view and reports itself user-visible; get() throws
        // NoSuchElementException when no fragment qualifies.
        return home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getUserVisibleHint()).findFirst().get().getView();
    }

    /** Clicks a view of the home screen's tab on show and opens the screen it starts. */
    private <T extends Activity> T fromTab(RentPianoHomeActivity home, int id, Class<T> screen) {
        return fromTab(home, tab(home).findViewById(id), screen);
    }

    private <T extends Activity> T fromTab(RentPianoHomeActivity home, View view, Class<T> screen) {
        // idle runs the click's posted work so that startActivity happens before app.next takes
        // the started screen as the given class.
        view.performClick();
        app.idle();
        return app.next(home, screen);
    }

    /** The view with that id in a row of the list, once the row is there. */
    private View row(View root, int list, int position, int id) {
        RecyclerView rv = root.findViewById(list);
        // Polled until it returns true: with no holder yet but enough adapter items, it asks for a
        // scroll so a later layout pass creates the row; with too few items it only waits for the
        // data to grow.
        app.waitFor("row " + position, () -> {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            if (holder == null && rv.getAdapter().getItemCount() > position) {
                rv.scrollToPosition(position);
            }
            return holder != null && holder.itemView.findViewById(id) != null;
        });
        // Looked up again, since the holder found inside the lambda is not visible here.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private View row(Activity screen, int list, int position, int id) {
        // Searches the whole decor view, so ids outside the content view are found too.
        return row(screen.getWindow().getDecorView(), list, position, id);
    }

    /** Clicks a view in a row and opens the screen it starts. */
    private <T extends Activity> T clickRow(Activity screen, int list, int position, int id, Class<T> next) {
        row(screen, list, position, id).performClick();
        app.idle();
        return app.next(screen, next);
    }

    private int rows(Activity screen, int list) {
        // Counts adapter items, so rows scrolled out of sight count as well.
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    private static String text(View view) {
        // Throws ClassCastException when the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private void waitForText(Activity screen, int id, String expected) {
        // Needs an exact match, for example "¥0.00" with both decimals.
        app.waitFor(expected, () -> expected.equals(text(screen, id)));
    }

    /** Clicks a button of the share sheet on show. */
    private void share(int id) {
        // The id is looked up in the popup on show, not in an Activity.
        app.popupView(id).performClick();
        app.idle();
    }

    /** The confirm screen of the package in that row of the piano packages. */
    private PayConfirmOrderActivity checkout(RentPianoHomeActivity home, int row) {
        // Opens the info screen from the first card of the packages tab, then clicks the buy
        // button of the given row there; the tests use row 1 for the trial package and rows 2 and
        // 4 for priced ones.
        CardInfoActivity info = fromTab(home, row(tab(home), R.id.rv_list, 0, R.id.iv_card_new_info), CardInfoActivity.class);
        return clickRow(info, R.id.recyclerview, row, R.id.item_card_bt, PayConfirmOrderActivity.class);
    }

    /** Buys the piano trial package, which the student's 20-yuan coupon pays for in full. */
    private PaymentSuccessActivity buyTrialPackage() {
        PayConfirmOrderActivity pay = checkout(home(1, PACKAGES), 1);
        // Waiting for ¥0.00 makes sure the coupon is applied before paying, so the confirm click
        // goes through without a payment app and the screen finishes on its own.
        waitForText(pay, R.id.tv_pay_price, "¥0.00");
        app.click(pay, R.id.tv_confirm_pay);
        app.waitFor("the purchase", pay::isFinishing);
        return app.next(pay, PaymentSuccessActivity.class);
    }

    @Test
    public void aPackageTheCouponPaysForIsBoughtWithoutPaymentAndShowsInMyPackages() {
        PaymentSuccessActivity success = buyTrialPackage();
        // The success screen shows one decimal, ¥0.0, where the confirm screen showed two.
        assertEquals("¥0.0", text(success, R.id.tv_pay_money));
        app.click(success, R.id.tv_back_to_index);
        SparringCardMyActivity mine = app.next(success, SparringCardMyActivity.class);
        assertEquals("2", text(row(mine, R.id.rv_list, 0, R.id.tv_surplus_num3)));
        // The list holds one item more than there are packages, so 3 means the purchase added a
        // package; the unpaid test below finds 2.
        assertEquals(3, rows(mine, R.id.rv_list) - 1);
    }

    @Test
    public void aPackageLeftToPayStaysUnpaidWithoutWeChatOrAnAlipayPayment() {
        RentPianoHomeActivity home = home(1, PACKAGES);
        PayConfirmOrderActivity pay = checkout(home, 2);
        waitForText(pay, R.id.tv_pay_price, "¥360.00");
        app.click(pay, R.id.tv_confirm_pay);
        // The first confirm goes through WeChat, which is not installed, so a toast stops it
        // before plBuyVipCard is ever sent.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(app.server.functions().contains("plBuyVipCard"));

        app.click(pay, R.id.rb_alipay);
        app.click(pay, R.id.tv_confirm_pay);
        // Switching to Alipay does send plBuyVipCard, and the button is enabled again once the
        // payment answer comes back.
        app.waitFor("the Alipay answer", () -> pay.findViewById(R.id.tv_confirm_pay).isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        assertTrue(app.server.functions().contains("plBuyVipCard"));
        // The payment failed, so the confirm screen stays open and, as checked below, no package
        // is added.
        assertFalse(pay.isFinishing());

        select(home, ME);
        SparringCardMyActivity mine = fromTab(home, R.id.ll_personal_balance, SparringCardMyActivity.class);
        row(mine, R.id.rv_list, 0, R.id.tv_title_first3);
        // Two packages against three after the paid purchase; row 0 is waited for first so the
        // count is read after the list has loaded.
        assertEquals(2, rows(mine, R.id.rv_list) - 1);
    }

    @Test
    public void aRedPacketOfThePaidOrderGoesToTheShareSheet() {
        PaymentSuccessActivity success = buyTrialPackage();
        // The red packet of the paid order opens a share sheet, and pressing its WeChat button
        // ends in a cancelled-share toast.
        app.click(success, R.id.tv_red_package_send);
        share(R.id.tv_share_wx);
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myPackagesShowWhatIsLeftAndTheLessonsTaken() {
        SparringCardMyActivity mine = fromTab(home(1, ME), R.id.ll_personal_balance, SparringCardMyActivity.class);
        // Row 0 is an expired package, and row 1 has 3 lessons left.
        assertEquals("已失效", text(row(mine, R.id.rv_list, 0, R.id.tv_title_first3)));
        assertEquals("3", text(row(mine, R.id.rv_list, 1, R.id.tv_surplus_num3)));
        ConsumerDetailsActivity details = clickRow(mine, R.id.rv_list, 1, R.id.bt_see_consumer_detail_3, ConsumerDetailsActivity.class);
        assertEquals("李思远", text(row(details, R.id.rv_consumer_detail, 0, R.id.tv_card_teacher_name)));
        // The consumption list of row 1 has one item more than the 2 lessons taken.
        assertEquals(2, rows(details, R.id.rv_consumer_detail) - 1);
    }

    /** Redeems an exchange code and answers the dialog; returns its message. */
    private String redeem(DiscountCouponActivity coupons, String code) {
        app.type(coupons, R.id.et_exchange_code, code);
        app.click(coupons, R.id.tv_exchange);
        // Only the dialog's arrival is awaited; the message is read from that same dialog object
        // after its button is pressed.
        app.waitFor("the answer to " + code, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Resetting before the click makes the next redeem wait for a new dialog instead of
        // finding this one again.
        ShadowAlertDialog.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void anExchangeCodeAddsACouponOnceAndUsedAndExpiredOnesAreHistory() {
        DiscountCouponActivity coupons = fromTab(home(1, ME), R.id.rl_discoupon, DiscountCouponActivity.class);
        // Four coupon items before redeeming; the successful code adds a fifth.
        app.waitFor("the coupons", () -> rows(coupons, R.id.recyclerview) == 4);
        assertEquals("恭喜您成功兑换30元优惠券", redeem(coupons, "YZ8888"));
        app.waitFor("the new coupon", () -> rows(coupons, R.id.recyclerview) == 5);
        // A second use of the same code gets the same refusal as an expired code.
        assertEquals("该优惠码不存在或已过期", redeem(coupons, "YZ8888"));
        assertEquals("该优惠码不存在或已过期", redeem(coupons, "OLD2019"));

        // After the redemption there are 5 items, so position 4 is the last one, which holds the
        // history link; the history lists 2 entries.
        CouponHistroyActivity history = clickRow(coupons, R.id.recyclerview, 4, R.id.tv_histroy, CouponHistroyActivity.class);
        app.waitFor("the history", () -> rows(history, R.id.recyclerview) == 2);
    }

    @Test
    public void aCouponPickedAtCheckoutGivesTheNewTotal() {
        // Package row 4 costs ¥630.00 with the coupon the screen chooses itself; without a coupon
        // it costs ¥680, as the loop below shows.
        PayConfirmOrderActivity pay = checkout(home(1, PACKAGES), 4);
        waitForText(pay, R.id.tv_pay_price, "¥630.00");
        app.click(pay, R.id.ll_use_coupon);
        // Peeked before app.next takes it, because receiveResult below needs the intent that
        // started the picker in order to hand the picker's result back to this screen.
        Intent pick = shadowOf(pay).peekNextStartedActivity();
        DiscountCouponActivity coupons = app.next(pay, DiscountCouponActivity.class);
        row(coupons, R.id.recyclerview, 1, R.id.fl_coupon_item).performClick();
        app.click(coupons, R.id.tv_right_text);
        // tv_right_text confirms the pick, and the picker finishes with a result.
        assertTrue(coupons.isFinishing());
        shadowOf(pay).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        app.idle();
        // The coupon in row 1 takes 20 off the ¥680, against 50 for the one chosen automatically,
        // so the price becomes ¥660.00.
        assertEquals("¥660.00", text(pay, R.id.tv_pay_price));

        // opened again, the picker keeps the coupon in use
        app.click(pay, R.id.ll_use_coupon);
        pick = shadowOf(pay).peekNextStartedActivity();
        DiscountCouponActivity again = app.next(pay, DiscountCouponActivity.class);
        // Row 1 is only awaited, not clicked; confirming unchanged keeps the coupon in use, so the
        // price stays at ¥660.00.
        row(again, R.id.recyclerview, 1, R.id.fl_coupon_item);
        app.click(again, R.id.tv_right_text);
        shadowOf(pay).receiveResult(pick, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        app.idle();
        assertEquals("¥660.00", text(pay, R.id.tv_pay_price));

        // no coupon, then the picker again: it marks the one chosen automatically
        for (boolean noCoupon : new boolean[]{true, false}) {
            app.click(pay, R.id.ll_use_coupon);
            pick = shadowOf(pay).peekNextStartedActivity();
            DiscountCouponActivity picker = app.next(pay, DiscountCouponActivity.class);
            row(picker, R.id.recyclerview, 0, R.id.fl_coupon_item);
            if (noCoupon) {
                app.click(picker, R.id.cb_if_use);
            }
            app.click(picker, R.id.tv_right_text);
            shadowOf(pay).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            app.idle();
            assertEquals(noCoupon ? "¥680" : "¥630.00", text(pay, R.id.tv_pay_price));
        }
    }

    @Test
    public void freeCardsShowTheirLessonsAndUsage() {
        DisCountActivity cards = fromTab(home(1, ME), R.id.ll_coupon_num, DisCountActivity.class);
        // Row 0 of the free cards is a piano lesson card, and its detail row shows a 50-minute
        // lesson.
        assertEquals("钢琴赠课卡", text(row(cards, R.id.recyclerview_discount, 0, R.id.tv_discou_coursetype)));
        DisCouponDetailActivity detail = clickRow(cards, R.id.recyclerview_discount, 0, R.id.tv_detail, DisCouponDetailActivity.class);
        assertEquals("50分钟", text(row(detail, R.id.recycleview_detail, 0, R.id.tv_detail_coursetype)));
    }

    @Test
    public void theCreditMallListsSortsAndShowsCreditsAndExchanges() {
        CreditMallActivity mall = fromTab(home(1, ME), R.id.ll_credit, CreditMallActivity.class);
        TextSwitcher ticker = mall.findViewById(R.id.tv_auto_roll);
        // Waits on the TextSwitcher's current view, since the ticker swaps between its child views
        // as it rolls.
        app.waitFor("the ticker", () -> "小红兑换了25分钟陪练课兑换码".equals(text(ticker.getCurrentView())));
        assertEquals("节拍器", text(row(mall, R.id.rv_mall_list, 0, R.id.tv_goods_main_title)));
        app.click(mall, R.id.tv_sort_4);
        // tv_sort_4 reorders the list so the cheapest item, at 100 credits, comes first.
        app.waitFor("cheapest first", () -> "100".equals(text(row(mall, R.id.rv_mall_list, 0, R.id.tv_credit_value))));

        app.click(mall, R.id.tv_scole_detail);
        CreditMallDetailActivity credits = app.next(mall, CreditMallDetailActivity.class);
        // The balance starts at 350 credits.
        waitForText(credits, R.id.tv_least_fen, "剩余学分: 350");
        row(credits, R.id.rv_mall_list, 0, R.id.credit_mall_detail_ll).performClick();
        // Clicking a record expands it to show the record's type.
        app.waitFor("the record's detail", () -> "推荐好友注册".equals(text(row(credits, R.id.rv_mall_list, 0, R.id.credit_mall_detail_type1))));
        // The mall screen is still alive under the credits screen, so its button can be clicked
        // directly.
        app.click(mall, R.id.tv_scole_charge);
        ExchangeRecordActivity records = app.next(mall, ExchangeRecordActivity.class);
        // With no exchanges, the empty view is shown instead of a list.
        app.waitFor("no exchanges yet", () -> AppDriver.shown(records.findViewById(R.id.ll_empty_view)));
    }

    /** Answers the latest confirm dialog of a BaseActivity with its confirm button. */
    private void confirm() {
        // AppDriver.alert gives the latest alert dialog, which here is the confirm dialog just
        // raised.
        AppDriver.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
    }

    /** Resumes a screen, as the host does when the one above it closes. */
    private void backTo(Activity screen) {
        // Reads the Activity's private mInstrumentation field and drives pause and then resume, so
        // onResume runs again and reloads data such as the saved address or the credit balance.
        Instrumentation host = ReflectionHelpers.getField(screen, "mInstrumentation");
        host.callActivityOnPause(screen);
        host.callActivityOnResume(screen);
        app.idle();
    }

    @Test
    public void physicalGoodsNeedAnAddressAndTheExchangeTakesTheCredits() {
        CreditMallActivity mall = fromTab(home(1, ME), R.id.ll_credit, CreditMallActivity.class);
        GoodsDetailsActivity goods = clickRow(mall, R.id.rv_mall_list, 0, R.id.ll_mall_item, GoodsDetailsActivity.class);
        waitForText(goods, R.id.tv_main_title, "节拍器");
        // No address is on file yet, so the exchange confirm leads to the address editor instead
        // of exchanging.
        assertEquals("未填写", text(goods, R.id.tv_address_name));
        app.click(goods, R.id.tv_immediately_exchange);
        confirm();
        AddressEditActivity address = app.next(goods, AddressEditActivity.class);
        app.click(address, R.id.tv_right_text);
        // Saving the empty form stops at the first required field, the recipient's name.
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        app.type(address, R.id.et_recipients_name, "张三");
        app.type(address, R.id.et_recipients_phone_num, "13800000001");
        app.type(address, R.id.et_recipients_address, "建国路1号");
        app.click(address, R.id.ll_choice_location);
        // Confirms the location picker's popup without changing it, so the default province, city
        // and district are filled in.
        share(R.id.tv_picker_confirm);
        assertEquals("北京市/北京市/东城区", text(address, R.id.tv_the_location));
        app.click(address, R.id.tv_right_text);
        app.waitFor("the saved address", address::isFinishing);

        backTo(goods);
        // After the resume the goods screen shows the address just saved.
        waitForText(goods, R.id.tv_address_name, "张三");
        app.click(goods, R.id.tv_immediately_exchange);
        confirm();
        app.waitFor("the exchange", () -> shadowOf(goods).peekNextStartedActivity() != null);
        ExchangeSuccessActivity done = app.next(goods, ExchangeSuccessActivity.class);
        // The metronome costs 200 credits; 350 minus 200 leaves 150, which is below its price of
        // 200.
        assertEquals("消耗200学分", text(done, R.id.tv_use_credit));
        // 150 credits are left, too few for a second one
        backTo(goods);
        // On resume the button shows that credits are too few and is disabled.
        waitForText(goods, R.id.tv_immediately_exchange, "学分不足");
        assertFalse(goods.findViewById(R.id.tv_immediately_exchange).isEnabled());
    }

    @Test
    public void virtualGoodsNeedNoAddressAndSoldOutGoodsCannotBeHad() {
        CreditMallActivity mall = fromTab(home(1, ME), R.id.ll_credit, CreditMallActivity.class);
        // the first list is in, so its answer can't land after the sorted one's
        row(mall, R.id.rv_mall_list, 0, R.id.ll_mall_item);
        app.click(mall, R.id.tv_sort_4);
        // After the sort the cheapest item, at 100 credits, is an exchange code, which needs no
        // address.
        app.waitFor("cheapest first", () -> "100".equals(text(row(mall, R.id.rv_mall_list, 0, R.id.ll_mall_item), R.id.tv_credit_value)));
        GoodsDetailsActivity code = clickRow(mall, R.id.rv_mall_list, 0, R.id.ll_mall_item, GoodsDetailsActivity.class);
        waitForText(code, R.id.tv_immediately_exchange, "立即兑换");
        app.click(code, R.id.tv_immediately_exchange);
        confirm();
        app.waitFor("the exchange", () -> shadowOf(code).peekNextStartedActivity() != null);
        ExchangeSuccessActivity done = app.next(code, ExchangeSuccessActivity.class);
        app.click(done, R.id.tv_see_record);
        ExchangeRecordActivity records = app.next(done, ExchangeRecordActivity.class);
        // Its record row shows the copy button for the code.
        assertTrue(AppDriver.shown(row(records, R.id.rv_exchange_record, 0, R.id.rl_exchange_code_copy)));

        // The mall screen is still alive beneath; row 2 of the sorted list is sold out, and its
        // button is disabled.
        GoodsDetailsActivity stand = clickRow(mall, R.id.rv_mall_list, 2, R.id.ll_mall_item, GoodsDetailsActivity.class);
        waitForText(stand, R.id.tv_immediately_exchange, "已抢光");
        assertFalse(stand.findViewById(R.id.tv_immediately_exchange).isEnabled());
    }

    @Test
    public void aReferralPosterAndTheSharePageOfAStudentWithNoReferralsYet() {
        // Student 2 has no referrals yet.
        RentPianoHomeActivity home = home(2, ME);
        RecommendPrizeActivity poster = fromTab(home, R.id.iv_recommend_prize, RecommendPrizeActivity.class);
        // Waits until the poster image has been set on its ImageView.
        app.waitFor("the poster", () -> ((ImageView) poster.findViewById(R.id.iv_recommend_poster)).getDrawable() != null);

        // home is still alive under the poster screen, so its tab view can be clicked again.
        RecommendPrizeDetailActivity rewards = fromTab(home, R.id.rl_mine_recommend_detail, RecommendPrizeDetailActivity.class);
        app.waitFor("no referrals yet", () -> AppDriver.shown(rewards.findViewById(R.id.recommend_ll)));
        // Zero friends have registered, so recommend_ll offers the share page.
        assertEquals("0", text(rewards, R.id.tv_commend_regist));
        app.click(rewards, R.id.recommend_ll);
        RecommendPrizeNewActivity share = app.next(rewards, RecommendPrizeNewActivity.class);
        app.waitFor("the posters", () -> AppDriver.shown(share.findViewById(R.id.recommend_small_ll)));
        app.click(share, R.id.recommend_opera_tv);
        // The share sheet's WeChat button ends in a cancelled-share toast.
        share(R.id.tv_share_wx);
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
    }
}
