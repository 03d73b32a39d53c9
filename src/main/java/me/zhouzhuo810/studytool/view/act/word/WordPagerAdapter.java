/*
 * Feeds the word list pager: the titles go to the indicator base class and getFragment returns the
 * prebuilt fragment at the same index, so both lists must share order and length.
 */
package me.zhouzhuo810.studytool.view.act.word;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.widget.adapter.IndicatorPagerAdapter;

class WordPagerAdapter extends IndicatorPagerAdapter {
    final WordListActivity owner;
    final List<Fragment> fragments;

    WordPagerAdapter(WordListActivity activity, FragmentManager fragmentManager, String[] strings, List<Fragment> fragments) {
        super(fragmentManager, strings);
        this.owner = activity;
        this.fragments = fragments;
    }

    @Override
    protected Fragment getFragment(int position) {
        // The position must be below the list size.
        return fragments.get(position);
    }

    /**
     * Returns 0 for every position, selected or not.
     */
    @Override
    public int getSelectedIcon(int position) {
        return 0;
    }

    @Override
    public int getUnselectedIcon(int position) {
        return 0;
    }
}
