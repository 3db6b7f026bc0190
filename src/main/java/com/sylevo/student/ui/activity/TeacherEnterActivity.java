/*
 * Screen for reviewing and submitting a teacher application: it reads an application bean from the
 * launching intent, shows its free-text info and certificate image URLs in a four-column grid, and
 * submits everything through StudentModel. New images come from the album or camera, go through
 * the system crop intent into a temporary file, and are uploaded through FileUploadModel; each
 * returned URL is appended to imgUrlList. imgUrlList is the shared state read by the grid adapter,
 * the submit method and the upload callback, while isMaxNum records whether it holds six entries,
 * which hides the add tile. A re-login listener is added in onCreate and removed in onDestroy, and
 * its success callback retries the pending request.
 */
package com.sylevo.student.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.sylevo.student.R;
import com.sylevo.student.customview.HeaderPopWindow;
import com.sylevo.student.mobileapi.beans.TeacherApplyBean;
import com.sylevo.student.mobileapi.beans.UploadImageBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;
import com.sylevo.student.mobileapi.model.FileUploadModel;
import com.sylevo.student.mobileapi.model.StudentModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.FilePathUtil;
import com.sylevo.student.util.FileProviderUri;
import com.sylevo.student.util.FileProviderUtils;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.ScreenUtils;
import com.valrovo.corelib.util.callback.DialogCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.functions.Action1;

/**
 * 用户入住.
 */
public class TeacherEnterActivity extends BaseActivity implements OnReLoginCallback {
    /**
     * 上传教师照片类型：添加条目
     */
    public final static int TYPE_ADD_ITEM = 2;
    /**
     * 上传教师照片类型：正常条目
     */
    public final static int TYPE_ITEM = 1;
    /**
     * 裁剪照片请求码.
     */
    public static final int PHOTO_REQUEST_CUT = 102;
    /**
     * Request codes route results in onActivityResult: a camera or album result leads to a crop,
     * and a crop result leads to an upload.
     */
    private static final int REQEST_CODE_CAMERA = 100;
    private static final int REQEST_CODE_ALBUM = 101;
    /**
     * Directory name under the external storage root that holds temporary crop files, created on
     * demand by getParentPath.
     */
    private static final String ROOT_NAME = "UPLOAD_CACHE";
    /**
     * These views are bound by ButterKnife.bind in onCreate, so they are null until then.
     */
    @BindView(R.id.tv_top_center_title) TextView tvTopCenterTitle;
    @BindView(R.id.cb_agree) CheckBox cbAgree;
    @BindView(R.id.rv_certificate_images) RecyclerView rvCertificateImages;
    @BindView(R.id.ed_info) EditText edInfo;
    @BindView(R.id.tv_submit) TextView tvSubmit;
    @BindView(R.id.scroll_view_all) ScrollView scrollViewAll;
    @BindView(R.id.ll_view_all) LinearLayout llViewAll;
    @BindView(R.id.tv_enter_text) TextView tv_enter_text;
    @BindView(R.id.tv_cooperation_agreement) TextView tvCooperationAgreement;
    @BindView(R.id.iv_top_back) ImageView ivTopBack;
    @BindView(R.id.tv_right_text) TextView tvRightText;
    /**
     * 文件的名称
     */
    private String fileName;
    /**
     * 文件路径
     */
    private String filePath;
    /**
     * 头像Popup
     */
    private HeaderPopWindow mHeaderPopWindow;
    /**
     * 学生类
     */
    private StudentModel mStudentModel;
    /**
     * Created in onCreate with myFileUploadCallback registered, so every upload result lands in
     * that callback.
     */
    private FileUploadModel mFileUploadModel;
    /**
     * 是否正在上传
     */
    private boolean isUploading = false;

    /**
     * 上传后返回数据
     */
    private String url;

