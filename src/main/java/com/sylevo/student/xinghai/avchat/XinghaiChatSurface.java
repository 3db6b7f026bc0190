/*
 * Puts video into two renderers: one inside fl_student_surface and one in the draggable fl_teacher
 * window. Each add method takes its renderer out of any old parent. It then unbinds the account
 * last shown there, held in bigAccount or smallAccount: the local video if that was the current
 * account, otherwise the remote stream but only if the account is still in studentOnlineList. Next
 * it binds the new account's local or remote video and records the account. addBigPreViewLayout
 * and addStudentPreViewLayout share studentRenderer and bigAccount and differ only in surface
 * z-order. closeSession drops both renderers, and a later add call builds them again.
 */
package com.sylevo.student.xinghai.avchat;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.sylevo.student.R;
import com.sylevo.student.util.ScreenUtils;
import com.sylevo.student.videochat.av.DemoCache;

public class XinghaiChatSurface {

    private FrameLayout fl_teacher, fl_student_surface, fl_teacher_surface;
    private TextView tv_user_name;
    private AVChatSurfaceViewRenderer teacherRenderer, studentRenderer;
    private Context context;
    private View root;
    /**
     * Accounts last bound to the student and teacher renderers. They stay null until the first add
     * call, so the first call has nothing to unbind, and they are not cleared by the remove
     * methods or closeSession.
     */
    private String bigAccount, smallAccount;
    private boolean isInit;
    private XinghaiAvChatUi avChatUi;


    public XinghaiChatSurface(XinghaiAvChatUi avChatUi, View root, Context context) {
        this.root = root;
        this.context = context;
        this.avChatUi = avChatUi;
        init();
        // isInit is set before initdata() so its check passes and the label is filled at
        // construction.
        isInit = true;
        initdata();
    }

    private void init() {
        fl_teacher = root.findViewById(R.id.fl_teacher);
        fl_teacher.setOnTouchListener(touchListener);
        fl_student_surface = root.findViewById(R.id.fl_student_surface);
        fl_teacher_surface = root.findViewById(R.id.fl_teacher_surface);
        tv_user_name = root.findViewById(R.id.tv_user_name);
        studentRenderer = new AVChatSurfaceViewRenderer(context);
        teacherRenderer = new AVChatSurfaceViewRenderer(context);
    }

    private void initdata() {
        if (isInit) {
            showUI();
        }
    }

    public void showUI() {
        // States "1", "2" and "4" share one caption and "5" gets another; any other state leaves
        // the caption unchanged.
        if (TextUtils.equals(avChatUi.getRoomState(), "1") || TextUtils.equals(avChatUi.getRoomState(), "2") || TextUtils.equals(avChatUi.getRoomState(), "4")) {
            tv_user_name.setText("助手老师");

        } else if (TextUtils.equals(avChatUi.getRoomState(), "5")) {
            tv_user_name.setText("评委老师");
        }

    }

    public void addBigPreViewLayout(String account) {
        if (!isInit) return;
        if (studentRenderer == null)
            studentRenderer = new AVChatSurfaceViewRenderer(context);
        // A View can have only one parent, and addView throws IllegalStateException on a view that
        // already has one, so the renderer is detached first.
        if (studentRenderer.getParent() != null)
            ((ViewGroup) studentRenderer.getParent()).removeView(studentRenderer);
        if (!TextUtils.isEmpty(bigAccount)) {
            if (!TextUtils.equals(DemoCache.getAccount(), bigAccount)) {
                // The old remote stream is unbound only while its account is still listed online;
                // if it has left, no call is made for it.
                for (String tmp : avChatUi.studentOnlineList) {
                    if (TextUtils.equals(tmp, bigAccount)) {
                        AVChatManager.getInstance().setupRemoteVideoRender(bigAccount, null, false, 2);
                        break;
                    }
                }
            } else {
                AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
            }
        }
        // The null call clears the current local render target before the renderer is attached, so
        // the local video is moved to this surface.
        if (TextUtils.equals(DemoCache.getAccount(), account)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
            AVChatManager.getInstance().setupLocalVideoRender(studentRenderer, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 2);
            AVChatManager.getInstance().setupRemoteVideoRender(account, studentRenderer, false, 2);
        }
        bigAccount = account;
        // Z-order on top with a media overlay draws this SurfaceView above the window content.
        studentRenderer.setZOrderOnTop(true);
        fl_student_surface.removeAllViews();
        fl_student_surface.addView(studentRenderer);
        studentRenderer.setZOrderMediaOverlay(true);
        fl_student_surface.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as addBigPreViewLayout, but with teacherRenderer, smallAccount and
     * fl_teacher_surface. It then makes the whole fl_teacher container visible.
     */
    public void addTeacherPreViewLayout(String account) {
        if (!isInit) return;
        if (teacherRenderer == null)
            teacherRenderer = new AVChatSurfaceViewRenderer(context);
        if (teacherRenderer.getParent() != null)
            ((ViewGroup) teacherRenderer.getParent()).removeView(teacherRenderer);
        if (!TextUtils.isEmpty(smallAccount)) {
            if (!TextUtils.equals(DemoCache.getAccount(), smallAccount)) {
                for (String tmp : avChatUi.studentOnlineList) {
                    if (TextUtils.equals(tmp, smallAccount)) {
                        AVChatManager.getInstance().setupRemoteVideoRender(smallAccount, null, false, 2);
                        break;
                    }
                }
            } else {
                AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
            }
        }
        if (TextUtils.equals(DemoCache.getAccount(), account)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
            AVChatManager.getInstance().setupLocalVideoRender(teacherRenderer, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 2);
            AVChatManager.getInstance().setupRemoteVideoRender(account, teacherRenderer, false, 2);
        }
        smallAccount = account;
        fl_teacher_surface.removeAllViews();
        teacherRenderer.setZOrderOnTop(true);
        fl_teacher_surface.addView(teacherRenderer);
        teacherRenderer.setZOrderMediaOverlay(true);
        fl_teacher.setVisibility(View.VISIBLE);

    }


    /**
     * Same binding as addBigPreViewLayout, except the old account is unbound before the renderer
     * is made. Z-order on top is set false, so this surface is drawn beneath the window content.
     */
    public void addStudentPreViewLayout(String account) {
        if (!isInit) return;
        if (!TextUtils.isEmpty(bigAccount)) {
            if (!TextUtils.equals(bigAccount, DemoCache.getAccount())) {
                for (String tmp : avChatUi.studentOnlineList) {
                    if (TextUtils.equals(tmp, bigAccount)) {
                        AVChatManager.getInstance().setupRemoteVideoRender(bigAccount, null, false, 2);
                        break;
                    }
                }
            } else {
                AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
            }
        }
        if (studentRenderer == null)
            studentRenderer = new AVChatSurfaceViewRenderer(context);
        if (studentRenderer.getParent() != null)
            ((ViewGroup) studentRenderer.getParent()).removeView(studentRenderer);
        if (TextUtils.equals(account, DemoCache.getAccount())) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
            AVChatManager.getInstance().setupLocalVideoRender(studentRenderer, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 2);
            AVChatManager.getInstance().setupRemoteVideoRender(account, studentRenderer, false, 2);
        }
        bigAccount = account;
        studentRenderer.setZOrderOnTop(false);
        fl_student_surface.removeAllViews();
        fl_student_surface.addView(studentRenderer);
        fl_student_surface.setVisibility(View.VISIBLE);
    }


