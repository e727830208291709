package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for liji CityPickerView: a dialog of three wheels (province, city, district, made in
 * code) over the small list in DATA; OK calls onSelected with the three chosen, cancel onCancel.
 */
public class CityPickerView {

    /** One province a line: "province|city:district,district;city:district". */
    private static final String DATA = ""
            + "北京市|北京市:东城区,西城区,朝阳区,海淀区,丰台区\n"
            + "上海市|上海市:黄浦区,徐汇区,静安区,浦东新区\n"
            + "广东省|广州市:越秀区,海珠区,天河区;深圳市:罗湖区,福田区,南山区\n"
            + "浙江省|杭州市:上城区,西湖区,滨江区;宁波市:海曙区,江北区\n";

    /**
     * Built from DATA alone, so only the four provinces listed there can be chosen, where the
     * library's picker offers every province of China.
     */
    private final Map<String, Map<String, List<String>>> mAreas = new LinkedHashMap<>();
    private Context mContext;
    private CityConfig mConfig;
    private OnCityItemClickListener mListener;

    public CityPickerView() {
        for (String line : DATA.split("\n")) {
            String[] provinceAndCities = line.split("\\|");
            Map<String, List<String>> cities = new LinkedHashMap<>();
            for (String city : provinceAndCities[1].split(";")) {
                String[] cityAndDistricts = city.split(":");
                List<String> districts = new ArrayList<>();
                for (String district : cityAndDistricts[1].split(",")) {
                    districts.add(district);
                }
                cities.put(cityAndDistricts[0], districts);
            }
            mAreas.put(provinceAndCities[0], cities);
        }
    }

    public void init(Context context) {
        mContext = context;
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void showCityPicker() {
        final NumberPicker provincePicker = new NumberPicker(mContext);
        final NumberPicker cityPicker = new NumberPicker(mContext);
        final NumberPicker districtPicker = new NumberPicker(mContext);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(provincePicker, params);
        layout.addView(cityPicker, params);
        layout.addView(districtPicker, params);

        final List<String> provinces = new ArrayList<>(mAreas.keySet());
        fill(provincePicker, provinces, mConfig != null ? mConfig.getDefaultProvinceName() : null);
        fillCities(provincePicker, cityPicker, districtPicker, mConfig);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(provincePicker, cityPicker, districtPicker, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(provincePicker, cityPicker, districtPicker, null);
            }
        });

        new AlertDialog.Builder(mContext)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onSelected(new ProvinceBean(selected(provincePicker)),
                                    new CityBean(selected(cityPicker)),
                                    new DistrictBean(selected(districtPicker)));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    }
                })
                .show();
    }

    private void fillCities(NumberPicker provincePicker, NumberPicker cityPicker,
                            NumberPicker districtPicker, CityConfig config) {
        Map<String, List<String>> cities = mAreas.get(selected(provincePicker));
        fill(cityPicker, new ArrayList<>(cities.keySet()),
                config != null ? config.getDefaultCityName() : null);
        fillDistricts(provincePicker, cityPicker, districtPicker, config);
    }

    private void fillDistricts(NumberPicker provincePicker, NumberPicker cityPicker,
                               NumberPicker districtPicker, CityConfig config) {
        List<String> districts = mAreas.get(selected(provincePicker)).get(selected(cityPicker));
        fill(districtPicker, districts, config != null ? config.getDefaultDistrict() : null);
    }

    /** Shows the names on the wheel and selects the given one, or the first. */
    private static void fill(NumberPicker picker, List<String> names, String selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        picker.setValue(Math.max(names.indexOf(selected), 0));
    }

    private static String selected(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }
}
