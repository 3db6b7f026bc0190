/*
 * Shares an image with a description to QQ, WeChat friends, WeChat Moments or Weibo through
 * ShareSDK, with one static method per target. The QQ path goes through the OnekeyShare UI and
 * stops with a toast when no QQ client is installed. The other three build Platform.ShareParams,
 * attach a PlatformActionListener and call share directly, reporting success, failure or cancel
 * through ToastUtil. The methods keep no fields, so each call stands on its own.
 */
package com.sylevo.student.shareutil;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.sylevo.student.util.LG;
import com.sylevo.student.util.ToastUtil;

import java.util.HashMap;

import share.OnekeyShare;
import share.ShareContentCustomizeCallback;

/**
 * 分享的工具类
 */
public class ShareImageUtil {

    /**
     * 分享到QQ
     *
     * @param context
     * @param imagePath 图片地址
     * @param title     分享的title
     * @param des       分享的描述
     */
    public static void showShareToQQ(final Context context, final String imagePath, String title, String des) {

        Platform mQQ = ShareSDK.getPlatform(QQ.NAME);
        // Without a valid QQ client nothing is shared: the user gets a "please install the QQ
        // client" toast and the method returns before OnekeyShare is built.
        if (!mQQ.isClientValid()) {
            ToastUtil.getInstance(context).showToast(context,"请安装QQ客户端");
            return;
        }

        final OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(QQ.NAME);
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl("https://share-site.example/");
        // text是分享文本
        oks.setText(des);
        oks.setImageUrl(imagePath);

        // Since setPlatform fixes the target to QQ, this callback always takes the QQ branch and
        // nulls the text, title and title link in the outgoing params. As a result, the title and
        // des set above do not reach the QQ share.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, final Platform.ShareParams paramsToShare) {
                // 判断是否是QQ分享
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    //重置text
                    paramsToShare.setText(null);
                    //重置标题
                    paramsToShare.setTitle(null);
                    //重置标题链接
                    paramsToShare.setTitleUrl(null);
                    oks.setImageUrl(imagePath);
                }
            }

        });

        // No action listener is set on oks, so this path shows no success, failure or cancel
        // toast.
        oks.show(context);
    }


    /**
     * 分享到朋友
     */
    public static void showShareToWechat(final Context context, final String imagePath, final String title, String des) {
        // No client check is made here, unlike the QQ path; text comes from des and title from
        // title.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(des);
        sp.setTitle(title);
        sp.setImageUrl(imagePath);
        sp.setShareType(2);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // 执行图文分享
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.getInstance(context).showToast(context,"分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LG.d("share", "==========onError========throwable=" + throwable.toString());

            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.getInstance(context).showToast(context,"取消分享");
            }
        });
        wechat.share(sp);

    }


    /**
     * 分享到朋友圈
     */
    public static void showShareToCiecle(final Context context, String imagePath, String des) {
        // Moments gets no title, only des as text and the image.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(des);
        sp.setImageUrl(imagePath);
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        sp.setShareType(2);
        // 执行图片分享
        wechatMoments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.getInstance(context).showToast(context,"分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // An error here both shows a "share failed" toast and logs the throwable.
                ToastUtil.getInstance(context).showToast(context,"分享失败");
                LG.d("share", "==========onError========throwable=" + throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.getInstance(context).showToast(context,"取消分享");
            }
        });
        wechatMoments.share(sp);
    }

    /**
     * 分享到微博
     */
    public static void showShareToSina(final Context context, String imagePath, String des) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(des);
        sp.setImageUrl(imagePath);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        //没有客户端时附带链接
        if (!weibo.isClientValid()) {
            sp.setUrl("http://share-site.example");
        }

        // 执行分享
         weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.getInstance(context).showToast(context,"分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // An error shows a "share failed" toast but, unlike showShareToCiecle, nothing is
                // logged.
                ToastUtil.getInstance(context).showToast(context,"分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.getInstance(context).showToast(context,"取消分享");
            }
        });

        weibo.share(sp);

    }

}
