/*
 * Shows a complaint form for one teacher. The launching Intent carries the teacher id, avatar URL
 * and name, and the activity fetches the complaint reasons into a checkbox list. On submit it
 * joins the checked reason ids and the typed text into a save request. Both requests go through a
 * fresh CourseModel with a callback; when the server asks for re-login, tag records which request
 * was running, and this activity, registered as a re-login listener from onCreate until onDestroy,
 * refetches the reason list after a successful re-login only when tag is 1. The top-right text
 * opens a popup offering a phone call or an online chat page.
 */
package com.sylevo.student.order.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.WebView.WebViewShowCustomActivity;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.CourseComplainReasonList;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.CourseModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;

/**
 * 课程投诉
 */
public class ComplaintActivity extends  BaseActivity implements OnReLoginCallback{

    /**
     * Intent extra key for the teacher id; getInstance writes it and initData reads it, while the
     * avatar URL and name use the literal keys headUrl and teacherName.
     */
    public static String TEACHER_ID = "teacher_id";
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.iv_teachers_head)
    ImageView ivTeachersHead;
    @BindView(R.id.tv_teachers_name)
    TextView tvTeachersName;
    @BindView(R.id.ll_teacher_simple_info)
    LinearLayout llTeacherSimpleInfo;
    @BindView(R.id.et_complaint_reason)
    EditText etComplaintReason;
    @BindView(R.id.tv_submit_complaint)
    TextView tvSubmitComplaint;
    @BindView(R.id.rv_complain_reasons)
    RecyclerView rvComplainReasons;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private PopupWindow phoneWindow;
    private CourseModel courseModel;
    private TextView phoneNum;
    private TextView cancel;
    /**
     * Backing list shared with ComplainAdapter; getComplainReason replaces its contents in place,
     * so the adapter keeps the same reference, and each entry's select flag is the only record of
     * which checkboxes are ticked.
     */
    private List<CourseComplainReasonList.PlComplainTypeListEntity> complainList = new ArrayList<>();
    private ComplainAdapter complainAdapter;
    private String teacherId;
    /**
     * Checked reason ids joined by commas, built by the submit click handler just before
     * submitComplain, which sends it as complainType.
     */
    private String complainIds;
    private StringBuffer bufferIds;
    /**
     * Which request last received onReLogin: -1 for none, 1 for the reason list, 2 for the submit;
     * onReLoginSuccess reads it.
     */
    private int tag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_layout);
        // Binding must come before any use of the annotated view fields, since initData and
        // setListener both touch them.
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy, so the re-login callbacks reach this activity
        // only while it exists.
        CaiboSetting.addReloginListener(this);
        tvTopCenterTitle.setText("投诉");
        tvTopCenterTitle.setTextColor(getResources().getColor(R.color.text_color33));
        tvRightText.setText("联系客服");
        tvRightText.setTextColor(getResources().getColor(R.color.text_color33));
        initData();
        setListener();
    }

    /**
     * Builds the launch Intent carrying the three extras that initData reads back.
     */
    public static Intent getInstance(Context activity,String teacherId,String headurl,String teacherName){
        Intent intent=new Intent(activity,ComplaintActivity.class);
        intent.putExtra(TEACHER_ID,teacherId);
        intent.putExtra("headUrl",headurl);
        intent.putExtra("teacherName",teacherName);
        return intent;
    }

    private void initData() {
        teacherId = getIntent().getStringExtra(TEACHER_ID);
        String imageUrl = getIntent().getStringExtra("headUrl");
        // Loads the avatar from the headUrl extra into ivTeachersHead, cropped to a circle by
        // CropCircleTransformation.
        RequestBuilder<Drawable> Requestmanager = Glide.with(this).load(imageUrl);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_head);
        Requestmanager.apply( RequestOptions.bitmapTransform( new CropCircleTransformation() ) ).into(ivTeachersHead);
        tvTeachersName.setText(getIntent().getStringExtra("teacherName"));

        getComplainReason();
        // Vertical scrolling is turned off so the reason list does not take vertical scroll
        // gestures itself; the form scrolls as a whole.
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvComplainReasons.setLayoutManager(linearLayoutManager);
        complainAdapter = new ComplainAdapter(this, complainList, R.layout.item_complaint_layout, false);
        rvComplainReasons.setAdapter(complainAdapter);
        complainAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

       tvRightText.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // A new popup is built on every tap, replacing phoneWindow, and is then shown at
               // the bottom of the window.
               initPopWindow();
               phoneWindow.showAtLocation(view,Gravity.BOTTOM,0,0);
           }
       });

       tvSubmitComplaint.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Collects the ids of checked reasons, each followed by a comma: with reasons 3 and
               // 7 checked the buffer becomes "3,7,".
               bufferIds = new StringBuffer();
               for (int i = 0; i < complainList.size(); i++) {
                   if (complainList.get(i).isSelect()){
                       bufferIds.append(complainList.get(i).getComplainId()+",");
                   }
               }
               String s = bufferIds.toString();
               // An empty buffer means no reason is checked; otherwise the trailing comma is cut,
               // so "3,7," becomes "3,7".
               if (StringUtil.checkNull(s) || s.length() < 1) {
                    showToast("至少选择一个原因");
                   return;
               }else {
                  complainIds = s.substring(0, s.length() - 1);
               }
               // Checks the joined ids again after the trailing comma has been removed.
               if (StringUtil.checkNull(complainIds)) {
                   showToast("至少选择一个原因");
                   return;
               }
               // The trimmed description must have at least 10 characters: 9 is rejected with a
               // toast, while 10 goes on to submitComplain.
               if (StringUtil.checkNull(etComplaintReason.getText().toString().trim()) || etComplaintReason.getText().toString().trim().length()<10) {
                   showToast("最少输入10个字");
                   return;
               }
               submitComplain();
           }
       });
    }

    /**
     * Renders each reason as a label plus a checkbox and writes the checkbox state back into the
     * entry's select flag, which the submit handler reads.
     */
    public class ComplainAdapter extends CommonRecyclerAdapter<CourseComplainReasonList.PlComplainTypeListEntity> {

        public ComplainAdapter(Context context, List<CourseComplainReasonList.PlComplainTypeListEntity> datas, int layoutId, boolean useItemAnim) {
            super(context, datas, layoutId, useItemAnim);
        }

        @Override
        public void convert(CommonItemHolder holder, CourseComplainReasonList.PlComplainTypeListEntity item, int pos) {
            holder.setText(R.id.tv_complaint_reason, item.getName());
            CheckBox checkBox =  holder.getView(R.id.checkbox_select);
            // The holder's checkbox is reused across rows, so the old listener is detached before
            // setChecked; otherwise restoring this row's state would fire the previous row's
            // listener and overwrite that entry's flag.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isSelect());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        item.setIsSelect(true);
                    }else {
                        item.setIsSelect(false);
                    }
                }
            });
        }
    }

    /**
     * Requests the reason list with function plIntoComplain. On success the shared list is cleared
     * and refilled; on an error or a network failure a toast is shown and the list keeps its old
     * contents.
     */
    private void getComplainReason(){
        courseModel = new CourseModel();
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<CourseComplainReasonList>() {
            @Override
            public void onSuccess(CourseComplainReasonList obj) {
                complainList.clear();
                complainList.addAll(obj.getPlComplainTypeList());
                complainAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorID, String errorStr) {
               showToast(errorStr);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("网络异常，请稍后重试");
            }

            @Override
            public void onReLogin() {
                // Marks the reason fetch so that onReLoginSuccess repeats it once autoLogin
                // succeeds.
                tag = 1;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String,String> map = new HashMap();
        map.put("function", "plIntoComplain");
        courseModel.getComplainReasons(map);
    }


    /**
     * Sends teacherId, the trimmed description, the joined reason ids as complainType and function
     * plSaveComplain. It runs only after the click handler has checked the ids and the text. On
     * success a dialog appears, and its confirm button closes the activity.
     */
    private void submitComplain() {
        courseModel = new CourseModel();
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback() {
            @Override
            public void onSuccess(Object obj) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ComplaintActivity.this);
                builder.setTitle("提交成功");
                builder.setMessage("感谢您的回馈，我们将介入处理");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.show();
            }

            @Override
            public void onError(String errorID, String errorStr) {
                showToast(errorStr);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("网络异常，请稍后重试");
            }

            @Override
            public void onReLogin() {
                // Marks the submit; onReLoginSuccess reruns a request only for tag 1, so nothing
                // is resent automatically after this re-login.
                tag = 2;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("teacherId", teacherId);
        params.put("content", etComplaintReason.getText().toString().trim());
        params.put("complainType", complainIds);
        params.put("function", "plSaveComplain");
        courseModel.saveComplain(params);
    }


    /**
     * Inflates a full-screen focusable popup; the background drawable together with
     * setOutsideTouchable lets a touch outside the content dismiss it. The popup offers cancel, a
     * call to the number stored under customerPhoneNum, and the title, which opens an online chat
     * page.
     */
    private void initPopWindow() {
        View inflate = getLayoutInflater().inflate(R.layout.pop_take_phone, null);
        phoneWindow = new PopupWindow(inflate, ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.MATCH_PARENT, true);
        phoneWindow.setBackgroundDrawable(new BitmapDrawable());
        phoneWindow.setFocusable(true);//获取焦点
        phoneWindow.setOutsideTouchable(true);//点击外部消失
        phoneWindow.setContentView(inflate);
        TextView title = inflate.findViewById(R.id.tv_pop_phone_title);
        phoneNum = inflate.findViewById(R.id.tv_hot_phone);
        cancel = inflate.findViewById(R.id.tv_phone_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopWindow();
            }
        });
        final String telphone = CaiboSetting.getStringAttr("customerPhoneNum");
        phoneNum.setText("客服电话" + " " + telphone);
        phoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL dials directly and needs the CALL_PHONE permission. Without that
                // permission the tap does nothing and the popup stays open, because no permission
                // request is made here.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telphone));
                //拨打电话需要用户授予权限
                if (ActivityCompat.checkSelfPermission(ComplaintActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
                dismissPopWindow();
            }
        });

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the chat page in WebViewShowCustomActivity with the given page title, then
                // closes the popup.
                startActivity(WebViewShowCustomActivity.getWebIntent(ComplaintActivity.this, "http://vipwebchat.tq.cn/pageinfo.jsp?version=vip&admiuin=YOUR_TQ_ADMIUIN&ltype=1&iscallback=0&page_templete_id=YOUR_PAGE_TEMPLATE_ID&is_message_sms=0&is_send_mail=0&action=acd&acd=1&type_code=18", "在线客服", 0));
                dismissPopWindow();
            }
        });
    }
    /**
     * Does nothing when the popup was never built or is already hidden.
     */
    private void dismissPopWindow() {
        if (phoneWindow != null && phoneWindow.isShowing()) {
            phoneWindow.dismiss();
        }
    }

    /**
     * Reruns only the reason fetch; tag stays 1 until a submit re-login sets it to 2, so each
     * later successful re-login refetches again.
     */
    @Override
    public void onReLoginSuccess() {
        if (tag == 1){
            getComplainReason();
        }
    }

    /**
     * A failed re-login leaves the screen unchanged.
     */
    @Override
    public void onReLoginFailed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate so CaiboSetting no longer calls back into
        // this finished activity.
        CaiboSetting.removeReloginListener(this);
    }
}
