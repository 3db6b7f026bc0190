/*
 * Binds HomePersonCenterFragment's layout to the fragment. The constructor first stores plain
 * views (titles, counters, logos, the GIF view) in target fields. It then wires seventeen
 * clickable views to target handlers through debouncing listeners. Eight of those clickable views
 * also get a target field, while nine others are bound for their click only and live solely in
 * this binding. Every clicked view is saved in a field here so unbind can null the target's
 * thirty-two view fields and then detach all seventeen listeners.
 */
package com.sylevo.student.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.GifView;

public class HomePersonCenterFragment_ViewBinding<T extends HomePersonCenterFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * One saved reference per clickable view, in the order the constructor binds them; unbind walks
   * them in the same order to clear each listener and then the reference.
   */
  private View view2131297710;

  private View view2131296998;

  private View view2131296956;

  private View view2131296958;

  private View view2131296980;

  private View view2131297800;

  private View view2131296503;

  private View view2131297521;

  private View view2131297416;

  private View view2131297425;

  private View view2131297447;

  private View view2131297412;

  private View view2131297440;

  private View view2131297123;

  private View view2131297408;

  private View view2131297415;

  private View view2131297424;

  /**
   * Runs on the UI thread after the superclass binding; any missing id or widget of the wrong type
   * throws and stops the rest of the binding.
   */
  @UiThread
  public HomePersonCenterFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Plain lookups like these only fill target fields; none of these views gets a listener here.
    target.personalTvTitle = Utils.findRequiredViewAsType(source, R.id.personal_tv_title, "field 'personalTvTitle'", TextView.class);
    target.toolbarActionbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbarActionbar'", Toolbar.class);
    target.personalImgHead = Utils.findRequiredViewAsType(source, R.id.personal_img_head, "field 'personalImgHead'", ImageView.class);
    target.tvMineMessage = Utils.findRequiredViewAsType(source, R.id.tv_mine_message, "field 'tvMineMessage'", TextView.class);
    target.ivRedNotice = Utils.findRequiredViewAsType(source, R.id.iv_red_notice, "field 'ivRedNotice'", ImageView.class);
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.tvRentAbout = Utils.findRequiredViewAsType(source, R.id.tv_rent_about, "field 'tvRentAbout'", TextView.class);
    target.tv_teacher_enter_status = Utils.findRequiredViewAsType(source, R.id.tv_teacher_enter_status, "field 'tv_teacher_enter_status'", TextView.class);
    target.tvTeacherEnter = Utils.findRequiredViewAsType(source, R.id.tv_teacher_enter, "field 'tvTeacherEnter'", TextView.class);
    target.tvAdviceReplay = Utils.findRequiredViewAsType(source, R.id.tv_advice_replay, "field 'tvAdviceReplay'", TextView.class);
    target.tvCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
    target.personalTvLogin = Utils.findRequiredViewAsType(source, R.id.personal_tv_login, "field 'personalTvLogin'", TextView.class);
    // The annotation text doubles as a button; its handler takes no arguments, so the tapped view
    // is not passed on.
    view = Utils.findRequiredView(source, R.id.tv_annotation, "field 'tvAnnotation' and method 'doAnnotation'");
    target.tvAnnotation = Utils.castView(view, R.id.tv_annotation, "field 'tvAnnotation'", TextView.class);
    view2131297710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAnnotation();
      }
    });
    target.personalBalance = Utils.findRequiredViewAsType(source, R.id.personal_balance, "field 'personalBalance'", TextView.class);
    target.personalBalanceLogo = Utils.findRequiredViewAsType(source, R.id.personal_balance_logo, "field 'personalBalanceLogo'", TextView.class);
    // The balance row is cast to RelativeLayout and forwards taps to doPersonBalance; the same
    // fetch, cast, save and listen pattern repeats for the coupon and credit rows below.
    view = Utils.findRequiredView(source, R.id.ll_personal_balance, "field 'llPersonalBalance' and method 'doPersonBalance'");
    target.llPersonalBalance = Utils.castView(view, R.id.ll_personal_balance, "field 'llPersonalBalance'", RelativeLayout.class);
    view2131296998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doPersonBalance();
      }
    });
    target.tvCouponNumLogo = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num_logo, "field 'tvCouponNumLogo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon_num, "field 'llCouponNum' and method 'doCouponNum'");
    target.llCouponNum = Utils.castView(view, R.id.ll_coupon_num, "field 'llCouponNum'", RelativeLayout.class);
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCouponNum();
      }
    });
    target.tvCreditLogo = Utils.findRequiredViewAsType(source, R.id.tv_credit_logo, "field 'tvCreditLogo'", TextView.class);
    // Taps on the credit row go to doCreditTwo, which is a separate handler from doCcredit on
    // tvCredit below and doCredit on the recommend-detail row.
    view = Utils.findRequiredView(source, R.id.ll_credit, "field 'llCredit' and method 'doCreditTwo'");
    target.llCredit = Utils.castView(view, R.id.ll_credit, "field 'llCredit'", RelativeLayout.class);
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCreditTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'doLogin'");
    target.llLogin = Utils.castView(view, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    view2131296980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
      }
    });
    // tvCredit is checked against ImageView, not TextView, so the layout must declare an image
    // widget under this id.
    view = Utils.findRequiredView(source, R.id.tv_credit, "field 'tvCredit' and method 'doCcredit'");
    target.tvCredit = Utils.castView(view, R.id.tv_credit, "field 'tvCredit'", ImageView.class);
    view2131297800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCcredit();
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend_prize, "field 'ivRecommend'", ImageView.class);
    target.llCreditData = Utils.findRequiredViewAsType(source, R.id.ll_credit_data, "field 'llCreditData'", RelativeLayout.class);
    // The telephone text is both a field and a click target, with a handler of the same name.
    view = Utils.findRequiredView(source, R.id.customer_service_telephone, "field 'customerServiceTelephone' and method 'customerServiceTelephone'");
    target.customerServiceTelephone = Utils.castView(view, R.id.customer_service_telephone, "field 'customerServiceTelephone'", TextView.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerServiceTelephone();
      }
    });
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'gifView'", GifView.class);
    target.tv_mine_recommend_img = Utils.findRequiredViewAsType(source, R.id.tv_mine_recommend_img, "field 'tv_mine_recommend_img'", ImageView.class);
    target.tv_device_type = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tv_device_type'", TextView.class);
    target.tv_discoupon_num_logo = Utils.findRequiredViewAsType(source, R.id.tv_discoupon_num_logo, "field 'tv_discoupon_num_logo'", TextView.class);
    // The device-setting row forwards to onViewClicked with no arguments.
    view = Utils.findRequiredView(source, R.id.setting_rl_device, "field 'settingRlDevice' and method 'onViewClicked'");
    target.settingRlDevice = Utils.castView(view, R.id.setting_rl_device, "field 'settingRlDevice'", RelativeLayout.class);
    view2131297521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // From here on the views are bound for a click only: no target field is set, so the saved
    // reference in this binding is the only handle unbind has to remove the listener.
    view = Utils.findRequiredView(source, R.id.rl_discoupon, "method 'rl_discoupon'");
    view2131297416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_discoupon();
      }
    });
    // The recommend-detail row calls doCredit.
    view = Utils.findRequiredView(source, R.id.rl_mine_recommend_detail, "method 'doCredit'");
    view2131297425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCredit();
      }
    });
    // The teacher-enter row calls doPersonalInfo, while its status and label texts were bound as
    // fields above.
    view = Utils.findRequiredView(source, R.id.rl_teacher_enter, "method 'doPersonalInfo'");
    view2131297447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doPersonalInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collection, "method 'doCheckCollection'");
    view2131297412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCheckCollection();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rent_about, "method 'doAbout'");
    view2131297440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_rl, "method 'doMessage'");
    view2131297123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_advice_replay, "method 'doAdviceReplay'");
    view2131297408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAdviceReplay();
      }
    });
    // CustomerService is the only handler in this class that receives the tapped view.
    view = Utils.findRequiredView(source, R.id.rl_customer_service, "method 'CustomerService'");
    view2131297415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CustomerService(p0);
      }
    });
    // The last click binding; after it every one of the seventeen saved fields is non-null, which
    // unbind relies on.
    view = Utils.findRequiredView(source, R.id.rl_mine_recommend, "method 'recommend'");
    view2131297424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommend();
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the nulling below acts on the same target reference whatever
    // the superclass does with its own state.
    HomePersonCenterFragment target = this.target;
    super.unbind();

    // Nulls only the thirty-two views that were given target fields; the nine click-only views
    // never had one.
    target.personalTvTitle = null;
    target.toolbarActionbar = null;
    target.personalImgHead = null;
    target.tvMineMessage = null;
    target.ivRedNotice = null;
    target.tvCouponNum = null;
    target.tvCollection = null;
    target.tvRentAbout = null;
    target.tv_teacher_enter_status = null;
    target.tvTeacherEnter = null;
    target.tvAdviceReplay = null;
    target.tvCustomerService = null;
    target.personalTvLogin = null;
    target.tvAnnotation = null;
    target.personalBalance = null;
    target.personalBalanceLogo = null;
    target.llPersonalBalance = null;
    target.tvCouponNumLogo = null;
    target.llCouponNum = null;
    target.tvCreditLogo = null;
    target.llCredit = null;
    target.llLogin = null;
    target.tvCredit = null;
    target.llTitle = null;
    target.ivRecommend = null;
    target.llCreditData = null;
    target.customerServiceTelephone = null;
    target.gifView = null;
    target.tv_mine_recommend_img = null;
    target.tv_device_type = null;
    target.tv_discoupon_num_logo = null;
    target.settingRlDevice = null;

    // Detaches each listener through the saved view and then drops the reference; since the fields
    // are null afterwards, a second unbind would fail at the first call here.
    view2131297710.setOnClickListener(null);
    view2131297710 = null;
    view2131296998.setOnClickListener(null);
    view2131296998 = null;
    view2131296956.setOnClickListener(null);
    view2131296956 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
    view2131297800.setOnClickListener(null);
    view2131297800 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131297521.setOnClickListener(null);
    view2131297521 = null;
    view2131297416.setOnClickListener(null);
    view2131297416 = null;
    view2131297425.setOnClickListener(null);
    view2131297425 = null;
    view2131297447.setOnClickListener(null);
    view2131297447 = null;
    view2131297412.setOnClickListener(null);
    view2131297412 = null;
    view2131297440.setOnClickListener(null);
    view2131297440 = null;
    view2131297123.setOnClickListener(null);
    view2131297123 = null;
    view2131297408.setOnClickListener(null);
    view2131297408 = null;
    view2131297415.setOnClickListener(null);
    view2131297415 = null;
    view2131297424.setOnClickListener(null);
    view2131297424 = null;
  }
}
