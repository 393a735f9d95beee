/*
 * Opens a full-screen pager of zoomable pictures built from a comma-separated URL list. It starts
 * at a given URL and shows a one-based position counter that follows each page change.
 */
package com.belvotia.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belvotia.app.R;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.utils.CommonUtil;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.Arrays;
import java.util.List;

/**
 * Swipes through a log entry's pictures, starting at the one that was tapped.
 */
public class ShowPicsActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_index)
    TextView tvIndex;

    /**
     * pics holds the picture URLs joined with commas; imgUrl is the one to start at.
     */
    public static void showPics(BaseActivity activity, String imgUrl, String pics) {
        Intent intent = new Intent(activity, ShowPicsActivity.class);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("pics", pics);
        // Both extras are read in onCreate, and pics must be present there because it is split
        // without a null check.
        activity.launchByRightToLeftAnim(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_show_pics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Splitting "a.jpg,b.jpg,c.jpg" gives three pages in that order, and each URL's place in
        // this list is its page index.
        final List<String> urls = Arrays.asList(getIntent().getStringExtra("pics").split(","));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the PhotoView itself as the page key, so comparing by
                // identity matches each page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                CommonUtil.setImg(photoView, urls.get(position));
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are removed from the container, and a later visit builds
                // and loads a new PhotoView.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText((position + 1) + "/" + urls.size());
            }
        });
        // indexOf returns -1 when imgUrl is not in the list, and max turns that into page 0. With
        // urls a,b,c and imgUrl b, start is 1 and the counter reads 2/3.
        int start = Math.max(0, urls.indexOf(getIntent().getStringExtra("imgUrl")));
        // The counter is set here because moving a new pager to page 0 reports no page change.
        tvIndex.setText((start + 1) + "/" + urls.size());
        viewPager.setCurrentItem(start);
    }
}
