/*
 * Looks up the video player and the play image in the inflated layout and stores them on the
 * activity, after the base binding has done its own lookups; unbind clears both references again.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.videoplayer.JCVideoPlayerStandard;

public class ShowPlayActivity_ViewBinding<T extends ShowPlayActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ShowPlayActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup fails with an error naming the field if its id is absent from the layout.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", JCVideoPlayerStandard.class);
        target.play_img = Utils.findRequiredViewAsType(source, R.id.play_img, "field 'play_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.videoPlayer = null;
        target.play_img = null;
    }
}
