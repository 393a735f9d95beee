/*
 * Binds the shopping cart's lines and keeps selection, quantities and deletions in the shared list
 * it was given, reporting each change to one listener. Selection, totals and quantity changes go
 * through CartBean helpers. After each change the adapter recomputes the count, money and express
 * fee and sends them through onDataChange. getListener serves both the select-all box and the edit
 * toggle. edited records whether edit mode changed anything, and pressing the done text with
 * changes pending hands the list to onCartNumChange. The listener must be set before any click,
 * because it is called without a null check.
 */
package com.belvotia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.app.R;
import com.belvotia.app.model.CartBean;
import com.belvotia.app.model.ShopCart;
import com.belvotia.app.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's lines: select one or all, and in edit mode change quantities or delete lines. The totals,
 * the selection and the edits are reported to the screen through OnShoppingCartChangeListener.
 */
public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.ViewHolder> {

    public interface OnShoppingCartChangeListener {
        void onDataChange(String selectCount, String selectMoney, String expressFee);

        void onSelectItem(boolean isSelectedAll);

        void onCartNumChange(List<ShopCart.CartListBean> list);

        void onCartDelete(int position, long id);
    }

    private final Context context;
    private final List<ShopCart.CartListBean> list;
    private OnShoppingCartChangeListener listener;
    /**
     * The select-all state as CartBean returned it after the last select-one or select-all click.
     */
    private boolean isSelectedAll;
    private boolean editing;
    /**
     * Set by a quantity change or a delete while editing, and cleared only when edit mode is
     * turned off.
     */
    private boolean edited;

    public CartListAdapter(Context context, List<ShopCart.CartListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setShoppingCartChangeListener(OnShoppingCartChangeListener listener) {
        this.listener = listener;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        if (!editing) {
            edited = false;
        }
        // Rebinds every row so the quantity buttons, the delete button and the plain or x-prefixed
        // count follow the mode.
        notifyDataSetChanged();
    }

    public ArrayList<ShopCart.CartListBean> getSelectList() {
        return CartBean.getSelectList(list);
    }

    /**
     * Serves the select-all box and the toolbar's edit text ("编辑"/"完成").
     */
    public View.OnClickListener getListener() {
        return v -> {
            if (v instanceof CheckBox) {
                isSelectedAll = CartBean.selectAll(list, isSelectedAll, (CheckBox) v);
                listener.onSelectItem(isSelectedAll);
                dataChanged();
            } else if (!editing) {
                ((TextView) v).setText("完成");
                setEditing(true);
            } else if (edited) {
                // When changes were made, the list goes to onCartNumChange and edit mode stays on;
                // it ends only when setEditing(false) is called.
                listener.onCartNumChange(list);
            } else {
                ((TextView) v).setText("编辑");
                setEditing(false);
            }
        };
    }

    private void dataChanged() {
        notifyDataSetChanged();
        // info holds the selected count, the selected money and the express fee, in the order
        // onDataChange takes them.
        String[] info = CartBean.getShoppingCount(list);
        listener.onDataChange(info[0], info[1], info[2]);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cart_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ShopCart.CartListBean cart = list.get(position);
        CartBean.checkItem(cart.select, holder.ivSelect);
        CommonUtil.setImg(holder.ivGoods, cart.list_pic_url);
        holder.tvName.setText(cart.goods_name);
        holder.tvPrice.setText("¥" + CommonUtil.getPrice(cart.retail_price));
        holder.tvNum.setText(editing ? String.valueOf(cart.number) : "x" + cart.number);
        int editVisibility = editing ? View.VISIBLE : View.GONE;
        holder.tvReduce.setVisibility(editVisibility);
        holder.tvAdd.setVisibility(editVisibility);
        holder.tvDelete.setVisibility(editVisibility);
        holder.ivSelect.setOnClickListener(v -> {
            // The position is read at click time because deletes shift rows after they were bound.
            isSelectedAll = CartBean.selectOne(list, holder.getAdapterPosition(), holder.ivSelect);
            listener.onSelectItem(isSelectedAll);
            dataChanged();
        });
        holder.tvReduce.setOnClickListener(v -> changeNum(false, cart, holder.tvNum));
        holder.tvAdd.setOnClickListener(v -> changeNum(true, cart, holder.tvNum));
        holder.tvDelete.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            // The line leaves the shared list here, before the listener hears of it with the
            // position the line had and its id.
            list.remove(at);
            edited = true;
            listener.onCartDelete(at, cart.id);
            dataChanged();
        });
    }

    private void changeNum(boolean add, ShopCart.CartListBean cart, TextView tvNum) {
        int before = cart.number;
        CartBean.addOrReduceGoodsNum(add, cart, tvNum);
        // If CartBean leaves the number as it was, nothing is marked as edited and no totals are
        // sent.
        if (cart.number != before) {
            edited = true;
            String[] info = CartBean.getShoppingCount(list);
            // Totals are sent without rebinding; the count text was passed to CartBean along with
            // the line.
            listener.onDataChange(info[0], info[1], info[2]);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivSelect;
        final ImageView ivGoods;
        final TextView tvName;
        final TextView tvPrice;
        final TextView tvReduce;
        final TextView tvNum;
        final TextView tvAdd;
        final TextView tvDelete;

        ViewHolder(View view) {
            super(view);
            ivSelect = view.findViewById(R.id.iv_select);
            ivGoods = view.findViewById(R.id.iv_goods);
            tvName = view.findViewById(R.id.tv_goods_name);
            tvPrice = view.findViewById(R.id.tv_goods_price);
            tvReduce = view.findViewById(R.id.tv_reduce);
            tvNum = view.findViewById(R.id.tv_goods_num);
            tvAdd = view.findViewById(R.id.tv_add);
            tvDelete = view.findViewById(R.id.tv_delete);
        }
    }
}
