/*
 * Immutable event that carries a list type and that list's new count; both are fixed at
 * construction and read through getters.
 */
package me.zhouzhuo810.studytool.data.event;

/**
 * A list count changed: type says which list, count is its new size.
 */
public class NumberChangedEvent {

    /**
     * Final, so a receiver cannot change the values another receiver will see.
     */
    private final int type;
    private final int count;

    public NumberChangedEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
