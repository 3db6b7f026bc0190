package com.sylevo.student.onlive;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.sylevo.student.R;
import com.sylevo.student.customview.NonSwipeableViewPager;
import com.sylevo.student.onlive.bean.OnLiveShareCountBean;
import com.sylevo.student.onlive.bean.UserRoleBean;
import com.sylevo.student.onlive.capture.chatroom.ChatRoomFragment;
import com.sylevo.student.onlive.capture.live.AudienceLiveFragment;
import com.sylevo.student.onlive.capture.operas.OperasFragment;
import com.sylevo.student.school.api.WechatCourseModel;
import com.sylevo.student.school.onlive.beans.OnLiveRoomStateBean;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.DateUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import share.OnekeyShare;

/**
 * 直播间 of one live session or its replay. The top shows the player (AudienceLiveFragment) once the
 * session is live, or the banner with a countdown before it starts; below are the chat room
 * (ChatRoomFragment) and the score pages the teacher turns (OperasFragment), with the message
 * input under the chat. A replay plays its video and shows the chat history, without input.
 */
public class LiveRoomActivity extends BaseActivity {

    @BindView(R.id.layout_main_content)
    FrameLayout layoutMainContent;
    @BindView(R.id.live_img)
    ImageView liveImg;
    @BindView(R.id.layout_top_chatroom)
    LinearLayout layoutTopChatroom;
    @BindView(R.id.live_room_type)
    TextView liveRoomType;
    @BindView(R.id.layout_main_content_fl)
    FrameLayout layout_main_content_fl;
    @BindView(R.id.live_room_time_tv)
    TextView liveRoomTimeTv;
    @BindView(R.id.layout_top_room_state)
    LinearLayout layoutTopRoomState;
    @BindView(R.id.live_room_day_tv)
    TextView liveRoomDayTv;
    @BindView(R.id.live_room_hour_tv)
    TextView liveRoomHourTv;
    @BindView(R.id.live_room_minute_tv)
    TextView liveRoomMinuteTv;
    @BindView(R.id.live_room_second_tv)
    TextView liveRoomSecondTv;
    @BindView(R.id.onlive_share)
    ImageView onliveShare;
    @BindView(R.id.live_room_tabLayout)
    public TabLayout liveRoomTabLayout;
    @BindView(R.id.onlive_share_count)
    TextView onliveShareCount;
    @BindView(R.id.onlive_ViewPager)
    NonSwipeableViewPager viewPager;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.editTextMessage)
    public EditText editTextMessage;
    @BindView(R.id.emoji_button)
    ImageView emojiButton;
    @BindView(R.id.buttonMoreFuntionInText)
    ImageView buttonMoreFuntionInText;
    @BindView(R.id.buttonSendMessage)
    TextView buttonSendMessage;
    @BindView(R.id.sendLayout)
    FrameLayout sendLayout;
    @BindView(R.id.textMessageLayout_input)
    RelativeLayout textMessageLayoutInput;
    @BindView(R.id.emoticon_picker_view)
    EmoticonPickerView emoticonPickerView;
    @BindView(R.id.messageBottomLayout)
    public FrameLayout messageBottomLayout;
    @BindView(R.id.messageBottomLayoutEmpty)
    FrameLayout messageBottomLayoutEmpty;

    /**
     * The session (liveDetailId of the requests).
     */
    public String detailId;
    /**
     * The session's chat room.
     */
    private String roomId;
    /**
     * Stream of a live session, video of a replay.
     */
    private String url;
    private String shareUrl;
    private String seriesId;
    public boolean isReplay;
    /**
     * IM account of the teacher.
     */
    public String netEaseId;
    private String guanKanCount;
    private String bannerImgUrl;
    /**
     * The session's state: "1" not started, "2" live, "3" ended (a replay).
     */
    public String status;
    /**
     * The user's role in the room; "1" is the official account, who may answer students.
     */
    public String role;

    private WechatCourseModel mModel;
    private AudienceLiveFragment audienceLiveFragment;
    private ChatRoomFragment chatRoomFragment;
    private OperasFragment operasFragment;
    private CountDownTimer countDownTimer;
    /**
     * The player area's height in portrait; full screen (landscape) gives it the whole screen.
     */
    private int playerHeight;

    public static Intent getIntent(Context context, String detailId, String roomId, String url, String shareUrl,
                                   String seriesId, boolean isReplay, String netEaseId, String guanKanCount,
                                   String bannerImgUrl) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("detailId", detailId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("url", url);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("seriesId", seriesId);
        intent.putExtra("isReplay", isReplay);
        intent.putExtra("netEaseId", netEaseId);
        intent.putExtra("guanKanCount", guanKanCount);
        intent.putExtra("bannerImgUrl", bannerImgUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        detailId = intent.getStringExtra("detailId");
        roomId = intent.getStringExtra("roomId");
        url = intent.getStringExtra("url");
        shareUrl = intent.getStringExtra("shareUrl");
        seriesId = intent.getStringExtra("seriesId");
        isReplay = intent.getBooleanExtra("isReplay", false);
        netEaseId = intent.getStringExtra("netEaseId");
        guanKanCount = intent.getStringExtra("guanKanCount");
        bannerImgUrl = intent.getStringExtra("bannerImgUrl");
        mModel = new WechatCourseModel();
        initView();
        saveLiveCount();
        getShareCount();
        getUserRole();
        if (isReplay) {
            status = "3";
            showLive(url);
        } else {
            checkRoomState();
        }
    }

    private void initView() {
        playerHeight = layoutMainContent.getLayoutParams().height;
        Glide.with(this).load(bannerImgUrl)
                .apply(new RequestOptions().placeholder(R.drawable.ic_wechart_bg).error(R.drawable.ic_wechart_bg))
                .into(liveImg);
        liveRoomType.setText((isReplay ? "回放" : "直播") + " " + guanKanCount + "人观看");
        Fragment page0 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
        Fragment page1 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
        chatRoomFragment = page0 instanceof ChatRoomFragment ? (ChatRoomFragment) page0 : ChatRoomFragment.newInstance(CaiboSetting.getStringAttr("imId"), roomId);
        operasFragment = page1 instanceof OperasFragment ? (OperasFragment) page1 : OperasFragment.newInstance();
        final List<Fragment> fragments = Arrays.<Fragment>asList(chatRoomFragment, operasFragment);
        final String[] titles = {"互动", "课件"};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        liveRoomTabLayout.setupWithViewPager(viewPager);
        liveRoomTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The message input belongs to the chat tab.
                messageBottomLayout.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // A replay keeps the chat history to read but takes no messages.
        textMessageLayoutInput.setVisibility(isReplay ? View.GONE : View.VISIBLE);
        messageBottomLayoutEmpty.setVisibility(isReplay ? View.VISIBLE : View.GONE);
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emoticonPickerView.setVisibility(emoticonPickerView.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Asks the room's state again (on entering and whenever the chat room announces a change):
     * before the start a countdown runs, once live the stream plays (or goes on when the teacher
     * is back).
     */
    public void checkRoomState() {
        mModel.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<OnLiveRoomStateBean>() {
            @Override
            public void onSuccess(OnLiveRoomStateBean bean) {
                if (bean == null || isFinishing()) {
                    return;
                }
                status = bean.getLiveClassState();
                if (TextUtils.equals(status, "1")) {
                    startCountDown(bean.getLiveStartTime());
                } else if (TextUtils.equals(status, "2")) {
                    if (audienceLiveFragment == null) {
                        showLive(bean.getRtmpPullUrl());
                    } else if (!audienceLiveFragment.isTeacher) {
                        audienceLiveFragment.exitEnterTeacherLiveRoom();
                    }
                } else if (audienceLiveFragment == null) {
                    layoutTopRoomState.setVisibility(View.VISIBLE);
                    liveRoomTimeTv.setText("直播已结束");
                }
            }

            @Override
            public void onError(String code, String message) {
                showToast(message);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetIntoLiveByUser");
        map.put("liveDetailId", detailId);
        mModel.getIntoLiveByUser(map);
    }

    /**
     * Counts down to the start ("yyyy-MM-dd HH:mm") and asks the state again when it is reached.
     */
    private void startCountDown(String startTime) {
        layoutTopRoomState.setVisibility(View.VISIBLE);
        liveRoomTimeTv.setText("开播时间：" + startTime);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        long left = DateUtils.getLongTime(startTime, new Date());
        showCountDown(Math.max(left, 0));
        if (left > 0) {
            countDownTimer = new CountDownTimer(left, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    showCountDown(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    showCountDown(0);
                    checkRoomState();
                }
            }.start();
        }
    }

    private void showCountDown(long millis) {
        long seconds = millis / 1000;
        liveRoomDayTv.setText(String.valueOf(seconds / 86400));
        liveRoomHourTv.setText(String.valueOf(seconds % 86400 / 3600));
        liveRoomMinuteTv.setText(String.valueOf(seconds % 3600 / 60));
        liveRoomSecondTv.setText(String.valueOf(seconds % 60));
    }

    /**
     * Puts the player over the banner.
     */
    private void showLive(String liveUrl) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        layoutTopRoomState.setVisibility(View.GONE);
        liveImg.setVisibility(View.GONE);
        audienceLiveFragment = AudienceLiveFragment.newInstance(liveUrl);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_main_content_fl, audienceLiveFragment)
                .commitAllowingStateLoss();
    }

    /**
     * The role decides how the user shows in the chat room, so the room is entered after it.
     */
    private void getUserRole() {
        mModel.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<UserRoleBean>() {
            @Override
            public void onSuccess(UserRoleBean bean) {
                if (bean != null) {
                    role = bean.getRole();
                }
                enterChatRoom();
            }

            @Override
            public void onError(String code, String message) {
                enterChatRoom();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                enterChatRoom();
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetLiveUserRole");
        map.put("liveDetailId", detailId);
        mModel.getUserRole(map);
    }

    /**
     * Enters the session's chat room (not for a replay); the others see "欢迎<nickname>来到直播间".
     */
    private void enterChatRoom() {
        if (isReplay) {
            return;
        }
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        Map<String, Object> extension = new HashMap<>();
        extension.put("ext", CaiboSetting.getStringAttr("nickName"));
        extension.put("isAdmin", String.valueOf(TextUtils.equals(role, "1")));
        data.setExtension(extension);
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                showToast("进入聊天室失败");
            }

            @Override
            public void onException(Throwable exception) {
                showToast("进入聊天室失败");
            }
        });
    }

    /**
     * 增加直播点击数.
     */
    private void saveLiveCount() {
        mModel.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
            }

            @Override
            public void onReLogin() {
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plSaveLiveCount");
        map.put("liveDetailId", detailId);
        mModel.saveLiveCount(map);
    }

    private void getShareCount() {
        mModel.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<OnLiveShareCountBean>() {
            @Override
            public void onSuccess(OnLiveShareCountBean bean) {
                if (bean != null) {
                    onliveShareCount.setText(String.valueOf(bean.getShareCount()));
                }
            }

            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
            }

            @Override
            public void onReLogin() {
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetLiveShareCount");
        map.put("liveId", seriesId);
        mModel.getLiveDetailShareCount(map);
    }

    /**
     * 分享直播.
     */
    @OnClick(R.id.onlive_share)
    public void onViewClicked() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.app_name) + "直播课");
        oks.setTitleUrl(shareUrl);
        oks.setText(shareUrl);
        oks.setImageUrl(bannerImgUrl);
        oks.setUrl(shareUrl);
        oks.show(this);
    }

    /**
     * Sends the typed text to the chat room, with the name and picture the others show it under.
     */
    @OnClick(R.id.buttonSendMessage)
    public void onViewClicked(View view) {
        String text = editTextMessage.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入内容");
            return;
        }
        final ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text);
        Map<String, Object> extension = new HashMap<>();
        extension.put("isAdmin", String.valueOf(TextUtils.equals(role, "1")));
        extension.put("avtar", CaiboSetting.getStringAttr("headPortrait"));
        extension.put("username", CaiboSetting.getStringAttr("nickName"));
        message.setRemoteExtension(extension);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                editTextMessage.setText("");
                hideSoftInput();
                chatRoomFragment.addLocalMessageList(message);
            }

            @Override
            public void onFailed(int code) {
                showToast("发送失败");
            }

            @Override
            public void onException(Throwable exception) {
                showToast("发送失败");
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClickedBack() {
        exitLiveRoomAndChatRoom();
    }

    @Override
    public void onBackPressed() {
        if (audienceLiveFragment != null && audienceLiveFragment.isFullScreen) {
            audienceLiveFragment.showNormalViewLive();
        } else {
            exitLiveRoomAndChatRoom();
        }
    }

    /**
     * Full screen turns the screen to landscape; the player area then takes the whole screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams params = layoutMainContent.getLayoutParams();
        params.height = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ViewGroup.LayoutParams.MATCH_PARENT : playerHeight;
        layoutMainContent.setLayoutParams(params);
    }

    /**
     * The teacher has been put out of the room: the player stops behind the notice.
     */
    public void exitTeacherLiveRoom() {
        if (audienceLiveFragment != null) {
            audienceLiveFragment.exitTeacherLiveRoom();
        }
    }

    /**
     * The teacher turned the score to page (1-based); the pages follow.
     */
    public void setOperaImagePosition(int page) {
        operasFragment.smoothPosition(page > 0 ? page - 1 : 0);
    }

    public void exitLiveRoomAndChatRoom() {
        chatRoomFragment.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
