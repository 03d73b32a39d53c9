/*
 * Edits a note whose plain text holds line markers and image tags, and shows them as spans: a line
 * containing "# " becomes a bold heading, "ol、 " a numbered item, "— " a bulleted item, and
 * "<img>path</img>" a scaled image. formatText turns a whole string into spans, the toggle methods
 * restyle the line at the caret, and the insert methods add images at the caret. Undo and redo
 * keep whole-text snapshots on two stacks, fed by recordTextChange and clearStacksIfEdited, which
 * a caller runs on text changes; restoring a snapshot runs formatText again. Every scaled bitmap
 * goes into one list, which is recycled on each formatText and on detach.
 */
package me.zhouzhuo810.studytool.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import me.zhouzhuo810.magpiex.utils.KeyboardUtils;
import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.common.utils.BitmapUtils;
import me.zhouzhuo810.studytool.common.utils.EditTextLineUtils;
import me.zhouzhuo810.studytool.common.utils.FileUtils;
import me.zhouzhuo810.studytool.common.utils.SpanUtils;
import me.zhouzhuo810.studytool.view.widget.span.BulletLineSpan;
import me.zhouzhuo810.studytool.view.widget.span.ImageClickSpan;
import me.zhouzhuo810.studytool.view.widget.span.NumberedSpan;
import me.zhouzhuo810.studytool.view.widget.span.OrderedLineSpan;
import me.zhouzhuo810.studytool.view.widget.undo.UndoState;

/**
 * 支持图片、标题、列表格式及撤销/重做的编辑框，选区位置不会返回负数
 */
public class FixSelectionEditText extends androidx.appcompat.widget.AppCompatEditText {

    /**
     * Whole-text snapshots taken by recordTextChange while no undo is running; undo pops from
     * here.
     */
    private Stack<UndoState> undoStack;
    /**
     * Snapshots taken while an undo is running; redo pops from here, and clearStacksIfEdited
     * empties it after an ordinary edit.
     */
    private Stack<UndoState> redoStack;
    /**
     * Each scaled bitmap given to an image span is added here, so recycleResources can recycle all
     * of them at once.
     */
    private List<Bitmap> bitmaps;
    /**
     * Image paths with the tags stripped and without duplicates; getRealFilePaths reports only
     * those whose path still occurs in the text.
     */
    private List<String> photoPaths;
    /**
     * Held weakly, so the view does not keep its Activity alive; it is used only to add and remove
     * the keyboard listener on that Activity's window.
     */
    WeakReference<Activity> activityRef;
    private ImageClickSpan.OnPhotoSpanClickListener photoClickListener;
    /**
     * While true, recordTextChange sends snapshots to redoStack instead of undoStack. undo sets
     * it, and it stays set after undo returns until clearStacksIfEdited or redo clears it.
     */
    private boolean isUndoing = false;
    private boolean isRedoing = false;
    /**
     * Text length stored by the last recordTextChange; clearStacksIfEdited compares against it to
     * detect an edit.
     */
    private int lastLength = 0;
    /**
     * Used only as a null test: while it is null, the first recordTextChange stores a baseline and
     * pushes nothing.
     */
    private CharSequence lastText = null;

    /**
     * All three constructors hand over to initView, so every instance has the stacks, the bitmap
     * list and the keyboard listener ready.
     */
    public FixSelectionEditText(Context context) {
        super(context);
        initView(context);
    }

