/*
 * Collects and checks a music-teacher application profile: avatar, real name, teaching years, sex,
 * birthday, instrument, a three-level province/city/area region, phone, school and major. On
 * create it fetches any existing application through StudentModel and fills the form from it. The
 * avatar goes through album or camera, then the system crop activity, then FileUploadModel, and
 * the returned URL is stored in headUrl. Region lists come from AddressManagementModel, where
 * levelNum tells the shared callback which level a reply fills before the popup opens. Saving
 * checks the fields in a fixed order and passes a TeacherApplyBean to TeacherEnterActivity. When
 * that activity returns RESULT_OK, this one finishes.
 */
package com.sylevo.student.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.sylevo.student.R;
import com.sylevo.student.customview.HeaderPopWindow;
import com.sylevo.student.customview.PickerUI.PickerUI;
import com.sylevo.student.customview.PickerUI.PickerUISettings;
import com.sylevo.student.customview.WheelPopWindow;
import com.sylevo.student.customview.datetimepicker.DatePicker;
import com.sylevo.student.dialog.SexPickDialog;
import com.sylevo.student.mobileapi.beans.DefaultCourseNoPeriod;
import com.sylevo.student.mobileapi.beans.ResidenceBean;
import com.sylevo.student.mobileapi.beans.TeacherApplyBean;
import com.sylevo.student.mobileapi.beans.UploadImageBean;
import com.sylevo.student.mobileapi.beans.UserInfoBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.AddressManagementModel;
import com.sylevo.student.mobileapi.model.FileUploadModel;
import com.sylevo.student.mobileapi.model.StudentModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.FilePathUtil;
import com.sylevo.student.util.FileProviderUri;
import com.sylevo.student.util.FileProviderUtils;
import com.sylevo.student.util.ScreenUtils;
import com.sylevo.student.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;
import retrofit2.Response;

import rx.functions.Action1;

/**
 * Also implements OnReLoginCallback so that a request which failed for an expired session can be
 * re-sent once CaiboSetting's auto-login succeeds.
 */
public class PersonCenterInfoActivity extends BaseActivity implements OnReLoginCallback{
    private static final int REQEST_CODE_CAMERA = 100;
    private static final int REQEST_CODE_ALBUM = 101;
    /**
     * Folder created under the external storage root that holds the cropped avatar file before
     * upload.
     */
    private static final String ROOT_NAME = "UPLOAD_CACHE";
    public static final int PHOTO_REQUEST_CUT = 102;
    /**
     * Request code for TeacherEnterActivity. onActivityResult has a parameter with the same name,
     * so that method must qualify it as PersonCenterInfoActivity.requestCode to reach this
     * constant.
     */
    private static final int requestCode = 103;

    TextView tvSite = null;
    TextView tvConfirm = null;
    TextView tvCancel = null;

    PickerUI pickerProvince = null;
    PickerUI pickerCity = null;
    PickerUI pickerArea = null;
    PickerUISettings pickerUISettings = null;

