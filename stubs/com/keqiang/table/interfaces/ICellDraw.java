// Replaces the keqiang Table's com.keqiang.table.interfaces.ICellDraw (own code, written from the app's callers).
package com.keqiang.table.interfaces;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.keqiang.table.model.Cell;

/**
 * Draws one cell into its rect on the table's canvas.
 */
public interface ICellDraw<T extends Cell> {

    void onCellDraw(ITable<T> table, Canvas canvas, T cell, Rect drawRect, int row, int column);
}
