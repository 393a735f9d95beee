/*
 * Base for detail screens that load a single record chosen by the long "id" intent extra. onCreate
 * reads the id and, if it is missing, shows a toast and finishes. Otherwise it connects the state
 * layout and pull-to-refresh to this activity, calls initView, shows the loading view and makes
 * the first request through the shared DetailCallBack. Subclasses implement requestData and
 * loadData, and every refresh reuses the same callback.
 */
package com.belvotia.app.base;

import android.os.Bundle;

import butterknife.BindView;

import com.belvotia.app.R;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.utils.ToastUtil;
import com.belvotia.app.widget.detail.DetailLinearLayout;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.refreshlayout.api.BaseRefreshLayout;
import com.pribevia.refreshlayout.listener.OnRefreshListener;
import com.pribevia.statelayout.StateLayout;

/**
 * 详情页面父类
 */
public abstract class BaseDetailActivity<T> extends ToolBarActivity implements StateLayout.OnViewRefreshListener, OnRefreshListener {

    /**
     * Record id read from the intent in onCreate; -1 means the extra was absent.
     */
    public long id;

    @BindView(R.id.refresh_layout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    public StateLayout stateLayout;
    @BindView(R.id.detail_layout)
    public DetailLinearLayout detailLayout;

    @Override
    public int getContentView() {
        return R.layout.layout_base_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传递的参数
        id = getIntent().getLongExtra("id", -1);
        // Returning right after finish skips the listener setup and the request. A subclass that
        // overrides onCreate still runs its own code after super returns.
        if (id == -1) {
            ToastUtil.showMessage("数据异常");
            finish();
            return;
        }

        stateLayout.setRefreshListener(this);
        refreshLayout.setOnRefreshListener(this);

        initView();
        //请求接口
        stateLayout.showLoadingView();
        requestData(detailCallBack);
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        // A pull-to-refresh does not switch to the loading view, so the current content stays
        // visible while the request runs.
        requestData(detailCallBack);
    }

    @Override
    public void refreshClick() {
        stateLayout.showLoadingView();
        requestData(detailCallBack);
    }

    @Override
    public void loginClick() {

    }

    /**
     * 处理请求回来的数据
     *
     * @param data
     */
    public abstract void loadData(T data);

    public abstract void requestData(DetailCallBack callBack);

    public abstract void initView();

    public abstract Class getParseClass();

    /**
     * Adds nothing to BaseCallback. Having its own type lets requestData require this class's
     * callback.
     */
    public class DetailCallBack extends BaseCallback {
    }

    private DetailCallBack detailCallBack = new DetailCallBack();
}
