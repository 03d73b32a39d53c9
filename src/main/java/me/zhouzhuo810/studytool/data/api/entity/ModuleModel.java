/*
 * Holds one tab module for the settings list and reads its starting shown state from shared
 * preferences when it is built; setOpen changes only this object and does not write back.
 */
package me.zhouzhuo810.studytool.data.api.entity;

import java.util.Arrays;

import me.zhouzhuo810.magpiex.utils.SpUtils;

/**
 * One module of the tab bar in the settings list: its id (0..5), name, icon and whether it is shown.
 */
public class ModuleModel {

    private String id;
    private String name;
    private int iconRes;
    private boolean open;

    public ModuleModel(String id, String name, int iconRes) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
        // Shown when its id is among the opened tabs, the same key and default as MainActivity.
        this.open = Arrays.asList(SpUtils.getString("sp_opened_tab_ids", "0,1,2,3,4,5").split(",")).contains(id);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
