/*
 * Shows each article submission with its title, the submitter's name, phone, email, address and
 * post code under labels, plus a status name, all read from the bean's public fields.
 */
package com.belvotia.app.adapter.mine;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.PostAddress;

import java.util.List;

public class SubmitArticleListAdapter extends CommonAdapter<PostAddress.Bean, BaseViewHolder> {

    public SubmitArticleListAdapter(@Nullable List<PostAddress.Bean> data) {
        super(R.layout.item_submit_article_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostAddress.Bean item) {
        helper.setText(R.id.tv_title, item.contributeTitle);
        helper.setText(R.id.tv_name, "姓名：" + item.name);
        helper.setText(R.id.tv_phone, "手机号：" + item.phoneNumber);
        helper.setText(R.id.tv_email, "邮箱：" + item.email);
        helper.setText(R.id.tv_address, "地址：" + item.address);
        helper.setText(R.id.tv_post_code, "邮编：" + item.postCode);
        // The status name is shown as given, with no label, so its wording comes wholly from the
        // data.
        helper.setText(R.id.tv_state_name, item.statusName);
    }

}
