package com.journeyapps.barcodescanner;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoSplitTextView extends AppCompatTextView {
    // whether long lines are split to fit the view width
    private boolean autoSplitEnabled = true;
    // text last set by the caller, before splitting
    private String originalText;
    // set when new text is waiting to be split
    private boolean splitPending = false;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // breaks every line of the text into lines that fit the given view width
    private String splitToWidth(String text, int width) {
        Paint paint = getPaint();
        // Width available for text, excluding left and right padding.
        float totalWidth = width - getPaddingLeft() - getPaddingRight();
        // Carriage returns are dropped so "\r\n" line endings split the same way as "\n".
        String[] input = text.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < input.length; j++) {
            if (j > 0) {
                sb.append("\n");
            }
            String line = input[j];
            // A line exactly as wide as the space counts as too wide and gets split.
            if (paint.measureText(line) < totalWidth) {
                sb.append(line);
            } else {
                float currentWidth = 0.0f;
                for (int i = 0; i != line.length(); i++) {
                    char chr = line.charAt(i);
                    float charWidth = paint.measureText(String.valueOf(chr));
                    currentWidth += charWidth;
                    // A character wider than the whole space still goes alone on its own line.
                    if (currentWidth < totalWidth || currentWidth == charWidth) {
                        sb.append(chr);
                    } else {
                        sb.append("\n");
                        // Steps back so the character that overflowed starts the next line instead
                        // of being lost.
                        i--;
                        currentWidth = 0.0f;
                    }
                }
            }
        }
        return sb.toString();
    }

    private void splitIfPending() {
        if (this.autoSplitEnabled && this.splitPending) {
            // Cleared first so later measure passes do not split the same text again.
            this.splitPending = false;
            if (TextUtils.isEmpty(this.originalText)) {
                return;
            }
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // Before the first layout the size is zero; the flag is already cleared, so this text
            // is not split.
            if (width > 0 && height > 0) {
                String splitText = splitToWidth(this.originalText, width);
                if (!TextUtils.isEmpty(splitText)) {
                    // Goes to super so the split text is not stored in originalText and does not set splitPending again.
                    super.setText(splitText, TextView.BufferType.NORMAL);
                }
            }
        }
    }

    @Override // android.widget.TextView
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        splitIfPending();
    }

    public void setAutoSplitEnabled(boolean enabled) {
        this.autoSplitEnabled = enabled;
    }

    @Override // android.widget.TextView
    public void setText(CharSequence text, TextView.BufferType type) {
        boolean different;
        if (text == null) {
            different = !TextUtils.isEmpty(this.originalText);
        } else {
            different = !text.toString().equals(this.originalText);
        }
        // Setting the same text again is ignored, both the split and the call to super.
        this.splitPending = different;
        if (this.splitPending) {
            this.originalText = text == null ? null : text.toString();
            super.setText(text, type);
        }
    }
}
