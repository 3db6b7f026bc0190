/*
 * ButterKnife binding for AddressEditActivity's fifteen views: the title bar, the name, phone and
 * address inputs with their delete icons, and the location chooser. The constructor runs the base
 * binding, then finds each view in source by id, casts it to the declared class and stores it in
 * the activity's field. It throws if a required view is missing or has another type. unbind lets
 * the base class release first, then sets every one of these fields to null.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

public class AddressEditActivity_ViewBinding<T extends AddressEditActivity> extends BaseActivity_ViewBinding<T> {

  @UiThread
  public AddressEditActivity_ViewBinding(T target, View source) {
    super(target, source);

    // The three title-bar views use the same ids as the other screens' bindings, so the layout
    // must include that shared title bar.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.tvNameText = Utils.findRequiredViewAsType(source, R.id.tv_name_text, "field 'tvNameText'", TextView.class);
    target.etRecipientsName = Utils.findRequiredViewAsType(source, R.id.et_recipients_name, "field 'etRecipientsName'", EditText.class);
    target.ivDeleteName = Utils.findRequiredViewAsType(source, R.id.iv_delete_name, "field 'ivDeleteName'", ImageView.class);
    target.tvPhoneText = Utils.findRequiredViewAsType(source, R.id.tv_phone_text, "field 'tvPhoneText'", TextView.class);
    target.etRecipientsPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_recipients_phone_num, "field 'etRecipientsPhoneNum'", EditText.class);
    // The field and id spelling "phonenuber" must match the layout and the activity's field
    // exactly, or the lookup fails at bind time.
    target.ivDeletePhonenuber = Utils.findRequiredViewAsType(source, R.id.iv_delete_phonenuber, "field 'ivDeletePhonenuber'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvTheLocation = Utils.findRequiredViewAsType(source, R.id.tv_the_location, "field 'tvTheLocation'", TextView.class);
    // Despite the ll prefix this view is requested as a RelativeLayout, so the layout element and
    // the activity field must be that type or a supertype.
    target.llChoiceLocation = Utils.findRequiredViewAsType(source, R.id.ll_choice_location, "field 'llChoiceLocation'", RelativeLayout.class);
    target.tvAddressText = Utils.findRequiredViewAsType(source, R.id.tv_address_text, "field 'tvAddressText'", TextView.class);
    target.etRecipientsAddress = Utils.findRequiredViewAsType(source, R.id.et_recipients_address, "field 'etRecipientsAddress'", EditText.class);
    target.ivDeleteAddress = Utils.findRequiredViewAsType(source, R.id.iv_delete_address, "field 'ivDeleteAddress'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Held in a local before super.unbind(), because the base unbind clears the stored target.
    AddressEditActivity target = this.target;
    super.unbind();

    // Order matches the constructor so each bound field is cleared; a new field added above needs
    // a matching null here.
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.tvNameText = null;
    target.etRecipientsName = null;
    target.ivDeleteName = null;
    target.tvPhoneText = null;
    target.etRecipientsPhoneNum = null;
    target.ivDeletePhonenuber = null;
    target.tvLocation = null;
    target.tvTheLocation = null;
    target.llChoiceLocation = null;
    target.tvAddressText = null;
    target.etRecipientsAddress = null;
    target.ivDeleteAddress = null;
  }
}
