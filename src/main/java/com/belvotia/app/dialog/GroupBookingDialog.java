/*
 * Shows a non-cancelable group-buy dialog, sized to 80% of the screen width, that lists the
 * members of one group order in a three-column grid and counts down to the group's end time.
 * Arguments supply the goods record and the member orders. When there are fewer members than the
 * group size, blank entries fill the gap, and tapping a blank slot's avatar opens a share sheet
 * whose link carries the goods id and group code. The countdown timer is built in onCreateDialog,
 * cancelled and cleared in onPause, and rebuilt in onResume from the stored end time.
 */
package com.belvotia.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvotia.app.R;
import com.belvotia.app.RiverVegetableApplication;
import com.belvotia.app.activity.goods.GroupBuyingRulesActivity;
import com.belvotia.app.helper.DbHelper;
import com.belvotia.app.helper.ServerApi;
import com.belvotia.app.model.order.OrderList;
import com.belvotia.app.utils.CollectionUtils;
import com.belvotia.app.utils.DeviceUtil;
import com.belvotia.app.utils.ImageLoaderUtils;
import com.belvotia.app.utils.ServerApiUrl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.BottomShareDialog;

public class GroupBookingDialog extends DialogFragment {

    private Dialog dialog;

    private View view;
    private ImageView ivClose, ivIcon;
    private RecyclerView mRecyclerView;
    private TextView time;
    /**
     * Set to null by onPause, which tells onResume to build a new timer from the stored end time.
     */
    private CountDownTimer timer;
    /**
     * Backs the grid adapter directly, so it must be filled, blank padding entries included,
     * before initAdapter runs.
     */
    private List<OrderList.MemberOrder> memberOrderList = new ArrayList<>();
    private long goods_id;
    private String goods_name;
    private OrderList.GoodsListBean goodsListBean;
    private TextView goodsName;
    /**
     * Stays empty unless the member list needed padding; it is appended to the share link as the
     * groupCode query value.
     */
    private String groupCode = "";
    /**
     * Boxed so that null can mean no countdown; it is set only for incomplete groups, and onResume
     * skips rebuilding the timer while it is null.
     */
    private Long groupEndDate;

