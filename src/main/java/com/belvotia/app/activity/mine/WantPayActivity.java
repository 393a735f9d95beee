/*
 * Collects a payment in two steps on one screen: first the payer's name, phone, amount and note,
 * then a delivery address, optional invoice details and a payment method. The showBilling flag
 * records which step is active. It decides which panel is visible, what the submit button does and
 * what the toolbar back button does. inputBaseInfo creates wantPayOrder and confirmOrder completes
 * it. The order is then sent to the server, and the returned prepay data is handed to Alipay or
 * WeChat Pay. The address is fetched on create and can be replaced by the result of the address
 * picker.
 */
package com.belvotia.app.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvotia.app.R;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.CustomAddress;
import com.belvotia.app.model.SubmitOrderResult;
import com.belvotia.app.model.SubmitWxOrderResult;
import com.belvotia.app.model.WantPayOrder;
import com.belvotia.app.utils.MoneyValueFilter;
import com.belvotia.app.utils.ToastUtil;
import com.google.gson.Gson;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import me.drakeet.materialdialog.bottomlist.BottomListDialog;

public class WantPayActivity extends ToolBarActivity {
    @BindView(R.id.tv_address_tip)
    TextView tvAddressTip;
    @BindView(R.id.ll_address_info)
    LinearLayout llAddressInfo;
    @BindView(R.id.tv_address_receive_name)
    TextView tvAddressReceiveName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_info)
    TextView tvAddressInfo;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_fee)
    EditText etFee;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.cb_billing)
    CheckBox cbBilling;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.ll_input_info)
    LinearLayout llInputInfo;
    @BindView(R.id.tv_billing_type)
    TextView tvBillingType;
    @BindView(R.id.ll_billing_name)
    LinearLayout llBillingName;
    @BindView(R.id.et_billing_name)
    EditText etBillingName;
    @BindView(R.id.ll_id_card)
    LinearLayout llIdCard;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.ll_company_name)
    LinearLayout llCompanyName;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.ll_billing_number)
    LinearLayout llBillingNumber;
    @BindView(R.id.et_billing_number)
    EditText etBillingNumber;
    @BindView(R.id.ll_billing_address_phone)
    LinearLayout llBillingAddressPhone;
    @BindView(R.id.et_billing_address_phone)
    EditText etBillingAddressPhone;
    @BindView(R.id.ll_billing_bank_info)
    LinearLayout llBillingBankInfo;
    @BindView(R.id.et_billing_bank_info)
    EditText etBillingBankInfo;
    @BindView(R.id.cb_express_billing)
    CheckBox cbExpressBilling;
    @BindView(R.id.rl_express_billing)
    RelativeLayout rlExpressBilling;
    @BindView(R.id.ll_billing_type)
    LinearLayout llBillingType;
    @BindView(R.id.et_billing_remark)
    EditText etBillingRemark;
    @BindView(R.id.ll_billing_info)
    LinearLayout llBillingInfo;
    @BindView(R.id.cb_pay_alipay)
    RadioButton cbPayAlipay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.cb_pay_wechat)
    RadioButton cbPayWechat;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_billing_all_info)
    LinearLayout llBillingAllInfo;

    /**
     * Null before the first fetch returns or after it fails; non-null with a null id when the
     * server has no saved address. confirmOrder rejects both cases.
     */
    private CustomAddress currentAddress;
    /**
     * Replaced by a new instance on every inputBaseInfo call, so it is non-null by the time
     * showBilling is true and confirmOrder can run.
     */
    private WantPayOrder wantPayOrder;
    /**
     * Registered on both checkboxes but only reacts to cbBilling; the express checkbox's state is
     * simply read later in confirmOrder.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView == cbBilling) {
                llBillingInfo.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                rlExpressBilling.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        }
    };
    /**
     * False means the payer-info step is showing; true means the address, invoice and payment step
     * is showing. Only inputBaseInfo sets it and only the toolbar back handler clears it.
     */
    private boolean showBilling = false;

    @OnClick({R.id.ll_address_info, R.id.tv_address_tip, R.id.tv_billing_type, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_address_info:
                // Request code 1000 must match the check in onActivityResult, or the picked
                // address is ignored.
                MyAddressActivity.startMyAddressByResult(this, 1000);
                break;
            case R.id.tv_address_tip:
                // A null address means the last fetch failed, so the tip acts as a retry;
                // otherwise the server returned an empty address and the tip opens the address
                // list so one can be added.
                if (currentAddress == null) {
                    getDefaultAddress();
                } else {
                    MyAddressActivity.startMyAddressByResult(this, 1000);
                }
                break;
            case R.id.tv_billing_type:
                // The label order is significant: the tapped index plus one becomes the billing
                // type, so these must stay in BILLING_PERSON, BILLING_COMPANY, BILLING_SPECIAL
                // order.
                showSelectBillingTypeDialog("个人发票", "增值税普通发票", "专用发票");
                break;
            case R.id.btn_submit:
                // One button serves both steps: validate payer info and advance, or validate and
                // pay.
                if (!showBilling) {
                    inputBaseInfo();
                } else {
                    confirmOrder();
                }
                break;
        }
    }

    @OnClick({R.id.ll_alipay, R.id.ll_wechat})
    public void choosePayType(View view) {
        switch (view.getId()) {
            case R.id.ll_alipay:
                cbPayAlipay.setChecked(true);
                cbPayWechat.setChecked(false);
                break;
            case R.id.ll_wechat:
                cbPayAlipay.setChecked(false);
                cbPayWechat.setChecked(true);
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_want_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getDefaultAddress();
        setDefaultBar("我要支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the second step, back returns to the first step instead of closing; the
                // entered text and wantPayOrder are kept.
                if (!showBilling) {
                    finish();
                } else {
                    showBilling = false;
                    llInputInfo.setVisibility(View.VISIBLE);
                    llBillingAllInfo.setVisibility(View.GONE);
                    btnSubmit.setText("下一步");
                }
            }
        });
        // Starts the fee label at 0; the text watcher keeps it in step with etFee afterwards.
        tvFee.setText(Html.fromHtml(String.format(getString(R.string.label_billing_fee), "0")));
        etFee.setFilters(new InputFilter[]{new MoneyValueFilter()});
        etFee.addTextChangedListener(textWatcher);
        cbBilling.setOnCheckedChangeListener(checkedChangeListener);
        cbExpressBilling.setOnCheckedChangeListener(checkedChangeListener);
        // Matches the initial currentBillingType so the visible rows agree with the stored type
        // before any choice is made.
        refreshBillingType(1);
    }

    /**
     * Holds 1, 2 or 3 from the dialog index; confirmOrder copies it into the order even when no
     * invoice is requested.
     */
    private int currentBillingType = 1;
    public static final int BILLING_PERSON = 1;
    public static final int BILLING_COMPANY = 2;
    public static final int BILLING_SPECIAL = 3;

    /**
     * Only toggles row visibility per type: personal shows name and ID card; company shows company
     * name and tax number; special adds address/phone and bank rows. Any other value changes no
     * visibility but is still stored.
     */
    private void refreshBillingType(int type) {
        currentBillingType = type;
        if (type == BILLING_PERSON) {
            //个人
            llBillingName.setVisibility(View.VISIBLE);
            llIdCard.setVisibility(View.VISIBLE);
            llCompanyName.setVisibility(View.GONE);
            llBillingNumber.setVisibility(View.GONE);
            llBillingAddressPhone.setVisibility(View.GONE);
            llBillingBankInfo.setVisibility(View.GONE);
        } else if (type == BILLING_COMPANY) {
            //企业
            llBillingName.setVisibility(View.GONE);
            llIdCard.setVisibility(View.GONE);
            llCompanyName.setVisibility(View.VISIBLE);
            llBillingNumber.setVisibility(View.VISIBLE);
            llBillingAddressPhone.setVisibility(View.GONE);
            llBillingBankInfo.setVisibility(View.GONE);
        } else if (type == BILLING_SPECIAL) {
            // 专用
            llBillingName.setVisibility(View.GONE);
            llIdCard.setVisibility(View.GONE);
            llCompanyName.setVisibility(View.VISIBLE);
            llBillingNumber.setVisibility(View.VISIBLE);
            llBillingAddressPhone.setVisibility(View.VISIBLE);
            llBillingBankInfo.setVisibility(View.VISIBLE);
        }
    }

    private void showSelectBillingTypeDialog(String... item) {
        final String[] items = item.clone();
        final BottomListDialog dialog = new BottomListDialog(this);
        dialog.setItems(items);
        dialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(BottomListDialog dialog, int i) {
                tvBillingType.setText(dialog.getItem(i));
                // For example, tapping the second item gives i = 1, so type 2 (company) is stored
                // and the company rows are shown.
                refreshBillingType(i + 1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // An empty field shows 0 in the label rather than a blank amount.
            if (TextUtils.isEmpty(text)) text = "0";
            tvFee.setText(Html.fromHtml(String.format(getString(R.string.label_billing_fee), text)));
        }
    };


    /**
     * Checks name, phone, amount and note in that order; the first empty one shows a toast and
     * returns, so the screen stays on the first step. A new WantPayOrder is created first, so
     * values from an earlier second step are discarded.
     */
    public void inputBaseInfo() {
        wantPayOrder = new WantPayOrder();
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage("付款人姓名不能为空");
            return;
        }
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage("付款人手机号不能为空");
            return;
        }
        String fee = etFee.getText().toString();
        float feeNum = 0f;
        try {
            // Text that does not parse leaves feeNum at 0, so the check below rejects it. For
            // example, "0.00" parses to 0 and is rejected, while "12.5" passes. The raw string,
            // not the parsed number, is what goes into the order.
            feeNum = Float.parseFloat(fee);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(fee) || feeNum == 0f) {
            ToastUtil.showMessage("付款金额不能为空");
            return;
        }
        String remark = etRemark.getText().toString();
        if (TextUtils.isEmpty(remark)) {
            ToastUtil.showMessage("付款备注不能为空");
            return;
        }
        wantPayOrder.payName = name;
        wantPayOrder.payPhone = phone;
        wantPayOrder.payFee = fee;
        wantPayOrder.payRemark = remark;

        // Switches to the second step: hides the payer inputs, shows the address and invoice panel
        // and relabels the button for payment.
        showBilling = true;
        llInputInfo.setVisibility(View.GONE);
        llBillingAllInfo.setVisibility(View.VISIBLE);
        btnSubmit.setText("付款");
    }

    private void getDefaultAddress() {
        getApi().getDefaultAddress(getDBHelper().getToken(), new BaseCallback<CustomAddress>() {
            @Override
            public void onSuccess(CustomAddress data) {
                super.onSuccess(data);
                // The response can arrive after the user has left; views are only updated while
                // the activity is still alive.
                if (!isFinishing()) {
                    currentAddress = data;
                    // A returned object with no id is treated as "no address yet", not as an
                    // error.
                    if (data.getId() == null) {
                        tvAddressTip.setVisibility(View.VISIBLE);
                        tvAddressTip.setText("你还没有添加地址，快去添加吧");
                        llAddressInfo.setVisibility(View.GONE);
                    } else {
                        tvAddressTip.setVisibility(View.GONE);
                        llAddressInfo.setVisibility(View.VISIBLE);
                        paddingAddressInfo();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                currentAddress = null;
                tvAddressTip.setText("地址获取失败，请点击重试");
                tvAddressTip.setVisibility(View.VISIBLE);
                llAddressInfo.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requires currentAddress to be non-null. Province, city, county and detail are joined with no
     * separators into one line.
     */
    private void paddingAddressInfo() {
        tvAddressReceiveName.setText(currentAddress.getUserName());
        tvAddressPhone.setText(currentAddress.getTelNumber());
        tvAddressInfo.setText(currentAddress.getProvinceName() + currentAddress.getCityName()
                + currentAddress.getCountyName() + currentAddress.getDetailInfo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current address and its display unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                currentAddress = data.getParcelableExtra("address");
                tvAddressTip.setVisibility(View.GONE);
                llAddressInfo.setVisibility(View.VISIBLE);
                paddingAddressInfo();
            }
        }
    }


    /**
     * Reached only from the second step, so wantPayOrder already holds the payer fields; this adds
     * address, invoice and payment choices and then dispatches by payment type.
     */
    private void confirmOrder() {
        if (currentAddress == null) {
            ToastUtil.showMessage("请先添加地址信息");
            return;
        }
        if (currentAddress.getId() == null) {
            ToastUtil.showMessage("请先添加地址信息");
            return;
        }
        wantPayOrder.addressId = currentAddress.getId();
        wantPayOrder.billingType = currentBillingType;
        // needBilling and expressBilling are sent as 1 or 0. Without an invoice, both are 0 and
        // the express checkbox is ignored.
        if (cbBilling.isChecked()) {
            wantPayOrder.needBilling = 1;
            //需要发票
            if (currentBillingType == BILLING_PERSON) {
                String name = etBillingName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showMessage("姓名不能为空");
                    return;
                }
                String idCard = etIdCard.getText().toString();
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtil.showMessage("身份证号不能为空");
                    return;
                }
                wantPayOrder.billingName = name;
                wantPayOrder.billingIdCardNumber = idCard;
            } else if (currentBillingType == BILLING_COMPANY || currentBillingType == BILLING_SPECIAL) {
                String cName = etCompanyName.getText().toString();
                if (TextUtils.isEmpty(cName)) {
                    ToastUtil.showMessage("姓名不能为空");
                    return;
                }
                String bNumber = etBillingNumber.getText().toString();
                if (TextUtils.isEmpty(bNumber)) {
                    ToastUtil.showMessage("税号不能为空");
                    return;
                }
                wantPayOrder.billingCompanyName = cName;
                wantPayOrder.billingCompanyNo = bNumber;
                if (currentBillingType == BILLING_SPECIAL) {
                    //增值税专用发票
                    String bAddress = etBillingAddressPhone.getText().toString();
                    if (TextUtils.isEmpty(bAddress)) {
                        ToastUtil.showMessage("地址、电话不能为空");
                        return;
                    }
                    String bBank = etBillingBankInfo.getText().toString();
                    if (TextUtils.isEmpty(bBank)) {
                        ToastUtil.showMessage("开户行及帐号不能为空");
                        return;
                    }
                    wantPayOrder.billingAddress = bAddress;
                    wantPayOrder.billingBankNumber = bBank;
                }
            }
            if (cbExpressBilling.isChecked()) {
                wantPayOrder.expressBilling = 1;
            } else wantPayOrder.expressBilling = 0;
        } else {
            wantPayOrder.needBilling = 0;
            wantPayOrder.expressBilling = 0;
        }
        // The invoice remark is optional and may be sent as an empty string.
        wantPayOrder.remark = etBillingRemark.getText().toString();
        // payType 1 is Alipay and 2 is WeChat. Any state where the Alipay button is unchecked,
        // including neither being checked, goes to WeChat.
        if (cbPayAlipay.isChecked()) {
            wantPayOrder.payType = 1;
        } else wantPayOrder.payType = 2;

        if (wantPayOrder.payType == 1) {
            saveAliPayment(wantPayOrder);
        } else saveWxPayment(wantPayOrder);
    }

    /**
     * Shows a progress dialog, then posts the order. On error it removes the dialog and toasts the
     * server message. On success it passes the prepay string from the result straight to goAliPay.
     */
    private void saveAliPayment(WantPayOrder wantPayOrder) {
        showProgressDialog("提交数据中...");
        getApi().savePayment(getDBHelper().getToken(), wantPayOrder, new BaseCallback<SubmitOrderResult>() {
            @Override
            public void onSuccess(SubmitOrderResult data) {
                super.onSuccess(data);
                goAliPay(data.prepay);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                removeProgressDialog();
                ToastUtil.showMessage(message);
            }
        });
    }

    /**
     * Same endpoint as the Alipay path but parsed as SubmitWxOrderResult, whose whole result
     * object is handed to goWxPay. Errors are handled the same way.
     */
    private void saveWxPayment(WantPayOrder wantPayOrder) {
        showProgressDialog("提交数据中...");
        getApi().savePayment(getDBHelper().getToken(), wantPayOrder, new BaseCallback<SubmitWxOrderResult>() {
            @Override
            public void onSuccess(SubmitWxOrderResult data) {
                super.onSuccess(data);
                goWxPay(data);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                removeProgressDialog();
                ToastUtil.showMessage(message);
            }
        });
    }

    /**
     * Every outcome closes the activity with a toast. The pending-result case shows the same
     * success message as a completed payment.
     */
    private void goAliPay(String payInfo) {
        Alipay alipay = new Alipay(this, payInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                ToastUtil.showMessage("支付成功，请前往我的订单->我要支付查看", 3000);
                finish();
            }

            @Override
            public void onDealing() {
                ToastUtil.showMessage("支付成功，请前往我的订单->我要支付查看", 3000);
                finish();
            }

            @Override
            public void onError(int error_code) {
                ToastUtil.showMessage("支付失败", 3000);
                finish();
            }

            @Override
            public void onCancel() {
                ToastUtil.showMessage("支付取消", 3000);
                finish();
            }
        });
        alipay.doPay();
    }

    private void goWxPay(SubmitWxOrderResult result) {
        // WXPay must be initialised with the app id from the prepay data before getInstance is
        // used. The prepay object is then re-serialised to JSON with Gson for doPay.
        WXPay.init(this, result.prepay.getAppid());
        WXPay.getInstance().doPay(new Gson().toJson(result.prepay), new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                removeProgressDialog();
                ToastUtil.showMessage("支付成功，请前往我的订单->我要支付查看", 3000);
                finish();
            }

            @Override
            public void onError(int error_code) {
                removeProgressDialog();
                // Error code 1 gets a message about WeChat being missing or too old, 2 gets a
                // parameter-error message, and any other code gets a generic failure. The activity
                // closes in every case.
                switch (error_code) {
                    case 1:
                        //未安装微信或微信版本过低
                        ToastUtil.showMessage("未安装微信或微信版本不支持支付", 3000);
                        break;
                    case 2:
                        //参数错误
                        ToastUtil.showMessage("微信支付参数错误，请联系客服", 3000);
                        break;
                    default:
                        ToastUtil.showMessage("支付失败", 3000);
                        break;
                }
                finish();
            }

            @Override
            public void onCancel() {
                removeProgressDialog();
                ToastUtil.showMessage("支付取消", 3000);
                finish();
            }
        });
    }
}
