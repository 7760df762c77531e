/*
 * Supplies a pager with fragments and tab titles kept in two parallel lists that addFragments
 * fills together. getItem and getPageTitle both read index position, so each page gets the title
 * it was added with, and getCount follows how many were added.
 */
package com.telralin.whatssave.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<Fragment> mFragment = new ArrayList<>();
    ArrayList<String> mTitles = new ArrayList<>();

    public ViewPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void  addFragments(Fragment fragment, String title) {
        mFragment.add(fragment);
        mTitles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragment.get(position);
    }

    @Override
    public int getCount() {
        return mFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