    /**
     * Picker display names. Index i here names the same place as provinceSitesList.get(i), so a
     * clicked position maps straight to its address id.
     */
    private List<String> provinceSites = new ArrayList<>();
    private List<String> citySites = new ArrayList<>();
    private List<String> areaSites =  new ArrayList<>();
    /**
     * Server beans whose getAddressId() is sent as parentId for the next level and stored as
     * provinceIndex, cityIndex and areaIndex.
     */
    private List<ResidenceBean> provinceSitesList = new ArrayList<>();
    private List<ResidenceBean> citySitesList = new ArrayList<>();
    private List<ResidenceBean> areaSitesList = new ArrayList<>();
    private AddressManagementModel mAddressManagementModel;
    /**
     * Level that the next residence reply will fill: 0 province, 1 city, 2 area. onSuccess raises
     * it while it auto-fetches the first child.
     */
    private int levelNum = 0;
    /**
     * Level last changed by a click while the region popup is open. initPopSite uses it to pick
     * which pickers to refill. It stays -1 until the first click.
     */
    private int currLevelNum = -1;
    private String provinceId = "";
    private FileUploadModel mFileUploadModel;
    private UserInfoBean userInfoBean = null;
    private PopupWindow mPopupAge;
    private PopupWindow mPopSite;
    private HeaderPopWindow mHeaderPopWindow;
    private WheelPopWindow mWheelPopWindow;
    /**
     * Teaching-year value currently highlighted in the age picker. It starts at the first array
     * entry, so confirming without scrolling writes that entry.
     */
    private String firstColum;
    private String province;
    private String area;
    private String city;
    /**
     * Address ids kept as strings, not list positions. These are the values copied into
     * TeacherApplyBean on save.
     */
    private String provinceIndex;
    private String cityIndex;
    private String areaIndex;
    /**
     * Snapshot of the three ids taken when the region popup opens. The popup's dismiss listener
     * copies it back, so cancel or an outside tap undoes any picks made inside the popup.
     */
    private String savedProvinceIndex, savedCityIndex, savedAreaIndex;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.header_right_arrow)
    ImageView headerRightArrow;
    @BindView(R.id.img_personcenter_header)
    ImageView mHeaderImag;
    @BindView(R.id.rl_personcenter_header)
    RelativeLayout rlPersoncenterHeader;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.tv_teaching_year)
    TextView etTeachingYear;
    @BindView(R.id.rl_personcenter_info)
    RelativeLayout rlPersoncenterInfo;
    @BindView(R.id.sex_right_arrow)
    ImageView sexRightArrow;
    @BindView(R.id.tv_person_sex)
    TextView tvPersonSex;
    @BindView(R.id.rl_personcenter_sex)
    RelativeLayout rlPersoncenterSex;
    @BindView(R.id.birth_right_arrow)
    ImageView birthRightArrow;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.rl_personcenter_birth)
    RelativeLayout rlPersoncenterBirth;
    @BindView(R.id.city_right_arrow)
    ImageView cityRightArrow;
    @BindView(R.id.tv_city_name)
    TextView tvCityName;
    @BindView(R.id.rl_personcenter_city)
    RelativeLayout rlPersoncenterCity;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.et_major)
    EditText etMajor;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.rl_personcenter_instrument)
    RelativeLayout rl_personcenter_instrument;
    @BindView(R.id.tv_person_instrument)
    TextView tv_person_instrument;
    private File mTempCropFile;
    private String filePath,fileName;
    private DatePickerDialog mDatePickerDialog;
    /**
     * Birthday parts. savePersonInfo reads them back from CaiboSetting rather than keeping the
     * values set by the picker.
     */
    private String birthdayDay="", birthdayMonth="", birthdayYear="";
    /**
     * Starts empty and is replaced by the server copy when one loads, so fields the form does not
     * edit keep their fetched values when it is sent on.
     */
    private TeacherApplyBean myTeacherApplyBean = new TeacherApplyBean();
    private String userSex, userInstrument;
    private String userBirthday;
    private String url;
    private String teachingYear,realName;
    private StudentModel mStudentModel;
    private String parentId;
    private List<String> ageList = new ArrayList<>();
    private TextView tvSex;
    private SexPickDialog mSexPickDialog;
    /**
     * Fixed parameters that each avatar upload passes to FileUploadModel along with the user id.
     */
    String serviceType = "pl_user";
    String souceId =  "Android";
    String remark = "教师入住头像";
    private Dialog instrumentDialog;
    private TextView panio,violin,zheng,flute;
    /**
     * Instrument code written to the bean. The dialog sets 1 to 4, and the server prefill sets
     * only 1 or 2.
     */
    private int instrumentTag;
    /**
     * Avatar URL. Saving is blocked while it is empty. It is set by the server prefill or by
     * setHeadImage after an upload.
     */
    private String headUrl;
    /**
     * Permission-denied prompt, built once from builder and reused by both the album and camera
     * paths.
     */
    private AlertDialog alertDialog;
    private AlertDialog.Builder builder;
    /**
     * Which request to resend after re-login: 1 means the teacher application fetch, 2 means the
     * last residence query. It starts at -1, which matches no case.
     */
    private int flag=-1;

    /**
     * Builds the launch intent. The bundle is empty, so the activity reads no extras.
     */
    public static Intent getPersonCenterInfoActivity(Context pContext) {
        Intent intent = new Intent(pContext, PersonCenterInfoActivity.class);
        Bundle mBundle = new Bundle();
        intent.putExtras(mBundle);
        return intent;
    }

    /**
     * Starts the region chain from the root (parentId "0") at level 0. The reply cascades through
     * onSuccess down to areas and then opens the popup. Every region query here passes overseas
     * "1".
     */
    @OnClick(R.id.rl_personcenter_city)
    void showCitySelect(View view){
        levelNum = 0;
        provinceId = "0";
        HashMap<String, String> map = new HashMap<>();
        map.put("function","plGetCityAndArea");
        parentId = provinceId;
        map.put("parentId",provinceId);
        map.put("overseas", "1");
        mAddressManagementModel.getResidenceInfo(map);
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. For example, March gives MONTH 2, so the range
     * ends at month 3 of the current year. The picker defaults to 1990-1-1 and rewrites its title
     * as any wheel turns.
     */
    @OnClick(R.id.rl_personcenter_birth)
    void showBirthSelect(View view){
        final Calendar calendar = Calendar.getInstance(Locale.CHINA);
        final DatePicker picker = new DatePicker(this);
        picker.setRangeStart(1900, 1, 1);
        picker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DAY_OF_MONTH));
        picker.setSelectedItem(1990, 1, 1);
        picker.setTitleTextColor(getResources().getColor(R.color.black_87));
        picker.setSubmitTextColor(getResources().getColor(R.color.black_87));
        picker.setCancelTextColor(getResources().getColor(R.color.black_87));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                birthdayYear = year;
                birthdayMonth = month;
                birthdayDay =day;
                // Stored as year-month-day, the form that saveTeacherApply turns into milliseconds
                // through StringUtil.getDataToMill.
                userBirthday= birthdayYear + "-" + birthdayMonth + "-" + birthdayDay;
                tvBirthday.setText(userBirthday);
                // Kept in CaiboSetting because savePersonInfo reloads the three parts from there.
                CaiboSetting.setStringAttr("birthdayDay", birthdayDay);
                CaiboSetting.setStringAttr("birthdayMonth", birthdayMonth);
                CaiboSetting.setStringAttr("birthdayYear", birthdayYear);

            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    @OnClick(R.id.rl_personcenter_sex)
    void showSexSelect(){
        // A new dialog is made on each tap. tvSex is the same view as tvPersonSex, since initView
        // finds it by R.id.tv_person_sex.
        mSexPickDialog = new SexPickDialog(PersonCenterInfoActivity.this, R.style.CommonDialogStyle);
        mSexPickDialog.setOnSureClickListener(new SexPickDialog.OnSureClickListener() {
            @Override
            public void onClick(SexPickDialog pSexPickDialog, int pCheckedID) {
                // Any id other than MAN or WOMAN leaves the current text, but the dialog still
                // closes.
                if (SexPickDialog.MAN == pCheckedID) {
                    tvSex.setText("男");
                } else if (SexPickDialog.WOMAN == pCheckedID) {
                    tvSex.setText("女");
                }
                pSexPickDialog.cancel();
            }
        });
        mSexPickDialog.show();
    }

    @OnClick(R.id.rl_personcenter_instrument)
    void showSelectInstrument(){
        // The dialog is built in onCreate. The isShowing check keeps a double tap from showing it
        // twice.
        if ((instrumentDialog != null) && !instrumentDialog.isShowing()) {
            instrumentDialog.show();
        }
    }

    /**
     * Builds the instrument dialog once. Each of the four options closes it, sets instrumentTag
     * from 1 to 4 and shows the label. The close button leaves the tag and label as they were. It
     * must run before initData, because getDefaultCourse writes the text of the piano and violin
     * views.
     */
    private void initDialogInstrument() {
        instrumentDialog = new Dialog(PersonCenterInfoActivity.this, R.style.CommonDialogStyle);
        instrumentDialog.setContentView(R.layout.dialog_instrument_select);
        panio = instrumentDialog.findViewById(R.id.panio);
        violin = instrumentDialog.findViewById(R.id.violin);
        zheng = instrumentDialog.findViewById(R.id.zheng);
        flute = instrumentDialog.findViewById(R.id.flute);

        panio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instrumentDialog.dismiss();
                instrumentTag = 1;
                tv_person_instrument.setText("钢琴");
            }
        });
        violin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instrumentDialog.dismiss();
                instrumentTag = 2;
                tv_person_instrument.setText("小提琴");
            }
        });
        zheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instrumentDialog.dismiss();
                instrumentTag = 3;
                tv_person_instrument.setText("古筝");
            }
        });
        flute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instrumentDialog.dismiss();
                instrumentTag = 4;
                tv_person_instrument.setText("长笛");
            }
        });
        ImageButton closeInstrumentBtn = instrumentDialog.findViewById(R.id.iv_close);
        closeInstrumentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instrumentDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.rl_personcenter_header)
    void showHeaderSelect(final View view){
        // Runtime permissions exist only from Android M. RxPermissions emits a single true only
        // when both camera and storage are granted, and any denial sends the user to system
        // settings. Below M the popup opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new RxPermissions(this)
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                mHeaderPopWindow.show(view);
                            } else {
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(intent);
                            }
                        }
                    });
        } else {
            mHeaderPopWindow.show(view);
        }
    }

    /**
     * This row and the teaching-year text both open the same teaching-year popup from the bottom.
     */
    @OnClick(R.id.rl_personcenter_info)
    void personcenterInfo(View view) {
        mPopupAge.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.tv_teaching_year)
    void teachingYear(View view) {
        mPopupAge.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reads every field into members before validation, because saveTeacherApply checks those
     * members and not the views.
     */
    @OnClick(R.id.tv_next_step)
    void savePersonInfo(){
        teachingYear = etTeachingYear.getText().toString().trim();
        realName = etRealName.getText().toString().trim();
        userInstrument = tv_person_instrument.getText().toString().trim();
        userSex = tvSex.getText().toString().trim();
        userBirthday = tvBirthday.getText().toString().trim();
        birthdayDay =  CaiboSetting.getStringAttr("birthdayDay");
        birthdayMonth = CaiboSetting.getStringAttr("birthdayMonth");
        birthdayYear =  CaiboSetting.getStringAttr("birthdayYear");
        saveTeacherApply();
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // ButterKnife.bind must come before the init calls, because they use the bound views.
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.activity_personcenter_info);
        ButterKnife.bind(this);
        CaiboSetting.addReloginListener(this);
        initDialogInstrument();
        // initData must follow initDialogInstrument, since the course callback writes into that
        // dialog's option views.
        initData();
        initView();
        setListener();
        // The models are created after initView. They are used only by later taps and by activity
        // results, so their callbacks are registered in time.
        mAddressManagementModel = new AddressManagementModel();
        mAddressManagementModel.putCallback(AddressManagementModel.OnCommonCallback.class, myOnResidenceInfoCallback);  //服务地区onCommonCallback

        mFileUploadModel = new FileUploadModel();
        mFileUploadModel.putCallback(FileUploadModel.FileUploadCallback.class, MyFileUploadCallback);
    }

    /**
     * The stored phone is a fallback. The teacher application reply overwrites it when it arrives.
     */
    private void initData() {
        etPhoneNumber.setText(CaiboSetting.getStringAttr("user_phone_number"));
        // getTeacherApplyInfo creates mStudentModel, so it must run before getDefaultCourse, which
        // reuses that model.
        getTeacherApplyInfo();
        getDefaultCourse();
    }

    private void initView() {
        initPopAge();
        // The null guard builds the region popup only once per activity.
        if (mPopSite == null) {
            View contentView = getLayoutInflater().inflate(R.layout.pop_persite_layout, null);
            mPopSite = new PopupWindow(contentView,WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            mPopSite.setBackgroundDrawable(new BitmapDrawable());
            mPopSite.setFocusable(true);
            mPopSite.setOutsideTouchable(true);
            // Confirm copies the current ids into the saved ones before it dismisses, so this
            // restore changes nothing after a confirm. After a cancel it reverts to the ids held
            // when the popup opened.
            mPopSite.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    provinceIndex = savedProvinceIndex;
                    cityIndex = savedCityIndex;
                    areaIndex = savedAreaIndex;
                }
            });
            mPopSite.setContentView(contentView);

            tvConfirm = contentView.findViewById(R.id.tv_picker_confirm);
            tvCancel = contentView.findViewById(R.id.tv_picker_cancel);
            tvSite = contentView.findViewById(R.id.tv_site);
            pickerProvince = contentView.findViewById(R.id.picker_province);
            pickerCity = contentView.findViewById(R.id.picker_city);
            pickerArea = contentView.findViewById(R.id.picker_area);
            pickerUISettings = new PickerUISettings.Builder().withAutoDismiss(false).build();
            tvSite.setText(null);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shown as province/city/area, using the names last picked or auto-selected.
                    tvCityName.setText(province + "/" + city + "/" + area);   //填写省、市、地区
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
        tvTopCenterTitle.setText(R.string.str_teacher);
        tvSex = findViewById(R.id.tv_person_sex);


        // Its dismiss listener puts the window alpha back to fully opaque. OK writes the wheel's
        // three names joined by spaces.
        mWheelPopWindow = new WheelPopWindow(this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_wheel_cancel:
                        mWheelPopWindow.dismiss(view);
                        break;
                    case R.id.tv_wheel_ok:
                        tvCityName.setText(mWheelPopWindow.mCurrentProviceName + " " + mWheelPopWindow.mCurrentCityName + " " + mWheelPopWindow.mCurrentAreaName);
                        mWheelPopWindow.dismiss(view);
                        break;
                    default:
                        break;
                }
            }
        });

        // Three listeners: album pick, camera capture, and a plain dismiss. Album and camera each
        // request their own permission before launching anything.
        mHeaderPopWindow = new HeaderPopWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new RxPermissions(PersonCenterInfoActivity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    // ACTION_PICK on the external images collection. The chosen
                                    // content URI comes back under REQEST_CODE_ALBUM.
                                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                    Intent intent = new Intent(Intent.ACTION_PICK, uri);
                                    startActivityForResult(intent, REQEST_CODE_ALBUM);
                                    mHeaderPopWindow.dismiss();
                                }else {
                                    // The builder and dialog are created on the first denial only.
                                    // Later denials reuse the same dialog.
                                    if(builder==null){
                                        builder = new AlertDialog.Builder(PersonCenterInfoActivity.this);
                                        builder.setTitle("权限申请")
                                                .setMessage("请在“设置-权限管理”选项中开启, 以保证相关功能正常使用")
                                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                        startActivity(intent);
                                                    }
                                                });
                                        if(alertDialog==null){
                                            alertDialog = builder.create();
                                        }
                                        // The dialog is shown only if it is not already up and the
                                        // activity is not finishing, so it never attaches to a
                                        // window that is being torn down.
                                        if(alertDialog!=null&&!alertDialog.isShowing()&&!isFinishing()){
                                            alertDialog.show();
                                        }

                                    }else{
                                        if(alertDialog!=null&&!alertDialog.isShowing()&&!isFinishing()){
                                            alertDialog.show();
                                        }
                                    }
                                }
                            }
                        });
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new RxPermissions(PersonCenterInfoActivity.this)
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // Launched only if some app handles image capture, which
                                    // avoids ActivityNotFoundException.
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            if (FilePathUtil.isExists("RentPiano")) {
                                                // The name is kept in the fileName field so
                                                // onActivityResult can rebuild the same path after
                                                // the camera returns.
                                                fileName = System.currentTimeMillis() + ".jpg";
                                                File file = new File(FilePathUtil.SDPATH + File.separator + "RentPiano" + File.separator + fileName);
                                                Uri uriForFile = FileProviderUri.getFileProviderUri(PersonCenterInfoActivity.this,file);
                                                FileProviderUtils.grantUriPermission(PersonCenterInfoActivity.this, intent, uriForFile);
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            }
                                        }else {
                                            // If the photo folder is missing, no EXTRA_OUTPUT is
                                            // set and the camera is left to return its own result.
                                            if (FilePathUtil.isExists("RentPiano")) {
                                                fileName = System.currentTimeMillis() + ".jpg";
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FilePathUtil.SDPATH + File.separator + "RentPiano" + File.separator + fileName)));
                                            }
                                        }
                                        startActivityForResult(intent, REQEST_CODE_CAMERA);
                                    }
                                    mHeaderPopWindow.dismiss();
                                }else {
                                    if(builder==null){
                                        builder = new AlertDialog.Builder(PersonCenterInfoActivity.this);
                                        builder.setTitle("权限申请")
                                                .setMessage("请在“设置-权限管理”选项中开启, 以保证相关功能正常使用")
                                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                        startActivity(intent);
                                                    }
                                                });
                                        if(alertDialog==null){
                                            alertDialog = builder.create();
                                        }
                                        if(alertDialog!=null&&!alertDialog.isShowing()&&!isFinishing()){
                                            alertDialog.show();
                                        }

                                    }else{
                                        if(alertDialog!=null&&!alertDialog.isShowing()&&!isFinishing()){
                                            alertDialog.show();
                                        }
                                    }
                                }
                            }
                        });
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHeaderPopWindow.dismiss();
            }
        });
    }

    /**
     * The back arrow finishes the activity without saving.
     */
    private void setListener() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This replaces the ButterKnife click binding on the same row with a listener that does
        // the same thing.
        rlPersoncenterInfo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                mPopupAge.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        });

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is dropped here, including a cancelled crop or a
        // cancelled TeacherEnterActivity.
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }
        switch (requestCode) {
            case REQEST_CODE_ALBUM:
                if (data != null) {
                    Uri uri = data.getData();
                    ContentResolver resolver = getContentResolver();
                    // Resolves the picked content URI to a file path through the DATA column. The
                    // loop keeps the last row's path.
                    String[] path = {MediaStore.Images.Media.DATA};
                    Cursor cursor = resolver.query(uri, path, null, null, null);
                    filePath = null;
                    if (cursor.moveToFirst()) {
                        do {
                            filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // With no resolvable path there is nothing to crop, so the flow stops.
                    if (TextUtils.isEmpty(filePath)) {
                        return;
                    }
                    // filePath must already be set at this point, because startPhotoZoom reads the
                    // field on Android N and later.
                    startPhotoZoom(Uri.fromFile(new File(filePath)), 300);
                }
                break;
            case REQEST_CODE_CAMERA:
                if (data != null) {
                    // The thumbnail that some camera apps return in "data" is shown at once. The
                    // full file is then cropped from the path built with the same fileName as the
                    // capture.
                    Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                    mHeaderImag.setVisibility(View.VISIBLE);
                    mHeaderImag.setImageBitmap(bitmap);
                }
                filePath = FilePathUtil.SDPATH + File.separator + "RentPiano" + File.separator + fileName;
                startPhotoZoom(Uri.fromFile(new File(filePath)), 300);
                break;
            case PHOTO_REQUEST_CUT:
                // The crop activity wrote to the temp crop file, so that file is uploaded along
                // with the stored user id and the fixed service parameters.
                String uploadFilePath = getTempCropFile().getAbsolutePath();
                mFileUploadModel.upFileWithParameter(uploadFilePath,CaiboSetting.getStringAttr("user_id"),serviceType,souceId,"柚子练琴学生端",remark);
                break;
            // The teacher form finished with RESULT_OK, so this step closes as well.
            case PersonCenterInfoActivity.requestCode:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Has two modes. When the popup is hidden, it snapshots the ids, fills pickers starting at the
     * given level and falling through to province, selects the first entry of each, and shows the
     * popup. When it is visible, currLevelNum decides which lists were refetched and only those
     * pickers are refilled. The level argument is ignored in that mode.
     */
    private void initPopSite(int level) {
        if (!mPopSite.isShowing()) {
            savedProvinceIndex = provinceIndex;
            savedCityIndex = cityIndex;
            savedAreaIndex = areaIndex;
            // 从当前层级开始向上依次初始化各级选择器
            switch (level) {
                // There is no break here on purpose: each case falls into the next lower level.
                case 2:
                    pickerArea.setItems(this,areaSites);
                    pickerArea.setItemsClickables(false);
                    pickerArea.setAutoDismiss(false);
                    pickerArea.slideUp(0);
                    // The first entry becomes the default, so confirming without touching a picker
                    // saves the first area.
                    area = areaSites.get(0);
                    areaIndex = areaSitesList.get(0).getAddressId() + "";
                    pickerArea.setSettings(pickerUISettings);
                    pickerArea.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
                        @Override
                        public void onItemClickPickerUI(int which, int position, String valueText) {
                            areaIndex = areaSitesList.get(position).getAddressId() + "";
                            area = valueText;
                            tvSite.setText(province + "/" + city + "/" + valueText);
                        }
                    });
                case 1:
                    pickerCity.setItems(this,citySites);
                    pickerCity.setItemsClickables(false);
                    pickerCity.setAutoDismiss(false);
                    pickerCity.slideUp(0);
                    city = citySites.get(0);
                    cityIndex = citySitesList.get(0).getAddressId() + "";
                    pickerCity.setSettings(pickerUISettings);

                    // Picking a city fetches that city's areas. currLevelNum 2 makes the reopen
                    // pass refresh only the area picker.
                    pickerCity.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
                        @Override
                        public void onItemClickPickerUI(int which, int position, String valueText) {
                            cityIndex = citySitesList.get(position).getAddressId() + "";
                            city = valueText;
                            tvSite.setText(province + "/" + valueText + "/" + area);

                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("function","plGetCityAndArea");
                            parentId = citySitesList.get(position).getAddressId() + "";
                            map.put("parentId",parentId);
                            map.put("overseas", "1");

                            // levelNum 2 makes onSuccess fill the area lists and go straight to
                            // initPopSite, because the chain stops at level 2.
                            levelNum = 2;
                            currLevelNum = 2;
                            mAddressManagementModel.getResidenceInfo(map);
                        }
                    });
                case 0:
                    pickerProvince.setItems(this,provinceSites);
                    pickerProvince.setItemsClickables(false);
                    pickerProvince.setAutoDismiss(false);
                    pickerProvince.slideUp(0);
                    province = provinceSites.get(0);
                    provinceIndex = provinceSitesList.get(0).getAddressId() + "";
                    pickerProvince.setSettings(pickerUISettings);

                    // Picking a province sets levels to 1. onSuccess then fills the cities,
                    // auto-fetches the first city's areas, and the reopen pass refreshes both the
                    // city and area pickers.
                    pickerProvince.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
                        @Override
                        public void onItemClickPickerUI(int which, int position, String valueText) {
                            provinceIndex = provinceSitesList.get(position).getAddressId() + "";
                            province = valueText;
                            tvSite.setText(valueText + "/" + city + "/" + area);

                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("function","plGetCityAndArea");
                            parentId = provinceSitesList.get(position).getAddressId() + "";
                            map.put("parentId",parentId);
                            map.put("overseas", "1");

                            levelNum = 1;
                            currLevelNum = 1;
                            mAddressManagementModel.getResidenceInfo(map);
                        }
                    });
                    break;
                default:
                    break;
            }
            // The preview label is cleared on each fresh open until the user picks something.
            tvSite.setText(null);
            mPopSite.showAtLocation(rlPersoncenterCity, Gravity.BOTTOM, 0, 0);
        } else {
            // Reached when a reply arrives while the popup is open, after a click set
            // currLevelNum.
            switch (currLevelNum) {
                case 0:
                    pickerProvince.setItems(this,provinceSites);
                    pickerProvince.slideUp(0);
                    provinceIndex = provinceSitesList.get(0).getAddressId() + "";
                    province = provinceSites.get(0);
                    tvSite.setText(province + "/" + city + "/" + area);
                    pickerProvince.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
                        @Override
                        public void onItemClickPickerUI(int which, int position, String valueText) {
                            provinceIndex =provinceSitesList.get(position).getAddressId() + "";
                            province = valueText;
                            tvSite.setText(province + "/" + city + "/" + area);

                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("function","plGetCityAndArea");
                            parentId = provinceSitesList.get(position).getAddressId() + "";
                            map.put("parentId",parentId);
                            map.put("overseas", "1");

                            levelNum = 1;
                            currLevelNum = 1;
                            mAddressManagementModel.getResidenceInfo(map);
                        }
                    });
                    break;
                // The province changed, so the cities and their areas were both refetched. Each
                // resets to its first entry.
                case 1:
                    pickerArea.setItems(this,areaSites);
                    pickerArea.slideUp(0);
                    areaIndex = areaSitesList.get(0).getAddressId() + "";
                    area = areaSites.get(0);
                    pickerArea.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
                        @Override
                        public void onItemClickPickerUI(int which, int position, String valueText) {
                            areaIndex = areaSitesList.get(position).getAddressId() + "";
                            area = valueText;
                            tvSite.setText(province + "/" + city + "/" + area);
                        }
                    });

                    pickerCity.setItems(this,citySites);
                    pickerCity.slideUp(0);
                    cityIndex = citySitesList.get(0).getAddressId() + "";
                    city = citySites.get(0);
                    tvSite.setText(province + "/" + city + "/" + area);
                    pickerCity.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
                        @Override
                        public void onItemClickPickerUI(int which, int position, String valueText) {
                            cityIndex = citySitesList.get(position).getAddressId() + "";
                            city = valueText;
                            tvSite.setText(province + "/" + city + "/" + area);

                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("function","plGetCityAndArea");
                            parentId = citySitesList.get(position).getAddressId() + "";
                            map.put("parentId",parentId);
                            map.put("overseas", "1");
                            levelNum = 2;
                            currLevelNum = 2;
                            mAddressManagementModel.getResidenceInfo(map);
                        }
                    });
                    break;
                // Only the area list was refetched after a city pick, so the province and city
                // pickers keep their choices.
                case 2:
                    pickerArea.setItems(this,areaSites);
                    pickerArea.slideUp(0);
                    areaIndex = areaSitesList.get(0).getAddressId() + "";
                    area = areaSites.get(0);
                    tvSite.setText(province + "/" + city + "/" + area);
                    pickerArea.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
                        @Override
                        public void onItemClickPickerUI(int which, int position, String valueText) {
                            areaIndex = areaSitesList.get(position).getAddressId() + "";
                            area = valueText;
                            tvSite.setText(province + "/" + city + "/" + area);
                        }
                    });
                default:
                    break;
            }
        }

    }

    /**
     * Reads the teaching-year options from R.array.teachingYear and builds their popup. It is
     * called once, from initView.
     */
    private void initPopAge() {
        ageList.clear();
        ageList= Arrays.asList(getResources().getStringArray(R.array.teachingYear));
        View contentView = getLayoutInflater().inflate(R.layout.pop_rent_date_layout, null);
        mPopupAge = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopupAge.setBackgroundDrawable(new BitmapDrawable());
        mPopupAge.setFocusable(true);
        mPopupAge.setOutsideTouchable(true);
        mPopupAge.setContentView(contentView);
        TextView confirmView = contentView.findViewById(R.id.tv_picker_confirm);
        TextView cancelView = contentView.findViewById(R.id.tv_picker_cancel);
        PickerUI agePicker = contentView.findViewById(R.id.picker_view_ui);
        agePicker.setItems(this,ageList);
        agePicker.setItemsClickables(false);
        agePicker.setAutoDismiss(false);
        final PickerUISettings pickerSettings = new PickerUISettings.Builder().withAutoDismiss(false).build();
        // The picker opens on the first option, which matches the default in firstColum.
        agePicker.slide(0);
        firstColum = ageList.get(0);
        agePicker.setSettings(pickerSettings);

        agePicker.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
            @Override
            public void onItemClickPickerUI(int which, int position, String valueText) {
                firstColum=valueText;
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etTeachingYear.setText(firstColum);
                dismissPopWindow();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
            }
        });
    }

    /**
     * Shared close helper for the region and teaching-year popups. It dismisses whichever one is
     * showing, so the confirm and cancel buttons of both can call it.
     */
    private void dismissPopWindow() {
        if ((mPopSite != null) && mPopSite.isShowing()) {
            mPopSite.dismiss();
        }
        if ((mPopupAge != null) && mPopupAge.isShowing()) {
            mPopupAge.dismiss();
        }
    }

    /**
     * Returns without loading when the context or URL is null. Otherwise it records the URL in
     * headUrl, so a successful upload unlocks saving. Glide caches every disk variant and crops
     * the image to a circle.
     */
    public void setHeadImage(Context context,String mheadurl, ImageView imageView, int plaseholderImage, int errorImage) {
        if ((context == null) || (mheadurl == null)) {
            return;
        }
        this.headUrl=mheadurl;
        RequestBuilder<Drawable> request = Glide.with(context).load(mheadurl);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(plaseholderImage).error(errorImage);
        request.apply(requestOptions).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(imageView);
    }

    /**
     * 调用系统裁剪
     */
    private void startPhotoZoom(Uri uri,int outputSize) {
        // Uses the system crop intent action. On Android N and later, the data URI is built from
        // the filePath field, not from the uri argument.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 开启裁剪：打开的Intent所显示的View可裁剪
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri ContentUri = FileProviderUri.getFileProviderUri(this,new File(filePath));
            FileProviderUtils.grantUriPermission(this, intent, uri);
            intent.setDataAndType(ContentUri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        //设置裁剪
        intent.putExtra("crop", "true");

        // Devices whose brand string contains HUAWEI get a separate aspectX/aspectY pair. Every
        // other device gets 1:1.
        if (Build.BRAND.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            // aspectX,aspectY是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }

        // outputX,outputY是剪裁图片的宽高
        intent.putExtra("outputX", ScreenUtils.getScreenWidth(this));
        intent.putExtra("outputY", ScreenUtils.getScreenWidth(this));
        // return-data false means the crop is written to EXTRA_OUTPUT and read back from the temp
        // file, not from the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("scale", false);
        intent.putExtra("noFaceDetection", true);
        // On Android N and later the output also needs a FileProvider URI with read and write
        // grants, just like the input.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri parse = FileProviderUri.getFileProviderUri(this, getTempCropFile());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, parse);
            FileProviderUtils.grantUriPermission(this, intent, parse);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempCropFile()));
        }
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Created lazily and then reused, so each crop in one activity instance overwrites the same
     * file.
     */
    private File getTempCropFile() {
        if (mTempCropFile == null) {
            mTempCropFile = getTempMediaFile();
        }
        return mTempCropFile;
    }

    /**
     * Returns null when external storage is not mounted. Otherwise it returns a path that is not
     * created yet.
     */
    public File getTempMediaFile() {
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 仅在SDCard可用时保存
            String path = getTempMediaFileName();
            file = new File(path);
        }
        return file;
    }

    /**
     * The name is image followed by the current milliseconds and .jpg, under the UPLOAD_CACHE
     * folder.
     */
    public String getTempMediaFileName() {
        return getParentPath() + "image" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Ensures the folder exists each time a path is built.
     */
    private String getParentPath() {
        String path = Environment.getExternalStorageDirectory() + File.separator
                + ROOT_NAME + File.separator;
        mkdirs(path);
        return path;
    }

    /**
     * Returns true only when it creates the folder. It returns false both when the folder already
     * exists and when creation fails.
     */
    public boolean mkdirs(String path) {
        File file = new File(path);
        if (!file.exists())
            return file.mkdirs();
        return false;
    }

    /**
     * Counts as success only when the HTTP status is 200 and the body code is "0000". The returned
     * data is the image URL, which is shown and stored through setHeadImage.
     */
    FileUploadModel.FileUploadCallback MyFileUploadCallback = new FileUploadModel.FileUploadCallback() {
        @Override
        public void fileUploadSuccess(Response<UploadImageBean> response) {
            if(response.code()==200&& "0000".equals(response.body().getCode())){
                Toast.makeText(PersonCenterInfoActivity.this, "上传图像成功", Toast.LENGTH_SHORT).show();
                UploadImageBean imgObject = response.body();
                url = imgObject.getData();
                mHeaderImag.setVisibility(View.VISIBLE);
                setHeadImage(PersonCenterInfoActivity.this,url,mHeaderImag,-1,-1);
            }else{
                // Any other reply shows the HTTP message and status code, and headUrl stays
                // unchanged.
                Toast.makeText(PersonCenterInfoActivity.this, "上传图像"+response.message() + "错误代码是：" + response.code(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void fileUploadFailed() {
            Toast.makeText(PersonCenterInfoActivity.this, "网络问题....上传图像失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sets the whole window's alpha, where 1.0 is fully opaque. The wheel popup's dismiss listener
     * calls it with 1.0.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * One callback handles every region level. levelNum picks which name and bean lists a reply
     * replaces. While a non-empty reply sits at a level below 2, it fetches the children of that
     * reply's first entry and moves levelNum down a level. Otherwise it calls initPopSite. For
     * example, a level-0 reply leads to the first province's cities (level 1), then that city's
     * areas (level 2), and then the popup opens.
     */
    AddressManagementModel.OnCommonCallback myOnResidenceInfoCallback = new AddressManagementModel.OnCommonCallback<List<ResidenceBean>>() {
        @Override
        public void onNetFailure(Call call, Throwable t) {
            showToast("请检查网络....");
        }

        @Override
        public void onSuccess(List<ResidenceBean> residenceBeen) {
            switch (levelNum) {
                case 0:
                    provinceSites.clear();
                    provinceSitesList.clear();
                    // Takes the reply list itself, so the names list and the bean list stay
                    // index-aligned.
                    provinceSitesList = residenceBeen;
                    for (int i = 0; i < residenceBeen.size(); i++) {
                        provinceSites.add(residenceBeen.get(i).getAddressName());
                    }
                    break;
                case 1:
                    citySites.clear();
                    citySitesList.clear();
                    citySitesList = residenceBeen;
                    for (int i = 0; i < residenceBeen.size(); i++) {
                        citySites.add(residenceBeen.get(i).getAddressName());
                    }
                    // An empty city reply gets a single placeholder entry, so the picker and index
                    // lookups still have a row 0.
                    if (residenceBeen.size() == 0) {
                        citySitesList = new ArrayList<>();
                        citySitesList.add(new ResidenceBean());
                        citySites.add("无");
                    }
                    break;
                case 2:
                    areaSites.clear();
                    areaSitesList.clear();
                    areaSitesList = residenceBeen;

                    for (int i = 0; i < residenceBeen.size(); i++) {
                        areaSites.add(residenceBeen.get(i).getAddressName());
                    }

                    // Same placeholder rule for areas. Here the entry is appended to the empty
                    // reply list itself.
                    if (residenceBeen.size() == 0) { // 没有下级地区时默认为无
                        areaSitesList.add(new ResidenceBean());
                        areaSites.add("无");
                    }
                    break;
                default:
                    break;
            }
            // Auto-fetching follows the first entry only. Later entries are fetched when the user
            // picks them.
            if (residenceBeen.size() > 0 && levelNum < 2) {
                HashMap<String,String> map = new HashMap<String,String>();
                map.put("function","plGetCityAndArea");
                parentId = residenceBeen.get(0).getAddressId() + "";
                map.put("parentId",parentId);
                map.put("overseas", "1");
                levelNum = levelNum + 1;
                mAddressManagementModel.getResidenceInfo(map);
            } else {
                initPopSite(levelNum);
            }
        }

        @Override
        public void onError(String code, String msg) {
            showToast(msg);
        }

        @Override
        public void onReLogin() {
            // Flag 2 makes onReLoginSuccess resend the last region query with the stored parentId.
            flag = 2;
            CaiboSetting.autoLogin();
        }
    };

    /**
     * 获取老师资质信息
     */
    private void getTeacherApplyInfo() {
        // Creates the shared StudentModel that getDefaultCourse reuses right after.
        mStudentModel = new StudentModel();
        mStudentModel.putCallback(StudentModel.OnCommonCallback.class, new StudentModel.OnCommonCallback<TeacherApplyBean>() {
            @Override
            public void onSuccess(TeacherApplyBean resultBean) {
                // Fills the form from the stored application. A blank photo URL hides the avatar,
                // and otherwise the avatar is loaded as a circle.
                if (resultBean != null) {
                    myTeacherApplyBean = resultBean;
                    if (StringUtil.checkNull(resultBean.getPhotoUrl())) {
                        mHeaderImag.setVisibility(View.GONE);
                    } else {
                        mHeaderImag.setVisibility(View.VISIBLE);
                        RequestBuilder<Drawable> request = Glide.with(PersonCenterInfoActivity.this).load(resultBean.getPhotoUrl());
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_head).error(R.drawable.ic_head);
                        request.apply(requestOptions).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(mHeaderImag);
                    }
                    // headUrl is copied even when blank, so saving still asks for an avatar until
                    // one is uploaded.
                    headUrl = resultBean.getPhotoUrl();
                    etRealName.setText(resultBean.getRealName());
                    etTeachingYear.setText(resultBean.getTeachingAge());
                    etPhoneNumber.setText(resultBean.getPhone());
                    etSchool.setText(resultBean.getGraduateSchool());
                    etMajor.setText(resultBean.getMajor());
                    // Region names are joined with no separator, unlike the slashes used when the
                    // picker confirms.
                    tvCityName.setText(resultBean.getProvinceName() + resultBean.getCityName() + resultBean.getAreaName());
                    tvBirthday.setText(StringUtil.getMillToDate(resultBean.getBirthday()));
                    // Sex code 1 shows the male label. Every other code shows the female label.
                    tvPersonSex.setText((resultBean.getSex() == 1) ? "男" : "女");
                    // The server's ids are stored, so saving passes the region check without
                    // reopening the picker.
                    provinceIndex = resultBean.getProvinceId();
                    cityIndex = resultBean.getCityId();
                    areaIndex = resultBean.getAreaId();
                    // Only codes 1 and 2 are mapped. Other codes leave the instrument label empty,
                    // so saving asks for an instrument.
                    if(resultBean.getUserInstrument()==1){
                        instrumentTag = 1;
                        tv_person_instrument.setText("钢琴");
                    }else if(resultBean.getUserInstrument()==2){
                        instrumentTag = 2;
                        tv_person_instrument.setText("小提琴");
                    }
                }
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onReLogin() {
                // Flag 1 makes onReLoginSuccess refetch the whole application.
                flag = 1;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("function", "plGetTeacherApply");
        mStudentModel.getTeacherApply(map);
    }

    /**
     * Asks for the default courses. Course type 1 sets the piano option's text and type 2 the
     * violin option's text in the instrument dialog.
     */
    private void getDefaultCourse() {
        mStudentModel.putCallback(StudentModel.OnCommonCallback.class, new StudentModel.OnCommonCallback<DefaultCourseNoPeriod>() {
            @Override
            public void onSuccess(DefaultCourseNoPeriod resultBean) {
                if (resultBean != null) {
                    List<DefaultCourseNoPeriod.DefaultCourse> datas = resultBean.getPlCourses();
                    if((datas!=null)&&(datas.size()>0)){
                        for(int i=0;i<datas.size();i++){
                            if(datas.get(i).getCourseType()==1){
                                panio.setText("钢琴");
                            }else if(datas.get(i).getCourseType()==2){
                                violin.setText("小提琴");
                            }
                        }
                    }

                }
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onReLogin() {

            }
        });
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("function", "plGetDefaultCourse");
        mStudentModel.getDefaultCourse(map);
    }

    /**
     * Checks fields in a fixed order, shows a message for the first one that fails, and returns.
     * Limits: name up to 4 characters, phone exactly 11 characters, school up to 15, major 2 to
     * 10. Sex becomes 1 for the male label and 2 otherwise. Only when every check passes is the
     * bean sent to TeacherEnterActivity.
     */
    public void saveTeacherApply() {
        if(!StringUtil.checkNull(userInstrument) && userInstrument.length() > 0){
            myTeacherApplyBean.setUserInstrument(instrumentTag);
        }else {
            showToast("请选择乐器");
            return;
        }

        if(!StringUtil.checkNull(userInstrument) && userInstrument.length() > 0){
            myTeacherApplyBean.setPhotoUrl(headUrl);
        }else {
            showToast("请设置头像");
            return;
        }

        if(!StringUtil.checkNull(headUrl) && headUrl.length() > 0){
            myTeacherApplyBean.setPhotoUrl(headUrl);
        }else {
            showToast("请设置头像");
            return;
        }

        if(!StringUtil.checkNull(realName) && realName.length() > 0){
            if (realName.length()>4){
                showToast("姓名最多4个字");
            return;
            }
            myTeacherApplyBean.setRealName(realName);
        }else {
            showToast("请输入真实姓名");
            return;
        }

        if(!StringUtil.checkNull(userSex) && userSex.length() > 0){
            myTeacherApplyBean.setSex(userSex.equals("男") ? 1 : 2);
        }else {
            showToast("请选择性别");
            return;
        }

        if(!StringUtil.checkNull(userBirthday) && userBirthday.length() > 0){
            myTeacherApplyBean.setBirthday(StringUtil.getDataToMill(userBirthday));
        }else {
            showToast("请选择出生日期");
            return;
        }

        // Only the province id is checked. The city and area ids are copied as they are.
        if(!StringUtil.checkNull(provinceIndex) && provinceIndex.length() > 0){
            myTeacherApplyBean.setAreaId(areaIndex);
            myTeacherApplyBean.setCityId(cityIndex);
            myTeacherApplyBean.setProvinceId(provinceIndex);
        }else {
            showToast("请选择城市地区");
            return;
        }

        if(!StringUtil.checkNull(teachingYear) && teachingYear.length() > 0){
            myTeacherApplyBean.setTeachingAge(teachingYear);
        }else {
            showToast("请输入教龄");
            return;
        }

        // For example, a 10-digit number fails this check and shows the contact prompt.
        if(!StringUtil.checkNull(etPhoneNumber.getText().toString().trim()) && etPhoneNumber.getText().toString().trim().length()==11){
            myTeacherApplyBean.setPhone(etPhoneNumber.getText().toString().trim());
        }else {
            showToast("请输入联系方式");
            return;
        }

        if(!StringUtil.checkNull(etSchool.getText().toString().trim()) && etSchool.getText().toString().trim().length() > 0){
            if (etSchool.getText().toString().trim().length()>15){
                showToast("毕业院校最多15个字");
                return;
            }
            myTeacherApplyBean.setGraduateSchool(etSchool.getText().toString().trim());
        }else {
            showToast("请输入毕业院校");
            return;
        }

        if(!StringUtil.checkNull(etMajor.getText().toString().trim()) && etMajor.getText().toString().trim().length() > 0){
            if (etMajor.getText().toString().trim().length()<2||etMajor.getText().toString().trim().length()>10){
                showToast("专业最多10个字,最少2个字");
                return;
            }
            myTeacherApplyBean.setMajor(etMajor.getText().toString().trim());
        }else {
            showToast("请输入专业");
            return;
        }


        Intent intent = new Intent(this, TeacherEnterActivity.class);
        intent.putExtra("TeacherApplyBean", myTeacherApplyBean);
        // The reply comes back through onActivityResult under this class's requestCode constant,
        // and a RESULT_OK reply finishes this screen.
        startActivityForResult(intent,requestCode);
    }

    @Override
    public void onReLoginSuccess() {
        // Resends the request recorded in flag. Any other value, including the starting -1, does
        // nothing.
        switch (flag) {
            case 1:
                getTeacherApplyInfo();
                break;
            case 2:
                // Reuses the last parentId. levelNum is untouched, so the reply fills the same
                // level that was pending.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("function", "plGetCityAndArea");
                map.put("parentId", parentId);
                map.put("overseas", "1");
                mAddressManagementModel.getResidenceInfo(map);
                break;
        }
    }

    @Override
    public void onReLoginFailed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // With onCreate, onPause and onStop, this keeps the re-login listener registered only
        // while the activity is in the foreground.
        CaiboSetting.addReloginListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CaiboSetting.removeReloginListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CaiboSetting.removeReloginListener(this);
    }
}
