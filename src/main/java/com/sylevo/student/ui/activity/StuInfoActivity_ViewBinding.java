/*
 * Binds the view fields of StuInfoActivity and sends clicks on five views to its methods. For each
 * clickable view, the constructor finds the view once and casts it into the typed field. It also
 * keeps the view in a private field of its own and gives it a DebouncingOnClickListener that calls
 * the target method. unbind first nulls every target field. It then uses the kept views to remove
 * their listeners, so none of the views keeps a listener that refers to the activity.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;

public class StuInfoActivity_ViewBinding<T extends StuInfoActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These five private fields hold the clickable views. unbind can then detach their listeners
   * even after the target's own fields have been set to null.
   */
  private View view2131297432;

  private View view2131297435;

  private View view2131297430;

  private View view2131297431;

  private View view2131297921;

  @UiThread
  public StuInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // A single lookup serves both the typed field and the listener. The message names both the
    // field and the method, for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_personcenter_header, "field 'rlPersoncenterHeader' and method 'showHeaderSelect'");
    target.rlPersoncenterHeader = Utils.castView(view, R.id.rl_personcenter_header, "field 'rlPersoncenterHeader'", RelativeLayout.class);
    view2131297432 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled. A quick double tap therefore calls showHeaderSelect only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the listener can capture it. The clicked view is passed on to the
        // handler.
        target.showHeaderSelect(v);
      }
    });
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.sexRightArrow = Utils.findRequiredViewAsType(source, R.id.sex_right_arrow, "field 'sexRightArrow'", ImageView.class);
    target.tvPersonSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'tvPersonSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_personcenter_sex, "field 'rlPersoncenterSex' and method 'showSexSelect'");
    target.rlPersoncenterSex = Utils.castView(view, R.id.rl_personcenter_sex, "field 'rlPersoncenterSex'", RelativeLayout.class);
    view2131297435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the header, birth and city handlers, showSexSelect is called without the clicked
        // view.
        target.showSexSelect();
      }
    });
    target.birthRightArrow = Utils.findRequiredViewAsType(source, R.id.birth_right_arrow, "field 'birthRightArrow'", ImageView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    // The birth row follows the same pattern: the view is found, cast into its field, kept, and
    // wired to showBirthSelect.
    view = Utils.findRequiredView(source, R.id.rl_personcenter_birth, "field 'rlPersoncenterBirth' and method 'showBirthSelect'");
    target.rlPersoncenterBirth = Utils.castView(view, R.id.rl_personcenter_birth, "field 'rlPersoncenterBirth'", RelativeLayout.class);
    view2131297430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showBirthSelect(v);
      }
    });
    target.cityRightArrow = Utils.findRequiredViewAsType(source, R.id.city_right_arrow, "field 'cityRightArrow'", ImageView.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_personcenter_city, "field 'rlPersoncenterCity' and method 'showCitySelect'");
    target.rlPersoncenterCity = Utils.castView(view, R.id.rl_personcenter_city, "field 'rlPersoncenterCity'", RelativeLayout.class);
    view2131297431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCitySelect(v);
      }
    });
    target.rlPersoncenterInfo = Utils.findRequiredViewAsType(source, R.id.rl_personcenter_info, "field 'rlPersoncenterInfo'", RelativeLayout.class);
    target.etTeachingYear = Utils.findRequiredViewAsType(source, R.id.tv_teaching_year, "field 'etTeachingYear'", TextView.class);
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.headerRightArrow = Utils.findRequiredViewAsType(source, R.id.header_right_arrow, "field 'headerRightArrow'", ImageView.class);
    // The tv_next_step view is both a typed field and the trigger for savePersonInfo.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'savePersonInfo'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    view2131297921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.savePersonInfo();
      }
    });
    // Views without handlers are fetched directly by id and type, and their fields are only
    // cleared in unbind.
    target.mHeaderImag = Utils.findRequiredViewAsType(source, R.id.img_personcenter_header, "field 'mHeaderImag'", ImageView.class);
    target.etMaterialContentInput = Utils.findRequiredViewAsType(source, R.id.et_material_content_input, "field 'etMaterialContentInput'", EditText.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before super.unbind(), so the clearing below does not depend on
    // the base class's state.
    T target = this.target;
    super.unbind();

    target.rlPersoncenterHeader = null;
    target.etRealName = null;
    target.sexRightArrow = null;
    target.tvPersonSex = null;
    target.rlPersoncenterSex = null;
    target.birthRightArrow = null;
    target.tvBirthday = null;
    target.rlPersoncenterBirth = null;
    target.cityRightArrow = null;
    target.tvCityName = null;
    target.rlPersoncenterCity = null;
    target.rlPersoncenterInfo = null;
    target.etTeachingYear = null;
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.headerRightArrow = null;
    target.tvNextStep = null;
    target.mHeaderImag = null;
    target.etMaterialContentInput = null;

    // After the listener is removed, a click on this view no longer calls into the activity. The
    // view reference is then dropped too.
    view2131297432.setOnClickListener(null);
    view2131297432 = null;
    view2131297435.setOnClickListener(null);
    view2131297435 = null;
    view2131297430.setOnClickListener(null);
    view2131297430 = null;
    view2131297431.setOnClickListener(null);
    view2131297431 = null;
    view2131297921.setOnClickListener(null);
    view2131297921 = null;
  }
}
