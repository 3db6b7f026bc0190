/*
 * Fills the room header from the shared XinghaiAvChatUi state and keeps it in step with the
 * connected student. The constructor binds the views and then fills them once, and showUI can be
 * called again to refresh the online count and state badge. A click on the exit icon is handed to
 * XinghaiAvListener.exit(). showLianMaiStudent and closeLianMaiStudent show or hide the student's
 * avatar and name. When that student is the logged-in account, they also set the matching entry in
 * avChatUi.xinghaiStudentList to state "2" or "1".
 */
package com.sylevo.student.xinghai.avchat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.sylevo.student.R;
import com.sylevo.student.videochat.av.DemoCache;
import com.sylevo.student.xinghai.avchat.bean.XinghaiRoomInfo;

public class XinghaiChatController implements View.OnClickListener {

    private TextView tv_xinghai_room_name, tv_student_name, tv_room_state, tv_studnet_online_num;
    private ImageView img_xinghai_room_exit, img_play_student;
    private View root;
    /**
     * Set true only at the end of init(), after every view has been found; the public update
     * methods return early until then.
     */
    private boolean isInit;
    private Context context;
    private XinghaiAvChatUi avChatUi;
    private XinghaiAvListener listener;

    public XinghaiChatController(XinghaiAvChatUi avChatUi, XinghaiAvListener listener, View root, Context context) {
        this.context = context;
        this.root = root;
        this.avChatUi = avChatUi;
        this.listener = listener;
        init();
        initData();
    }


    private void init() {
        tv_xinghai_room_name = root.findViewById(R.id.tv_xinghai_room_name);
        img_play_student = root.findViewById(R.id.img_play_student);
        tv_student_name = root.findViewById(R.id.tv_student_name);
        tv_room_state = root.findViewById(R.id.tv_room_state);
        tv_studnet_online_num = root.findViewById(R.id.tv_studnet_online_num);
        img_xinghai_room_exit = root.findViewById(R.id.img_xinghai_room_exit);
        img_xinghai_room_exit.setOnClickListener(this);
        isInit = true;
    }

    private void initData() {
        if (isInit) {
            tv_xinghai_room_name.setText(avChatUi.getRoomName());
            showUI();
        }
    }

    public void showUI(){
        // The count starts at list size plus one, and one is taken off for each entry equal to the
        // teacher or test IM id. For example, [a, teacher, b] gives 4 - 1 = 3.
        int onlineCount=avChatUi.studentOnlineList.size()+1;
        for(int i=0;i<avChatUi.studentOnlineList.size();i++){
            if(TextUtils.equals(avChatUi.studentOnlineList.get(i),avChatUi.getTeacherImId())||TextUtils.equals(avChatUi.studentOnlineList.get(i),avChatUi.getTestImId())){
                -- onlineCount;
            }
        }
        // Appending "" turns the count into a String, because TextView.setText(int) would read the
        // number as a string resource id.
        tv_studnet_online_num.setText(onlineCount+"");
        // States "1" and "2" share one label and background; any other value leaves the badge
        // showing whatever it had before.
        if (TextUtils.equals(avChatUi.getRoomState(), "5")) {
            tv_room_state.setText("比赛中");
            tv_room_state.setBackgroundResource(R.drawable.btn_bg_orange_3coner_shape);
        } else if (TextUtils.equals(avChatUi.getRoomState(), "1")) {
            tv_room_state.setText("测试中");
            tv_room_state.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);
        } else if (TextUtils.equals(avChatUi.getRoomState(), "2")) {
            tv_room_state.setText("测试中");
            tv_room_state.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);
        } else if (TextUtils.equals(avChatUi.getRoomState(), "4")) {
            tv_room_state.setText("准备中");
            tv_room_state.setBackgroundResource(R.drawable.bg_xinghai_yellow_3corner_shape);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_xinghai_room_exit) {
            listener.exit();
        }
    }


    public void showLianMaiStudent(XinghaiRoomInfo.XinghaiStudent student) {
        if (!isInit) return;
        img_play_student.setVisibility(View.VISIBLE);
        // Glide is only called on the main thread, so a call from another thread skips the avatar
        // but still shows and sets the name.
        if (Util.isOnMainThread()) {
            Glide.with(context).asBitmap().load(student.getStudentHeadPortrait()).apply(new RequestOptions().circleCrop()).into(img_play_student);
        }
        tv_student_name.setVisibility(View.VISIBLE);
        tv_student_name.setText(student.getStudentNickName());
        for(int i=0;i<avChatUi.xinghaiStudentList.size();i++){
            // A list entry matches only when the student is also the current account, so other
            // students' entries are never changed here.
            if(TextUtils.equals(student.getStudentImId(),avChatUi.xinghaiStudentList.get(i).getStudentImId())&&TextUtils.equals(student.getStudentImId(), DemoCache.getAccount())){
                avChatUi.xinghaiStudentList.get(i).setStudentState("2");
                break;
            }
        }
    }

    /**
     * Hides the avatar and name without clearing them. The own-account entry goes back to state
     * "1", the reverse of the "2" set when the student was shown.
     */
    public void closeLianMaiStudent(XinghaiRoomInfo.XinghaiStudent student) {
        if (!isInit) return;
        img_play_student.setVisibility(View.GONE);
        tv_student_name.setVisibility(View.GONE);
        for(int i=0;i<avChatUi.xinghaiStudentList.size();i++){
            if(TextUtils.equals(student.getStudentImId(),avChatUi.xinghaiStudentList.get(i).getStudentImId())&&TextUtils.equals(student.getStudentImId(), DemoCache.getAccount())){
                avChatUi.xinghaiStudentList.get(i).setStudentState("1");
                break;
            }
        }
    }
}
