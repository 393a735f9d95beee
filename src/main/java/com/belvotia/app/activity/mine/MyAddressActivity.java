/*
 * Shows and edits the user's delivery address: name, phone, province, city, county and a detail
 * line. Name, phone and detail each have a read-only TextView and an EditText, and switchView
 * swaps which one is visible based on isEdit while relabelling the toolbar's right button.
 * onCreate reads the launch extras, sets the starting mode, then getData loads the address list
 * and fills both sets of views from the first entry. The right button enters edit mode on the
 * first tap and calls submitAddress while editing. submitAddress validates, uploads, and then
 * either returns to view mode or hands the address back to the caller in result mode. The region
 * comes from an AddressPicker that is built lazily.
 */
package com.belvotia.app.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;
import cn.addapp.pickers.util.AddressPickTask;

import com.belvotia.app.R;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.ArrayCallback;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.CustomAddress;
import com.belvotia.app.utils.BroadcastManager;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.utils.MatchUtil;
import com.belvotia.app.utils.ToastUtil;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *我的收货地址
 */
public class MyAddressActivity extends ToolBarActivity implements StateLayout.OnViewRefreshListener {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_info)
    TextView tvAddressInfo;
    @BindView(R.id.et_address_info)
    EditText etAddressInfo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * Region names are kept apart from the views. They are set by getData or by the picker and
     * read by submitAddress.
     */
    private String currentProvince,currentCity,currentArea;
    /**
     * Holds the last address from the server. Its id is copied into each submitted address, and it
     * stays null while no address has loaded.
     */
    private CustomAddress currentAddress;
    /**
     * Built on the first successful region load and reused by later picker requests.
     */
    private AddressPicker addressPicker;
    /**
     * True when the screen is started for a result. The screen then opens in edit mode and
     * finishes with the saved address instead of returning to view mode.
     */
    private boolean needResult = false;
    /**
     * Controls which views switchView shows and whether tapping the region opens the picker.
     */
    private boolean isEdit = false;
    /**
     * Defaults to 1 when the extra is missing. It is used as the query filter in getData and
     * stored on every submitted address.
     */
    private int isDefault;

    /**
     *是否需要data
     */
    public static void startMyAddressByResult(BaseActivity activity, int requestCode){
        Intent intent = new Intent(activity, MyAddressActivity.class);
        intent.putExtra("needResult", true);
        // On a successful save the caller receives RESULT_OK with the saved address under the
        // "address" extra.
        activity.launchByRightToLeftAnimByResult(intent, requestCode);
    }

    /**
     *是否需要data
     * isDefault:是否是默认地址
     */
    public static void startMyAddressByResult(BaseActivity activity, int requestCode,int isDefault){
        Intent intent = new Intent(activity, MyAddressActivity.class);
        intent.putExtra("needResult", true);
        // If this extra is left out, as in the overload above, the screen uses 1.
        intent.putExtra("isDefault", isDefault);
        activity.launchByRightToLeftAnimByResult(intent, requestCode);
    }

    @OnClick(R.id.tv_address)
    void chooseAddress(View view) {
        // Taps outside edit mode are ignored. In edit mode the soft keyboard is hidden as the
        // picker opens.
        if(isEdit){
            showCityPicker();
            CommonUtil.hideSoftInput(MyAddressActivity.this);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        needResult = intent.getBooleanExtra("needResult", false);
        isDefault = intent.getIntExtra("isDefault", 1);
        // A result-mode launch skips view mode and starts editable.
        if(needResult){
            isEdit = true;
        }
        setDefaultBar("收货地址");
        setRightTextColor(R.color.colorPrimary);
        setRightLayout("编辑", -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap enters edit mode; after that the same button saves, and only a
                // successful save in normal mode leaves edit mode.
                if(!isEdit){
                    isEdit = true;
                    switchView();
                }else{
                    submitAddress();
                }
            }
        });
        stateLayout.setRefreshListener(this);
        // The mode is applied before data arrives. getData fills both the edit and the read-only
        // views, so either mode shows the loaded values.
        switchView();
        getData();
    }

    private void getData(){
        stateLayout.showLoadingView();
        // Example: isDefault 1 sends an empty filter value, while isDefault 0 sends "0".
        getApi().getCustomAddress(getDBHelper().getToken(), isDefault == 1?"":isDefault+"", new ArrayCallback<CustomAddress>() {
            @Override
            public void onSuccess(List<CustomAddress> result) {
                super.onSuccess(result);
                stateLayout.showContentView();
                // A null or empty list leaves the fields blank and currentAddress null, so a later
                // save carries no id.
                if(result!=null&&result.size()>0){
                    currentAddress = result.get(0);
                    etName.setText(currentAddress.getUserName());
                    tvName.setText(currentAddress.getUserName());
                    etPhone.setText(currentAddress.getTelNumber());
                    tvPhone.setText(currentAddress.getTelNumber());
                    currentProvince = currentAddress.getProvinceName();
                    currentCity = currentAddress.getCityName();
                    currentArea = currentAddress.getCountyName();
                    // The region is shown on three lines, the same format the picker listener
                    // writes.
                    tvAddress.setText(currentAddress.getProvinceName()+"\n"+currentAddress.getCityName()+"\n"+currentAddress.getCountyName());
                    etAddressInfo.setText(currentAddress.getDetailInfo());
                    tvAddressInfo.setText(currentAddress.getDetailInfo());
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                super.onError(errorNo, strMsg);
                stateLayout.showErrorView(strMsg);
            }
        });
    }

    /**
     *提交地址
     */
    private void submitAddress(){
        String userName = etName.getText().toString();
        // Checks run in the order name, phone, region, detail; the first failure shows a toast and
        // returns before any request.
        if(TextUtils.isEmpty(userName)){
            ToastUtil.showMessage("请输入姓名");
            return;
        }
        String phone = etPhone.getText().toString();
        if(!MatchUtil.matchPhone(phone)){
            ToastUtil.showMessage("请输入合法的手机号");
            return;
        }
        // Only the province is checked, because getData and the picker both set city and county
        // together with it.
        if(TextUtils.isEmpty(currentProvince)){
            ToastUtil.showMessage("请选择省市区");
            return;
        }
        String addressInfo = etAddressInfo.getText().toString();
        if(TextUtils.isEmpty(addressInfo)){
            ToastUtil.showMessage("请输入详细地址");
            return;
        }
        // A fresh object is filled from the inputs, so currentAddress keeps the server copy until
        // the reply replaces it.
        CustomAddress customAddress = new CustomAddress();
        if(currentAddress!=null){
            customAddress.setId(currentAddress.getId());
        }
        // The stored isDefault comes from the launch extra (1 when absent), not from anything the
        // user picks on this screen.
        customAddress.setIsDefault(isDefault);
        customAddress.setUserName(userName);
        customAddress.setTelNumber(phone);
        customAddress.setProvinceName(currentProvince);
        customAddress.setCityName(currentCity);
        customAddress.setCountyName(currentArea);
        customAddress.setDetailInfo(addressInfo);
        showProgressDialog("提交中...");
        getApi().updateCustomAddress(getDBHelper().getToken(), customAddress, new BaseCallback<CustomAddress>() {
            @Override
            public void onSuccess(CustomAddress result) {
                super.onSuccess(result);
                // The server reply becomes the current address, so later saves reuse its id.
                currentAddress = result;
                ToastUtil.showMessage("修改成功");
                removeProgressDialog();
                tvName.setText(currentAddress.getUserName());
                tvPhone.setText(currentAddress.getTelNumber());
                tvAddressInfo.setText(currentAddress.getDetailInfo());
                // The broadcast is sent before the mode branch, so listeners are told in both
                // normal and result mode.
                BroadcastManager.getInstance(MyAddressActivity.this).sendBroadcast("updateMyprizeList");
                // Normal mode drops back to the read-only views. Result mode returns the saved
                // address to the caller and closes the screen.
                if(!needResult){
                    isEdit = false;
                    switchView();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("address", currentAddress);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                super.onError(errorNo, strMsg);
                ToastUtil.showMessage(strMsg);
                removeProgressDialog();
            }
        });
    }

    /**
     *设置显示
     */
    private void switchView(){
        if(isEdit){
            etName.setVisibility(View.VISIBLE);
            etPhone.setVisibility(View.VISIBLE);
            etAddressInfo.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            tvAddressInfo.setVisibility(View.GONE);
            setRightText("保存");
        }else {
            tvName.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
            tvAddressInfo.setVisibility(View.VISIBLE);
            // Leaving edit mode copies the edited name into its read-only view.
            tvName.setText(etName.getText().toString());
            tvPhone.setText(tvPhone.getText().toString());
            tvAddressInfo.setText(tvAddressInfo.getText().toString());
            etName.setVisibility(View.GONE);
            etPhone.setVisibility(View.GONE);
            etAddressInfo.setVisibility(View.GONE);
            setRightText("编辑");
        }
    }

    /**
     *显示省市区选择器
     */
    private void showCityPicker(){
        //联动选择公共类
        if(addressPicker!=null){
            addressPicker.show();
            return;
        }
        // On the first call the region data loads asynchronously. The picker is built and shown
        // only in onAddressInitSuccess, and later calls take the early return above.
        AddressPickTask task = new AddressPickTask(this);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {

            }

            @Override
            public void onAddressInitSuccess(ArrayList<Province> data) {
                addressPicker = new AddressPicker(MyAddressActivity.this, data);
                addressPicker.setCanLoop(false);//不开启循环滚动
                addressPicker.setHideProvince(false);//可设置是否隐藏省级
                addressPicker.setHideCounty(false);
                addressPicker.setWheelModeEnable(false);
                addressPicker.setSelectedTextColor(getResources().getColor(R.color.black_87));
                addressPicker.setUnSelectedTextColor(getResources().getColor(R.color.black_54));
                addressPicker.setBackgroundColor(getResources().getColor(R.color.white));
                addressPicker.setTopBackgroundColor(getResources().getColor(R.color.white));
                addressPicker.setTopLineColor(getResources().getColor(R.color.black_12));
                addressPicker.setLineConfig(new LineConfig().setColor(getResources().getColor(R.color.black_12)).setThick(2));
                addressPicker.setTopLineHeight(0.5f);
                addressPicker.setCancelTextColor(getResources().getColor(R.color.black_54));
                addressPicker.setCancelTextSize(14);
                addressPicker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
                addressPicker.setSubmitTextSize(14);
                addressPicker.setColumnWeight(1 / 3f, 2 / 3f);//省级、地市级权重
                addressPicker.setSelectedItem("湖北省", "武汉市");
                addressPicker.setOnLinkageListener(new OnLinkageListener() {
                    @Override
                    public void onAddressPicked(Province province, City city, County county) {

                        // Picking a region replaces the stored names and the three-line label.
                        // Nothing is sent until the user saves.
                        currentProvince = province.getAreaName();
                        currentCity = city.getAreaName();
                        currentArea = county.getAreaName();
                        tvAddress.setText(currentProvince+"\n"+currentCity+"\n"+currentArea);
                    }
                });
                addressPicker.show();
            }
        });
        task.execute();
    }

    @Override
    public void refreshClick() {
        // Retrying from the error view reloads the address from the server.
        getData();
    }

    @Override
    public void loginClick() {

    }
}
