/*
 * Sizes empty filler cells: a fixed scaled width of 25, and a height equal to the shared paint's
 * text size plus scaled 10.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

import com.keqiang.table.model.Cell;

import me.zhouzhuo810.magpiex.utils.ResourceUtils;

class PlaceholderCell extends Cell {

    CellFactory factory;

    PlaceholderCell(CellFactory factory, Object data) {
        super(data);
        this.factory = factory;
    }

    @Override
    public int measureHeight() {
        // fillTable() sets that paint size back to scaled 40 before posting new dimensions, so the
        // height does not depend on the last cell measured.
        return (int) factory.fragment.paint.getTextSize() + ResourceUtils.getScaledValue(10);
    }

    @Override
    public int measureWidth() {
        return ResourceUtils.getScaledValue(25);
    }
}
