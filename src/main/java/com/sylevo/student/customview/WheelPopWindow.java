/*
 * Shows a bottom-anchored popup with three linked wheels. The entry chosen on the first wheel
 * selects the second wheel's list from the city map, and the entry chosen on the second wheel
 * selects the third wheel's list from the location map. The constructor inflates the layout, fills
 * both maps, binds the wheels and registers itself as change listener on all three. It then fills
 * the second and third wheels. onChanged passes each change down through updateCities and
 * updateAreas, keeping the public current-name fields in step with the wheels.
 */
package com.sylevo.student.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylevo.student.R;
import com.sylevo.student.adapter.ArrayWheelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 显示省市区选择的PopupWindow
 */
public class WheelPopWindow implements OnWheelChangedListener {
    Context mContext;

    /**
     * 省的WheelView控件
     */
    WheelView mProvince;
    /**
     * 市的WheelView控件
     */
    WheelView mCity;
    /**
     * 区的WheelView控件
     */
    WheelView mLocation;

    TextView cancelTextView;
    TextView okTextView;


    /**
     * 当前省的名称
     */
    public String mCurrentProviceName;
    /**
     * 当前市的名称
     */
    public String mCurrentCityName;
    /**
     * 当前区的名称
     */
    public String mCurrentAreaName;
    /**
     * First-level entries; each one is looked up as a key in city when its wheel position is
     * selected.
     */
    String[] province = {"1", "2"};
    /**
     * Maps a first-level entry to its second-level entries, each of which is looked up as a key in
     * location.
     */
    Map<String, String[]> city = new HashMap<>();

    Map<String, String[]> location = new HashMap<>();

    private PopupWindow mPopupWindow;

    public WheelPopWindow(Context context, PopupWindow.OnDismissListener onDismissListener, View.OnClickListener onOkClickListener) {
        this.mContext = context;


        //加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.wheel_popup, null);
        view.setBackgroundResource(R.color.gray);

        //new PopupWindow

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(onDismissListener);


        mPopupWindow.setAnimationStyle(R.style.anim_popup_dir);

        {


            city.put("1", new String[]{"a", "b", "e"});
            city.put("2", new String[]{"c", "d", "f"});


            location.put("a", new String[]{"一", "二", "三", "四"});
            location.put("b", new String[]{"五", "六", "七", "八"});
            location.put("c", new String[]{"1", "2", "3", "4"});
            location.put("d", new String[]{"5", "6", "7", "8"});
            location.put("e", new String[]{"A", "B", "C", "D"});
            location.put("f", new String[]{"E", "F", "G", "H"});

        }


        mProvince = view.findViewById(R.id.id_province);
        mCity = view.findViewById(R.id.id_city);
        mLocation = view.findViewById(R.id.id_area);
        cancelTextView = view.findViewById(R.id.tv_wheel_cancel);
        okTextView = view.findViewById(R.id.tv_wheel_ok);

        // Both buttons share one listener, so the caller has to tell them apart by the clicked
        // view.
        cancelTextView.setOnClickListener(onOkClickListener);
        okTextView.setOnClickListener(onOkClickListener);


        // 添加change事件
        mProvince.setViewAdapter(new ArrayWheelAdapter<String>(context, province));
        mProvince.addChangingListener(this);
        mCity.addChangingListener(this);
        mLocation.addChangingListener(this);
        mProvince.setVisibleItems(1);
        mCity.setVisibleItems(1);
        mLocation.setVisibleItems(1);

        // updateCities already ends by calling updateAreas, so the next line rebuilds the third
        // wheel again from the same state.
        updateCities();
        updateAreas();
    }

    public boolean isShow(){

       return mPopupWindow.isShowing();
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        // Example: with the first wheel at index 1 the name is "2", the list is {"c","d","f"}, the
        // second wheel resets to "c", and updateAreas then shows {"1","2","3","4"}.
        int pCurrent = mProvince.getCurrentItem();
        mCurrentProviceName = province[pCurrent];
        String[] cities = city.get(mCurrentProviceName);
        if (cities == null) {
            // A single empty entry keeps the wheel from being empty when the name has no mapping.
            cities = new String[]{""};
        }

        mCity.setViewAdapter(new ArrayWheelAdapter<String>(mContext, cities));
        // Resetting to index 0 keeps the index read by updateAreas within the new list.
        mCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        int pCurrent = mCity.getCurrentItem();
        // Depends on updateCities having set mCurrentProviceName first and on the second wheel's
        // index lying within that name's array.
        mCurrentCityName = city.get(mCurrentProviceName)[pCurrent];
        String[] areas = location.get(mCurrentCityName);

        if (areas == null) {
            areas = new String[]{""};
        }
        mLocation.setViewAdapter(new ArrayWheelAdapter<String>(mContext, areas));
        // mCurrentAreaName is not set here; only a move of the third wheel itself sets it in
        // onChanged.
        mLocation.setCurrentItem(0);
    }


    /**
     * 显示popupWindow
     *
     * @param parent 弹窗依附的View
     */
    public void show(View parent) {

        // The guard avoids calling showAtLocation again on a popup that is already visible.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * 关闭popupWindow
     */
    public void dismiss(View view) {

        if (mPopupWindow != null && mPopupWindow.isShowing()) {

            mPopupWindow.dismiss();
        }
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheels are matched by identity: a first-wheel change refreshes both lower wheels, a
        // second-wheel change only the third, and a third-wheel change records the name at
        // newValue.
        if (wheel == mProvince) {
            updateCities();
        } else if (wheel == mCity) {
            updateAreas();
        } else if (wheel == mLocation) {
            mCurrentAreaName = location.get(mCurrentCityName)[newValue];
        }
    }
}
