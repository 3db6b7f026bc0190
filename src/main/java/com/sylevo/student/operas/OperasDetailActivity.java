/*
 * Shows an opera's melody images in a swipeable pager while streaming its audio. onCreate binds
 * views, reads the id and title passed through getInstance, wires clicks, then requests details
 * through OperaModel. The success callback starts audio from the returned URL and fills
 * songDetailsBeanList, which drives both the adapter's page count and the "n/total" indicator.
 * Once the player is prepared, a Handler reposts a runnable every second to show elapsed time, and
 * isPlaying decides whether the play button pauses or resumes. onDestroy stops the ticker,
 * releases the player and nulls the handler, which the network callback checks before touching
 * views.
 */
package com.sylevo.student.operas;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.AnalyticalBaseBean;
import com.sylevo.student.operas.operasapi.OperaDetailBean;
import com.sylevo.student.operas.operasapi.OperaModel;
import com.sylevo.student.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class OperasDetailActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.operas_play)
    ImageView operasPlay;
    @BindView(R.id.operas_all)
    TextView operasAll;
    @BindView(R.id.operas_viewpager)
    ViewPager operasViewpager;
    @BindView(R.id.operas_page)
    TextView operasPage;
    @BindView(R.id.ll_root_layout)
    LinearLayout rootView;
    @BindView(R.id.rl_top_layout)
    RelativeLayout topView;
    //当前选页
    @BindView(R.id.operas_position)
    TextView operas_position;

    private MyAdapter myAdapter;

    private LayoutInflater inflater;
    /**
     * Shared with MyAdapter, which adds each inflated page and removes destroyed ones, so its size
     * can differ from the page count.
     */
    private List<View> viewList;
    /**
     * Holds only the most recently inflated page; each instantiateItem call overwrites it.
     */
    private View imageItem;


    /**
     * musicInfoId and musicTitle come from the launching Intent; audioUrl is set by the detail
     * response and read by startMusic.
     */
    private String musicInfoId, musicTitle, audioUrl;

    /**
     * Null until startMusic runs with a non-empty URL, and null again after endPlayMusic; pause
     * and resume check for null.
     */
    private MediaPlayer mediaPlayer;

    private TextView tvCurrent, tvTotalTime;

    private OperaModel model;

    /**
     * Starts empty, so the pager has no pages until the detail response fills it; getCount and the
     * page indicator both read its size.
     */
    private List<OperaDetailBean.SongDetailsBean> songDetailsBeanList;

    {
        songDetailsBeanList = new ArrayList<>();
    }

    /**
     * True while the top bar is hidden; the "all" button sets it and tapping a page image clears
     * it.
     */
    private boolean ifShowFull = false;

    /**
     * Starts true because playback begins by itself once prepared, so the first tap on the enabled
     * button pauses.
     */
    private boolean isPlaying = true;

    /**
     * Set to null in onDestroy; the success callback checks for null to skip work after the screen
     * is gone.
     */
    public Handler handler;

    {
        handler = new Handler();
    }

    /**
     * First posted from onPrepared and removed in endPlayMusic.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tvCurrent.setText(formatTime(mediaPlayer.getCurrentPosition()));
            handler.postDelayed(runnable, 1000);
        }
    };

    /**
     * For example 125000 ms gives 125 s, then 2 and 5, shown as "02:05"; minutes do not wrap into
     * hours, so 3700000 ms prints "61:40".
     */
    private String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The extra keys must match those initView reads.
     */
    public static Intent getInstance(Context mContext, String musicInfoId, String musicTitle) {
        Intent intent = new Intent(mContext, OperasDetailActivity.class);
        intent.putExtra("musicInfoId", musicInfoId);
        intent.putExtra("musicTitle", musicTitle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operas_detail);
        ButterKnife.bind(this);
        initView();
        setListener();
        // Runs last because its callback uses the adapter, list and text views that initView sets
        // up.
        getOperaDetail();
    }


    private void initView() {
        if (getIntent() != null) {
            musicInfoId = getIntent().getStringExtra("musicInfoId");
            musicTitle = getIntent().getStringExtra("musicTitle");
        }
        // Disabled until the player reports prepared, so pause and resume cannot run before
        // playback starts.
        operasPlay.setEnabled(false);
        tvCurrent = findViewById(R.id.tv_time_current);
        // The elapsed-time field shows the title until the ticker overwrites it.
        tvCurrent.setText(musicTitle);
        tvTotalTime = findViewById(R.id.tv_time_total);
        inflater = LayoutInflater.from(this);
        viewList = new ArrayList<>();
        myAdapter = new MyAdapter(viewList);
        operasViewpager.setAdapter(myAdapter);
        operasViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so index 2 of 5 pages shows "3" and "/5".
                operas_position.setText(position + 1 + "");
                operasPage.setText("/" + songDetailsBeanList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setListener() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        operasAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only enters full-screen mode; leaving it happens by tapping a page image.
                if (!ifShowFull)
                    showFullScreen();
            }
        });

        operasPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying)
                    pauseMusic();
                else
                    rePlayMusic();
            }
        });
    }


    private void showFullScreen() {
        // INVISIBLE rather than GONE keeps the bar's space, so the layout below does not shift.
        topView.setVisibility(View.INVISIBLE);
        ifShowFull = true;
    }

    private void showNormal() {
        topView.setVisibility(View.VISIBLE);
        ifShowFull = false;
    }

    private void getOperaDetail() {


        if (model == null) {
            model = new OperaModel();
        }

        model.putCallback(OperaModel.OnCommonCallback.class, new OperaModel.OnCommonCallback<OperaDetailBean>() {

            @Override
            public void onSuccess(OperaDetailBean bean) {

                // A response arriving after onDestroy finds the handler null and returns before
                // touching the released screen.
                if (handler == null) {
                    return;
                }

                audioUrl = bean.getAudioUrl();

                // Playback starts before the pages load; startMusic returns at once if the URL is
                // empty.
                startMusic();

                songDetailsBeanList.clear();

                // Refilling the same list keeps the adapter and indicator reading the object they
                // already hold.
                songDetailsBeanList.addAll(bean.getMelodyList());

                myAdapter.notifyDataSetChanged();

                // The indicator is set directly for the first page, since otherwise only page
                // changes update it.
                operas_position.setText("1");
                operasPage.setText("/" + songDetailsBeanList.size());
            }

            @Override
            public void onError(String errorCode, String message) {
                showToast(message);
            }

            @Override
            public void onReLogin() {

            }

            @Override
            public void onNetFailure(Call<AnalyticalBaseBean> call, Throwable t) {
                showToast("网络连接失败，请稍后重试");
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetMusicInfoMelody");
        map.put("musicInfoId", musicInfoId);
        model.getOperaDetail(map);
    }

    private void startMusic() {
        // A null or empty URL leaves the player null and the play button disabled.
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // prepareAsync returns at once; starting, the total time and the ticker all wait for
            // onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    operasPlay.setEnabled(true);
                    mediaPlayer.start();
                    tvTotalTime.setText("/" + formatTime(mediaPlayer.getDuration()));
                    handler.post(runnable);
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The next tap then calls rePlayMusic, which starts the finished player again.
                    operasPlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_operas_play));
                    isPlaying = false;
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer call the completion listener, so an error
                    // also resets the button to its play state.
                    return false;
                }
            });

        } catch (Exception e) {
            // Setup failures such as a bad data source end here, leaving the button disabled.
            e.printStackTrace();
            Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
        }

    }

    private void pauseMusic() {
        // The icon changes even when no player exists, but the flag flips only when one does.
        operasPlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_operas_play));
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            isPlaying = false;
        }
    }

    private void rePlayMusic() {
        operasPlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_operas_stop));
        if (mediaPlayer != null) {
            mediaPlayer.start();
            isPlaying = true;
        }
    }

    private void endPlayMusic() {
        // The ticker is removed first so it cannot read a released player.
        handler.removeCallbacks(runnable);
        if (mediaPlayer != null) {
            // stop runs only while playing; release runs in both branches and the field is cleared
            // so later calls see no player.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } else {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must run before the handler is nulled, because it calls removeCallbacks on it.
        endPlayMusic();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * The page count follows the fetched melody list. mList holds the page views now in the pager.
     */
    private class MyAdapter extends PagerAdapter {

        private List<View> mList;

        public MyAdapter(List<View> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {

            // Follows songDetailsBeanList rather than mList, so a page exists for every melody
            // before its view is built.
            return songDetailsBeanList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Keeps mList to the views currently attached to the pager.
            mList.remove(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            imageItem = inflater.inflate(R.layout.item_opera_images, null);
            ImageView ivOpera = imageItem.findViewById(R.id.iv_opera);

            // Loads this position's melody image, showing the same fallback drawable while loading
            // and on error.
            Glide.with(OperasDetailActivity.this).asBitmap().load(
                    songDetailsBeanList.get(position).getMelodyUrl())
                    .apply(new RequestOptions().error(R.drawable.home_item_ic).placeholder(R.drawable.home_item_ic).
                            dontAnimate().disallowHardwareConfig()).into(ivOpera);

            ivOpera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In normal mode a tap does nothing.
                    if (ifShowFull)
                        showNormal();
                }
            });

            mList.add(imageItem);
            container.addView(imageItem);
            return imageItem;
        }


    }
}
