/*
 * Pager adapter that serves fragments added through addFragment in insertion order, with each page
 * title read from the string resource id at the same index in titles. Fragments and titles share
 * one position, so titles needs at least as many entries as fragments added. Only the current page
 * is resumed, per BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
 */
package com.pelvino.driverecorder.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumPageAdapter extends FragmentPagerAdapter {


    private List<Fragment> fragments;
    private Context mContext;

    private int[] titles;

    public AlbumPageAdapter(Context context, FragmentManager fm, int[] titles) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
        fragments = new ArrayList<>();
        this.titles = titles;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    /**
     * Empties the fragment list, after which getCount returns 0.
     */
    public void cleanFragment() {
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(titles[position]);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
