/*
 * Drives the two participant views of a multi-user video chat: a vertical list of remote
 * participants, where each row shows a video renderer, a name and a mute icon, and a two-column
 * grid of all participants, including the local one. Row data lives in the owning MutilAvChatUI
 * (userAccountsList, allUserList, userHashMap, isTeacherExit, teacher id and name), so the notify
 * methods must edit those lists in step with the adapter notifications. Mute state arrives as maps
 * from account to MutilMessage, whose entries set icons and make the matching AVChatManager local
 * or remote mute calls. showAllUserWall and closeAllUserWall switch between the list and the grid.
 */
package com.sylevo.student.mutilavchat.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nrtc.video.render.SurfaceViewRenderer;
import com.sylevo.student.R;
import com.sylevo.student.mutilavchat.MutilAvChatUI;
import com.sylevo.student.mutilavchat.bean.MutilMessage;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.videochat.av.DemoCache;

import java.util.HashMap;

public class MutilAvChatController {
    private Context context;
    private View root;
    private RecyclerView recyclerview_nickname;
    private LinearLayoutManager layoutManager;
    private GridLayoutManager gridLayoutManager;
    private MutilAvChatUI mutilAvChatUI;
    private ImageView img_teacher_mute;
    private ImageView img_myself_mute;
    private UserAdapter userAdapter;
    private UserAllWallAdpater userAllWallAdpater;
    /**
     * Maps each account to the renderer of its list row; every bind replaces the entry and nothing
     * here removes one, so a lookup can return a renderer that has been detached.
     */
    public HashMap<String, SurfaceViewRenderer> userRendererHashMap = new HashMap<>();
    /**
     * Same mapping for grid cells, read by closeAllUserWall to detach them.
     */
    private HashMap<String, SurfaceViewRenderer> userWallRendererHashMap = new HashMap<>();
    private RecyclerView all_wall_recyclerView;
    /**
     * Set only after initView finishes in the constructor, so the guarded methods see true on any
     * fully built controller.
     */
    private boolean isInit;

    public MutilAvChatController(Context context, View root, MutilAvChatUI mutilAvChatUI) {
        this.context = context;
        this.root = root;
        this.mutilAvChatUI = mutilAvChatUI;
        initView();
        isInit = true;
    }

    private void initView() {
        recyclerview_nickname = root.findViewById(R.id.recyclerview_nickname);
        img_teacher_mute = root.findViewById(R.id.img_teacher_mute);
        img_myself_mute = root.findViewById(R.id.img_myself_mute);
        layoutManager = new LinearLayoutManager(context);
        recyclerview_nickname.setLayoutManager(layoutManager);
        userAdapter = new UserAdapter();
        recyclerview_nickname.setAdapter(userAdapter);

        all_wall_recyclerView = root.findViewById(R.id.all_wall_recyclerView);
        // Two columns, with each cell half the root's height (see the grid adapter), so four
        // participants fill the view.
        gridLayoutManager = new GridLayoutManager(context, 2);
        all_wall_recyclerView.setLayoutManager(gridLayoutManager);
        // Built here, but attached to its RecyclerView only by showAllUserWall or
        // closeAllUserWall.
        userAllWallAdpater = new UserAllWallAdpater();

    }

    /**
     * 1v4
     *
     * @param isMute
     */
    public void showUi(boolean isMute) {
        if (!isInit) {
            return;
        }
        // The local and teacher icons both follow the same flag, and true shows the red icon.
        img_myself_mute.setImageResource(isMute ? R.drawable.ic_mutil_mute_red : R.drawable.ic_mutil_mute_gray);
        img_teacher_mute.setImageResource(isMute ? R.drawable.ic_mutil_mute_red : R.drawable.ic_mutil_mute_gray);
        setStudentMuteImg();
    }

    public void notifyChangedView(String imId) {
        if (!isInit) {
            return;
        }
        if (userAdapter != null) {
            // The insert is announced at the current size before the append, so the new account
            // takes exactly that index: with three accounts it lands at 3. setAdapter then rebinds
            // every row anyway.
            userAdapter.notifyItemRangeInserted(mutilAvChatUI.userAccountsList.size(), 1);
            mutilAvChatUI.userAccountsList.add(imId);
            recyclerview_nickname.setAdapter(userAdapter);
        }
    }

