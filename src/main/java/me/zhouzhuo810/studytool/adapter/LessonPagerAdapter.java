/*
 * Gives a view pager one LessonTableFragment page per lesson and tags each fragment's arguments
 * with its lesson id and page index. setLessons replaces the list and notifies the pager.
 * instantiateItem lets the base adapter produce or reuse a fragment, then rewrites its arguments
 * whenever isStale finds they no longer match the lesson at that index. A null list counts as zero
 * pages.
 */
package me.zhouzhuo810.studytool.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.fgm.BaseFragment;
import me.zhouzhuo810.studytool.data.db.table.LessonTable;
import me.zhouzhuo810.studytool.dayCount.listener.LessonTableFragment;

public class LessonPagerAdapter extends BaseFragmentPagerAdapter {

    private List<LessonTable> lessons;
    private int containerId;
    private androidx.fragment.app.FragmentManager fragmentManager;

    public LessonPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        return lessons == null ? 0 : lessons.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        containerId = container.getId();
        Object object = super.instantiateItem(container, position);
        // Only stale fragments get new arguments. An existing Bundle is reused, so any other keys
        // it holds are kept.
        if (isStale(object) && object instanceof BaseFragment) {
            final BaseFragment fragment = (BaseFragment) object;
            LessonTable lesson = lessons.get(position);
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putLong("groupId", lesson.getId());
            bundle.putInt("_innerPosition", position);
            fragment.setArguments(bundle);
        }
        return object;
    }

    public void setLessons(List<LessonTable> lessons) {
        this.lessons = lessons;
        notifyDataSetChanged();
    }

    // True when the fragment's arguments no longer match the lesson at its stored position.
    @Override
    public boolean isStale(Object object) {
        if (object == null) {
            return true;
        }
        if (!(object instanceof Fragment)) {
            return true;
        }
        Fragment fragment = (Fragment) object;
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            return true;
        }
        // A missing key reads as 0, so a fragment without it is checked against the first lesson.
        int position = arguments.getInt("_innerPosition");
        // This handles a shrunk list: a fragment stored at index 3 is stale once the list drops to
        // 2 lessons. It also stops the get below from going out of range.
        if (position >= getCount()) {
            return true;
        }
        LessonTable lesson = lessons.get(position);
        // Example: with lessons whose ids are 7 and 9, a fragment holding groupId 9 at position 0
        // is stale, because lesson 0 has id 7.
        return arguments.getLong("groupId") != lesson.getId();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // An empty or null list gives an empty title instead of indexing into the list.
        return getCount() == 0 ? "" : lessons.get(position).getGroupName();
    }

    @Override
    public Fragment createFragment(int position) {
        // The fragment is created with no arguments. The lesson id and index are added afterwards
        // in instantiateItem.
        return BaseFragment.newInstance(LessonTableFragment.class, null);
    }
}
