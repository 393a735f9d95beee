/*
 * Shows one row per goods item of an order passed in through the launching Intent, lets the user
 * rate each item and type a comment, and posts all ratings as one request. startFeedback packs the
 * order, onCreate reads it back and sets up the toolbar, and initView inflates a row per item into
 * llContent. Each row keeps its ViewHolder as its tag, and its RatingBar goes into ratingBarList.
 * submitFeedback checks every bar in that list, then walks llContent's children to build the
 * payload, so both must be filled together in initView.
 */
package com.belvotia.app.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.belvotia.app.R;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.event.OrderListRefreshEvent;
import com.belvotia.app.model.order.FeedbackOrder;
import com.belvotia.app.model.order.OrderList;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FeedbackOrderActivity extends ToolBarActivity {

    private OrderList orderList;
    private LayoutInflater inflater;
    /**
     * RatingBars of the inflated rows, in row order; submitFeedback scans this list to block
     * sending while any item is unrated.
     */
    private List<RatingBar> ratingBarList = new ArrayList<>();
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * The order travels as a Parcelable extra under the key "orderList", the same key onCreate
     * reads; launching goes through the caller's right-to-left animation helper.
     */
    public static void startFeedback(BaseActivity context, OrderList orderList) {
        Intent intent = new Intent(context, FeedbackOrderActivity.class);
        intent.putExtra("orderList", orderList);
        context.launchByRightToLeftAnim(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_feedback_order;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be read before initView, which dereferences orderList.goodsList.
        orderList = getIntent().getParcelableExtra("orderList");

        setLeftLayout("取消", -1, v -> finish());
        setTitle("发布评价");
        setRightLayout("发布", -1, v -> submitFeedback());
        inflater = LayoutInflater.from(this);

        initView();
    }

    private void initView() {
        // A null or empty goods list adds no rows, so ratingBarList stays empty and no rating
        // check can stop a submit.
        List<OrderList.GoodsListBean> orderGoods = orderList.goodsList;
        if (orderGoods != null && orderGoods.size() > 0) {
            for (OrderList.GoodsListBean goods : orderGoods) {
                View view = inflater.inflate(R.layout.item_order_feedback, null, false);
                ViewHolder viewHolder = new ViewHolder(view, goods.id);
                CommonUtil.setImg(viewHolder.ivGoods, goods.list_pic_url);
                viewHolder.tvGoodsName.setText(goods.goods_name);
                // The goods name is kept on the RatingBar so the toast in submitFeedback can name
                // the unrated item.
                viewHolder.ratingBar.setTag(goods.goods_name);
                ratingBarList.add(viewHolder.ratingBar);

                view.setTag(viewHolder);
                llContent.addView(view);
            }
        }
    }

    private void submitFeedback() {
        for (RatingBar ratingBar : ratingBarList) {
            float rating = ratingBar.getRating();
            // Zero means the bar was never set; the first such bar aborts the whole submit with a
            // toast naming that item.
            if (rating == 0) {
                ToastUtil.showMessage("请对商品" + ratingBar.getTag() + "评分");
                return;
            }
        }
        FeedbackOrder feedbackOrder = new FeedbackOrder();
        List<FeedbackOrder.GoodsComment> goodsCommentList = new ArrayList<>();

        for (int i = 0; i < llContent.getChildCount(); i++) {
            View childAt = llContent.getChildAt(i);

            //使用ViewHolder
            ViewHolder viewHolder = (ViewHolder) childAt.getTag();
            FeedbackOrder.GoodsComment goodsComment = new FeedbackOrder.GoodsComment();
            goodsComment.id = viewHolder.goodsId;
            // The float rating is truncated toward zero, e.g. 3.5 stars becomes goodsLevel 3.
            goodsComment.goodsLevel = (int) viewHolder.ratingBar.getRating();
            goodsComment.content = viewHolder.etFeedbackContent.getText().toString();
            goodsCommentList.add(goodsComment);
        }

        feedbackOrder.orderId = orderList.id;
        feedbackOrder.goodsCommentList = goodsCommentList;

        showProgressDialog("发布评价中...");
        // The stored token authorises the call; both callbacks dismiss the progress dialog shown
        // just before.
        getApi().commentOrder(getDBHelper().getToken(), feedbackOrder, new BaseCallback() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                removeProgressDialog();
                ToastUtil.showMessage("评价成功");

                //刷新订单列表
                EventBus.getDefault().postSticky(new OrderListRefreshEvent());

                finish();
            }

            @Override
            public void onError(int errno, String errmsg) {
                super.onError(errno, errmsg);
                removeProgressDialog();
                ToastUtil.showMessage(errmsg);
            }
        });
    }

    /**
     * Holds a row's child views and the goods id they belong to, so submitFeedback needs no
     * lookups per row.
     */
    static class ViewHolder {
        View view;
        int goodsId;
        ImageView ivGoods;
        TextView tvGoodsName;
        RatingBar ratingBar;
        EditText etFeedbackContent;

        ViewHolder(View view, int goodsId) {
            this.view = view;
            this.goodsId = goodsId;
            this.ivGoods = view.findViewById(R.id.iv_goods);
            this.tvGoodsName = view.findViewById(R.id.tv_goods_name);
            this.ratingBar = view.findViewById(R.id.rating_bar);
            this.etFeedbackContent = view.findViewById(R.id.et_feedback_content);
        }
    }
}
