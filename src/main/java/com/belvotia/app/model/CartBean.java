/*
 * Holds one cart entry (quantity, goods, id, plus select and edit flags) and static helpers that
 * drive a shopping cart view. Most helpers work on ShopCart.CartListBean items rather than
 * CartBean. They toggle the select flag on all items or one item and update the matching checkbox
 * or image, keep a quantity shown in a TextView between 1 and the item's stock, and total the
 * selected items. getSelectList collects the selected items but refuses a selection that spans
 * more than one vendor. The id and JSON helpers at the end work on CartBean lists.
 */
package com.belvotia.app.model;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotia.app.R;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartBean implements Serializable{

    private int num;
    private GoodsBean goods;
    private int id;

    private boolean isSelect;//是否选中状态
    private boolean isEditing;//是否处于编辑状态


    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean isEditing() {
        return isEditing;
    }

    public void setIsEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }


    /**
     * Inverts the current all-selected state, so passing true clears every item. The checkbox and
     * every item's select flag get the same new value, which is returned so the caller can keep
     * it.
     */
    public static boolean selectAll(List<ShopCart.CartListBean> cartBeans,boolean isSelectedAll, CheckBox ivSelectView){

        boolean result = !isSelectedAll;

        ivSelectView.setChecked(result);


        for (ShopCart.CartListBean cartBean:cartBeans) {
            cartBean.select= result;
        }

        return result;
    }

    //判断item是否被选中
    public static void checkItem(boolean  select, ImageView imageView) {
        if (select) {
            imageView.setImageResource(R.drawable.ic_checked);
        } else {
            imageView.setImageResource(R.drawable.ic_uncheck);
        }
    }

    /**
     * Toggles the item at position and swaps its image; an index out of range throws. It then
     * returns whether every item is now selected, so the caller can update the select-all control.
     */
    public static boolean selectOne(List<ShopCart.CartListBean> cartBeans, int position, ImageView ivGoods) {

        ShopCart.CartListBean cartItem = cartBeans.get(position);
        //取反设置给条目是否选中
        if (!cartItem.select) {

            cartItem.select= true;
            ivGoods.setImageResource(R.drawable.ic_checked);
        } else {

            cartItem.select= false;
            ivGoods.setImageResource(R.drawable.ic_uncheck);
        }
        //返回是否全部选中
      return    isSelectAll(cartBeans);

    }




    //判断是否全选
    private static boolean isSelectAll(List<ShopCart.CartListBean> cartBeans) {
        // An empty list yields true, because no item fails the check.
        for (ShopCart.CartListBean cartBean : cartBeans) {
            if (!cartBean.select) {
                return false;
            }
        }
        return true;
    }


    public static void addOrReduceGoodsNum(boolean isAdd,ShopCart.CartListBean cart, TextView tvGoodsNum) {


        //获取当前商品数量
        int count = Integer.parseInt(tvGoodsNum.getText().toString().trim());
        // The current quantity is parsed from the TextView text, so the text must be an integer or
        // parseInt throws. Adding stops at stockNum and shows a toast, so count 5 with stockNum 5
        // stays 5. Reducing stops silently at 1.
        if (isAdd) {
            if(count<cart.stockNum){
                count++;
            }else {
                ToastUtil.showMessage("商品数量只有"+count+"件哦");
            }
        } else {
            if (count > 1) {
                count--;
            }
        }
        // Both the shown text and cart.number receive the final count, even when it did not
        // change.
        tvGoodsNum.setText(count + "");
        cart.number = count;
    }

    /**
     * 返回购买数量，总金额、运费
     *
     * @return
     */

    public static String []getShoppingCount(List<ShopCart.CartListBean> list) {
        // Keyed by vendorId, so each vendor's express fee is added once. When one vendor has
        // several selected items, the last item put supplies that fee.
        HashMap<Long,ShopCart.CartListBean> tmpMap=new HashMap<Long,ShopCart.CartListBean>();
        String []info = new String[3];
        double goodsPrice=0;
        double fees = 0;
        int count = 0;
        for (ShopCart.CartListBean cartBean:list) {
            if(cartBean.select) {
              long vendorId=cartBean.vendorId;
                tmpMap.put(vendorId,cartBean);
                // count is the number of selected line items, not the sum of their quantities.
                count+=1;
                goodsPrice+=cartBean.retail_price*cartBean.number;
            }
        }
        for(ShopCart.CartListBean cartBean:tmpMap.values()){
            fees +=cartBean.express_fee;
        }
        //运费相加
        goodsPrice+=fees;

        // Example: selected A at 10 x2 and B at 3 x1 from vendor 1 (fee 5), plus C at 4 x1 from
        // vendor 2 (fee 6), give count 3, goods 27 and fees 11. info[1] is then formatted from 38
        // and info[2] from 11.
        info[0] = String.valueOf(count);
        info[1] = CommonUtil.getPrice(goodsPrice);
        info[2] = CommonUtil.getPrice(fees);

        return info;
    }

    public static String getGoodsId(List<CartBean> list) {
        String goodsId = "";
        for (CartBean cartBean : list) {
            // A comma follows each id, so ids 4 and 9 build "4,9," before the final comma is cut
            // off.
            goodsId += cartBean.getGoods().getId() + ",";
        }
        // Expects a non-empty list: with no items the string is empty and substring(0, -1) throws.
        return goodsId.substring(0, goodsId.length() - 1);
    }

    public static String getCartId(List<CartBean> list) {
        String cartId = "";
        for (CartBean cartBean : list) {
            cartId += String.valueOf(cartBean.getId())+ ",";
        }
        // Works the same way as getGoodsId: the trailing comma is removed, and an empty list
        // throws.
        return cartId.substring(0, cartId.length() - 1);
    }

    public static String getCartData(List<CartBean> list) {
      Gson gson=  new Gson();
        // Gson writes every non-transient field, so isSelect and isEditing appear next to num,
        // goods and id.
        String cartData =gson.toJson(list);
        return cartData;
    }

    public static ArrayList<ShopCart.CartListBean> getSelectList(List<ShopCart.CartListBean> datas) {
        ArrayList<ShopCart.CartListBean> mGoodsLists=new ArrayList<ShopCart.CartListBean>();

        // The map's values are never read; it exists only to count the distinct vendorIds among
        // the selected items.
        Map<Long,String> tmp=new HashMap<Long,String>();
        for (ShopCart.CartListBean cartBean:datas){
            if(cartBean.select) {
                tmp.put(cartBean.vendorId, cartBean.goods_name);
                mGoodsLists.add(cartBean);
            }
        }
        // With two or more vendors it shows a toast and returns null, so callers must null-check.
        // With nothing selected it returns an empty list.
        if (tmp.keySet().size()>1) {
            ToastUtil.showMessage("不是同一个供应商，请分开下单");
            return null;

        } else {
          return mGoodsLists;
        }

    }
}
