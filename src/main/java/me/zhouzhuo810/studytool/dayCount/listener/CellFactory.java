/*
 * Creates the table's cell objects from the fragment's rows list.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

import com.keqiang.table.model.Cell;

import org.jetbrains.annotations.NotNull;

class CellFactory implements com.keqiang.table.interfaces.CellFactory<Cell> {

    LessonTableFragment fragment;

    CellFactory(LessonTableFragment fragment) {
        this.fragment = fragment;
    }

    @NotNull
    @Override
    public Cell get(int rowIndex, int columnIndex) {
        // If the table asks for a row or column that rows does not hold, it gets an empty filler
        // cell instead of an index error.
        if (rowIndex >= fragment.rows.size() || columnIndex >= fragment.rows.get(rowIndex).cells.size()) {
            return new PlaceholderCell(this, "");
        }
        // The row and column are kept on the cell so it can look up its own textSize when
        // measuring.
        return new TextCell(this, fragment.rows.get(rowIndex).cells.get(columnIndex).text, rowIndex, columnIndex);
    }
}
