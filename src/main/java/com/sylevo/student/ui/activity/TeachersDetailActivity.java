/*
 * Shows one teacher's profile. The details request, keyed by the user name passed in the launching
 * intent, fills a header pager of an optional intro video and photos, the rating, tags,
 * experience, school and certificate images. onCreate binds the views, registers for re-login
 * events, wires the click listeners and starts the request. A one-shot layout listener then
 * measures the toolbar and installs the pull-to-refresh and collapsing-bar listeners, which read
 * those heights. Shared fields carry the server reply between steps: isFocus drives the favorite
 * toggle, tag records which request needs a retry after re-login, and topImages feeds the header
 * pager.
 */
package com.sylevo.student.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.mob.MobSDK;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.NimChat.NimSessionChatActivity;
import com.sylevo.student.R;
import com.sylevo.student.adapter.TeacherTabAdapter;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.customview.ListViewForScrollView;
import com.sylevo.student.customview.RatingBarNew;
import com.sylevo.student.login.IdentifyingActivity;
import com.sylevo.student.mobileapi.beans.TeacherInfoBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.CollectionModel;
import com.sylevo.student.mobileapi.model.StudentModel;
import com.sylevo.student.teachers.MakeAppointClassActivity;
import com.sylevo.student.teachers.StudentEvaluateActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonAdapter;
import com.sylevo.student.util.FilePathUtil;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.StringUtil;
import com.sylevo.student.util.ViewHolder;
import com.sylevo.student.videoplayer.JCVideoPlayer;
import com.sylevo.student.videoplayer.landscapeUi.VideoLandScapeActivity;
import com.valrovo.corelib.util.AndroidUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import share.OnekeyShare;

/*
 老师详情界面
 */
public class TeachersDetailActivity extends BaseActivity implements OnReLoginCallback {

