/*
 * Shows topic items whose layout depends on the item's cover count. getItemViewType returns
 * getCoverNumber, and onCreateViewHolder inflates the three-picture layout for 3 and the
 * one-picture layout for any other value. convert then loads images into whichever slots that
 * layout has and fills the title, date, read count and a not-interested button that only shows a
 * toast.
 */
package com.belvotia.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.TopicsItemBean;
import com.belvotia.app.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 视图类型取封面图数量：1 单图，3 三图，其他按单图显示
 */
public class TopicsItemAdapter extends CommonAdapter<TopicsItemBean, BaseViewHolder> {
    /**
     * Holds a Chinese-style year-month-day pattern, but convert shows getCreateDate unchanged.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

    public TopicsItemAdapter(@Nullable List<TopicsItemBean> data) {
        super(data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // mContext comes from the parent before inflation, so the base adapter has a context even
        // though this override bypasses its own creation path.
        mContext = viewGroup.getContext();
        // The view type is the raw cover number. For example, 3 gets the three-picture layout,
        // while 1, 2 or 5 all get the one-picture layout.
        switch (viewType) {
            case 1:
                BaseViewHolder baseViewHolder1 = createBaseViewHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.item_topics_one_pic, viewGroup, false));
                bindViewClickListener(baseViewHolder1);
                return baseViewHolder1;
            case 3:
                BaseViewHolder baseViewHolder3 = createBaseViewHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.item_topics_three_pic, viewGroup, false));
                bindViewClickListener(baseViewHolder3);
                return baseViewHolder3;
            default:
                BaseViewHolder baseViewHolder = createBaseViewHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.item_topics_one_pic, viewGroup, false));
                bindViewClickListener(baseViewHolder);
                return baseViewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        TopicsItemBean bean = mData.get(position);
        return bean.getCoverNumber();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        super.onBindViewHolder(baseViewHolder, position);
    }

    /**
     * Picks image slots by cover number, not by how many URLs exist. A count of 1 reads only the
     * first URL. A count of 3 fills at most three slots, one per index, and ignores any further
     * URLs.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicsItemBean itemBean) {
        // 设置数据
        if (itemBean.getCoverNumber() == 1) {
            ImageView imageView = baseViewHolder.getView(R.id.iv_topics_img);
            Glide.with(imageView.getContext()).load(itemBean.getImgUrlList().get(0)).into(imageView);
        } else if (itemBean.getCoverNumber() == 3) {
            // The index chooses the target ImageView, so a list shorter than three leaves the
            // remaining slots unloaded.
            for (int i = 0; i < itemBean.getImgUrlList().size(); i++) {
                if (i == 0) {
                    ImageView imageView = baseViewHolder.getView(R.id.iv_topics_img1);
                    Glide.with(imageView.getContext()).load(itemBean.getImgUrlList().get(i)).into(imageView);
                } else if (i == 1) {
                    ImageView imageView = baseViewHolder.getView(R.id.iv_topics_img2);
                    Glide.with(imageView.getContext()).load(itemBean.getImgUrlList().get(i)).into(imageView);
                } else if (i == 2) {
                    ImageView imageView = baseViewHolder.getView(R.id.iv_topics_img3);
                    Glide.with(imageView.getContext()).load(itemBean.getImgUrlList().get(i)).into(imageView);
                }
            }
        }
        baseViewHolder.setText(R.id.tv_topics_name, itemBean.getTitle());
        baseViewHolder.setText(R.id.tv_date, itemBean.getCreateDate());

        baseViewHolder.setText(R.id.tv_read_num, "阅读量：" + itemBean.getReadNum());
        baseViewHolder.getView(R.id.btn_dislike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showMessage("不感兴趣");
            }
        });
    }
}
