/*
 * Lists competition rooms in six group tabs, each backed by a fragment in a ViewPager, and
 * preselects the student's own group from a student-info request. When any fragment reports a room
 * tap, three requests run in a chain on one shared CourseModel: room info, then server time, then
 * a decision from the room's state whether to enter. Entering asks for camera, audio and
 * phone-state permissions on Android 6.0 and later. It then makes sure the IM account is logged in
 * before starting the chat screen. Each request registers its callback under
 * OnCommonCallback.class just before the request is sent.
 */
package com.sylevo.student.xinghai.courselist;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.customview.DivideTabLayout;
import com.sylevo.student.mobileapi.beans.ServerTimeBean;
import com.sylevo.student.mobileapi.model.CourseModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.DateUtils;
import com.sylevo.student.util.PackgeUtil;
import com.sylevo.student.util.ToastUtil;
import com.sylevo.student.xinghai.XingHaiChatActivity;
import com.sylevo.student.xinghai.avchat.bean.XinghaiRoomInfo;
import com.sylevo.student.xinghai.courselist.bean.XinghaiListBean;
import com.sylevo.student.xinghai.courselist.bean.XinghaiStuBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import rx.functions.Action1;

public class XingHaiListActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbar;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.xinghai_list_tabLayout)
    DivideTabLayout xinghaiListTabLayout;
    @BindView(R.id.xinghai_list_viewPager)
    ViewPager xinghaiListViewPager;
    /**
     * One field per tab. They are kept so that setFragmentListener can attach a listener to each
     * instance after the fragments are resolved.
     */
    private FragmentManager fragmentManager;
    private XinghaiChildAFragment xinghaiChildAFragment;
    private XinghaiChildBFagment xinghaiChildBFragment;
    private XinghaiChildCFragment xinghaiChildCFragment;
    private XinghaiYoungAFragment xinghaiYoungAFragment;
    private XinghaiYoungBFragment xinghaiYoungBFragment;
    private XinghaiProFragment xinghaiProFragment;

    /**
     * The list index is the ViewPager page index, and it matches the index in tabTitles and groups
     * - 1 from the student-info reply.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * This one builder is reused for the room-state dialogs and the permission dialog. Each use
     * resets the title, message and buttons before calling show.
     */
    private AlertDialog.Builder builder;
    private Unbinder unbinder;
    private PopupWindow no_permissionPopupwindow;

    public static Intent getInstance(Context context) {
        return new Intent(context, XingHaiListActivity.class);
    }

    /**
     * There are six titles, and their order matches the fragment order. The loop in
     * initViewPageAndTabLayout and the adapter titles both index into this array.
     */
    private String[] tabTitles = {"少年A组", "少年B组", "少年C组", "儿童A组", "儿童B组", "幼儿组"};
    /**
     * Created lazily by whichever request runs first, then shared by all later requests.
     */
    private CourseModel courseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinghai_list_layout);
        // Views must be bound before initView, because it writes to the toolbar and title views
        // straight away.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        showLoading();
        builder = new AlertDialog.Builder(this);
        tvTopCenterTitle.setText("星海杯比赛");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The pager and tabs are built before getXinghaiStuInfo runs, so its reply has tabs to
        // select.
        initViewPageAndTabLayout();
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(XinghaiMyListActivity.getInstance(XingHaiListActivity.this));
            }
        });
        getXinghaiStuInfo();
    }

    private void initViewPageAndTabLayout() {
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, FragmentPagerAdapter's restored fragments sit in the
        // FragmentManager under "android:switcher:<pagerId>:<position>" tags. Reusing them keeps
        // the listeners on the instances actually shown; a new instance is made only when no
        // fragment of the expected type is found there.
        xinghaiChildAFragment = findPage(0) instanceof XinghaiChildAFragment ? (XinghaiChildAFragment) findPage(0) : XinghaiChildAFragment.getInstance();
        xinghaiChildBFragment = findPage(1) instanceof XinghaiChildBFagment ? (XinghaiChildBFagment) findPage(1) : XinghaiChildBFagment.getInstance();
        xinghaiChildCFragment = findPage(2) instanceof XinghaiChildCFragment ? (XinghaiChildCFragment) findPage(2) : XinghaiChildCFragment.getInstance();
        xinghaiYoungAFragment = findPage(3) instanceof XinghaiYoungAFragment ? (XinghaiYoungAFragment) findPage(3) : XinghaiYoungAFragment.getInstance();
        xinghaiYoungBFragment = findPage(4) instanceof XinghaiYoungBFragment ? (XinghaiYoungBFragment) findPage(4) : XinghaiYoungBFragment.getInstance();
        xinghaiProFragment = findPage(5) instanceof XinghaiProFragment ? (XinghaiProFragment) findPage(5) : XinghaiProFragment.getInstance();
        // This order fixes the page positions and must follow tabTitles.
        fragments.add(xinghaiChildAFragment);
        fragments.add(xinghaiChildBFragment);
        fragments.add(xinghaiChildCFragment);
        fragments.add(xinghaiYoungAFragment);
        fragments.add(xinghaiYoungBFragment);
        fragments.add(xinghaiProFragment);

        // This runs after all six fields are resolved, so reused and new fragments alike get a
        // listener.
        setFragmentListener();

        XinghaiAdapter adapter = new XinghaiAdapter(fragmentManager, fragments, tabTitles);
        xinghaiListViewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per page from getPageTitle. The loop below then swaps
        // each tab's view for a custom layout showing the same title.
        xinghaiListTabLayout.setupWithViewPager(xinghaiListViewPager);
        // Iterating tabTitles.length (6) relies on the adapter also having 6 pages. Otherwise
        // getTabAt(i) would have no tab to customise.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = xinghaiListTabLayout.getTabAt(i);
            View tabView = LayoutInflater.from(this).inflate(R.layout.tab_xinghai_list_item, null);
            TextView tvTabTitle = tabView.findViewById(R.id.tv_tab_title);
            tvTabTitle.setText(tabTitles[i]);
            tab.setCustomView(tabView);
        }
        // A limit of 12 exceeds the 6 pages, so every page stays alive once created and keeps its
        // loaded list when the user switches tabs.
        xinghaiListViewPager.setOffscreenPageLimit(12);
        xinghaiListTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumps straight to the page without a smooth scroll, so tapping a distant tab
                // doesn't animate through the pages in between.
                xinghaiListViewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Returns null when the manager holds no fragment under that tag. The instanceof checks above
     * then fall through to creating a new fragment.
     */
    private Fragment findPage(int position) {
        return fragmentManager.findFragmentByTag("android:switcher:" + xinghaiListViewPager.getId() + ":" + position);
    }

    /**
     * All six fragments route a tapped room to getXinghaiRoomInfo. The state argument they pass is
     * not used.
     */
    private void setFragmentListener() {
        //接口回掉
        xinghaiChildAFragment.setListener(new XinghaiChildAFragment.OnEnterRoomListener() {
            @Override
            public void enterRoom(XinghaiListBean.XinghaiInnerBean xinghaiInnerBean, int state) {
                //请求课堂信息
                getXinghaiRoomInfo(xinghaiInnerBean);
            }
        });
        xinghaiChildBFragment.setListener(new XinghaiChildBFagment.OnEnterRoomListener() {
            @Override
            public void enterRoom(XinghaiListBean.XinghaiInnerBean xinghaiInnerBean, int state) {
                getXinghaiRoomInfo(xinghaiInnerBean);
            }
        });
        xinghaiChildCFragment.setListener(new XinghaiChildCFragment.OnEnterRoomListener() {
            @Override
            public void enterRoom(XinghaiListBean.XinghaiInnerBean xinghaiInnerBean, int state) {
                getXinghaiRoomInfo(xinghaiInnerBean);
            }
        });
        xinghaiYoungAFragment.setListener(new XinghaiYoungAFragment.OnEnterRoomListener() {
            @Override
            public void enterRoom(XinghaiListBean.XinghaiInnerBean xinghaiInnerBean, int state) {
                getXinghaiRoomInfo(xinghaiInnerBean);

            }
        });
        xinghaiYoungBFragment.setListener(new XinghaiYoungBFragment.OnEnterRoomListener() {
            @Override
            public void enterRoom(XinghaiListBean.XinghaiInnerBean xinghaiInnerBean, int state) {
                getXinghaiRoomInfo(xinghaiInnerBean);

            }
        });
        xinghaiProFragment.setListener(new XinghaiProFragment.OnEnterRoomListener() {
            @Override
            public void enterRoom(XinghaiListBean.XinghaiInnerBean xinghaiInnerBean, int state) {
                getXinghaiRoomInfo(xinghaiInnerBean);
            }
        });
    }

    /**
     * Asks for the student's info only to choose the starting tab. Failures show a toast or
     * dialog, and the list stays usable.
     */
    private void getXinghaiStuInfo() {
        showLoading();
        if (courseModel == null) {
            courseModel = new CourseModel();
        }

        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<XinghaiStuBean>() {
            @Override
            public void onNetFailure(Call call, Throwable throwable) {
                closeLoading();
                showToast("请检查网络，稍后重试...");
            }

            @Override
            public void onSuccess(XinghaiStuBean xinghaiStuBean) {
                closeLoading();
                if (xinghaiStuBean != null) {
                    if (!TextUtils.isEmpty(xinghaiStuBean.getGroups())) {
                        // Expects groups to be a numeric string from 1 to 6. For example, "3"
                        // gives index 2, which selects "少年C组".
                        int groups = Integer.parseInt(xinghaiStuBean.getGroups());
                        // ButterKnife nulls the bound views in onDestroy's unbind, so a reply that
                        // arrives after the screen has closed skips the selection.
                        if (xinghaiListTabLayout != null && xinghaiListViewPager != null) {
                            xinghaiListTabLayout.getTabAt(groups - 1).select();
                            xinghaiListViewPager.setCurrentItem(groups - 1, false);
                        }
                    }

                }
            }

            @Override
            public void onError(String code, String msg) {
                closeLoading();
                //版本过低，则dialog
                if (TextUtils.equals(code, "60014")) {
                    // The dialog can't be cancelled, so the user has to confirm. Confirming closes
                    // this screen after a long toast asking them to upgrade.
                    new AlertDialog.Builder(XingHaiListActivity.this)
                            .setTitle("提示")
                            .setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showLongToast("请升级新版本");
                                    finish();
                                }
                            })
                            .setNegativeButton("", null)
                            .show();
                } else {
                    showLongToast(msg);
                }
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }


        });

        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetXinghaiStuInfo");
        // The app's version name goes with the request, which is how a 60014 reply can reach
        // onError above.
        map.put("version", PackgeUtil.getVersionName(this));

        courseModel.getXinghaiStuInfo(map);
    }

    /**
     * First step of entering a room. On success with a non-null reply, the loading indicator stays
     * up and getNetTime continues. Only that chain's callbacks close it.
     */
    private void getXinghaiRoomInfo(XinghaiListBean.XinghaiInnerBean xinghaiInnerBean) {
        showLoading();
        if (courseModel == null) {
            courseModel = new CourseModel();
        }

        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<XinghaiRoomInfo>() {
            @Override
            public void onNetFailure(Call call, Throwable throwable) {
                closeLoading();
                showToast("请检查网络，稍后重试...");
            }

            @Override
            public void onSuccess(XinghaiRoomInfo xinghaiRoomInfo) {
                // Only the reply's presence is checked. The entry decision uses the tapped list
                // item's own state and start time.
                if (xinghaiRoomInfo != null) {
                    getNetTime(xinghaiInnerBean);
                } else {
                    closeLoading();
                }
            }

            @Override
            public void onError(String code, String msg) {
                closeLoading();
                // 60002 opens the full-screen no-permission popup. Every other code, including
                // 60003 to 60005, shows the server message as a toast.
                if (TextUtils.equals(code, "60002")) {
                    showNoPermission();
                } else if (TextUtils.equals(code, "60003")) {
                    showToast(msg);
                } else if (TextUtils.equals(code, "60004")) {
                    showToast(msg);
                } else if (TextUtils.equals(code, "60005")) {
                    showToast(msg);
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onReLogin() {
                closeLoading();
                CaiboSetting.autoLogin();
            }
        });

        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetIntoXinghaiRoom");
        map.put("roomId", xinghaiInnerBean.getId());
        map.put("userType", "0");
        courseModel.getXingHaiRoomInfo(map);
    }

    /**
     * Second step. It uses the server's clock instead of the device's, so the 20-minute window
     * below doesn't depend on the phone's time setting.
     */
    public void getNetTime(final XinghaiListBean.XinghaiInnerBean xinghaiInnerBean) {
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<ServerTimeBean>() {
            @Override
            public void onNetFailure(Call call, Throwable throwable) {
                closeLoading();
                showToast("请检查网络，稍后重试...");
            }

            @Override
            public void onSuccess(ServerTimeBean serverTimer) {
                closeLoading();
                if (serverTimer != null) {
                    // The server value is passed to Date(long), so it is treated as milliseconds
                    // since the epoch.
                    Date nowTime = new Date(serverTimer.getTimer());
                    // States 1, 2, 4 and 5 enter at once, state 3 enters only near its start time,
                    // and state 6 reports that the match has ended. Any other state does nothing
                    // beyond closing the loading indicator.
                    if (xinghaiInnerBean.getRoomState() == 1) {
                        enterCall(xinghaiInnerBean);
                    } else if (xinghaiInnerBean.getRoomState() == 2) {
                        enterCall(xinghaiInnerBean);
                    } else if (xinghaiInnerBean.getRoomState() == 3) {
                        long diff = DateUtils.getLongTime(xinghaiInnerBean.getStartTime(), nowTime);
                        // 20 * 60 * 1000 is 1,200,000 ms. A diff of 900,000 (15 minutes) enters
                        // the room, while 1,800,000 shows the dialog. Any diff at or below the
                        // limit, zero included, enters.
                        if (diff <= 20 * 60 * 1000) {
                            enterCall(xinghaiInnerBean);
                        } else {
                            // ":00" is appended to the start time before it is passed to
                            // getXinghaiDiff, whose returned text becomes the dialog message.
                            String timeDiff = DateUtils.getXinghaiDiff(xinghaiInnerBean.getStartTime() + ":00", nowTime);
                            builder.setTitle("提示")
                                    .setMessage(timeDiff)
                                    .setPositiveButton("知道了", null)
                                    .setNegativeButton("", null).show();
                        }
                    } else if (xinghaiInnerBean.getRoomState() == 4) {
                        enterCall(xinghaiInnerBean);
                    } else if (xinghaiInnerBean.getRoomState() == 5) {
                        enterCall(xinghaiInnerBean);
                    } else if (xinghaiInnerBean.getRoomState() == 6) {
                        builder.setTitle("提示")
                                .setMessage("比赛已结束")
                                .setPositiveButton("知道了", null)
                                .setNegativeButton("", null).show();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                closeLoading();
                showToast(msg);
            }

            @Override
            public void onReLogin() {
                closeLoading();
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> timeMap = new HashMap<>();
        timeMap.put("function", "plGetServerTimer");
        courseModel.getServerTimer(timeMap);
    }

    /**
     * 进入视频房间
     *
     * @param xinghaiInnerBean
     */
    private void enterCall(final XinghaiListBean.XinghaiInnerBean xinghaiInnerBean) {

        // Runtime permission requests exist only from API 23. Below that the app enters directly,
        // with no permission or IM-login check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(this);
            // RxPermissions emits a single true only when all three permissions are granted. Any
            // denial yields false and leads to the settings dialog.
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                // When the IM account isn't marked online, a listener is
                                // registered before loginNimAccount is called, so the login result
                                // can reach it. The chat screen opens only on success.
                                if (CaiboApp.getInstance().isOnline != 1) {
                                    CaiboSetting.setManualLoginListener(new CaiboSetting.ManualLoginListener() {

                                        @Override
                                        public void onSuccess() {
                                            // The chat screen gets the room name, room id and cid
                                            // from the tapped list item, the same three values as
                                            // in the other launch paths.
                                            startActivity(XingHaiChatActivity.getInstance(XingHaiListActivity.this, xinghaiInnerBean.getRoomName(), xinghaiInnerBean.getId(), xinghaiInnerBean.getCid()));
                                        }

                                        @Override
                                        public void onFail() {
                                            ToastUtil.getInstance(XingHaiListActivity.this).showToast(
                                                    XingHaiListActivity.this, "您的网络不佳，请切换网路重新登录");
                                        }
                                    });
                                    CaiboSetting.loginNimAccount();
                                } else {
                                    startActivity(XingHaiChatActivity.getInstance(XingHaiListActivity.this, xinghaiInnerBean.getRoomName(),xinghaiInnerBean.getId(),xinghaiInnerBean.getCid()));
                                }

                            } else { // 拒绝权限申请
                                builder.setTitle("权限申请")
                                        .setMessage("请在“设置-权限管理”选项中开启, 以保证相关功能正常使用")
                                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Opens the general system settings screen, not this
                                                // app's details page, so the user must find the
                                                // permission entry themselves.
                                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                startActivity(intent);
                                            }
                                        })
                                        .setNegativeButton("", null).show();
                            }
                        }
                    });
        } else {
            startActivity(XingHaiChatActivity.getInstance(XingHaiListActivity.this, xinghaiInnerBean.getRoomName(),xinghaiInnerBean.getId(),xinghaiInnerBean.getCid()));
        }

    }

    /**
     * Returns the prebuilt fragments instead of creating new ones. getCount follows the list, and
     * titles come from the same tabTitles array.
     */
    private class XinghaiAdapter extends FragmentPagerAdapter {
        /**
         * These hold the activity's own fragments list and tabTitles array, not copies. The
         * adapter reads them, so changes to either one show through it.
         */
        List<Fragment> mFragmentList;
        String[] mTitleArr;

        public XinghaiAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titleArr) {
            super(fm);
            mFragmentList = fragmentList;
            this.mTitleArr = titleArr;

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance for that position. When the pager asks for a page
            // again, FragmentPagerAdapter first reuses the fragment it finds by tag.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must be below the array's length. That holds while the fragment list and
            // tabTitles both have six entries.
            return mTitleArr[position];
        }

    }

    @OnClick(R.id.iv_top_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the view fields are null. Network callbacks that still arrive must check
        // them, as onSuccess in getXinghaiStuInfo does.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initNoPermissionPopupWindow() {
        View layout = getLayoutInflater().inflate(R.layout.pop_xinghai_no_permission_layout, null);
        // The popup is full-screen and focusable, so it takes input away from the activity while
        // it shows.
        no_permissionPopupwindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        no_permissionPopupwindow.setAnimationStyle(R.style.CommonDialogStyle);
        // An empty BitmapDrawable background lets outside touches reach the popup, so with
        // setOutsideTouchable a tap outside its content dismisses it.
        no_permissionPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        no_permissionPopupwindow.setOutsideTouchable(true);
        no_permissionPopupwindow.setContentView(layout);
        // Disabling clipping lets the MATCH_PARENT popup extend past the window's bounds, for
        // example over the status bar area.
        no_permissionPopupwindow.setClippingEnabled(false);

        TextView tvNo = layout.findViewById(R.id.pop_xinghai_no);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (no_permissionPopupwindow != null && no_permissionPopupwindow.isShowing()) {
                    no_permissionPopupwindow.dismiss();
                }
            }
        });

        TextView tvYes = layout.findViewById(R.id.pop_xinghai_yes);
        // Both buttons only dismiss the popup. Neither one starts any further action.
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (no_permissionPopupwindow != null && no_permissionPopupwindow.isShowing()) {
                    no_permissionPopupwindow.dismiss();
                }
            }
        });
    }

    private void showNoPermission() {
        // The popup is built on first use and reused afterwards, so its listeners are attached
        // only once.
        if (no_permissionPopupwindow == null) {
            initNoPermissionPopupWindow();
        }
        // It is anchored to the decor view with CENTER gravity and zero offsets, which places the
        // full-screen layout over the whole window.
        no_permissionPopupwindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
