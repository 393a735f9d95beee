/*
 * Shows the user's shopping cart from the API and lets them select, edit or delete items and go on
 * to order confirmation. onCreate wires the state and pull-to-refresh listeners, builds the
 * adapter, shows the loading view, then fetches through refreshList. Adapter callbacks keep the
 * totals, the express fee and the settle button label current. They also collect quantity changes
 * and deletions in updateList, which is sent in one updateCart call. settle hands the selected
 * items, plus the totalPrice and expressPrice from the latest onDataChange, to
 * ConfirmOrderActivity.
 */
package com.belvotia.app.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvotia.app.R;
import com.belvotia.app.adapter.CartListAdapter;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.ShopCart;
import com.belvotia.app.utils.ToastUtil;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.refreshlayout.api.BaseRefreshLayout;
import com.pribevia.refreshlayout.listener.OnRefreshListener;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivity extends ToolBarActivity implements OnRefreshListener, StateLayout.OnViewRefreshListener {

    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    //购物车列表
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    //全选
    @BindView(R.id.iv_select_all)
    CheckBox ivSelectAll;
    //价格
    @BindView(R.id.tv_count_money)
    TextView tvCountMoney;
    //快递费
    @BindView(R.id.tv_express_fee)
    TextView tvExpressFee;
    //结算
    @BindView(R.id.btn_settle)
    TextView btnSettle;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * 适配器
     */
    private CartListAdapter adapter;
    /**
     * 购物车数据列表
     */
    private List<ShopCart.CartListBean> list = new ArrayList<>();
    //总价
    private String totalPrice;
    //快递费
    private float expressPrice = 0f;

    @Override
    public int getContentView() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("购物车");
        stateLayout.setRefreshListener(this);
        refreshLayout.setOnRefreshListener(this);
        initAdapter();
        // The loading view stays up until refreshList's callback switches to the content or error
        // view.
        stateLayout.showLoadingView();
        refreshList();
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CartListAdapter(this, list);
        adapter.setShoppingCartChangeListener(new CartListAdapter.OnShoppingCartChangeListener() {
            /**
             * 数据改变回调
             */
            @Override
            public void onDataChange(String selectCount, String selectMoney, String expressFee) {
                totalPrice = selectMoney;
                // The fee is reset before parsing so that a null or unparsable fee string falls
                // back to 0 and shows "包邮" instead of keeping the previous value.
                expressPrice = 0f;
                try {
                    expressPrice = Float.parseFloat(expressFee);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // selectCount is compared as text. For example, with count "3", money "99" and fee
                // "8.5", the labels show 99 and 8.5 and the button reads "结算(3)"; with fee "0" it
                // shows "包邮"; with count "0" all three are cleared.
                if(!selectCount.equals("0")) {
                    tvCountMoney.setText(Html.fromHtml(String.format(getString(R.string.label_billing_fee), selectMoney)));
                    if(expressPrice > 0f){
                        tvExpressFee.setText(Html.fromHtml(String.format(getString(R.string.label_express_fee), String.valueOf(expressPrice))));
                    }else{
                        tvExpressFee.setText("包邮");
                    }
                    btnSettle.setText("结算(" + selectCount + ")");
                }else{
                    tvCountMoney.setText("");
                    tvExpressFee.setText("");
                    btnSettle.setText("结算");
                }
            }

            /**
             * 选中改变
             * @param isSelectedAll 是否是全选
             */
            @Override
            public void onSelectItem(boolean isSelectedAll) {
                //有不是选中的view 则全选按钮不能选中
                ivSelectAll.setSelected(isSelectedAll);
            }

            @Override
            public void onCartNumChange(List<ShopCart.CartListBean> list) {
                // updateList is created lazily and may already hold deletions queued by
                // onCartDelete; the changed quantities are appended to the same payload.
                if(updateList == null){
                    updateList = new ArrayList<>();
                }
                for(ShopCart.CartListBean bean:list){
                    UpdateCart updateCart = new UpdateCart();
                    updateCart.id = bean.id;
                    updateCart.num = bean.number;
                    updateList.add(updateCart);
                }
                // The dialog is removed in both outcomes. On failure updateList is left as is, so
                // its entries stay queued for the next submit.
                showProgressDialog("提交中...");
                getApi().updateCart(getDBHelper().getToken(), updateList, new BaseCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        super.onSuccess(data);
                        removeProgressDialog();
                        // Only after the server accepts the change does the screen leave edit
                        // mode, reset the right-hand text and drop the queue.
                        adapter.setEditing(false);
                        setRightText("编辑");
                        updateList = null;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        removeProgressDialog();
                        ToastUtil.showMessage(msg);
                    }
                });
            }

            @Override
            public void onCartDelete(int position, long id) {
                if(updateList == null){
                    updateList = new ArrayList<>();
                }
                UpdateCart updateCart = new UpdateCart();
                updateCart.id = id;
                // A quantity of 0 marks the item for deletion. It is only queued here and reaches
                // the server with the next onCartNumChange submit.
                updateCart.num = 0;
                updateList.add(updateCart);
            }
        });
        setRightText("编辑");
        // The select-all box and the toolbar's right text both delegate their clicks to the
        // adapter's listener.
        ivSelectAll.setOnClickListener(adapter.getListener());
        setRightTextClickListener(adapter.getListener());
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.btn_settle)
    void settle() {
        // A null selection does nothing; an empty one shows a toast and stops.
        ArrayList<ShopCart.CartListBean> selectList = adapter.getSelectList();
        if (selectList != null) {
            if (selectList.size() == 0) {
                ToastUtil.showMessage("你没有选择商品呢");
                return;
            } else {
                selectList.size();
                // totalPrice and expressPrice are whatever the last onDataChange produced;
                // totalPrice stays null if the adapter has not reported yet.
                ConfirmOrderActivity.startConfirmOrder(this, false, totalPrice, this.expressPrice, selectList, 1, "");
            }
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        getApi().getCart(getDBHelper().getToken(), new BaseCallback<ShopCart>() {
            @Override
            public void onSuccess(ShopCart data) {
                super.onSuccess(data);
                // The response can arrive after the activity has started finishing, so the views
                // are left untouched in that case.
                if (!isFinishing()) {
                    stateLayout.showContentView();
                    refreshLayout.endRefreshing(true);
                    // The list is cleared and refilled rather than replaced, because the adapter
                    // was built with this same list instance and reads from it.
                    list.clear();
                    list.addAll(data.cartList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (!isFinishing()) {
                    refreshLayout.endRefreshing(false);
                    // The error view's retry action comes back through refreshClick, which shows
                    // the loading view and fetches again.
                    stateLayout.showErrorView(msg);
                }
            }
        });
    }

    @Override
    public void refreshClick() {
        stateLayout.showLoadingView();
        refreshList();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout baseRefreshLayout) {
        // Pull-to-refresh fetches without the loading view; the refresh indicator is ended in the
        // callback.
        refreshList();
    }

    /**
     * updateList is shared by the adapter callbacks and is null whenever nothing is queued.
     */
    private List<UpdateCart> updateList;

    /**
     * One entry of the updateCart payload: a cart item id and its new quantity.
     */
    private class UpdateCart{
        public long id;
        public int num;
    }

}
