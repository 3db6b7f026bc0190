/*
 * Binds AudienceLiveFragment's views. The constructor fills nine view fields of the fragment from
 * the layout and wires debounced clicks on the full-screen button to onViewFullScreenClicked().
 * unbind() clears the same nine fields and removes that listener, so it relies on the constructor
 * having stored the button. Every lookup is required, so a layout missing any of these ids fails
 * at bind time, with the field named in the error.
 */
package com.sylevo.student.onlive.capture.live;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.onlive.capture.live.liveplayer.NEVideoView;
import com.sylevo.student.ui.fragment.BaseFragment_ViewBinding;

public class AudienceLiveFragment_ViewBinding<T extends AudienceLiveFragment> extends BaseFragment_ViewBinding<T> {
    /**
     * Holds the full-screen button so unbind() can remove its listener.
     */
    private View fullScreenClickView;

    @UiThread
    public AudienceLiveFragment_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.neVideoView = Utils.findRequiredViewAsType(source, R.id.ne_videoView, "field 'neVideoView'", NEVideoView.class);
        target.mediacontrollerPlayPause = Utils.findRequiredViewAsType(source, R.id.mediacontroller_play_pause, "field 'mediacontrollerPlayPause'", ImageView.class);
        target.mediacontrollerTimeCurrent = Utils.findRequiredViewAsType(source, R.id.mediacontroller_time_current, "field 'mediacontrollerTimeCurrent'", TextView.class);
        target.mediacontrollerTimeTotal = Utils.findRequiredViewAsType(source, R.id.mediacontroller_time_total, "field 'mediacontrollerTimeTotal'", TextView.class);
        target.mediacontrollerSeekbar = Utils.findRequiredViewAsType(source, R.id.mediacontroller_seekbar, "field 'mediacontrollerSeekbar'", SeekBar.class);
        target.controller_rl = Utils.findRequiredViewAsType(source, R.id.controller_rl, "field 'controller_rl'", RelativeLayout.class);
        // One lookup supplies both the fullScreen field and the click target, which is why its
        // description names the field and the method.
        view = Utils.findRequiredView(source, R.id.full_screen, "field 'fullScreen' and method 'onViewFullScreenClicked'");
        target.fullScreen = Utils.castView(view, R.id.full_screen, "field 'fullScreen'", ImageView.class);
        fullScreenClickView = view;
        // Debounced, so a quick double tap toggles full screen once instead of flipping it back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewFullScreenClicked();
            }
        });
        target.exit_rl = Utils.findRequiredViewAsType(source, R.id.exit_rl, "field 'exit_rl'", RelativeLayout.class);
        target.exit_img = Utils.findRequiredViewAsType(source, R.id.exit_img, "field 'exit_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind() so its fields can still be nulled
        // afterwards.
        T target = (T) this.target;
        super.unbind();

        target.neVideoView = null;
        target.mediacontrollerPlayPause = null;
        target.mediacontrollerTimeCurrent = null;
        target.mediacontrollerTimeTotal = null;
        target.mediacontrollerSeekbar = null;
        target.controller_rl = null;
        target.fullScreen = null;
        target.exit_rl = null;
        target.exit_img = null;

        // Detaching the listener drops the button's reference to the listener, which holds the
        // fragment.
        fullScreenClickView.setOnClickListener(null);
        fullScreenClickView = null;
    }
}
