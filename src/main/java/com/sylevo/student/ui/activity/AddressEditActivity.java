/*
 * Edits one delivery address and saves it to the server. initData copies the address passed in the
 * "address" intent extra into the form. A three-column province/city/area picker popup is filled
 * by cascading "plGetCityAndArea" lookups whose responses all pass through
 * myOnResidenceInfoCallback; levelNum tells that callback which column a response belongs to.
 * Confirming the picker commits the chosen names and ids. Cancelling or dismissing it rolls the
 * ids back to a snapshot taken when it opened. Saving checks the form, then posts the fields and
 * ids. If a request asks for a fresh login, a flag remembers which request to repeat once the
 * global relogin listener reports success.
 */
package com.sylevo.student.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.R;
import com.sylevo.student.customview.PickerUI.PickerUI;
import com.sylevo.student.customview.PickerUI.PickerUISettings;
import com.sylevo.student.mobileapi.beans.AddressMapBean;
import com.sylevo.student.mobileapi.beans.ResidenceBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.AddressManagementModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 收货地址 编辑地址
 */
public class AddressEditActivity extends BaseActivity implements OnReLoginCallback {
    @BindView(R.id.et_recipients_name)
    EditText etRecipientsName;
    @BindView(R.id.et_recipients_phone_num)
    EditText etRecipientsPhoneNum;
    @BindView(R.id.et_recipients_address)
    EditText etRecipientsAddress;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_choice_location)
    RelativeLayout llChoiceLocation;
    @BindView(R.id.iv_delete_address)
    ImageView ivDeleteAddress;
    @BindView(R.id.iv_delete_name)
    ImageView ivDeleteName;
    @BindView(R.id.iv_delete_phonenuber)
    ImageView ivDeletePhonenuber;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_the_location)
    TextView tvTheLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_name_text)
    TextView tvNameText;
    @BindView(R.id.tv_phone_text)
    TextView tvPhoneText;
    @BindView(R.id.tv_address_text)
    TextView tvAddressText;
    /**
     * The launching intent; it is read only in initData for the optional "address" extra.
     */
    private Intent intent;
    /**
     * The address being edited; it stays null when the screen is opened without an "address"
     * extra.
     */
    private AddressMapBean addressMapBean;
    /**
     * These views live inside the picker popup, not the activity layout, so initView looks them up
     * from the inflated popup view instead of binding them.
     */
    TextView tvSite = null;
    TextView tvConfirm = null;
    TextView tvCancel = null;
    PickerUI pickerProvince = null;
    PickerUI pickerCity = null;
    PickerUI pickerArea = null;
    PickerUISettings pickerUISettings = null;

    private PopupWindow mPopSite;
    /**
     * Display names for each picker column. Each list runs parallel to the ResidenceBean list
     * below it, so position i in a picker maps to element i of the matching bean list when its id
     * is looked up.
     */
    private List<String> provinceSites = new ArrayList<>();
    private List<String> citySites = new ArrayList<>();
    private List<String> areaSites = new ArrayList<>();

    private List<ResidenceBean> provinceSitesList = new ArrayList<>();
    private List<ResidenceBean> citySitesList = new ArrayList<>();
    private List<ResidenceBean> areaSitesList = new ArrayList<>();

    //区分级别
    private int levelNum = 0;
    /**
     * The level the user last changed inside an open popup: 1 after a province tap, 2 after a city
     * tap. It starts at -1 and is never reset, and it decides which columns initPopSite refreshes
     * while the popup is showing.
     */
    private int currLevelNum = -1;
    private String provinceId = "";
    /**
     * Parent id sent with the next "plGetCityAndArea" request; "0" asks for the top-level
     * provinces.
     */
    private String parentId;

    private String addressDetail;
    private String addressDirect;
    private String name;
    /**
     * The *Index fields hold server address ids as strings, not list positions, and they are what
     * saveAddress posts. province, city and area hold the matching display names.
     */
    private String phoneNum, province, city, area, provinceIndex, cityIndex, areaIndex;
    /**
     * Snapshot of the three ids, restored when the popup is dismissed without confirming.
     */
    private String savedProvinceIndex, savedCityIndex, savedAreaIndex;
    /**
     * Shared by every residence lookup, so all of their responses arrive in
     * myOnResidenceInfoCallback.
     */
    private AddressManagementModel mAddressManagementModel;

    //标志，如果又需要去登录，两个接口特定不同的reLoginSucess字母(flag)
    private int flag = -1;


    /**
     * ButterKnife.bind must run before initData, because initData writes into the bound views. The
     * relogin listener added here is removed in onDestroy so the finished activity no longer gets
     * retry calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        CaiboSetting.addReloginListener(this);
        setTitle("");
        initData();
        initView();
        setListener();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaiboSetting.removeReloginListener(this);
    }

    private void initData() {
        intent = getIntent();
        // When no address is passed, the form stays empty and the three ids stay null until a
        // location is confirmed in the picker.
        if ((AddressMapBean) intent.getSerializableExtra("address") != null) {
            addressMapBean = (AddressMapBean) intent.getSerializableExtra("address");
            etRecipientsName.setText(addressMapBean.getReceiverName());
            tvTheLocation.setText(addressMapBean.getProvinceName() + "/" + addressMapBean.getCityName() + "/" + addressMapBean.getAreaName());
            etRecipientsPhoneNum.setText(addressMapBean.getReceiverMobile());
            etRecipientsAddress.setText(addressMapBean.getAddressDetail());
            // Seeding the ids from the existing address lets a save that never opens the picker
            // post the original province, city and area.
            provinceIndex=addressMapBean.getProvinceId();
            cityIndex=addressMapBean.getCityId();
            areaIndex=addressMapBean.getAreaId();
        }
        mAddressManagementModel = new AddressManagementModel();
        // Routes every residence lookup made through mAddressManagementModel to the shared
        // callback.
        mAddressManagementModel.putCallback(AddressManagementModel.OnCommonCallback.class, myOnResidenceInfoCallback);
    }

    /**
     * Builds the picker popup only once; the mPopSite null check keeps repeated calls from
     * recreating it.
     */
    private void initView() {
        if (mPopSite == null) {
            View view = getLayoutInflater().inflate(R.layout.pop_persite_layout, null);
            mPopSite = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            // A background drawable is set together with outside-touchable so a tap outside the
            // full-screen window dismisses it.
            mPopSite.setBackgroundDrawable(new BitmapDrawable());
            mPopSite.setFocusable(true);
            mPopSite.setOutsideTouchable(true);
            // Runs on every dismiss, including after confirm. Confirm copies the current ids into
            // the snapshot first, so there the restore changes nothing. After cancel or an outside
            // tap it undoes any picks made while the popup was open.
            mPopSite.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    provinceIndex = savedProvinceIndex;
                    cityIndex = savedCityIndex;
                    areaIndex = savedAreaIndex;
                }
            });
            mPopSite.setContentView(view);
            tvConfirm = view.findViewById(R.id.tv_picker_confirm);
            tvCancel = view.findViewById(R.id.tv_picker_cancel);
            tvSite = view.findViewById(R.id.tv_site);
            pickerProvince = view.findViewById(R.id.picker_province);
            pickerCity = view.findViewById(R.id.picker_city);
            pickerArea = view.findViewById(R.id.picker_area);
            // Auto-dismiss is off so tapping a picker row only selects it; the popup closes only
            // through confirm, cancel or an outside tap.
            pickerUISettings = new PickerUISettings.Builder()
                    .withAutoDismiss(false)
                    .build();
            tvSite.setText(null);

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the names last picked in the popup, which initPopSite defaults to the
                    // first row of each column.
                    tvTheLocation.setText(province + "/" + city + "/" + area);
                    savedProvinceIndex = provinceIndex;
                    savedCityIndex = cityIndex;
                    savedAreaIndex = areaIndex;
                    dismissPopWindow();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopWindow();
                }
            });
        }
    }

    private void setListener() {
        tvTopCenterTitle.setText("收货地址");
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Each watcher shows its field's clear icon only while the field has text.
        etRecipientsName.addTextChangedListener(new MyTextChangeListener1());
        etRecipientsPhoneNum.addTextChangedListener(new MyTextChangeListener2());
        etRecipientsAddress.addTextChangedListener(new MyTextChangeListener3());
        ivDeleteName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etRecipientsName.getText().clear();
            }
        });
        ivDeletePhonenuber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etRecipientsPhoneNum.getText().clear();
            }
        });
        ivDeleteAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etRecipientsAddress.getText().clear();
            }
        });
        llChoiceLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideSoftInput();
                // Restarts the cascade at the top: levelNum 0 with parent "0" means the response
                // is the province list.
                levelNum = 0;
                provinceId = "0";
                parentId = provinceId;
                getCityAndArea();
            }
        });
        tvRightText.setText("保存");
        // Validation stops at the first empty field with a toast. The picked location text is
        // checked last and fails without a toast.
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = etRecipientsName.getText().toString().trim();
                phoneNum = etRecipientsPhoneNum.getText().toString().trim();
                addressDirect = tvTheLocation.getText().toString().trim();
                addressDetail = etRecipientsAddress.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请填写收货人姓名");
                    return;
                }
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("请填写联系方式");
                    return;
                }
                if (TextUtils.isEmpty(addressDetail)) {
                    showToast("请填写详细地址");
                    return;
                }
                if (StringUtil.checkNull(addressDirect)) {
                    return;
                }

                saveAddress();
            }
        });
    }

    /**
     * The button stays disabled while the request is in flight and is re-enabled on success, error
     * or network failure, which stops double submits.
     */
    private void saveAddress() {
        tvRightText.setEnabled(false);
        // Uses its own model instance so this save callback does not replace the residence
        // callback registered on mAddressManagementModel.
        final AddressManagementModel saveModel = new AddressManagementModel();
        saveModel.putCallback(
                AddressManagementModel.OnCommonCallback.class, new AddressManagementModel.OnCommonCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        tvRightText.setEnabled(true);
                        showToast("保存成功！");

                        finish();

                    }

                    @Override
                    public void onNetFailure(Call call, Throwable t) {
                        tvRightText.setEnabled(true);
                    }

                    @Override
                    public void onError(String code, String message) {
                        tvRightText.setEnabled(true);
                        showToast(message);
                    }

                    // Flag 1 makes onReLoginSuccess repeat this save after the automatic login.
                    @Override
                    public void onReLogin() {
                        flag = 1;
                        CaiboSetting.autoLogin();
                    }
                }
        );
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plSaveUserReceiveAddress");
        map.put("receiverName", name);
        map.put("receiverMobile", phoneNum);
        map.put("addressDetail", addressDetail);
        // Sends ids, not names; they come from the existing address or from the last confirmed
        // picker choice.
        map.put("provinceId", provinceIndex);
        map.put("cityId", cityIndex);
        map.put("areaId", areaIndex);

        tvRightText.setEnabled(false);

        saveModel.saveAddress(map);

    }
    /**
     * Requests the children of parentId. Which picker column the response fills depends on
     * levelNum when it arrives.
     */
    private void getCityAndArea() {
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetCityAndArea");
        map.put("parentId", parentId);
        map.put("overseas", "0");
        mAddressManagementModel.getResidenceInfo(map);
    }
    /**
     * flag is read and cleared before the retry, so a retry that itself needs another login can
     * set the flag again without it being wiped.
     */
    @Override
    public void onReLoginSuccess() {
        int retry = flag;
        flag = -1;
        switch (retry) {
            case 1:
                saveAddress();
                break;
            case 2:
                // Repeats the lookup with the parentId and levelNum that were current when the
                // login was requested.
                getCityAndArea();
                break;
        }
    }

    @Override
    public void onReLoginFailed() {
    }


    //通过LevelNum设置不同的popUp
    private void initPopSite(int level) {
        // Called by the residence callback once the lists for a level are loaded. If the popup is
        // closed, it sets up the columns from level down to 0 and shows it. If it is open, it only
        // refreshes the columns below the one the user just changed, as given by currLevelNum.
        if (!mPopSite.isShowing()) {
            // Taken only on opening, so the dismiss listener can roll back to the ids that were in
            // effect before the popup appeared.
            savedProvinceIndex = provinceIndex;
            savedCityIndex = cityIndex;
            savedAreaIndex = areaIndex;
            // deeper levels fall through to also set up the shallower pickers
            switch (level) {
                // The cases have no breaks, so level 2 sets up the area, city and province
                // columns, and level 1 sets up city and province. At level 1 the area column keeps
                // its earlier items and the area name and id keep their earlier values.
                case 2:
                    pickerArea.setItems(this, areaSites);
                    pickerArea.setItemsClickables(false);
                    pickerArea.setAutoDismiss(false);
                    // Each column starts on its first row, so the name and id are defaulted to
                    // element 0 to match what is displayed.
                    pickerArea.slideUp(0);
                    area = areaSites.get(0);
                    areaIndex="" + areaSitesList.get(0).getAddressId();
                    pickerArea.setSettings(pickerUISettings);
                    // Picking an area only changes the local choice; areas are the last level, so
                    // no further lookup is made.
                    pickerArea.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {

                        @Override
                        public void onItemClickPickerUI(int clickWhichPickerUI, int position, String s) {
                            areaIndex = "" + areaSitesList.get(position).getAddressId();
                            area = s;
                            tvSite.setText(province + "/" + city + "/" + s);
                        }
                    });

                // A city tap sets levelNum and currLevelNum to 2 and requests that city's areas.
                // The response then reaches initPopSite with the popup open and refreshes only the
                // area column.
                case 1:
                    pickerCity.setItems(this, citySites);
                    pickerCity.setItemsClickables(false);
                    pickerCity.setAutoDismiss(false);
                    pickerCity.slideUp(0);
                    city = citySites.get(0);
                    cityIndex = "" + citySitesList.get(0).getAddressId();
                    pickerCity.setSettings(pickerUISettings);
                    pickerCity.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {

                        @Override
                        public void onItemClickPickerUI(int clickWhichPickerUI, int position, String s) {
                            cityIndex = "" + citySitesList.get(position).getAddressId();
                            city = s;
                            tvSite.setText(province + "/" + s + "/" + area);

                            HashMap<String, String> map = new HashMap<>();
                            map.put("function", "plGetCityAndArea");
                            parentId = "" + citySitesList.get(position).getAddressId();
                            map.put("parentId", parentId);
                            map.put("overseas", "0");
                            levelNum = 2;
                            currLevelNum = 2;
                            mAddressManagementModel.getResidenceInfo(map);
                        }
                    });

                // A province tap sets levelNum to 1 and requests its cities. The callback chains
                // on to the first city's areas, then calls initPopSite(2) with currLevelNum still
                // 1, which refreshes both the city and area columns.
                case 0:
                    pickerProvince.setItems(this, provinceSites);
                    pickerProvince.setItemsClickables(false);
                    pickerProvince.setAutoDismiss(false);
                    pickerProvince.slideUp(0);
                    province = provinceSites.get(0);
                    provinceIndex = "" + provinceSitesList.get(0).getAddressId();
                    pickerProvince.setSettings(pickerUISettings);
                    pickerProvince.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {

                        @Override
                        public void onItemClickPickerUI(int clickWhichPickerUI, int position, String s) {

                            provinceIndex = "" + provinceSitesList.get(position).getAddressId();
                            province = s;
                            tvSite.setText(s + "/" + city + "/" + area);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("function", "plGetCityAndArea");
                            parentId = "" + provinceSitesList.get(position).getAddressId();
                            map.put("parentId", parentId);
                            map.put("overseas", "0");
                            levelNum = 1;
                            currLevelNum = 1;
                            mAddressManagementModel.getResidenceInfo(map);
                        }
                    });
            }
            // Clears the preview after the column setup, so it starts blank rather than showing
            // the defaulted first rows.
            tvSite.setText(null);
            mPopSite.showAtLocation(llChoiceLocation, Gravity.BOTTOM, 0, 0);

        } else {

            // Reached when new data arrives while the popup is open.
            switch (currLevelNum) {
                case 0:
                    pickerProvince.setItems(this, provinceSites);
                    pickerProvince.slideUp(0);
                    provinceIndex = "" + provinceSitesList.get(0).getAddressId();
                    province = provinceSites.get(0);
                    tvSite.setText(province + "/" + city + "/" + area);

                    pickerProvince.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {

                        @Override
                        public void onItemClickPickerUI(int clickWhichPickerUI, int position, String s) {
                            provinceIndex = "" + provinceSitesList.get(position).getAddressId();
                            province = s;
                            tvSite.setText(province + "/" + city + "/" + area);

                            HashMap<String, String> map = new HashMap<>();
                            map.put("function", "plGetCityAndArea");
                            parentId = "" + provinceSitesList.get(position).getAddressId();
                            map.put("parentId", parentId);
                            map.put("overseas", "0");
                            levelNum = 1;
                            currLevelNum = 1;
                            mAddressManagementModel.getResidenceInfo(map);
                        }
                    });
                    break;

                // After a province change, the area list is reloaded for the new province's first
                // city, so both lower columns reset to their first rows.
                case 1:
                    pickerArea.setItems(this, areaSites);
                    pickerArea.slideUp(0);
                    areaIndex = "" + areaSitesList.get(0).getAddressId();
                    area = areaSites.get(0);
                    pickerArea.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {

                        @Override
                        public void onItemClickPickerUI(int clickWhichPickerUI, int position, String s) {
                            areaIndex = "" + areaSitesList.get(position).getAddressId();
                            area = s;
                            tvSite.setText(province + "/" + city + "/" + area);
                        }
                    });
                    // The city column is reset here as well because the province changed. The
                    // preview is rebuilt from the new first city and first area.
                    pickerCity.setItems(this, citySites);
                    pickerCity.slideUp(0);
                    cityIndex = "" + citySitesList.get(0).getAddressId();
                    city = citySites.get(0);
                    tvSite.setText(province + "/" + city + "/" + area);

                    pickerCity.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {

                        @Override
                        public void onItemClickPickerUI(int clickWhichPickerUI, int position, String s) {
                            cityIndex = "" + citySitesList.get(position).getAddressId();
                            city = s;
                            tvSite.setText(province + "/" + s + "/" + area);

                            HashMap<String, String> map = new HashMap<>();
                            map.put("function", "plGetCityAndArea");
                            parentId = "" + citySitesList.get(position).getAddressId();
                            map.put("parentId", parentId);
                            map.put("overseas", "0");
                            levelNum = 2;
                            currLevelNum = 2;
                            mAddressManagementModel.getResidenceInfo(map);

                        }
                    });
                    break;

                // After a city change only the area column is reloaded; the province and city
                // choices stay as they are.
                case 2:
                    pickerArea.setItems(this, areaSites);
                    pickerArea.slideUp(0);
                    areaIndex = "" + areaSitesList.get(0).getAddressId();
                    area = areaSites.get(0);
                    tvSite.setText(province + "/" + city + "/" + area);
                    pickerArea.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {

                        @Override
                        public void onItemClickPickerUI(int clickWhichPickerUI, int position, String s) {
                            areaIndex = "" + areaSitesList.get(position).getAddressId();
                            area = s;
                            tvSite.setText(province + "/" + city + "/" + area);
                        }
                    });

                    break;
            }


        }
    }


    //总回调
    AddressManagementModel.OnCommonCallback myOnResidenceInfoCallback = new AddressManagementModel.OnCommonCallback<List<ResidenceBean>>() {
        @Override
        public void onSuccess(List<ResidenceBean> residenceBeen) {//省市级数据

            // levelNum decides which pair of lists is replaced. Both lists of a pair are cleared
            // and rebuilt in the same order, so their positions stay aligned.
            switch (levelNum) {
                case 0:
                    provinceSites.clear();
                    provinceSitesList.clear();
                    provinceSitesList.addAll(residenceBeen);
                    for (int i = 0; i < residenceBeen.size(); i++) {
                        provinceSites.add(residenceBeen.get(i).getAddressName());

                    }
                    break;
                case 1:
                    citySites.clear();
                    citySitesList.clear();
                    citySitesList.addAll(residenceBeen);
                    for (int i = 0; i < residenceBeen.size(); i++) {
                        citySites.add(residenceBeen.get(i).getAddressName());
                    }
                    // An empty result becomes a single "无" row backed by a default ResidenceBean.
                    // This keeps the column non-empty so initPopSite can read element 0.
                    if (residenceBeen.size() == 0) {
                        citySitesList.add(new ResidenceBean());
                        citySites.add("无");
                    }
                    break;
                case 2:
                    areaSites.clear();
                    areaSitesList.clear();
                    areaSitesList.addAll(residenceBeen);
                    for (int i = 0; i < residenceBeen.size(); i++) {
                        areaSites.add(residenceBeen.get(i).getAddressName());
                    }
                    if (residenceBeen.size() == 0) {
                        areaSitesList.add(new ResidenceBean());
                        areaSites.add("无");

                    }


                    break;
            }
            // Cascade step. Below the area level, a non-empty result is followed by a request for
            // the children of its first entry, so one tap on the location row loads provinces,
            // then cities of the first province, then areas of the first city. levelNum is raised
            // only after the request is issued, so that request's response is handled one level
            // deeper, provided it arrives after this handler returns.
            if (residenceBeen.size() > 0 && levelNum < 2) {
                parentId = "" + residenceBeen.get(0).getAddressId();
                getCityAndArea();

                levelNum++;
            } else if (levelNum > 0 || residenceBeen.size() > 0) {
            // Ends the cascade and opens or refreshes the popup. An empty province list at level 0
            // matches neither branch, so no popup appears. An empty city list stops at level 1,
            // and the area column is left unchanged.
            initPopSite(levelNum);
            }


        }

        @Override
        public void onNetFailure(Call call, Throwable t) {
            // Lookup failures only show a toast; the level state and the popup stay as they were.
            showToast("请检查网络....");

        }

        @Override
        public void onError(String code, String message) {
            showToast(message);
        }

        @Override
        public void onReLogin() {
            // Flag 2 makes onReLoginSuccess repeat the residence lookup after the automatic login.
            flag = 2;
            CaiboSetting.autoLogin();
        }
    };

    /**
     * Dismissing fires the dismiss listener, which rolls the ids back to the snapshot.
     */
    private void dismissPopWindow() {
        if (mPopSite != null && mPopSite.isShowing()) {
            mPopSite.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Together, beforeTextChanged and afterTextChanged keep the clear icon visible only while the
     * field has text; for example, deleting the last character leaves the field empty and the icon
     * hidden.
     */
    private class MyTextChangeListener1 implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            ivDeleteName.setVisibility(View.GONE);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            ivDeleteName.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(etRecipientsName.getText().toString())) {
                ivDeleteName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same visibility rule as MyTextChangeListener1, applied to the phone field and its clear
     * icon.
     */
    private class MyTextChangeListener2 implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            ivDeletePhonenuber.setVisibility(View.GONE);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            ivDeletePhonenuber.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(etRecipientsPhoneNum.getText().toString())) {
                ivDeletePhonenuber.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same visibility rule as MyTextChangeListener1, applied to the detailed address field and its
     * clear icon.
     */
    private class MyTextChangeListener3 implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            ivDeleteAddress.setVisibility(View.GONE);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            ivDeleteAddress.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(etRecipientsAddress.getText().toString())) {
                ivDeleteAddress.setVisibility(View.GONE);
            }
        }
    }
}
