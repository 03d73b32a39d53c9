// Replaces the keqiang Table's com.keqiang.table.model.Cell (own code, written from the app's callers).
package com.keqiang.table.model;

/**
 * One cell of a Table: its data, and the size it needs (the row takes the tallest cell, the column the widest).
 */
public abstract class Cell<T> {

    private final T data;

    public Cell(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public abstract int measureWidth();

    public abstract int measureHeight();
}
