/*
 * Hosts a search list whose adapter, layout, request endpoints and click targets are all chosen by
 * comparing simpleName with the simple class names of seven item types. setSearchListener must run
 * before initView, because initView, getSearchTagList, searchListByKey and onItemClick each branch
 * on simpleName, and the goods, online and paike requests also read the menu id it stores.
 * onCreate hands the fragment to the base class as its own SearchFragmentListener. The base class
 * then drives it: initView builds one adapter over getItems(), the two search methods send API
 * requests with the caller's callbacks, and loadData redraws the list. Chosen keys go on to the
 * SearchListener.
 */
package com.belvotia.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.app.activity.doctor.DoctorArticleDetailActivity;
import com.belvotia.app.activity.goods.GoodsDetailActivity;
import com.belvotia.app.activity.goods.GoodsListActivity;
import com.belvotia.app.activity.online.OnlineDetailActivity;
import com.belvotia.app.activity.paike.PaikeDetailActivity;
import com.belvotia.app.activity.support.SupportInfoArticleDetailActivity;
import com.belvotia.app.activity.topics.TopicDetailActivity;
import com.belvotia.app.activity.video.VideoDetailActivity;
import com.belvotia.app.adapter.TopicsItemAdapter;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.LinearDividerItemDecoration;
import com.belvotia.app.adapter.base.SpaceItemDecoration;
import com.belvotia.app.adapter.doctor.OnlineDoctorArticleAdapter;
import com.belvotia.app.adapter.goods.GoodsListAdapter;
import com.belvotia.app.adapter.online.OnlineListAdapter;
import com.belvotia.app.adapter.paike.PaikeListAdapter;
import com.belvotia.app.adapter.support.SupportInfoListAdapter;
import com.belvotia.app.adapter.video.VideoListAdapter;
import com.belvotia.app.base.BaseSearchFragment;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.OnlineData;
import com.belvotia.app.model.TopicsItemBean;
import com.belvotia.app.model.VideoListBean;
import com.belvotia.app.model.doctor.OnlineDoctorArticle;
import com.belvotia.app.model.goods.GoodsListBean;
import com.belvotia.app.model.paike.PaikeList;
import com.belvotia.app.model.support.SupportInfoList;
import com.pribevia.refreshlayout.util.DensityUtil;

/**
 * Handles the adapters' click callbacks itself. Goods rows can reach it through either onItemClick
 * overload, because GoodsListAdapter is given this fragment as both listeners.
 */
