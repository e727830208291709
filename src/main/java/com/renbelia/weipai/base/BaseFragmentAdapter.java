/*
 * Serves a pager from a caller-owned fragment list and title array, and returns the stored
 * fragment for each position.
 */
package com.renbelia.weipai.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; page i is titled titles[i].
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than creating one. FragmentPagerAdapter calls this
        // only when it has no fragment for the position yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing or short titles give null instead of an index error. For example, three
        // fragments with two titles leave page 2 untitled.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
