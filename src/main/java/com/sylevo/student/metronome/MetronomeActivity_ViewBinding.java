/*
 * Binds the metronome screen's views into the activity's fields and later clears them, delegating
 * both steps to the base activity binding first. The constructor looks up each view in the given
 * source view by its resource id and casts it to the field's type. unbind nulls exactly the fields
 * the constructor set, so a field added to one list must also be added to the other.
 */
package com.sylevo.student.metronome;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.metronome.rotateview.RotateControlView;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

/**
 * T is bounded by MetronomeActivity so the target's view fields can be assigned directly, which
 * means those fields cannot be private.
 */
public class MetronomeActivity_ViewBinding<T extends MetronomeActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public MetronomeActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws IllegalStateException if source has no view with that id or the view is
    // not of the given class; the quoted field name only labels that error.
    target.iv_top_back = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'iv_top_back'", ImageView.class);
    target.small1 = Utils.findRequiredViewAsType(source, R.id.small1, "field 'small1'", ImageView.class);
    target.small2 = Utils.findRequiredViewAsType(source, R.id.small2, "field 'small2'", ImageView.class);
    target.small3 = Utils.findRequiredViewAsType(source, R.id.small3, "field 'small3'", ImageView.class);
    target.small4 = Utils.findRequiredViewAsType(source, R.id.small4, "field 'small4'", ImageView.class);
    target.small5 = Utils.findRequiredViewAsType(source, R.id.small5, "field 'small5'", ImageView.class);
    // metronome_pic is bound as a TextView, so the layout view with this id must be a TextView or
    // a subclass of it for the cast to succeed.
    target.metronome_pic = Utils.findRequiredViewAsType(source, R.id.metronome_pic, "field 'metronome_pic'", TextView.class);
    target.metronome_pic_bt = Utils.findRequiredViewAsType(source, R.id.metronome_pic_bt, "field 'metronome_pic_bt'", ImageView.class);
    target.beat_add = Utils.findRequiredViewAsType(source, R.id.beat_add, "field 'beat_add'", ImageButton.class);
    target.beat_bpm_tv = Utils.findRequiredViewAsType(source, R.id.beat_bpm_tv, "field 'beat_bpm_tv'", TextView.class);
    target.beat_cut = Utils.findRequiredViewAsType(source, R.id.beat_cut, "field 'beat_cut'", ImageButton.class);
    target.beat_play = Utils.findRequiredViewAsType(source, R.id.beat_play, "field 'beat_play'", ImageView.class);
    target.beat_ll = Utils.findRequiredViewAsType(source, R.id.beat_ll, "field 'beat_ll'", FrameLayout.class);
    target.beat_rl = Utils.findRequiredViewAsType(source, R.id.beat_rl, "field 'beat_rl'", RelativeLayout.class);
    target.big = Utils.findRequiredViewAsType(source, R.id.big, "field 'big'", ImageView.class);
    target.rotate = Utils.findRequiredViewAsType(source, R.id.rotate, "field 'rotate'", RotateControlView.class);
    target.operas_time = Utils.findRequiredViewAsType(source, R.id.operas_time, "field 'operas_time'", TextView.class);
    target.top_rl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'top_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before super.unbind(), so the clearing below does not depend
    // on what the superclass leaves in that field.
    T target = this.target;
    super.unbind();

    target.iv_top_back = null;
    target.small1 = null;
    target.small2 = null;
    target.small3 = null;
    target.small4 = null;
    target.small5 = null;
    target.metronome_pic = null;
    target.metronome_pic_bt = null;
    target.beat_add = null;
    target.beat_bpm_tv = null;
    target.beat_cut = null;
    target.beat_play = null;
    target.beat_ll = null;
    target.beat_rl = null;
    target.big = null;
    target.rotate = null;
    target.operas_time = null;
    target.top_rl = null;
  }
}
