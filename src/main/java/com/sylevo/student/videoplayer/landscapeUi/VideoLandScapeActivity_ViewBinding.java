/*
 * Connects the activity's iv_video field to the layout view with that id, on top of the base
 * binding. unbind lets the base class release its own bindings first, then clears the field.
 */
package com.sylevo.student.videoplayer.landscapeUi;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;
import com.sylevo.student.videoplayer.JCVideoPlayerStandard;

public class VideoLandScapeActivity_ViewBinding<T extends VideoLandScapeActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public VideoLandScapeActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the view is missing or is not a JCVideoPlayerStandard,
        // and uses the quoted field name in the message.
        target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", JCVideoPlayerStandard.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local so it is still at hand after super.unbind has run.
        T target = this.target;

        super.unbind();

        target.iv_video = null;
    }
}
