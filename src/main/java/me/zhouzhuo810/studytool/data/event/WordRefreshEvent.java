/*
 * Immutable event that carries one int type, fixed at construction, telling receivers which lists
 * to reload.
 */
package me.zhouzhuo810.studytool.data.event;

/**
 * Asks the word lists of the given type to reload.
 */
public class WordRefreshEvent {

    private final int type;

    public WordRefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
