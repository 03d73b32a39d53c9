/*
 * Fragment pager with one DayCountFragment page for each day-count type in types. Each page's
 * arguments carry its type id and its position. isStale compares these with the type now at that
 * position, so after setTypes a page whose type changed or moved is rebuilt and given fresh
 * arguments in instantiateItem.
 */
package me.zhouzhuo810.studytool.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.zhouzhuo810.magpiex.ui.fgm.BaseFragment;
import me.zhouzhuo810.studytool.data.db.table.DayCountTypeTable;
import me.zhouzhuo810.studytool.dayCount.listener.DayCountFragment;

public class DayCountPagerAdapter extends BaseFragmentPagerAdapter {

    private int containerId;
    private List<DayCountTypeTable> types;
    private FragmentManager fragmentManager;


    public DayCountPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public Fragment createFragment(int position) {
        // Every page starts with null arguments. That makes a fresh fragment stale, so
        // instantiateItem fills in its arguments right after creating it.
        return BaseFragment.newInstance(DayCountFragment.class, null);
    }


    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // Title is empty when there are no types.
        return getCount() == 0 ? "" : types.get(position).getName();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        containerId = container.getId();
        Object object = super.instantiateItem(container, position);
        // Only stale pages get new arguments. A reattached fragment whose stored type still
        // matches keeps the arguments it already has.
        if (isStale(object)) {
            if (object instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) object;
                Bundle args = fragment.getArguments();
                if (args == null) {
                    args = new Bundle();
                }
                // types is non-null here, since the pager only asks for positions below the count
                // from getCount().
                long typeId = types.get(position).getId();
                args.putLong("typeId", typeId);
                args.putInt("_innerPosition", position);
                fragment.setArguments(args);
            }
        }
        return object;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return types == null ? 0 : types.size();
    }

    public void setTypes(List<DayCountTypeTable> types) {
        this.types = types;
        // notifyDataSetChanged makes the pager call getItemPosition for each page, which checks
        // staleness against the new list.
        notifyDataSetChanged();
    }

    /**
     * 页面参数缺失或与当前位置的类型不一致时视为过期。
     */
    @Override
    public boolean isStale(Object object) {
        if (object == null) {
            return true;
        }
        if (!(object instanceof Fragment)) {
            return true;
        }
        Bundle args = ((Fragment) object).getArguments();
        if (args == null) {
            return true;
        }
        // A bundle without the position key reads as 0 here.
        int position = args.getInt("_innerPosition");
        if (position >= getCount()) {
            return true;
        }
        DayCountTypeTable type = types.get(position);
        // Example: a page stored with typeId 5 at position 1 becomes stale once types.get(1) has a
        // different id, for instance after the list is reordered.
        return args.getLong("typeId") != type.getId();
    }

}
