/*
 * Connects the personal-info form to a PersonCenterInfoActivity. The constructor fetches each
 * required view from source into the target's fields. For eight of those views it also installs a
 * debounced click listener that forwards to a target method, such as showSexSelect, showCitySelect
 * or savePersonInfo. Every clickable view is kept in a private field of this binding so its
 * listener can be detached later. unbind first clears all target fields, then removes each stored
 * view's listener and drops the reference, so it expects the constructor to have run fully.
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

public class PersonCenterInfoActivity_ViewBinding<T extends PersonCenterInfoActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Each of these eight fields holds one clickable view so unbind can detach its listener:
     * view2131297432 the header row, view2131297435 sex, view2131297430 birth, view2131297431
     * city, view2131297433 info, view2131298048 the teaching-year label, view2131297921 the
     * next-step button and view2131297434 the instrument row.
     */
    private View view2131297432;
    private View view2131297435;
    private View view2131297430;
    private View view2131297431;
    private View view2131297433;
    private View view2131298048;
    private View view2131297921;
    private View view2131297434;

    @UiThread
    public PersonCenterInfoActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // One local is reused for each clickable view. findRequiredView fetches it untyped,
        // castView checks its class, and the same object is then saved into a binding field and
        // given its listener.
        View view;
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
        target.sexRightArrow = Utils.findRequiredViewAsType(source, R.id.sex_right_arrow, "field 'sexRightArrow'", ImageView.class);
        target.tvPersonSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'tvPersonSex'", TextView.class);

        target.birthRightArrow = Utils.findRequiredViewAsType(source, R.id.birth_right_arrow, "field 'birthRightArrow'", ImageView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.cityRightArrow = Utils.findRequiredViewAsType(source, R.id.city_right_arrow, "field 'cityRightArrow'", ImageView.class);
        target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);

        // The error description names both the field and the method, so a missing tv_teaching_year
        // reports that neither etTeachingYear nor teachingYear could be bound. The view is cast to
        // TextView even though the field is named etTeachingYear.
        view = Utils.findRequiredView(source, R.id.tv_teaching_year, "field 'etTeachingYear' and method 'teachingYear'");
        target.etTeachingYear = Utils.castView(view, R.id.tv_teaching_year, "field 'etTeachingYear'", TextView.class);
        view2131298048 = view;
        // DebouncingOnClickListener lets the first tap through and ignores further taps until it
        // re-enables itself through a task posted on the main thread, so a fast double tap calls
        // teachingYear once. The tapped view reaches the handler as p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.teachingYear(p0);
            }
        });
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.headerRightArrow = Utils.findRequiredViewAsType(source, R.id.header_right_arrow, "field 'headerRightArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'savePersonInfo'");
        target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
        view2131297921 = view;
        // savePersonInfo, showSelectInstrument and showSexSelect are called without arguments; the
        // other five handlers receive the tapped view p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.savePersonInfo();
            }
        });
        target.mHeaderImag = Utils.findRequiredViewAsType(source, R.id.img_personcenter_header, "field 'mHeaderImag'", ImageView.class);
        target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
        target.etMajor = Utils.findRequiredViewAsType(source, R.id.et_major, "field 'etMajor'", EditText.class);
        // Here the field name matches the id exactly (rl_personcenter_instrument), and the view is
        // checked to be a RelativeLayout before it gets its listener.
        view = Utils.findRequiredView(source, R.id.rl_personcenter_instrument, "field 'rl_personcenter_instrument' and method 'showSelectInstrument'");
        target.rl_personcenter_instrument = Utils.castView(view, R.id.rl_personcenter_instrument, "field 'rl_personcenter_instrument'", RelativeLayout.class);
        view2131297434 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSelectInstrument();
            }
        });
        target.tv_person_instrument = Utils.findRequiredViewAsType(source, R.id.tv_person_instrument, "field 'tv_person_instrument'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_personcenter_header, "field 'rlPersoncenterHeader' and method 'showHeaderSelect'");
        target.rlPersoncenterHeader = Utils.castView(view, R.id.rl_personcenter_header, "field 'rlPersoncenterHeader'", RelativeLayout.class);
        view2131297432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showHeaderSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_personcenter_sex, "field 'rlPersoncenterSex' and method 'showSexSelect'");
        target.rlPersoncenterSex = Utils.castView(view, R.id.rl_personcenter_sex, "field 'rlPersoncenterSex'", RelativeLayout.class);
        view2131297435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSexSelect();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_personcenter_birth, "field 'rlPersoncenterBirth' and method 'showBirthSelect'");
        target.rlPersoncenterBirth = Utils.castView(view, R.id.rl_personcenter_birth, "field 'rlPersoncenterBirth'", RelativeLayout.class);
        view2131297430 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showBirthSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_personcenter_city, "field 'rlPersoncenterCity' and method 'showCitySelect'");
        target.rlPersoncenterCity = Utils.castView(view, R.id.rl_personcenter_city, "field 'rlPersoncenterCity'", RelativeLayout.class);
        view2131297431 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCitySelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_personcenter_info, "field 'rlPersoncenterInfo' and method 'personcenterInfo'");
        target.rlPersoncenterInfo = Utils.castView(view, R.id.rl_personcenter_info, "field 'rlPersoncenterInfo'", RelativeLayout.class);
        view2131297433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.personcenterInfo(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The cast reference is taken before super.unbind(), so the target fields are still
        // reachable through this local once the base class has run its own unbinding.
        PersonCenterInfoActivity target = (PersonCenterInfoActivity) this.target;

        super.unbind();

        // Target fields are cleared in a different order from the constructor. The order has no
        // effect because each assignment is independent.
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
        target.etPhoneNumber = null;
        target.etSchool = null;
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
        target.headerRightArrow = null;
        target.tvNextStep = null;
        target.mHeaderImag = null;
        target.tvMajor = null;
        target.etMajor = null;
        target.rl_personcenter_instrument = null;
        target.tv_person_instrument = null;

        // Each stored view has its listener set to null before the reference is dropped. This
        // breaks the path from the view through the anonymous listener back to target. The step
        // needs all eight fields filled by the constructor, and they are null afterwards, so
        // unbind is meant to run once per binding.
        view2131297432.setOnClickListener(null);
        view2131297432 = null;
        view2131297435.setOnClickListener(null);
        view2131297435 = null;
        view2131297430.setOnClickListener(null);
        view2131297430 = null;
        view2131297431.setOnClickListener(null);
        view2131297431 = null;
        view2131297433.setOnClickListener(null);
        view2131297433 = null;
        view2131298048.setOnClickListener(null);
        view2131298048 = null;
        view2131297921.setOnClickListener(null);
        view2131297921 = null;
        view2131297434.setOnClickListener(null);
        view2131297434 = null;
    }
}
