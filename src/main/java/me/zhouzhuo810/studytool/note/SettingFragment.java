/*
 * Lets the user reorder and switch the app's tabs and open the about screen. initData builds one
 * ModuleModel per stored tab id, in the stored order. Drags and item changes pass through
 * ModuleMoveListener, ModuleDragStateListener and ModuleListener and end in saveTabs. saveTabs
 * writes the order and the set of open tabs to shared preferences and asks MainActivity to rebuild
 * its tabs.
 */
package me.zhouzhuo810.studytool.note;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import me.zhouzhuo810.magpiex.ui.fgm.BaseFragment;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.adapter.ModuleSortAdapter;
import me.zhouzhuo810.studytool.common.utils.TabConfigUtils;
import me.zhouzhuo810.studytool.data.api.entity.ModuleModel;
import me.zhouzhuo810.studytool.view.act.AboutActivity;
import me.zhouzhuo810.studytool.view.act.MainActivity;

public class SettingFragment extends BaseFragment {

    private TitleBar titleBar;
    SwipeRecyclerView recyclerView;
    private LinearLayout aboutLayout;

    ModuleSortAdapter adapter;

    /**
     * Writes two comma-joined id lists: every id in list order to sp_all_tab_ids, and only the ids
     * of open models to sp_opened_tab_ids. For example, ids 2,0,1 with 0 closed store "2,0,1" and
     * "2,1". The trailing comma of each builder is removed before writing.
     */
    final void saveTabs() {
        List<ModuleModel> models = adapter.getData();

        StringBuilder builderT = new StringBuilder();
        StringBuilder builderF = new StringBuilder();

        for (ModuleModel model : models) {
            builderT.append(model.getId());
            builderT.append(",");
            if (model.isOpen()) {
                builderF.append(model.getId());
                builderF.append(",");
            }
        }
        builderT.deleteCharAt(builderT.length() - 1);
        builderF.deleteCharAt(builderF.length() - 1);

        String sortStr = builderT.toString();
        String openStr = builderF.toString();

        SpUtils.putString("sp_all_tab_ids", sortStr);
        SpUtils.putString("sp_opened_tab_ids", openStr);

        ((MainActivity) getBaseAct()).refreshTabs();

    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findView(R.id.title_bar);
        recyclerView = findView(R.id.rv_module);
        aboutLayout = findView(R.id.ll_about);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter starts empty and is filled by setData at the end of initData.
        adapter = new ModuleSortAdapter(getContext(), null);
        recyclerView.setAdapter(adapter);

        // When nothing is stored, the default order is ids 0 to 5.
        String allTabs = SpUtils.getString("sp_all_tab_ids", "0,1,2,3,4,5");
        String[] tabs = allTabs.split(",");
        // Names and icons are looked up from the same id string, so index i of each array pairs
        // with tabs[i].
        String[] tabStrs = TabConfigUtils.tabNamesFromIndices(allTabs);
        int[] tabIconRes = TabConfigUtils.tabNormalIcons(allTabs);

        List<ModuleModel> modules = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            String id = tabs[i];
            modules.add(new ModuleModel(id, tabStrs[i], tabIconRes[i]));
        }
        adapter.setData(modules);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_setting;
    }

    @Override
    public void initListeners() {

        // These listeners use adapter, so initData must already have run.
        adapter.setListener(new ModuleListener(SettingFragment.this));

        aboutLayout.setOnClickListener(v -> openActivity(AboutActivity.class));

        recyclerView.setOnItemMoveListener(new ModuleMoveListener(SettingFragment.this));
        recyclerView.setOnItemStateChangedListener(new ModuleDragStateListener(SettingFragment.this));
    }
}
