/*
 * Binds the student's upcoming lessons into a RecyclerView list and runs the actions each row
 * offers: join the lesson, message the teacher, cancel the booking, or open teacher and class
 * details. Joining takes two requests in a row: getNetTime fetches the server clock into the date
 * field, then referStatus (one-to-one rows) or referMutilsStatus (class rows) fetches the order
 * status and either opens the call screen, shows a wait message or shows a toast. Cancelling asks
 * for confirmation, calls cancelcourse, and on success removes the row and lowers the owning
 * fragment's totalCount. Along the join path, saveCalenderLogo posts numbered event codes stamped
 * with the fragment's shared date. One AlertDialog.Builder is reused for every dialog.
 */
package com.sylevo.student.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import com.huawei.hms.support.common.ActivityMgr;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.NimChat.NimSessionChatActivity;
import com.sylevo.student.R;
import com.sylevo.student.freeavclass.FreeMoreClassActivity;
import com.sylevo.student.freeavclass.HaveMoreClassListActivity;
import com.sylevo.student.mobileapi.beans.MutilVideoInfo;
import com.sylevo.student.mobileapi.beans.NewClass;
import com.sylevo.student.mobileapi.beans.ServerTimeBean;
import com.sylevo.student.mobileapi.beans.VideoInfoBean;
import com.sylevo.student.mobileapi.model.CourseModel;
import com.sylevo.student.mutilavchat.MutilAvChatActivity;
import com.sylevo.student.ui.activity.TeachersDetailActivity;
import com.sylevo.student.ui.fragment.AttendWaitingFragment;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.DateUtils;
import com.sylevo.student.util.PackgeUtil;
import com.sylevo.student.util.StringUtil;
import com.sylevo.student.util.ToastUtil;
import com.sylevo.student.videochat.avchat.activity.AVChatActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import rx.functions.Action1;

public class AttendClassFraAdapter extends CommonRecyclerAdapter<NewClass.StudentAllClassesBean> {

    /**
     * Built once in the constructor and shared by every dialog in this adapter. Each show()
     * creates a dialog from the builder's current settings, so any title, message or button not
     * set again carries over from the dialog shown before it.
     */
    private AlertDialog.Builder builder;
    /**
     * Server time written by getNetTime when the time request succeeds, and read by referStatus
     * and referMutilsStatus. It is null until the first successful fetch, but those two methods
     * run only after getNetTime has set it.
     */
    private  Date date;
    /**
     * The owning fragment. Its date field is read and lazily set here, and its totalCount is
     * lowered when a booking is cancelled.
     */
    private AttendWaitingFragment fragment;
    /**
     * Cast to Activity for RxPermissions and the isDestroyed check, so on API 23 and above it must
     * be an Activity.
     */
    private Context mContext;

    /**
     * The fragment argument is cast to AttendWaitingFragment, so passing any other Fragment throws
     * ClassCastException at construction.
     */
    public AttendClassFraAdapter(Fragment fragment, Context context, List<NewClass.StudentAllClassesBean> mDatas, int itemLayoutId, boolean isEmpty) {
        super(context, mDatas, itemLayoutId, isEmpty);
        this.mContext=context;
        builder = new AlertDialog.Builder(context);
        this.fragment=(AttendWaitingFragment)fragment;

    }