    @BindView(R.id.fl_teacher_images)
    FrameLayout flTeacherImages;
    @BindView(R.id.ratingBar_score)
    RatingBarNew ratingBarScore;
    @BindView(R.id.tv_star_tag)
    TextView tvStarTag;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_immediate_yueke)
    TextView tvImmediateYueke;
    @BindView(R.id.tv_see_evaluate)
    TextView tvSeeEvaluate;
    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbarActionbar;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.iv_head_pic)
    ImageView ivHeadPic;
    @BindView(R.id.ling_top_and_info)
    View lingTopAndInfo;
    @BindView(R.id.vp_teacher_images)
    ViewPager vpTeacherImages;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_education_authentication)
    ImageView ivEducationAuthentication;
    @BindView(R.id.iv_profession_resource)
    ImageView ivProfessionResource;
    @BindView(R.id.iv_id_authentication)
    ImageView ivIdAuthentication;
    @BindView(R.id.rv_person_tags)
    RecyclerView rvPersonTags;
    @BindView(R.id.iv_top_teacher_head)
    ImageView ivTopTeacherHead;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.ll_attention)
    LinearLayout llAttention;
    @BindView(R.id.tv_teacher_past_experience)
    TextView tvTeacherPastExperience;
    @BindView(R.id.tv_teacher_school)
    TextView tvTeacherSchool;
    @BindView(R.id.ll_net_failed)
    LinearLayout llNetFailed;
    @BindView(R.id.ll_bottom_all_view)
    RelativeLayout llBottomAllView;
    @BindView(R.id.view_line_02)
    View viewLine02;
    @BindView(R.id.ll_auth_layout)
    LinearLayout llAuthLayout;
    @BindView(R.id.ll_teacher_school)
    LinearLayout llTeacherSchool;
    @BindView(R.id.view_line_1)
    View viewLine1;
    @BindView(R.id.view_line_2)
    View viewLine2;
    @BindView(R.id.ll_image_certificate)
    LinearLayout llImageCertificate;
    @BindView(R.id.ll_image_display_count)
    LinearLayout llImageDisplayCount;
    @BindView(R.id.tv_image_count)
    TextView tvImageCount;
    @BindView(R.id.tv_image_total)
    TextView tvImageTotal;
    @BindView(R.id.ll_top_right_layout)
    LinearLayout llTopRightLayout;
    @BindView(R.id.tv_update_net_again)
    TextView tvUpdateNetAgain;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.rl_top_center_info)
    RelativeLayout rlTopCenterInfo;
    @BindView(R.id.view_toolbar_line)
    View viewToolbarLine;
    @BindView(R.id.swrelayout)
    CustomSwipeRefreshLayout swrelayout;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_attention)
    ImageView ivAttention;
    @BindView(R.id.fl_head_tag)
    FrameLayout flHeadTag;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.lv_certificate_images)
    ListViewForScrollView lvCertificateImages;
    /**
     * Intent extra keys written by the two factory methods and read back in initData; the id and
     * "fromWhere" extras are only read when the name extra is present.
     */
    private static String TEACHERNAME = "UserName";
    private static String TEACHER_ID = "teacher_Id";
    /**
     * Static, so one value is shared by every instance of this activity; initData overwrites it on
     * each launch, and it becomes null when the intent has no "fromWhere" extra.
     */
    private static String fromWhere;
    // 外面传来的老师的名字,老师的id
    private String teacherUserName = null;
    /**
     * Starts as the id from the intent, then is replaced by the server's teacher id once details
     * arrive; the favorite add and cancel requests send this value.
     */
    private String teacherId;
    /**
     * URLs backing the header pager; when the teacher has an intro video its URL sits at index 0
     * and the photos follow, so every photo position is shifted by one.
     */
    private List<String> topImages = new ArrayList<>();
    private List<String> teacherTagsList = new ArrayList<>();
    /**
     * All certificate URLs from the last reply; adapterImages is the subset the list actually
     * shows, either just the first one or all of them.
     */
    private List<String> certificateImages = new ArrayList<>();
    private List<String> adapterImages = new ArrayList<>();
    private TeacherTabAdapter teacherTagAdapter;
    private TeacherImageAdapter teacherImageAdapter;
    /**
     * Records which request got a re-login reply so onReLoginSuccess can repeat it: 1 details, 4
     * add favorite, 5 cancel favorite, 7 chat check; -1 means nothing is pending.
     */
    private int tag = -1;
    /**
     * Reused by every details fetch, with its callback replaced on each call; the chat check
     * builds its own model in mStudentModel instead.
     */
    private StudentModel studentModel = null;
    private StudentModel mStudentModel;
    private TeacherInfoBean mTeacherInfoBean = null;
    private List<TeacherInfoBean.PlTeacherPictureCertificateListEntity> mPictureCertificateList = new ArrayList<>();
    private List<TeacherInfoBean.PlTeacherPictureFigureListEntity> mTeacherPictureFigureList = new ArrayList<>();
    /**
     * Both heights are measured in initView after the first layout; on Lollipop and later
     * toolBarHeight also includes the status bar. The collapsing-bar listener derives its fade
     * range from their difference.
     */
    private int toolBarHeight = 0;
    private int toolBarLayoutHeight = 0;

    private String shareUrl;
    private PopupWindow authPop;
    private AuthAdapter authAdapter;
    private ArrayList<View> pageview;
    /**
     * Becomes true once the "more" footer under the certificates is tapped, so a later refresh
     * lists every certificate straight away.
     */
    private boolean showAllCerImg = false;
    private PopupWindow sharePop;
    private TextView tvQQ;
    private TextView tvWxchat;
    private TextView tvFriendCircle;
    private TextView tvSina;
    private TextView tvCancel;
    /**
     * True when the reply carries a non-empty video URL; the pager then treats position 0 as the
     * video page.
     */
    private boolean isContainVideo = false;
    private String videoThumbnailUrl;
    private View footView;
    private String commentTeacherId;
    private String courseType;
    private String teacherName;
    private String teacherHeadUrl;

    /**
     * Builds a launch intent with no "fromWhere" extra, so the collection shortcut in initData is
     * not taken.
     */
    public static Intent getInstance(Context context, String name, String teacherId) {
        Intent intent = new Intent(context, TeachersDetailActivity.class);
        intent.putExtra(TEACHERNAME, name);
        intent.putExtra(TEACHER_ID, teacherId);
        return intent;
    }

    /**
     * Passing "myCollection" as fromWhere makes initData show the favorited state before the
     * server reply arrives.
     */
    public static Intent getInstanceFromWhere(Context context, String name, String teacherId, String fromWhere) {
        Intent intent = new Intent(context, TeachersDetailActivity.class);
        intent.putExtra(TEACHERNAME, name);
        intent.putExtra(TEACHER_ID, teacherId);
        intent.putExtra("fromWhere", fromWhere);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw under a transparent status bar; initView then pads the toolbar by the
        // status bar height so its buttons stay below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_teachers_detail_layout);
        // Initialises the share SDK at creation, before the share popup can be opened.
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        ButterKnife.bind(this);
        // The loading indicator is cleared by closeLoading in the details callbacks.
        showLoading();
        // Registered here and removed in onDestroy, so a re-login finished while this screen is
        // alive reaches onReLoginSuccess.
        CaiboSetting.addReloginListener(this);
        // Order matters: the layout listener defers view sizing until heights are known, while the
        // listeners and the first details request are set up right away.
        initOnLayoutListener();
        setListener();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs each time the activity returns from being stopped, for example after the landscape
        // video screen, and locks this screen back to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void initData() {
        if (getIntent().hasExtra(TEACHERNAME)) {
            teacherUserName = getIntent().getStringExtra(TEACHERNAME);
            teacherId = getIntent().getStringExtra(TEACHER_ID);
            fromWhere = getIntent().getStringExtra("fromWhere");
            // Only the "myCollection" source pre-sets isFocus to "1"; the details reply overwrites
            // it with the server's value.
            if (TextUtils.equals(fromWhere, "myCollection")) {
                isFocus = "1";
                showCollection();
            }
        }
        // The request runs even when the intent had no name extra, in which case the user name
        // sent is null.
        getTeacherInfo();
    }

    /**
     * 显示已收藏状态
     */
    private void showCollection() {
        tvAttention.setText("已收藏");
        ivAttention.setSelected(true);
    }

    /**
     * Removes itself after the first callback, so initView runs once; without that, every later
     * layout pass would add another offset listener.
     */
    private void initOnLayoutListener() {
        ViewTreeObserver vto = getWindow().getDecorView().getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initView();
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void initView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        viewLine1.setBackgroundColor(getResources().getColor(R.color.bg_color));
        viewLine2.setBackgroundColor(getResources().getColor(R.color.bg_color));
        viewLine02.setBackgroundColor(getResources().getColor(R.color.bg_color));
        // Posted with no delay so it runs after the current layout pass, when getHeight returns
        // measured sizes instead of 0.
        toolbarActionbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                int statusBarHeight = AndroidUtil.getStatusBarHeight(TeachersDetailActivity.this);
                toolBarHeight = toolbarActionbar.getHeight();
                toolBarLayoutHeight = collapsingToolbar.getHeight();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // 透明状态栏
                    // 此处代码为设置TooBar的高度
                    // 即 toolbar原有高度 + 状态栏高度
                    CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbarActionbar.getLayoutParams();
                    // Example: toolbar 168 px and status bar 72 px give a 240 px toolbar with 72
                    // px top padding, so the icons sit below the status bar; toolBarHeight is
                    // stored as 240 for the fade math.
                    layoutParams.height = toolBarHeight + statusBarHeight;
                    toolbarActionbar.setLayoutParams(layoutParams);
                    toolbarActionbar.setPadding(0, statusBarHeight, 0, 0);
                    toolBarHeight = statusBarHeight + toolBarHeight;
                    swrelayout.setPadding(0, 0, 0, 0);
                }
                // Installed only after the heights are stored, because the offset listener reads
                // toolBarHeight and toolBarLayoutHeight.
                refreshLoad();
            }
        }, 0);

    }

    private void setListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvUpdateNetAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry after a failed load relaunches this screen with the same name and id and
                // finishes the current one, so all state starts fresh.
                Intent intent = TeachersDetailActivity.getInstance(TeachersDetailActivity.this,
                        teacherUserName, teacherId);
                startActivity(intent);
                finish();
            }
        });

        llAuthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup and its pages are rebuilt on every tap before being shown from the
                // bottom.
                initAuthPop();
                authPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });
        llAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users toggle the favorite: isFocus "0" adds it, any other non-empty
                // value cancels it, and null or empty (before details arrive) does nothing. Other
                // users go to IdentifyingActivity tagged "teacherDetail".
                if (CaiboApp.getInstance().isLand()) {   //android 判断是否已经登录
                    if (!StringUtil.checkNull(isFocus)) {
                        if (TextUtils.equals(isFocus, "0")) {
                            addAttention();
                        } else {
                            cancelAttention();
                        }
                    }
                } else {
                    Intent intent = new Intent(TeachersDetailActivity.this, IdentifyingActivity.class);
                    intent.putExtra("fromWhere", "teacherDetail");
                    startActivity(intent);
                }
            }
        });
        tvImmediateYueke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name, head URL and course type stay null until the details reply has been
                // handled.
                startActivity(MakeAppointClassActivity.getInstance(TeachersDetailActivity.
                        this, teacherUserName, teacherName, teacherHeadUrl, courseType));
            }
        });
        tvSeeEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the record id from the reply (getId), which is separate from the teacher id
                // used for favorites.
                startActivity(StudentEvaluateActivity.getInstance(TeachersDetailActivity.
                        this, commentTeacherId, teacherName, teacherHeadUrl));
            }
        });
        vpTeacherImages.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: page 0 shows "1", next to the "/N" total set in
                // setCommon.
                tvImageCount.setText((position + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is only offered once the reply gave a non-empty teacher URL. The popup
                // is rebuilt here and then made focusable and outside-touchable, overriding the
                // false values set in initSharePop.
                if (!StringUtil.checkNull(shareUrl)) {
                    initSharePop();
                    sharePop.setFocusable(true);
                    sharePop.setOutsideTouchable(true);
                    sharePop.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                }
            }
        });
        // Tags show five per row; the adapter holds teacherTagsList, which setLabels refills in
        // place.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        rvPersonTags.setLayoutManager(manager);
        teacherTagAdapter = new TeacherTabAdapter(this, teacherTagsList, R.layout.item_teacher_tag_layout, false);
        rvPersonTags.setAdapter(teacherTagAdapter);
    }

    /**
     * Asks the server whether the student may chat with this teacher. An "isBuy" of "1" opens the
     * chat session, "3" reports the course has ended, and any other value asks the student to buy
     * first; a reply without "isBuy" does nothing.
     */
    private void canAdviceTeacher(String teacherImId) {
        mStudentModel = new StudentModel();
        mStudentModel.putCallback(StudentModel.OnCommonCallback.class, new StudentModel.OnCommonCallback<String>() {

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onSuccess(String tAdviceTeacherBean) {
                LG.d("String = ", tAdviceTeacherBean);
                try {
                    if (!TextUtils.isEmpty(tAdviceTeacherBean)) {
                        JSONObject jsonObject = new JSONObject(tAdviceTeacherBean);
                        if (jsonObject.has("isBuy")) {
                            isBuy = jsonObject.getString("isBuy");
                            if (TextUtils.equals(isBuy, "1")) {
                                NimSessionChatActivity.start(TeachersDetailActivity.this,
                                        mTeacherInfoBean.getTeacherImId(), null, null, false);
                            } else if (TextUtils.equals(isBuy, "3")) {
                                showToast("您的课程已结束，请重新购买后咨询教师");
                            } else {
                                showToast("请购买课程后咨询教师");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String returnCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onReLogin() {
                // Marks the chat check for retry; onReLoginSuccess repeats it with the teacherImId
                // field.
                tag = 7;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plAdviceTeacher");
        // The student's own IM id comes from the stored "imId" setting.
        map.put("userImId", CaiboSetting.getStringAttr("imId"));
        map.put("teacherImId", teacherImId);
        mStudentModel.getAdviceTeacher(map);
    }

    /**
     * With a non-null platform name the share goes straight to that platform; with null the SDK
     * shows its own platform picker. The title, link and text all carry shareUrl, and the image is
     * the bundled logo resolved to a file path.
     */
    private void showShare(String platformName) {
        OnekeyShare shareParams = new OnekeyShare();
        if (platformName != null) {
            shareParams.setPlatform(platformName);
        }
        shareParams.disableSSOWhenAuthorize();
        shareParams.setTitle("线上学琴之钢琴陪练教师");
        shareParams.setTitleUrl(shareUrl);
        shareParams.setText("渴望被人细心呵护，妥善安放？约我~免你哭、免你惊、免你回课受罚、免你四处奔波，免你无人可依！做你专属的陪练老师，我的责任，你的福音！ " + shareUrl);
        shareParams.setImagePath(FilePathUtil.getImagePath(this, R.drawable.icon_share_logo));
        shareParams.setUrl(shareUrl);
        shareParams.show(this);
    }

    /**
     * Same content as showShare but with no title URL or link URL, so the teacher URL only appears
     * inside the text.
     */
    private void showShareToSina(String platformName) {
        OnekeyShare shareParams = new OnekeyShare();
        if (platformName != null) {
            shareParams.setPlatform(platformName);
        }
        shareParams.disableSSOWhenAuthorize();
        shareParams.setTitle("线上学琴之钢琴陪练教师");
        shareParams.setText("渴望被人细心呵护，妥善安放？约我~免你哭、免你惊、免你回课受罚、免你四处奔波，免你无人可依！做你专属的陪练老师，我的责任，你的福音！ " + shareUrl);
        shareParams.setImagePath(FilePathUtil.getImagePath(this, R.drawable.icon_share_logo));
        shareParams.show(this);
    }

    //自定义的分享页
    private void initSharePop() {
        // Inflates a fresh full-screen popup on each call, so listeners bind to the new views and
        // the earlier popup object is simply replaced.
        View showSelectTypePopview = getLayoutInflater().inflate(R.layout.pop_share_other_way, null);
        sharePop = new PopupWindow(showSelectTypePopview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sharePop.setBackgroundDrawable(new BitmapDrawable());
        sharePop.setFocusable(false);
        sharePop.setOutsideTouchable(false);
        sharePop.setContentView(showSelectTypePopview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Posted so the root view has layout params after being attached; its bottom margin is
            // set to the navigation bar height so the buttons are not covered by on-screen keys.
            showSelectTypePopview.post(new Runnable() {
                @Override
                public void run() {
                    // 底部留出虚拟按键的高度
                    FrameLayout.LayoutParams rootViewLayoutParams = (FrameLayout.LayoutParams) showSelectTypePopview.getLayoutParams();
                    if (rootViewLayoutParams != null) {
                        rootViewLayoutParams.bottomMargin = AndroidUtil.getNavigationBarHeight(TeachersDetailActivity.this);
                        showSelectTypePopview.setLayoutParams(rootViewLayoutParams);
                    }
                }
            });
        }
        // Lets the full-screen popup extend into the system bar areas instead of being clipped to
        // the screen's content area.
        sharePop.setClippingEnabled(false);

        tvQQ = showSelectTypePopview.findViewById(R.id.tv_share_qq);
        tvWxchat = showSelectTypePopview.findViewById(R.id.tv_share_wx);
        tvFriendCircle = showSelectTypePopview.findViewById(R.id.tv_share_friend_circle);
        tvSina = showSelectTypePopview.findViewById(R.id.tv_share_sina);
        tvCancel = showSelectTypePopview.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });

        // Each platform button starts the share and closes the popup; the Sina button closes the
        // popup first and then shares.
        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                showShare(qq.getName());
                dismissPopWindow();
            }
        });
        tvWxchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                showShare(wechat.getName());
                dismissPopWindow();
            }
        });
        tvFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform wxFriend = ShareSDK.getPlatform(WechatMoments.NAME);
                showShare(wxFriend.getName());
                dismissPopWindow();
            }
        });
        tvSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                showShareToSina(sina.getName());
            }
        });
    }


    /**
     * Wires pull-to-refresh and the collapsing header fade; called once, from initView, after the
     * toolbar heights are known.
     */
    private void refreshLoad() {
        swrelayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden right away, so it does not wait for the reply; the page
                // updates when getTeacherInfo's callback runs.
                getTeacherInfo();
                swrelayout.setRefreshing(false);
            }
        });
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset这个参数是收起的距离的相反数 默认为 0
                if (verticalOffset >= 0) {
                    // Pull-to-refresh works only with the header fully expanded (offset 0), so a
                    // downward drag in a collapsed state scrolls the header instead of refreshing.
                    swrelayout.setEnabled(true);
                } else {
                    swrelayout.setEnabled(false);
                }
                // toolBarHeight minus toolBarLayoutHeight is the negative offset of a fully
                // collapsed header, so this branch covers the whole collapse range and the outer
                // else covers anything beyond it.
                if (verticalOffset >= toolBarHeight - toolBarLayoutHeight) {
                    // 此处是为了实现渐变而进行的操作---主要核算出 alpha 值。
                    int i = toolBarLayoutHeight - toolBarHeight;
                    // Below 388 px of collapse the bar stays transparent. At exactly 388 px
                    // neither inner branch runs unless 388 reaches i minus 100, so the previous
                    // look is kept.
                    if (verticalOffset != 0 && (Math.abs(verticalOffset) >= 388)) {
                        if (Math.abs(verticalOffset) > 388 && Math.abs(verticalOffset) < i) {
                            // Example: a 900 px layout and a 240 px toolbar give i = 660; an
                            // offset of -500 gives round(500 / 660 * 255) = 193, so the bar is
                            // about three quarters opaque.
                            int alpha = Math.round(Math.abs(verticalOffset) / (float) (i) * 255);
                            // 标题栏随滚动距离逐渐显示
                            toolbarActionbar.getBackground().setAlpha(alpha);
                            rlTopCenterInfo.setVisibility(View.VISIBLE);
                            viewToolbarLine.setVisibility(View.VISIBLE);
                            ivReturn.setImageResource(R.drawable.btn_back_iv_selector);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Window window = getWindow();
                                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                                window.setStatusBarColor(Color.TRANSPARENT);
                            }

                        } else if (Math.abs(verticalOffset) >= i - 100) {
                            toolbarActionbar.getBackground().setAlpha(255);
                            rlTopCenterInfo.setVisibility(View.VISIBLE);
                            viewToolbarLine.setVisibility(View.VISIBLE);
                            ivReturn.setImageResource(R.drawable.btn_back_iv_selector);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Window window = getWindow();
                                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                                window.setStatusBarColor(getResources().getColor(R.color.black));
                            }
                        }
                    } else {
                        // 回滚到顶部时隐藏标题栏内容
                        toolbarActionbar.getBackground().setAlpha(0);
                        rlTopCenterInfo.setVisibility(View.GONE);
                        viewToolbarLine.setVisibility(View.GONE);
                        ivReturn.setImageResource(R.drawable.ic_detail_back);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            window.setStatusBarColor(Color.TRANSPARENT);
                        }
                    }
                } else {
                    // Offsets beyond the full collapse distance keep an opaque bar with the title
                    // showing, but leave the status bar transparent.
                    rlTopCenterInfo.setVisibility(View.VISIBLE);
                    viewToolbarLine.setVisibility(View.VISIBLE);
                    toolbarActionbar.getBackground().setAlpha(255);
                    ivReturn.setImageResource(R.drawable.btn_back_iv_selector);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                }
            }
        });
    }

    //认证popwindow
    private void initAuthPop() {

        // Builds the verification popup on every open: three fixed page layouts go into pageview,
        // which AuthAdapter reads, and the close button and the background both dismiss it.
        View pop_authentication = getLayoutInflater().inflate(R.layout.pop_teacher_authen, null);
        RelativeLayout popAuthView = pop_authentication.findViewById(R.id.pop_auth_view);
        authPop = new PopupWindow(pop_authentication, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        authPop.setBackgroundDrawable(new BitmapDrawable());
        authPop.setFocusable(true);
        authPop.setOutsideTouchable(true);
        authPop.setContentView(pop_authentication);

        ViewPager viewPager = pop_authentication.findViewById(R.id.pop_viewpager);
        ImageView closeButton = pop_authentication.findViewById(R.id.iv_close_pop);


        LayoutInflater inflater = getLayoutInflater();
        View page01 = inflater.inflate(R.layout.pop_authen_item1, null);
        View page02 = inflater.inflate(R.layout.pop_authen_item2, null);
        View page03 = inflater.inflate(R.layout.pop_authen_item3, null);
        pageview = new ArrayList<>();
        pageview.add(page01);
        pageview.add(page02);
        pageview.add(page03);
        authAdapter = new AuthAdapter();
        viewPager.setAdapter(authAdapter);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
        // 空白View 点击也消失
        popAuthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Closes whichever of the two popups is showing; both popups' buttons call it, so it has to
     * check each popup for null first.
     */
    private void dismissPopWindow() {
        if (authPop != null && authPop.isShowing()) {
            authPop.dismiss();
        }
        if (sharePop != null && sharePop.isShowing()) {
            sharePop.dismiss();
        }
    }


    /**
     * Serves the three prebuilt pages from pageview. destroyItem detaches a page so the same view
     * can be added again when the user swipes back, since a view can only have one parent.
     */
    class AuthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageview.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageview.get(position));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(pageview.get(position));
            return pageview.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * IM id from the last details reply, kept so a chat check retried after re-login has an id to
     * send.
     */
    private String teacherImId;

    /**
     * Each call replaces the callback on the shared model and asks for details by teacherUserName.
     * Success fills every section, while any error shows the failed-network panel.
     */
    private void getTeacherInfo() {
        if (studentModel == null) {
            studentModel = new StudentModel();
        }
        studentModel.putCallback(StudentModel.OnCommonCallback.class, new StudentModel.OnCommonCallback<TeacherInfoBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                closeLoading();
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSuccess(TeacherInfoBean tTeacherInfoBean) {
                mTeacherInfoBean = tTeacherInfoBean;
                // If the bound view or the reply is null, the whole update is skipped and the
                // loading indicator is not closed here.
                if (tvAttention != null) {
                    if (mTeacherInfoBean != null) {
                        isFocus = tTeacherInfoBean.getIsFocus();
                        teacherImId = tTeacherInfoBean.getTeacherImId();
                        // "0" shows the not-favorited state and any other non-empty value the
                        // favorited one; an empty value leaves whatever initData set.
                        if (isFocus != null && isFocus.length() > 0 && tvAttention != null) {
                            if (TextUtils.equals(isFocus, "0")) {
                                tvAttention.setText("收藏");
                                ivAttention.setSelected(false);
                            } else {
                                tvAttention.setText("已收藏");
                                ivAttention.setSelected(true);
                            }
                        }

                        shareUrl = mTeacherInfoBean.getTeacherUrl();
                        // The share popup is built as soon as a URL exists; the share button still
                        // rebuilds it before showing.
                        if (!StringUtil.checkNull(shareUrl)) {
                            // 初始化分享弹窗
                            initSharePop();
                        }
                        tvToolbarTitle.setText(tTeacherInfoBean.getTeacher().getTeacherName());
                        String isStar = mTeacherInfoBean.getTeacher().getIsStar();
                        // Values other than "1" or "0" leave the star badge as the layout had it.
                        if (TextUtils.equals(isStar, "1")) {
                            tvStarTag.setVisibility(View.VISIBLE);
                        } else if (TextUtils.equals(isStar, "0")) {
                            tvStarTag.setVisibility(View.GONE);
                        }
                        // The old lists are cleared, then the fields point at the reply's own
                        // lists, which may be null; later uses check for that.
                        if (mPictureCertificateList != null) {
                            mPictureCertificateList.clear();
                        }
                        courseType = tTeacherInfoBean.getTeacher().getCourseId();
                        // 获取教师认证图片列表
                        mPictureCertificateList = tTeacherInfoBean.getPlTeacherPictureCertificateList();
                        if (mTeacherPictureFigureList != null) {
                            mTeacherPictureFigureList.clear();
                        }
                        mTeacherPictureFigureList = tTeacherInfoBean.getPlTeacherPictureFigureList();
                        // The server's teacher id replaces the one from the intent and is used by
                        // the favorite requests from now on.
                        teacherId = mTeacherInfoBean.getTeacher().getTeacherId();
                        commentTeacherId = mTeacherInfoBean.getTeacher().getId();
                        teacherName = mTeacherInfoBean.getTeacher().getTeacherName();
                        teacherHeadUrl = mTeacherInfoBean.getTeacher().getIconUrl();
                        // Must run after the figure list and bean are stored, because setCommon
                        // reads both to build the header pager.
                        setCommon();
                        // Labels arrive as a JSON array string; setLabels is skipped when the
                        // string is null or empty, so the previous tags stay.
                        if (!StringUtil.checkNull(tTeacherInfoBean.getTeacher().getLabels())) {
                            setLabels(tTeacherInfoBean);
                        }
                        tvTeacherPastExperience.setText(tTeacherInfoBean.getTeacher().getExperience());
                        if (!StringUtil.checkNull(tTeacherInfoBean.getTeacher().getGraduateSchool())) {
                            tvTeacherSchool.setText(tTeacherInfoBean.getTeacher().getGraduateSchool());
                        } else {
                            // A blank school hides its row and the divider above it.
                            llTeacherSchool.setVisibility(View.GONE);
                            viewLine02.setVisibility(View.GONE);
                        }

                        // The certificate section is shown only when at least one certificate came
                        // back.
                        if (mPictureCertificateList != null && mPictureCertificateList.size() > 0) {
                            llImageCertificate.setVisibility(View.VISIBLE);
                            setCertificateImage();
                        } else {
                            llImageCertificate.setVisibility(View.GONE);
                        }
                        closeLoading();
                    }
                }
            }

            @Override
            public void onError(String returnCode, String msg) {
                closeLoading();
                // Any error shows the failed-network panel with its retry button; return codes
                // "2012" and "2013" also hide the bottom action bar.
                if (llNetFailed != null) {
                    llNetFailed.setVisibility(View.VISIBLE);
                }
                showToast(msg);
                if (TextUtils.equals(returnCode, "2012")) {
                    llBottomAllView.setVisibility(View.GONE);
                }
                if (TextUtils.equals(returnCode, "2013")) {
                    llBottomAllView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReLogin() {
                // Marks the details fetch for retry once automatic login succeeds.
                tag = 1;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetTeacherDetail");
        map.put("userName", teacherUserName);
        // The "function" entry names the server operation; the user name selects the teacher.
        studentModel.getTeacherCourseInfo(map);
    }

    /**
     * Rebuilds topImages from scratch: the video URL first when present, then each photo URL with
     * any "[" and "]" removed and trimmed, so " [a.jpg] " becomes "a.jpg". It then sets the pager,
     * rating, name, introduction and head images.
     */
    private void setCommon() {
        topImages.clear();
        videoThumbnailUrl = mTeacherInfoBean.getTeacher().getVideoIcon();
        if (mTeacherInfoBean.getTeacher().getVideoUrl() != null && mTeacherInfoBean.getTeacher().getVideoUrl().length() > 0) {
            isContainVideo = true;
            topImages.add(mTeacherInfoBean.getTeacher().getVideoUrl());
        } else {
            isContainVideo = false;
        }
        if (mTeacherPictureFigureList != null && mTeacherPictureFigureList.size() > 0) {
            flTeacherImages.setBackgroundColor(getResources().getColor(R.color.black_10));
            for (int i = 0; i < mTeacherPictureFigureList.size(); i++) {
                topImages.add(mTeacherPictureFigureList.get(i).getPicUrl().replace("[", "").replace("]", "").trim());
            }
            // Both branches bind a new pager adapter over a new view list; the photo branch also
            // darkens the background. A video with no photos goes to the second branch.
            viewList = new ArrayList<>();
            inflater = LayoutInflater.from(this);
            mPagerAdapter = new MyAdapter(viewList);
            vpTeacherImages.setAdapter(mPagerAdapter);
            mPagerAdapter.notifyDataSetChanged();
            llImageDisplayCount.setVisibility(View.VISIBLE);
            // Example: a video plus three photos gives "/4".
            tvImageTotal.setText("/" + topImages.size());
        } else if (topImages != null && topImages.size() > 0) {
            viewList = new ArrayList<>();
            inflater = LayoutInflater.from(this);
            mPagerAdapter = new MyAdapter(viewList);
            vpTeacherImages.setAdapter(mPagerAdapter);
            mPagerAdapter.notifyDataSetChanged();
            llImageDisplayCount.setVisibility(View.VISIBLE);
            tvImageTotal.setText("/" + topImages.size());
        } else {
            flTeacherImages.setBackgroundDrawable(getResources().getDrawable(R.drawable.example_image));
            llImageDisplayCount.setVisibility(View.GONE);
        }
        ratingBarScore.setClickable(false);

        ratingBarScore.setStar(StringUtil.getTransRating(mTeacherInfoBean.getTeacher().getTotalScore()));
        tvName.setText(mTeacherInfoBean.getTeacher().getTeacherName());
        tvIntroduction.setText(mTeacherInfoBean.getTeacher().getIntroduction());
        // Image loads start only while the activity is alive and on the main thread, since Glide
        // rejects loads for a destroyed activity.
        if (!isDestroyed() && !isFinishing()) {
            if (Util.isOnMainThread()) {
                RequestBuilder<Drawable> load = Glide.with(this).load(mTeacherInfoBean.getTeacher().getIconUrl());
                RequestOptions error = new RequestOptions().error(R.drawable.home_item_ic);
                // The toolbar head is circle-cropped; the large head keeps its shape and falls
                // back to the default icon on error.
                load.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivTopTeacherHead);
                Glide.with(this).load(mTeacherInfoBean.getTeacher().getIconUrl()).apply(new RequestOptions().error(R.drawable.home_item_ic)).into(ivHeadPic);
            }
        }
        // 头像查看大图
        ivHeadPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeachersDetailActivity.this, ImageZoomActivity.class);
                intent.putExtra("one_image", mTeacherInfoBean.getTeacher().getIconUrl());
                startActivity(intent);
            }
        });
    }

    /**
     * Parses the labels JSON array into teacherTagsList after clearing it, so a refresh does not
     * duplicate tags. Malformed JSON is only logged, keeping any items parsed before the failure.
     */
    private void setLabels(TeacherInfoBean tApplyTagBean) {
        String teacherTags = tApplyTagBean.getTeacher().getLabels();
        teacherTagsList.clear();
        try {
            JSONArray jsonArray = new JSONArray(teacherTags);
            for (int i = 0; i < jsonArray.length(); i++) {
                teacherTagsList.add(jsonArray.getString(i));
                teacherTagAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new list adapter over adapterImages. With more than one certificate the collapsed
     * view shows the first and a "more" footer, and tapping the footer appends the rest. Example:
     * three certificates show [c0] until the tap, then [c0, c1, c2]; one certificate is shown
     * directly.
     */
    private void setCertificateImage() {
        certificateImages.clear();
        adapterImages.clear();
        teacherImageAdapter = new TeacherImageAdapter(this, adapterImages, R.layout.item_brand_image_adapter);
        teacherImageAdapter.notifyDataSetChanged();
        for (int i = 0; i < mPictureCertificateList.size(); i++) {
            certificateImages.add(mPictureCertificateList.get(i).getPicUrl());
        }

        if (certificateImages.size() > 1) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            footView = layoutInflater.inflate(R.layout.textview_show_more, null, false);
            // Once expanded, a refresh lists every certificate and the newly inflated footer is
            // only hidden, never attached.
            if (showAllCerImg) {
                if (footView != null) {
                    footView.setVisibility(View.GONE);
                }
                adapterImages.addAll(certificateImages);
            } else {
                // The footer count check keeps refreshes from stacking a second footer under the
                // list.
                if (lvCertificateImages.getFooterViewsCount() < 1) {
                    lvCertificateImages.addFooterView(footView);
                    footView.setVisibility(View.VISIBLE);
                    footView.setEnabled(true);
                }
                adapterImages.add(certificateImages.get(0));
            }
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAllCerImg = true;
                    lvCertificateImages.removeFooterView(v);
                    v.setVisibility(View.GONE);
                    v.setEnabled(true);
                    // Starts at 1 because the first certificate is already in the list while
                    // collapsed.
                    for (int i = 1; i < certificateImages.size(); i++) {
                        adapterImages.add(certificateImages.get(i));
                    }
                    teacherImageAdapter.notifyDataSetChanged();
                }
            });
        } else {
            adapterImages.addAll(certificateImages);
        }
        // The adapter is set after the footer is added, so the list includes the footer.
        lvCertificateImages.setAdapter(teacherImageAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with RESULT_OK reopens this screen with the same name and id, so it
        // reloads from scratch.
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    startActivity(getInstance(this, teacherUserName, teacherId));
                    finish();
                }
                break;
        }
    }

    // 是否收藏
    private String isFocus;
    private String isBuy;
    private CollectionModel collectionModel;

    /**
     * Creates a new model for each tap; success switches the label and icon to favorited and sets
     * isFocus to "1". Network failures are silent and leave the state unchanged.
     */
    private void addAttention() {
        collectionModel = new CollectionModel();
        collectionModel.putCallback(CollectionModel.GetCollectionCallBack.class, new CollectionModel.GetCollectionCallBack() {

            @Override
            public void onError(String returnCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(Object response) {
                showToast("收藏成功");
                tvAttention.setText("已收藏");
                ivAttention.setSelected(true);
                isFocus = "1";
            }

            @Override
            public void onReLogin() {
                tag = 4;
                CaiboSetting.autoLogin();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {

            }
        });
        HashMap<String, String> param = new HashMap<>();
        param.put("function", "plFocusTeacher");
        param.put("teacherId", teacherId);
        collectionModel.addCollect(param);
    }

    /**
     * Mirror of addAttention: success switches to the not-favorited state and sets isFocus to "0".
     */
    private void cancelAttention() {
        collectionModel = new CollectionModel();
        collectionModel.putCallback(CollectionModel.GetCollectionCallBack.class, new CollectionModel.GetCollectionCallBack() {

            @Override
            public void onError(String returnCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(Object response) {
                showToast("取消收藏");
                tvAttention.setText("收藏");
                ivAttention.setSelected(false);
                isFocus = "0";
            }

            @Override
            public void onReLogin() {
                tag = 5;
                CaiboSetting.autoLogin();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {

            }
        });
        HashMap<String, String> param = new HashMap<>();
        param.put("function", "plCancelFocusTeacher");
        param.put("teacherId", teacherId);
        collectionModel.cancelCollect(param);

    }

    /**
     * Repeats the request recorded in tag, then resets it to -1 so a later re-login does not
     * repeat it again.
     */
    @Override
    public void onReLoginSuccess() {
        if (tag == 1) {
            getTeacherInfo();
        } else if (tag == 4) {
            addAttention();
        } else if (tag == 5) {
            cancelAttention();
        } else if (tag == 7) {
            canAdviceTeacher(teacherImId);
        }
        tag = -1;
    }

    @Override
    public void onReLoginFailed() {

    }

    /**
     * Releases every video player whenever this screen leaves the foreground, including when the
     * landscape video screen opens.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        JCVideoPlayer.clearSavedProgress(this, null);
    }

    @Override
    public void onBackPressed() {
        // When the player's backPress() returns true, the press is consumed and the activity stays
        // open.
        if (JCVideoPlayer.backPress()) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaiboSetting.removeReloginListener(this);
    }

    /**
     * The pager state is recreated in setCommon; inflater must be set there before the adapter is
     * bound, because instantiateItem uses it.
     */
    private MyAdapter mPagerAdapter;
    private View imageItem;
    private List<View> viewList;
    private LayoutInflater inflater;

    // 头图片适配器 banner的适配器
    private class MyAdapter extends PagerAdapter {
        private List<View> mList;

        /**
         * mList is the viewList created in setCommon; pages are added in instantiateItem and
         * removed in destroyItem.
         */
        public MyAdapter(List<View> mList) {

            this.mList = mList;

        }

        @Override

        public int getCount() {
            // The page count follows topImages, not mList. mList only holds the page views now in
            // the pager.
            return topImages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mList.remove(object);
        }

        /**
         * Inflates a new page for each position. With a video, position 0 shows a play icon over
         * the video thumbnail and opens the landscape player with topImages[0]; every other page
         * loads its photo and opens the zoom viewer on tap.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            imageItem = inflater.inflate(R.layout.viewpager_item_image, null);//布局文件定义Image对象等
            ImageView iv_Goods = imageItem.findViewById(R.id.iv_goods);
            ImageView ivPlay = imageItem.findViewById(R.id.iv_play);
            if (isContainVideo && position == 0) {
                ivPlay.setVisibility(View.VISIBLE);
                if (!isFinishing()) {
                    Glide.with(TeachersDetailActivity.this).load(videoThumbnailUrl).apply(new RequestOptions().error(R.drawable.example_image)).into(iv_Goods);
                }
                iv_Goods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TeachersDetailActivity.this, VideoLandScapeActivity.class);
                        intent.putExtra("videoUrl", topImages.get(position));
                        intent.putExtra("fromWhere", "teachersDetails");
                        startActivity(intent);
                    }
                });
            } else {
                ivPlay.setVisibility(View.GONE);
                if (!isFinishing()) {
                    Glide.with(TeachersDetailActivity.this).load(topImages.get(position)).apply(new RequestOptions().error(R.drawable.example_image)).into(iv_Goods);
                }
                iv_Goods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The zoom list leaves out the video entry, so the index is shifted down
                        // by one: a video plus photos p1, p2, p3 tapped at position 2 opens [p1,
                        // p2, p3] at index 1, which is p2.
                        List<String> imageList = new ArrayList<>();
                        int index = 0;
                        if (isContainVideo) {
                            imageList.addAll(topImages);
                            imageList.remove(0);
                            if (position > 0) {
                                index = position - 1;
                            } else {
                                index = position;
                            }
                        } else {
                            imageList.addAll(topImages);
                            index = position;
                        }
                        Intent intent = new Intent(TeachersDetailActivity.this, ImageZoomActivity.class);
                        intent.putExtra("current_img_position", index);
                        intent.putStringArrayListExtra("images", (ArrayList<String>) imageList);
                        intent.putExtra("teacherCertificate", "1");
                        startActivity(intent);
                    }
                });
            }
            // Added to both mList and the container, and destroyItem removes it from both.
            mList.add(imageItem);
            container.addView(imageItem);

            return imageItem;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * List adapter for certificate images: each row loads its URL scaled to the screen width, and
     * a tap opens the zoom viewer at that row.
     */
    private class TeacherImageAdapter extends CommonAdapter<String> {
        private Context context;
        private List<String> mDatas;

        public TeacherImageAdapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, String data, final int position) {
            ImageView iv = holder.getView(R.id.iv_brand);
            final int windowWidth = getResources().getDisplayMetrics().widthPixels;
            if (!isFinishing()) {
                Glide.with(TeachersDetailActivity.this).load(data).apply(new RequestOptions().placeholder(R.drawable.home_item_ic)
                        .disallowHardwareConfig().transform(new BitmapTransformation() {
                            @Override
                            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                                // 按屏幕宽度等比缩放
                                float scale = windowWidth * 1.0f / toTransform.getWidth();
                                Matrix matrix = new Matrix();
                                matrix.postScale(scale, scale);
                                return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
                            }

                            @Override
                            public void updateDiskCacheKey(MessageDigest messageDigest) {
                            }
                        })).into(iv);
            }
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TeachersDetailActivity.this, ImageZoomActivity.class);
                    // The zoom viewer gets adapterImages, so in the collapsed state it holds only
                    // the first certificate.
                    intent.putExtra("current_img_position", position);
                    intent.putStringArrayListExtra("images", (ArrayList<String>) adapterImages);
                    intent.putExtra("teacherCertificate", "1");
                    startActivity(intent);
                }
            });
        }
    }
}
