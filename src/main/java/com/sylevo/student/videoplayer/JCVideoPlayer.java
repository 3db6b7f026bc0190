/*
 * Plays one video at a time through a single static MediaPlayer; sCurrent names the player view
 * that owns it, and callbacks, progress ticks and surface changes act only through that owner. A
 * start tap runs prepareVideo, whose onPrepared seeks to the position saved for the URL and then
 * starts; pause, resume, seek and completion then move currentState through
 * setUiWitStateAndScreen, which subclasses extend. Fullscreen puts another instance of the same
 * subclass over the Activity content, and handOver moves the MediaPlayer and the state to it and
 * back. releaseMedia saves a playing or paused video's position under its URL in
 * SharedPreferences.
 */
package com.sylevo.student.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sylevo.student.R;

/**
 * 视频播放器的基础部分：画面（TextureView）、开始/暂停、进度条和全屏，播放用系统的 MediaPlayer。
 * 同一时刻只有一个播放器在播放；全屏是在 Activity 的内容上再盖一个同类的播放器，播放交给它。
 * 看到一半被放掉的视频记下进度，下次从那里接着播。子类给出布局并按状态显示控件。
 */
public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {

    /** setUp 的 screen：横屏页面里的普通播放器 */
    public static final int NORMAL_ORIENTATION = 0;
    /** setUp 的 screen：竖屏页面里的普通播放器 */
    public static final int NORMAL_ORIENTATION_PORA = 1;
    /** setUp 的 screen：盖满 Activity 的全屏播放器 */
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** 全屏时 Activity 的方向 */
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

    /**
     * SharedPreferences file that maps each video URL to its saved position in milliseconds.
     */
    private static final String PROGRESS_PREFS = "JCVD_PROGRESS";

    /**
     * One listener shared by every player instance; setJcUserAction replaces it.
     */
    protected static JCUserAction JC_USER_EVENT;
    /** 正在用 MediaPlayer 的播放器 */
    private static JCVideoPlayer sCurrent;
    /**
     * Shared MediaPlayer owned by sCurrent; it is null when nothing is prepared or playing.
     */
    private static MediaPlayer sMediaPlayer;
    /** 盖在 Activity 上的全屏播放器，没有时为 null */
    private static JCVideoPlayer sFullscreen;
    /**
     * Activity orientation recorded by showFullscreen and restored by quitFullscreen.
     */
    private static int sOrientationBeforeFullscreen;

    /**
     * Stays -1 until setUp runs; after that it holds one of the CURRENT_STATE codes.
     */
    public int currentState = -1;
    public int currentScreen = -1;
    public String url = "";
    public Object[] objects;

    public ImageView startButton;
    public SeekBar progressBar;
    public ImageView fullscreenButton;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    public ViewGroup textureViewContainer;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;

    private TextureView textureView;
    /**
     * Surface over this view's TextureView; it is null until the texture is available and again
     * after the texture is destroyed.
     */
    private Surface surface;
    /** 由这个普通播放器的全屏按钮进入的全屏，退出时播放交还给它 */
    private JCVideoPlayer normalPlayer;
    /**
     * Uses the main looper, so progress updates touch the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Refreshes the bar and the times every 500 ms while playing; setUiWitStateAndScreen posts and
     * cancels it.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, 500);
        }
    };

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutId runs from this constructor, before the subclass's own fields are
        // initialized, so it must not depend on them. The layout must contain every id looked up
        // below.
        View.inflate(context, getLayoutId(), this);
        startButton = findViewById(R.id.jc_start);
        progressBar = findViewById(R.id.jc_progress);
        fullscreenButton = findViewById(R.id.jc_fullscreen);
        currentTimeTextView = findViewById(R.id.jc_current);
        totalTimeTextView = findViewById(R.id.jc_total);
        textureViewContainer = findViewById(R.id.jc_surface_container);
        topContainer = findViewById(R.id.jc_layout_top);
        bottomContainer = findViewById(R.id.jc_layout_bottom);
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        textureViewContainer.addView(textureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public abstract int getLayoutId();

    /**
     * 设置视频地址（网络地址或本地文件路径）和屏幕；objects[0] 是标题。
     */
    public void setUp(String url, int screen, Object... objects) {
        // Setting up the owner again first releases its playback and saves the position, so the
        // old MediaPlayer never plays on under a new URL.
        if (sCurrent == this) {
            releaseMedia();
        }
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    /**
     * 记下状态，播放时刷新进度；子类在此之后按状态显示控件。
     */
    protected void setUiWitStateAndScreen(int state) {
        currentState = state;
        // Cancelling first keeps at most one progress task queued, however often the state is set.
        handler.removeCallbacks(progressTask);
        if (state == CURRENT_STATE_PLAYING) {
            handler.post(progressTask);
        } else if (state == CURRENT_STATE_NORMAL) {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
            currentTimeTextView.setText(stringForTime(0));
            totalTimeTextView.setText(stringForTime(0));
        } else if (state == CURRENT_STATE_AUTO_COMPLETE) {
            progressBar.setProgress(100);
        }
        fullscreenButton.setImageResource(currentScreen == SCREEN_WINDOW_FULLSCREEN
                ? R.drawable.jc_shrink : R.drawable.jc_enlarge);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jc_start) {
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(getContext(), R.string.jc_no_url, Toast.LENGTH_SHORT).show();
                return;
            }
            // Start from NORMAL or ERROR prepares afresh. For example, after a failed load shows
            // ERROR, the next tap reports ON_CLICK_START_ERROR.
            if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR) {
                int event = currentState == CURRENT_STATE_NORMAL
                        ? JCUserAction.ON_CLICK_START_ICON : JCUserAction.ON_CLICK_START_ERROR;
                // prepareVideo runs before onEvent because it makes this player sCurrent, and
                // onEvent only reports for the current player.
                prepareVideo();
                onEvent(event);
            } else if (currentState == CURRENT_STATE_PLAYING) {
                sMediaPlayer.pause();
                setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
                onEvent(JCUserAction.ON_CLICK_PAUSE);
            } else if (currentState == CURRENT_STATE_PAUSE) {
                sMediaPlayer.start();
                setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
                onEvent(JCUserAction.ON_CLICK_RESUME);
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                prepareVideo();
                onEvent(JCUserAction.ON_CLICK_START_AUTO_COMPLETE);
            }
        } else if (id == R.id.jc_fullscreen) {
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                backPress();
            } else {
                startWindowFullscreen();
            }
        }
    }

    /**
     * 放掉正在播放的视频，准备这个地址；准备好后自动开始。
     */
    protected void prepareVideo() {
        // Releasing first saves the previous video's position and resets that player view, because
        // the single MediaPlayer is about to be replaced.
        releaseMedia();
        sCurrent = this;
        final MediaPlayer mp = new MediaPlayer();
        sMediaPlayer = mp;
        // Callbacks go to sCurrent rather than this, because a handover to or from fullscreen
        // while preparing moves the owner. The player check drops callbacks from a MediaPlayer
        // that has been replaced.
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (player == sMediaPlayer) {
                    sCurrent.onPrepared();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (player == sMediaPlayer) {
                    sCurrent.onAutoCompletion();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                if (player == sMediaPlayer) {
                    sCurrent.onError();
                }
                return true;
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer player, int percent) {
                if (player == sMediaPlayer) {
                    sCurrent.progressBar.setSecondaryProgress(percent);
                }
            }
        });
        // PREPARING is set before the calls that can throw, so a failing data source ends in
        // ERROR.
        setUiWitStateAndScreen(CURRENT_STATE_PREPARING);
        try {
            mp.setDataSource(url);
            // If there is no surface yet, onSurfaceTextureAvailable attaches it later, as long as
            // this player is still current.
            if (surface != null) {
                mp.setSurface(surface);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            onError();
        }
    }

    private void onPrepared() {
        // Position saved under this URL by releaseMedia. A value of 0 (never saved, or finished)
        // starts from the beginning.
        int saved = getContext().getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).getInt(url, 0);
        if (saved > 0) {
            sMediaPlayer.seekTo(saved);
        }
        sMediaPlayer.start();
        setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
        // The video size is known now, so the texture can be fitted to it.
        fitVideo();
    }

    /**
     * 播放完成：报告事件，进度归零；全屏时退出全屏。
     */
    public void onAutoCompletion() {
        onEvent(JCUserAction.ON_AUTO_COMPLETE);
        saveProgress(getContext(), url, 0);
        setUiWitStateAndScreen(CURRENT_STATE_AUTO_COMPLETE);
        // Leaving fullscreen passes the finished state to the normal player that opened it.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            backPress();
        }
    }

    protected void onError() {
        setUiWitStateAndScreen(CURRENT_STATE_ERROR);
        Toast.makeText(getContext(), R.string.jc_play_error, Toast.LENGTH_SHORT).show();
    }

    /** 暂停正在播放的视频 */
    protected static void pauseCurrent() {
        // Acts only on an owner that is currently playing.
        if (sCurrent != null && sCurrent.currentState == CURRENT_STATE_PLAYING) {
            sMediaPlayer.pause();
            sCurrent.setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
        }
    }

    /** 接着播放暂停了的视频 */
    protected static void resumeCurrent() {
        if (sCurrent != null && sCurrent.currentState == CURRENT_STATE_PAUSE) {
            sMediaPlayer.start();
            sCurrent.setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
        }
    }

    /**
     * 只有正在播放的播放器把事件报告给监听。
     */
    protected void onEvent(int type) {
        // Events from a player that does not own the MediaPlayer are dropped.
        if (JC_USER_EVENT != null && sCurrent == this && url != null) {
            JC_USER_EVENT.onEvent(type, url, currentScreen, objects);
        }
    }

    public static void setJcUserAction(JCUserAction jcUserEvent) {
        JC_USER_EVENT = jcUserEvent;
    }

    /**
     * 把当前的视频放到一个盖满 Activity 的全屏播放器里接着播。
     */
    public void startWindowFullscreen() {
        JCVideoPlayer full = showFullscreen(getContext(), getClass(), url, objects);
        full.normalPlayer = this;
        // Only a player that owns the MediaPlayer hands it over. Otherwise the fullscreen player
        // starts in NORMAL, and onEvent drops its enter event.
        if (sCurrent == this) {
            handOver(this, full);
        }
        full.onEvent(JCUserAction.ON_ENTER_FULLSCREEN);
    }

    /**
     * 打开一个全屏播放器播放 url，例如回放页面直接全屏播放。
     */
    public static void startFullscreen(Context context, Class<? extends JCVideoPlayer> cls, String url, Object... objects) {
        JCVideoPlayer full = showFullscreen(context, cls, url, objects);
        // The click runs onClick on a player just set to NORMAL, so it prepares and plays at once,
        // or shows the no-URL toast when url is empty.
        full.startButton.performClick();
    }

    private static JCVideoPlayer showFullscreen(Context context, Class<? extends JCVideoPlayer> cls, String url, Object... objects) {
        // Only one fullscreen player exists. An open one is closed without an event, which
        // restores the orientation before the new one is recorded.
        if (sFullscreen != null) {
            quitFullscreen(false);
        }
        Activity activity = scanForActivity(context);
        JCVideoPlayer full;
        try {
            // getConstructor needs a public (Context) constructor.
            full = cls.getConstructor(Context.class).newInstance(activity);
        } catch (Exception e) {
            throw new IllegalArgumentException(cls + " needs a (Context) constructor", e);
        }
        // Added over the Activity's content view, so it covers the page without starting a new
        // Activity.
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        content.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        full.setUp(url, SCREEN_WINDOW_FULLSCREEN, objects);
        // Recorded before the orientation changes, so that quitFullscreen can restore it.
        sOrientationBeforeFullscreen = activity.getRequestedOrientation();
        activity.setRequestedOrientation(FULLSCREEN_ORIENTATION);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setActionBarShown(activity, false);
        sFullscreen = full;
        return full;
    }

    /**
     * 返回键先交给播放器：有全屏播放器时退出全屏并返回 true。
     */
    public static boolean backPress() {
        // Returns false when no fullscreen is open, leaving back to the caller.
        if (sFullscreen == null) {
            return false;
        }
        quitFullscreen(true);
        return true;
    }

    private static void quitFullscreen(boolean notify) {
        JCVideoPlayer full = sFullscreen;
        sFullscreen = null;
        // If the fullscreen player owns the MediaPlayer, playback returns to the player that
        // opened it. A player opened by startFullscreen has no such player, so its playback is
        // released.
        if (sCurrent == full) {
            if (full.normalPlayer != null) {
                handOver(full, full.normalPlayer);
            } else {
                releaseMedia();
            }
        }
        // Stops the removed view's progress task, which would otherwise keep posting every 500 ms.
        full.handler.removeCallbacks(full.progressTask);
        ((ViewGroup) full.getParent()).removeView(full);
        Activity activity = scanForActivity(full.getContext());
        activity.setRequestedOrientation(sOrientationBeforeFullscreen);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setActionBarShown(activity, true);
        // Sent directly instead of through onEvent, because after the handover the fullscreen
        // player is no longer sCurrent.
        if (notify && JC_USER_EVENT != null) {
            JC_USER_EVENT.onEvent(JCUserAction.ON_QUIT_FULLSCREEN, full.url, full.currentScreen, full.objects);
        }
    }

    /** 播放从一个播放器移到另一个（进出全屏），画面换到目标的 Surface 上 */
    private static void handOver(JCVideoPlayer from, JCVideoPlayer to) {
        // The state is read before from is reset to NORMAL, then applied to to. For example, a
        // PLAYING normal player becomes NORMAL while the fullscreen player becomes PLAYING and
        // starts its progress task.
        int state = from.currentState;
        sCurrent = to;
        // to.surface may still be null for a just-added view; onSurfaceTextureAvailable attaches
        // it once sCurrent is to.
        sMediaPlayer.setSurface(to.surface);
        from.setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        to.setUiWitStateAndScreen(state);
        to.fitVideo();
    }

    private static void setActionBarShown(Activity activity, boolean shown) {
        // Only an AppCompatActivity's support action bar is hidden or shown; other Activities are
        // left as they are.
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                if (shown) {
                    actionBar.show();
                } else {
                    actionBar.hide();
                }
            }
        }
    }

    /**
     * 放掉全部播放：关掉全屏播放器，释放 MediaPlayer（记下播到哪里）。页面暂停或关闭时调用。
     */
    public static void releaseAllVideos() {
        // Fullscreen is closed first, so a playing fullscreen video is handed back and then
        // released, with its position saved under the same URL.
        if (sFullscreen != null) {
            quitFullscreen(false);
        }
        releaseMedia();
    }

    private static void releaseMedia() {
        JCVideoPlayer owner = sCurrent;
        sCurrent = null;
        if (sMediaPlayer != null) {
            // The position is saved only while playing or paused; a video that is preparing,
            // errored or finished keeps the value saved before.
            if (owner != null && (owner.currentState == CURRENT_STATE_PLAYING || owner.currentState == CURRENT_STATE_PAUSE)) {
                saveProgress(owner.getContext(), owner.url, sMediaPlayer.getCurrentPosition());
            }
            sMediaPlayer.release();
            sMediaPlayer = null;
        }
        // A finished player keeps its completed display instead of being reset to NORMAL.
        if (owner != null && owner.currentState != CURRENT_STATE_AUTO_COMPLETE) {
            owner.setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        }
    }

    private static void saveProgress(Context context, String url, int position) {
        // Positions are keyed by URL, so the same video resumes from one shared value in any
        // player.
        if (url != null) {
            context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).edit().putInt(url, position).apply();
        }
    }

    /**
     * 清掉记下的播放进度；url 为 null 时清掉全部。
     */
    public static void clearSavedProgress(Context context, String url) {
        // A null url wipes every saved position; otherwise only this URL is set back to 0.
        if (url == null) {
            context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        } else {
            saveProgress(context, url, 0);
        }
    }

    private static Activity scanForActivity(Context context) {
        // Unwraps ContextWrapper layers until it reaches an Activity; the context must have an
        // Activity in its chain.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private void updateProgress() {
        if (sCurrent != this || sMediaPlayer == null) {
            return;
        }
        int position = sMediaPlayer.getCurrentPosition();
        int duration = sMediaPlayer.getDuration();
        if (duration > 0) {
            // The percentage is computed as a long so position * 100 cannot overflow. For example,
            // 30,000 of 120,000 ms gives 25. A duration of 0 or less leaves the bar unchanged.
            progressBar.setProgress((int) (position * 100L / duration));
        }
        currentTimeTextView.setText(stringForTime(position));
        totalTimeTextView.setText(stringForTime(duration));
    }

    /** 画面按视频的宽高比放在中间 */
    private void fitVideo() {
        if (sCurrent != this || sMediaPlayer == null) {
            return;
        }
        int videoWidth = sMediaPlayer.getVideoWidth();
        int videoHeight = sMediaPlayer.getVideoHeight();
        int width = textureViewContainer.getWidth();
        int height = textureViewContainer.getHeight();
        // Skipped until both the video size and the container's laid-out size are known.
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            // Picks the largest scale that fits both sides. For example, a 1280x720 video in a
            // 1080x600 container takes min(0.844, 0.833) = 0.833 and becomes 1067x600, centred.
            float scale = Math.min(width / (float) videoWidth, height / (float) videoHeight);
            textureView.setLayoutParams(new FrameLayout.LayoutParams(
                    Math.round(videoWidth * scale), Math.round(videoHeight * scale), Gravity.CENTER));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so it runs after the layout pass has given the container its new size.
        post(new Runnable() {
            @Override
            public void run() {
                fitVideo();
            }
        });
    }

    private static String stringForTime(int millis) {
        // Negative input counts as 0, and minutes are not folded into hours. For example, 125,000
        // ms gives "02:05" and 3,725,000 ms gives "62:05".
        int seconds = Math.max(0, millis) / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the ticks while dragging so they don't pull the thumb back.
        handler.removeCallbacks(progressTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (sCurrent == this && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
            // The bar value is a percentage of the duration. For example, 25 on a 120,000 ms video
            // seeks to 30,000 ms.
            sMediaPlayer.seekTo((int) ((long) seekBar.getProgress() * sMediaPlayer.getDuration() / 100));
            onEvent(JCUserAction.ON_SEEK_POSITION);
        }
        // Ticks restart only while playing; a paused player keeps the dragged position on the bar.
        if (currentState == CURRENT_STATE_PLAYING) {
            handler.post(progressTask);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Kept so a later prepareVideo or handOver can draw into this view.
        surface = new Surface(texture);
        if (sCurrent == this && sMediaPlayer != null) {
            sMediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The MediaPlayer is detached before the surface is released, so it is not left pointing
        // at a released surface.
        if (sCurrent == this && sMediaPlayer != null) {
            sMediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
