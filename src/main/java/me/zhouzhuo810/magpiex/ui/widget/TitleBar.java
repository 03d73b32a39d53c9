/*
 * Builds a title bar entirely in code from the TitleBar styled attributes: a left group pinned to
 * the start edge, a single-line title centred in the bar and a right group pinned to the end edge.
 * Each group is a padded horizontal row of an image, a MarkView and a text made by image(), text()
 * and part(). Left-group clicks go to onLeftClickListener, while title and right clicks go only to
 * onTitleClickListener, which setOnTitleClickListener also installs as the left handler.
 */
package me.zhouzhuo810.magpiex.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.zhouzhuo810.studytool.R;

/**
 * A title bar: a left part (image, mark, text), a centred title and a right part (text, mark,
 * image). Set up by the TitleBar attributes in magpiex_attrs.xml.
 */
public class TitleBar extends RelativeLayout {

    public interface OnLeftClickListener {
        void onLeftClick(ImageView iv, MarkView mv, TextView tv);
    }

    /**
     * Extends the left listener so one object can handle all three click targets.
     */
    public interface OnTitleClickListener extends OnLeftClickListener {
        void onTitleClick(TextView tv);

        void onRightClick(ImageView iv, MarkView mv, TextView tv);
    }

    private final LinearLayout llLeft;
    private final LinearLayout llRight;
    private final ImageView ivLeft;
    private final ImageView ivRight;
    private final MarkView mvLeft;
    private final MarkView mvRight;
    private final TextView tvLeft;
    private final TextView tvRight;
    private final TextView tvTitle;

    private OnLeftClickListener onLeftClickListener;
    private OnTitleClickListener onTitleClickListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // Defaults when an attribute is absent: white text, an 18 sp title and 15 sp side texts;
        // getDimension returns pixels, which is why text() sets sizes in px.
        int textColor = a.getColor(R.styleable.TitleBar_ttb_textColor, Color.WHITE);
        float titleSize = a.getDimension(R.styleable.TitleBar_ttb_titleTextSize, sp(18));
        float sideSize = a.getDimension(R.styleable.TitleBar_ttb_leftRightTextSize, sp(15));
        // 12 dp of horizontal padding on each group, e.g. 36 px at density 3.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));

        ivLeft = image(a.getResourceId(R.styleable.TitleBar_ttb_leftImg, 0));
        mvLeft = new MarkView(context);
        tvLeft = text(a.getString(R.styleable.TitleBar_ttb_leftText), textColor, sideSize);
        llLeft = part(padding, ivLeft, mvLeft, tvLeft);
        // The left group shows unless the attribute says otherwise; the right group below starts
        // hidden by default.
        llLeft.setVisibility(a.getBoolean(R.styleable.TitleBar_ttb_showLeftLayout, true) ? VISIBLE : GONE);
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        addView(llLeft, leftLp);

        tvTitle = text(a.getString(R.styleable.TitleBar_ttb_titleText), textColor, titleSize);
        tvTitle.setMaxLines(1);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleLp.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleLp);

        tvRight = text(a.getString(R.styleable.TitleBar_ttb_rightText), textColor, sideSize);
        mvRight = new MarkView(context);
        ivRight = image(a.getResourceId(R.styleable.TitleBar_ttb_rightImg, 0));
        // Order is reversed on the right so the image sits at the outer edge, mirroring the left
        // group.
        llRight = part(padding, tvRight, mvRight, ivRight);
        llRight.setVisibility(a.getBoolean(R.styleable.TitleBar_ttb_showRightLayout, false) ? VISIBLE : GONE);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        addView(llRight, rightLp);
        // Recycled only after the last attribute read, since a recycled TypedArray must not be
        // read again.
        a.recycle();

        llLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handlers are looked up at click time, so listeners set after construction take
                // effect.
                if (onLeftClickListener != null) {
                    onLeftClickListener.onLeftClick(ivLeft, mvLeft, tvLeft);
                }
            }
        });
        tvTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleClickListener != null) {
                    onTitleClickListener.onTitleClick(tvTitle);
                }
            }
        });
        llRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right clicks have no handler of their own and are dropped unless
                // setOnTitleClickListener was called.
                if (onTitleClickListener != null) {
                    onTitleClickListener.onRightClick(ivRight, mvRight, tvRight);
                }
            }
        });
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public LinearLayout getLlRight() {
        return llRight;
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    /**
     * The listener also receives the left clicks.
     */
    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
        // Calling setOnLeftClickListener afterwards replaces only the left handler; title and
        // right clicks still go to this one.
        this.onLeftClickListener = onTitleClickListener;
    }

    private ImageView image(int res) {
        ImageView iv = new ImageView(getContext());
        // Resource 0 means no image was given; the view is GONE so it takes no space in its group.
        if (res != 0) {
            iv.setImageResource(res);
        } else {
            iv.setVisibility(GONE);
        }
        return iv;
    }

    private TextView text(String text, int color, float sizePx) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private LinearLayout part(int padding, View first, View second, View third) {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setPadding(padding, 0, padding, 0);
        ll.addView(first);
        ll.addView(second);
        ll.addView(third);
        return ll;
    }

    /**
     * Converts sp to pixels with the current font scale, e.g. 18 sp at density 3 and font scale 1
     * is 54 px.
     */
    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
