/*
 * Shows an input dialog with a title, a text field, a switch and two buttons, configured through
 * chained setters before show. onCreateView inflates the layout and applies the stored settings,
 * and onStart sets the window to four fifths of the screen width. Timing relies on posted Handler
 * tasks: show opens the keyboard 300 ms later. A right-button click schedules dismissal 150 ms
 * after hiding the keyboard and the callback at 300 ms, so the callback runs after the dialog
 * closes.
 */
package me.zhouzhuo810.studytool.view.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import me.zhouzhuo810.magpiex.utils.KeyboardUtils;
import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.studytool.R;

public class TwoButtonInputDialog extends DialogFragment {

    private String hint;
    /**
     * Package-visible so the helper listener and runnable classes can read it.
     */
    TwoButtonInputDialog.ButtonCallback callback;
    /**
     * -1 keeps the layout's own input type.
     */
    private int inputType = -1;
    private String leftText;
    private String defaultText;
    private String rightText;
    private String title;
    private DialogInterface.OnDismissListener dismissListener;
    private boolean fixTime;

    /**
     * Read by ShowKeyboardRunnable and hideKeyboardAndDismiss; stays null until onCreateView runs.
     */
    View contentView;

    /**
     * Setters only store the value and return this for chaining; values read in onCreateView must
     * be set before the view is created.
     */
    public TwoButtonInputDialog setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public TwoButtonInputDialog setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public TwoButtonInputDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public TwoButtonInputDialog setCallback(ButtonCallback callback) {
        this.callback = callback;
        return this;
    }

    public TwoButtonInputDialog setFixTime(boolean fixTime) {
        this.fixTime = fixTime;
        return this;
    }

    public TwoButtonInputDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public TwoButtonInputDialog setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        return this;
    }

    public TwoButtonInputDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public TwoButtonInputDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public void hideKeyboardAndDismiss() {
        // Does nothing once the activity is gone or finishing. Dismissal then follows 150 ms after
        // the hideSoftInput call.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // When no view exists, the keyboard step is skipped but dismissal is still scheduled.
            if (contentView != null) {
                EditText et = contentView.findViewById(R.id.et_msg);
                KeyboardUtils.hideSoftInput(et);
            }
            new Handler().postDelayed(new DismissRunnable(this), 150);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = inflater.inflate(R.layout.layout_two_btn_table_dialog, container, false);
        ResourceUtils.adaptView(contentView);
        final Switch fixTimeSwitch = contentView.findViewById(R.id.sw_fix_time);
        fixTimeSwitch.setChecked(fixTime);
        TextView tvLeft = contentView.findViewById(R.id.tv_left);
        TextView tvRight = contentView.findViewById(R.id.tv_right);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        EditText et = contentView.findViewById(R.id.et_msg);
        if (inputType != -1) {
            et.setInputType(inputType);
        }
        // Done on the keyboard clicks the right button, so it submits like a tap.
        et.setOnEditorActionListener(new EditorActionListener(this, tvRight));
        if (hint != null) {
            et.setHint(hint);
        }
        if (defaultText != null) {
            et.setText(defaultText);
            // Selecting the whole default text lets the first keystroke replace it.
            et.setSelection(0, defaultText.length());
        }
        // Listeners are attached only here, so a callback set after view creation leaves both
        // buttons without click handling.
        if (callback != null) {
            tvLeft.setOnClickListener(new NegativeClickListener(this, et, fixTimeSwitch));
            tvRight.setOnClickListener(new SubmitClickListener(this, et, fixTimeSwitch));
        }

        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        View lineTitle = contentView.findViewById(R.id.line_item);
        String titleText;
        // A null or empty title hides both the title and its divider line.
        if (TextUtils.isEmpty(title)) {
            lineTitle.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            titleText = "";
        } else {
            lineTitle.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            titleText = title;
        }
        tvTitle.setText(titleText);
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The external listener runs after the fragment's own dismissal handling.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Sizing is skipped when the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog().getWindow() != null) {
            // A 1080-pixel-wide screen gives an 864-pixel dialog; the height keeps the window's
            // current layout value.
            int width = dm.widthPixels * 4 / 5;
            int height = getDialog().getWindow().getAttributes().height;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Exceptions from showing are printed and swallowed, and the keyboard task is posted
        // anyway.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Handler().postDelayed(new ShowKeyboardRunnable(this), 300);
    }

    /**
     * In onPositiveClick, input is the trimmed text and fixTime is the switch state read when the
     * delayed task runs.
     */
    public interface ButtonCallback {
        void onPositiveClick(String input, boolean fixTime);

        void onNegativeClick(String input, boolean fixTime);
    }
}
