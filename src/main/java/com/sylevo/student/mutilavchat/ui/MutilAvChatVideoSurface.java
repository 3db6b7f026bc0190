/*
 * Places three video renderers, one each for the local user, the teacher and a presenting
 * participant, into their frame layouts and binds them to AVChat local or remote video. Showing
 * the presenter unbinds the previously shown presenter's stream and binds the new one, local or
 * remote depending on whether the account is DemoCache's. Removing the presenter unbinds that
 * stream, hides the presenter frames and then shows the local and teacher views again.
 * closeSession detaches and releases all three renderers, and each show method recreates its own
 * renderer when it is missing.
 */
package com.sylevo.student.mutilavchat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nrtc.video.render.SurfaceViewRenderer;
import com.sylevo.student.R;
import com.sylevo.student.mutilavchat.MutilAvChatUI;
import com.sylevo.student.util.ToastUtil;
import com.sylevo.student.videochat.av.DemoCache;

public class MutilAvChatVideoSurface {
    private View root;
    private FrameLayout fl_av_teacher;
    private FrameLayout fl_av_myself;
    private FrameLayout fl_operas_student;
    private FrameLayout fl_operas;
    private MutilAvChatUI mutilAvChatUI;
    private SurfaceViewRenderer myselfRender;
    private SurfaceViewRenderer teacherRender;
    private SurfaceViewRenderer otherRender;
    private Context context;
    /**
     * Set once in initView and never cleared, so closeSession only works after construction and
     * can run more than once.
     */
    private boolean init;
    //当前演示画面的IMID
    private String otherAccount;

    public MutilAvChatVideoSurface(Context context, View root,MutilAvChatUI mutilAvChatUI){
        this.root=root;
        this.context=context;
        this.mutilAvChatUI=mutilAvChatUI;
        initView();

    }

    private void initView() {
        fl_av_teacher = root.findViewById(R.id.fl_av_teacher);
        fl_av_myself = root.findViewById(R.id.fl_av_myself);
        fl_operas_student = root.findViewById(R.id.fl_operas_student);
        fl_operas = root.findViewById(R.id.fl_operas);
        // Each renderer is created once here and reused, moving between parents as the layout
        // changes.
        teacherRender=new SurfaceViewRenderer(context);
        myselfRender=new SurfaceViewRenderer(context);
        otherRender=new SurfaceViewRenderer(context);
        init=true;
    }

    public void showMyselfSurfaceView() {
        if (myselfRender==null) {
            myselfRender=new SurfaceViewRenderer(context);
        }
        // The local stream is first given a null renderer and then this one, so any earlier
        // binding, such as the presenter view, is replaced.
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
        AVChatManager.getInstance().setupLocalVideoRender(myselfRender, false, 2);
        // A View that already has a parent cannot be added to another ViewGroup, so it is detached
        // first.
        if (myselfRender.getParent()!=null) {
            ((ViewGroup) myselfRender.getParent()).removeView(myselfRender);
        }
        // The surface is layered above the window so the video shows over the whiteboard views
        // beneath it.
        myselfRender.setZOrderOnTop(true);
        fl_av_myself.removeAllViews();
        fl_av_myself.addView(myselfRender);
        myselfRender.setZOrderMediaOverlay(true);
        fl_av_myself.setVisibility(View.VISIBLE);
    }

    public void removeMySurfaceView() {
        if (myselfRender!=null) {
            if (myselfRender.getParent()!=null) {
                ((ViewGroup) myselfRender.getParent()).removeView(myselfRender);
            }
            fl_av_myself.removeAllViews();
        }
    }

    public void showTeacherSurfaceView(String teacherImId) {
        if (teacherRender==null) {
            teacherRender=new SurfaceViewRenderer(context);
        }
        if (teacherRender.getParent()!=null) {
            ((ViewGroup) teacherRender.getParent()).removeView(teacherRender);
        }
        // Same clear-then-bind sequence as for the local view, but for the teacher's remote
        // stream.
        AVChatManager.getInstance().setupRemoteVideoRender(teacherImId, null, false, 2);

        AVChatManager.getInstance().setupRemoteVideoRender(teacherImId, teacherRender, false, 2);

        teacherRender.setZOrderOnTop(true);
        fl_av_teacher.removeAllViews();
        fl_av_teacher.addView(teacherRender);
        fl_av_teacher.setVisibility(View.VISIBLE);
        teacherRender.setZOrderMediaOverlay(true);

    }

