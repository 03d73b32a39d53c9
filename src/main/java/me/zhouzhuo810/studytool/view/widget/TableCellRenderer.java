/*
 * Draws one table cell per onCellDraw call in three passes: background fill, then text, then
 * border, each driven by the CellStyle that the subclass returns for that row and column. One
 * static TextPaint and one static Rect are shared by every pass and every instance. Each pass
 * resets the paint through a set*Paint helper before drawing, so a pass depends only on settings
 * it made itself. Text is laid out with StaticLayout so it can wrap, placed by gravity and
 * padding, and clipped inside the border and padding. A null style draws only the text, with fixed
 * defaults.
 */
package me.zhouzhuo810.studytool.view.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

/**
 * 表格单元格渲染器
 */
public abstract class TableCellRenderer<T extends com.keqiang.table.model.Cell> implements com.keqiang.table.interfaces.ICellDraw<T> {

    /**
     * Whichever set*Paint call ran last decides this paint's state, so getFontHeight is only
     * meaningful after setTextPaint.
     */
    private static final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch rectangle reused for the fill clip, the text clip and the border; its contents hold
     * only until the next set call.
     */
    private static final Rect tempRect = new Rect();

    /**
     * 获取文字高度
     */
    private float getFontHeight() {
        // Line height under the current paint; ascent is negative, so ascent -15 and descent 4
        // give 19.
        final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * Fills only when the style has filled set; a null style draws no background.
     */
    private void drawBackground(final Canvas canvas, final Rect rect, final CellStyle style) {

        if (style == null) {
            return;
        }

        // 画背景
        if (style.isFilled()) {
            setFillPaint(style);

            // The fill is clipped half a border width inside the rect, for example rect 0..100
            // with border 4 becomes 2..98; integer division drops the odd pixel of odd widths.
            if (style.getBorderWidth() > 0) {
                tempRect.set(rect.left + style.getBorderWidth() / 2,
                        rect.top + style.getBorderWidth() / 2,
                        rect.right - style.getBorderWidth() / 2,
                        rect.bottom - style.getBorderWidth() / 2);

                // save and restore keep this clip out of the text and border passes.
                canvas.save();
                canvas.clipRect(tempRect);
                canvas.drawRect(rect, textPaint);
                canvas.restore();
            } else {
                canvas.drawRect(rect, textPaint);
            }
        }
    }

    /**
     * Draws only when the cell data is a non-empty CharSequence; any other data, null included,
     * leaves the cell without text.
     */
    private void drawText(final Canvas canvas, final com.keqiang.table.model.Cell cell, final Rect rect, final int row, final int column, final CellStyle style) {
        final Object value = cell.getData();
        if (!(value instanceof CharSequence)) {
            return;
        }

        final CharSequence text = (CharSequence) value;
        if (TextUtils.isEmpty(text.toString())) {
            return;
        }

        // 没有指定 style 就使用默认 style
        if (style == null) {
            // The default path has no padding, gravity or clipping: the text wraps to the full
            // rect width in 16-pixel black and is drawn from the top-left corner.
            setTextPaint(null);
            textPaint.setTextAlign(Paint.Align.LEFT);

            final StaticLayout layout;
            // StaticLayout.Builder exists from API 23; older versions use the deprecated
            // constructor with the same width and normal alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, rect.width()).build();
            } else {
                //noinspection deprecation
                layout = new StaticLayout(text, 0, text.length(), textPaint, rect.width(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            }

            canvas.save();
            canvas.translate(rect.left, rect.top);
            layout.draw(canvas);
            canvas.restore();
            return;
        }

        // 这里使用 StaticLayout 来画文字是为了支持自动换行，如果不需要自动换行就不需要使用 StaticLayout
        setTextPaint(style);

        final StaticLayout staticLayout;
        final boolean needClip;
        // Only the API 23+ builder caps single-line styles at one line; before API 23 the text can
        // wrap, and the single-line clip below cuts it to one line's height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, rect.width())
                    .setMaxLines(style.isMultiLine() ? Integer.MAX_VALUE : 1)
                    .build();
            // needClip is true exactly on API 23 and later, which sends text there through the
            // full-area clip branches even for single-line styles.
            needClip = true;
        } else {
            //noinspection deprecation
            staticLayout = new StaticLayout(text, 0, text.length(), textPaint, rect.width(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            needClip = false;
        }

        final float offsetX, offsetY;

        // Used only for vertical centring and bottom alignment.
        final int staticLayoutHeight = staticLayout.getHeight(); // 这里的文字高度是一行或者多行文字的整体高度

        // 这里实现水平方向的对齐方式
        switch (style.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) {
            // offsetX is the anchor for the paint's alignment: the rect centre, the right edge
            // less right padding, or the left edge plus left padding.
            case Gravity.CENTER_HORIZONTAL:
                offsetX = rect.left + rect.width() / 2f;
                textPaint.setTextAlign(Paint.Align.CENTER);
                break;
            case Gravity.RIGHT:
                offsetX = rect.right - style.getPaddingRight();
                textPaint.setTextAlign(Paint.Align.RIGHT);
                break;
            case Gravity.LEFT:
            default:
                offsetX = rect.left + style.getPaddingLeft();
                textPaint.setTextAlign(Paint.Align.LEFT);
                break;
        }

        // 这里实现垂直方向的对齐方式
        switch (style.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                offsetY = rect.top + style.getPaddingTop();
                break;
            case Gravity.CENTER_VERTICAL:
                // Centring ignores top and bottom padding; a 60-pixel rect at top 100 with a
                // 20-pixel layout gives offsetY 120.
                offsetY = rect.top + (rect.height() - staticLayoutHeight) / 2f;
                break;
            case Gravity.BOTTOM:
                // For example bottom 160, layout height 20 and bottom padding 4 put the text top
                // at 136.
                offsetY = rect.bottom - staticLayoutHeight - style.getPaddingBottom();
                break;
            // Gravity with no vertical bits, such as the CellStyle default LEFT, aligns to the
            // top.
            default:
                offsetY = rect.top + style.getPaddingTop();
                break;
        }

        // True when there is neither border nor padding; in that case only single-line text is
        // clipped.
        final boolean needNoClip = style.getBorderWidth() == 0 &&
                style.getPaddingLeft() == 0 &&
                style.getPaddingRight() == 0 &&
                style.getPaddingTop() == 0 &&
                style.getPaddingBottom() == 0;

        // 有 border 或者 padding 时，裁剪区域要去掉 border 和 padding
        if (needNoClip) {

            if (needClip || style.isMultiLine()) {
                // A save with no clip still pairs with the restore at the end.
                canvas.save();
            } else {
                // 单行文字只裁剪出一行文字的高度
                final float textRealHeight = getFontHeight();
                tempRect.set(rect.left,
                        (int) offsetY,
                        rect.right,
                        (int) (textRealHeight + offsetY));
                // Returning before save keeps save and restore paired; an empty clip area draws
                // nothing.
                if (tempRect.width() <= 0 || tempRect.height() <= 0) {
                    return;
                }
                canvas.save();
                canvas.clipRect(tempRect);
            }
        } else {
            if (needClip || style.isMultiLine()) {
                // The rect minus padding and half the border on each side; rect 0..100, padding 5
                // and border 4 give 7..93.
                tempRect.set(rect.left + style.getPaddingLeft() + style.getBorderWidth() / 2,
                        rect.top + style.getPaddingTop() + style.getBorderWidth() / 2,
                        rect.right - style.getPaddingRight() - style.getBorderWidth() / 2,
                        rect.bottom - style.getPaddingBottom() - style.getBorderWidth() / 2);

                if (tempRect.width() <= 0 || tempRect.height() <= 0) {
                    return;
                }
                canvas.save();
                canvas.clipRect(tempRect);
            } else {
                // 单行文字只裁剪出一行文字的高度
                //noinspection ConstantConditions
                int top = rect.top + style.getPaddingTop() + style.getBorderWidth() / 2;
                int bottom = rect.bottom - style.getPaddingBottom() - style.getBorderWidth() / 2;

                final float textRealHeight = getFontHeight();

                if (top < offsetY) {
                    top = (int) offsetY;
                }

                // With padded bottom 150, offsetY 120 and font height 19, bottom becomes 139.
                if (bottom > textRealHeight + offsetY) {
                    bottom = (int) (textRealHeight + offsetY);
                }

                tempRect.set(rect.left + style.getPaddingLeft() + style.getBorderWidth() / 2,
                        top,
                        rect.right - style.getPaddingRight() - style.getBorderWidth() / 2,
                        bottom);

                if (tempRect.width() <= 0 || tempRect.height() <= 0) {
                    return;
                }
                canvas.save();
                canvas.clipRect(tempRect);
            }
        }

        // The layout draws from its own origin, so the translate places it; restore undoes
        // translate and clip together.
        canvas.translate(offsetX, offsetY);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Runs after the text pass, so the border lies on top of it; nothing is drawn for a null style
     * or a width of 0 or less.
     */
    private void drawBorder(final com.keqiang.table.interfaces.ITable<T> table,
                            final Canvas canvas,
                            final Rect rect,
                            final CellStyle style,
                            final int row,
                            final int column) {
        if (style == null) {
            return;
        }

        if (style.getBorderWidth() > 0) {
            setStrokePaint(style);

            final com.keqiang.table.TableData<T> tableData = table.getTableData();

            // The stroke is centred on the line. Edges where row or column is 0, or equals getTotalRow() - 1
            // or getTotalColumn() - 1, move inward by half the width so the stroke stays inside the rect. Other
            // edges stay on the rect boundary, so neighbouring cells draw over the same line.
            final int left = column == 0 ? rect.left + style.getBorderWidth() / 2 : rect.left;
            final int top = row == 0 ? rect.top + style.getBorderWidth() / 2 : rect.top;
            final int right = column == tableData.getTotalColumn() - 1 ? rect.right - style.getBorderWidth() / 2 : rect.right;
            final int bottom = row == tableData.getTotalRow() - 1 ? rect.bottom - style.getBorderWidth() / 2 : rect.bottom;

            // With width 4 at cell (0,0), left and top move in by 2, while right and bottom stay
            // on the rect unless this is also the last column or row.
            tempRect.set(left, top, right, bottom);
            canvas.drawRect(tempRect, textPaint);
        }
    }

    /**
     * reset clears the stroke width, text size and skew left by the previous pass before the fill
     * settings apply.
     */
    private void setFillPaint(final CellStyle style) {
        textPaint.reset();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        if (style == null) {
            textPaint.setColor(Color.TRANSPARENT);
        } else {
            textPaint.setColor(style.getBackgroundColor());
        }
    }

    /**
     * Paint centres the stroke on each edge, which is why drawBorder insets the outer edges by
     * half the width.
     */
    private void setStrokePaint(final CellStyle style) {
        textPaint.reset();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        if (style == null) {
            textPaint.setColor(Color.GRAY);
            textPaint.setStrokeWidth(1);
        } else {
            textPaint.setColor(style.getBorderColor());
            textPaint.setStrokeWidth(style.getBorderWidth());
        }
    }

    /**
     * The font height measured after this call reflects the text size set here.
     */
    private void setTextPaint(final CellStyle style) {
        textPaint.reset();

        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        if (style == null) {
            textPaint.setTextSize(16F);
            textPaint.setColor(Color.BLACK);
            textPaint.setFakeBoldText(false);
            textPaint.setTextSkewX(0F);
        } else {
            textPaint.setTextSize(style.getTextSize());
            textPaint.setColor(style.getTextColor());
            textPaint.setFakeBoldText(style.isBold());
            // Italic is imitated by a -0.25 horizontal skew; non-italic styles keep the zero skew
            // restored by reset.
            if (style.isItalic()) {
                textPaint.setTextSkewX(-0.25f);
            }
        }
    }

    /**
     * 获取指定行列位置的样式
     */
    public abstract CellStyle getCellStyle(final int row, final int column);

    @Override
    public void onCellDraw(final com.keqiang.table.interfaces.ITable<T> table,
                  final Canvas canvas,
                  final T cell,
                  final Rect rect,
                  final int row,
                  final int column) {
        // A rect with no width or height draws nothing. The fixed order lets text cover the fill
        // and the border cover both.
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }

        // Fetched once per cell; the same style object drives all three passes.
        final CellStyle style = getCellStyle(row, column);
        // 画背景
        drawBackground(canvas, rect, style);
        drawText(canvas, cell, rect, row, column, style);
        drawBorder(table, canvas, rect, style, row, column);
    }

    /**
     * Unset fields keep Java defaults: no fill, no border, text size 0, and colours 0, which
     * equals Color.TRANSPARENT.
     */
    public static class CellStyle {

        private boolean filled;
        /**
         * In pixels; halved with integer division to inset fills, clips and outer border edges.
         */
        private int borderWidth;
        private int backgroundColor;
        private float textSize;
        private int textColor;
        private int borderColor;
        /**
         * Holds Gravity flags combined with OR; drawText masks the horizontal and vertical parts
         * separately.
         */
        private int gravity = Gravity.LEFT;
        private int paddingLeft, paddingRight, paddingTop, paddingBottom;
        /**
         * On API 23 and later it lifts the one-line cap; it also chooses the full-area clip over
         * the one-line clip.
         */
        private boolean multiLine;
        private boolean bold;
        private boolean italic;

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setBold(boolean bold) {
            this.bold = bold;
        }

        public int getBorderColor() {
            return borderColor;
        }

        public void setFilled(boolean filled) {
            this.filled = filled;
        }

        public void setBorderColor(int borderColor) {
            this.borderColor = borderColor;
        }

        public int getBorderWidth() {
            return borderWidth;
        }

        public void setItalic(boolean italic) {
            this.italic = italic;
        }

        public void setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
        }

        public int getGravity() {
            return gravity;
        }

        public void setMultiLine(boolean multiLine) {
            this.multiLine = multiLine;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public int getPaddingBottom() {
            return paddingBottom;
        }

        public void setPaddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
        }

        public int getPaddingLeft() {
            return paddingLeft;
        }

        public void setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
        }

        public int getPaddingRight() {
            return paddingRight;
        }

        public void setPaddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
        }

        public int getPaddingTop() {
            return paddingTop;
        }

        public void setPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public float getTextSize() {
            return textSize;
        }

        public boolean isBold() {
            return bold;
        }

        public boolean isFilled() {
            return filled;
        }

        public boolean isItalic() {
            return italic;
        }

        public boolean isMultiLine() {
            return multiLine;
        }
    }
}
