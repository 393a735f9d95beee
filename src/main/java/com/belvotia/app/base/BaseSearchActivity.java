/*
 * Search screen host. The activity owns the search bar and delegates the results list, history
 * panel and state view to a BaseSearchFragment placed in fl_content. Tapping search or selecting a
 * key toggles views by key length: an empty key shows the history panel, otherwise the state view
 * shows loading and the fragment searches. The activity registers itself as the fragment's
 * listener. On recreation, the fragment already in fl_content is reused instead of adding another
 * one.
 */
package com.belvotia.app.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvotia.app.R;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.callback.PageCallback;
import com.pribevia.statelayout.StateLayout;

import java.util.List;

public class BaseSearchActivity<T> extends BaseActivity implements BaseSearchFragment.SearchFragmentListener {


    @BindView(R.id.rl_action_bar)
    RelativeLayout rlActionBar;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Created lazily by getFragment or restored in onCreate; the view getters below reach the
     * fragment through it.
     */
    public BaseSearchFragment<T> searchFragment;


    @OnClick({R.id.btn_cancel, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_search:
                // Example: an empty field runs no search and brings back the history panel; "abc"
                // shows loading and searches for "abc".
                if (etSearchKey.length() == 0) {
                    getStateLayout().setVisibility(View.GONE);
                    getLlHistory().setVisibility(View.VISIBLE);
                } else {
                    getStateLayout().setVisibility(View.VISIBLE);
                    getLlHistory().setVisibility(View.GONE);
                    getStateLayout().showLoadingView();
                    getFragment().search(etSearchKey.getText().toString());
                }
                break;
        }
    }

    /**
     * Each getter goes through getFragment, which creates and registers the fragment if it is
     * still null.
     */
    public List<T> getItem() {
        return this.getFragment().getItems();
    }

    public RecyclerView getRecyclerView() {
        return this.getFragment().getRvSearch();
    }

    public LinearLayout getLlHistory() {
        return this.getFragment().getLlHistory();
    }

    public StateLayout getStateLayout() {
        return this.getFragment().getStateLayout();
    }


    public int getIndexPage() {
        return getFragment().getIndexPage();
    }

    @Override
    public void initView() {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_search_head;
    }

    @Override
    public void getSearchTagList(PageCallback searchCallBack) {

    }

    @Override
    public void searchListByKey(String key, PageCallback pageCallback) {

    }

    @Override
    public void deleteSearchTag(BaseCallback baseCallback) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        BaseSearchFragment<T> restored = savedInstanceState == null ? null
                : (BaseSearchFragment<T>) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (restored != null) {
            searchFragment = restored;
            searchFragment.setListener(this);
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fl_content, getFragment());
            // commitNowAllowingStateLoss adds the fragment synchronously, so it is attached before
            // onCreate continues.
            ft.commitNowAllowingStateLoss();
        }

        // Show the search history again once the query is cleared
        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The searchFragment field is used directly here; either branch above has set it
                // by this point.
                if (s.length() == 0) {
                    searchFragment.getStateLayout().setVisibility(View.GONE);
                    searchFragment.getLlHistory().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void selectKey(String key) {
        // setText fires the TextWatcher, so an empty key has already switched to the history panel
        // before the check below.
        etSearchKey.setText(key);
        if (etSearchKey.length() == 0) {
            getStateLayout().setVisibility(View.GONE);
            getLlHistory().setVisibility(View.VISIBLE);
        } else {
            getStateLayout().setVisibility(View.VISIBLE);
            getLlHistory().setVisibility(View.GONE);
            getStateLayout().showLoadingView();
            // Uses the field directly rather than getFragment; onCreate has already set it.
            searchFragment.search(etSearchKey.getText().toString());
        }
    }

    /**
     * Creates the fragment on first use and registers this activity as its listener; onCreate
     * calls it when nothing was restored.
     */
    private BaseSearchFragment<T> getFragment() {
        if (searchFragment == null) {
            searchFragment = new BaseSearchFragment<>();
            searchFragment.setListener(this);
        }
        return searchFragment;
    }


}
