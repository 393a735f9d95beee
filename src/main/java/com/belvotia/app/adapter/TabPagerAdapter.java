/*
 * Feeds a ViewPager one page per fragment in the given list, titling each page from the titles
 * array at the same index.
 */
package com.belvotia.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab pages: titles[i] is the title of fragments.get(i). The list is kept, not copied.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final List<? extends Fragment> fragments;

    public TabPagerAdapter(String[] titles, List<? extends Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for an item only while the manager does not already hold that
        // page's fragment.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles array, or one shorter than the list, leaves the extra pages without a
        // title.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
