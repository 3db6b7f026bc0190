/*
 * Wires the live room activity's views and click handlers for ButterKnife and later releases them.
 * The constructor first lets the base binding bind its own views. It then looks up each required
 * view in source by resource id, casts it and stores it in a field on the target activity. Three
 * views (share, back and send) also get debounced click listeners that forward to the activity's
 * handler methods. unbind() reverses all of this and must run after the constructor.
 */
package com.sylevo.student.onlive;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.sylevo.student.R;
import com.sylevo.student.customview.NonSwipeableViewPager;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

/**
 * The type parameter lets subclasses of LiveRoomActivity reuse this binding; super handles the
 * views declared on the base activity.
 */
public class LiveRoomActivity_ViewBinding<T extends LiveRoomActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The three view fields below keep references to the clickable views only so that unbind() can
   * detach their listeners.
   */
  private View onliveShareView;

  private View backView;

  private View buttonSendMessageView;

  @UiThread
  public LiveRoomActivity_ViewBinding(final T target, View source) {
    // Runs first so the base activity's views are bound before this class binds the live room
    // views.
    super(target, source);

    // A lookup fails at once if the id is absent from source or the view is not of the given
    // class; the quoted string names the field in that error.
    target.layoutMainContent = Utils.findRequiredViewAsType(source, R.id.layout_main_content, "field 'layoutMainContent'", FrameLayout.class);
    target.liveImg = Utils.findRequiredViewAsType(source, R.id.live_img, "field 'liveImg'", ImageView.class);
    target.layoutTopChatroom = Utils.findRequiredViewAsType(source, R.id.layout_top_chatroom, "field 'layoutTopChatroom'", LinearLayout.class);
    target.liveRoomType = Utils.findRequiredViewAsType(source, R.id.live_room_type, "field 'liveRoomType'", TextView.class);
    target.layout_main_content_fl = Utils.findRequiredViewAsType(source, R.id.layout_main_content_fl, "field 'layout_main_content_fl'", FrameLayout.class);
    target.liveRoomTimeTv = Utils.findRequiredViewAsType(source, R.id.live_room_time_tv, "field 'liveRoomTimeTv'", TextView.class);
    target.layoutTopRoomState = Utils.findRequiredViewAsType(source, R.id.layout_top_room_state, "field 'layoutTopRoomState'", LinearLayout.class);
    target.liveRoomDayTv = Utils.findRequiredViewAsType(source, R.id.live_room_day_tv, "field 'liveRoomDayTv'", TextView.class);
    target.liveRoomHourTv = Utils.findRequiredViewAsType(source, R.id.live_room_hour_tv, "field 'liveRoomHourTv'", TextView.class);
    target.liveRoomMinuteTv = Utils.findRequiredViewAsType(source, R.id.live_room_minute_tv, "field 'liveRoomMinuteTv'", TextView.class);
    target.liveRoomSecondTv = Utils.findRequiredViewAsType(source, R.id.live_room_second_tv, "field 'liveRoomSecondTv'", TextView.class);
    View view;
    // findRequiredView followed by castView, instead of a single typed lookup, keeps the untyped
    // View so a listener can be attached and stored.
    view = Utils.findRequiredView(source, R.id.onlive_share, "field 'onliveShare' and method 'onViewClicked'");
    target.onliveShare = Utils.castView(view, R.id.onlive_share, "field 'onliveShare'", ImageView.class);
    onliveShareView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap on share runs
    // the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Share calls the no-argument onViewClicked(), while the send button calls the overload
        // that takes the clicked view.
        target.onViewClicked();
      }
    });
    target.liveRoomTabLayout = Utils.findRequiredViewAsType(source, R.id.live_room_tabLayout, "field 'liveRoomTabLayout'", TabLayout.class);
    target.onliveShareCount = Utils.findRequiredViewAsType(source, R.id.onlive_share_count, "field 'onliveShareCount'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.onlive_ViewPager, "field 'viewPager'", NonSwipeableViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClickedBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back button has its own handler, onViewClickedBack(), separate from the share and
        // send handlers.
        target.onViewClickedBack();
      }
    });
    target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.editTextMessage, "field 'editTextMessage'", EditText.class);
    target.emojiButton = Utils.findRequiredViewAsType(source, R.id.emoji_button, "field 'emojiButton'", ImageView.class);
    target.buttonMoreFuntionInText = Utils.findRequiredViewAsType(source, R.id.buttonMoreFuntionInText, "field 'buttonMoreFuntionInText'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buttonSendMessage, "field 'buttonSendMessage' and method 'onViewClicked'");
    target.buttonSendMessage = Utils.castView(view, R.id.buttonSendMessage, "field 'buttonSendMessage'", TextView.class);
    buttonSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the activity's handler can tell which view fired.
        target.onViewClicked(p0);
      }
    });
    target.sendLayout = Utils.findRequiredViewAsType(source, R.id.sendLayout, "field 'sendLayout'", FrameLayout.class);
    target.textMessageLayoutInput = Utils.findRequiredViewAsType(source, R.id.textMessageLayout_input, "field 'textMessageLayoutInput'", RelativeLayout.class);
    target.emoticonPickerView = Utils.findRequiredViewAsType(source, R.id.emoticon_picker_view, "field 'emoticonPickerView'", EmoticonPickerView.class);
    target.messageBottomLayout = Utils.findRequiredViewAsType(source, R.id.messageBottomLayout, "field 'messageBottomLayout'", FrameLayout.class);
    target.messageBottomLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.messageBottomLayoutEmpty, "field 'messageBottomLayoutEmpty'", FrameLayout.class);
  }

  /**
   * Must run at most once after the constructor: the stored views are nulled below, so a second
   * call would throw NullPointerException.
   */
  @Override
  public void unbind() {
    // Captured into a local before super.unbind() so the clearing below still has the activity to
    // work on.
    T target = this.target;

    super.unbind();

    // Nulling each field stops the activity from holding views after unbinding; every field set in
    // the constructor is cleared here.
    target.layoutMainContent = null;
    target.liveImg = null;
    target.layoutTopChatroom = null;
    target.liveRoomType = null;
    target.layout_main_content_fl = null;
    target.liveRoomTimeTv = null;
    target.layoutTopRoomState = null;
    target.liveRoomDayTv = null;
    target.liveRoomHourTv = null;
    target.liveRoomMinuteTv = null;
    target.liveRoomSecondTv = null;
    target.onliveShare = null;
    target.liveRoomTabLayout = null;
    target.onliveShareCount = null;
    target.viewPager = null;
    target.back = null;
    target.editTextMessage = null;
    target.emojiButton = null;
    target.buttonMoreFuntionInText = null;
    target.buttonSendMessage = null;
    target.sendLayout = null;
    target.textMessageLayoutInput = null;
    target.emoticonPickerView = null;
    target.messageBottomLayout = null;
    target.messageBottomLayoutEmpty = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    onliveShareView.setOnClickListener(null);
    onliveShareView = null;
    backView.setOnClickListener(null);
    backView = null;
    buttonSendMessageView.setOnClickListener(null);
    buttonSendMessageView = null;
  }
}
