/*
 * Holds one immutable snapshot of the editor state. Since the whole text is stored rather than a
 * difference, restoring a state needs no earlier snapshots.
 */
package me.zhouzhuo810.studytool.view.widget.undo;

/**
 * One snapshot of the editor for undo/redo: the kind of change, the cursor and the whole text.
 */
public class UndoState {

    /**
     * Its values are set by the callers and are not interpreted here.
     */
    private final int type;
    private final int cursor;
    private final String text;

    public UndoState(int type, int cursor, String text) {
        this.type = type;
        this.cursor = cursor;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public int getCursor() {
        return cursor;
    }

    public String getText() {
        return text;
    }
}
