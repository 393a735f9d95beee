/*
 * Shows a book as pages in a ViewPager, with one ReadBookFragment per catalog entry and an
 * optional leading image page built from the issue's image list. onCreate reads the launch extras
 * and calls initReadBookDetail, which loads the detail through the API. When buy is false, that
 * load builds the page list, the adapter and a directory picker; otherwise it offers a purchase
 * dialog and closes. The bottom buttons step within the current fragment or across pager items.
 * Switching mode adds or removes the leading page, so mFragments, type and hasAd are shared by the
 * click handler, the picker and the adapter, and pager positions shift by one.
 */
package com.belvotia.app.activity.home.book;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.belvotia.app.R;
import com.belvotia.app.activity.goods.GoodsDetailActivity;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.fragment.home.book.ReadBookFragment;
import com.belvotia.app.model.book.ReadBookDetail;
import com.belvotia.app.utils.ScreenUtils;
import com.belvotia.app.utils.ToastUtil;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class ReadBookDetailActivity extends ToolBarActivity
        implements StateLayout.OnViewRefreshListener {

  @BindView(R.id.view_pager) ViewPager viewPager;
  @BindView(R.id.ll_bottom) LinearLayout llBottom;
  @BindView(R.id.state_layout) StateLayout stateLayout;
  @BindView(R.id.line) View line;
  /**
   * Ordered pages behind the adapter; it stays null until a load succeeds with buy false, and
   * index 0 holds the image page whenever hasAd is true.
   */
  private List<ReadBookFragment> mFragments;

  public String id;
  private MyPagerAdapter adapter;
  private int type = 2; //1代表文字模式，2代表图片模式
  private int maxPage;
  private ReadBookDetail data;
  /**
   * Set once an image page has been built from issue.imgUrl; the mode switch and the picker use it
   * to offset catalog indexes by one.
   */
  private boolean hasAd;
  private SinglePicker<String> directoryPickDialog;
  private List<ReadBookDetail.CatalogsBean> catalogs;

  @BindView(R.id.tv_back_home)
  TextView tvBackHome;
  @BindView(R.id.tv_prev)
  TextView tvPrev;
  @BindView(R.id.tv_next)
  TextView tvNext;
  @BindView(R.id.tv_switch_read_type)
  TextView tvSwitchReadType;

  /**
   * The name extra becomes the toolbar title in onCreate.
   */
  public static void goReadBook(BaseActivity activity, String id, String name) {
    Intent intent = new Intent(activity, ReadBookDetailActivity.class);
    intent.putExtra("id", id);
    intent.putExtra("name", name);
    activity.launchByRightToLeftAnim(intent);
  }

  /**
   * Also sets the enterprise flag, which makes onCreate hide the mode switch and its divider.
   */
  public static void goReadBookEnterprise(BaseActivity activity, String id, String name) {
    Intent intent = new Intent(activity, ReadBookDetailActivity.class);
    intent.putExtra("id", id);
    intent.putExtra("name", name);
    intent.putExtra("enterprise", true);
    activity.launchByRightToLeftAnim(intent);
  }

  @OnClick({R.id.tv_back_home,R.id.tv_switch_read_type,R.id.tv_prev,R.id.tv_next})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_back_home:
        finish();
        break;
      case R.id.tv_prev:
        // The current fragment is asked to step back first; only when prevPage() returns false
        // does the pager move to the previous item, or, at item 0, show the first-page message.
        int prevItem = viewPager.getCurrentItem();
        ReadBookFragment currentFragment = mFragments.get(prevItem);
        if (prevItem > 0){
          if (!currentFragment.prevPage()){
            viewPager.setCurrentItem(prevItem - 1);
          }
        }else {
          if (!currentFragment.prevPage()){
            ToastUtil.showMessage("当前已经是第一页");
          }
        }
        break;
      case R.id.tv_next:
        int nextItem = viewPager.getCurrentItem();
        currentFragment = mFragments.get(nextItem);
        // Before the last item, text mode moves straight to the next item, while image mode moves
        // only when nextPage() returns true; on the last item a true result shows the last-page
        // message instead.
        if (nextItem < mFragments.size() - 1){
          if (type == 1){
            viewPager.setCurrentItem(nextItem + 1);
          }else {
            if (currentFragment.nextPage()){
              viewPager.setCurrentItem(nextItem + 1);
            }
          }
        }else {
          if (currentFragment.nextPage()){
            ToastUtil.showMessage("当前已经是最后一页");
          }
        }

        break;
      case R.id.tv_switch_read_type:
        if (type == 1) {
          type = 2;
          tvSwitchReadType.setText("切换文字模式");
          // Entering image mode puts the image page back at index 0, but only when the loaded
          // issue has at least one image URL.
          if (data.issue != null && data.issue.imgUrl != null && data.issue.imgUrl.size() > 0) {
            hasAd = true;
            mFragments.add(0, ReadBookFragment.getAdInstance(data.issue.imgUrl));
          }
        } else {
          type = 1;
          tvSwitchReadType.setText("切换图片模式");
          // Leaving image mode drops the image page at index 0, when there is one.
          if (hasAd) {
            mFragments.remove(0);
          }
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, which the index
        // shift from inserting or removing at 0 requires.
        adapter.notifyDataSetChanged();

        if (mFragments != null && mFragments.size() > 0){
          // Each page is told the new mode so all pages render consistently, not just the visible
          // one.
          for (ReadBookFragment readBookFragment : mFragments) {
            readBookFragment.switchReadType(type);
          }
        }

        // Remaps the position across the shifted list: leaving image mode at item 3 lands on 2,
        // and entering it from text item 2 lands on 3; in text mode, a position equal to the last
        // index is kept instead of reduced.
        int position = viewPager.getCurrentItem();
        if (position > 0 && hasAd){
          int size = type == 1 ? position - 1 : position + 1;
          if (position == mFragments.size() - 1) {
            size = type == 1 ? position : size;
            viewPager.setCurrentItem(size );
          } else {
            viewPager.setCurrentItem(size);
          }
        }else {
          // From position 0 in text mode, image mode moves to 1, past the inserted leading page;
          // in text mode, or when no page was added or removed, the position stays.
          viewPager.setCurrentItem(type == 2 && hasAd ? position + 1 : position);
        }
        break;
    }
  }

  @Override
  public int getContentView() {
    // Layout the base class inflates before the bound views are used below.
    return R.layout.activity_read_book_detail;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Extras are read before the views are touched, since the enterprise flag decides what is
    // hidden.
    id = getIntent().getStringExtra("id");
    String title = getIntent().getStringExtra("name");
    boolean enterprise = getIntent().getBooleanExtra("enterprise",false);
    if(enterprise){
      tvSwitchReadType.setVisibility(View.GONE);
      line.setVisibility(View.GONE);
    }
    setDefaultBar(title);
    stateLayout.setRefreshListener(this);
    stateLayout.setTipText(2,"当前书籍内容为空");
    initReadBookDetail();
  }

  private void initReadBookDetail() {
    // The loading view covers the screen until one of the callbacks below swaps it out.
    stateLayout.showLoadingView();
    getApi().getReadBookDetail(getDBHelper().getToken(), id,
            new BaseCallback<ReadBookDetail>() {
              @Override
              public void onSuccess(ReadBookDetail data) {
                // Kept on the activity because the mode switch later reads issue.imgUrl from it.
                ReadBookDetailActivity.this.data = data;
                super.onSuccess(data);
                // A response arriving after the activity began closing is ignored, so no view is
                // updated on a finishing screen.
                if (!isFinishing()) {
                  stateLayout.showContentView();
                  if (!data.buy) {
                    mFragments = new ArrayList<>();
                    catalogs = data.catalogs;
                    // The image page goes first, so catalog i sits at pager position i + 1 when it
                    // exists.
                    if (data.issue != null && data.issue.imgUrl != null && data.issue.imgUrl.size() > 0) {
                      hasAd = true;
                      mFragments.add(ReadBookFragment.getAdInstance(data.issue.imgUrl));
                      maxPage++;
                    }
                    if (catalogs != null && catalogs.size() > 0) {
                      maxPage+=catalogs.size();
                      for (ReadBookDetail.CatalogsBean bean : catalogs) {
                        mFragments.add(
                                ReadBookFragment.getInstance((bean.aid +""), bean.imgnum+"", bean.imgUrl));
                      }
                      // The picker, the toolbar catalog button and the adapter are created only
                      // when catalogs are present; an empty catalog shows the empty view instead.
                      initDirectoryDialog(catalogs);
                      setRightLayout("目录", -1, v -> {
                        directoryPickDialog.show();
                      });
                      adapter = new MyPagerAdapter(getSupportFragmentManager());
                      viewPager.setAdapter(adapter);
                    } else {
                      stateLayout.showEmptyView();
                    }
                  } else {
                    // Both buttons close this screen; the first also opens the goods page for the
                    // book's goods and product ids.
                    showOkCancelDialog(
                            "温馨提示",
                            "此读刊需要付费后才能观看", "前往购买", dialog -> {
                              dialog.dismiss();
                              GoodsDetailActivity.startGoodsDetail(ReadBookDetailActivity.this,data.goodsId,data.productId);
                              finish();
                            },
                            "不购买", dialog -> {
                              dialog.dismiss();
                              finish();
                            });
                  }
                }
              }

              @Override
              public void onError(int code, String msg) {
                // The server message is shown in the error view, whose refresh action calls
                // refreshClick to retry.
                super.onError(code, msg);
                if (!isFinishing()) {
                  stateLayout.showErrorView(msg);
                }
              }
            });
  }

  @Override
  public void refreshClick() {
    // Repeats the whole load; a successful run replaces mFragments and the adapter with new
    // instances.
    initReadBookDetail();
  }

  @Override
  public void loginClick() {

  }

  /**
   * Picker entries follow catalog order, so a picked index is a catalog index; titles over 20
   * characters are cut to 19 plus an ellipsis, so a 25-character title becomes 20 characters.
   */
  public void initDirectoryDialog(List<ReadBookDetail.CatalogsBean> data) {
    List<String> dataList = new ArrayList<>();
    for (ReadBookDetail.CatalogsBean datum : data) {
      if (datum.title.length() > 20) {
        dataList.add(datum.title.substring(0, 19) + "…");
      } else {
        dataList.add(datum.title);
      }
    }
    directoryPickDialog = new SinglePicker<>(this, dataList);
    directoryPickDialog.setCanLoop(false);//禁用循环
    //设置宽度
    directoryPickDialog.setItemWidth((int) (ScreenUtils.getScreenWidth(this) * 0.8f));
    directoryPickDialog.setWheelModeEnable(false);
    directoryPickDialog.setWeightEnable(false);
    directoryPickDialog.setSelectedTextColor(getResources().getColor(R.color.black_87));
    directoryPickDialog.setUnSelectedTextColor(getResources().getColor(R.color.black_54));
    directoryPickDialog.setLineConfig(new LineConfig()
            .setColor(getResources().getColor(R.color.black_12))
            .setThick(2));
    directoryPickDialog.setBackgroundColor(getResources().getColor(R.color.white));
    directoryPickDialog.setTopBackgroundColor(getResources().getColor(R.color.white));
    directoryPickDialog.setTopLineColor(getResources().getColor(R.color.black_12));
    directoryPickDialog.setTopLineHeight(0.5f);
    directoryPickDialog.setCancelTextColor(getResources().getColor(R.color.black_54));
    directoryPickDialog.setCancelTextSize(14);
    directoryPickDialog.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
    directoryPickDialog.setSubmitTextSize(14);
    directoryPickDialog.setOnItemPickListener(new OnItemPickListener<String>() {
      @Override
      public void onItemPicked(int index, String item) {
        // Text mode maps a catalog index straight to a pager position; image mode adds one when
        // the image page is present, and that page is reset to its first image before showing.
        if (type == 1) {
          viewPager.setCurrentItem(index);
        } else {
          mFragments.get(index + (hasAd ? 1 : 0)).firstPage();
          viewPager.setCurrentItem(index + (hasAd ? 1 : 0));
        }
      }
    });
  }

  /**
   * Reads mFragments live rather than a copy, so list changes take effect on the next
   * notifyDataSetChanged.
   */
  private class MyPagerAdapter extends FragmentStatePagerAdapter {

    public MyPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return mFragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
      // POSITION_NONE makes the ViewPager drop and recreate every page on each data change, rather
      // than keeping pages at positions that are now shifted.
      return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
      Log.d("mylog", "getItem: " + position);
      // Returns the prebuilt instances from the list, so mode changes made to them carry into the
      // pages shown.
      return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Pages have no titles; the pager shows no title strip text.
      return "";
    }
  }

}