    /**
     * Only detaches and hides. The video binding and bigAccount remain, so the next add call
     * unbinds that account.
     */
    public void removeBigPreViewLayout() {
        if (!isInit) return;
        if (studentRenderer != null && studentRenderer.getParent() != null)
            ((ViewGroup) studentRenderer.getParent()).removeView(studentRenderer);
        fl_student_surface.setVisibility(View.GONE);
    }

    public void removeTeacherPreviewLayout() {
        if (!isInit) return;
        if (teacherRenderer != null && teacherRenderer.getParent() != null)
            ((ViewGroup) teacherRenderer.getParent()).removeView(teacherRenderer);
        // Hides the whole draggable container, not just the inner surface.
        fl_teacher.setVisibility(View.GONE);
    }

    /**
     * Has no isInit check. Nulling both renderers makes the next add call create fresh ones.
     */
    public void closeSession() {
        if (studentRenderer != null && studentRenderer.getParent() != null)
            ((ViewGroup) studentRenderer.getParent()).removeView(studentRenderer);
        if (teacherRenderer != null && teacherRenderer.getParent() != null)
            ((ViewGroup) teacherRenderer.getParent()).removeView(teacherRenderer);
        studentRenderer = null;
        teacherRenderer = null;
    }

    /**
     * Offset of the finger from fl_teacher's top-left corner, stored on ACTION_DOWN so the window
     * keeps its grip point while dragging. For example, a touch at raw (300,500) on a window at
     * (250,420) gives (50,80), and moving to (400,600) then places it at (350,520).
     */
    private int inX;
    private int inY;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int x = (int) event.getRawX();
            final int y = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int last_x = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                    int last_y = (int) event.getRawY();
                    int[] location = new int[2];
                    fl_teacher.getLocationOnScreen(location);
                    inX = last_x - location[0];
                    inY = last_y - location[1];
                    break;

                case MotionEvent.ACTION_MOVE:
                    int left = x - inX;
                    int top = y - inY;

                    // Each axis is clamped into the screen. With a screen width of 1080 and a view
                    // width of 300, a left of 900 becomes 780 and a left of -20 becomes 0.
                    if (left - 0 <= 0) {
                        left = 0;
                    } else if (left + v.getWidth() >= ScreenUtils.getScreenWidth(context)) {
                        left = ScreenUtils.getScreenWidth(context) - v.getWidth();
                    }
                    if (top - 0 <= 0) { //判断上下边界
                        top = 0;
                    } else if (top + v.getHeight() >= ScreenUtils.getScreenHeight(context)) {
                        top = ScreenUtils.getScreenHeight(context) - v.getHeight();
                    }

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                    // NO_GRAVITY makes the margins count from the parent's top-left, so leftMargin
                    // and topMargin alone set the position.
                    layoutParams.gravity = Gravity.NO_GRAVITY;
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    v.setLayoutParams(layoutParams);
                    break;
            }
            // Returning true consumes every event, including ACTION_DOWN, so the move events keep
            // coming; ACTION_UP is not handled and the window stays where it was dropped.
            return true;
        }
    };
}
