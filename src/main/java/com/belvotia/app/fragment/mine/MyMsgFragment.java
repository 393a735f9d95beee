/*
 * Creates a list fragment that carries an integer tag in its arguments, but every overridden
 * callback has an empty body, so it sets no adapter, requests nothing and ignores loaded data and
 * taps.
 */
package com.belvotia.app.fragment.mine;

import android.os.Bundle;
import android.view.View;

import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.base.BaseListFragment;
import com.belvotia.app.callback.PageCallback;

import java.util.List;

public class  MyMsgFragment extends BaseListFragment<Object> implements CommonItemClickListener {
    /**
     * The tag is only written into the arguments; no method in this class reads it back.
     */
    public static MyMsgFragment getInstance(int tag) {
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        MyMsgFragment myMsgFragment = new MyMsgFragment();
        myMsgFragment.setArguments(bundle);
        return myMsgFragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void requestData(PageCallback pageCallback) {
    }


    @Override
    public void onItemClick(View itemView, int position) {
    }

    @Override
    public void loadData(List<Object> list) {
    }
}