    private DbHelper dbHelper;
    private ServerApi serverApi;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_group_boobing_view, null);
        // For example, a screen 1080 px wide gives a dialog 864 px wide; the height wraps the
        // content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (DeviceUtil.getScreenWidth(getActivity()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, layoutParams);
        dialog.setCancelable(false);

        serverApi = RiverVegetableApplication.getInstance().getServerApi();
        dbHelper = RiverVegetableApplication.getInstance().getDBHelper();

        // initView reads its views from the layout inflated above and fills the member list that
        // the adapter displays.
        initView();
        initData();
        return dialog;
    }

    private void initView() {
        if (getArguments() != null) {
            time = view.findViewById(R.id.tv_time);
            goodsListBean = getArguments().getParcelable("goodsListBean");
            List<OrderList.MemberOrder> memberOrders = getArguments().getParcelableArrayList("memberOrders");
            if (memberOrders != null && memberOrders.size() > 0) {
                // The first member order supplies the group size. For example, groupNum 3 with one
                // member adds two blank MemberOrder objects, giving three grid cells.
                OrderList.MemberOrder memberOrder = memberOrders.get(0);
                int groupNum = memberOrder.groupNum;
                memberOrderList.addAll(memberOrders);
                // When there are at least as many members as the group size, no countdown starts
                // and groupEndDate stays null, so onResume never starts one either.
                if (memberOrders.size() < groupNum) {
                    // 用空位补足拼团人数
                    int sum = groupNum - memberOrders.size();
                    for (int i = 0; i < sum; i++) {
                        OrderList.MemberOrder memberOrder1 = new OrderList.MemberOrder();
                        memberOrderList.add(memberOrder1);
                    }
                    // The group code and end time come from the first entry, which is the first
                    // real member order because padding is appended after it.
                    if (!CollectionUtils.isNullOrEmpty(memberOrderList)) {
                        groupCode = memberOrderList.get(0).groupCode;
                        groupEndDate = memberOrderList.get(0).groupEndDate;
                        countDownTime(groupEndDate);
                    }
                } else {
                    time.setText("拼团完成");
                }
            }
        }

        ivClose = view.findViewById(R.id.iv_close);
        TextView tv_rule = view.findViewById(R.id.tv_rule);
        ivIcon = view.findViewById(R.id.iv_goods);
        goodsName = view.findViewById(R.id.tv_goods_name);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);

        if (goodsListBean != null) {
            goods_id = goodsListBean.goods_id;
            goods_name = goodsListBean.goods_name;
            goodsName.setText(StringUtils.isEmpty(goods_name) ? "" : goods_name);
        }
        ImageLoaderUtils.display(getContext(), ivIcon, goodsListBean.list_pic_url);
        // Runs after the member list above has been filled, padding included.
        initAdapter();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupBuyingRulesActivity.start(getContext());
            }
        });
    }


    /**
     * Counts down from the given epoch-millisecond end time, ticking once a second. If the end
     * time has passed, or a timer already exists, the text is set to zeros and no new timer is
     * built; any existing timer is then started.
     */
    private void countDownTime(long timeStemp) {
        long currentTime = System.currentTimeMillis();

        long remainTime = timeStemp - currentTime;
        if (remainTime <= 0 || timer != null) {
            time.setText("剩余：00:00:00");
        } else {
            timer = new CountDownTimer(remainTime, 1000) {
                @Override
                public void onTick(long l) {
                    // Splits the remaining milliseconds into days, hours, minutes and seconds, but
                    // only hours, minutes and seconds are shown. For example, 90,061,000 ms (1
                    // day, 1 h, 1 min, 1 s) displays as 01:01:01.
                    long day = l / (1000 * 60 * 60 * 24);
                    long hour = (l - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long minute = (l - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
                    long second = (l - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
                    time.setText("剩余：" + getTime(hour) + ":" + getTime(minute) + ":" + getTime(second));
                }

                @Override
                public void onFinish() {

                }
            };
        }
        if (timer != null) {
            timer.start();
        }
    }

    /**
     * Left-pads a single-digit value with a zero, so 5 becomes "05" and 12 stays "12"; values with
     * three or more digits pass through unchanged.
     */
    private String getTime(long time) {
        String s = String.valueOf(time);
        if (s.length() < 2) {
            return "0" + time;
        } else {
            return "" + time;
        }
    }

    private void initAdapter() {
        // Three columns, matching the one-third item width set in onCreateViewHolder.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        GroupBookingAdapter groupBookingAdapter = new GroupBookingAdapter(memberOrderList);
        mRecyclerView.setAdapter(groupBookingAdapter);
        // Only blank padding slots, those with an empty userName, open the share sheet; taps on
        // real members do nothing.
        groupBookingAdapter.setClickListener(new ClickListener() {
            @Override
            public void click(int position, OrderList.MemberOrder item) {
                String userName = item.userName;
                if (StringUtils.isEmpty(userName)) {
                    showShareDialog();
                }
            }
        });
    }

    /**
     * Each of the three sheet options calls share with its own platform constant.
     */
    private void showShareDialog() {
        BottomShareDialog dialog = new BottomShareDialog(getContext());
        dialog.setOnItemClickListener(new BottomShareDialog.OnItemClickListener() {
            @Override
            public void shareWechat() {
                share(SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void shareWechatCircle() {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void shareQQ() {
                share(SHARE_MEDIA.QQ);
            }
        });
        dialog.show();
    }

    private void share(SHARE_MEDIA platName) {
        // The link is the server base URL plus the goods page, with groupCode as a query value;
        // goods_id 42 and groupCode "abc" give .../share/cms/commodity/42.html?groupCode=abc.
        UMWeb web = new UMWeb(ServerApiUrl.getServerApiUrl() + "/share/cms/commodity/" + goods_id + ".html?groupCode=" + groupCode);
        web.setTitle(goods_name);//标题
        web.setThumb(new UMImage(getContext(), R.drawable.ic_launcher_share));  //缩略图
        web.setDescription("我在长江蔬菜APP发现了宝贝" + goods_name + "，你也来下载看看吧！");//描述

        new ShareAction(getActivity())
                .setPlatform(platName)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Each share stage is only logged; nothing is shown to the user.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d("umShareListener", "onStart: ");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("umShareListener", "onResult: ");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.d("umShareListener", "onError: ");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.d("umShareListener", "onCancel: ");
        }
    };

    private void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer is rebuilt only after onPause has cleared it and an end time exists, so the
        // first resume after creation keeps the timer started in onCreateDialog.
        if (timer == null && groupEndDate != null) {
            countDownTime(groupEndDate);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling and nulling the timer stops ticks from updating the view while paused and
        // lets onResume build a fresh one from the remaining time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Binds member orders to avatar cells, showing the member's avatar for named entries and an
     * invite placeholder for blank ones.
     */
    private class GroupBookingAdapter extends BaseQuickAdapter<OrderList.MemberOrder, BaseViewHolder> {

        private ClickListener mClickListener;

        public void setClickListener(ClickListener clickListener) {
            mClickListener = clickListener;
        }

        public GroupBookingAdapter(@Nullable List<OrderList.MemberOrder> data) {
            super(R.layout.group_booking_item_layout, data);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell takes a third of the RecyclerView's width to match the three-column grid;
            // a parent 900 px wide gives cells 300 px wide.
            int itemWidth = parent.getWidth() / 3;
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_booking_item_layout, parent, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            itemView.setLayoutParams(layoutParams);
            return new BaseViewHolder(itemView);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderList.MemberOrder item) {
            // The position is captured at bind time and passed to the listener along with the
            // item.
            int position = helper.getAdapterPosition();
            ImageView ivIcon = helper.getView(R.id.iv_icon);
            String userName = item.userName;
            helper.setText(R.id.tv_name, userName);
            if (!StringUtils.isEmpty(userName)) {
                ImageLoaderUtils.displayCircle(GroupBookingDialog.this.getContext(), ivIcon, item.avatar);
            } else {
                ImageLoaderUtils.displayCircle(GroupBookingDialog.this.getContext(), ivIcon, R.drawable.invite_bg);
            }
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relies on setClickListener having been called; initAdapter sets the listener
                    // right after attaching the adapter.
                    mClickListener.click(position, item);
                }
            });
        }
    }

    /**
     * Reports an avatar tap with its adapter position and its member order.
     */
    public interface ClickListener {
        void click(int position, OrderList.MemberOrder item);
    }
}
