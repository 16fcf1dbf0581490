/*
 * Serves the pages of a ViewPager2 from a list of fragments that it keeps by reference. The page
 * count is the list's size, and position n returns the n-th fragment.
 */
package com.selbelia.logistics.modules.activity.orderlist.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of a ViewPager2, one per fragment of the given list, in its order.
 */
public class OrderFragmentPageAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public OrderFragmentPageAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // The count is read from the caller's list each time, so it matches that list's current
        // size.
        return fragments.size();
    }
}
