package me.zhouzhuo810.studytool.dayCount.listener;

import com.keqiang.table.model.e;

import me.zhouzhuo810.magpiex.utils.y;

/**
 * Empty cell that CellFactory returns for indices with no backing Row or Cell. Its size follows
 * the shared paint's current text size.
 */
class PlaceholderCell extends e {

    CellFactory factory;

    PlaceholderCell(CellFactory factory, Object data) {
        super(data);
        this.factory = factory;
    }

    @Override
    public int d() {
        return (int) factory.fragment.paint.getTextSize() + y.b(10);
    }

    @Override
    public int e() {
        return y.b(25);
    }
}
