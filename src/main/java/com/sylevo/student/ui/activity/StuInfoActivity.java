/*
 * Edits a student's profile. On create it loads the current record from the server and fills the
 * fields. The user can then change the avatar, sex, birthday, region, learning start date and
 * material, and tap next step to post a save request. Region selection runs a chain of residence
 * requests that fill province, city and area lists before a three-column popup appears, and later
 * picks inside the popup re-request the lower levels. The avatar goes from camera or gallery
 * through the system crop screen into a temp file, then to upload. Shared fields carry state
 * between these callbacks: levelNum, currLevelNum, parentId, the id strings and flag, which
 * records the request to replay after an automatic re-login.
 */
package com.sylevo.student.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.sylevo.student.mobileapi.beans.ResidenceBean;
import com.sylevo.student.mobileapi.beans.StuInfoBean;
import com.sylevo.student.mobileapi.beans.StudentInfoBean;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;
import retrofit2.Response;

import rx.functions.Action1;

/**
 * Implements the re-login callback so that onReLoginSuccess can replay whichever request set flag.
 * It registers itself in onCreate and onResume and unregisters in onPause and onStop.
 */
public class StuInfoActivity extends BaseActivity implements OnReLoginCallback  {

    @BindView(R.id.header_right_arrow)
    ImageView headerRightArrow;
    @BindView(R.id.rl_personcenter_header)
    RelativeLayout rlPersoncenterHeader;
    @BindView(R.id.img_personcenter_header)
    ImageView mHeaderImag;
    @BindView(R.id.sex_right_arrow)
    ImageView sexRightArrow;
    @BindView(R.id.rl_personcenter_sex)
    RelativeLayout rlPersoncenterSex;
    @BindView(R.id.city_right_arrow)
    ImageView cityRightArrow;
    @BindView(R.id.rl_personcenter_city)
    RelativeLayout rlPersoncenterCity;
    @BindView(R.id.birth_right_arrow)
    ImageView birthRightArrow;
    @BindView(R.id.rl_personcenter_birth)
    RelativeLayout rlPersoncenterBirth;
    @BindView(R.id.rl_personcenter_info)
    RelativeLayout rlPersoncenterInfo;
    @BindView(R.id.tv_person_sex)
    TextView tvPersonSex;
    @BindView(R.id.tv_city_name)
    TextView tvCityName;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    /**
     * Although it is named like an edit field, this is a TextView filled only by the year-month
     * picker opened in setListener or by the loaded start learning time. savePersonInfo reads it
     * as the value to save.
     */
    @BindView(R.id.tv_teaching_year)
    TextView etTeachingYear;//教龄
    @BindView(R.id.et_real_name)
    EditText etRealName;//姓名
    @BindView(R.id.et_material_content_input)
    EditText etMaterialContentInput;//常用教材
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;//下一步
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    /**
     * Built once in onCreate with gallery, camera and cancel listeners. showHeaderSelect shows it
     * after the permission check.
     */
    private HeaderPopWindow mHeaderPopWindow;
    private SexPickDialog mSexPickDialog;
    /**
     * Request codes that onActivityResult switches on: 100 camera, 101 gallery, 102 crop, 103 just
     * finishes the activity. As case labels they must stay distinct.
     */
    private static final int REQEST_CODE_CAMERA = 100;
    private static final int REQEST_CODE_ALBUM = 101;
    public static final int PHOTO_REQUEST_CUT = 102;
    private static final String ROOT_NAME = "UPLOAD_CACHE";
    /**
     * onActivityResult refers to this as StuInfoActivity.requestCode because that method's own
     * parameter has the same name and hides it.
     */
    private static final int requestCode = 103;
    /**
     * Created lazily by getTempCropFile and then reused. The crop intent writes into this file and
     * the crop result uploads the same path. It stays null while external storage is not mounted.
     */
    private File mTempCropFile;
    /**
     * fileName is set when the camera intent is built and is read back in onActivityResult to
     * rebuild the photo path. filePath holds the image handed to startPhotoZoom, which on Android
     * N and above builds its source Uri from this field.
     */
    private String fileName, filePath;
    /**
     * The birthday parts are set by the date picker and also written to settings, and
     * savePersonInfo reads them back from there.
     */
    private String birthdayDay = "";
    private String birthdayMonth = "";
    private String birthdayYear = "";
    /**
     * Looked up in onCreate with the same id as tvPersonSex, so the sex dialog and the save both
     * work on that one view.
     */
    private TextView tvSex;
    private WheelPopWindow mWheelPopWindow;
    private DatePickerDialog mDatePickerDialog;
    private PopupWindow mPopSite, mPopupAge;
    TextView tvSite = null;
    TextView tvConfirm = null;
    TextView tvCancel = null;
    PickerUI pickerProvince = null;
    PickerUI pickerCity = null;
    PickerUI pickerArea = null;
    PickerUISettings pickerUISettings = null;
    /**
     * Each name list feeds a PickerUI column. The matching ResidenceBean list holds the entities
     * in the same order, so a clicked position maps to an address id.
     */
    private List<String> provinceSites = new ArrayList<>();
    private List<String> citySites = new ArrayList<>();
    private List<String> areaSites = new ArrayList<>();
    private List<ResidenceBean> provinceSitesList = new ArrayList<>();
    private List<ResidenceBean> citySitesList = new ArrayList<>();
    private List<ResidenceBean> areaSitesList = new ArrayList<>();
    private AddressManagementModel mAddressManagementModel;
    /**
     * province, city and area hold the names shown in the popup preview. The three index strings
     * hold the address ids that saveTeacherApply sends.
     */
    private String province, city, area, provinceIndex, cityIndex, areaIndex;
    /**
     * Snapshot of the ids, taken when the popup opens and again on confirm. The popup's dismiss
     * listener copies these back into the live ids, so cancel or an outside tap drops picks made
     * in the popup while confirm keeps them.
     */
    private String savedProvinceIndex, savedCityIndex, savedAreaIndex;
    private FileUploadModel mFileUploadModel;
    /**
     * levelNum picks the list (0 province, 1 city, 2 area) that the next residence response fills.
     * currLevelNum is the level requested by the last picker click and decides what initPopSite
     * refreshes while the popup is open; -1 means no click yet.
     */
    private int levelNum = 0, currLevelNum = -1;
    private String provinceId = "";
    private StudentModel mStudentModel;
    /**
     * The entity that saveTeacherApply fills and posts. It is replaced by the server's entity when
     * the load succeeds.
     */
    private StuInfoBean.StudentEntity mStuInfoBean = null;
    /**
     * parentId keeps the parent of the latest residence request so that onReLoginSuccess can send
     * it again.
     */
    private String headUrl, userSex, userBirthday, parentId;
    private UserInfoBean userInfoBean = null;
    /**
     * Set just before auto-login: 1 load, 2 residence list, 3 save. onReLoginSuccess switches on
     * it; -1 replays nothing.
     */
    private int flag = -1;
    /**
     * editablebefore and editableChanged are the nickname text before and after each edit,
     * compared by the watcher in setListener.
     */
    private String teachingYear, realName, materialContent, editablebefore, editableChanged;
    /**
     * Items for the picker built in initPopAge. They come from the server's comma-separated
     * education stage or, failing that, from a string array resource.
     */
    private List<String> ageList = null;
    /**
     * Value last picked in that picker, or its first item; its confirm button writes this into
     * etTeachingYear.
     */
    private String firstColum;
    private String url;
    /**
     * 图片上传
     **/
    String serviceType = "pl_user";
    String souceId = "Android";
    String remark = "教师入住头像";//文件描述
    /**
     * Success needs HTTP 200 and a body code equal to "0000". Because of the && order, the body is
     * read only after a 200. The data string is then used as the image URL; setHeadImage stores it
     * in headUrl, so the next save sends it. Other responses toast the message and code, and
     * fileUploadFailed covers calls that got no response.
     */
    FileUploadModel.FileUploadCallback MyFileUploadCallback = new FileUploadModel.FileUploadCallback() {
        @Override
        public void fileUploadSuccess(Response<UploadImageBean> response) {
            if (response.code() == 200 && "0000".equals(response.body().getCode())) {
                Toast.makeText(StuInfoActivity.this, "上传图像成功", Toast.LENGTH_SHORT).show();
                UploadImageBean stringBaseMessage = response.body();
                url = stringBaseMessage.getData();
                mHeaderImag.setVisibility(View.VISIBLE);
                setHeadImage(StuInfoActivity.this, url, mHeaderImag, -1, -1);
            } else {
                Toast.makeText(StuInfoActivity.this, "上传图像" + response.message() + "错误代码是：" + response.code(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void fileUploadFailed() {
            Toast.makeText(StuInfoActivity.this, "网络问题....上传图像失败", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Handles one residence level per response and chains the next one. For example,
     * showCitySelect sends parent "0" with levelNum 0. The provinces fill level 0 and their first
     * id is sent with levelNum 1. The cities fill level 1 and the first city's id goes out with
     * levelNum 2. The areas fill level 2, and since 2 is not below 2, initPopSite(2) runs.
     */
    AddressManagementModel.OnCommonCallback myOnResidenceInfoCallback = new AddressManagementModel.OnCommonCallback<List<ResidenceBean>>() {
        @Override
        public void onNetFailure(Call call, Throwable e) {
            showToast("请检查网络....");
        }

        @Override
        public void onSuccess(List<ResidenceBean> residenceBeens) {
            switch (levelNum) {
                case 0:
                    // Clearing before reassignment empties the old list object; the field then
                    // points at the response list, and the name list is rebuilt in the same order.
                    provinceSites.clear();
                    provinceSitesList.clear();
                    provinceSitesList = residenceBeens;
                    for (int i = 0; i < residenceBeens.size(); i++) {
                        provinceSites.add(residenceBeens.get(i).getAddressName());
                    }
                    break;
                case 1:
                    citySites.clear();
                    citySitesList.clear();
                    citySitesList = residenceBeens;
                    for (int i = 0; i < residenceBeens.size(); i++) {
                        citySites.add(residenceBeens.get(i).getAddressName());
                    }
                    // An empty city level gets one blank entity labelled "无", so index 0 exists
                    // for the get(0) calls in initPopSite and a click on that row still maps to an
                    // entity.
                    if (residenceBeens.size() == 0) {
                        citySitesList = new ArrayList<>();
                        citySitesList.add(new ResidenceBean());
                        citySites.add("无");
                    }
                    break;
                case 2:
                    areaSites.clear();
                    areaSitesList.clear();
                    areaSitesList = residenceBeens;
                    for (int i = 0; i < residenceBeens.size(); i++) {
                        areaSites.add(residenceBeens.get(i).getAddressName());
                    }
                    // Here the blank entity is added to the response list itself, since
                    // areaSitesList now refers to it.
                    if (residenceBeens.size() == 0) {
                        areaSitesList.add(new ResidenceBean());
                        areaSites.add("无");
                    }
                    break;
            }
            // The chain stops at level 2 or on an empty list. The popup is then built or refreshed
            // with whatever levelNum was reached, except for an empty province list.
            if (residenceBeens.size() > 0 && levelNum < 2) {
                HashMap<String, String> params = new HashMap<>();
                params.put("function", "plGetCityAndArea");
                // The first entry's id becomes the next parent, so the lower columns first show
                // the children of each column's first item. This matches the first-item picks that
                // initPopSite records.
                parentId = residenceBeens.get(0).getAddressId() + "";
                params.put("parentId", parentId);
                params.put("overseas", "1");
                // Incremented before the request so that the reply is stored one level deeper.
                levelNum++;
                mAddressManagementModel.getResidenceInfo(params);
            } else if (levelNum > 0 || residenceBeens.size() > 0) {
                initPopSite(levelNum);
            }
        }

        @Override
        public void onError(String code, String message) {
            showToast(message);
        }

        @Override
        public void onReLogin() {
            // flag 2 makes onReLoginSuccess resend this level with the stored parentId; levelNum
            // is left as it was, so the reply fills the same level.
            flag = 2;
            CaiboSetting.autoLogin();
        }
    };

    /**
     * Starts a fresh chain from the root parent "0" at level 0. The popup opens only when the
     * chain ends in the residence callback, not here.
     */
    @OnClick(R.id.rl_personcenter_city)
    void showCitySelect(View view) {
        levelNum = 0;
        provinceId = "0";
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetCityAndArea");
        parentId = provinceId;
        params.put("parentId", parentId);
        params.put("overseas", "1");
        mAddressManagementModel.getResidenceInfo(params);
    }

    @OnClick(R.id.rl_personcenter_birth)
    void showBirthSelect(View view) {
        // The picker ranges from 2000-01-01 to today and starts on 2000-01-01. The picked parts
        // are joined with "-", so "2005", "03" and "09" give "2005-03-09".
        datePicker(2000, 1, 1, new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                birthdayYear = year;
                birthdayMonth = month;
                birthdayDay = day;
                userBirthday = birthdayYear + "-" + birthdayMonth + "-" + birthdayDay;
                tvBirthday.setText(userBirthday);
                // Stored in settings so that savePersonInfo can read the parts back.
                CaiboSetting.setStringAttr("birthdayDay", birthdayDay);
                CaiboSetting.setStringAttr("birthdayMonth", birthdayMonth);
                CaiboSetting.setStringAttr("birthdayYear", birthdayYear);
            }
        }, new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
            }

            @Override
            public void onMonthWheeled(int index, String month) {
            }

            @Override
            public void onDayWheeled(int index, String day) {
            }
        });
    }

    /**
     * Wraps DatePicker: the range runs from the given start date to today. Calendar months are
     * zero-based, hence the +1. The wrappers forward to the caller's listeners and keep the title
     * showing the date currently on the wheels.
     */
    private void datePicker(int initYear, int initMonth, int initDay, final DatePicker.OnYearMonthDayPickListener onDatePickListener, final DatePicker.OnWheelListener onWheelListener) {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        final DatePicker picker = new DatePicker(this);
        picker.setRangeStart(initYear, initMonth, initDay);
        picker.setRangeEnd(c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1), c.get(Calendar.DAY_OF_MONTH));
        picker.setSelectedItem(initYear, initMonth, initDay);
        picker.setTitleTextColor(getResources().getColor(R.color.black_87));
        picker.setSubmitTextColor(getResources().getColor(R.color.black_87));
        picker.setCancelTextColor(getResources().getColor(R.color.black_87));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                onDatePickListener.onDatePicked(year, month, day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                onWheelListener.onYearWheeled(index, year);
                // Only the year changed, so the month and day come from the picker's current
                // selection.
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                onWheelListener.onMonthWheeled(index, month);
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                onWheelListener.onDayWheeled(index, day);
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * Each open builds a new dialog. 男 or 女 is written into tvSex for the two known modes; any
     * other mode leaves the text as it was, and the dialog closes either way.
     */
    @OnClick(R.id.rl_personcenter_sex)
    void showSexSelect() {
        mSexPickDialog = new SexPickDialog(this, R.style.CommonDialogStyle);
        mSexPickDialog.setOnSureClickListener(new SexPickDialog.OnSureClickListener() {
            @Override
            public void onClick(SexPickDialog dialog, int sexMode) {
                if (SexPickDialog.MAN == sexMode) {
                    StuInfoActivity.this.tvSex.setText("男");
                } else if (SexPickDialog.WOMAN == sexMode) {
                    StuInfoActivity.this.tvSex.setText("女");
                }
                dialog.cancel();
            }
        });
        mSexPickDialog.show();
    }

    @OnClick(R.id.rl_personcenter_header)
    void showHeaderSelect(final View view) {
        // On Android M and above the three permissions are requested together. RxPermissions'
        // request emits one boolean that is true only if all were granted; a denial opens the
        // system Settings screen instead of the chooser. Below M, permissions come with install,
        // so the chooser opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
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

    //保存
    @OnClick(R.id.tv_next_step)
    void savePersonInfo() {
        // Takes a snapshot of the views into fields before saveTeacherApply reads them. A re-login
        // retry of the save reuses this snapshot without reading the views again.
        teachingYear = etTeachingYear.getText().toString().trim();
        realName = etRealName.getText().toString().trim();
        materialContent = etMaterialContentInput.getText().toString().trim();
        userSex = tvSex.getText().toString().trim();
        userBirthday = tvBirthday.getText().toString().trim();
        // The birthday parts are read back from settings, where the date picker stored them.
        birthdayDay = CaiboSetting.getStringAttr("birthdayDay");
        birthdayMonth = CaiboSetting.getStringAttr("birthdayMonth");
        birthdayYear = CaiboSetting.getStringAttr("birthdayYear");
        saveTeacherApply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans instead of resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_student_info);
        ButterKnife.bind(this);
        // Registered here as well as in onResume; onPause and onStop remove it.
        CaiboSetting.addReloginListener(this);
        mStuInfoBean = new StuInfoBean.StudentEntity();
        initData();
        initView();
        setListener();
        tvTopCenterTitle.setText("学生信息");
        tvSex = findViewById(R.id.tv_person_sex);
        // Dismissing this wheel popup restores the window alpha to 1. Its OK button writes the
        // current province, city and area names joined by spaces into tvCityName, and both buttons
        // close it.
        mWheelPopWindow = new WheelPopWindow(this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_wheel_ok:
                        StuInfoActivity.this.tvCityName.setText(mWheelPopWindow.mCurrentProviceName + " " + mWheelPopWindow.mCurrentCityName + " " + mWheelPopWindow.mCurrentAreaName);
                        mWheelPopWindow.dismiss(view);
                        break;
                    case R.id.tv_wheel_cancel:
                        mWheelPopWindow.dismiss(view);
                        break;
                }
            }
        });
        mHeaderPopWindow = new HeaderPopWindow(this,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Gallery: an ACTION_PICK on external images, answered under request code
                        // 101.
                        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        Intent intent = new Intent(Intent.ACTION_PICK, imageUri);
                        startActivityForResult(intent, REQEST_CODE_ALBUM);
                        mHeaderPopWindow.dismiss();
                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Camera: it runs only when some app can handle the capture intent. When
                        // the fixed folder under FilePathUtil.SDPATH exists, the photo target is a
                        // timestamp-named .jpg there. On Android N and above it is passed as a
                        // FileProvider content Uri with a write grant, since file Uris given to
                        // other apps throw FileUriExposedException there; older versions get a
                        // plain file Uri.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                if (FilePathUtil.isExists("RentPiano")) {
                                    fileName = System.currentTimeMillis() + ".jpg";
                                    File tempFile = new File(FilePathUtil.SDPATH + File.separator + "RentPiano" + File.separator + fileName);
                                    Uri contentUri = FileProviderUri.getFileProviderUri(StuInfoActivity.this, tempFile);
                                    FileProviderUtils.grantUriPermission(StuInfoActivity.this,intent, contentUri);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                }
                            } else {
                                if (FilePathUtil.isExists("RentPiano")) {
                                    fileName = System.currentTimeMillis() + ".jpg";
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FilePathUtil.SDPATH + File.separator + "RentPiano" + File.separator + fileName)));
                                }
                            }
                            // Also started when the folder check fails. The intent then has no
                            // output Uri, and onActivityResult shows the bitmap in the "data"
                            // extra if one comes back.
                            startActivityForResult(intent, REQEST_CODE_CAMERA);
                        }
                        mHeaderPopWindow.dismiss();
                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHeaderPopWindow.dismiss();
                    }
                });

        //province
        mAddressManagementModel = new AddressManagementModel();
        // Callbacks are registered under their interface class, and each model reports results
        // through the object registered here.
        mAddressManagementModel.putCallback(AddressManagementModel.OnCommonCallback.class, myOnResidenceInfoCallback);
