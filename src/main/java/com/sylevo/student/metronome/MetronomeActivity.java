/*
 * A metronome screen: the user sets a tempo of 40 to 240 beats per minute with a rotating dial or
 * press-and-hold plus/minus buttons, picks a time signature from a popup, and toggles playback.
 * Playback is a polling loop in which uiHandler message 3 re-posts itself every 10 ms and, once at
 * least beatInterval ms have passed since beatTime, plays one sound and flashes one dot. Hold
 * buttons run a single-thread scheduled executor that sends message 1 or 2 to the handler every
 * 100 ms, so every tempo change is applied on the main thread. beatSpeed, beatInterval, beatIndex,
 * beatCount and isPlaying are shared by the listeners, the handler and the lifecycle callbacks.
 * When CaiboApp.getInstance().isLand() is true, tempo and signature are restored on the first
 * resume and saved on back press.
 */
package com.sylevo.student.metronome;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.metronome.rotateview.RotateControlView;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.BangUtil;
import com.sylevo.student.util.CaiboSetting;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MetronomeActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView iv_top_back;
    @BindView(R.id.top_rl)
    RelativeLayout top_rl;
    @BindView(R.id.beat_bpm_tv)
    TextView beat_bpm_tv;
    @BindView(R.id.beat_ll)
    FrameLayout beat_ll;
    @BindView(R.id.big)
    ImageView big;

    @BindView(R.id.small1)
    ImageView small1;
    @BindView(R.id.small2)
    ImageView small2;
    @BindView(R.id.small3)
    ImageView small3;
    @BindView(R.id.small4)
    ImageView small4;
    @BindView(R.id.small5)
    ImageView small5;
    @BindView(R.id.operas_time)
    TextView operas_time;

    @BindView(R.id.beat_add)
    ImageButton beat_add;
    @BindView(R.id.beat_cut)
    ImageButton beat_cut;


    @BindView(R.id.beat_play)
    ImageView beat_play;
    @BindView(R.id.beat_rl)
    RelativeLayout beat_rl;

    @BindView(R.id.rotate)
    RotateControlView rotate;
    @BindView(R.id.metronome_pic)
    TextView metronome_pic;
    @BindView(R.id.metronome_pic_bt)
    ImageView metronome_pic_bt;

    private PopupWindow popupWindow;
    private View popupView;

    /**
     * beatCount is the bar length at which beatIndex wraps back to 0; beatIndex 0 is the accented
     * beat, played with sound 0 and shown on the big dot.
     */
    private int beatCount = 2;//几拍
    private int beatIndex = 0;//第几拍
    private int beatSpeed = 80;//每分钟拍数
    /**
     * These bounds go only to the dial; the plus/minus handler clamps with the literals 240 and
     * 40, so keep both in step when changing the range.
     */
    private int mMaxValue = 240;//旋转球最大值
    private int mMinValue = 40;//旋转球最小值
    private long beatTime = 0;//上次播放时间
    /**
     * Integer milliseconds, truncated by integer division: 240 gives 250, 40 gives 1500, 70 gives
     * 857 (60000 / 70 = 857.14).
     */
    private long beatInterval = 750;//拍节时间间隔   计算公式 60 / 每分钟速度 * 1000 150下  则为400ms   theBeatInterval = 60000 / beatSpeed
    /**
     * Polling period of the play loop, so a beat sounds up to about 10 ms after its interval has
     * elapsed.
     */
    private long timeInterval = 10;
    private boolean isPlaying = false;
    /**
     * Makes the stored settings load only once per Activity instance, so later resumes do not
     * overwrite changes made on screen.
     */
    private boolean settingsRestored = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metronme);
        BangUtil.setStatusBarTransparent(this);
        // initView uses the views from the layout set just above, so it must run after
        // setContentView.
        initView();
        initSoundPool();

    }

    private void initView() {

        iv_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The first tap builds the popup, which then shows itself; later taps reuse the same
        // window, shown 8 px to the right of beat_rl.
        beat_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow != null) {
                    popupWindow.showAsDropDown(beat_rl,8,0);
                } else {
                    initPopupWindow();
                }
            }
        });

        // Press-and-hold: ACTION_DOWN starts the repeating executor, and UP or CANCEL shut it down
        // and drop any queued message 1, so no step lands after release. Returning true for
        // ACTION_DOWN is what lets the listener receive the later UP.
        beat_add.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isHandled = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        beat_add.setImageResource(R.drawable.icon_metronome_add_press);
                        addExecutorService();
                        break;
                    case MotionEvent.ACTION_UP:
                        beat_add.setImageResource(R.drawable.icon_metronome_add);
                        stopaddExecutorService();
                        uiHandler.removeMessages(1);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        beat_add.setImageResource(R.drawable.icon_metronome_add);
                        stopaddExecutorService();
                        uiHandler.removeMessages(1);
                        break;
                    default:
                        isHandled = false;
                        break;
                }
                return isHandled;
            }
        });

        // Same press-and-hold scheme as the add button, driving message 2 instead.
        beat_cut.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isHandled = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        beat_cut.setImageResource(R.drawable.icon_metronome_cut_press);
                        cutExecutorService();
                        break;
                    case MotionEvent.ACTION_UP:
                        beat_cut.setImageResource(R.drawable.icon_metronome_cut);
                        stopcutExecutorService();
                        uiHandler.removeMessages(2);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        beat_cut.setImageResource(R.drawable.icon_metronome_cut);
                        stopcutExecutorService();
                        uiHandler.removeMessages(2);
                        break;
                    default:
                        isHandled = false;
                        break;
                }
                return isHandled;
            }
        });


        // Gives the dial its range and starting value, 80 unless onResume later restores another.
        rotate.setMaxAndMinValue(mMinValue, mMaxValue, beatSpeed);

        // The update goes through runOnUiThread so beatSpeed and beatInterval are written on the
        // main thread, where the handler reads them; temp 120 gives an interval of 500 ms.
        rotate.setOnTempChangeListener(new RotateControlView.OnTempChangeListener() {
            @Override
            public void change(final int temp) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        beatSpeed = temp;
                        beatInterval = 60000 / beatSpeed;
                        beat_bpm_tv.setText(beatSpeed + "");
                    }
                });
            }
        });


        // Start sets beatTime to now, so the first sound plays after one full interval. Stop
        // clears every queued message, including pending dot resets, which is why hineImg repaints
        // all dots; beatIndex returns to 0 so the next start begins on the accent.
        beat_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPlaying) {
                    isPlaying = true;
                    beatTime = System.currentTimeMillis();
                    uiHandler.sendEmptyMessageDelayed(3, timeInterval);
                    beat_play.setBackgroundResource(R.drawable.bg_metronome_play_selector);
                } else if (isPlaying) {
                    isPlaying = false;
                    beat_play.setBackgroundResource(R.drawable.bg_metronome_stop_selector);
                    hineImg();
                    uiHandler.removeCallbacksAndMessages(null);
                    beatIndex = 0;
                    soundPool.autoPause();
                }
            }
        });

    }

    /**
     * 节拍
     */
    private void initPopupWindow() {
        // Each option dismisses the popup, sets the label and beatCount, and refreshes the dots.
        // beatIndex is not reset here; if it already exceeds the new count, the handler's >= check
        // brings it back to 0 after one more beat.
        popupView = getLayoutInflater().inflate(R.layout.layout_metrononme_pupwindow, null);
        //1/4
        TextView pop_1 = popupView.findViewById(R.id.pop_1);
        pop_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                metronome_pic.setText("1/4");
                // With a count of 1, beatIndex is always 0, so every beat is accented.
                beatCount = 1;
                showBeat(1);
            }
        });

        //2/4
        TextView pop_2 = popupView.findViewById(R.id.pop_2);
        pop_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                metronome_pic.setText("2/4");
                beatCount = 2;
                showBeat(2);
            }
        });

        //3/4
        TextView pop_3 = popupView.findViewById(R.id.pop_3);
        pop_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                metronome_pic.setText("3/4");
                beatCount = 3;
                showBeat(3);
            }
        });

        //4/4
        TextView pop_4 = popupView.findViewById(R.id.pop_4);
        pop_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                metronome_pic.setText("4/4");
                beatCount = 4;
                showBeat(4);
            }
        });

        //3/8
        TextView pop_5 = popupView.findViewById(R.id.pop_5);
        pop_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                metronome_pic.setText("3/8");
                // 3/8 gives the same count and dots as 3/4; only the label differs.
                beatCount = 3;
                showBeat(3);
            }
        });

        //6/8
        TextView pop_6 = popupView.findViewById(R.id.pop_6);
        pop_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                metronome_pic.setText("6/8");
                // 6/8 is the only option that shows all six dots.
                beatCount = 6;
                showBeat(6);
            }
        });

        // The last argument makes the popup focusable, so it takes input while shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        //显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                popupWindow.showAsDropDown(beat_rl,8,0);
            }
        },50);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The restored values are the strings written in onBackPressed; beatInterval is recomputed
        // from the speed, and the signature label falls back to "2/4" when none was saved.
        if (!settingsRestored && CaiboApp.getInstance().isLand()) {
            settingsRestored = true;

            if (!TextUtils.isEmpty(CaiboSetting.getStringAttr("beatSpeed"))){
                beatSpeed = Integer.parseInt(CaiboSetting.getStringAttr("beatSpeed"));
                beatInterval = 60000 / beatSpeed;
                rotate.setMaxAndMinValue(mMinValue, mMaxValue, beatSpeed);
            }
            if (!TextUtils.isEmpty(CaiboSetting.getStringAttr("beatType"))){
                beatCount = Integer.parseInt(CaiboSetting.getStringAttr("beatType"));
                beat_bpm_tv.setText(beatSpeed + "");
                if (!TextUtils.isEmpty(CaiboSetting.getStringAttr("beatStr"))){
                    metronome_pic.setText(CaiboSetting.getStringAttr("beatStr"));
                }else {
                    metronome_pic.setText("2/4");
                }

                showBeat(beatCount);
            }
        }
        // removeMessages(3) comes before the post because onRestart, which runs before onResume,
        // has already posted message 3; without it two polling chains would run and the beat
        // checks would double.
        if (isPlaying) {
            beatTime = System.currentTimeMillis();
            uiHandler.removeMessages(3);
            uiHandler.sendEmptyMessageDelayed(3, timeInterval);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isPlaying) {
            //播放先暂停
            hineImg();
            // isPlaying is deliberately left true, so onResume can resume ticking.
            uiHandler.removeCallbacksAndMessages(null);
            beatIndex = 0;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reposts the play loop after the pause cleared the queue; onResume then replaces this
        // post with its own.
        if (isPlaying) {
            //恢复播放
            beatTime = System.currentTimeMillis();
            uiHandler.sendEmptyMessageDelayed(3, timeInterval);
        }

    }

    /**
     * Created with the no-argument Handler constructor during Activity construction, so messages
     * run on the main thread. Message 1 raises the tempo, 2 lowers it, and 3 is one tick of the
     * play loop.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    //加
                    if (beatSpeed < 240) {
                        beatSpeed++;
                    } else if (beatSpeed == 240) {
                        beatSpeed = beatSpeed;
                    }
                    beatInterval = 60000 / beatSpeed;
                    rotate.setValue(beatSpeed);
                    beat_bpm_tv.setText(beatSpeed + "");
                    break;
                case 2:
                    //减
                    if (beatSpeed > 40) {
                        beatSpeed--;
                    } else if (beatSpeed == 40) {
                        beatSpeed = beatSpeed;
                    }
                    //更新 拍的时间间隔
                    beatInterval = 60000 / beatSpeed;
                    rotate.setValue(beatSpeed);
                    beat_bpm_tv.setText(beatSpeed + "");
                    break;
                case 3:
                    //播放

                    long curTime = System.currentTimeMillis();

                    // At 120 BPM (500 ms), the check runs about every 10 ms and fires once 500 ms
                    // have passed. With beatCount 4, index 0 plays sound 0 on the big dot and
                    // indexes 1 to 3 play sound 1 on small1 to small3, then the index wraps to 0.
                    if (curTime - beatTime >= beatInterval) {
                        beatTime = curTime;
                        //播放
                        int sound = 0;

                        if (beatIndex == 0) {
                            sound = 0;
                        } else {
                            sound = 1;
                        }

                        playSoundPool(sound, beatIndex);

                        //播放节拍索引累计
                        beatIndex++;

                        if (beatIndex >= beatCount) {
                            beatIndex = 0;
                        }
                    }
                    // The chain continues only while isPlaying; when the queue is cleared in
                    // onPause or on stop, no further tick is posted until one is sent again.
                    if (isPlaying) {
                        uiHandler.sendEmptyMessageDelayed(3, timeInterval);
                    }
                    break;
            }
        }
    };

    /**
     * 图片显示
     *
     * @param beatCount
     */
    private void showBeat(int beatCount) {

        // For counts 1 to 4 and 6, it shows the big dot plus beatCount - 1 small dots and hides
        // the rest; values not tested leave visibility unchanged.
        if (beatCount == 1) {
            big.setVisibility(View.VISIBLE);

            small1.setVisibility(View.GONE);
            small2.setVisibility(View.GONE);
            small3.setVisibility(View.GONE);
            small4.setVisibility(View.GONE);
            small5.setVisibility(View.GONE);
        }
        if (beatCount == 2) {
            big.setVisibility(View.VISIBLE);

            small1.setVisibility(View.VISIBLE);

            small2.setVisibility(View.GONE);
            small3.setVisibility(View.GONE);
            small4.setVisibility(View.GONE);
            small5.setVisibility(View.GONE);
        }
        if (beatCount == 3) {
            big.setVisibility(View.VISIBLE);
            small1.setVisibility(View.VISIBLE);
            small2.setVisibility(View.VISIBLE);

            small3.setVisibility(View.GONE);
            small4.setVisibility(View.GONE);
            small5.setVisibility(View.GONE);
        }
        if (beatCount == 4) {
            big.setVisibility(View.VISIBLE);
            small1.setVisibility(View.VISIBLE);
            small2.setVisibility(View.VISIBLE);
            small3.setVisibility(View.VISIBLE);

            small4.setVisibility(View.GONE);
            small5.setVisibility(View.GONE);
        }

        if (beatCount == 5) {
            big.setVisibility(View.VISIBLE);
            small1.setVisibility(View.VISIBLE);
            small2.setVisibility(View.VISIBLE);
            small3.setVisibility(View.GONE);

            small4.setVisibility(View.GONE);
            small5.setVisibility(View.GONE);
        }
        if (beatCount == 6) {
            big.setVisibility(View.VISIBLE);
            small1.setVisibility(View.VISIBLE);
            small2.setVisibility(View.VISIBLE);
            small3.setVisibility(View.VISIBLE);

            small4.setVisibility(View.VISIBLE);
            small5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repaints every dot unpressed; it is needed after removeCallbacksAndMessages because that
     * also drops the delayed resets that would turn a flashed dot back off.
     */
    private void hineImg() {
        big.setImageResource(R.drawable.icon_metronome_big);
        small1.setImageResource(R.drawable.icon_metronome_small);
        small2.setImageResource(R.drawable.icon_metronome_small);
        small3.setImageResource(R.drawable.icon_metronome_small);
        small4.setImageResource(R.drawable.icon_metronome_small);
        small5.setImageResource(R.drawable.icon_metronome_small);
    }


    /**
     * One single-thread executor per hold button. A shut-down executor cannot be reused, so each
     * start method makes a new one when needed.
     */
    private ScheduledExecutorService addscheduledExecutorService = Executors.newScheduledThreadPool(1);
    private ScheduledExecutorService cutscheduledExecutorService = Executors.newScheduledThreadPool(1);

    private void addExecutorService() {
        if (addscheduledExecutorService.isShutdown()) {
            addscheduledExecutorService = Executors.newScheduledThreadPool(1);
        }

        // An initial delay of 0 gives one step on touch-down, then one more 100 ms after each
        // previous run, about 10 steps a second; holding for one second from 80 reaches about 90.
        addscheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(1);
            }
        }, 0, 100, TimeUnit.MILLISECONDS);

    }

    private void stopaddExecutorService() {
        if (addscheduledExecutorService != null) {
            // Shutdown stops further periodic runs; messages already queued are removed by the
            // touch listener's removeMessages call.
            addscheduledExecutorService.shutdown();
        }
    }

    private void cutExecutorService() {
        if (cutscheduledExecutorService.isShutdown()) {
            cutscheduledExecutorService = Executors.newScheduledThreadPool(1);
        }

        cutscheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(2);
            }
        }, 0, 100, TimeUnit.MILLISECONDS);

    }

    private void stopcutExecutorService() {
        if (cutscheduledExecutorService != null) {
            cutscheduledExecutorService.shutdown();
        }
    }

    /**
     * Up to two streams play at once on the music stream; map holds the sample IDs for sound keys
     * 0 and 1, tick for the accent and tock for the other beats.
     */
    private SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
    private AudioManager am = null;
    private Map<Integer, Integer> map = new HashMap<Integer, Integer>();
    private float audioMaxVolumn = 0;// 音量最大值
    private float volumnRatio;
    private float audioCurrentMediaVolumn;// 当前音量值

    private void initSoundPool() {
        am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // 获取音量最大值.
        audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The hardware volume keys adjust the music stream while this screen is shown, and that
        // stream's volume scales every beat.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        map.put(0, soundPool.load(this, R.raw.tick, 1));
        map.put(1, soundPool.load(this, R.raw.tock, 1));
    }

    private void playSoundPool(int sound, final int img) {


        // img is the beat index, and only 0 to 5 have a dot; the chosen dot shows its pressed
        // image for 100 ms through a runnable on uiHandler.
        if (img == 0) {
            big.setImageResource(R.drawable.icon_metronome_big_press);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    big.setImageResource(R.drawable.icon_metronome_big);
                }
            }, 100);
        }
        if (img == 1) {
            small1.setImageResource(R.drawable.icon_metronome_small_press);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    small1.setImageResource(R.drawable.icon_metronome_small);
                }
            }, 100);
        }
        if (img == 2) {
            small2.setImageResource(R.drawable.icon_metronome_small_press);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    small2.setImageResource(R.drawable.icon_metronome_small);
                }
            }, 100);
        }
        if (img == 3) {
            small3.setImageResource(R.drawable.icon_metronome_small_press);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    small3.setImageResource(R.drawable.icon_metronome_small);
                }
            }, 100);
        }
        if (img == 4) {
            small4.setImageResource(R.drawable.icon_metronome_small_press);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    small4.setImageResource(R.drawable.icon_metronome_small);
                }
            }, 100);
        }
        if (img == 5) {
            small5.setImageResource(R.drawable.icon_metronome_small_press);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    small5.setImageResource(R.drawable.icon_metronome_small);
                }
            }, 100);
        }

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                Log.d("Metronome", "1");
            }
        });

        // The volume is read on every beat, so a change takes effect on the next one; current 7 of
        // maximum 15 plays at about 0.47 on both channels.
        audioCurrentMediaVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前音量
        volumnRatio = audioCurrentMediaVolumn / audioMaxVolumn;

        // Priority 1, no looping (0) and normal rate (1f).
        soundPool.play(map.get(sound), volumnRatio, volumnRatio, 1, 0, 1f);

    }

    @Override
    public void onBackPressed() {
        // Tears down the handler, sound pool and both executors, then, when isLand() is true,
        // saves the label, beat count and speed as strings that onResume parses.
        super.onBackPressed();
        if (uiHandler != null){
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (soundPool != null){
            isPlaying = false;
            soundPool.autoPause();
            soundPool.release();
        }
        if (addscheduledExecutorService != null){
            addscheduledExecutorService.shutdown();
            addscheduledExecutorService = null;
        }
        if (cutscheduledExecutorService != null){
            cutscheduledExecutorService.shutdown();
            cutscheduledExecutorService = null;
        }

        if (CaiboApp.getInstance().isLand() ){
            CaiboSetting.setStringAttr("beatStr",metronome_pic.getText().toString().trim());
            CaiboSetting.setStringAttr("beatType",beatCount + "");
            CaiboSetting.setStringAttr("beatSpeed",beatSpeed + "");
        }
           
    }

    @Override
    protected void onDestroy() {
        // Clears pending messages when the Activity is destroyed by a path other than back press,
        // so no tick or dot reset runs afterwards.
        super.onDestroy();
        if (uiHandler != null){
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

    }
}
