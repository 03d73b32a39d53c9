/*
 * Runs a dialog-style screen for writing a new note. The title is prefilled with the current date
 * and weekday, the content editor has undo, redo, list, image and share tools, and saving stores a
 * NoteTable row under the parent id passed in the intent. Tool buttons and title-bar taps go to
 * small listener classes built with this activity; pickImage, takePhoto, saveNote and
 * showShareDialog are not private, so those listeners can reach them. Images from the picker, the
 * camera or the cropper all return through onActivityResult. The contentChanged flag decides
 * whether leaving asks to save first.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.core.FileCompressEngine;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.common.utils.FileUtils;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;
import me.zhouzhuo810.studytool.view.act.BaseDialogActivity;
import me.zhouzhuo810.studytool.view.widget.ExtendEditText;
import me.zhouzhuo810.studytool.view.widget.FilePathPicker;
import me.zhouzhuo810.studytool.view.widget.FixSelectionEditText;
import me.zhouzhuo810.studytool.view.widget.SpanMovementMethod;

public class AddNoteActivity extends BaseDialogActivity {

    private TitleBar titleBar;
    private ExtendEditText titleEditText;
    /**
     * Rich editor that holds the note body. onActivityResult inserts cropped photos into it, and
     * onDestroy releases it.
     */
    FixSelectionEditText contentEditText;
    private LinearLayout toolBar;
    private RelativeLayout undoLayout;
    ImageView undoImage;
    private RelativeLayout redoLayout;
    ImageView redoImage;
    private RelativeLayout olLayout;
    private RelativeLayout liLayout;
    private RelativeLayout boldLayout;
    private RelativeLayout cameraLayout;
    /**
     * Created lazily on the first pickImage call and then reused. onActivityResult skips picker
     * handling while it is still null.
     */
    FilePathPicker imagePicker;
    /**
     * Folder id for the new note, read from the "pid" intent extra. It is 0 when the extra is
     * missing.
     */
    private long parentId;
    private RelativeLayout shareLayout;
    /**
     * onBackPressed reads this to choose between a save prompt and closing at once. It is
     * package-private and nothing in this class sets it, so it stays false unless set from
     * elsewhere.
     */
    boolean contentChanged = false;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        titleEditText = findViewById(R.id.et_title);
        contentEditText = findViewById(R.id.et_content);
        toolBar = findViewById(R.id.ll_tool_bar);
        undoLayout = findViewById(R.id.rl_undo);
        undoImage = findViewById(R.id.iv_undo);
        redoLayout = findViewById(R.id.rl_redu);
        redoImage = findViewById(R.id.iv_redu);
        olLayout = findViewById(R.id.rl_ol);
        liLayout = findViewById(R.id.rl_li);
        boldLayout = findViewById(R.id.rl_bold);
        cameraLayout = findViewById(R.id.rl_camera);
        shareLayout = findViewById(R.id.rl_share);

        contentEditText.setMovementMethod(SpanMovementMethod.getInstance());

    }

    @Override
    public void initData() {
        parentId = getIntent().getLongExtra("pid", 0);
        // The default title is the formatted current date and time, then the weekday in
        // parentheses, then "的笔记". The exact format comes from DateUtils.
        titleEditText.setText(me.zhouzhuo810.magpiex.utils.DateUtils.formatDateTime(new java.util.Date()) + "(" + me.zhouzhuo810.magpiex.utils.DateUtils.getWeekName(System.currentTimeMillis()) + ")" + "的笔记");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_note;
    }

    @Override
    public void initListeners() {
        // Each listener is built with this activity. Undo and redo have separate listeners, and
        // the bold button gets a NoopClickListener.
        titleBar.setOnTitleClickListener(new AddNoteTitleBarListener(this));
        titleEditText.addTextChangedListener(new AddNoteTitleTextWatcher(this));
        contentEditText.addTextChangedListener(new NoteTextWatcher(this));

        undoLayout.setOnClickListener(new UndoClickListener(this));

        redoLayout.setOnClickListener(new RedoClickListener(this));

        liLayout.setOnClickListener(new EditorBulletClickListener(this));

        olLayout.setOnClickListener(new EditorFormatClickListener(this));

        boldLayout.setOnClickListener(new NoopClickListener(this));

        cameraLayout.setOnClickListener(new AddNoteImageClickListener(this));

        shareLayout.setOnClickListener(new ShareButtonClickListener(this));

    }

    @Override
    public boolean isSwipeEnabled() {
        // Swipe-back is also disabled through SwipeBackHelper in onCreate.
        return false;
    }

    @Override
    public void onSwipeBack() {

    }

    final void pickImage() {
        // The same picker instance must still exist when the result arrives, because
        // onActivityResult asks it whether the result is its own.
        if (imagePicker == null) {
            imagePicker = new FilePathPicker(this);
        }
        // Storage permission is requested first. What follows a grant or a denial is decided by
        // the two actions, both built with this activity.
        AndPermission.with(AddNoteActivity.this)
                .runtime()
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .onDenied(new AddNoteStorageDeniedAction(this)
                )
                .onGranted(new PickImagePermissionAction(this)
                ).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked file is used. A file that no longer exists goes to a toast instead of
        // being compressed.
        if (imagePicker != null && imagePicker.onActivityResult(requestCode, resultCode, data)) {
            File[] files = imagePicker.getFiles();
            if (files.length > 0) {
                final File file = files[0];
                if (file.exists()) {
                    // Picked files are compressed by Tiny with the size option 300 before
                    // ImagePickCallback gets the result. The camera branch below uses the same
                    // setting.
                    Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                    options.size = 300;
                    FileCompressEngine engine = Tiny.getInstance().source(file).asFile();
                    engine.withOptions(options);
                    engine.compress(new ImagePickCallback(this));
                } else {
                    me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("图片不存在或已被删除~");
                }
            }
        }
        // Camera and crop results are handled only on RESULT_OK, and a failed crop shows its error.
        // Picker results above are checked regardless of resultCode.
        if (resultCode == RESULT_OK) {
            // For request code 17 the image is found through a path stored in preferences under
            // the camera key, not through data. A missing path, or a file that no longer exists,
            // is ignored without a message.
            if (requestCode == 17) {
                String path = me.zhouzhuo810.magpiex.utils.SpUtils.getString("sp_key_of_camera_pic_path");
                if (path != null) {
                    File file = new File(path);
                    if (file.exists()) {
                        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                        options.size = 300;
                        FileCompressEngine engine = Tiny.getInstance().source(file).asFile();
                        engine.withOptions(options);
                        engine.compress(new ImageCaptureCallback(this));
                    }
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                Uri resultUri = UCrop.getOutput(data);
                // startCrop uses the same Uri for input and output, so the cropped image replaces
                // the file it was given, and that path goes into the editor.
                String filePath = FileUtils.getFilePathFromUri(resultUri);
                contentEditText.insertPhotoFromUri(filePath, resultUri);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                me.zhouzhuo810.magpiex.utils.ToastUtils.showToast(cropError.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits a confirm dialog comes first. Otherwise closeActivity() runs directly.
        if (contentChanged) {
            showConfirmDialog("退出编辑", "是否保存当前内容？", "不用了", "好的", true, null, new AddNoteExitSaveDialogListener(this));
        } else {
            closeActivity();
        }
    }

    final void showShareDialog() {
        // The nine labels cover text sharing (indexes 0-3), image sharing (4-7) and saving an
        // image to the album (8). AddNoteMenuListener receives the tapped index.
        showListDialog(new String[]{"文字形式分享到QQ", "文字形式分享到TIM", "文字形式分享到微信",  "文字形式分享到其他", "图片形式分享到QQ", "图片形式分享到TIM", "图片形式分享到微信", "图片形式分享到其他", "图片形式保存到相册"},
                true,
                new AddNoteMenuListener(this));
    }

    /**
     * The title is trimmed before the empty check, so a blank title is rejected. Content is not
     * trimmed, so whitespace-only content passes. On success RESULT_OK is set before closeActivity().
     */
    final void saveNote() {
        String title = titleEditText.getText().toString().trim();
        String content = contentEditText.getText().toString();
        if (TextUtils.isEmpty(title)) {
            me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("请输入笔记的标题");
        } else if (TextUtils.isEmpty(content)) {
            me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("请输入笔记的内容");
        } else {
            // Every new note is a plain entry, not a folder and not deleted, with sort code 0,
            // filed under parentId.
            NoteTable table = new NoteTable();
            table.setCreateTime(System.currentTimeMillis());
            table.setTitle(title);
            table.setContent(content);
            table.setDir(false);
            table.setDelete(false);
            table.setPid(parentId);
            table.setSortCode(0);
            // If save() returns false the screen stays open with the text intact, so the user can
            // edit and try again.
            if (table.save()) {
                me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("保存成功!");
                setResult(RESULT_OK, null);
                closeActivity();
            } else {
                me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("保存失败，请检查内容是否包含特殊表情~");
            }
        }
    }

    final void takePhoto() {
        // Camera and storage write permissions are requested together. A grant leads to
        // CameraLaunchAction and a denial to CameraPermissionDeniedAction.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new CameraLaunchAction(this)
                )
                .onDenied(new CameraPermissionDeniedAction(this)
                ).start();
    }

    /**
     * Removes every <img>…</img> image tag and every <c> and </c> marker from a note body. Share
     * mode also trims surrounding whitespace. Example: "a<img>/x.jpg</img>b<c>c</c>" becomes
     * "abc".
     */
    private String stripMarkup(String content, boolean isShare) {

        String newContent;
        // A body that ends in a newline gets one more newline appended. Only the trim() in share
        // mode removes it again.
        if (content.endsWith("\n")) {
            newContent = content + "\n";
        } else {
            newContent = content;
        }
        String[] contentLines = newContent.split("\n");

        for (String line : contentLines) {
            if (line.contains("<img>") && line.contains("</img>")) {
                // Splitting on "<img>" leaves each image path at the start of a piece, ending at
                // "</img>". For "a<img>/x.jpg</img>b" the pieces are "a" and "/x.jpg</img>b". So
                // "<img>/x.jpg</img>" is removed from the whole body, together with any other
                // copies of that same tag.
                String[] images = line.split("<img>");
                for (String image : images) {
                    if (image.contains("</img>")) {
                        int imageEndIndex = image.indexOf("</img>");
                        String imageContent = image.substring(0, imageEndIndex) + "</img>";
                        newContent = newContent.replace("<img>" + imageContent, "");
                    }
                }
            }
        }

        if (isShare) {
            return newContent.replace("<c>", "").replace("</c>", "").trim();
        } else {
            return newContent.replace("<c>", "").replace("</c>", "");
        }
    }

    void startCrop(Bitmap bit, String path) {
        Uri uri = null;
        try {
            uri = Uri.fromFile(new File(path));
        } catch (Exception e) {
            e.printStackTrace();
            uri = Uri.parse("file://" + path);
        }
        if (uri != null) {
            UCrop.Options options = new UCrop.Options();
            options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.colorWhite));

            // Source and destination are the same Uri, so the crop overwrites the input file. The
            // result size is capped at the screen's width and height.
            UCrop uCrop = UCrop.of(uri, uri);
            uCrop.withOptions(options);
            uCrop.withAspectRatio(0f, 0f);
            uCrop.withMaxResultSize(me.zhouzhuo810.magpiex.utils.ScreenUtils.getScreenWidth(), me.zhouzhuo810.magpiex.utils.ScreenUtils.getScreenHeight());
            // The result arrives in onActivityResult under UCrop.REQUEST_CROP, or with
            // UCrop.RESULT_ERROR when cropping fails.
            uCrop.start(this);
        }

        // The bitmap is recycled after the crop is launched, or even when no Uri could be made.
        // The crop works from the file, and callers must not use the bitmap afterwards.
        if (bit != null && !bit.isRecycled()) {
            bit.recycle();
        }
    }

    /**
     * Lets other classes in this package reach startCrop.
     */
    static void callStartCrop(AddNoteActivity activity, Bitmap bit, String path) {
        activity.startCrop(bit, path);
    }

    /**
     * 为有序列表编号，并去除图片和标记
     */
    public String formatOrderedList(String markdownContent) {
        // Counts the markers in the original text, and on each pass replaces the first marker
        // still left in the copy. Markers are therefore numbered in order across the whole note:
        // "ol、 a\nol、 b" becomes "1、a\n2、b", and numbering does not restart between separate
        // lists. The marker has no regex metacharacters, so replaceFirst matches it literally.
        String tmpContent = markdownContent;
        Pattern r = Pattern.compile("ol、 ");
        Matcher m = r.matcher(markdownContent);
        int i = 0;
        while (m.find()) {
            tmpContent = tmpContent.replaceFirst("ol、 ", ++i + "、");
        }

        //处理图片
        return stripMarkup(tmpContent, false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Disables swipe-back for this page at creation, in line with isSwipeEnabled() returning
        // false.
        com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    protected void onDestroy() {
        // Null when destruction happens before initViews() has looked the view up.
        if (contentEditText != null) {
            contentEditText.releaseActivity();
        }
        super.onDestroy();
    }

}
