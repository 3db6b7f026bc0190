/*
 * Chooses the view holder class for a message. Text and tip messages are matched by message type.
 * Any other message is matched by its attachment class in a static registry, which is filled when
 * the class loads and can be extended by register. The lookup moves up the attachment's superclass
 * or MsgAttachment-derived interfaces until a registered class matches, and falls back to
 * MsgViewHolderUnknownNew. getAllViewHolders lists the classes this lookup can return.
 */
package com.sylevo.student.NimChat.ViewHolder;

import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息ViewHolder管理类
 */
public class MsgViewHolderFactoryNew {
    /**
     * Keys must be exact attachment classes. A later register call with the same key replaces the
     * earlier holder, and the map is static, so registrations hold for the whole process.
     */
    private static HashMap<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBaseNew>> viewHolders = new HashMap<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBaseNew>>();
    private static Class<? extends MsgViewHolderBaseNew> tipMsgViewHolder;

    static {
        // These defaults are added once, when the class is first used, before any lookup can run.
        register(ImageAttachment.class, MsgViewHolderPictureNew.class);
        register(AudioAttachment.class, MsgViewHolderAudioNew.class);
        register(VideoAttachment.class, MsgViewHolderVideoNew.class);
        register(LocationAttachment.class, MsgViewHolderLocationNew.class);
        register(NotificationAttachment.class, MsgViewHolderNotificationNew.class);
        register(AVChatAttachment.class, MsgViewHolderAVChat.class);
    }

    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBaseNew> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    /**
     * Only one tip holder is kept: a later call replaces it, and while it is null, tip messages
     * fall back to MsgViewHolderUnknownNew.
     */
    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBaseNew> viewHolder) {
        MsgViewHolderFactoryNew.tipMsgViewHolder = viewHolder;
    }

    public static Class<? extends MsgViewHolderBaseNew> getViewHolderByType(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return MsgViewHolderTextNew.class;
        }
        if (message.getMsgType() == MsgTypeEnum.tip) {
            return tipMsgViewHolder != null ? tipMsgViewHolder : MsgViewHolderUnknownNew.class;
        }

        Class<? extends MsgViewHolderBaseNew> find = null;

        if (message.getAttachment() != null) {
            Class<? extends MsgAttachment> attach = message.getAttachment().getClass();
            // For an attachment class X that extends ImageAttachment without its own registration,
            // the lookup for X misses, getSuperClass returns ImageAttachment, and
            // MsgViewHolderPictureNew is found. The loop ends on a match or when getSuperClass
            // returns null.
            while (find == null && attach != null) {
                find = viewHolders.get(attach);
                if (find == null) {
                    attach = getSuperClass(attach);
                }
            }
        }

        return find != null ? find : MsgViewHolderUnknownNew.class;
    }

    private static Class<? extends MsgAttachment> getSuperClass(Class<? extends MsgAttachment> attach) {
        // first, find super class
        Class superClass = attach.getSuperclass();
        // A MsgAttachment superclass wins over interfaces. Otherwise the first interface
        // assignable to MsgAttachment, in getInterfaces order, is taken, and null ends the walk.
        if (superClass != null && MsgAttachment.class.isAssignableFrom(superClass)) {
            return superClass;
        }

        // second, find interfaces
        Class[] interfaces = attach.getInterfaces();
        for (Class clazz : interfaces) {
            if (MsgAttachment.class.isAssignableFrom(clazz)) {
                return clazz;
            }
        }

        return null;
    }

    public static List<Class<? extends MsgViewHolderBaseNew>> getAllViewHolders() {
        // Contains every registered holder (a holder registered for two attachment classes appears
        // twice), the tip holder if one is set, and the unknown and text holders. The order of the
        // registered part follows HashMap iteration.
        List<Class<? extends MsgViewHolderBaseNew>> list = new ArrayList<>();
        list.addAll(viewHolders.values());
        if (tipMsgViewHolder != null) {
            list.add(tipMsgViewHolder);
        }
        list.add(MsgViewHolderUnknownNew.class);
        list.add(MsgViewHolderTextNew.class);

        return list;
    }
}
