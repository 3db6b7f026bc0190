/*
 * Adds a chat input-panel button that opens the score library and sends the pages the user picks
 * as image messages in the current session. onClick records the container's activity and registers
 * a local broadcast receiver before starting the library screen. The selection then comes back as
 * a broadcast carrying a list of image paths. Each path is loaded as a bitmap, merged onto a
 * background drawable, saved to a file and sent. unregistBroadReceiverAnddelete removes the
 * registration and clears files from a folder under external storage.
 */
package com.sylevo.student.operas.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sylevo.student.R;
import com.sylevo.student.operas.library.OperasLibraryActivity;
import com.sylevo.student.util.ImageUtil;

import java.io.File;
import java.util.List;

public class OperasAction extends BaseAction {
    /**
     * Set on every click from the container and null until the first click, which is why the
     * unregister method checks it.
     */
    private Activity activity;
    public static final String OPERAS_REQUEST_CODE = "operas_request_code";
    /**
     * Action the receiver filters on; OperasPreviewActivity sends its selection with this same
     * action.
     */
    public static final String OPERAS_BROAD_ACTION = "com.operas.choose";
    /**
     * Intent extra key for the ArrayList of selected image paths or URLs.
     */
    public static final String OPERAS_SELECT_TAG = "operas_select_tag";
    /**
     * One receiver instance is reused across clicks, so the unregister call in registBroadReceiver
     * can find and remove the previous registration.
     */
    private OperasChooseBroadReceiver receiver = new OperasChooseBroadReceiver();


    public OperasAction() {
        super(R.drawable.nim_message_plus_operas, R.string.input_panel_operas);
    }

    @Override
    public void onClick() {
        activity = getContainer().activity;
        // Registered before the library screen starts, so the selection broadcast cannot arrive
        // before anyone listens for it.
        registBroadReceiver();
        activity.startActivity(OperasLibraryActivity.getInstance(activity, "", OPERAS_REQUEST_CODE));
    }

    //发送乐谱
    private void sendImgMessage(List<String> imgPaths) {
        for (int i = 0; i < imgPaths.size(); i++) {
            // Each path is loaded on its own, so messages go out in the order the loads finish,
            // not necessarily list order. A hardware bitmap cannot be read pixel by pixel, so the
            // combine step needs the software config forced here.
            Glide.with(activity).asBitmap()
                    .load(imgPaths.get(i))
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .disallowHardwareConfig())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            //合并图片，乐谱加背景
                            Bitmap rawBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_operas_detail_bg);
                            Bitmap mCombineBitmap = ImageUtil.combineBitmap(resource, rawBitmap);
                            File file = ImageUtil.saveBitmapFile(activity, mCombineBitmap);
                            // If saving fails, no message is sent for that page, and the other
                            // pages are still handled.
                            if (null != file && file.exists()) {
                                IMMessage message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
                                sendMessage(message);
                            }
                        }
                    });
        }
    }

    //删除临时图片
    private void deleteImageFile() {
        if (Environment.getExternalStorageDirectory() != null) {
            // Files are deleted from external storage root + "/" + package name + "/review/".
            String fileStr = Environment.getExternalStorageDirectory() + "/" +
                    activity.getPackageName() + "/review/";
            File file = new File(fileStr);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (file.exists()) {
                        files[i].delete();
                    }
                }
            }
        }
    }

    //注册广播接收者
    private void registBroadReceiver() {
        // 定义意图过滤器
        IntentFilter filter = new IntentFilter();
        filter.addAction(OPERAS_BROAD_ACTION);
        // Unregistering first stops repeated clicks from stacking duplicate registrations, which
        // would send each selected page once per registration.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
    }

    //注销并删除文件
    public void unregistBroadReceiverAnddelete() {
        // Does nothing if onClick never ran, because activity is still null.
        if (receiver != null && activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
            deleteImageFile();
        }

    }

    private class OperasChooseBroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                List<String> operaPaths = intent.getStringArrayListExtra(OPERAS_SELECT_TAG);
                // A missing or empty list is ignored, so nothing is sent.
                if (operaPaths != null && operaPaths.size() > 0) {
                    sendImgMessage(operaPaths);
                }
            }
        }
    }
}
