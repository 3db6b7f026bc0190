/*
 * Lets a student choose a photo from the gallery or take one with the camera, crop it to a square,
 * upload the cropped file, and then send the returned image URL as a clock-in request. Camera and
 * album results in onActivityResult both lead to startPhotoZoom. The crop result sets fileName and
 * shows the delete control. Submit, delete and the final success notice share one confirmation
 * dialog, and the sureType value set just before it is shown decides what its positive button
 * does. A successful upload callback calls doSign. If the server asks for a new login, signReLogin
 * and imageUrl let onReLoginSuccess repeat only the sign-in request.
 */
package com.sylevo.student.ui.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevo.student.R;
import com.sylevo.student.customview.HeaderPopWindow;
import com.sylevo.student.mobileapi.beans.UploadImageBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.FileUploadModel;
import com.sylevo.student.mobileapi.model.HomeActModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.FilePathUtil;
import com.sylevo.student.util.FileProviderUri;
import com.sylevo.student.util.FileProviderUtils;
import com.sylevo.student.util.ProgressDlgUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 立即打卡
 */

public class ClockSignActivity extends BaseActivity implements OnReLoginCallback{
    private HeaderPopWindow mHeaderPopWindow;
    // 用来保存存储的本地头像路径
    private final static String ROOT_NAME = "UPLOAD_CACHE";