    public void removeTeacherSurfaceView() {
        if (teacherRender!=null) {
            if (teacherRender.getParent()!=null) {
                ((ViewGroup) teacherRender.getParent()).removeView(teacherRender);
            }
            fl_av_teacher.removeAllViews();
        }
    }

    public void showOtherSurfaceView(String otherAccount) {
        ToastUtil.getInstance(context).showToast(context, "已切换到演示模式");
        if (otherRender==null) {
            otherRender=new SurfaceViewRenderer(context);
        }
        // The previous presenter's stream is unbound first: the local stream if that account was
        // DemoCache's, otherwise that remote account.
        if (TextUtils.equals(DemoCache.getAccount(), otherAccount)) {
            if (!TextUtils.isEmpty(this.otherAccount)) {
                if (!TextUtils.equals(this.otherAccount, DemoCache.getAccount())) {
                    AVChatManager.getInstance().setupRemoteVideoRender(this.otherAccount, null, false, 2);

                } else {
                    AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);

                }
            }
            this.otherAccount=otherAccount;
            // The presenter is the local user, so the local stream is rebound to the presenter
            // renderer. This takes it away from the local view set up by showMyselfSurfaceView.
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);

            AVChatManager.getInstance().setupLocalVideoRender(otherRender, false, 2);

        }else {
            if (!TextUtils.isEmpty(this.otherAccount)) {
                if (!TextUtils.equals(this.otherAccount, DemoCache.getAccount())) {
                    AVChatManager.getInstance().setupRemoteVideoRender(this.otherAccount, null, false, 2);
                } else {
                    AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);

                }
            }
            this.otherAccount=otherAccount;
            AVChatManager.getInstance().setupRemoteVideoRender(otherAccount, null, false, 2);

            AVChatManager.getInstance().setupRemoteVideoRender(otherAccount, otherRender, false, 2);

            
        }

        // The presenter renderer is detached, then added to its frame, and both presenter frames
        // are made visible.
        if (otherRender.getParent()!=null) {
            ((ViewGroup) otherRender.getParent()).removeView(otherRender);
        }

        otherRender.setZOrderOnTop(true);
        fl_operas_student.removeAllViews();
        fl_operas_student.addView(otherRender);
        fl_operas_student.setVisibility(View.VISIBLE);
        fl_operas.setVisibility(View.VISIBLE);
        otherRender.setZOrderMediaOverlay(true);

    }
    public void removeOtherSurfaceView() {
        if (fl_operas_student!=null) {
            fl_operas_student.removeAllViews();
        }
        if (otherRender!=null) {
            if (otherRender.getParent()!=null) {
                ((ViewGroup) otherRender.getParent()).removeView(otherRender);
                // Z-order on top is cleared only when the renderer was still attached.
                otherRender.setZOrderOnTop(false);

            }
            // otherAccount is kept after removal, so a later showOtherSurfaceView unbinds this
            // account again before binding the new one.
            if (!TextUtils.isEmpty(otherAccount)) {
                if (TextUtils.equals(otherAccount,DemoCache.getAccount())) {
                    AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);

                }else {
                    AVChatManager.getInstance().setupRemoteVideoRender(otherAccount, null, false, 2);

                }
            }
        }
        fl_operas_student.setVisibility(View.GONE);
        fl_operas.setVisibility(View.GONE);
        // The local and teacher views are rebound afterwards, which gives the local stream back to
        // its own renderer if the presenter was the local user.
        showMyselfSurfaceView();
        showTeacherSurfaceView(mutilAvChatUI.getTeacherImId());
    }

    public void closeSession() {
        if (init) {
            if (myselfRender!=null && myselfRender.getParent()!=null) {
                ((ViewGroup) myselfRender.getParent()).removeView(myselfRender);
            }
            if (teacherRender!=null && teacherRender.getParent()!=null) {
                ((ViewGroup) teacherRender.getParent()).removeView(teacherRender);

            }
            if (otherRender!=null && otherRender.getParent()!=null) {
                ((ViewGroup) otherRender.getParent()).removeView(otherRender);
            }
            // The renderers are set to null so that the next show call creates new ones. AVChat
            // bindings are not cleared here.
            myselfRender=null;
            teacherRender=null;
            otherRender=null;
        }
    }
}
