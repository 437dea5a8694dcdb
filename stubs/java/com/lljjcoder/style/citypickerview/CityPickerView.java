// Stand-in for the city picker (lljjcoder citypicker): a dialog of three wheels, province, city and district, read from assets/citypicker_cities.json; OK reports the three, Cancel or Back the cancel.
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
import com.yj.czd.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The data file is [{"name": province, "cities": [{"name": city, "districts": [district, ...]}]}].
 */
public class CityPickerView {

    private Context context;
    /**
     * Stored but never read, so the picker always shows three wheels under a fixed title; the
     * library's picker takes its title and wheel settings from this config.
     */
    private CityConfig config;
    private OnCityItemClickListener listener;
    private JSONArray provinces;

    public void init(Context context) {
        this.context = context;
        try (InputStream in = context.getAssets().open("citypicker_cities.json")) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            provinces = new JSONArray(text.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("city data", e);
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        LinearLayout wheels = new LinearLayout(context);
        final NumberPicker province = addWheel(wheels);
        final NumberPicker city = addWheel(wheels);
        final NumberPicker district = addWheel(wheels);
        fill(province, provinces, "name");
        fill(city, cities(0), "name");
        fill(district, districts(0, 0), null);
        province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(city, cities(newVal), "name");
                fill(district, districts(newVal, 0), null);
            }
        });
        city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(district, districts(province.getValue(), newVal), null);
            }
        });
        // A system AlertDialog holding NumberPicker wheels takes the place of the library's own
        // wheel views in a pop-up window.
        new AlertDialog.Builder(context)
                .setTitle(R.string.stub_citypicker_title)
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelected(new ProvinceBean(province.getDisplayedValues()[province.getValue()]),
                                    new CityBean(city.getDisplayedValues()[city.getValue()]),
                                    new DistrictBean(district.getDisplayedValues()[district.getValue()]));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    private NumberPicker addWheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private JSONArray cities(int province) {
        return provinces.optJSONObject(province).optJSONArray("cities");
    }

    private JSONArray districts(int province, int city) {
        return cities(province).optJSONObject(city).optJSONArray("districts");
    }

    /** Shows the names of the entries (the field key of each object, or the strings themselves). */
    private void fill(NumberPicker wheel, JSONArray entries, String key) {
        String[] names = new String[entries.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = key == null ? entries.optString(i) : entries.optJSONObject(i).optString(key);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
    }
}