    //拍照REQUEST
    private static final int REQEST_CODE_CAMERA = 0x64;
    //相册REQUEST
    private static final int REQEST_CODE_ALBUM = 0x65;
    private String filePath;      //存储文件夹 + 文件名 路径信息
    /**
     * Path of the cropped file that will be uploaded; null or "" means no photo is selected, which
     * doSubmit checks.
     */
    private String fileName = null;
    private String cameraFileName;   //拍照文件名
    /**
     * Created once and then reused, so every crop in this activity instance writes to the same
     * file name.
     */
    private File mTempCropFile;   //裁剪完成的文件
    /**
     * Request code for the crop step; its result is handled in onActivityResult.
     */
    public static final int PHOTO_REQUEST_CUT = 0x66;
    private FileUploadModel mFileUploadModel;
    /**
     * Kept after upload so a sign-in retried after re-login can reuse it without uploading again.
     */
    private String imageUrl;
    /**
     * Set only when the sign-in request itself triggers a re-login, and cleared when that re-login
     * succeeds or fails.
     */
    private boolean signReLogin = false;
    private HomeActModel mHomeActModel;
    private AlertDialog.Builder builder;
    /**
     * The dialog's positive listener reads this when clicked, not when it is built, so it must be
     * set before noticeDialog is called.
     */
    private int sureType = 0; //1:点击"提交" 2:点击"删除" 3:点击确定按钮


    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_display)
    TextView tvDisplay;
    @BindView(R.id.iv_display)
    ImageView ivDisplay;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_background)
    FrameLayout rlBackground;
    @BindView(R.id.tv_submit)
    Button tvSubmit;

    /**
     * Only builds the intent; the caller decides how to start it.
     */
    public static Intent startColockSignActivity(Context context) {
        return new Intent(context, ClockSignActivity.class);
    }

    @OnClick(R.id.tv_submit)
    void doSubmit() {
        // isEmpty covers both null (nothing chosen yet) and "" (photo deleted through the dialog).
        if (!TextUtils.isEmpty(fileName)) {
            sureType = 1;
            noticeDialog("提示", "是否确认提交此照片?", "确定", "取消");
        } else {
            showToast("请先选择图片...");
        }
    }

    @OnClick(R.id.tv_delete)
    void doDelete() {
        // Nothing is cleared until the user confirms in the dialog.
        sureType = 2;
        noticeDialog("提示", "是否确认删除此照片？", "确定", "取消");
    }

    @OnClick(R.id.rl_background)
    void selectPic(View v) {
        // Opens the album, camera and cancel choices anchored to the tapped background area.
        mHeaderPopWindow.show(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_sign);
        // Binding must happen before initView, because initView uses the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // Registered here and removed in onDestroy, so onReLoginSuccess and onReLoginFailed are
        // only delivered while the activity exists.
        CaiboSetting.addReloginListener(this);
        tvTopCenterTitle.setText("立即打卡");
        tvRightText.setText("查看示例");
        tvRightText.setTextColor(Color.parseColor("#333333"));
        // Grey marks "no photo selected"; setHeadImage turns it green and deleting turns it grey
        // again.
        tvSubmit.setBackgroundColor(Color.parseColor("#CCCCCC"));
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClockSignActivity.this.finish();
            }
        });
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebViewShowActivity.getWebIntent(ClockSignActivity.this,
                        "http://h5.pianoapp.example/indi/shili.shtml","查看示例"));
            }
        });
        // A single builder is reused for every dialog, and each noticeDialog call overwrites its
        // title, message and buttons.
        builder = new AlertDialog.Builder(this);
        mHomeActModel = new HomeActModel();
    }

    private void initData() {
        mHeaderPopWindow = new HeaderPopWindow(this, new View.OnClickListener() {
            //选择相册
            @Override
            public void onClick(View view) {
                Uri albumUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Intent intent = new Intent(Intent.ACTION_PICK, albumUri);
                // The result arrives in the REQEST_CODE_ALBUM branch of onActivityResult.
                startActivityForResult(intent, REQEST_CODE_ALBUM);
                mHeaderPopWindow.dismiss();
            }
        }, new View.OnClickListener() {
            //相机拍照
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // If no app can handle image capture, nothing is started, but the popup is still
                // dismissed.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    //7.0后对权限进行了修改，把相机拍照添加URI需要改变 7.0之前就不用
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // When this folder is absent, the intent gets no output location and
                        // cameraFileName keeps its previous value.
                        if (FilePathUtil.isExists("RentPiano")) {
                            // A millisecond timestamp gives each capture its own file name in the
                            // folder.
                            cameraFileName = System.currentTimeMillis() + ".jpg";
                            Uri uri = FileProviderUri.getFileProviderUri(ClockSignActivity.this,
                                    new File(FilePathUtil.SDPATH+ File.separator + "RentPiano" + File.separator + cameraFileName));
                            FileProviderUtils.grantUriPermission(ClockSignActivity.this, intent, uri);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                    } else {
                        if (FilePathUtil.isExists("RentPiano")) {
                            cameraFileName = System.currentTimeMillis() + ".jpg";
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(FilePathUtil.SDPATH + File.separator + "RentPiano" + File.separator + cameraFileName)));
                        }
                    }
                    startActivityForResult(intent, REQEST_CODE_CAMERA);
                }
                mHeaderPopWindow.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHeaderPopWindow.dismiss();
            }
        });

        //文件上传
        mFileUploadModel = new FileUploadModel();
        // Upload results arrive in MyFileUploadCallback below.
        mFileUploadModel.putCallback(FileUploadModel.FileUploadCallback.class, MyFileUploadCallback);
    }

    FileUploadModel.FileUploadCallback MyFileUploadCallback = new FileUploadModel.FileUploadCallback() {
        @Override
        public void fileUploadSuccess(Response<UploadImageBean> response) {
            // Success needs both HTTP 200 and the body code "0000"; the body is only read after
            // the status check passes.
            if (response.code() == HttpURLConnection.HTTP_OK && "0000".equals(response.body().getCode())) {
                Toast.makeText(ClockSignActivity.this, "上传图像成功", Toast.LENGTH_SHORT).show();
                // The progress dialog is left open here and is closed by the doSign callbacks.
                imageUrl = response.body().getData();
                //打开网络请求结果
                doSign(imageUrl);
            } else {
                Toast.makeText(ClockSignActivity.this, "上传图像" + response.message() + "错误代码是：" + response.code(), Toast.LENGTH_SHORT).show();
                // Re-enables submit, which the dialog's confirm action disabled, so the user can
                // try again.
                tvSubmit.setEnabled(true);
                ProgressDlgUtil.stopProgressDlg();
            }
        }

        @Override
        public void fileUploadFailed() {
            Toast.makeText(ClockSignActivity.this, "网络问题....上传图像失败", Toast.LENGTH_SHORT).show();
            tvSubmit.setEnabled(true);
            ProgressDlgUtil.stopProgressDlg();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, captures or crops are ignored, so any earlier selection stays in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQEST_CODE_CAMERA:
                // A camera result carries no path, so the file is rebuilt from the name chosen
                // when the capture started. cameraFileName is set only when the RentPiano folder existed
                // at that moment.
                filePath = FilePathUtil.SDPATH + File.separator + "RentPiano" + File.separator + cameraFileName;
                // 800 becomes both outputX and outputY, so the crop result is 800×800 pixels.
                startPhotoZoom(Uri.fromFile(new File(filePath)), 800);
                break;
            case REQEST_CODE_ALBUM:
                if (data != null) {
                    //7.0之后，uri不能直接访问，应使用FileProvider用contentReslover得到路径
                    Uri mPickPhotoUri = data.getData();
                    // Asks the media provider for the DATA column, which holds the picked image's
                    // file path.
                    Cursor cursor = ClockSignActivity.this.getContentResolver().query(mPickPhotoUri,
                            new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    // Cleared first so a path from an earlier pick cannot be cropped if this query
                    // gives nothing.
                    filePath = null;
                    if (cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        // Only the last row's path is kept. With no rows, filePath stays empty.
                        do {
                            filePath = cursor.getString(column_index);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // With no file path, the flow stops here and no crop is started.
                    if (TextUtils.isEmpty(filePath)) {
                        return;
                    }
                    startPhotoZoom(Uri.fromFile(new File(filePath)), 800);
                }

                break;
            case PHOTO_REQUEST_CUT:
                // The cropper wrote into the temp crop file named in startPhotoZoom, so that path
                // becomes the file to upload.
                fileName = getTempCropFile().getAbsolutePath();
                tvDisplay.setVisibility(View.GONE);
                ivDisplay.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                setHeadImage(ClockSignActivity.this, fileName, ivDisplay, -1, -1);
                break;
        }
    }

    /**
     * 选好图片后将提交按钮设为可提交的颜色
     */
    public void setHeadImage(Context context, String imgUrl, ImageView headImageView,
                             int width_relative, int height_relative) {
        // With a null context nothing changes. Otherwise the submit button turns green, matching
        // the grey set in initView and on delete.
        if (context == null) {
            return;
        }
        tvSubmit.setBackgroundColor(Color.parseColor("#1fcc7d"));
    }


    //裁剪图片
    private void startPhotoZoom(Uri uri, int outputSize) {
        // Uses the system crop action; its result comes back under PHOTO_REQUEST_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N the data URI is rebuilt from the filePath field, so filePath must be set
            // before this call; below N the uri argument is used directly.
            Uri photoUri = FileProviderUri.getFileProviderUri(this, new File(filePath));
            FileProviderUtils.grantUriPermission(this, intent, uri);
            intent.setDataAndType(photoUri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        // 设置裁剪
        intent.putExtra("crop", "true");
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", outputSize);
        intent.putExtra("outputY", outputSize);
        // The cropped image is not returned in the result intent but written to the EXTRA_OUTPUT
        // file set below.
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The crop output goes to the shared temp crop file, which needs a content URI and a
            // granted write permission from N.
            Uri imgUri = FileProviderUri.getFileProviderUri(this, getTempCropFile());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            FileProviderUtils.grantUriPermission(this, intent, imgUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempCropFile()));
        }
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }


    private File getTempCropFile() {
        // Created lazily on first use; if storage was not mounted then, this stays null and the
        // next call tries again.
        if (mTempCropFile == null) {
            mTempCropFile = getTempMediaFile();
        }
        return mTempCropFile;
    }

    public File getTempMediaFile() {
        File imagePath = null;
        String status = Environment.getExternalStorageState();
        // Returns null when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            String fullName = getTempMediaFileName();
            imagePath = new File(fullName);
        }
        return imagePath;
    }

    /**
     * 获取缓存图片存放路径
     *
     * @return String
     */
    public String getTempMediaFileName() {
        // The result has the form <external root>/UPLOAD_CACHE/image<current millis>.jpg.
        return getParentPath() + "image" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 获取缓存图片存放路径
     *
     * @return String
     */
    private String getParentPath() {
        String parentPath = Environment.getExternalStorageDirectory()
                + File.separator + ROOT_NAME + File.separator;
        // Makes sure the folder exists before a file path inside it is handed to the cropper.
        mkdirs(parentPath);
        return parentPath;
    }

    /**
     * 根据路径创建目录，如果已经存在不在创建
     *
     * @param dirPath String
     * @return boolean
     */
    public boolean mkdirs(String dirPath) {
        File localFile = new File(dirPath);
        // Returns true only when the folder was newly created, and false if it already existed or
        // creation failed; callers here ignore the result.
        return !localFile.exists() && localFile.mkdirs();
    }

    private void doSign(String imageUrl) {
        // A new callback is registered on every call, including the retry after re-login.
        mHomeActModel.putCallback(HomeActModel.OnCommonCallBack.class, new HomeActModel.OnCommonCallBack<JsonElement>() {
            @Override
            public void onNetFailure(Call call, Throwable throwable) {
                ProgressDlgUtil.stopProgressDlg();
                showToast("请检查网络...");
            }

            @Override
            public void onSuccess(JsonElement jsonElement) {
                ProgressDlgUtil.stopProgressDlg();
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                if (jsonObject.has("status")) {
                    if (TextUtils.equals("1", jsonObject.get("status").getAsString())) {
                        sureType = 3;
                        // Setting sureType to 3 makes this dialog's confirm button close the
                        // activity with RESULT_OK; no negative text is given.
                        noticeDialog("提示", "打卡签到成功！", "确定", null);
                    } else if (TextUtils.equals("0", jsonObject.get("status").getAsString())) {
                        showToast("打卡失败，请重新打卡...");
                    }
                }
            }

            @Override
            public void onError(String status, String message) {
                ProgressDlgUtil.stopProgressDlg();
                showToast(message);
            }

            @Override
            public void onReLogin() {
                ProgressDlgUtil.stopProgressDlg();
                // Set before autoLogin so that onReLoginSuccess knows to resend this sign-in.
                signReLogin = true;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> params = new HashMap();
        params.put("function", "plWdwjcClockIn");
        params.put("clockInImage", imageUrl);
        mHomeActModel.doActiClockInState(params);
        // Submit is re-enabled as soon as the request is sent, without waiting for the response.
        tvSubmit.setEnabled(true);
    }

    private void noticeDialog(String title, String msg, String positive, String negative) {
        if (builder != null) {
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onClick(DialogInterface dialog, int which) {
                    // Case 1 uploads the photo, case 2 clears it, and case 3 finishes after a
                    // successful sign-in.
                    switch (sureType) {
                        case 1:
                            // Disabled so repeat taps cannot start a second upload; the upload
                            // failure paths and doSign turn it back on.
                            tvSubmit.setEnabled(false);
                            //上传裁剪后的图片
                            mFileUploadModel.upFileWithParameter(fileName, CaiboSetting.getStringAttr("user_id"), "pl_other", "Android", "柚子练琴学生端", "打卡签到");
                            // This progress dialog stays open until an upload failure or a
                            // response to the sign-in request closes it.
                            ProgressDlgUtil.showProgressDlg("正在上传图片请稍后...", ClockSignActivity.this);
                            break;
                        case 2:
                            // Setting "" rather than null still makes doSubmit refuse, and the
                            // view goes back to the empty state.
                            fileName = "";
                            ivDisplay.setVisibility(View.GONE);
                            tvDisplay.setVisibility(View.VISIBLE);
                            tvDelete.setVisibility(View.GONE);
                            tvSubmit.setBackgroundColor(Color.parseColor("#CCCCCC"));
                            break;
                        case 3:
                            fileName = null;
                            setResult(RESULT_OK);
                            finish();
                            break;
                    }
                    dialog.dismiss();
                }
            });
        }
        //此处判断如果取消内容为空，则是没有取消按钮，否则可以设置多个意义的取消按钮
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            // The empty label replaces any negative button left on the shared builder by an
            // earlier call, and a dialog shows no button for an empty label.
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        // show() creates and displays a new dialog from the builder's current settings each time.
        builder.show();
    }

    @Override
    public void onReLoginSuccess() {
        // Re-sends the sign-in with the uploaded image URL kept in imageUrl, so the image is not
        // uploaded again. Only a re-login asked for by the sign-in request repeats it.
        if (signReLogin) {
            signReLogin = false;
            doSign(imageUrl);
        }
    }

    @Override
    public void onReLoginFailed() {
        // Cleared so a later, unrelated re-login success does not resend the sign-in.
        signReLogin = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaiboSetting.removeReloginListener(this);
    }
}
