/*
 * Loads one lesson report and fills the screen from it. onCreate first shows what the Intent
 * carries (the teacher's head and name) and the student's own head and nickname from stored
 * settings, then sends the request whose parameters commentParams gives, which a subclass can
 * override to look the report up another way. On success showComment writes the scores, ring
 * shares, comment blocks, grouped pictures, performance tags, the audio link and the share
 * picture. The audio and share links are kept in fields for the play area and the share button,
 * and a successful relogin sends the request again.
 */
package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.customview.ReViewClassCircleView;
import com.sylevo.student.mobileapi.beans.NewTeacherCourseCommentBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.CourseModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;
import share.OnekeyShare;

/**
 * 课后报告: the teacher's report on one lesson. The four scores make the ring around the total
 * points, up to three comment blocks each carry their own pictures, the spoken comment plays from
 * its link, and the report picture can be shared.
 */
public class ReviewClassActivity extends BaseActivity implements OnReLoginCallback {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_teacher_reviews_time_new)
    TextView tvTeacherReviewsTimeNew;
    @BindView(R.id.tv_title_1)
    TextView tvTitle1;
    @BindView(R.id.tv_title_1_info)
    TextView tvTitle1Info;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.tv_title_2_info)
    TextView tvTitle2Info;
    @BindView(R.id.tv_title_3)
    TextView tvTitle3;
    @BindView(R.id.tv_title_3_info)
    TextView tvTitle3Info;
    @BindView(R.id.tv_title_4)
    TextView tvTitle4;
    @BindView(R.id.tv_title_4_info)
    TextView tvTitle4Info;
    @BindView(R.id.ll_title_1)
    RelativeLayout llTitle1;
    @BindView(R.id.ll_new_content)
    LinearLayout llNewContent;
    @BindView(R.id.tv_title_q_1)
    TextView tvTitleQ1;
    @BindView(R.id.tv_title_q_1_content)
    TextView tvTitleQ1Content;
    @BindView(R.id.tv_title_q_2)
    TextView tvTitleQ2;
    @BindView(R.id.tv_title_q_2_content)
    TextView tvTitleQ2Content;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_total_points)
    TextView tvTotalPoints;
    @BindView(R.id.tv_class_date)
    TextView tvClassDate;
    @BindView(R.id.ll_title_2)
    LinearLayout llTitle2;
    @BindView(R.id.ll_title_3)
    LinearLayout ll_title_3;
    @BindView(R.id.tv_title_q_3)
    TextView tv_title_q_3;
    @BindView(R.id.tv_title_q_3_content)
    TextView tv_title_q_3_content;
    @BindView(R.id.afrer_recyclerview1)
    RecyclerView afrer_recyclerview1;
    @BindView(R.id.afrer_recyclerview2)
    RecyclerView afrer_recyclerview2;
    @BindView(R.id.afrer_recyclerview3)
    RecyclerView afrer_recyclerview3;
    @BindView(R.id.user_head_img)
    ImageView userHeadImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_name_scole)
    TextView tvUserNameScole;
    @BindView(R.id.scole_fl)
    FrameLayout scoleFl;
    @BindView(R.id.circleView)
    ReViewClassCircleView circleView;
    @BindView(R.id.tv_title_1_1)
    TextView tvTitle11;
    @BindView(R.id.scrole_recyclerView)
    RecyclerView scroleRecyclerView;
    @BindView(R.id.img_play_audio_state)
    ImageView imgPlayAudioState;
    @BindView(R.id.rl_audio_state)
    RelativeLayout rlAudioState;
    @BindView(R.id.review_fab)
    FloatingActionButton reviewFab;
    @BindView(R.id.perfome_ll)
    LinearLayout perfome_ll;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_title_2_2)
    TextView tvTitle22;
    @BindView(R.id.tv_title_3_3)
    TextView tvTitle33;
    @BindView(R.id.tv_title_4_4)
    TextView tvTitle44;
    @BindView(R.id.share_img)
    ImageView share_img;

    /**
     * Extra keys shared by getInstance and the reads in initView and commentParams.
     */
    private static final String ORDER_DETAIL_ID = "orderDetailId";
    private static final String HEAD_URL = "headUrl";
    private static final String TEACHER_NAME = "teacherName";

    private CourseModel courseModel;
    /**
     * Null when no clip is preparing or playing; playAudio uses it as the on/off state.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set from the report in showComment and read by playAudio.
     */
    private String audioUrl;
    /**
     * Report picture link set in showComment; the share button sends it.
     */
    private String shareImgUrl;

    /**
     * The teacher's head and name show at once; the report itself is loaded by orderDetailId.
     */
    public static Intent getInstance(Context context, String orderDetailId, String headUrl, String teacherName) {
        Intent intent = new Intent(context, ReviewClassActivity.class);
        intent.putExtra(ORDER_DETAIL_ID, orderDetailId);
        intent.putExtra(HEAD_URL, headUrl);
        intent.putExtra(TEACHER_NAME, teacherName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_class);
        ButterKnife.bind(this);
        // Registered before the request, so a relogin it triggers reaches onReLoginSuccess, which
        // asks for the report again; removed in onDestroy.
        CaiboSetting.addReloginListener(this);
        initView();
        getComment();
    }

    private void initView() {
        // Clears the activity title; the visible heading is tvTitle, set by showTeacher.
        setTitle("");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String teacherName = getIntent().getStringExtra(TEACHER_NAME);
        // Without a teacher name in the Intent, the head and heading wait for the report to supply
        // them.
        if (!StringUtil.checkNull(teacherName)) {
            showTeacher(getIntent().getStringExtra(HEAD_URL), teacherName);
        }
        // The student's own picture from stored settings, cut to a circle, with ic_head shown
        // while it loads.
        Glide.with(this).load(CaiboSetting.getStringAttr("headPortrait"))
                .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()).placeholder(R.drawable.ic_head))
                .into(userHeadImg);
        tvUserName.setText(CaiboSetting.getStringAttr("nickName"));
        // Each comment block's pictures sit in a three-column grid.
        afrer_recyclerview1.setLayoutManager(new GridLayoutManager(this, 3));
        afrer_recyclerview2.setLayoutManager(new GridLayoutManager(this, 3));
        afrer_recyclerview3.setLayoutManager(new GridLayoutManager(this, 3));
        // Performance tags scroll in one horizontal row.
        scroleRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rlAudioState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio();
            }
        });
        reviewFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the heading text and the report picture; showComment makes this button
                // visible only when it has a share link.
                OnekeyShare oks = new OnekeyShare();
                oks.setTitle("课后报告");
                oks.setText(tvTitle.getText().toString());
                oks.setImageUrl(shareImgUrl);
                oks.show(ReviewClassActivity.this);
            }
        });
    }

    private void showTeacher(String headUrl, String teacherName) {
        Glide.with(this).load(headUrl)
                .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()).placeholder(R.drawable.ic_head))
                .into(ivHead);
        tvTitle.setText(teacherName + "老师的课后报告");
    }

    /**
     * Request of the report; a group lesson's report is looked up by its comment id instead.
     */
    protected HashMap<String, String> commentParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetCourseCommentNew");
        // Read from the Intent on each call, so a resend after relogin asks for the same report.
        map.put("orderDetailId", getIntent().getStringExtra(ORDER_DETAIL_ID));
        return map;
    }

    private void getComment() {
        // Shown on every call, including the resend after a relogin.
        showLoading();
        courseModel = new CourseModel();
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<NewTeacherCourseCommentBean>() {
            @Override
            public void onSuccess(NewTeacherCourseCommentBean bean) {
                closeLoading();
                // A null report only closes the loading, leaving the screen as initView set it.
                if (bean != null) {
                    showComment(bean);
                }
            }

            @Override
            public void onError(String code, String msg) {
                closeLoading();
                showToast(msg);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                closeLoading();
                showToast("网络异常...");
            }

            @Override
            public void onReLogin() {
                // The loading stays shown here; the resend after a successful relogin closes it on
                // its answer, and onReLoginFailed closes it otherwise.
                CaiboSetting.autoLogin();
            }
        });
        courseModel.getNewCourseComment(commentParams());
    }

    private void showComment(NewTeacherCourseCommentBean bean) {
        // When the report has a teacher name, its head and name replace what the Intent gave.
        if (!StringUtil.checkNull(bean.getTeacherName())) {
            showTeacher(bean.getIconUrl(), bean.getTeacherName());
        }
        tvTeacherReviewsTimeNew.setText(bean.getCommentTime());
        // new Date reads the course date as milliseconds since the epoch; it is formatted as
        // yyyy-MM-dd and joined with the start and end time strings.
        tvClassDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(bean.getCourseDate()))
                + " " + bean.getStartTime() + "-" + bean.getEndTime());
        tvTotalPoints.setText(bean.getPoints());
        tvUserNameScole.setText(bean.getRank());

        // Each score's share of the ring, e.g. scores 5, 5, 5, 5 give four quarter arcs.
        int[] scores = {bean.getScore1(), bean.getScore2(), bean.getScore3(), bean.getScore4()};
        TextView[] scoreViews = {tvTitle11, tvTitle22, tvTitle33, tvTitle44};
        TextView[] shareViews = {tvTitle1Info, tvTitle2Info, tvTitle3Info, tvTitle4Info};
        // Example: scores 6, 2, 1, 1 give sum 10 and shares 0.6, 0.2, 0.1, 0.1, shown as 60%, 20%,
        // 10%, 10%; all zero scores give sum 0 and every share 0 instead of a division by zero.
        int sum = scores[0] + scores[1] + scores[2] + scores[3];
        List<Float> percents = new ArrayList<>();
        for (int i = 0; i < scores.length; i++) {
            float percent = sum > 0 ? (float) scores[i] / sum : 0f;
            percents.add(percent);
            scoreViews[i].setText(scores[i] + "分");
            // Rounded one by one, so the shown shares need not add to 100: scores 1, 1, 1, 0 show
            // 33%, 33%, 33%, 0%.
            shareViews[i].setText(Math.round(percent * 100) + "%");
        }
        // The ring gets the unrounded fractions, in the same order as the four score rows.
        circleView.setStrPercentList(percents);

        // A block is hidden when its title is empty, even if its content is not.
        showBlock(llNewContent, tvTitleQ1, tvTitleQ1Content, bean.getCommentTitle(), bean.getCommentContent());
        showBlock(llTitle2, tvTitleQ2, tvTitleQ2Content, bean.getCommentTitle1(), bean.getCommentContent1());
        showBlock(ll_title_3, tv_title_q_3, tv_title_q_3_content, bean.getCommentTitle2(), bean.getCommentContent2());

        // Pictures go under the comment block their commentSort names ("1" to "3").
        List<NewTeacherCourseCommentBean.CommentImageBean> images1 = new ArrayList<>();
        List<NewTeacherCourseCommentBean.CommentImageBean> images2 = new ArrayList<>();
        List<NewTeacherCourseCommentBean.CommentImageBean> images3 = new ArrayList<>();
        if (bean.getImgList() != null) {
            for (NewTeacherCourseCommentBean.CommentImageBean image : bean.getImgList()) {
                // commentSort is compared as text; a picture whose sort is any other value, or
                // null, is shown in no block.
                if (TextUtils.equals("1", image.getCommentSort())) {
                    images1.add(image);
                } else if (TextUtils.equals("2", image.getCommentSort())) {
                    images2.add(image);
                } else if (TextUtils.equals("3", image.getCommentSort())) {
                    images3.add(image);
                }
            }
        }
        // New adapters on every successful load, so a block without pictures gets an empty grid.
        afrer_recyclerview1.setAdapter(new ImageAdapter(this, images1));
        afrer_recyclerview2.setAdapter(new ImageAdapter(this, images2));
        afrer_recyclerview3.setAdapter(new ImageAdapter(this, images3));

        // 课堂表现: comma-separated words shown as a row of tags.
        if (StringUtil.checkNull(bean.getClassPerformance())) {
            perfome_ll.setVisibility(View.GONE);
        } else {
            perfome_ll.setVisibility(View.VISIBLE);
            // Splits on both the ASCII and the full-width comma, e.g. "认真,专注，积极" gives three tags;
            // two commas in a row give an empty tag, while trailing commas add none because split
            // drops trailing empty pieces.
            scroleRecyclerView.setAdapter(new TagAdapter(this,
                    Arrays.asList(bean.getClassPerformance().split("[,，]"))));
        }

        audioUrl = bean.getSpeechEvaluation();
        // The play area shows only when the report has a link, so taps reach playAudio only with
        // one.
        rlAudioState.setVisibility(StringUtil.checkNull(audioUrl) ? View.GONE : View.VISIBLE);

        shareImgUrl = bean.getShareImgUrl();
        // The share picture and the share button both hang on this one link.
        if (StringUtil.checkNull(shareImgUrl)) {
            llShare.setVisibility(View.GONE);
            reviewFab.setVisibility(View.GONE);
        } else {
            llShare.setVisibility(View.VISIBLE);
            reviewFab.setVisibility(View.VISIBLE);
            Glide.with(this).load(shareImgUrl).into(share_img);
        }
    }

    /**
     * A comment block shows only when its title is there.
     */
    private void showBlock(View block, TextView title, TextView content, String titleText, String contentText) {
        if (StringUtil.checkNull(titleText)) {
            block.setVisibility(View.GONE);
        } else {
            block.setVisibility(View.VISIBLE);
            title.setText(titleText);
            content.setText(contentText);
        }
    }

    /**
     * Plays the spoken comment, or stops it when it is playing; the icon is selected while it
     * plays.
     */
    private void playAudio() {
        // A tap while a clip is preparing or playing stops it instead of starting a second one.
        if (mediaPlayer != null) {
            stopAudio();
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // setDataSource can throw for a bad link; the catch then releases the half-built
            // player and resets the icon.
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end the player is released, so the next tap starts the clip from the
                    // beginning.
                    stopAudio();
                }
            });
            // Preparing runs in the background and playback starts in onPrepared, so the icon
            // turns selected before any sound.
            mediaPlayer.prepareAsync();
            imgPlayAudioState.setSelected(true);
        } catch (Exception e) {
            stopAudio();
            showToast("语音播放失败");
        }
    }

    /**
     * Also safe to reach without a player, where it only resets the icon.
     */
    private void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        imgPlayAudioState.setSelected(false);
    }

    @Override
    public void onReLoginSuccess() {
        // Any successful relogin reported to this listener asks for the report again.
        getComment();
    }

    @Override
    public void onReLoginFailed() {
        // Closes the loading getComment left open when the server asked for a new login.
        closeLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a clip still preparing or playing when the screen closes.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        CaiboSetting.removeReloginListener(this);
    }

    /**
     * The pictures of one comment block.
     */
    static class ImageAdapter extends CommonRecyclerAdapter<NewTeacherCourseCommentBean.CommentImageBean> {

        ImageAdapter(Context context, List<NewTeacherCourseCommentBean.CommentImageBean> list) {
            // Each picture row uses the item_review_image layout.
            super(context, list, R.layout.item_review_image, false);
        }

        @Override
        public void convert(CommonItemHolder holder, NewTeacherCourseCommentBean.CommentImageBean item, int position) {
            holder.setImageByUrl(R.id.iv_review_image, item.getCommtntUrl());
        }
    }

    /**
     * The words of 课堂表现.
     */
    static class TagAdapter extends CommonRecyclerAdapter<String> {

        TagAdapter(Context context, List<String> list) {
            // Each tag uses the item_review_tag layout.
            super(context, list, R.layout.item_review_tag, false);
        }

        @Override
        public void convert(CommonItemHolder holder, String item, int position) {
            holder.setText(R.id.tv_review_tag, item);
        }
    }
}