    public FixSelectionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FixSelectionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("HandlerLeak")
    private void initView(Context context) {
        bitmaps = new ArrayList<>();
        // The context is cast to Activity, so the view must be created with an Activity context;
        // any other context makes this cast throw.
        activityRef = new WeakReference<>((Activity) context);
        // The editor-action listener gets this view as its target.
        setOnEditorActionListener(new NewlineEditorActionListener(this));

        // Any keyboard listener already on the window is removed before one bound to this view is
        // set; a null Activity or other failure is printed and the view works without the
        // listener.
        try {
            KeyboardUtils.removeKeyboardListener(activityRef.get().getWindow());
            KeyboardUtils.setOnKeyboardListener(activityRef.get(), new KeyboardCloseListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        undoStack = new Stack<>();
        redoStack = new Stack<>();
    }

    private void addBitmap(Bitmap bitmap) {
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
        }
        bitmaps.add(bitmap);
    }

    /**
     * Only type 0 snapshots are restored; any other type is ignored. setText with the plain string
     * drops every span, formatText rebuilds the spans from the markers and tags in that string,
     * and setText(getText()) resets the view to the rebuilt content. A saved cursor beyond the
     * restored text makes setSelection throw, and that error is printed.
     */
    private void restoreState(UndoState state) {
        if (state == null) return;
        if (state.getType() == 0) {
            int cursor = state.getCursor();
            String text = state.getText();
            setText(text);
            try {
                formatText(text);
                setText(getText());
                setSelection(cursor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The list is created even for a null path. For example, "<img> /a.png</img>" is stored as
     * "/a.png" once, however often it is inserted.
     */
    private void recordPhotoPath(String localImagePath) {
        if (photoPaths == null) {
            photoPaths = new ArrayList<>();
        }
        if (localImagePath != null) {
            String path = localImagePath.replace("<img>", "").replace("</img>", "").trim();
            if (!photoPaths.contains(path)) {
                photoPaths.add(path);
            }
        }
    }

    /**
     * Resets the view to its own current content, keeping the spans, then puts the caret back at
     * the old selection start, so any selection collapses to a caret.
     */
    final void refreshText() {
        int start = getSelectionStart();
        try {
            setText(getText());
            setSelection(start);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each bitmap not yet recycled is recycled and the list is cleared; image spans that still
     * show these bitmaps are not touched here.
     */
    private void recycleResources() {
        if (bitmaps != null && bitmaps.size() > 0) {
            for (Bitmap bmp : bitmaps) {
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            bitmaps.clear();

        }
        if (photoPaths != null) {
            photoPaths.clear();
        }
    }

    /**
     * Called by formatText with the offset of a line's end. "[×]", "[√]" and "ol、 " are stripped,
     * but "— " stays, and a BulletSpan covers the first two characters, which is the "— " marker
     * when the line starts with it. A line shorter than two characters makes setSpan throw; the
     * error is printed and the line is written back without a span.
     */
    private void setLineNoOrder(int start) {
        String lineText = EditTextLineUtils.getLineTextAt(this, start);
        String newLineText;
        newLineText = lineText.replace("[×]", "").replace("[√]", "").replace("ol、 ", "");
        SpannableString spannableString = new SpannableString(newLineText);

        BulletSpan bulletSpan = new BulletSpan(0, 0);
        try {
            spannableString.setSpan(bulletSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty line is an insertion at the line start. Otherwise the range from the line start
        // to one past the reported line end is replaced.
        if (lineText.length() == 0) {
            int currentLineStart = EditTextLineUtils.getLineStartAt(this, start);
            try {
                getText().replace(currentLineStart, currentLineStart, spannableString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                getText().replace(EditTextLineUtils.getLineStartAt(this, start), EditTextLineUtils.getLineEndAt(this, start) + 1, spannableString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * "[×]", "[√]" and "— " are stripped, while "ol、 " stays; "ol、 " is four characters, so both
     * spans cover 0 to 4, which is the marker when the line starts with it. Every NumberedSpan
     * starts as "1"; formatText renumbers all of them at the end.
     */
    private void setLineOrder(int start) {
        String lineText = EditTextLineUtils.getLineTextAt(this, start);
        String newLineText;
        newLineText = lineText.replace("[×]", "").replace("[√]", "").replace("— ", "");
        SpannableString spannableString = new SpannableString(newLineText);

        OrderedLineSpan orderedLineSpan = new OrderedLineSpan(3, 0);
        try {
            spannableString.setSpan(orderedLineSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NumberedSpan numberedSpan = new NumberedSpan(0, "1", ResourceUtils.dp2px(3.0F));
        try {
            spannableString.setSpan(numberedSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (lineText.length() == 0) {
            int currentLineStart = EditTextLineUtils.getLineStartAt(this, start);
            try {
                getText().replace(currentLineStart, currentLineStart, spannableString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                getText().replace(EditTextLineUtils.getLineStartAt(this, start), EditTextLineUtils.getLineEndAt(this, start) + 1, spannableString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The whole line becomes bold at the stored note font size plus 4, in dip; with no stored
     * value that is 18 + 4 = 22. The "# " marker stays in the text and only "— " and the check
     * marks are stripped.
     */
    private void setLineTitle(int start) {
        String lineText = EditTextLineUtils.getLineTextAt(this, start);
        String newLineText;
        newLineText = lineText.replace("[×]", "").replace("[√]", "").replace("— ", "");
        SpannableString spannableString = new SpannableString(newLineText);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(SpUtils.getInt("sp_key_of_note_font_size", 18) + 4, true);
        try {
            spannableString.setSpan(sizeSpan, 0, 0 + newLineText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        try {
            spannableString.setSpan(styleSpan, 0, 0 + newLineText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (lineText.length() == 0) {
            int currentLineStart = EditTextLineUtils.getLineStartAt(this, start);
            try {
                getText().replace(currentLineStart, currentLineStart, spannableString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                getText().replace(EditTextLineUtils.getLineStartAt(this, start), EditTextLineUtils.getLineEndAt(this, start) + 1, spannableString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes through the app context's content resolver. A stream that cannot be opened or
     * decoded, or any thrown exception, gives null, which every caller treats as "no image".
     */
    public Bitmap loadBitmap(Uri uri) {
        try {
            InputStream is = me.zhouzhuo810.magpiex.utils.ContextUtil.getContext().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            if (is != null) {
                is.close();
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as the Uri overload, after FileUtils turns the file path into a Uri; replaceWithPhoto
     * relies on its null result to leave a missing image's tag as plain text.
     */
    public Bitmap loadBitmap(String path) {
        try {
            InputStream is = me.zhouzhuo810.magpiex.utils.ContextUtil.getContext().getContentResolver().openInputStream(FileUtils.getUriForPath(path));
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            if (is != null) {
                is.close();
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A snapshot equal to the top of the stack is dropped, so a callback that fires twice with the
     * same text adds one entry. The type is stored but restoreState acts only on type 0.
     */
    public void pushUndo(int type, int cursor, String text) {
        if (undoStack == null) {
            undoStack = new Stack<>();
        }
        if (!undoStack.empty()) {
            UndoState undoState = undoStack.peek();
            if (undoState != null && undoState.getText().equals(text)) {
                return;
            }
        }
        undoStack.push(new UndoState(type, cursor, text));
    }

    /**
     * A length change that did not come from undo or redo empties redoStack. In every
     * length-changing case both flags are reset, so a single such change ends an undo or redo run.
     */
    public void clearStacksIfEdited(Editable s) {
        // An edit that keeps the length, such as replacing one character by another, counts as no
        // edit here: both stacks and both flags stay as they are.
        if (s.length() != lastLength) {
            if (redoStack != null && !isRedoing && !isUndoing) {
                redoStack.clear();
            }
            isUndoing = false;
            isRedoing = false;
        }
    }

    /**
     * Runs on every text change. The first call only stores a baseline, because lastText is still
     * null. Outside an undo, the new text goes to undoStack. During an undo, it goes to redoStack.
     * The push methods drop a snapshot equal to the top of the stack.
     */
    public void recordTextChange(CharSequence s, int start, int before, int count) {
        // The snapshot holds the text after the change, with the cursor at the new selection
        // start.
        if (!isUndoing) {
            if (lastText != null) {
                pushUndo(0, getSelectionStart(), s.toString());
            }
        } else {
            pushRedo(0, getSelectionStart(), s.toString());
        }
        lastText = s;
        lastLength = s.length();
    }

    /**
     * The image is scaled to the content width and keeps its aspect ratio: an 800×600 bitmap in a
     * view 1080 wide with 40 px padding on each side gets width 1000 and height (int)(1000 × 0.75)
     * = 750. The scaled copy, not the bitmap passed in, goes into the recycle list.
     */
    public void insertPhoto(String localImagePath, Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(me.zhouzhuo810.magpiex.utils.ContextUtil.getContext(), "图片获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratio = (height * 1.0f / width * 1.0f);
        int viewWidth = getMeasuredWidth();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        viewWidth = viewWidth - paddingLeft - paddingRight;
        int textHeight = (int) (viewWidth * ratio);

        Bitmap bmp = BitmapUtils.scaleBitmap(bitmap, viewWidth, textHeight);
        addBitmap(bmp);
        // The insertion point is taken before any text changes; getSelectionStart never returns
        // less than 0, so insert always gets a valid start.
        int begin = getSelectionStart();
        SpanUtils spanBuilder = new SpanUtils();
        // 在正中间插入图片，需要保持前后都有换行符
        if (EditTextLineUtils.getCurrentLineStart(this) != getSelectionStart()) {
            spanBuilder.appendLine();
        }

        // The path is recorded and the span inserted only when scaling produced a bitmap; the
        // trailing line break leaves the image alone on its line.
        if (bmp != null) {
            recordPhotoPath(localImagePath);
            spanBuilder.appendImage(localImagePath, bmp, getOnPhotoSpanClickListener());
            spanBuilder.appendLine();
            SpannableStringBuilder ssb = spanBuilder.create();
            getText().insert(begin, ssb);
        }
    }

    /**
     * Works like insertPhoto but loads the bitmap from the Uri, and records the path before the
     * scaled bitmap is checked.
     */
    public void insertPhotoFromUri(String localImagePath, Uri uri) {
        Bitmap bitmap = loadBitmap(uri);
        if (bitmap == null) {
            Toast.makeText(me.zhouzhuo810.magpiex.utils.ContextUtil.getContext(), "图片获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratio = (height * 1.0f / width * 1.0f);
        int viewWidth = getMeasuredWidth();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        viewWidth = viewWidth - paddingLeft - paddingRight;
        int textHeight = (int) (viewWidth * ratio);

        Bitmap bmp = BitmapUtils.scaleBitmap(bitmap, viewWidth, textHeight);
        addBitmap(bmp);
        recordPhotoPath(localImagePath);

        int begin = getSelectionStart();
        SpanUtils spanBuilder = new SpanUtils();
        // 在正中间插入图片，需要保持前后都有换行符
        if (EditTextLineUtils.getCurrentLineStart(this) != getSelectionStart()) {
            spanBuilder.appendLine();
        }
        spanBuilder.appendImage(localImagePath, bmp, getOnPhotoSpanClickListener());

        spanBuilder.appendLine();
        SpannableStringBuilder ssb = spanBuilder.create();
        getText().insert(begin, ssb);
    }

    /**
     * False both when the stack was never created and when it is empty.
     */
    public boolean canRedo() {
        if (redoStack == null) {
            return false;
        }
        return !redoStack.empty();
    }

    public void pushRedo(int type, int cursor, String text) {
        if (redoStack == null) {
            redoStack = new Stack<>();
        }
        if (!redoStack.empty()) {
            UndoState undoState = redoStack.peek();
            // Same rule as pushUndo: a snapshot equal to the top is not pushed.
            if (undoState != null && undoState.getText().equals(text)) {
                return;
            }
        }
        redoStack.push(new UndoState(type, cursor, text));
    }

    /**
     * Parses str one line at a time: image tags first, then at most one line marker, checked in
     * the order "# ", "ol、 ", "— ", so a line holding both "ol、 " and "# " becomes a heading. All
     * offsets are counted in str, and every line-level change is placed through the offset of that
     * line's end.
     */
    public void formatText(String str) {
        try {
            // Every bitmap this view created is recycled here, including those still shown by
            // spans in the current text, before the text is rebuilt and the images are loaded
            // again. Those spans are removed with them, so a tag not loaded again stays plain text.
            recycleResources();
            for (ImageClickSpan span : getText().getSpans(0, getText().length(), ImageClickSpan.class)) {
                getText().removeSpan(span);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (str.endsWith("\n")) {
            str = str + "\n";
        }
        // Lines are split on "\n" alone; sum moves forward by each line's length plus one for the
        // removed line break.
        String[] lines = str.split("\n");
        int sum = 0;
        for (String line : lines) {
            // Example: for "ab<img>p.png</img>cd" at sum 0, the split gives "ab" and
            // "p.png</img>cd". After "ab", len is 2, so the tag runs from 2 to 2 + 5 + 5 + 6 = 18,
            // exactly "<img>p.png</img>". len then becomes 2 + 5 + 13 = 20, the whole line.
            if (line.contains("<img>") && line.contains("</img>")) {
                String[] split = line.split("<img>");
                int len = 0;
                for (String s : split) {
                    if (s.contains("</img>")) {
                        String photoPath = s.substring(0, s.indexOf("</img>"));
                        // The offset is the line's start plus the length of the line before this
                        // tag: the pieces already walked and the "<img>" that split removed.
                        int start = sum + len;
                        int end = start + 5 + photoPath.length() + 6;
                        replaceWithPhoto(start, end, photoPath);
                        len += 5;
                    }
                    len += s.length();
                }
            }
            // After this, sum is the offset right after the line's last character, which is the
            // offset each setLine method is called with.
            sum += line.length();

            if (line.contains("# ")) {
                setLineTitle(sum);
            } else if (line.contains("ol、 ")) {
                setLineOrder(sum);
            } else if (line.contains("— ")) {
                // Only the bullet branch catches errors here; an exception from the heading or
                // numbered branch leaves formatText.
                try {
                    setLineNoOrder(sum);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            sum++;
        }
        // Every NumberedSpan in the text is renumbered "1、", "2、", … in the order getSpans returns
        // them, so the numbers count all numbered lines in the note and not only those in str.
        Editable editable = getText();
        NumberedSpan[] numberSpans = editable.getSpans(0, editable.length(), NumberedSpan.class);
        if (numberSpans != null) {
            for (int i = 0; i < numberSpans.length; i++) {
                numberSpans[i].setNumber((i + 1) + "、");
            }
        }
    }

    /**
     * False both when the stack was never created and when it is empty.
     */
    public boolean canUndo() {
        if (undoStack == null) {
            return false;
        }
        return !undoStack.empty();
    }

    /**
     * isRedoing is set before restoreState, so the text-change callbacks fired by setText can see
     * it. A popped entry equal to the current text is skipped by recursing, so each redo changes
     * the visible text. Recursion depth is bounded by the stack size.
     */
    public void redo() {
        if (redoStack == null) {
            redoStack = new Stack<>();
        }
        if (!redoStack.empty()) {
            isRedoing = true;
            isUndoing = false;
            UndoState undoState = redoStack.pop();
            if (undoState != null && getText().toString().equals(undoState.getText())) {
                redo();
                return;
            }
            restoreState(undoState);
        } else {
            isRedoing = false;
        }
        // After any redo, isUndoing is false, so recordTextChange pushes the restored text to
        // undoStack.
        isUndoing = false;
    }

    /**
     * start and end must bound the tag text in the current Editable; a range outside the text
     * makes replace throw, and the error is printed. If the file cannot be loaded, nothing is
     * recorded or replaced.
     */
    public void replaceWithPhoto(int start, int end, String photoPath) {
        SpanUtils spanBuilder = new SpanUtils();

        Bitmap bmp = loadBitmap(photoPath);
        // 图片不存在，忽略
        if (bmp != null) {
            recordPhotoPath(photoPath);
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            // The image is scaled to the content width with its aspect ratio kept, as in
            // insertPhoto; only the scaled bitmap joins the recycle list.
            float ratio = (height * 1.0f / width * 1.0f);
            int viewWidth = getMeasuredWidth();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            viewWidth = viewWidth - paddingLeft - paddingRight;
            int textHeight = (int) (viewWidth * ratio);

            bmp = BitmapUtils.scaleBitmap(bmp, viewWidth, textHeight);
            addBitmap(bmp);

            spanBuilder.appendImage(photoPath, bmp, getOnPhotoSpanClickListener());

            SpannableStringBuilder ssb = spanBuilder.create();
            try {
                getText().replace(start, end, ssb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The keyboard listener is removed only while the Activity is still reachable; a collected
     * Activity makes get() return null, and that error is printed. Bitmaps and paths are released
     * either way.
     */
    public void releaseActivity() {
        if (activityRef != null) {
            try {
                KeyboardUtils.removeKeyboardListener(activityRef.get().getWindow());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            recycleResources();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * An exception thrown while the text view handles a touch is printed, and the event is then
     * reported as handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = true;
        try {
            handled = super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handled;

    }

    /**
     * Switches the caret's line between bulleted and plain. Spans are looked up over the line's
     * range, and a span that only overlaps that range is removed whole. Turning a line plain
     * removes only heading and bullet spans with the marker; turning it into a bullet removes
     * every span kind and every other marker first.
     */
    public void toggleBulletLine() {
        String currentLineText = EditTextLineUtils.getCurrentLineText(this);
        if (currentLineText.contains("— ")) {
            // 当前是无序列表，转换成为普通文本
            String content = currentLineText.replace("— ", "");
            int currentLineStart = EditTextLineUtils.getCurrentLineStart(this);

            SpannableString spannableString = new SpannableString(content);
            Editable editable = getText();
            StyleSpan[] styleSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), StyleSpan.class);
            if (styleSpans != null) {
                for (StyleSpan styleSpan : styleSpans) {
                    editable.removeSpan(styleSpan);
                }
            }
            AbsoluteSizeSpan[] sizeSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), AbsoluteSizeSpan.class);
            if (sizeSpans != null) {
                for (AbsoluteSizeSpan sizeSpan : sizeSpans) {
                    editable.removeSpan(sizeSpan);
                }
            }
            BulletSpan[] bulletSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), BulletSpan.class);
            if (bulletSpans != null) {
                for (BulletSpan bulletSpan : bulletSpans) {
                    editable.removeSpan(bulletSpan);
                }
            }
            if (currentLineText.length() == 0) {
                int lineStart = EditTextLineUtils.getCurrentLineStart(this);
                getText().replace(lineStart, lineStart, spannableString);
            } else {
                getText().replace(EditTextLineUtils.getCurrentLineStart(this), EditTextLineUtils.getCurrentLineEnd(this) + 1, spannableString);
            }
        } else {
            int currentLineStart = EditTextLineUtils.getCurrentLineStart(this);
            Editable editable = getText();
            ClickableSpan[] spans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), ClickableSpan.class);
            if (spans != null) {
                for (ClickableSpan clickableSpan : spans) {
                    editable.removeSpan(clickableSpan);
                }
            }
            StyleSpan[] styleSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), StyleSpan.class);
            if (styleSpans != null) {
                for (StyleSpan styleSpan : styleSpans) {
                    editable.removeSpan(styleSpan);
                }
            }
            BulletLineSpan[] bulletLineSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), BulletLineSpan.class);
            if (bulletLineSpans != null) {
                for (BulletLineSpan bulletLineSpan : bulletLineSpans) {
                    editable.removeSpan(bulletLineSpan);
                }
            }
            ImageClickSpan[] imageSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), ImageClickSpan.class);
            if (imageSpans != null) {
                for (ImageClickSpan imageClickSpan : imageSpans) {
                    editable.removeSpan(imageClickSpan);
                }
            }
            AbsoluteSizeSpan[] sizeSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), AbsoluteSizeSpan.class);
            if (sizeSpans != null) {
                for (AbsoluteSizeSpan sizeSpan : sizeSpans) {
                    editable.removeSpan(sizeSpan);
                }
            }
            OrderedLineSpan[] orderedLineSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), OrderedLineSpan.class);
            if (orderedLineSpans != null) {
                for (OrderedLineSpan orderedLineSpan : orderedLineSpans) {
                    editable.removeSpan(orderedLineSpan);
                }
            }
            NumberedSpan[] numberedSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), NumberedSpan.class);
            if (numberedSpans != null) {
                for (NumberedSpan numberedSpan : numberedSpans) {
                    editable.removeSpan(numberedSpan);
                }
            }

            // The new line is "— " plus the old text without check marks, "# " and "ol、 ", so a
            // heading or numbered line loses that format when it becomes a bullet.
            String newLineText = "— " + currentLineText.replace("[×]", "").replace("[√]", "").replace("# ", "").replace("ol、 ", "");

            SpannableString spannableString = new SpannableString(newLineText);

            BulletSpan bulletSpan = new BulletSpan(0, 0);
            try {
                spannableString.setSpan(bulletSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (currentLineText.length() == 0) {
                int lineStart = EditTextLineUtils.getCurrentLineStart(this);
                getText().replace(lineStart, lineStart, spannableString);
            } else {
                getText().replace(EditTextLineUtils.getCurrentLineStart(this), EditTextLineUtils.getCurrentLineEnd(this) + 1, spannableString);
            }
        }
        // The caret goes one past the end of the line it is on after the replacement; if that is
        // past the text end, setSelection throws and the error is printed.
        int end = EditTextLineUtils.getCurrentLineEnd(this);
        int selecEd = end + 1;
        try {
            setSelection(selecEd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the caret's line between numbered and plain, following the same steps as
     * toggleBulletLine with "ol、 " as the marker. In both branches every NumberedSpan in the whole
     * text is renumbered afterwards, because adding or removing one item moves the numbers of all
     * later items.
     */
    public void toggleOrderedLine() {
        String currentLineText = EditTextLineUtils.getCurrentLineText(this);
        if (currentLineText.contains("ol、 ")) {
            // 当前是有序列表，转换成为普通文本
            String content = currentLineText.replace("ol、 ", "");
            int currentLineStart = EditTextLineUtils.getCurrentLineStart(this);

            SpannableString spannableString = new SpannableString(content);
            Editable editable = getText();
            StyleSpan[] styleSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), StyleSpan.class);
            if (styleSpans != null) {
                for (StyleSpan styleSpan : styleSpans) {
                    editable.removeSpan(styleSpan);
                }
            }
            AbsoluteSizeSpan[] sizeSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), AbsoluteSizeSpan.class);
            if (sizeSpans != null) {
                for (AbsoluteSizeSpan sizeSpan : sizeSpans) {
                    editable.removeSpan(sizeSpan);
                }
            }
            NumberedSpan[] numberedSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), NumberedSpan.class);
            if (numberedSpans != null) {
                for (NumberedSpan numberedSpan : numberedSpans) {
                    editable.removeSpan(numberedSpan);
                }
            }
            OrderedLineSpan[] orderedLineSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), OrderedLineSpan.class);
            if (orderedLineSpans != null) {
                for (OrderedLineSpan orderedLineSpan : orderedLineSpans) {
                    editable.removeSpan(orderedLineSpan);
                }
            }

            if (currentLineText.length() == 0) {
                int lineStart = EditTextLineUtils.getCurrentLineStart(this);
                getText().replace(lineStart, lineStart, spannableString);
            } else {
                getText().replace(EditTextLineUtils.getCurrentLineStart(this), EditTextLineUtils.getCurrentLineEnd(this) + 1, spannableString);
            }

            // Example: with three numbered lines, plaining the second leaves two spans, which
            // become "1、" and "2、".
            NumberedSpan[] allnumberedSpans = editable.getSpans(0, editable.length(), NumberedSpan.class);
            if (allnumberedSpans != null) {
                for (int i = 0; i < allnumberedSpans.length; i++) {
                    allnumberedSpans[i].setNumber((i + 1) + "、");
                }
            }
        } else {
            int currentLineStart = EditTextLineUtils.getCurrentLineStart(this);
            Editable editable = getText();
            ClickableSpan[] spans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), ClickableSpan.class);
            if (spans != null) {
                for (ClickableSpan clickableSpan : spans) {
                    editable.removeSpan(clickableSpan);
                }
            }
            StyleSpan[] styleSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), StyleSpan.class);
            if (styleSpans != null) {
                for (StyleSpan styleSpan : styleSpans) {
                    editable.removeSpan(styleSpan);
                }
            }
            BulletLineSpan[] bulletLineSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), BulletLineSpan.class);
            if (bulletLineSpans != null) {
                for (BulletLineSpan bulletLineSpan : bulletLineSpans) {
                    editable.removeSpan(bulletLineSpan);
                }
            }
            ImageClickSpan[] imageSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), ImageClickSpan.class);
            if (imageSpans != null) {
                for (ImageClickSpan imageClickSpan : imageSpans) {
                    editable.removeSpan(imageClickSpan);
                }
            }
            OrderedLineSpan[] orderedLineSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), OrderedLineSpan.class);
            if (orderedLineSpans != null) {
                for (OrderedLineSpan orderedLineSpan : orderedLineSpans) {
                    editable.removeSpan(orderedLineSpan);
                }
            }
            BulletSpan[] bulletSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), BulletSpan.class);
            if (bulletSpans != null) {
                for (BulletSpan bulletSpan : bulletSpans) {
                    editable.removeSpan(bulletSpan);
                }
            }
            AbsoluteSizeSpan[] sizeSpans = editable.getSpans(currentLineStart, currentLineStart + currentLineText.length(), AbsoluteSizeSpan.class);
            if (sizeSpans != null) {
                for (AbsoluteSizeSpan sizeSpan : sizeSpans) {
                    editable.removeSpan(sizeSpan);
                }
            }

            // "ol、 " is four characters, so OrderedLineSpan and NumberedSpan on 0 to 4 cover
            // exactly the new marker.
            String newLineText = "ol、 " + currentLineText.replace("[×]", "").replace("[√]", "").replace("# ", "").replace("— ", "");

            SpannableString spannableString = new SpannableString(newLineText);

            OrderedLineSpan orderedLineSpan = new OrderedLineSpan(3, 0);
            try {
                spannableString.setSpan(orderedLineSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            NumberedSpan numberedSpan = new NumberedSpan(0, "1", ResourceUtils.dp2px(3.0F));
            try {
                spannableString.setSpan(numberedSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (currentLineText.length() == 0) {
                int lineStart = EditTextLineUtils.getCurrentLineStart(this);
                getText().replace(lineStart, lineStart, spannableString);
            } else {
                getText().replace(EditTextLineUtils.getCurrentLineStart(this), EditTextLineUtils.getCurrentLineEnd(this) + 1, spannableString);
            }

            NumberedSpan[] allnumberedSpans = editable.getSpans(0, editable.length(), NumberedSpan.class);
            if (allnumberedSpans != null) {
                for (int i = 0; i < allnumberedSpans.length; i++) {
                    allnumberedSpans[i].setNumber((i + 1) + "、");
                }
            }
        }
        // The caret goes one past the end of the line it is on after the replacement; an index out
        // of range is printed and ignored.
        int end = EditTextLineUtils.getCurrentLineEnd(this);
        int selecEd = end + 1;
        try {
            setSelection(selecEd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isUndoing is set before restoreState, so recordTextChange sends the resulting snapshots to
     * redoStack. An entry equal to the current text is skipped by recursing.
     */
    public void undo() {
        if (undoStack == null) {
            undoStack = new Stack<>();
        }
        if (!undoStack.empty()) {
            isUndoing = true;
            UndoState undoState = undoStack.pop();
            if (undoState != null && getText().toString().equals(undoState.getText())) {
                undo();
                return;
            }
            restoreState(undoState);
        } else {
            isUndoing = false;
        }
        // After an undo, isUndoing stays true, so the snapshots that the restore's text changes
        // produce go to redoStack.
        isRedoing = false;
    }

    /**
     * Created on first use and then shared by every image span this view makes, so every image
     * span reports clicks to the same listener.
     */
    public ImageClickSpan.OnPhotoSpanClickListener getOnPhotoSpanClickListener() {
        if (photoClickListener == null) {
            photoClickListener = new ImageSpanClickListener(this);
        }
        return photoClickListener;
    }

    /**
     * A recorded path counts as present when it occurs anywhere in the text as a substring: with
     * "/x/a.png" recorded, text containing "/x/a.png.bak" still includes it.
     */
    public List<String> getRealFilePaths() {
        List<String> fps = new ArrayList<>();
        if (photoPaths != null) {
            String text = getText().toString();
            for (String fp : photoPaths) {
                if (text.contains(fp)) {
                    fps.add(fp);
                }
            }
        }
        return fps;
    }

    /**
     * Where the platform gives -1 for no selection, 0 is returned, so every internal caller can
     * pass the result straight to insert or to the line helpers.
     */
    @Override
    public int getSelectionEnd() {
        int selectionEnd = super.getSelectionEnd();
        if (selectionEnd < 0) selectionEnd = 0;
        return selectionEnd;
    }

    /**
     * Clamped to 0 like getSelectionEnd; insertPhoto, refreshText and the undo snapshots all
     * depend on this lower bound.
     */
    @Override
    public int getSelectionStart() {
        int selectionStart = super.getSelectionStart();
        if (selectionStart < 0) selectionStart = 0;
        return selectionStart;
    }

    /**
     * Runs releaseActivity, so the bitmaps are recycled and the keyboard listener removed whenever
     * the view leaves its window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseActivity();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean r;
        try {
            r = super.onTextContextMenuItem(id);
            // After a paste, the whole text goes through formatText so pasted markers and <img>
            // tags become spans. An IndexOutOfBoundsException makes the action report not handled.
            if (id == android.R.id.paste) {
                String s = getText().toString();
                formatText(s);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            r = false;
        }
        return r;
    }
}
