/*
 * Collects text in one SpannableStringBuilder through chained calls. create hands out that same
 * builder, so later appends still change the returned text.
 */
package me.zhouzhuo810.studytool.common.utils;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import me.zhouzhuo810.studytool.view.widget.span.ImageClickSpan;

/**
 * Builds editor text piece by piece. An image is the text "<img>path</img>" shown as the bitmap,
 * so the saved note keeps the path.
 */
public class SpanUtils {

    private SpannableStringBuilder builder = new SpannableStringBuilder();

    public SpanUtils appendLine() {
        builder.append("\n");
        return this;
    }

    public SpanUtils appendImage(String path, Bitmap bitmap, ImageClickSpan.OnPhotoSpanClickListener listener) {
        int start = builder.length();
        builder.append("<img>").append(path).append("</img>");
        // The span covers exactly the tag text; for example "<img>a.jpg</img>" is 16 characters.
        // Exclusive ends keep text typed next to the image outside the span.
        builder.setSpan(new ImageClickSpan(bitmap, path, listener), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
