/*
 * Turns the cart items, price and shipping fee passed in the launching intent into a confirm-order
 * screen, then submits the order and hands the server's prepay data to the Alipay or WeChat Pay
 * SDK. onCreate renders the goods rows and asks the server whether the coupon row should show.
 * onResume loads the default address into currentAddress. The address, coupon and invoice pickers
 * update shared fields: currentAddress, userCouponId and currentBillingType. confirmOrder reads
 * those fields and the form inputs into a SubmitOrder and sends it only once an address with a
 * non-null id is known. Every payment outcome shows a toast and finishes the activity.
 */
package com.belvotia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.belvotia.app.R;
import com.belvotia.app.activity.goods.SelectCouponActivity;
import com.belvotia.app.activity.mine.MyAddressActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.CustomAddress;
import com.belvotia.app.model.ShopCart;
import com.belvotia.app.model.SubmitOrder;
import com.belvotia.app.model.SubmitOrderResult;
import com.belvotia.app.model.SubmitWxOrderResult;
import com.belvotia.app.model.doctor.DictionaryBean;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.utils.ToastUtil;
import com.google.gson.Gson;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.bottomlist.BottomListDialog;

/**
 * 进入支付
 */
public class ConfirmOrderActivity extends ToolBarActivity {

    @BindView(R.id.tv_address_receive_name)
    TextView tvAddressReceiveName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_info)
    TextView tvAddressInfo;
    @BindView(R.id.tv_address_tip)
    TextView tvAddressTip;
    @BindView(R.id.ll_address_info)
    LinearLayout llAddressInfo;
    @BindView(R.id.ll_goods_list)
    LinearLayout llGoodsList;
    @BindView(R.id.tv_express_fee)
    TextView tvExpressFee;
    @BindView(R.id.tv_count_money)
    TextView tvCountMoney;
    /**
     * Holds the coupon discount text, which only onActivityResult sets or clears.
     */
    @BindView(R.id.tv_mitigate)
    TextView tv_mitigate;
    @BindView(R.id.cb_pay_alipay)
    RadioButton cbPayAlipay;
    @BindView(R.id.cb_pay_wechat)
    RadioButton cbPayWechat;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    @BindView(R.id.cb_need_billing)
    CheckBox cbNeedBilling;
    @BindView(R.id.ll_billing_info)
    LinearLayout llBillingInfo;
    @BindView(R.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;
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
    @BindView(R.id.ll_billing_type)
    LinearLayout llBillingType;
    @BindView(R.id.tv_billing_type)
    TextView tvBillingType;
    @BindView(R.id.cb_express_billing)
    CheckBox cbExpressBilling;
    @BindView(R.id.rl_express_billing)
    RelativeLayout rlExpressBilling;
    @BindView(R.id.et_billing_remark)
    EditText etBillingRemark;
    /**
     * Acts as the coupon entry row; clicking it opens the coupon picker, and getCouponSwitch hides
     * it when the server's switch value is "0".
     */
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;

    /**
     * Invoice type codes are stored in currentBillingType and sent as billingType; the invoice
     * dialog maps item position 0, 1, 2 to these codes by adding one, so the dialog's item order
     * must match.
     */
    public static final int BILLING_PERSON = 1;
    public static final int BILLING_COMPANY = 2;
    public static final int BILLING_SPECIAL = 3;
    /**
     * Request code for the coupon picker; the address picker uses the literal 1000 instead.
     */
    private static final int SELECT_COUPON = 1;
    /**
     * Set only when the intent carries this extra, and put on the order only when type is 2.
     */
    private String groupCode;

    /**
     * Sent to the server as buyNow = 1 only when true; otherwise the order field is left unset.
     */
    private boolean buyNow;
    /**
     * Kept as the undiscounted total string; it is parsed to a double both when opening the coupon
     * picker and when applying a discount.
     */
    private String totalPrice;
    /**
     * Stays null until getDefaultAddress succeeds, and is reset to null when that call fails; an
     * instance whose id is null means the user has no saved address.
     */
    private CustomAddress currentAddress;
    /**
     * Cart items from the intent; they are drawn once in onCreate and their ids become cartIdList
     * on submit.
     */
    private ArrayList<ShopCart.CartListBean> list;
    /**
     * Registered on both checkboxes but only acts for cbNeedBilling; it shows or hides the invoice
     * form and the express-invoice row together. The express checkbox's state is read only at
     * submit time.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView == cbNeedBilling) {
                llBillingInfo.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                rlExpressBilling.setVisibility(!isChecked ? View.GONE : View.VISIBLE);
            }
        }
    };
    /**
     * Defaults to 1 when the extra is missing. Value 1 shows retail prices; any other value shows
     * group prices. Only 2 marks the order as a group order and queries coupon switch 8 instead of
     * 7.
     */
    private int type;
    /**
     * A value of 0 means no coupon; it is passed to the coupon picker, replaced by its result, and
     * sent on the order only when non-zero.
     */
    private int userCouponId;

    @OnClick({R.id.tv_address_tip, R.id.btn_pay, R.id.ll_address_info, R.id.tv_billing_type, R.id.constraintLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.constraintLayout:
                Intent intent = new Intent(ConfirmOrderActivity.this, SelectCouponActivity.class);
                // StringUtils.isEmpty covers both null and "". The ternary promotes the int 0 to
                // 0.0, so the extra is always a double.
                intent.putExtra("totalPrice", StringUtils.isEmpty(totalPrice) ? 0 : Double.parseDouble(totalPrice));
                intent.putExtra("userCouponId", userCouponId);
                startActivityForResult(intent, SELECT_COUPON);
                break;
            case R.id.ll_address_info:
                // Opened without a result request; a newly added address shows up through the
                // default-address reload in onResume.
                launchByRightToLeftAnim(MyAddressActivity.class);
                break;
            case R.id.btn_pay:
                confirmOrder();
                break;
            case R.id.tv_address_tip:
                if (currentAddress == null) {
                    // A null address means the last load failed or has not finished, so tapping
                    // the tip retries the load instead of opening the picker.
                    getDefaultAddress();
                } else {
                    MyAddressActivity.startMyAddressByResult(this, 1000);
                }
                break;
            case R.id.tv_billing_type:
                // Passed in the order of BILLING_PERSON, BILLING_COMPANY, BILLING_SPECIAL, because
                // the dialog turns position + 1 into the type code.
                showSelectBillingTypeDialog("个人发票", "增值税普通发票", "专用发票");
                break;
        }
    }

    @OnClick({R.id.ll_alipay, R.id.ll_wechat})
    public void choosePayType(View view) {
        switch (view.getId()) {
            case R.id.ll_alipay:
                // The two radio buttons are kept mutually exclusive by hand here; confirmOrder
                // treats "Alipay checked" as payType 1 and anything else as payType 2.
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
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("确认订单");
        Intent intent = getIntent();
        if (intent.hasExtra("groupCode")) {
            groupCode = intent.getStringExtra("groupCode");
        }
        buyNow = intent.getBooleanExtra("buyNow", false);
        totalPrice = intent.getStringExtra("totalPrice");
        // A fee of 0 or less, including a missing extra, shows the free-shipping label instead of
        // a formatted amount.
        float expressFee = intent.getFloatExtra("expressFee", 0f);
        type = intent.getIntExtra("type", 1);

        // The switch result only ever hides the coupon row, so the row is visible until the
        // response arrives.
        if(type == 2){
            getCouponSwitch(8);
        }else{
            getCouponSwitch(7);
        }

        tvCountMoney.setText(Html.fromHtml(String.format(getString(R.string.label_billing_fee), totalPrice)));
        if (expressFee > 0) {
            tvExpressFee.setText(Html.fromHtml(String.format(getString(R.string.label_express_fee), String.valueOf(expressFee))));
        } else {
            tvExpressFee.setText("包邮");
        }

        // 获取到购物车信息
        list = getIntent().getParcelableArrayListExtra("list");
        // Each cart item inflates one row appended in list order. The price shown is retail_price
        // for type 1 and group_price otherwise; for example, a type-2 item with group_price 9.9
        // and number 2 shows "¥9.9" and "X2".
        for (ShopCart.CartListBean cart : list) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_confirm_goods, null, false);
            ViewHolder holder = new ViewHolder(view);
            CommonUtil.setImg(holder.ivGoods, cart.list_pic_url);
            holder.tvGoodsName.setText(cart.goods_name);
            if(type == 1){
                holder.tvGoodsPrice.setText("¥" + cart.retail_price);
            }else{
                holder.tvGoodsPrice.setText("¥" + cart.group_price);
            }
            holder.tvNum.setText("X" + cart.number);
            llGoodsList.addView(view);
        }

        // Shows the personal-invoice fields so the form matches currentBillingType's initial
        // BILLING_PERSON value before the user opens the type dialog.
        refreshBillingType(BILLING_PERSON);
        cbNeedBilling.setOnCheckedChangeListener(checkedChangeListener);
        cbExpressBilling.setOnCheckedChangeListener(checkedChangeListener);

    }

    /**
     * Hides the coupon row only when the first dictionary entry's name is exactly "0". An empty or
     * null list, any other name, or an error all leave the row visible.
     */
    private void getCouponSwitch(int type) {
        getApi().getCouponSwitch(getDBHelper().getToken(), type, new BaseCallback<List<DictionaryBean>>() {
            @Override
            public void onSuccess(List<DictionaryBean> data) {
                if(data!=null && data.size()>0){
                    DictionaryBean dictionaryBean = data.get(0);
                    String name = dictionaryBean.getName();
                    if("0".equals(name)){
                        constraintLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Binds the views of one goods row; each holder is used once while filling llGoodsList and is
     * not kept.
     */
    static class ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_goods_price)
        TextView tvGoodsPrice;
        @BindView(R.id.ll_goods_info)
        LinearLayout llGoodsInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Read by confirmOrder to decide which invoice fields are required and sent; only
     * refreshBillingType changes it.
     */
    private int currentBillingType = BILLING_PERSON;

    /**
     * 修改发票类型信息
     */
    private void refreshBillingType(int type) {
        // The field is updated before the branches, so a code outside 1–3 is stored but leaves the
        // visible rows unchanged.
        currentBillingType = type;
        if (type == BILLING_PERSON) {
            llBillingName.setVisibility(View.VISIBLE);
            llIdCard.setVisibility(View.VISIBLE);
            llCompanyName.setVisibility(View.GONE);
            llBillingNumber.setVisibility(View.GONE);
            llBillingAddressPhone.setVisibility(View.GONE);
            llBillingBankInfo.setVisibility(View.GONE);
        } else if (type == BILLING_COMPANY) {
            llBillingName.setVisibility(View.GONE);
            llIdCard.setVisibility(View.GONE);
            llCompanyName.setVisibility(View.VISIBLE);
            llBillingNumber.setVisibility(View.VISIBLE);
            llBillingAddressPhone.setVisibility(View.GONE);
            llBillingBankInfo.setVisibility(View.GONE);
        } else if (type == BILLING_SPECIAL) {
            llBillingName.setVisibility(View.GONE);
            llIdCard.setVisibility(View.GONE);
            llCompanyName.setVisibility(View.VISIBLE);
            llBillingNumber.setVisibility(View.VISIBLE);
            llBillingAddressPhone.setVisibility(View.VISIBLE);
            llBillingBankInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择发票类型弹框
     */
    private void showSelectBillingTypeDialog(String... item) {
        // Copies the varargs array before it is handed to the dialog.
        String[] items = item.clone();
        final BottomListDialog dialog = new BottomListDialog(this);
        dialog.setItems(items);
        dialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(BottomListDialog dialog, int position) {
                tvBillingType.setText(dialog.getItem(position));
                // Converts the zero-based dialog position into the BILLING_* code and updates the
                // visible fields to match.
                refreshBillingType(position + 1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 提交订单
     */
    private void confirmOrder() {
        // Checks run in a fixed order and stop at the first failure with a toast, so nothing is
        // sent until the address and every required invoice field are present.
        if (currentAddress == null) {
            ToastUtil.showMessage("请先添加地址信息");
            return;
        } else {
            // 判断是否需要选择地址
            if (currentAddress.getId() == null) {
                ToastUtil.showMessage("请先添加地址信息");
                return;
            }
        }
        final SubmitOrder submitOrder = new SubmitOrder();

        if (userCouponId != 0) {
            submitOrder.userCouponId = userCouponId;
        }

        // Only type 2 marks the order as a group order; groupCode may still be null if the intent
        // lacked it.
        if (type == 2) {
            submitOrder.groupCode = groupCode;
            submitOrder.groupOrder = "1";
        }

        // The server receives cart ids in the same order as the rows shown on screen.
        List<Long> cartIdList = new ArrayList<>();
        for (ShopCart.CartListBean cart : list) {
            cartIdList.add(cart.id);
        }
        submitOrder.cartIdList = cartIdList;
        // 地址id
        submitOrder.addressId = currentAddress.getId();
        // 发票抬头类型
        submitOrder.billingType = currentBillingType;
        // 判断是否需要发票信息
        if (cbNeedBilling.isChecked()) {
            // 判断是个人发票还是专用发票还是专业发票
            submitOrder.needBilling = 1;
            // 个人发票只需要填写姓名和身份证号码即可
            if (currentBillingType == BILLING_PERSON) {
                String billingName = etBillingName.getText().toString();
                if (TextUtils.isEmpty(billingName)) {
                    ToastUtil.showMessage("姓名不能为空");
                    return;
                }
                String idCard = etIdCard.getText().toString();
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtil.showMessage("身份证号不能为空");
                    return;
                }
                submitOrder.billingName = billingName;
                submitOrder.billingIdCardNumber = idCard;
            } else if (currentBillingType == BILLING_COMPANY || currentBillingType == BILLING_SPECIAL) {
                String companyName = etCompanyName.getText().toString();
                if (TextUtils.isEmpty(companyName)) {
                    ToastUtil.showMessage("姓名不能为空");
                    return;
                }
                String billingNumber = etBillingNumber.getText().toString();
                if (TextUtils.isEmpty(billingNumber)) {
                    ToastUtil.showMessage("税号不能为空");
                    return;
                }
                submitOrder.billingCompanyName = companyName;
                submitOrder.billingCompanyNo = billingNumber;
                // 判断是否是专业发票
                if (currentBillingType == BILLING_SPECIAL) {
                    String addressPhone = etBillingAddressPhone.getText().toString();
                    if (TextUtils.isEmpty(addressPhone)) {
                        ToastUtil.showMessage("地址、电话不能为空");
                        return;
                    }
                    String bankNumber = etBillingBankInfo.getText().toString();
                    if (TextUtils.isEmpty(bankNumber)) {
                        ToastUtil.showMessage("开户行及帐号不能为空");
                        return;
                    }
                    submitOrder.billingAddress = addressPhone;
                    submitOrder.billingBankNumber = bankNumber;
                }
            }
            // 判断是否需要快递发票
            if (cbExpressBilling.isChecked()) {
                submitOrder.expressBilling = 1;
            } else {
                submitOrder.expressBilling = 0;
            }
        } else {
            submitOrder.needBilling = 0;
            submitOrder.expressBilling = 0;
        }
        // 支付类型
        if (cbPayAlipay.isChecked()) {
            submitOrder.payType = 1;
        } else {
            submitOrder.payType = 2;
        }
        // Read from the invoice remark field but sent as the order's general remark, even when no
        // invoice is requested.
        submitOrder.remark = etBillingRemark.getText().toString();

        if (buyNow) {
            submitOrder.buyNow = 1;
        }
        // payType decides both the request's result type and which payment SDK receives the prepay
        // data.
        if (submitOrder.payType == 1) {
            confirmAliOrder(submitOrder);
        } else {
            confirmWxOrder(submitOrder);
        }
    }

    /**
     * Removes any progress dialog left after returning from a payment app, then reloads the
     * default address on every resume, including the first start and the return from the address
     * screens.
     */
    @Override
    protected void onResume() {
        removeProgressDialog();
        getDefaultAddress();
        super.onResume();
    }

    /**
     * 获取默认地址
     */
    private void getDefaultAddress() {
        // The outcome drives the address area: an id shows the details, a null id shows the
        // add-address prompt, and an error clears currentAddress and shows a retry prompt that
        // calls this method again on tap.
        getApi().getDefaultAddress(getDBHelper().getToken(), new BaseCallback<CustomAddress>() {
            @Override
            public void onSuccess(CustomAddress data) {
                super.onSuccess(data);
                currentAddress = data;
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

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                currentAddress = null;
                tvAddressTip.setText("地址获取失败，请点击重试");
                tvAddressTip.setVisibility(View.VISIBLE);
                llAddressInfo.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 填充地址信息
     */
    private void paddingAddressInfo() {
        tvAddressReceiveName.setText(currentAddress.getUserName());
        tvAddressPhone.setText(currentAddress.getTelNumber());
        // Joins province, city, county and detail with no separators; for example, "A" + "B" + "C"
        // + "12 Road" shows "ABC12 Road".
        tvAddressInfo.setText(currentAddress.getProvinceName() + currentAddress.getCityName() + currentAddress.getCountyName() + currentAddress.getDetailInfo());
    }

    /**
     * 支付宝支付
     */
    private void confirmAliOrder(SubmitOrder order) {
        // On success the progress dialog stays up while the Alipay SDK runs; only the error path
        // removes it here, and onResume clears it later.
        showProgressDialog("提交订单中...");
        getApi().confirmOrder(getDBHelper().getToken(), order, new BaseCallback<SubmitOrderResult>() {
            @Override
            public void onSuccess(SubmitOrderResult data) {
                super.onSuccess(data);
                // prepay holds the order string that the Alipay SDK expects as payInfo.
                goAliPay(data.prepay);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg, 3000);
            }
        });
    }

    /**
     * 微信支付
     */
    private void confirmWxOrder(SubmitOrder order) {
        showProgressDialog("提交订单中...");
        // Uses the same confirmOrder endpoint as the Alipay path but parses the reply as
        // SubmitWxOrderResult, whose prepay is an object rather than a string.
        getApi().confirmOrder(getDBHelper().getToken(), order, new BaseCallback<SubmitWxOrderResult>() {
            @Override
            public void onSuccess(SubmitWxOrderResult data) {
                super.onSuccess(data);
                goWxPay(data);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }

    /**
     * Sends no type or groupCode, so onCreate falls back to type 1 (retail prices) and groupCode
     * stays null.
     */
    public static void startConfirmOrder(Context context, boolean buyNow, String totalPrice, float expressFee, ArrayList<ShopCart.CartListBean> list) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("buyNow", buyNow);
        bundle.putString("totalPrice", totalPrice);
        bundle.putFloat("expressFee", expressFee);
        bundle.putParcelableArrayList("list", list);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Used for orders that need an explicit type; passing type 2 with a groupCode makes
     * confirmOrder submit a group order.
     */
    public static void startConfirmOrder(Context context, boolean buyNow, String totalPrice, float expressFee, ArrayList<ShopCart.CartListBean> list, int type, String groupCode) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("buyNow", buyNow);
        bundle.putString("totalPrice", totalPrice);
        bundle.putString("groupCode", groupCode);
        bundle.putFloat("expressFee", expressFee);
        bundle.putParcelableArrayList("list", list);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out of a picker, leaves the
        // current address and coupon untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                // Replaces the shown address with the one picked on the address screen (request
                // 1000).
                currentAddress = (CustomAddress) data.getParcelableExtra("address");
                paddingAddressInfo();
            } else if (requestCode == SELECT_COUPON) {
                if (data != null) {
                    double type_money = data.getDoubleExtra("type_money", 0);
                    // Always overwrites the stored coupon id, so a returned 0 clears a previously
                    // chosen coupon.
                    userCouponId = data.getIntExtra("userCouponId", 0);
                    if (type_money > 0) {
                        tv_mitigate.setText("-¥" + type_money);
                        // The discount only changes the displayed total; the order carries
                        // userCouponId, not the reduced price. For example, totalPrice "100.5"
                        // with type_money 20 displays 80.5.
                        BigDecimal b1 = new BigDecimal(Double.toString(Double.parseDouble(totalPrice)));
                        BigDecimal b2 = new BigDecimal(type_money);
                        double doubleValue = b1.subtract(b2).doubleValue();
                        tvCountMoney.setText(Html.fromHtml(String.format(getString(R.string.label_billing_fee), "" + doubleValue)));
                    } else {
                        tv_mitigate.setText("");
                        tvCountMoney.setText(Html.fromHtml(String.format(getString(R.string.label_billing_fee), totalPrice)));
                    }
                }

            }
        }
    }

    /**
     * 支付宝支付
     */
    private void goAliPay(String payInfo) {
        // All four outcomes show a toast and finish the activity; onDealing uses the same message
        // as onSuccess.
        Alipay alipay = new Alipay(this, payInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                ToastUtil.showMessage("支付成功，请前往我的订单->我的订单查看", 3000);
                finish();
            }

            @Override
            public void onDealing() {
                ToastUtil.showMessage("支付成功，请前往我的订单->我的订单查看", 3000);
                finish();
            }

            @Override
            public void onError(int error_code) {
                ToastUtil.showMessage("支付失败，请前往我的订单->我的订单继续操作", 3000);
                finish();
            }

            @Override
            public void onCancel() {
                ToastUtil.showMessage("支付取消，请前往我的订单->我的订单继续操作", 3000);
                finish();
            }
        });
        alipay.doPay();
    }

    /**
     * 微信支付
     */
    private void goWxPay(SubmitWxOrderResult data) {
        // The WXPay singleton is initialised with the app id from this order's prepay data before
        // doPay, which takes that prepay object serialised to JSON.
        WXPay.init(this, data.prepay.getAppid());
        WXPay.getInstance().doPay(new Gson().toJson(data.prepay), new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                removeProgressDialog();
                ToastUtil.showMessage("支付成功，请前往我的订单->我的订单查看");
                finish();
            }

            @Override
            public void onError(int error_code) {
                removeProgressDialog();
                // Error codes 1 and 2 get specific messages; every other code gets the generic
                // failure message. Every branch then closes the progress dialog and finishes.
                if (error_code == 1) {
                    ToastUtil.showMessage("未安装微信或微信版本不支持支付", 3000);
                } else if (error_code == 2) {
                    ToastUtil.showMessage("微信支付参数错误", 3000);
                } else {
                    ToastUtil.showMessage("支付失败，请前往我的订单->我的订单继续操作", 3000);
                }
                finish();
            }

            @Override
            public void onCancel() {
                removeProgressDialog();
                ToastUtil.showMessage("支付取消，请前往我的订单->我的订单继续操作", 3000);
                finish();
            }
        });
    }

}
