package me.zhouzhuo810.studytool.dayCount.listener;

import com.keqiang.table.model.Cell;

import me.zhouzhuo810.magpiex.utils.ResourceUtils;

class TextCell extends Cell {
    CellFactory factory;
    int row, column;

    TextCell(CellFactory factory, Object data, int row, int column) {
        super(data);
        this.factory = factory;
        this.row = row;
        this.column = column;
    }

    @Override
    public int measureHeight() {
        // lines starts at 1, so the result allows one line more than the text has. With textSize 40
        // and two lines it is 40 * 3 + padding * 2.
        int padding = ResourceUtils.getScaledValue(15);
        int lines = 1;
        String txt = (String) getData();
        if (txt != null) {
            String[] strings = txt.split("\n");
            lines = lines + strings.length;
        }
        return factory.fragment.rows.get(row).cells.get(column).textSize * lines + padding * 2;
    }

    @Override
    public int measureWidth() {
        int padding = ResourceUtils.getScaledValue(25);

        // The paint is shared, so this leaves its text size set to this cell's size after
        // measuring.
        factory.fragment.paint.setTextSize(factory.fragment.rows.get(row).cells.get(column).textSize);
        String txt = (String) getData();
        // measure the longest line of the cell text
        String max = "";
        // Null text measures as the empty string, which leaves only the two paddings.
        if (txt != null) {
            String[] strings = txt.split("\n");
            for (String s : strings) {
                // Picks the line with the most characters. Only that line is passed to
                // measureText.
                if (s.length() > max.length()) {
                    max = s;
                }
            }
        }
        return (int) factory.fragment.paint.measureText(max) + padding * 2;
    }
}
