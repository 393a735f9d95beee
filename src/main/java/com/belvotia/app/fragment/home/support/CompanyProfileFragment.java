/*
 * Shows a company's introduction as rich text inside a state layout. The text loads once when the
 * view is created and again on the refresh action. The request uses the creator id of the hosting
 * SupportHomePageActivity. On success, the result is also handed back to that activity through
 * setImage.
 */
package com.belvotia.app.fragment.home.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvotia.app.R;
import com.belvotia.app.activity.support.SupportHomePageActivity;
import com.belvotia.app.base.BaseFragment;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.support.SupportIntroBean;
import com.pribevia.statelayout.StateLayout;
import com.gx.richtextlibrary.text.RichText;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class CompanyProfileFragment extends BaseFragment implements StateLayout.OnViewRefreshListener {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.statelayout)
    StateLayout stateLayout;
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_profile, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Views must be bound before initData runs, because it touches stateLayout and tvContent.
        initView();
        stateLayout.setRefreshListener(this);
        initData();
        return view;
    }

    private void initData() {
        stateLayout.showLoadingView();
        getApi(stateLayout).getInfo(getDBHelper().getToken(), ((SupportHomePageActivity) Objects.requireNonNull(getActivity())).createBy, new BaseCallback<SupportIntroBean>() {
            @Override
            public void onSuccess(SupportIntroBean data) {
                // A null body counts as empty content and shows the empty view, not the error
                // view.
                if (data != null) {
                    stateLayout.showContentView();
                    ((SupportHomePageActivity) Objects.requireNonNull(getActivity())).setImage(data);
                    RichText.fromHtml(data.getContent()).into(tvContent);
                } else {
                    stateLayout.showEmptyView();

                }
            }

            // Errors replace the content with the error view, whose refresh action calls initData
            // again through refreshClick.
            @Override
            public void onError(int code, String msg) {
                stateLayout.showErrorView(msg);
            }
        });
    }

    private void initView() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the view fields no longer point at the destroyed
        // view.
        unbinder.unbind();
    }

    @Override
    public void refreshClick() {
        initData();
    }

    @Override
    public void loginClick() {

    }

}