    /**
     * Rows are recycled, so every visibility, text and listener is set on each bind rather than
     * only once. Otherwise a reused row would keep the state of the row it last showed. The
     * listeners capture item and position, so each row acts on the data it was last bound with.
     */
    @Override
    public void convert(CommonItemHolder holder, final NewClass.StudentAllClassesBean item, int position) {
        // A null item leaves the recycled row showing whatever it held before.
        if (item == null) {
            return;
        }

        holder.setText(R.id.tv_name, item.getTeacherName());
        holder.setText(R.id.class_name, item.getCourseName());
        holder.setText(R.id.class_detail, StringUtil.getCourseDate(item.getCourseDate())+" " +item.getStartTime() + "-"+item.getEndTime());

        // The fragment's date is filled with the device clock only when it is still null, so every
        // row's weekday label is computed against the same instant. saveCalenderLogo later reads
        // the same value as its timestamp.
        if(fragment.date==null){
            Calendar calendar=Calendar.getInstance();
            fragment.date=calendar.getTime();
        }
        String futureWeek = DateUtils.getFutureWeek(item.getCourseDate(), fragment.date);
        holder.setText(R.id.class_detail_week, futureWeek);
        // When getFutureWeek returns exactly the string compared here, the row gets the
        // highlighted calendar background. Any other result gets the weekday background, which
        // also resets rows reused from a highlighted one.
        if(TextUtils.equals("今天",futureWeek)){
            holder.setBackgroundResource(R.id.class_detail_week,R.drawable.icon_calender_today);
        }else{
            holder.setBackgroundResource(R.id.class_detail_week,R.drawable.icon_calender_weekday);
        }

        holder.setCropCircleImageByUrl(R.id.iv_head, item.getIconUrl(), R.drawable.ic_head);
        holder.setText(R.id.tv_have_the_class, "去上课");
        holder.setVisibility(R.id.tv_have_the_class, View.VISIBLE);
        holder.setVisibility(R.id.tv_have_time_class, View.GONE);

        // Type 0 sends getNetTime down the one-to-one path, which calls referStatus with the
        // courseDate and startTime of this row.
        holder.setOnClickListener(R.id.tv_have_the_class, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View v) {
                getNetTime(item,0);
            }
        });

        holder.setVisibility(R.id.tv_attend_ask_class, View.VISIBLE);
        holder.setVisibility(R.id.tv_attend_cancel_class, View.VISIBLE);

        holder.setOnClickListener(R.id.tv_name, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View v) {
                mContext.startActivity(TeachersDetailActivity.getInstance(mContext, item.getTeacherTel(),
                            item.getTeacherId()));
            }
        });

        holder.setOnClickListener(R.id.iv_head, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View v) {
                mContext.startActivity(TeachersDetailActivity.getInstance(mContext, item.getTeacherTel(),
                        item.getTeacherId()));
            }
        });

        holder.setOnClickListener(R.id.tv_attend_ask_class, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View view) {
                // Runtime permissions exist only from API 23 (M). Older devices hold them from
                // install, so the chat opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    new RxPermissions((Activity) mContext)
                            .request(Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            // RxPermissions emits a single boolean for the whole request, so
                            // granted is true only when all five permissions are allowed. If any
                            // one is refused, the dialog offering the system settings screen is
                            // shown instead.
                            if (granted) {
                                NimSessionChatActivity.start(mContext,item.getTeacherImId(),null,null,false);
                            } else {
                                builder.setTitle("权限申请")
                                        .setMessage("请在“设置-权限管理”选项中开启, 以保证相关功能正常使用")
                                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                Intent intent = new Intent("android.settings.SETTINGS");
                                                mContext.startActivity(intent);
                                            }
                                        })
                                        .setNegativeButton("", null)
                                        .show();
                            }
                        }
                    });
                } else {
                    NimSessionChatActivity.start(mContext,item.getTeacherImId(),null,null,false);
                }
            }
        });

        holder.setOnClickListener(R.id.tv_attend_cancel_class, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View view) {
                builder.setTitle("提示")
                        .setMessage("您即将取消" + item.getTeacherName() + "的课程\n是否确认取消？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The order detail id is turned into a string by concatenation, so
                                // a null id is sent as the text "null". The position passed is the
                                // one captured at bind time.
                                cancelcourse(item.getOrderDetailId() + "", position);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        // Rows whose cid equals "-100" show the rl_content layout. Every other row shows the
        // rl_more_content class layout, with its own fields, a join button and a tap handler on
        // the whole row.
        if (TextUtils.equals(item.getCid(),"-100")) {
            holder.setVisibility(R.id.rl_content,View.VISIBLE);
            holder.setVisibility(R.id.rl_more_content,View.GONE);
        } else {
            holder.setVisibility(R.id.rl_content,View.GONE);
            holder.setVisibility(R.id.rl_more_content,View.VISIBLE);
            holder.setText(R.id.class_more_name,item.getMainTitle());
            holder.setText(R.id.class_more_detail,item.getClassStartTime());
            holder.setText(R.id.class_more_num,item.getClassNum());
            holder.setText(R.id.class_more_current_num,item.getClassSort());
            holder.setOnClickListener(R.id.tv_attend_more_detail, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View view) {
                    mContext.startActivity(FreeMoreClassActivity.getInstance(mContext,item.getClassId()));
                }
            });
            // Only a classState of exactly "0" gets the first label. Any other value, including
            // null, gets the second.
            if (TextUtils.equals(item.getClassState(),"0")){
                holder.setText(R.id.tv_attend_more_class,"等待上课");
            } else {
                holder.setText(R.id.tv_attend_more_class,"进入教室");
            }
            holder.setOnClickListener(R.id.tv_attend_more_class, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View v) {
                    // Type 1 sends getNetTime down the class path, which uses classStartTime and
                    // calls referMutilsStatus.
                    getNetTime(item,1);
                }
            });
            // This row-wide click listener is set only in the class branch. Because the row view
            // is reused, a row later rebound in the "-100" branch keeps the listener from its
            // earlier bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(HaveMoreClassListActivity.getInstance(mContext,item.getClassId(),item.getClassType()));
                }
            });
        }

    }

    /**
     * This builds prefix+highlighted+suffix and colours only highlighted. For example, "ab", "cde",
     * "f" gives a span from 2 to 6-1=5. prefix and suffix must not be null, because their length()
     * is read.
     */
    public SpannableString getSpannableString(String prefix, String highlighted, String suffix) {
        // Worked case: prefix "还剩 " (3 characters), a middle of "5分钟" (3 characters) and suffix "
        // 开课" (3 characters) give 9 characters, and the colour covers indexes 3 to 9-3=6.
        String text = prefix + highlighted + suffix;

        SpannableString spannableString = new SpannableString(text);

        // highlight the middle part in orange
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_all_orange)), prefix.length(), text.length()-suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Called only from getNetTime after date holds the server time. It requests the order's video
     * info by orderDetailId and branches on orderStatus 2, 1 and 3. Any other status, or a null
     * body, does nothing.
     */
    private void referStatus(final NewClass.StudentAllClassesBean item, final String text) {
        CourseModel courseModel = new CourseModel();
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<VideoInfoBean>() {
            @Override
            public void onSuccess(VideoInfoBean videoInfoBean) {
                if (videoInfoBean == null) {
                    return;
                }
                // For status 2 the adapter goes straight to the call. On API 23 and above it first
                // checks that the host activity still exists, so a finished screen only logs code
                // 4 instead of starting a call from a dead context.
                if (2 == videoInfoBean.getOrderStatus()) {
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                        if (mContext == null || ((Activity)mContext).isDestroyed()) {
                            saveCalenderLogo(fragment.date.getTime(), 4);
                        } else {
                            saveCalenderLogo(fragment.date.getTime(), 3);
                            enterCall(videoInfoBean, item);
                        }
                    } else {
                        // Below API 23 the activity check is skipped, since isDestroyed sits only
                        // in the M branch. Code 5 is logged and the call is entered.
                        saveCalenderLogo(fragment.date.getTime(), 5);
                        enterCall(videoInfoBean, item);
                    }
                } else if (1 == videoInfoBean.getOrderStatus()) {
                    // The start moment is rebuilt as "courseDate startTime:00" and measured
                    // against the server time in date. At or below 300000 (5*60*1000, five minutes
                    // counted in milliseconds) the call opens, and any negative result falls into
                    // that branch too. Above that, the dialog shows the remaining-time text built
                    // by getNetTime.
                    long longTime = DateUtils.getLongTime(item.getCourseDate() + " " + item.getStartTime() + ":00",date);
                    if (longTime<=5*60*1000) {
                        saveCalenderLogo(fragment.date.getTime(), 6);
                        enterCall(videoInfoBean, item);
                    } else {
                        saveCalenderLogo(fragment.date.getTime(), 7);
                        builder.setTitle("提示")
                                .setMessage(text)
                                .setPositiveButton("知道了", null)
                                .setNegativeButton("", null)
                                .show();
                    }
                } else if (3 == videoInfoBean.getOrderStatus()) {
                    // Status 3 only shows a long toast. Nothing is logged and no screen is opened.
                    Toast.makeText(mContext, "已结课", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Server errors show the server's own message as a toast, while network failures
                // below show a fixed message.
                ToastUtil.getInstance(mContext).showToast(mContext, errorMessage);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                ToastUtil.getInstance(mContext).showToast(mContext, "网络错误，请稍后重试");
            }

            @Override
            public void onReLogin() {

            }
        });
        // The request is issued after the callback is registered, so a fast response cannot reach
        // CourseModel before it has a listener.
        HashMap<String, String> params = new HashMap<>();
        params.put("function","plGetVideoInfo");
        params.put("orderDetailId",item.getOrderDetailId());
        courseModel.getVideoInfo(params);
    }

    /**
     * Sends the cancel request with oddIds set to the given id and the app version name. On
     * success, the row is removed only after the user acknowledges the result dialog.
     */
    private void cancelcourse(String id, final int position) {
        CourseModel courseModel = new CourseModel();
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback() {
            @Override
            public void onSuccess(Object o) {
                builder.setTitle("提示")
                        .setMessage("取消课程成功！")
                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The list may have shrunk between binding and this callback.
                                // Worked case: with 3 rows and a captured position of 3, 3 < 4, so
                                // the method returns instead of throwing
                                // IndexOutOfBoundsException.
                                if (mDatas.size() < position + 1) {
                                    return;
                                }
                                // totalCount is lowered before the removal, and only when the
                                // index is still inside the list, so the fragment's count and the
                                // list size drop together.
                                fragment.totalCount--;
                                mDatas.remove(position);
                                notifyItemRemoved(position);
                                // After the removal, every row below slides up one index.
                                // Rebinding them makes their click listeners capture the index
                                // each now holds.
                                notifyItemRangeChanged(position, mDatas.size() - position);
                            }
                        })
                        .setNegativeButton("", null)
                        .show();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.e("取消课程", errorCode);
                // Error codes "4001" and "4033" each get a fixed message. Any other code shows the
                // server's errorMessage.
                if (TextUtils.equals(errorCode, "4001")) {
                    builder.setTitle("提示")
                            .setMessage("您本周取消课程次数超限，如有问题请拨打客服电话400-000-0000")
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("", null)
                            .show();
                } else if (TextUtils.equals(errorCode, "4033")) {
                    builder.setTitle("提示")
                            .setMessage("4小时内课程无法取消")
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("", null)
                            .show();
                } else {
                    builder.setTitle("提示")
                            .setMessage(errorMessage)
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("", null)
                            .show();
                }
            }

            // A network failure during cancel shows nothing, and the row stays in the list.
            @Override
            public void onNetFailure(Call call, Throwable t) {
            }

            @Override
            public void onReLogin() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("function","plAbolishCourse");
        params.put("oddIds", id);
        params.put("version", PackgeUtil.getVersionName(mContext));
        courseModel.cancelCourse(params);
    }

    /**
     * Fire-and-forget report. Every callback is empty, so a failed post has no effect on the join
     * flow. time is sent as the decimal milliseconds of the date passed in, and type as a decimal
     * code that is different for each branch of the join path.
     */
    private void saveCalenderLogo(long time, int type) {
        CourseModel courseModel = new CourseModel();
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }

            @Override
            public void onNetFailure(Call call, Throwable t) {

            }

            @Override
            public void onReLogin() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plSaveUserLogo");
        params.put("time", time + "");
        params.put("timeType", type + "");
        courseModel.saveUserLogo(params);
    }

    /**
     * Opens the one-to-one call screen. On API 23 and above it needs the camera, microphone and
     * phone-state permissions, and checks the isOnline flag of the app singleton before starting.
     */
    private void enterCall(final VideoInfoBean videoInfoBean, final NewClass.StudentAllClassesBean item) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new RxPermissions((Activity) mContext)
                    .request(Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                // When isOnline is not 1, the call starts only from the
                                // manual-login success callback. The listener is registered before
                                // loginNimAccount runs, so the login result cannot arrive before
                                // anything is listening for it.
                                if (CaiboApp.getInstance().isOnline != 1) {
                                    saveCalenderLogo(fragment.date.getTime(), 10);
                                    CaiboSetting.setManualLoginListener(new CaiboSetting.ManualLoginListener() {
                                        @Override
                                        public void onSuccess() {
                                            saveCalenderLogo(fragment.date.getTime(), 12);
                                            // The current-activity check stops a second call
                                            // screen from being stacked on one already in front.
                                            // It may also be reached after an asynchronous login
                                            // completes.
                                            if (ActivityMgr.INST.getCurrentActivity() instanceof AVChatActivity) {
                                                return;
                                            }
                                            AVChatActivity.start(mContext,
                                                    item.getTeacherImId(), 2, 1, item.getOrderDetailId(), videoInfoBean.getLeftTime(), videoInfoBean.getNextStatus());
                                        }

                                        @Override
                                        public void onFail() {
                                            saveCalenderLogo(fragment.date.getTime(), 13);
                                            ToastUtil.getInstance(mContext).showToast(mContext, "您的网络不佳，请切换网路重新登录");
                                        }
                                    });
                                    CaiboSetting.loginNimAccount();
                                } else {
                                    saveCalenderLogo(fragment.date.getTime(), 11);
                                    // The return exits call(), so when the call screen is already
                                    // showing, the code-8 report below is skipped.
                                    if (ActivityMgr.INST.getCurrentActivity() instanceof AVChatActivity) {
                                        return;
                                    }
                                    AVChatActivity.start(mContext,
                                            item.getTeacherImId(), 2, 1,item.getOrderDetailId(),videoInfoBean.getLeftTime(),videoInfoBean.getNextStatus());
                                }
                                // Reached right after the login is started or the call screen is
                                // launched. In the offline path, the login has not finished when
                                // code 8 is posted.
                                saveCalenderLogo(fragment.date.getTime(), 8);
                            } else {
                                saveCalenderLogo(fragment.date.getTime(), 9);
                                builder.setTitle("权限申请")
                                        .setMessage("请在“设置-权限管理”选项中开启, 以保证相关功能正常使用")
                                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                Intent intent = new Intent("android.settings.SETTINGS");
                                                mContext.startActivity(intent);
                                            }
                                        })
                                        .setNegativeButton("", null)
                                        .show();
                            }
                        }
                    });
        } else {
            // Below API 23 there is no login check and no event report. Only the duplicate-screen
            // guard runs before the call screen starts.
            if (ActivityMgr.INST.getCurrentActivity() instanceof AVChatActivity) {
                return;
            }
            AVChatActivity.start(mContext,
                    item.getTeacherImId(), 2, 1,item.getOrderDetailId(),videoInfoBean.getLeftTime(),videoInfoBean.getNextStatus());
        }
    }

    /**
     * The class counterpart of referStatus. It asks for video info by cid and branches on
     * orderStatus the same way, but opens MutilAvChatActivity and posts no event codes.
     */
    private void referMutilsStatus(final NewClass.StudentAllClassesBean item, final String text) {
        CourseModel courseModel = new CourseModel();
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<MutilVideoInfo>() {
            @Override
            public void onSuccess(MutilVideoInfo videoInfoBean) {
                if (videoInfoBean == null) {
                    return;
                }
                // Status 2 enters the class at once after the permission check, whatever the time.
                if (2 == videoInfoBean.getOrderStatus()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        new RxPermissions((Activity) mContext)
                                .request(Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_PHONE_STATE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {
                                        if (granted) {
                                            if (ActivityMgr.INST.getCurrentActivity() instanceof MutilAvChatActivity) {
                                                return;
                                            }
                                            mContext.startActivity(MutilAvChatActivity.getInstance(mContext, item.getCid(), videoInfoBean.getLeftTime(),item.getCourseName()));
                                        } else {
                                            builder.setTitle("权限申请")
                                                    .setMessage("请在“设置-权限管理”选项中开启, 以保证相关功能正常使用")
                                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                            Intent intent = new Intent("android.settings.SETTINGS");
                                                            mContext.startActivity(intent);
                                                        }
                                                    })
                                                    .setNegativeButton("", null)
                                                    .show();
                                        }
                                    }
                                });
                    } else {
                        if (ActivityMgr.INST.getCurrentActivity() instanceof MutilAvChatActivity) {
                            return;
                        }
                        mContext.startActivity(MutilAvChatActivity.getInstance(mContext, item.getCid(), videoInfoBean.getLeftTime(),item.getCourseName()));
                    }
                } else if (1 == videoInfoBean.getOrderStatus()) {
                    // Here the start moment is classStartTime with ":00" added, measured against
                    // the server time in date. Entry is allowed at or below 300000 (five minutes
                    // in milliseconds), and otherwise the text is shown.
                    long longTime = DateUtils.getLongTime(item.getClassStartTime() + ":00",date);
                    if (longTime <= 5 * 60 * 1000) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            new RxPermissions((Activity) mContext)
                                    .request(Manifest.permission.CAMERA,
                                            Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_PHONE_STATE)
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean granted) {
                                            if (granted) {
                                                if (ActivityMgr.INST.getCurrentActivity() instanceof MutilAvChatActivity) {
                                                    return;
                                                }
                                                mContext.startActivity(MutilAvChatActivity.getInstance(mContext, item.getCid(), videoInfoBean.getLeftTime(),item.getCourseName()));
                                            } else {
                                                builder.setTitle("权限申请")
                                                        .setMessage("请在“设置-权限管理”选项中开启, 以保证相关功能正常使用")
                                                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                dialogInterface.dismiss();
                                                                Intent intent = new Intent("android.settings.SETTINGS");
                                                                mContext.startActivity(intent);
                                                            }
                                                        })
                                                        .setNegativeButton("", null)
                                                        .show();
                                            }
                                        }
                                    });
                        } else {
                            if (ActivityMgr.INST.getCurrentActivity() instanceof MutilAvChatActivity) {
                                return;
                            }
                            mContext.startActivity(MutilAvChatActivity.getInstance(mContext, item.getCid(), videoInfoBean.getLeftTime(),item.getCourseName()));
                        }
                    } else {
                        // This dialog sets no negative button, so the shared builder shows
                        // whatever negative button the previous dialog left on it.
                        builder.setTitle("提示")
                                .setMessage(text)
                                .setPositiveButton("知道了", null)
                                .show();
                    }
                } else if (3 == videoInfoBean.getOrderStatus()) {
                    Toast.makeText(mContext, "已结课", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.getInstance(mContext).showToast(mContext, errorMessage);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                ToastUtil.getInstance(mContext).showToast(mContext, "网络错误，请稍后重试");
            }

            @Override
            public void onReLogin() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetVideoInfoByLittleClass");
        params.put("cId", item.getCid());
        courseModel.getMutilVideoInfo(params);
    }

    /**
     * The entry point for both join buttons. It fetches the server clock so that the
     * remaining-time checks do not depend on the device clock. The result is stored in date before
     * referStatus or referMutilsStatus is called. Any type other than 0 takes the class path.
     */
    public void getNetTime(final NewClass.StudentAllClassesBean item, final int type){
        CourseModel courseModel = new CourseModel();
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<ServerTimeBean>() {
            @Override
            public void onSuccess(ServerTimeBean timeBean) {
                // A null time body does nothing at all, so neither status request is sent.
                if(timeBean!=null){
                    date = new Date(timeBean.getTimer());
                    if(type==0) {
                        String timeLeft = DateUtils.getDiff(item.getCourseDate() + " " + item.getStartTime() + ":00", date);
                        // toString keeps only the characters, so the message passed on is "还剩 " +
                        // timeLeft + " 开课" with no colour span.
                        referStatus(item, getSpannableString("还剩 ", timeLeft, " 开课").toString());
                    }else{
                        // Unlike the one-to-one path, classStartTime is passed to getDiff without
                        // ":00" appended.
                        String timeLeft = DateUtils.getDiff(item.getClassStartTime(), date);
                        referMutilsStatus(item, getSpannableString("还剩 ", timeLeft, " 开课").toString());
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.getInstance(mContext).showToast(mContext, errorMessage);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                ToastUtil.getInstance(mContext).showToast(mContext, "网络错误，请检查网络");
            }

            @Override
            public void onReLogin() {

            }
        });
        // The server-time request is sent each time a join button is tapped, so date is refreshed
        // per tap and is not cached across taps.
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetServerTimer");
        courseModel.getServerTimer(params);
    }

}
