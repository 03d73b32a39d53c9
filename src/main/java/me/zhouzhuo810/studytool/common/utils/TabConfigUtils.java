/*
 * Maps a comma-joined list of tab ids to parallel arrays of names, normal icons and pressed icons.
 * All three arrays are indexed by the same id, so they must stay in the same order.
 */
package me.zhouzhuo810.studytool.common.utils;

import me.zhouzhuo810.studytool.R;

/**
 * Names and icons of the six modules by id: 0 课程表, 1 单词, 2 作业, 3 笔记, 4 倒数日, 5 设置. Each
 * method takes ids joined by commas, e.g. "0,2,5", and answers in that order.
 */
public class TabConfigUtils {

    private static final String[] TAB_NAMES = {"课程表", "单词", "作业", "笔记", "倒数日", "设置"};

    private static final int[] TAB_NORMAL_ICONS = {R.drawable.tab_table_normal, R.drawable.tab_word_normal,
            R.drawable.tab_homework_normal, R.drawable.tab_note_normal, R.drawable.tab_day_normal,
            R.drawable.tab_setting_normal};

    private static final int[] TAB_PRESS_ICONS = {R.drawable.tab_table_pressed, R.drawable.tab_word_pressed,
            R.drawable.tab_homework_pressed, R.drawable.tab_note_pressed, R.drawable.tab_day_pressed,
            R.drawable.tab_setting_pressed};

    public static String[] tabNamesFromIndices(String ids) {
        // The ids must be bare integers from 0 to 5. "0, 2" fails in parseInt because of the
        // space. An empty string splits into one empty piece, which also fails. An id of 6 is
        // outside the array.
        String[] indices = ids.split(",");
        String[] names = new String[indices.length];
        for (int i = 0; i < indices.length; i++) {
            names[i] = TAB_NAMES[Integer.parseInt(indices[i])];
        }
        return names;
    }

    public static int[] tabNormalIcons(String ids) {
        return iconsFromIndices(ids, TAB_NORMAL_ICONS);
    }

    public static int[] tabPressIcons(String ids) {
        return iconsFromIndices(ids, TAB_PRESS_ICONS);
    }

    /**
     * Example: "1,4" with the pressed icons gives tab_word_pressed, then tab_day_pressed.
     */
    private static int[] iconsFromIndices(String ids, int[] allIcons) {
        String[] indices = ids.split(",");
        int[] icons = new int[indices.length];
        for (int i = 0; i < indices.length; i++) {
            icons[i] = allIcons[Integer.parseInt(indices[i])];
        }
        return icons;
    }
}