    public void notifyAdapter() {
        if (userAdapter != null) {
            userAdapter.notifyDataSetChanged();
            recyclerview_nickname.setAdapter(userAdapter);
        }
    }

    public void notifyRemoveView(String imId) {
        if (!isInit) {
            return;
        }
        if (userAdapter != null) {
            // Finds the first matching index; List.remove(Object) below drops that same first
            // occurrence, which keeps the notification and the data aligned. An unknown id
            // notifies nothing and removes nothing.
            for (int i = 0; i < mutilAvChatUI.userAccountsList.size(); i++) {
                if (TextUtils.equals(imId, mutilAvChatUI.userAccountsList.get(i))) {
                    userAdapter.notifyItemRemoved(i);
                    break;
                }
            }
            mutilAvChatUI.userAccountsList.remove(imId);
        }
        // Resetting the adapter rebinds the visible rows, giving each a fresh renderer.
        recyclerview_nickname.setAdapter(userAdapter);
    }

    private void addUserPreViewLayout(FrameLayout item_user_fl, String account) {
        // Each bind starts from an empty frame and a new renderer, so a recycled row does not keep
        // the previous account's video.
        item_user_fl.removeAllViews();
        AVChatSurfaceViewRenderer surfaceView = new AVChatSurfaceViewRenderer(context);
        userRendererHashMap.put(account, surfaceView);
        // Passing a null renderer first unbinds whatever renderer the account had before the new
        // one is attached.
        AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 2);
        AVChatManager.getInstance().setupRemoteVideoRender(account, surfaceView, false, 2);
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        surfaceView.setZOrderOnTop(true);
        item_user_fl.addView(surfaceView);
        item_user_fl.setVisibility(View.VISIBLE);
        surfaceView.setZOrderMediaOverlay(true);
    }

    public void setStudentAndTeacherMuteUI(HashMap<String, MutilMessage> mutilMessageHashMap) {
        // For the local account, isAudio true shows the gray icon and unmutes local audio, while
        // false shows red and mutes it. Its StudentAvInfo is dereferenced without a check, so it
        // must be present.
        if (mutilMessageHashMap.get(DemoCache.getAccount()) != null) {
            boolean isAudio = mutilMessageHashMap.get(DemoCache.getAccount()).getStudentAvInfo().isAudio();
            if (isAudio) {
                img_myself_mute.setImageResource(R.drawable.ic_mutil_mute_gray);
                AVChatManager.getInstance().muteLocalAudio(false);
            } else {
                img_myself_mute.setImageResource(R.drawable.ic_mutil_mute_red);
                AVChatManager.getInstance().muteLocalAudio(true);
            }
        }
        // The teacher's entry drives the teacher icon and that remote stream, which is addressed
        // by the message's own imId.
        if (mutilMessageHashMap.get(mutilAvChatUI.getTeacherImId()) != null) {
            MutilMessage mutilMessage = mutilMessageHashMap.get(mutilAvChatUI.getTeacherImId());
            if (mutilMessage.getStudentAvInfo().isAudio()) {
                img_teacher_mute.setImageResource(R.drawable.ic_mutil_mute_gray);
                AVChatManager.getInstance().muteRemoteAudio(mutilMessage.getImId(), false);
            } else {
                img_teacher_mute.setImageResource(R.drawable.ic_mutil_mute_red);
                AVChatManager.getInstance().muteRemoteAudio(mutilMessage.getImId(), true);
            }

        }
        // Deferred by 100 ms on the list's message queue; the map is read when the task runs, so
        // any entries changed in between are the ones applied.
        recyclerview_nickname.postDelayed(new Runnable() {
            @Override
            public void run() {
                int layoutManagerFirstPosition = layoutManager.findFirstVisibleItemPosition();
                for (int position = 0; position < mutilAvChatUI.userAccountsList.size(); position++) {
                    MutilMessage mutilMessage = mutilMessageHashMap.get(mutilAvChatUI.userAccountsList.get(position));
                    if (mutilMessage != null) {
                        // The message's own imId must equal the account it is stored under; a
                        // mismatched entry is ignored.
                        if (TextUtils.equals(mutilMessage.getImId(), mutilAvChatUI.userAccountsList.get
                                (position))) {
                            UserViewHolder userViewHolder = null;
                            // Children are indexed from the first visible row: adapter position 3
                            // with first visible position 2 is child 1. A position above the
                            // screen gives a negative index and one below it gives no child, and
                            // in both cases neither the icon nor the remote mute is set.
                            int index = position - layoutManagerFirstPosition;
                            if (index >= 0) {
                                View view = recyclerview_nickname.getChildAt(index);
                                if (view != null && recyclerview_nickname.getChildViewHolder(view) != null) {
                                    userViewHolder = (UserViewHolder) recyclerview_nickname.getChildViewHolder(view);
                                }
                            }
                            if (userViewHolder != null) {
                                userViewHolder.img_mutil_mute.setImageResource(mutilMessage
                                        .getStudentAvInfo().isAudio() ? R.drawable.ic_mutil_mute_gray :
                                        R.drawable.ic_mutil_mute_red);
                                AVChatManager.getInstance().muteRemoteAudio(mutilMessage
                                                .getImId(),
                                        mutilMessage.getStudentAvInfo().isAudio() ? false : true);
                            }
                        }
                    }

                }
            }
        }, 100L);

    }

    /**
     * Like addUserPreViewLayout, except that the local account's cell gets the local camera
     * preview instead of a remote stream.
     */
    private void addAllUserWallPreViewLayout(FrameLayout item_user_fl, String account) {
        item_user_fl.removeAllViews();
        AVChatSurfaceViewRenderer surfaceView = new AVChatSurfaceViewRenderer(context);
        userWallRendererHashMap.put(account, surfaceView);
        if (TextUtils.equals(account, DemoCache.getAccount())) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
            AVChatManager.getInstance().setupLocalVideoRender(surfaceView, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 2);
            AVChatManager.getInstance().setupRemoteVideoRender(account, surfaceView, false, 2);
        }
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        surfaceView.setZOrderOnTop(true);
        item_user_fl.addView(surfaceView);
        item_user_fl.setVisibility(View.VISIBLE);
        surfaceView.setZOrderMediaOverlay(true);
    }

    public void setAllUserWallMuteUI(HashMap<String, MutilMessage> mutilMessageHashMap) {
        all_wall_recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the same position-to-child mapping as setStudentAndTeacherMuteUI; the grid
                // manager reports the first visible item position across both columns.
                int layoutManagerFirstPosition = gridLayoutManager.findFirstVisibleItemPosition();
                for (int i = 0; i < mutilAvChatUI.allUserList.size(); i++) {
                    UserViewHolder userViewHolder = null;
                    int index = i - layoutManagerFirstPosition;
                    if (index >= 0) {
                        View view = all_wall_recyclerView.getChildAt(index);
                        if (view != null && all_wall_recyclerView.getChildViewHolder(view) != null) {
                            userViewHolder = (UserViewHolder) all_wall_recyclerView.getChildViewHolder(view);
                        }
                    }
                    if (userViewHolder != null) {
                        MutilMessage mutilMessage = mutilMessageHashMap.get(mutilAvChatUI.allUserList.get(i));
                        if (mutilMessage != null) {
                            // An entry gets the local mute call only when it matches both the
                            // current user and the message's imId; any other matching entry gets a
                            // remote mute on its own imId.
                            if (TextUtils.equals(DemoCache.getAccount(), mutilAvChatUI.allUserList.get(i)) && TextUtils.equals
                                    (mutilAvChatUI.allUserList.get(i),
                                            mutilMessage.getImId())) {
                                userViewHolder.img_mutil_mute.setImageResource(mutilMessage.getStudentAvInfo()
                                        .isAudio() ? R.drawable.ic_mutil_mute_gray : R.drawable.ic_mutil_mute_red);
                                AVChatManager.getInstance().muteLocalAudio(
                                        mutilMessage.getStudentAvInfo().isAudio() ? false : true);

                            } else if (TextUtils.equals(mutilMessage.getImId(), mutilAvChatUI.allUserList.get(i))) {
                                userViewHolder.img_mutil_mute.setImageResource(mutilMessage.getStudentAvInfo()
                                        .isAudio() ? R.drawable.ic_mutil_mute_gray : R.drawable.ic_mutil_mute_red);
                                AVChatManager.getInstance().muteRemoteAudio(mutilMessage
                                                .getImId(),
                                        mutilMessage.getStudentAvInfo().isAudio() ? false : true);
                            }
                        }
                    }

                }
            }
        }, 100L);
    }


    public void setStudentMuteImg() {
        //当老师退出1V4的时候，所有静音图标全部变为禁音-->老师退出1V4，所有学生禁音。
        if (mutilAvChatUI != null) {
            for (int i = 0; i < mutilAvChatUI.userAccountsList.size(); i++) {
                // Child index i is used directly, so this walks the attached rows from the top of
                // the screen rather than adapter positions, and indexes past the attached rows
                // yield null and are skipped.
                View item1V4View = recyclerview_nickname.getChildAt(i);
                UserViewHolder myViewHolder = item1V4View == null ? null : (UserViewHolder) recyclerview_nickname.getChildViewHolder
                        (item1V4View);
                if (myViewHolder != null) {
                    if (mutilAvChatUI.isTeacherExit.get()) {
                        myViewHolder.img_mutil_mute.setImageResource(R.drawable.ic_mutil_mute_red);
                    } else {
                        myViewHolder.img_mutil_mute.setImageResource(R.drawable.ic_mutil_mute_gray);
                    }
                }
            }
        }
    }

    public void showAllUserWall() {
        if (userAllWallAdpater != null) {
            // Announces every grid item, then setAdapter makes the grid rebind all of them from
            // the current allUserList.
            for (int i = 0; i < mutilAvChatUI.allUserList.size(); i++) {
                userAllWallAdpater.notifyItemInserted(i);
                userAllWallAdpater.notifyItemChanged(i);
            }
        }
        all_wall_recyclerView.setAdapter(userAllWallAdpater);//显示全员视图

        if (userAdapter != null) {
            for (int i = 0; i < mutilAvChatUI.userAccountsList.size(); i++) {
                // Only detaches each row's renderer from its frame; the entries stay in
                // userRendererHashMap, and no SDK render call is made here.
                removeRender(userRendererHashMap.get(mutilAvChatUI.userAccountsList.get(i)));
                userAdapter.notifyItemRemoved(i);
                userAdapter.notifyItemChanged(i);
            }
        }
        recyclerview_nickname.setAdapter(userAdapter);//隐藏1V4视图
    }

    public void closeAllUserWall() {
        if (userAllWallAdpater != null) {
            // Mirrors showAllUserWall: detaches the grid renderers, then re-announces and resets
            // the list so its rows are bound again with new renderers.
            for (int i = 0; i < mutilAvChatUI.allUserList.size(); i++) {
                removeRender(userWallRendererHashMap.get(mutilAvChatUI.allUserList.get(i)));
                userAllWallAdpater.notifyItemRemoved(i);
                userAllWallAdpater.notifyItemChanged(i);
            }
        }
        all_wall_recyclerView.setAdapter(userAllWallAdpater); //隐藏全员视图


        if (userAdapter != null) {
            for (int i = 0; i < mutilAvChatUI.userAccountsList.size(); i++) {
                userAdapter.notifyItemInserted(i);
                userAdapter.notifyItemChanged(i);
            }
        }
        recyclerview_nickname.setAdapter(userAdapter);//显示1V4视图
    }

    public void removeRender(SurfaceViewRenderer surfaceViewRenderer) {
        // A null renderer, as for an account that was never bound, is ignored.
        if (surfaceViewRenderer != null) {
            if (surfaceViewRenderer.getParent() != null) {
                ((ViewGroup) surfaceViewRenderer.getParent()).removeView(surfaceViewRenderer);
            }
        }
    }


    /**
     * Only the icons change and no audio call is made; true shows the red icon and false the gray
     * one, and rows are addressed by child index as in setStudentMuteImg.
     */
    public void allStudentMute(boolean isAudio) {
        if (mutilAvChatUI != null) {
            for (int i = 0; i < mutilAvChatUI.userAccountsList.size(); i++) {
                View item1V4View = recyclerview_nickname.getChildAt(i);
                UserViewHolder myViewHolder = item1V4View == null ? null : (UserViewHolder) recyclerview_nickname.getChildViewHolder
                        (item1V4View);
                if (myViewHolder != null) {
                    myViewHolder.img_mutil_mute.setImageResource(isAudio ? R.drawable
                            .ic_mutil_mute_red : R.drawable.ic_mutil_mute_gray);
                }
            }
        }
    }

    private class UserAdapter extends RecyclerView.Adapter<UserViewHolder> {

        @Override
        public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mutil_avchat_user, null);
            return new UserViewHolder(view);
        }

        @Override
        public void onBindViewHolder(UserViewHolder holder, int position) {
            if (mutilAvChatUI != null) {
                // The name comes from userHashMap, keyed by account, so an account missing from it
                // shows no name.
                holder.item_mutil_name.setText(mutilAvChatUI.userHashMap.get(mutilAvChatUI.userAccountsList.get
                        (position)));
                addUserPreViewLayout(holder.item_user_fl, mutilAvChatUI.userAccountsList.get(position));
                // The tag holds the position at bind time, which goes stale after inserts or
                // removals until the row is bound again.
                holder.itemView.setTag(position);
                // At bind time per-user audio is ignored: the icon reflects only whether the
                // teacher has left, until setStudentAndTeacherMuteUI updates visible rows.
                holder.img_mutil_mute.setImageResource(mutilAvChatUI.isTeacherExit.get() ? R.drawable
                        .ic_mutil_mute_red : R.drawable.ic_mutil_mute_gray);

            }
        }

        @Override
        public int getItemCount() {
            // Read live from the shared list, so every change to userAccountsList has to be
            // matched by a notification or a setAdapter call.
            return mutilAvChatUI.userAccountsList.size();
        }
    }

    private class UserAllWallAdpater extends RecyclerView.Adapter<UserViewHolder> {

        @Override
        public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mutil_all_wall_layout, null);
            return new UserViewHolder(view);
        }

        @Override
        public void onBindViewHolder(UserViewHolder holder, int position) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.item_user_fl.getLayoutParams();
            // Each cell is half the root's height, for example 540 px for a 1080 px root; a root
            // not yet laid out gives 0.
            layoutParams.height = root.getHeight() / 2;
            holder.item_user_fl.setLayoutParams(layoutParams);
            addAllUserWallPreViewLayout(holder.item_user_fl, mutilAvChatUI.allUserList.get(position));
            // The local user is named from the stored nickName setting, the teacher from the UI's
            // teacher name, and everyone else from userHashMap.
            if (TextUtils.equals(mutilAvChatUI.allUserList.get(position), DemoCache.getAccount())) {
                holder.item_mutil_name.setText(CaiboSetting.getStringAttr("nickName"));
            } else if (TextUtils.equals(mutilAvChatUI.allUserList.get(position), mutilAvChatUI
                    .teacherImId)) {
                holder.item_mutil_name.setText(mutilAvChatUI.getTeacherNickName());
            } else {
                holder.item_mutil_name.setText(mutilAvChatUI.userHashMap.get(mutilAvChatUI.allUserList.get
                        (position)));
            }
        }

        @Override
        public int getItemCount() {
            // Both branches return the size, and an empty list gives 0.
            return mutilAvChatUI.allUserList.size() == 0 ? 0 : mutilAvChatUI.allUserList.size();
        }
    }

    /**
     * Shared by both adapters, so both item layouts are looked up by the same three view ids.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView item_mutil_name;
        public FrameLayout item_user_fl;
        public ImageView img_mutil_mute;

        public UserViewHolder(View itemView) {
            super(itemView);
            item_mutil_name = itemView.findViewById(R.id.item_mutil_name);
            item_user_fl = itemView.findViewById(R.id.item_user_fl);
            img_mutil_mute = itemView.findViewById(R.id.img_mutil_mute);
        }
    }
}