    /**
     * 显示图片的集合
     */
    private ArrayList<String> imgUrlList = new ArrayList<>();
    /**
     * The launching intent, kept so a successful submit can pass it back through setResult.
     */
    private Intent intent;
    //将图片的路径拼接成字符串
    private List<String> upImageList = new ArrayList<>();
    /**
     * Used to post the title styling after initView; its pending callbacks are removed in
     * onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Handles the outcome of each cropped-image upload started in onActivityResult.
     */
    FileUploadModel.FileUploadCallback myFileUploadCallback = new FileUploadModel.FileUploadCallback() {
        @Override
        public void fileUploadSuccess(Response<UploadImageBean> bean) {
            // The upload counts as a success only when the HTTP status is 200 and the body code is
            // "0000"; anything else, such as an HTTP 500, falls to the else branch and shows the
            // response message.
            if (bean.code() == 200 && "0000".equals(bean.body().getCode())) {
                UploadImageBean responceBean = bean.body();
                url = responceBean.getData();
                imgUrlList.add(url);
                // Six images is the cap: at six, getItemCount returns 6 instead of 7, so the
                // trailing add tile disappears.
                if (imgUrlList.size() >= 6) {
                    isMaxNum = true;
                } else {
                    isMaxNum = false;
                }
                // A full refresh is used because both the item count and the type of the last item
                // may change.
                myAdapter.notifyDataSetChanged();
            } else {
                LG.d("上传图像", "错误代码是:" + bean.code() + "；错误信息" + bean.message());
                showToast(bean.message());
            }
        }

        @Override
        public void fileUploadFailed() {
            // A network failure only shows a toast; imgUrlList and the grid stay as they were.
            Toast.makeText(TeacherEnterActivity.this, "网络问题....上传图像失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 请求数据的实体类
     */
    private TeacherApplyBean myTeacherApplyBean;

    /**
     * 判断是否成功返回
     */
    private boolean isTrueBack = false;
    /**
     * 是否已经到达最大上传的图片数量
     */
    private boolean isMaxNum = false;
    /**
     * Reads imgUrlList and isMaxNum directly, so every change to either must be followed by a
     * notify call on this adapter.
     */
    private MyAdapter myAdapter;
    /**
     * 裁剪时临时文件
     */
    private File mTempCropFile;

    /**
     * 修改入住信息
     */
    private void AlterTeacgher() {
        // The agreement checkbox gates submission; returning here happens before the submit button
        // is disabled, so it stays usable.
        if (!cbAgree.isChecked()) {
            showToast("请选中《柚子练琴教师合作协议》");
            return;
        }
        // Every outcome re-enables tvSubmit except onReLogin, where the button stays disabled
        // until onReLoginSuccess resubmits or onReLoginFailed re-enables it.
        mStudentModel.putCallback(StudentModel.OnCommonCallback.class, new StudentModel.OnCommonCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                tvSubmit.setEnabled(true);
                // Setting isTrueBack lets the next back-key release pass through onKeyUp without
                // the "not submitted" toast.
                isTrueBack = true;
                showAlert(TeacherEnterActivity.this, "入驻申请提交成功，请您保持手机畅通，或添加柚子练琴微信号“example_account”",
                        "提交成功", new DialogCallBack() {
                            @Override
                            public void callback(int type) {
                                // Dialog types 1 and 2 do the same thing: store the flag, return
                                // RESULT_OK with the launching intent and close; any other type
                                // does nothing here.
                                switch (type) {
                                    case 1:
                                        // Stores a persistent boolean under this key before the
                                        // screen closes.
                                        CaiboSetting.setBooleanAttr("teacher_enter_success_refuse", true);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                        break;
                                    case 2:
                                        CaiboSetting.setBooleanAttr("teacher_enter_success_refuse", true);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                        break;
                                }

                            }
                        });
            }

            @Override
            public void onNetFailure(Call call, Throwable throwable) {
                // The request did not reach the server, so the button is re-enabled to allow a
                // retry.
                tvSubmit.setEnabled(true);
                showToast("修改失败，请检查网络...");
            }

            @Override
            public void onError(String error, String errorMsg) {
                tvSubmit.setEnabled(true);
                showToast(errorMsg);
            }

            @Override
            public void onReLogin() {
                // Clearing isUploading makes onReLoginSuccess retry AlterTeacgher instead of
                // uploadFile once the automatic login succeeds.
                isUploading = false;
                CaiboSetting.autoLogin();
            }
        });
        // Most fields are copied from the bean; otherInfo and teacherPictures come from the live
        // screen state instead.
        HashMap<String, String> paras = new HashMap<String, String>();
        paras.put("function", "plSaveTeacherApply");
        paras.put("photoUrl", myTeacherApplyBean.getPhotoUrl());
        paras.put("realName", myTeacherApplyBean.getRealName());
        paras.put("provinceId", myTeacherApplyBean.getProvinceId());
        paras.put("cityId", myTeacherApplyBean.getCityId());
        paras.put("areaId", myTeacherApplyBean.getAreaId());
        paras.put("teachingAge", myTeacherApplyBean.getTeachingAge());
        paras.put("phone", myTeacherApplyBean.getPhone());
        paras.put("graduateSchool", myTeacherApplyBean.getGraduateSchool());
        paras.put("otherInfo", edInfo.getText().toString().trim());
        paras.put("major", myTeacherApplyBean.getMajor());
        // String concatenation turns the instrument value into text whatever its type.
        paras.put("userInstrument", myTeacherApplyBean.getUserInstrument() + "");
        //把修改返回的数据赋值
        myTeacherApplyBean.setOtherInfo(edInfo.getText().toString().trim());
        myTeacherApplyBean.setPictureList(imgUrlList);
        paras.put("sex", String.valueOf(myTeacherApplyBean.getSex()));
        paras.put("birthday", myTeacherApplyBean.getBirthday());
        // upImageList is rebuilt from scratch on each submit so URLs from an earlier attempt are
        // not sent twice.
        upImageList.clear();
        if (imgUrlList != null && imgUrlList.size() > 0) {
            for (int i = 0; i < imgUrlList.size(); i++) {
                String imgUrl = imgUrlList.get(i);
                upImageList.add(imgUrl);
            }
        }
        // URLs are joined with commas and the trailing comma is cut off: ["a","b"] builds "a,b,"
        // of length 4, and substring(0, 3) gives "a,b". With no images the key is left out
        // entirely.
        if (upImageList != null && upImageList.size() > 0) {
            StringBuffer bufferString = new StringBuffer();
            for (String str : upImageList) {
                bufferString.append(str);
                bufferString.append(",");
            }
            paras.put("teacherPictures", bufferString.substring(0, bufferString.length() - 1).toString());
        }

        // teacherApplyId is sent only when non-empty, so an empty string is treated the same as no
        // id.
        if (myTeacherApplyBean.getTeacherApplyId() != null && myTeacherApplyBean.getTeacherApplyId().length() > 0) {
            paras.put("teacherApplyId", myTeacherApplyBean.getTeacherApplyId());
        }
        // Disabled before the request to block double submission; the callbacks above re-enable
        // it.
        tvSubmit.setEnabled(false);
        mStudentModel.saveTeacherApply(paras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks the bound views up in the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_enter_layout);
        //登录回调
        CaiboSetting.addReloginListener(this);
        ButterKnife.bind(this);
        intent = getIntent();
        // The bean is assigned only when the extra is present. initData and AlterTeacgher read it
        // unconditionally, so launchers must put a TeacherApplyBean extra, as getInstance does.
        if (intent.getSerializableExtra("TeacherApplyBean") != null) {
            // The bean is assigned only when the extra is present, yet initData and AlterTeacgher
            // read it without a check, so launchers must supply it as getInstance does.
            myTeacherApplyBean = (TeacherApplyBean) intent.getSerializableExtra("TeacherApplyBean");
        }
        mStudentModel = new StudentModel();
        mFileUploadModel = new FileUploadModel();
        //网络请求回调接口
        mFileUploadModel.putCallback(FileUploadModel.FileUploadCallback.class, myFileUploadCallback);
        // initView must run before initData, because initData calls notifyDataSetChanged on
        // myAdapter, which initView creates.
        initView();
        initListener();
        initData();
    }

    /**
     * 设置控件监听事件
     */
    private void initListener() {
        //返回键
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back arrow closes directly, without the unsubmitted-info check
                // that onKeyUp applies to the hardware back key.
                finish();
            }
        });
        //合作协议WebView的跳转
        tvCooperationAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page in WebViewShowActivity with the given title.
                startActivity(WebViewShowActivity.getWebIntent(TeacherEnterActivity.this, "http://www.partner.example/page/fwxy.shtml", "柚子练琴教师合作协议"));
            }
        });
        //隐藏键盘
        llViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the page background hides the soft keyboard.
                hideSoftInput();
            }
        });
        //提交的点击事件
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap runs the full submit, including the agreement check.
                AlterTeacgher();
            }
        });
    }

    /**
     * 方便启动该Activity的Intent.
     *
     * @param context 最终获得Activity的启动的Context
     * @param teacherApplyBean the application filled in so far
     * @return Intent
     */
    public static Intent getInstance(Context context, TeacherApplyBean teacherApplyBean) {
        // The extra key must match the one read in onCreate, or the bean stays null.
        return new Intent(context, TeacherEnterActivity.class).putExtra("TeacherApplyBean", teacherApplyBean);
    }

    /**
     * 初始化页面数据
     */
    private void initView() {
        tvTopCenterTitle.setText(R.string.str_teacher);
        myAdapter = new MyAdapter();
        // Four columns: six images, or five plus the add tile, fill two rows.
        GridLayoutManager gm = new GridLayoutManager(this, 4);
        rvCertificateImages.setLayoutManager(gm);
        rvCertificateImages.setAdapter(myAdapter);
        //实例化HeaderPopWindow
        mHeaderPopWindow = new HeaderPopWindow(this,
                //从相册中获取图片
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 从本地相册选取图片作为头像
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断手机系统的版本
                            // On Android 6.0 and later storage access is a runtime permission;
                            // RxPermissions emits true only when every requested permission is
                            // granted.
                            new RxPermissions(TeacherEnterActivity.this)
                                    .request(Manifest.permission.READ_EXTERNAL_STORAGE
                                            , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            if (aBoolean) {
                                                Uri uriAlbum = null;
                                                uriAlbum = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                                Intent intentAlbum = new Intent(Intent.ACTION_PICK, uriAlbum);
                                                startActivityForResult(intentAlbum, REQEST_CODE_ALBUM);
                                            } else {
                                                // On denial the user is pointed to the general
                                                // system Settings screen, since the permission can
                                                // no longer be requested from here.
                                                new AlertDialog.Builder(TeacherEnterActivity.this)
                                                        .setTitle("权限申请")
                                                        .setMessage("请在“设置-权限管理”选项中开启, 以保证相关功能正常使用")
                                                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                                Intent intent;
                                                                intent = new Intent(Settings.ACTION_SETTINGS);
                                                                startActivity(intent);
                                                            }
                                                        })
                                                        .show();
                                            }
                                        }
                                    });
                        } else {
                            // Before Android 6.0 permissions are granted at install time, so the
                            // album picker opens directly.
                            Uri uriAlbum = null;
                            uriAlbum = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            Intent intentAlbum = new Intent(Intent.ACTION_PICK, uriAlbum);
                            startActivityForResult(intentAlbum, REQEST_CODE_ALBUM);
                        }
                        // The popup is dismissed right after the permission request starts, not
                        // after its result arrives.
                        mHeaderPopWindow.dismiss();
                    }
                },
                //跳转到照相界面的点击事件
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same permission pattern as the album branch, but for the camera.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断当前sdk版本是没有超过6.0的
                            new RxPermissions(TeacherEnterActivity.this)
                                    .request(Manifest.permission.CAMERA)
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            if (aBoolean) {
                                                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                // If no app can handle the capture intent, nothing
                                                // is started and no result comes back.
                                                if (intentCamera.resolveActivity(getPackageManager()) != null) {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                        // fileName, built from System.currentTimeMillis()
                                                        // plus .jpg, is set only when the RentPiano
                                                        // directory exists; onActivityResult rebuilds the
                                                        // photo path from this field.
                                                        if (FilePathUtil.isExists("RentPiano")) {
                                                            fileName = System.currentTimeMillis() + ".jpg";
                                                            Uri uriTemp = FileProviderUri.getFileProviderUri(TeacherEnterActivity.this, new File(FilePathUtil.SDPATH + File.separator + "RentPiano" + File.separator + fileName));
                                                            FileProviderUtils.grantUriPermission(TeacherEnterActivity.this, intentCamera, uriTemp);// 授予临时权限
                                                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uriTemp);
                                                            intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                                        }
                                                    } else {
                                                        if (FilePathUtil.isExists("RentPiano")) {
                                                            fileName = System.currentTimeMillis() + ".jpg";
                                                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FilePathUtil.SDPATH + File.separator + "RentPiano" + File.separator + fileName)));
                                                        }
                                                    }
                                                    // The request code tells onActivityResult to rebuild
                                                    // filePath from fileName and crop it.
                                                    startActivityForResult(intentCamera, REQEST_CODE_CAMERA);
                                                }
                                            } else {
                                                new AlertDialog.Builder(TeacherEnterActivity.this)
                                                        .setTitle("权限申请")
                                                        .setMessage("请在“设置-权限管理”选项中开启, 以保证相关功能正常使用")
                                                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                                Intent intent;
                                                                intent = new Intent(Settings.ACTION_SETTINGS);
                                                                startActivity(intent);
                                                            }
                                                        })
                                                        .show();
                                            }
                                        }
                                    });
                        } else {
                            // Below Android 6.0 the camera intent is started directly, without the
                            // resolveActivity check.
                            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (FilePathUtil.isExists("RentPiano")) {
                                fileName = System.currentTimeMillis() + ".jpg";
                                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FilePathUtil.SDPATH + File.separator + "RentPiano" + File.separator + fileName)));
                            }
                            startActivityForResult(intentCamera, REQEST_CODE_CAMERA);
                        }
                        mHeaderPopWindow.dismiss();
                    }
                }),
                //关闭占击事件
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button only dismisses the popup.
                        mHeaderPopWindow.dismiss();
                    }
                }));
        // Posting defers the styling until the main thread finishes its current work.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setSelectTextColor(tv_enter_text.getText().toString());
                }
            });
        }
    }

    /**
     * Colors the last four characters of the given text orange: for a 10-character string the span
     * covers indices 6 to 10. Text of four characters or fewer, or empty text, is left unstyled.
     */
    private void setSelectTextColor(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (text.length() > 4) {
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            //设置末尾四个字的颜色
            style.setSpan(new TextAppearanceSpan(null, 0, 0, ColorStateList.valueOf(getResources().getColor(R.color.color_all_orange)), null), text.length() - 4, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_enter_text.setText(style);
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Requires myTeacherApplyBean to be set, since it is dereferenced without a null check.
        edInfo.setText(myTeacherApplyBean.getOtherInfo());
        if (myTeacherApplyBean.getPictureList() != null && myTeacherApplyBean.getPictureList().size() > 0) {
            for (int i = 0; i < myTeacherApplyBean.getPictureList().size(); i++) {
                // Square brackets are stripped and whitespace trimmed from each entry, so "[a.jpg"
                // becomes "a.jpg"; brackets inside a URL would be removed too.
                imgUrlList.add(myTeacherApplyBean.getPictureList().get(i).replace("[", "").replace("]", "").trim());
            }
        }
        // Same six-image rule as the upload callback; if the bean holds more than six, all are
        // shown with no add tile.
        if (imgUrlList.size() >= 6) {
            isMaxNum = true;
        } else {
            isMaxNum = false;
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * 获取从相册和拍照得到的图片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, leaving filePath and fileName unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQEST_CODE_CAMERA:
                // The camera gives no path back when EXTRA_OUTPUT was set, so the path is rebuilt
                // from the fileName stored when the camera was launched.
                filePath = FilePathUtil.SDPATH + File.separator + "RentPiano" + File.separator + fileName;
                startPhotoZoom(Uri.fromFile(new File(filePath)), 300);
                break;
            case REQEST_CODE_ALBUM:
                if (data != null) {
                    Uri uri = data.getData();
                    // The album returns a content URI; the DATA column is queried to get a file
                    // path the crop step can use.
                    Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    filePath = null;
                    if (cursor == null) {
                        return;
                    }
                    // If several rows come back, the last row's path wins; a missing column leaves
                    // filePath null.
                    if (cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0 && cursor.moveToFirst()) {
                        do {
                            filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // No path means there is nothing to crop, so the flow stops here.
                    if (TextUtils.isEmpty(filePath)) {
                        return;
                    }
                }
                startPhotoZoom(Uri.fromFile(new File(filePath)), 300);
                break;
            case PHOTO_REQUEST_CUT:
                // The crop wrote into mTempCropFile; its path is uploaded with the stored user id
                // and fixed tag strings, and the result arrives in myFileUploadCallback.
                filePath = mTempCropFile.getAbsolutePath();
                mFileUploadModel.upFileWithParameter(filePath, CaiboSetting.getStringAttr("user_id"), "pl_user", "Android", "柚子练琴学生端", "教师入住图片");
                break;
            default:
                break;
        }
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri, int imageUploadSize) {

        // Builds a crop request for the system crop activity, whose result comes back as
        // PHOTO_REQUEST_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From Android 7.0 the input is a FileProvider URI built from the filePath field, so the
        // uri argument is used only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //用户选择本地照片的时候返回的Url
            Uri uriTemp = FileProviderUri.getFileProviderUri(this, new File(filePath));
            FileProviderUtils.grantUriPermission(this, intent, uriTemp);// 授予临时权限
            intent.setDataAndType(uriTemp, "image/*");
            // 7.0 修改
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        // These extras configure the crop activity: aspect ratio, output size and where to write.
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        if (Build.BRAND.contains("HUAWEI")) {
            // 华为机型使用特殊比例值
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            // Devices of other brands get a square 1:1 crop.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // Output is a square as wide as the screen, e.g. 1080 by 1080 on a 1080-pixel-wide screen.
        intent.putExtra("outputX", ScreenUtils.getScreenWidth(this));
        // outputY outputY 是裁剪图片宽高
        intent.putExtra("outputY", ScreenUtils.getScreenWidth(this));
        // With return-data false the cropped image is written to EXTRA_OUTPUT instead of being
        // returned as a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("scale", false);
        intent.putExtra("noFaceDetection", true);
        // 7.0 修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The same cached temp file is used for every crop, so each crop overwrites the
            // previous one.
            Uri uriCache = FileProviderUri.getFileProviderUri(this, getTempCropFile());
            //输出图片到指定的路径(获取的URI和原URI不一样了)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCache);
            FileProviderUtils.grantUriPermission(this, intent, uriCache);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempCropFile()));
        }
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 返回裁剪临时文件，没有则创建
     *
     * @return
     */
    private File getTempCropFile() {
        // Created lazily once per activity instance and reused by later crops.
        if (mTempCropFile == null) {
            mTempCropFile = getTempMediaFile();
        }
        return mTempCropFile;
    }

    /**
     * 获取临时图片文件，外部存储未挂载时返回null.
     *
     * @return File
     */
    public File getTempMediaFile() {
        // Stays null when external storage is not mounted.
        File tmpFile = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String sTempFilePath = getTempMediaFileName();

            tmpFile = new File(sTempFilePath);

        }

        return tmpFile;
    }

    /**
     * 返回刚拍照想要保存的随机文件名，因为之前没有URI了，但是需要该图片进行裁剪等.
     *
     * @return 临时文件目录
     */
    public String getTempMediaFileName() {
        // Produces a path such as <external storage>/UPLOAD_CACHE/image<millis>.jpg; the
        // millisecond timestamp keeps names distinct between instances.
        return getParentPath() + "image" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 返回本地根目录.
     *
     * @return 根目录
     */
    private String getParentPath() {
        // The trailing separator lets getTempMediaFileName append the file name directly.
        String realFilePath =
                Environment.getExternalStorageDirectory() + File.separator + ROOT_NAME + File.separator;
        // Creates the directory if needed; the boolean result is not used here.
        mkdirs(realFilePath);
        return realFilePath;
    }

    /**
     * 文件夹不存在时创建.
     *
     * @param sPath 文件绝对路径
     * @return 文件夹不存在且创建成功时为true
     */
    public boolean mkdirs(String sPath) {
        // Returns false both when the directory already exists and when creation fails, so the
        // result cannot tell these apart.
        File oDir = new File(sPath);
        if (oDir.exists()) {
            return false;
        } else {
            return oDir.mkdirs();
        }
    }

    /**
     * 联网 上传头像.
     */
    private void uploadFile() {

        // Sends the last uploaded URL as a head-icon change, encrypting the parameter map and
        // passing the stored session id, which defaults to an empty string.
        DefaultEncryption encryption = new DefaultEncryption("ENCRYPTION_KEY_PLACEHOLDER");
        HashMap<String, String> paras = new HashMap<String, String>();
        paras.put("function", "urEditHeadIcon");
        paras.put("picFileUrl", url);
        String jsessionId = CaiboSetting.getStringAttr("jsession_id", "");
        mFileUploadModel.ModifyPicture(jsessionId, encryption.Encrypt(paras));

    }

    /**
     * 上传教师列表图片适配器
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Only the last position is the add tile, and only while under the cap: with 3 images the
         * count is 4, so position 3 is TYPE_ADD_ITEM.
         */
        @Override
        public int getItemViewType(int position) {
            if (!isMaxNum) {
                if ((position + 1) == getItemCount()) {
                    return TYPE_ADD_ITEM;
                } else {
                    return TYPE_ITEM;
                }
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only the two types returned by getItemViewType are inflated.
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(TeacherEnterActivity.this).inflate(R.layout.adapter_certificate_item_image, parent, false);
                return new CommonItemHolder(view, TeacherEnterActivity.this);
            } else if (viewType == TYPE_ADD_ITEM) {
                View view = LayoutInflater.from(TeacherEnterActivity.this).inflate(R.layout.adapter_certificate_add_image, parent, false);
                return new AddView(view);
            }

            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // Image tiles and the add tile are told apart by holder class.
            if (holder instanceof CommonItemHolder) {
                CommonItemHolder currentHolder = (CommonItemHolder) holder;
                final ImageView iv_certificate = currentHolder.getView(R.id.iv_certificate_item);
                final ImageView iv_delete = currentHolder.getView(R.id.iv_delete_icon);
                // Glide loads the URL into the tile, showing the certificate frame until the image
                // is ready.
                Glide.with(TeacherEnterActivity.this).load(imgUrlList.get(position)).apply(new RequestOptions().placeholder(R.drawable.frame_certificate)).into(iv_certificate);
                //点击图片删除
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    // The position captured here is the one at bind time, so after a removal the
                    // following items must be rebound to refresh their captured positions.
                    @Override
                    public void onClick(View v) {
                        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(TeacherEnterActivity.this).setTitle("提示")
                                .setMessage("确认要删除选中的照片吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Removing one image always leaves fewer than six, so the
                                        // add tile comes back.
                                        imgUrlList.remove(position);
                                        isMaxNum = false;
                                        // notifyItemRemoved animates the removal, and
                                        // notifyItemRangeChanged rebinds the shifted items so
                                        // their delete buttons use their new positions.
                                        myAdapter.notifyItemRemoved(position);
                                        myAdapter.notifyItemRangeChanged(position, myAdapter.getItemCount() - position);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        alertDialog.show();
                    }
                });
            } else if (holder instanceof AddView) {
                AddView viewHolder = (AddView) holder;
                viewHolder.fl_add_cer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add tile opens the album, camera and cancel popup anchored to
                        // itself.
                        mHeaderPopWindow.show(v);
                    }
                });
            }

        }
        @Override
        public int getItemCount() {

            // Below the cap one extra slot is added for the add tile: 0 images gives 1, 5 gives 6,
            // and 6 gives 6.
            if (imgUrlList.size() < 6) {
                return imgUrlList.size() + 1;
            }
            return imgUrlList.size();
        }
    }

    /**
     * Holder for the add tile; ButterKnife binds its frame from the item view.
     */
    static class AddView extends RecyclerView.ViewHolder {
        @BindView(R.id.frame_add_certificate) FrameLayout fl_add_cer;

        public AddView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onReLoginSuccess() {
        // isUploading decides which request is retried after a successful re-login.
        if (isUploading) {
            uploadFile();
        } else {
            AlterTeacgher();
        }
    }

    @Override
    public void onReLoginFailed() {
        // The submit stays disabled during re-login, so failure must re-enable it.
        tvSubmit.setEnabled(true);
    }

    /**
     * 判断是否编辑界面
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The first back release before a successful submit shows a toast and is consumed; it also
        // sets isTrueBack, so the next release goes through. Passing through resets the flag.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTrueBack) {
                isTrueBack = false;
                return super.onKeyUp(keyCode, event);
            } else {
                showToast("信息未提交");
                isTrueBack = true;
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removes the re-login listener added in onCreate and drops any pending posted styling
        // callback.
        super.onDestroy();
        CaiboSetting.removeReloginListener(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
