// Stand-in for android-pickers (cn.addapp.pickers): linked province/city/county picker.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;

/**
 * Changing the province resets city and county to the first entry; changing the city resets the
 * county. Column weights are only stored; the visible columns share the width equally.
 */
public class AddressPicker extends WheelPicker {

    private final ArrayList<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private float provinceWeight, cityWeight;
    private int provinceIndex, cityIndex, countyIndex;
    private OnLinkageListener onLinkageListener;

    private NumberPicker cityColumn, countyColumn;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setColumnWeight(float provinceWeight, float cityWeight) {
        this.provinceWeight = provinceWeight;
        this.cityWeight = cityWeight;
    }

    /** Selects by area name; the county goes to the first entry. */
    public void setSelectedItem(String province, String city) {
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).getAreaName().equals(province)) {
                provinceIndex = i;
                cityIndex = 0;
                countyIndex = 0;
                List<City> cities = provinces.get(i).getCities();
                for (int j = 0; j < cities.size(); j++) {
                    if (cities.get(j).getAreaName().equals(city)) {
                        cityIndex = j;
                    }
                }
                return;
            }
        }
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        this.onLinkageListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The columns here are platform NumberPicker widgets, while android-pickers scrolls its
        // own wheel view widgets, so how the columns look and scroll in this stub tells nothing
        // about the library's picker.
        NumberPicker provinceColumn = newColumn();
        cityColumn = newColumn();
        countyColumn = newColumn();
        layout.addView(provinceColumn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(cityColumn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(countyColumn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        provinceColumn.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        countyColumn.setVisibility(hideCounty ? View.GONE : View.VISIBLE);

        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getAreaName();
        }
        fillColumn(provinceColumn, names, provinceIndex);
        provinceIndex = provinceColumn.getValue();
        fillCities();
        provinceColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                provinceIndex = newVal;
                cityIndex = 0;
                countyIndex = 0;
                fillCities();
            }
        });
        cityColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                cityIndex = newVal;
                countyIndex = 0;
                fillCounties();
            }
        });
        countyColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                countyIndex = newVal;
            }
        });
        return layout;
    }

    private void fillCities() {
        List<City> cities = provinces.get(provinceIndex).getCities();
        String[] names = new String[Math.max(1, cities.size())];
        names[0] = "";
        for (int i = 0; i < cities.size(); i++) {
            names[i] = cities.get(i).getAreaName();
        }
        fillColumn(cityColumn, names, cityIndex);
        cityIndex = cityColumn.getValue();
        fillCounties();
    }

    private void fillCounties() {
        List<City> cities = provinces.get(provinceIndex).getCities();
        List<County> counties = cities.isEmpty() ? new ArrayList<County>() : cities.get(cityIndex).getCounties();
        String[] names = new String[Math.max(1, counties.size())];
        names[0] = "";
        for (int i = 0; i < counties.size(); i++) {
            names[i] = counties.get(i).getAreaName();
        }
        fillColumn(countyColumn, names, countyIndex);
        countyIndex = countyColumn.getValue();
    }

    @Override
    protected void onSubmit() {
        if (onLinkageListener == null) {
            return;
        }
        Province province = provinces.get(provinceIndex);
        List<City> cities = province.getCities();
        City city = cities.isEmpty() ? null : cities.get(cityIndex);
        County county = null;
        if (!hideCounty && city != null && !city.getCounties().isEmpty()) {
            county = city.getCounties().get(countyIndex);
        }
        onLinkageListener.onAddressPicked(province, city, county);
    }
}