public class SearchFragment<T> extends BaseSearchFragment
        implements BaseSearchFragment.SearchFragmentListener,
            CommonItemClickListener, GoodsListAdapter.ItemClickListener
{

    /**
     * Receives a search key picked in this fragment, passed on by selectKey.
     */
    public interface SearchListener {
        void selectKey(String key);
    }

    /**
     * Built once in initView by the simpleName branch. Its concrete type must match the casts in
     * onItemClick, and every choice must be a CommonAdapter for the cast after the branches.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Simple class name of the item type, such as "GoodsListBean", which picks the branch in every
     * dispatching method. TextUtils.equals compares it exactly and with case.
     */
    private String simpleName;
    private SearchListener listener;

    /**
     * Stores the configuration and returns this so the call can be chained. menuId goes to the
     * base through setMenuId and is read back by getMenuId only in the goods, online and paike
     * request branches.
     */
    public SearchFragment setSearchListener(String simpleName, String menuId, SearchListener listener){
        this.simpleName = simpleName;
        this.listener = listener;
        setMenuId(menuId);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment with the base class as the SearchFragmentListener whose
        // overrides below it calls.
        setListener(this);
    }

    /**
     * Chooses decoration, layout manager and adapter for simpleName, which must equal one of the
     * seven names checked here.
     */
    @Override
    public void initView(){

        if(TextUtils.equals(SupportInfoList.class.getSimpleName(), simpleName)) {
            adapter = new SupportInfoListAdapter(getItems());
        }

        else if(TextUtils.equals(TopicsItemBean.class.getSimpleName(), simpleName)) {
            // Topic and doctor-article lists add a divider between rows; the other types add none.
            rvSearch.addItemDecoration(new LinearDividerItemDecoration(mActivity));
            adapter = new TopicsItemAdapter(getItems());
        }

        else if(TextUtils.equals(OnlineDoctorArticle.class.getSimpleName(), simpleName)) {
            rvSearch.addItemDecoration(new LinearDividerItemDecoration(mActivity));
            adapter = new OnlineDoctorArticleAdapter(getItems());
        }

        else if(TextUtils.equals(VideoListBean.class.getSimpleName(), simpleName)){
            // Video and paike lists use a two-column grid with 5 dp side padding on the list plus
            // 5 dp SpaceItemDecoration gaps, all converted to pixels by DensityUtil.dp2px.
            rvSearch.setPadding(DensityUtil.dp2px(5), 0, DensityUtil.dp2px(5), 0);
            rvSearch.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(5), DensityUtil.dp2px(5)));
            rvSearch.setLayoutManager(new GridLayoutManager(mActivity, 2));
            adapter = new VideoListAdapter(getItems());
        }

        else if(TextUtils.equals(OnlineData.ListBean.OnlineListBean.class.getSimpleName(), simpleName)){
            adapter = new OnlineListAdapter(getItems());
        }

        else if(TextUtils.equals(GoodsListBean.class.getSimpleName(), simpleName)) {
            // Goods rows also get this fragment as the adapter's own ItemClickListener, which
            // delivers the whole GoodsListBean and store taps (see onStoreClick).
            adapter = new GoodsListAdapter(getItems());
            ((GoodsListAdapter)adapter).setListener(this);
        }

        else if(TextUtils.equals(PaikeList.class.getSimpleName(), simpleName)){
            rvSearch.setPadding(DensityUtil.dp2px(5), 0, DensityUtil.dp2px(5), 0);
            rvSearch.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(5), DensityUtil.dp2px(5)));
            rvSearch.setLayoutManager(new GridLayoutManager(mActivity, 2));
            adapter = new PaikeListAdapter(mActivity, getItems());
        }

        ((CommonAdapter) adapter).setOnItemClickListener(this);
        rvSearch.setAdapter(adapter);
    }

    /**
     * Requests suggested search keys for the current type, always for page 1 and with the caller's
     * callback. Support, topic, doctor-article and video types have their own endpoints. Goods,
     * online and paike share getCommonSearchKey and differ only by the menu id.
     */
    @Override
    public void getSearchTagList(PageCallback searchCallBack) {

        if(TextUtils.equals(SupportInfoList.class.getSimpleName(), simpleName)){
            getApi().getSupportInfoSearchKey(getDBHelper().getToken(), 1, searchCallBack);
        }

        else if(TextUtils.equals(TopicsItemBean.class.getSimpleName(), simpleName)){
            getApi().getTopicSearchKey(getDBHelper().getToken(), 1, searchCallBack);
        }

        else if(TextUtils.equals(OnlineDoctorArticle.class.getSimpleName(), simpleName)){
            getApi().getOnlineDoctorSearchKey(getDBHelper().getToken(), 1, searchCallBack);
        }

        else if(TextUtils.equals(VideoListBean.class.getSimpleName(), simpleName)){
            getApi().getVideoSearchKey(getDBHelper().getToken(), 1, searchCallBack);
        }

        else if(TextUtils.equals(GoodsListBean.class.getSimpleName(), simpleName)) {
            getApi().getCommonSearchKey(getDBHelper().getToken(), getMenuId(), 1, searchCallBack);
        }

        else if(TextUtils.equals(OnlineData.ListBean.OnlineListBean.class.getSimpleName(), simpleName)){
            getApi().getCommonSearchKey(getDBHelper().getToken(), getMenuId(), 1, searchCallBack);
        }

        else if(TextUtils.equals(PaikeList.class.getSimpleName(), simpleName)){
            getApi().getCommonSearchKey(getDBHelper().getToken(), getMenuId(), 1, searchCallBack);
        }
    }

    /**
     * Runs the search for key at the base's current page from getIndexPage(), so later calls with
     * a higher page fetch more results. Online and paike searches also send the menu id; the other
     * five types send only the token, key and page.
     */
    @Override
    public void searchListByKey(String key, PageCallback pageCallback) {

        if(TextUtils.equals(SupportInfoList.class.getSimpleName(), simpleName)){
            getApi().searchSupportInfo(getDBHelper().getToken(), key, getIndexPage(), pageCallback);
        }

        else if(TextUtils.equals(TopicsItemBean.class.getSimpleName(), simpleName)){
            getApi().searchTopicList(getDBHelper().getToken(), key, getIndexPage(), pageCallback);
        }

        else if(TextUtils.equals(OnlineDoctorArticle.class.getSimpleName(), simpleName)){
            getApi().searchOnlineDoctor(getDBHelper().getToken(), key, getIndexPage(), pageCallback);
        }

        else if(TextUtils.equals(VideoListBean.class.getSimpleName(), simpleName)){
            getApi().searchVideoList(getDBHelper().getToken(), key, getIndexPage(), pageCallback);
        }

        else if(TextUtils.equals(GoodsListBean.class.getSimpleName(), simpleName)) {
            getApi().searchGoodsList(getDBHelper().getToken(), key, getIndexPage(), pageCallback);
        }

        else if(TextUtils.equals(OnlineData.ListBean.OnlineListBean.class.getSimpleName(), simpleName)){
            getApi().searchOnlineList(getDBHelper().getToken(), getMenuId(), key, getIndexPage(), pageCallback);
        }

        else if(TextUtils.equals(PaikeList.class.getSimpleName(), simpleName)){
            getApi().searchPaike(getDBHelper().getToken(), getMenuId(), key, getIndexPage(), pageCallback);
        }
    }

    @Override
    public void deleteSearchTag(BaseCallback baseCallback) {

    }

    /**
     * Only notifies the adapter. The adapter keeps reading the list getItems() returned in
     * initView, so new results must already be in that list.
     */
    @Override
    public void loadData() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Passes a chosen key on to the SearchListener. If setSearchListener was never called, or was
     * given null, the key is dropped.
     */
    @Override
    public void selectKey(String key){
        if(listener != null){
            listener.selectKey(key);
        }
    }

    /**
     * Finds the tapped row by position in the adapter built for simpleName and opens its detail
     * screen. Numeric ids become strings by prefixing "", so id 42 becomes "42". Videos pass
     * getVideoId() unchanged, goods pass id and product_id, and paike passes the whole item.
     */
    @Override
    public void onItemClick(View itemView, int position) {

        if(TextUtils.equals(SupportInfoList.class.getSimpleName(), simpleName)){
            SupportInfoList item = ((SupportInfoListAdapter) adapter).getItem(position);
            SupportInfoArticleDetailActivity.startSupportDetail(mActivity, "" + item.getId());
        }

        else if(TextUtils.equals(TopicsItemBean.class.getSimpleName(), simpleName)){
            TopicsItemBean item = ((TopicsItemAdapter) adapter).getItem(position);
            TopicDetailActivity.startTopicDetail(mActivity, "" + item.getTopicId());
        }

        else if(TextUtils.equals(OnlineDoctorArticle.class.getSimpleName(), simpleName)){
            OnlineDoctorArticle item = ((OnlineDoctorArticleAdapter) adapter).getItem(position);
            DoctorArticleDetailActivity.startDoctorArticleDetail(mActivity, "" + item.getId());
        }

        else if(TextUtils.equals(VideoListBean.class.getSimpleName(), simpleName)){
            VideoListBean item = ((VideoListAdapter) adapter).getItem(position);
            VideoDetailActivity.startVideoDetail(mActivity, item.getVideoId());
        }

        else if(TextUtils.equals(OnlineData.ListBean.OnlineListBean.class.getSimpleName(), simpleName)){
            OnlineData.ListBean.OnlineListBean item = ((OnlineListAdapter) adapter).getItem(position);
            OnlineDetailActivity.startOnlineDetail(mActivity, "" + item.getVideoId());
        }

        else if(TextUtils.equals(GoodsListBean.class.getSimpleName(), simpleName)){
            GoodsListBean item = ((GoodsListAdapter) adapter).getItem(position);
            GoodsDetailActivity.startGoodsDetail(mActivity, item.id, item.product_id);
        }

        else if(TextUtils.equals(PaikeList.class.getSimpleName(), simpleName)){
            PaikeList item = ((PaikeListAdapter) adapter).getItem(position);
            PaikeDetailActivity.startPaikeDetail(mActivity, item);
        }
    }

    /**
     * Row callback from the goods adapter; it opens the same goods detail screen as the
     * position-based branch.
     */
    @Override
    public void onItemClick(GoodsListBean item) {
        GoodsDetailActivity.startGoodsDetail(mActivity, item.id, item.product_id);
    }

    @Override
    public void onStoreClick(GoodsListBean item) {
        // A vendorId of 0 opens the store list with the fixed name "示例商店" and id 0. Any other id,
        // such as 7, opens it with the item's vendorName and 7.
        if(item.vendorId == 0){
            GoodsListActivity.startStoreList(mActivity, "示例商店", 0);
        }
        else {
            GoodsListActivity.startStoreList(mActivity, item.vendorName, item.vendorId);
        }
    }
}
