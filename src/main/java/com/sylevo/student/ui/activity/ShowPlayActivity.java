/*
 * Plays one course video, either from a URL or from a locally saved file, by setting up the player
 * and opening it straight into fullscreen, and reports the play to the server for statistics.
 * start packs the URL, local flag, channel id and order detail id into the intent, and initData
 * reads them back. The screen closes itself when playback of this URL completes, when fullscreen
 * is left, or on back. While it is open, it listens for network type changes through DLReceiver
 * and shows the player's wifi dialog when not on wifi.
 */
package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.R;
import com.sylevo.student.down.DLReceiver;
import com.sylevo.student.down.listener.INetStateListener;
import com.sylevo.student.down.util.Utils;
import com.sylevo.student.mobileapi.model.CollectionModel;
import com.sylevo.student.util.BangUtil;
import com.sylevo.student.videoplayer.JCUserAction;
import com.sylevo.student.videoplayer.JCUserCusAction;
import com.sylevo.student.videoplayer.JCVideoPlayer;
import com.sylevo.student.videoplayer.JCVideoPlayerStandard;
import com.valrovo.corelib.util.AndroidUtil;

import java.io.File;
import java.util.HashMap;

import retrofit2.Call;

/**
 * 播放视频页面
 */
public class ShowPlayActivity extends BaseActivity implements JCUserAction, JCUserCusAction, INetStateListener {
  private String vedioUrl = "";
  private String vedioName = "";
  @BindView(R.id.video_player)
  JCVideoPlayerStandard videoPlayer;
  @BindView(R.id.play_img)
  ImageView play_img;
  private CollectionModel collectionModel = null;
  private static final String KEY_URL = "url";
  private static final String IS_LOCAL = "is_local";
  private static final String CHANNEL_ID = "channelId";
  private static final String ORDER_DETAIL_ID = "orderDetailId";
  private boolean isLocal;
  private String channelId;
  private String orderDetailId;

  public static void start(Context context, String url, boolean isLocal, String channelId, String orderDetailId) {
    Intent intent = new Intent();
    intent.setClass(context, ShowPlayActivity.class);
    intent.putExtra(KEY_URL, url);
    intent.putExtra(IS_LOCAL, isLocal);
    intent.putExtra(CHANNEL_ID, channelId);
    intent.putExtra(ORDER_DETAIL_ID, orderDetailId);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_play);
    // The status bar is made transparent here, which is why initView later pushes play_img down by
    // the status bar height.
    BangUtil.setStatusBarTransparent(this);
    ButterKnife.bind(this);
    setSwipeBackEnable(false);
    initView();
    initData();
  }

  @Override
  protected void onResume() {
    super.onResume();
    JCVideoPlayerStandard.setJcUserAction(this);
    videoPlayer.setJCUserCusAction(this);
  }


  private void initView() {
    //取消全屏标志
    WindowManager.LayoutParams attrs = getWindow()
      .getAttributes();
    // Clearing the fullscreen and no-limits flags makes the window lay out below the status bar
    // instead of under it.
    attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().setAttributes(attrs);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    // The change is posted so it runs after layout, when play_img has layout params to adjust.
    play_img.post(new Runnable() {
      @Override
      public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) play_img.getLayoutParams();
          if (layoutParams != null) {
            layoutParams.topMargin = AndroidUtil.getStatusBarHeight(ShowPlayActivity.this);
            play_img.setLayoutParams(layoutParams);
          }
        }
      }
    });
  }

  private void initData() {
    //下载接收广播初始化
    dlReceiver = DLReceiver.getInstance(this);
    dlReceiver.register();
    dlReceiver.setListener(this);
    collectionModel = new CollectionModel();

    // Without extras the player is never set up and no statistics request is sent.
    if (getIntent() == null || getIntent().getExtras() == null) {
      return;
    }

    Bundle bundle = getIntent().getExtras();
    String url = bundle.getString(KEY_URL, "");
    isLocal = bundle.getBoolean(IS_LOCAL, false);
    channelId = bundle.getString(CHANNEL_ID, "");
    orderDetailId = bundle.getString(ORDER_DETAIL_ID, "");
    // The file name comes from the URL in both cases. For local play it has to match the name the
    // file was saved under in the default video folder.
    vedioName = Utils.getFilenameFromURL(url);
    if (isLocal) {
      //本地播放
      String savePath = Utils.getDefaultSavepath("video");
      vedioUrl = new File(savePath, vedioName).getAbsolutePath();
    } else {
      vedioUrl = url;
    }

    // The embedded player is set up first, then a fullscreen player is opened on the same URL and
    // name. onEvent compares against vedioUrl, so both players must use that value.
    videoPlayer.setUp(vedioUrl, JCVideoPlayerStandard.NORMAL_ORIENTATION_PORA, vedioName);
    videoPlayer.onAutoCompletion();
    JCVideoPlayerStandard.startFullscreen(this, JCVideoPlayerStandard.class, vedioUrl, vedioName);

    //上传视频播放统计
    collectionModel.putCallback(CollectionModel.OnCommonCallback.class, new CollectionModel.OnCommonCallback<String>() {
      @Override
      public void onError(String code, String msg) {
      }

      @Override
      public void onNetFailure(Call call, Throwable t) {

      }

      @Override
      public void onReLogin() {
      }

      @Override
      public void onSuccess(String result) {

      }
    });
    HashMap<String, String> requestParams = new HashMap<>();
    requestParams.put("function", "PlStatisCourseVideoPlayNum");
    requestParams.put("orderDetailId", orderDetailId);
    requestParams.put("channelId", channelId);
    // type is 2 for a local file and 1 for a streamed URL.
    requestParams.put("type", isLocal ? "2" : "1");
    collectionModel.getStatisCourseVideoPlayNum(requestParams);
  }

  /**
   * Assigned in initData, which onCreate always calls, so onDestroy finds it set.
   */
  private DLReceiver dlReceiver = null;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // All players are released when the screen pauses, so playback does not continue in the
    // background.
    JCVideoPlayer.releaseAllVideos();
  }

  @Override
  public void onEvent(int type, String url, int screen, Object... objects) {
    /**播放完成**/
    if (TextUtils.equals(url, vedioUrl) && type == 6) {
      finish();
    }
    /**退出Fullscreen**/
    if (type == 8) {
      finish();
    }
  }

  @Override
  public void keyBack() {//监听返回键
    finish();
  }

  @Override
  public void onNetStateChange(String s, String netType) {
    // Any network type string other than wifi shows the player's wifi dialog, including a change
    // from one non-wifi type to another.
    if (!netType.equals("wifi")) {
      //在非wifi情况下弹出确认对话框
      videoPlayer.showWifiDialog();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    dlReceiver.removeListener(this);
    dlReceiver.unregister();
    // The static user-action hook set in onResume is cleared, so the player class no longer refers
    // to this finished activity.
    JCVideoPlayerStandard.setJcUserAction(null);
  }
}
