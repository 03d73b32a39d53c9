// Replaces ZzImageBox's me.zhouzhuo.zzimagebox.ZzImageBox (own code, written from the app's callers).
package me.zhouzhuo.zzimagebox;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of square pictures, four a row, each with a delete mark, followed by an add tile. Each picture
 * keeps the path it shows, a second ("real") path and a type, handed back to the OnImageClickListener.
 */
public class ZzImageBox extends ViewGroup {

    /**
     * Four a row is fixed here and the number of pictures has no limit; the library's box reads
     * pictures per row and a limit on rows from its XML attributes.
     */
    private static final int COLUMNS = 4;

    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> realPaths = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();
    private OnImageClickListener listener;

    public ZzImageBox(Context context) {
        this(context, null);
    }

    public ZzImageBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public interface OnImageClickListener {

        void onImageClick(int position, String imagePath, String realPath, int realType, ImageView iv);

        void onDeleteClick(int position, String imagePath, String realPath, int realType);

        void onAddClick();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void addImage(String imagePath, String realPath, int realType) {
        images.add(imagePath);
        realPaths.add(realPath);
        types.add(realType);
        refresh();
    }

    public void removeImage(int position) {
        images.remove(position);
        realPaths.remove(position);
        types.remove(position);
        refresh();
    }

    public List<String> getAllImages() {
        return new ArrayList<>(images);
    }

    public List<String> getAllRealPath() {
        return new ArrayList<>(realPaths);
    }

    private void refresh() {
        removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            FrameLayout item = new FrameLayout(getContext());
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(images.get(i)).into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position, images.get(position), realPaths.get(position), types.get(position), image);
                    }
                }
            });
            item.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TextView delete = tile("×", 16);
            delete.setBackgroundColor(0x99000000);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(position, images.get(position), realPaths.get(position), types.get(position));
                    }
                }
            });
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
            item.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            addView(item);
        }
        TextView add = tile("+", 36);
        add.setTextColor(Color.GRAY);
        add.setBackgroundColor(0xFFEEEEEE);
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddClick();
                }
            }
        });
        addView(add);
    }

    private TextView tile(String text, int textSizeSp) {
        TextView tile = new TextView(getContext());
        tile.setText(text);
        tile.setTextColor(Color.WHITE);
        tile.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        tile.setGravity(Gravity.CENTER);
        return tile;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows * cell + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        // a small gap inside each cell keeps the pictures apart
        int gap = cell / 20;
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + i % COLUMNS * cell;
            int top = getPaddingTop() + i / COLUMNS * cell;
            getChildAt(i).layout(left + gap, top + gap, left + cell - gap, top + cell - gap);
        }
    }
}
