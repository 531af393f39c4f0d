/*
 * Pager adapter backed by a list the caller supplies. createFragment returns the fragment at the
 * same index and getItemCount is the list size, so page order is exactly list order.
 */
package com.cytetec.waimaishangjia.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * ViewPager2用的页面适配器，页面按列表顺序
 */
public class MyFragmentStateAdapter extends FragmentStateAdapter {
    private ArrayList<Fragment> fragments;

    public MyFragmentStateAdapter(@NonNull Fragment fragment, ArrayList<Fragment> _fragments) {
        super(fragment);
        fragments = _fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
