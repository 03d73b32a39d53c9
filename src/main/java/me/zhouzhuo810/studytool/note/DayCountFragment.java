/*
 * Shows countdown types as pages of a ViewPager with an Indicator, loading the undeleted types
 * from LitePal ordered by sortIndex. initData builds the pager adapter once. refreshData runs on
 * each resume and after a type is added; it hands the adapter the freshly loaded list and rebuilds
 * names alongside it. On the very first resume a preference flag makes the fragment create a
 * default type instead, and that insert triggers the refresh itself. New types are appended at the
 * end of the order.
 */
package me.zhouzhuo810.studytool.note;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo810.magpiex.ui.fgm.BaseFragment;
import me.zhouzhuo810.magpiex.ui.widget.Indicator;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.adapter.DayCountPagerAdapter;
import me.zhouzhuo810.studytool.data.db.table.DayCountTypeTable;
import me.zhouzhuo810.studytool.view.widget.NoConflictViewPager;

import org.litepal.LitePal;

public class DayCountFragment extends BaseFragment {

    private TitleBar titleBar;
    private Indicator indicator;
    private NoConflictViewPager viewPager;
    private ImageView manageButton;
    private View noDataView;

    /**
     * Holds the type names in the same order as types; the list object is reused and refilled on
     * every refresh.
     */
    private List<String> names;
    private List<DayCountTypeTable> types;

    /**
     * Created once in initData; refreshData calls setTypes on it without a null check, so initData
     * has to run before any refresh.
     */
    private DayCountPagerAdapter pagerAdapter;

    /**
     * Appends a type at the end of the order: sortIndex is the count of undeleted types plus one,
     * so with three types the new one gets 4. showToast false shows no message either way. The list
     * refreshes only when the save succeeds.
     */
    void addType(String name, boolean showToast) {
        int count = LitePal.where("isDelete = ?", "0")
                .count(DayCountTypeTable.class);

        DayCountTypeTable typeTable = new DayCountTypeTable();
        typeTable.setCreateTime(System.currentTimeMillis());
        typeTable.setDelete(false);
        typeTable.setSortIndex(count + 1);
        typeTable.setName(name);

        if (typeTable.save()) {
            if (showToast) {
                ToastUtils.showLongToast("创建成功！");
            }
            refreshData();
        } else {
            if (showToast) {
                ToastUtils.showLongToast("创建失败！");
            }
        }
    }

    /**
     * The typed name is handed to DayTypeNameInputListener, which holds a reference to this
     * fragment.
     */
    final void showAddDialog() {
        showInputDialog("新增类型", null, "请输入类型名称", false,
                new DayTypeNameInputListener(this));
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findView(R.id.title_bar);
        indicator = findView(R.id.indicator);
        noDataView = findView(R.id.tv_no_data);
        viewPager = findView(R.id.view_pager);
        manageButton = findView(R.id.iv_manage);
    }

    @Override
    public void refreshData(String... params) {
        super.refreshData(params);

        types = LitePal.where("isDelete = ?", "0")
                .order("sortIndex").find(DayCountTypeTable.class);
        if (types != null) {
            if (names == null) {
                names = new ArrayList<>();
            } else {
                names.clear();
            }
            for (DayCountTypeTable typeTable : types) {
                names.add(typeTable.getName());
            }
            // An empty result shows the no-data view; with three undeleted types it is hidden.
            noDataView.setVisibility(names.size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            // A null query result also shows the no-data view, and the adapter then receives null.
            noDataView.setVisibility(View.VISIBLE);
        }
        pagerAdapter.setTypes(types);
    }

    @Override
    public void initData() {
        titleBar.setOnTitleClickListener(new DayCountTitleBarListener(this));

        names = new ArrayList<>();
        pagerAdapter = new DayCountPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(0, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_day_count;
    }

    @Override
    public void initListeners() {
        manageButton.setOnClickListener(new DayTypeManageClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first use a default countdown type is created, which refreshes the list itself
        if (SpUtils.getBoolean("sp_key_of_is_first_use_day_count", true)) {
            // The flag is written before the insert, so the default type is attempted only once;
            // if that save fails, this resume does no refresh and later resumes refresh normally.
            SpUtils.putBoolean("sp_key_of_is_first_use_day_count", false);
            addType("考试倒计时", false);
        } else {
            refreshData();
        }
    }
}