//头像上传
        mFileUploadModel = new FileUploadModel();
        mFileUploadModel.putCallback(FileUploadModel.FileUploadCallback.class, MyFileUploadCallback);

    }

    private void initData() {
        getStudentInfo();
    }

    /**
     * Builds the region popup once; the null check keeps later calls from rebuilding it. The popup
     * is focusable and outside-touchable, so a tap outside closes it and runs the dismiss
     * listener.
     */
    private void initView() {
        if (mPopSite == null) {
            View rootView = getLayoutInflater().inflate(R.layout.pop_persite_layout, null);
            /**
             * 参数：布局view，宽度，高度，focusable
             */
            mPopSite = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            /**
             * 设置背景
             */
            mPopSite.setBackgroundDrawable(new BitmapDrawable());
            /**
             * 设置点击弹窗外隐藏自身
             */
            mPopSite.setFocusable(true);
            mPopSite.setOutsideTouchable(true);
            // Every dismissal restores the ids from the snapshot, so only picks copied into the
            // snapshot by confirm survive.
            mPopSite.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    provinceIndex = savedProvinceIndex;
                    cityIndex = savedCityIndex;
                    areaIndex = savedAreaIndex;
                }
            });
            /**
             * 设置弹窗内容view
             */
            mPopSite.setContentView(rootView);
            tvConfirm = rootView.findViewById(R.id.tv_picker_confirm);
            tvCancel = rootView.findViewById(R.id.tv_picker_cancel);
            tvSite = rootView.findViewById(R.id.tv_site);
            pickerProvince = rootView.findViewById(R.id.picker_province);
            pickerCity = rootView.findViewById(R.id.picker_city);
            pickerArea = rootView.findViewById(R.id.picker_area);
            // Shared by all three region columns. Its auto-dismiss is turned off.
            pickerUISettings = new PickerUISettings.Builder().withAutoDismiss(false).build();
            tvSite.setText(null);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows "province/city/area", the same layout used for server data. The ids
                    // are copied into the snapshot before dismissing so that the dismiss listener
                    // keeps them.
                    StuInfoActivity.this.tvCityName.setText(province + "/" + city + "/" + area);
                    savedProvinceIndex = provinceIndex;
                    savedCityIndex = cityIndex;
                    savedAreaIndex = areaIndex;
                    dismissPopWindow();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopWindow();
                }
            });
        }
    }

    private void setListener() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the start-time field opens a year-month picker from 1900, and the result is
        // written as "year-month".
        etTeachingYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickYearMonth(1900, new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        etTeachingYear.setText(year + "-" + month);
                    }
                });
            }
        });
        // Strips disallowed characters as they are typed. For example, with "ab" typing "!" gives
        // "ab!", which filters to "ab", so the text is reset to "ab" and the cursor moved to the
        // end. That setText calls the watcher again with before "ab!", after "ab" and count 2. The
        // filter now changes nothing and the text shrank, so the toast appears.
        etRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //s输入框中原来的内容
                editablebefore = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //s输入框中改变后的字符串信息
                editableChanged = etRealName.getText().toString();
                String newStr = stringFilter(editableChanged.toString());
                if (!editableChanged.equals(newStr)) {
                    etRealName.setText(newStr);
                    etRealName.setSelection(newStr.length());
                } else if (editablebefore.length() > editableChanged.length() && count > 0) {
                    showToast("昵称不支持特殊字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //s输入框中改变后的字符串信息
            }
        });
    }

    /**
     * 字符过滤
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // The class keeps ASCII letters, digits and the characters U+4E00 to U+9FA5. Every other
        // character is removed, then the ends are trimmed. For example, "Tom_李!" becomes "Tom李".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop screen returns early, so nothing changes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQEST_CODE_CAMERA:
                Bitmap bitmap;
                // A returned intent may carry a preview bitmap in "data", which is shown at once.
                // The crop then starts from the file built from fileName in any case.
                if (data != null) {
                    bitmap = data.getParcelableExtra("data");
                    mHeaderImag.setVisibility(View.VISIBLE);
                    mHeaderImag.setImageBitmap(bitmap);
                }
                filePath = FilePathUtil.SDPATH + File.separator + "RentPiano" + File.separator + fileName;
                startPhotoZoom(Uri.fromFile(new File(filePath)), 300);
                break;
            case REQEST_CODE_ALBUM:
                if (data == null) {
                    return;
                }
                // Asks the media store for the file path of the picked item. The loop keeps the
                // last row's path, and an empty or missing path stops before cropping.
                Uri uri = data.getData();
                Cursor c = getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                filePath = null;
                if (c.moveToFirst()) {
                    do {
                        filePath = c.getString(c
                                .getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    } while (c.moveToNext());
                }
                c.close();

                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                startPhotoZoom(Uri.fromFile(new File(filePath)), 300);

                break;
            case PHOTO_REQUEST_CUT:
                // The crop wrote into the temp crop file; that path is uploaded with the stored
                // user id and the service, source and remark values. This local variable hides the
                // filePath field.
                String filePath = getTempCropFile().getAbsolutePath();
                mFileUploadModel.upFileWithParameter(filePath, CaiboSetting.getStringAttr("user_id"), serviceType,
                        souceId, "柚子练琴学生端", remark);
                break;

            case StuInfoActivity.requestCode:
                finish();
                break;
        }
    }

    /**
     * 地区选择器
     */
    private void initPopSite(int levelNum) {
        if (!mPopSite.isShowing()) {
            savedProvinceIndex = provinceIndex;
            savedCityIndex = cityIndex;
            savedAreaIndex = areaIndex;
            switch (levelNum) {
                case 2:
                    pickerArea.setItems(StuInfoActivity.this, areaSites);
                    pickerArea.setItemsClickables(false);
                    pickerArea.setAutoDismiss(false);
                    pickerArea.slideUp(0);
                    // Name and id of the first area become the pick, so a confirm without a click
                    // still sends valid values.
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
                // There is no break after case 2, so level 2 also sets up the city and province
                // columns; only case 0 ends with break. With levelNum 1, for example, only the
                // city and province columns are set up.
                case 1:
                    pickerCity.setItems(StuInfoActivity.this, citySites);
                    pickerCity.setItemsClickables(false);
                    pickerCity.setAutoDismiss(false);
                    pickerCity.slideUp(0);
                    city = citySites.get(0);
                    cityIndex = citySitesList.get(0).getAddressId() + "";
                    pickerCity.setSettings(pickerUISettings);
                    pickerCity.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
                        @Override
                        public void onItemClickPickerUI(int which, int position, String valueText) {
                            // A city click records the city, updates the preview and requests its
                            // areas at level 2. currLevelNum 2 makes the open-popup branch reload
                            // only the area column.
                            cityIndex = citySitesList.get(position).getAddressId() + "";
                            city = valueText;
                            tvSite.setText(province + "/" + valueText + "/" + area);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("function", "plGetCityAndArea");
                            parentId = citySitesList.get(position).getAddressId() + "";
                            params.put("parentId", parentId);
                            params.put("overseas", "1");
                            StuInfoActivity.this.levelNum = 2;
                            currLevelNum = 2;
                            mAddressManagementModel.getResidenceInfo(params);
                        }

                    });
                case 0:
                    pickerProvince.setItems(StuInfoActivity.this, provinceSites);
                    pickerProvince.setItemsClickables(false);
                    pickerProvince.setAutoDismiss(false);
                    pickerProvince.slideUp(0);
                    province = provinceSites.get(0);
                    provinceIndex = provinceSitesList.get(0).getAddressId() + "";
                    pickerProvince.setSettings(pickerUISettings);
                    pickerProvince.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
                        @Override
                        public void onItemClickPickerUI(int which, int position, String valueText) {
                            // A province click requests its cities at level 1. The callback then
                            // chains on to the areas of the first city, and currLevelNum 1 makes
                            // the refresh reload both the city and area columns.
                            provinceIndex = provinceSitesList.get(position).getAddressId() + "";
                            province = valueText;
                            tvSite.setText(valueText + "/" + city + "/" + area);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("function", "plGetCityAndArea");
                            parentId = provinceSitesList.get(position).getAddressId() + "";
                            params.put("parentId", parentId);
                            params.put("overseas", "1");
                            StuInfoActivity.this.levelNum = 1;
                            currLevelNum = 1;
                            mAddressManagementModel.getResidenceInfo(params);
                        }
                    });
                    break;
            }
            // The preview text starts empty each time the popup opens and fills in on the first
            // click.
            tvSite.setText(null);
            mPopSite.showAtLocation(rlPersoncenterCity, Gravity.BOTTOM, 0, 0);
        } else {
            // Switches on currLevelNum, the level of the last click, not on the level the chain
            // reached.
            switch (currLevelNum) {
                case 0:
                    pickerProvince.setItems(StuInfoActivity.this, provinceSites);
                    pickerProvince.slideUp(0);
                    provinceIndex = provinceSitesList.get(0).getAddressId() + "";
                    province = provinceSites.get(0);
                    tvSite.setText(province + "/" + city + "/" + area);
                    pickerProvince.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
                        @Override
                        public void onItemClickPickerUI(int which, int position, String valueText) {
                            provinceIndex = provinceSitesList.get(position).getAddressId() + "";
                            province = valueText;
                            tvSite.setText(province + "/" + city + "/" + area);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("function", "plGetCityAndArea");
                            parentId = provinceSitesList.get(position).getAddressId() + "";
                            params.put("parentId", parentId);
                            params.put("overseas", "1");
                            StuInfoActivity.this.levelNum = 1;
                            currLevelNum = 1;
                            mAddressManagementModel.getResidenceInfo(params);

                        }
                    });

                    break;
                case 1:
                    // The area column is reset before the city column, so the preview line below
                    // shows the new first city together with the new first area.
                    pickerArea.setItems(StuInfoActivity.this, areaSites);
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
                    pickerCity.setItems(StuInfoActivity.this, citySites);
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
                            HashMap<String, String> params = new HashMap<>();
                            params.put("function", "plGetCityAndArea");
                            parentId = citySitesList.get(position).getAddressId() + "";
                            params.put("parentId", parentId);
                            params.put("overseas", "1");
                            StuInfoActivity.this.levelNum = 2;
                            currLevelNum = 2;
                            mAddressManagementModel.getResidenceInfo(params);
                        }
                    });
                    break;
                case 2:
                    // After a city click only the area column changes; province and city keep
                    // their picks.
                    pickerArea.setItems(StuInfoActivity.this, areaSites);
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
                    break;
            }
        }
    }

    /**
     * 教龄
     */
    private void pickYearMonth(int initYear, final DatePicker.OnYearMonthPickListener onDatePickListener) {
        // Builds a year-month picker (the extra constructor argument 1) ranging from January of
        // initYear to the current month and preselected on 2010-01. Each pick sets the title to
        // "year-month" and then calls the caller's listener.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        final DatePicker picker = new DatePicker(this, 1);
        picker.setRangeStart(initYear, 1);
        picker.setRangeEnd(c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1));
        picker.setSelectedItem(2010, 1);
        picker.setTitleTextColor(getResources().getColor(R.color.black_87));
        picker.setSubmitTextColor(getResources().getColor(R.color.black_87));
        picker.setCancelTextColor(getResources().getColor(R.color.black_87));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                picker.setTitleText(year + "-" + month);
                onDatePickListener.onDatePicked(year, month);
            }
        });
        picker.show();
    }

    private void initPopAge() {
        // 数据源
        if (ageList == null) {
            // The resource array is used only when the server gave no education stage.
            ageList = Arrays.asList(getResources().getStringArray(R.array.teachingYear));
        }
        View rootView = getLayoutInflater().inflate(R.layout.pop_rent_date_layout, null);
        /**
         * 参数：布局view，宽度，高度，focusable
         */
        mPopupAge = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        /**
         * 设置背景
         */
        mPopupAge.setBackgroundDrawable(new BitmapDrawable());
        /**
         * 设置点击弹窗外隐藏自身
         */
        mPopupAge.setFocusable(true);
        mPopupAge.setOutsideTouchable(true);
        /**
         * 设置弹窗内容view
         */
        mPopupAge.setContentView(rootView);
        TextView confirmAge = rootView.findViewById(R.id.tv_picker_confirm);
        TextView cancelAge = rootView.findViewById(R.id.tv_picker_cancel);
        PickerUI pickerUIAge = rootView.findViewById(R.id.picker_view_ui);
        pickerUIAge.setItems(StuInfoActivity.this, ageList);
        pickerUIAge.setItemsClickables(false);
        pickerUIAge.setAutoDismiss(false);
        PickerUISettings pickerUISettings = new PickerUISettings.Builder().withAutoDismiss(false).build();
        pickerUIAge.slide(0);
        // Starts on the first item so that confirm without a click still writes a value.
        firstColum = ageList.get(0);
        pickerUIAge.setSettings(pickerUISettings);
        pickerUIAge.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
            @Override
            public void onItemClickPickerUI(int which, int position, String valueText) {
                firstColum = valueText;
            }
        });
        confirmAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etTeachingYear.setText(firstColum);
                dismissPopWindow();
            }
        });
        cancelAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
    }

    /**
     * Closes whichever of the two popups is open. Both popups' confirm and cancel buttons call it,
     * and the checks make it safe to call when neither is showing.
     */
    private void dismissPopWindow() {
        if (mPopSite != null && mPopSite.isShowing()) {
            mPopSite.dismiss();
        }
        if (mPopupAge != null && mPopupAge.isShowing()) {
            mPopupAge.dismiss();
        }
    }

    /**
     * Does nothing for a null context or URL. The URL is stored in headUrl before the finishing
     * check, so the next save sends it even if the image is not drawn. Glide caches it on disk,
     * crops it to a circle and uses the given placeholder and error resources.
     */
    public void setHeadImage(final Context context, String headUrl, final ImageView view, int Place, int errorPlace) {
        if (context == null || headUrl == null) {
            return;
        }
        this.headUrl = headUrl;
        if (!StuInfoActivity.this.isFinishing()) {
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(context)
                    .load(headUrl);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(Place)
                    .error(errorPlace);
            thumbnailRequest.apply(options).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(view);
        }
    }

    /**
     * Opens the system crop screen. On Android N and above the source is a content Uri built from
     * the filePath field, so callers set filePath first; both callers in onActivityResult do. The
     * result is written to the temp crop file rather than returned as data, and the
     * PHOTO_REQUEST_CUT case uploads it.
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProviderUri.getFileProviderUri(StuInfoActivity.this, new File(filePath));
            FileProviderUtils.grantUriPermission(StuInfoActivity.this,intent, uri);
            intent.setDataAndType(contentUri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        // Devices whose brand string contains HUAWEI get their own pair of aspect values; all
        // others get 1:1.
        if (Build.BRAND.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // The output is square, with each side equal to the screen width in pixels.
        intent.putExtra("outputX", ScreenUtils.getScreenWidth(StuInfoActivity.this));
        intent.putExtra("outputY", ScreenUtils.getScreenWidth(StuInfoActivity.this));
        intent.putExtra("return-data", false);
        intent.putExtra("scale", false);
        intent.putExtra("noFaceDetection", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProviderUri.getFileProviderUri(StuInfoActivity.this, getTempCropFile());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            FileProviderUtils.grantUriPermission(StuInfoActivity.this,intent, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(getTempCropFile()));
        }
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Reusing the one file keeps the crop target and the later upload on the same path.
     */
    private File getTempCropFile() {
        if (mTempCropFile == null) {
            mTempCropFile = getTempMediaFile();
        }
        return mTempCropFile;
    }

    /**
     * Returns null when external storage is not mounted; callers then have no file to crop into.
     */
    public File getTempMediaFile() {
        File mediaFile = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String fileName = getTempMediaFileName();
            mediaFile = new File(fileName);
        }
        return mediaFile;
    }

    /**
     * Gives paths like <external storage>/UPLOAD_CACHE/image<current millis>.jpg, so each new temp
     * file gets a new name.
     */
    public String getTempMediaFileName() {
        return getParentPath() + "image" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Makes sure the cache folder exists before a file path inside it is returned.
     */
    private String getParentPath() {
        String parentPath = Environment.getExternalStorageDirectory() + File.separator + ROOT_NAME + File.separator;
        mkdirs(parentPath);
        return parentPath;
    }

    /**
     * Returns true only when the folder was created by this call. It returns false both when the
     * folder already existed and when creation failed.
     */
    public boolean mkdirs(String strPath) {
        File file = new File(strPath);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return false;
    }

    /**
     * Sets the window alpha and adds the dim-behind flag; 1f makes the window fully opaque again.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 获取学生信息
     */
    private void getStudentInfo() {
        mStudentModel = new StudentModel();
        mStudentModel.putCallback(StudentModel.OnCommonCallback.class, new StudentModel.OnCommonCallback<StuInfoBean>() {

            @Override
            public void onSuccess(StuInfoBean studentsBean) {
                mStuInfoBean = studentsBean.getStudent();
                String s = studentsBean.getEducationStage();
                if (s != null) {
                    // The education stage is a comma-separated string, so "a,b,c" becomes three
                    // picker items.
                    String[] s1 = s.split(",");
                    ageList = Arrays.asList(s1);
                }
                initPopAge();
                if (mStuInfoBean != null) {
                    // An empty icon URL hides the avatar view; otherwise the URL is drawn as a
                    // circle with the default head image as placeholder and error image.
                    if (StringUtil.checkNull(mStuInfoBean.getIconUrl())) {
                        mHeaderImag.setVisibility(View.GONE);
                    } else {
                        mHeaderImag.setVisibility(View.VISIBLE);
                        if (!StuInfoActivity.this.isFinishing()) {
                            RequestBuilder<Drawable> thumbnailRequest = Glide.with(StuInfoActivity.this)
                                    .load(mStuInfoBean.getIconUrl());
                            RequestOptions options = new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.ic_head)
                                    .error(R.drawable.ic_head);
                            thumbnailRequest.apply(options).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(mHeaderImag);
                        }
                    }
                    // Kept even when it is empty; saveTeacherApply only copies headUrl into the
                    // entity when it is non-empty.
                    headUrl = mStuInfoBean.getIconUrl();
                    etRealName.setText(mStuInfoBean.getNickName());
                    if (!StringUtil.checkNull(mStuInfoBean.getBirthDay())) {
                        tvBirthday.setText(mStuInfoBean.getBirthDay());
                    }
                    if (!StringUtil.checkNull(mStuInfoBean.getSex())) {
                        // "1" shows 男 and any other non-empty value shows 女. This mirrors the save
                        // mapping of 男 to "1" and anything else to "2".
                        tvPersonSex.setText(TextUtils.equals(mStuInfoBean.getSex(), "1") ? "男" : "女");
                    }
                    if (!StringUtil.checkNull(mStuInfoBean.getProvinceName())) {
                        tvCityName.setText(mStuInfoBean.getProvinceName() + "/" + mStuInfoBean.getCityName() + "/" + mStuInfoBean.getAreaName());
                    }
                    //教龄
                    if (!StringUtil.checkNull(mStuInfoBean.getStartLearningTime())) {
                        etTeachingYear.setText(mStuInfoBean.getStartLearningTime());
                    }
                    if (!StringUtil.checkNull(mStuInfoBean.getTeachingMaterial())) {
                        materialContent = mStuInfoBean.getTeachingMaterial();
                        etMaterialContentInput.setText(mStuInfoBean.getTeachingMaterial());
                    }
                    // The loaded ids are copied so that a save without touching the region sends
                    // the stored region back.
                    provinceIndex = mStuInfoBean.getProvinceId();
                    cityIndex = mStuInfoBean.getCityId();
                    areaIndex = mStuInfoBean.getAreaId();
                } else {
                    // With no student in the reply, a blank entity is attached so later saves
                    // still have an object.
                    mStuInfoBean = new StuInfoBean.StudentEntity();
                    studentsBean.setStudent(mStuInfoBean);
                }
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onError(String code, String message) {
                showToast(message);
            }

            @Override
            public void onReLogin() {
                // flag 1 makes onReLoginSuccess run the whole load again.
                flag = 1;
                CaiboSetting.autoLogin();
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetStudentInfo");
        mStudentModel.getStudentInfo(params);
    }

    /**
     * 保存学生信息
     */
    public void saveTeacherApply() {
        // Each field is copied into the entity only when it is non-empty, so the server values
        // stay for any field left blank. The nickname is the exception: an empty nickname is sent
        // as "".
        if (!StringUtil.checkNull(headUrl) && headUrl.length() > 0) {
            mStuInfoBean.setIconUrl(headUrl);
        }
        if (!StringUtil.checkNull(realName) && realName.length() > 0) {
            // Length is counted in UTF-16 units. A single character such as "李" (1) or nine
            // letters (9) gets the toast and the save stops; "李明" (2) passes.
            if (realName.length() > 8 || realName.length() < 2) {
                showToast("昵称限2-8个字");
                return;
            }
            mStuInfoBean.setNickName(realName);
        } else {
            mStuInfoBean.setNickName("");
        }
        if (!StringUtil.checkNull(userSex) && userSex.length() > 0) {
            mStuInfoBean.setSex(userSex.equals("男") ? "1" : "2");
        }
        if (!StringUtil.checkNull(userBirthday) && userBirthday.length() > 0) {
            mStuInfoBean.setBirthDay(userBirthday);
        }
        // All three region ids are copied only when a province id exists. The city and area ids go
        // with it even if they are empty.
        if (!StringUtil.checkNull(provinceIndex) && provinceIndex.length() > 0) {
            mStuInfoBean.setAreaId(areaIndex);
            mStuInfoBean.setCityId(cityIndex);
            mStuInfoBean.setProvinceId(provinceIndex);
        }
        if (!StringUtil.checkNull(teachingYear) && teachingYear.length() > 0) {
            mStuInfoBean.setStartLearningTime(teachingYear);
        }

        if (!StringUtil.checkNull(materialContent) && materialContent.length() > 0) {
            mStuInfoBean.setTeachingMaterial(materialContent);
        }
        // Registers a save callback under the same callback class key that the load callback used.
        mStudentModel.putCallback(StudentModel.OnCommonCallback.class, new StudentModel.OnCommonCallback<StudentInfoBean>() {
            @Override
            public void onSuccess(StudentInfoBean data) {
                // Stores the saved nickname and avatar URL in settings, then closes the screen.
                CaiboSetting.setStringAttr("nickName", data.getNickName());//昵称
                CaiboSetting.setStringAttr("headPortrait", data.getIconUrl());//头像
                showToast("保存成功");
                StuInfoActivity.this.finish();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onError(String code, String message) {
                showToast(message);
            }

            @Override
            public void onReLogin() {
                // flag 3 makes onReLoginSuccess call saveTeacherApply again with the fields
                // captured earlier, so the views are not read a second time.
                flag = 3;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plSaveStudentInfo");
        params.put("iconUrl", mStuInfoBean.getIconUrl());//头像
        params.put("nickName", mStuInfoBean.getNickName());//昵称
        params.put("provinceId", mStuInfoBean.getProvinceId());//常住省id
        params.put("cityId", mStuInfoBean.getCityId());//常住市id
        params.put("areaId", mStuInfoBean.getAreaId());//常住区id
        params.put("birthDay", mStuInfoBean.getBirthDay());//生日
        params.put("educationStage", mStuInfoBean.getEducationStage());//教育阶段
        params.put("startLearningTime", mStuInfoBean.getStartLearningTime());//教龄
        params.put("teachingMaterial", mStuInfoBean.getTeachingMaterial());//教材
        // A null or empty sex is sent as "" rather than passed through unchanged.
        params.put("sex", TextUtils.isEmpty(mStuInfoBean.getSex()) ? "" : mStuInfoBean.getSex());//性别
        mStudentModel.saveStudentInfo(params);

    }

    @Override
    public void onReLoginSuccess() {
        switch (flag) {
            case 1:
                getStudentInfo();
                break;
            case 2:
                HashMap<String, String> params = new HashMap<>();
                params.put("function", "plGetCityAndArea");
                params.put("parentId", parentId);
                params.put("overseas", "1");
                mAddressManagementModel.getResidenceInfo(params);
                break;
            case 3:
                saveTeacherApply();
                break;
        }
    }

    @Override
    public void onReLoginFailed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on each resume, because onPause removed the listener.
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
        // Also removed on stop, after the removal in onPause.
        CaiboSetting.removeReloginListener(this);
    }

}
