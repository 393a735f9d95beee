/*
 * Shows one book entry as pages in a ViewPager: either a single rich-text page, or one zoomable
 * image page per picture URL. A factory sets the id, image count and picture list before the view
 * exists. onCreateView binds the views, installs the adapter and, only when an id is present,
 * fetches the text body from the API into the data field. switchReadType changes the display mode
 * and makes the pager rebuild its pages. firstPage, prevPage and nextPage let a host step through
 * the pages.
 */
package com.belvotia.app.fragment.home.book;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.belvotia.app.R;
import com.belvotia.app.base.BaseFragment;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.utils.CommonUtil;
import com.pribevia.statelayout.StateLayout;
import com.gx.richtextlibrary.text.RichText;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

public class ReadBookFragment extends BaseFragment implements StateLayout.OnViewRefreshListener {
  Unbinder unbinder;

  @BindView(R.id.state_layout)
  StateLayout stateLayout;

  @BindView(R.id.view_pager)
  ViewPager viewPager;

  /**
   * Mode codes for currentType; switchReadType receives one of these values from callers.
   */
  private int TEXT = 1;

  private int IMG = 2;

  /**
   * Starts in image mode, so the pager shows picUrl pages before any text has been fetched.
   */
  private int currentType = IMG;

  private String aid;

  private String imgNum;

  /**
   * HTML body received from the server. It is rendered only when the mode is TEXT.
   */
  private String data;

  private List<String> picUrl;

  private PageAdapter pageAdapter;

  public static ReadBookFragment getInstance(String aid, String imgNum, List<String> picList) {
    ReadBookFragment fragment = new ReadBookFragment();
    fragment.setAid(aid);
    fragment.setImgNum(imgNum);
    fragment.setPicUrl(picList);
    return fragment;
  }

  /**
   * Sets no id, so onCreateView makes no request and only the picture list is available to the
   * pager.
   */
  public static ReadBookFragment getAdInstance(List<String> picList) {
    ReadBookFragment fragment = new ReadBookFragment();
    fragment.setPicUrl(picList);
    return fragment;
  }

  public void setAid(String aid) {
    this.aid = aid;
  }

  public String getAid() {
    return aid;
  }

  public void setImgNum(String imgNum) {
    this.imgNum = imgNum;
  }

  public void setPicUrl(List<String> picUrl) {
    this.picUrl = picUrl;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.layout_read_book_page, null, false);
    unbinder = ButterKnife.bind(this, view);
    stateLayout.setRefreshListener(this);
    pageAdapter = new PageAdapter();
    viewPager.setAdapter(pageAdapter);
    // Without an id there is nothing to fetch, and the pager already works from picUrl alone.
    if (!TextUtils.isEmpty(aid)) {
      getData();
    }
    return view;
  }

  private void getData() {
    stateLayout.showLoadingView();
    getApi()
      .getReadBookPage(getDBHelper().getToken(), aid, imgNum, new BaseCallback<String>() {
        @Override
        public void onSuccess(String data) {
          // instantiateItem reads the stored text when the pager next builds a TEXT page.
          ReadBookFragment.this.data = data;
          super.onSuccess(data);
          // The response can arrive after the fragment is detached, so isAdded guards the view
          // update.
          if (isAdded()) {
            stateLayout.showContentView();
          }
        }

        @Override
        public void onError(int code, String msg) {
          super.onError(code, msg);
          if (isAdded()) {
            stateLayout.showErrorView(msg);
          }
        }
      });
  }

  /**
   * The adapter only tests for TEXT (1), so IMG (2) or any other value shows one image page per
   * URL.
   */
  public void switchReadType(int readType) {
    currentType = readType;
    if (pageAdapter != null) {
      // The adapter is null until onCreateView runs, so a switch made before that only records the
      // mode.
      pageAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void refreshClick() {
    getData();
  }

  @Override
  public void loginClick() {

  }

  private class PageAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      // TEXT mode puts the whole body on one page. Image mode has one page per URL, so three URLs
      // give a count of 3.
      if (currentType == TEXT) {
        return 1;
      } else {
        return picUrl.size();
      }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
      return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      if (currentType == TEXT) {
        TextView textView = new TextView(container.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 10 dp converted to pixels for the current screen density.
        int padding = SizeUtils.dp2px(10);
        textView.setPadding(padding, padding, padding, padding);
        RichText.fromHtml(data)
          .into(textView);
        container.addView(textView, layoutParams);
        return textView;
      } else {
        PhotoView photoView = new PhotoView(container.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CommonUtil.setImg(photoView, picUrl.get(position));
        container.addView(photoView, layoutParams);
        return photoView;
      }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      container.removeView((View) object);
    }

    /**
     * POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged. This
     * is what lets a mode switch replace the image pages with the text page.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
      return POSITION_NONE;
    }
  }

  public void firstPage() {
    if (viewPager != null) {
      viewPager.setCurrentItem(0);
    }
  }

  /**
   * Returns false at the first page without moving; otherwise it steps back one page and returns
   * true.
   */
  public boolean prevPage() {
    int currentItem = viewPager.getCurrentItem();
    if (currentItem <= 0) {
      return false;
    } else {
      viewPager.setCurrentItem(currentItem - 1);
      return true;
    }
  }

  public boolean nextPage() {
    int currentItem = viewPager.getCurrentItem();
    if (currentType == TEXT) {
      if (currentItem >= 1) {
        return false;
      } else {
        viewPager.setCurrentItem(0);
        return true;
      }
    } else {
      if (currentItem >= picUrl.size() - 1) {
        return true;
      } else {
        viewPager.setCurrentItem(currentItem + 1);
        return false;
      }
    }
  }
}
