// Stand-in for android-pickers (cn.addapp.pickers): loads the province/city/county list from assets/city.json.
package cn.addapp.pickers.util;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

import cn.addapp.pickers.entity.Province;

/**
 * Reads and parses assets/city.json ([{"areaName":..,"cities":[{"areaName":..,"counties":[{"areaName":..}]}]}])
 * on a background thread; the callback runs on the main thread.
 */
public class AddressPickTask {

    public interface Callback {
        void onAddressInitFailed();

        void onAddressInitSuccess(ArrayList<Province> data);
    }

    private static final String FILE = "city.json";

    private final Activity activity;
    private Callback callback;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Province> data = null;
                try (Reader reader = new InputStreamReader(activity.getAssets().open(FILE), "UTF-8")) {
                    data = new Gson().fromJson(reader, new TypeToken<ArrayList<Province>>() {
                    }.getType());
                } catch (Exception e) {
                    // reported below as a failed load
                }
                final ArrayList<Province> result = data;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (result == null || result.isEmpty()) {
                            callback.onAddressInitFailed();
                        } else {
                            callback.onAddressInitSuccess(result);
                        }
                    }
                });
            }
        }, "AddressPickTask").start();
    }
}
