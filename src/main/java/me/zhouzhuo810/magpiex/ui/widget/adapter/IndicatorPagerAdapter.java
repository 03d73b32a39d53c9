/*
 * Adapts an array of page titles to a FragmentPagerAdapter: the title count fixes the page count,
 * getItem delegates to the subclass's getFragment, and the subclass also supplies a selected and
 * an unselected icon id per position.
 */
package me.zhouzhuo810.magpiex.ui.widget.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter for an Indicator: one page per title, each page's fragment from getFragment.
 */
public abstract class IndicatorPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;

    public IndicatorPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    protected abstract Fragment getFragment(int position);

    public abstract int getSelectedIcon(int position);

    public abstract int getUnselectedIcon(int position);

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        // Every abstract method must handle positions 0 to titles.length - 1.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
