/*
 * Edits one note, found by the noteId extra, in a title field and a rich content field with undo,
 * redo, list, image and share tools. initViews binds the views, initData loads the row and fills
 * the fields, and initListeners gives each tool a small listener class that calls back into the
 * package-visible members here. Gallery picks, camera shots and crop results all return through
 * onActivityResult. There, picked and captured images are compressed and handed to callback
 * classes, and cropped images are inserted into the content. contentChanged, set by the content
 * watcher, decides whether leaving asks to save first.
 */
package me.zhouzhuo810.studytool.view.act.note;

import android.app.Activity;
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
import com.zxy.tiny.Tiny;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.jude.swipbackhelper.SwipeBackHelper;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.ScreenUtils;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.common.utils.FileUtils;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;
import me.zhouzhuo810.studytool.view.act.BaseDialogActivity;
import me.zhouzhuo810.studytool.view.widget.ExtendEditText;
import me.zhouzhuo810.studytool.view.widget.FilePathPicker;
import me.zhouzhuo810.studytool.view.widget.FixSelectionEditText;
import me.zhouzhuo810.studytool.view.widget.SpanMovementMethod;

import org.litepal.LitePal;

public class EditNoteActivity extends BaseDialogActivity {

    private TitleBar titleBar;
    private ExtendEditText titleEditText;
    FixSelectionEditText contentEditText;
    private LinearLayout toolBarLayout;
    private RelativeLayout undoLayout;
    ImageView undoImage;
    private RelativeLayout redoLayout;
    ImageView redoImage;
    private RelativeLayout olLayout;
    private RelativeLayout liLayout;
    private RelativeLayout boldLayout;
    private RelativeLayout cameraLayout;
    private RelativeLayout shareLayout;

    /**
     * Holds 0 when the intent has no extra. saveNote looks this id up again, updating that row or
     * inserting a new one if none exists.
     */
    private long noteId;
    boolean contentChanged;

    /**
     * Created lazily by choosePictureFromGallery. onActivityResult only consults it when it is
     * non-null.
     */
    FilePathPicker mediaPicker;

    @Override
    public void onSwipeBack() {

    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        titleEditText = findViewById(R.id.et_title);
        contentEditText = findViewById(R.id.et_content);
        toolBarLayout = findViewById(R.id.ll_tool_bar);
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
        // If no row matches, find returns null and fillFields leaves both fields as they are.
        noteId = getIntent().getLongExtra("noteId", 0);
        NoteTable note = LitePal.find(NoteTable.class, noteId);
        fillFields(note);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_note;
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new TitleBarListener(this));

        titleEditText.addTextChangedListener(new TitleTextWatcher(this));

        contentEditText.addTextChangedListener(new ContentTextWatcher(this));

        undoLayout.setOnClickListener(new EditToolbarUndoClickListener(this));
        redoLayout.setOnClickListener(new EditToolbarRedoClickListener(this));
        liLayout.setOnClickListener(new EditToolbarBulletClickListener(this));
        olLayout.setOnClickListener(new EditToolbarOrderedClickListener(this));
        boldLayout.setOnClickListener(new EditToolbarNoOpClickListener(this));
        cameraLayout.setOnClickListener(new EditNoteImageClickListener(this));
        shareLayout.setOnClickListener(new StoragePermissionClickListener(this));
    }

    /**
     * The picker is created before the permission request because GalleryPickAction uses it as
     * soon as permission is granted.
     */
    final void choosePictureFromGallery() {
        if (mediaPicker == null) {
            mediaPicker = new FilePathPicker(this);
        }
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onDenied(new StoragePermissionDeniedAction(this))
                .onGranted(new GalleryPickAction(this)).start();
    }

    /**
     * Text-share targets come first, then image-share targets, then saving as an image. The chosen
     * entry goes to ShareOptionListener.
     */
    final void showShareDialog() {
        String[] types = new String[]{
                "文字形式分享到QQ",
                "文字形式分享到TIM",
                "文字形式分享到微信",
                "文字形式分享到其他",
                "图片形式分享到QQ",
                "图片形式分享到TIM",
                "图片形式分享到微信",
                "图片形式分享到其他",
                "图片形式保存到相册"
        };
        showListDialog(types, true, new ShareOptionListener(this));
    }

    /**
     * The trimmed title and the untrimmed content must both be non-empty; otherwise a toast is
     * shown and nothing is saved. On success the result is set to RESULT_OK and the editor closes.
     * On failure the editor stays open.
     */
    final void saveNote() {
        String title = titleEditText.getText().toString().trim();
        String content = contentEditText.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("请输入笔记的标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入笔记的内容");
            return;
        }
        // The row is re-read by noteId, so any field not set below keeps its stored value; with no
        // such row the note is saved as a new one. createTime is reset to now on every save, the
        // dir and delete flags are cleared, and sortCode is zeroed.
        NoteTable note = LitePal.find(NoteTable.class, noteId);
        if (note == null) {
            note = new NoteTable();
        }
        note.setCreateTime(System.currentTimeMillis());
        note.setTitle(title);
        note.setContent(content);
        note.setDir(false);
        note.setDelete(false);
        note.setSortCode(0);
        if (note.save()) {
            ToastUtils.showToast("保存成功!");
            setResult(Activity.RESULT_OK, null);
            closeActivity();
        } else {
            ToastUtils.showToast("保存失败，请检查内容是否包含特殊表情~");
        }

    }

    /**
     * Camera and storage permissions are requested together. CameraCaptureAction starts the camera
     * on grant, and CameraDeniedToastAction runs on denial.
     */
    final void takePhoto() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new CameraCaptureAction(this))
                .onDenied(new CameraDeniedToastAction(this))
                .start();
    }

    /**
     * Removes every <img>...</img> span that opens and closes within one line, and every <c> and
     * </c> tag, optionally trimming the result. For example, "a<img>p.jpg</img>b\n" becomes
     * "a<img>p.jpg</img>b\n\n", splits into the line "a<img>p.jpg</img>b", and yields "ab\n\n"
     * when trim is false. Spans that cross a line break are kept.
     */
    private String stripImageTags(String source, boolean trim) {
        // A text ending in a newline gets one more. Since replacements never touch newlines, the
        // result keeps that extra newline unless trim is true.
        if (source.endsWith("\n")) {
            source = source.concat("\n");
        }
        String[] lines = source.split("\n");
        for (String line : lines) {
            if (line.contains("<img>") && line.contains("</img>")) {
                String[] lineSplit = line.split("<img>");
                for (String str : lineSplit) {
                    if (str.contains("</img>")) {
                        // replace removes every copy of this exact span anywhere in the text, not
                        // only on the current line.
                        source = source.replace(
                                "<img>"
                                        + str.substring(0, str.indexOf("</img>"))
                                        + "</img>"
                                , "");
                    }
                }
            }
        }
        // Both branches remove the <c> tags, so the flag only controls trimming.
        if (trim) {
            source = source.replace("<c>", "");
            source = source.replace("</c>", "");
            source = source.trim();
        } else {
            source = source.replace("<c>", "");
            source = source.replace("</c>", "");
        }
        return source;
    }

    /**
     * 裁剪图片方法实现
     *
     * @param bitmap 裁剪前的bitmap
     * @param path   图片本地路经
     */
    void cropImage(final Bitmap bitmap, final String path) {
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
            // Using the same Uri as source and destination makes the cropped image overwrite the
            // file at path.
            UCrop crop = UCrop.of(uri, uri);
            crop.withOptions(options);
            crop.withAspectRatio(0F, 0F);
            // Bounds the cropped output to the screen's width and height.
            crop.withMaxResultSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            crop.start(this);
        }

        // The bitmap is recycled right after the crop screen is launched, so callers must not use
        // it after this call.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * A null note leaves the fields untouched. The reformat is posted, not run now, so it happens
     * after this setText call has been handled.
     */
    private void fillFields(NoteTable note) {
        if (note != null) {
            titleEditText.setText(note.getTitle());
            contentEditText.setText(note.getContent());
            contentEditText.post(new ContentRefreshTask(this));
        }
    }

    /**
     * Replaces each "ol、 " marker with its running number, dropping the space. For example, "ol、
     * a\nol、 b" becomes "1、a\n2、b". It then strips image and <c> tags without trimming.
     */
    public String renumberOrderedList(String htmlContent) {
        String regex = "ol、 ";
        String replacement;
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(htmlContent);
        int startNum = 0;

        // The matcher only counts markers in the original text. Each pass replaces the first
        // marker still left in htmlContent, so numbers follow text order.
        while (matcher.find()) {
            startNum++;
            replacement = startNum + "、";
            htmlContent = htmlContent.replaceFirst(regex, replacement);
        }
        return stripImageTags(htmlContent, false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are handled whatever the result code whenever the picker claims the
        // request. Only the first returned file is used.
        if (mediaPicker != null && mediaPicker.onActivityResult(requestCode, resultCode, data)) {
            File[] files = mediaPicker.getFiles();
            if (files.length > 0) {
                File file = files[0];
                if (file.exists()) {
                    Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                    options.size = 300;
                    com.zxy.tiny.core.FileCompressEngine tinyTask = Tiny.getInstance().source(file).asFile();
                    tinyTask.withOptions(options);
                    tinyTask.compress(new EditImageCompressCallback(this));
                } else {
                    ToastUtils.showToast("图片不存在或已被删除~");
                }
            }
        }
        // The crop and camera results are acted on only when the result is RESULT_OK; a failed crop
        // shows its error.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    // The output Uri is the original file, because cropImage used it as the
                    // destination. The image is inserted from that path.
                    Uri uri = UCrop.getOutput(data);
                    //插入图片资源
                    String picPath = FileUtils.getFilePathFromUri(uri);
                    contentEditText.insertPhotoFromUri(picPath, uri);
                    break;

                // request code of the camera capture
                case 17:
                    // This is the path CameraCaptureAction stored before starting the camera. If
                    // it is absent or the file is missing, nothing happens.
                    String filePath = SpUtils.getString("sp_key_of_camera_pic_path");
                    if (filePath != null) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                            options.size = 300;
                            com.zxy.tiny.core.FileCompressEngine tinyTask = Tiny.getInstance().source(file).asFile();
                            tinyTask.withOptions(options);
                            tinyTask.compress(new EditImageCaptureCallback(this));
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable e = UCrop.getError(data);
            if (e != null) {
                ToastUtils.showToast(e.getMessage());
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Follows the same rule as the title bar's back button: unsaved content edits bring up the
        // save prompt, otherwise the editor closes at once.
        if (contentChanged) {
            showConfirmDialog("退出编辑", "是否保存当前内容？", "不用了", "好的", true, null, new ExitSaveDialogListener(this));
        } else {
            closeActivity();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off here and in isSwipeEnabled, so leaving only works through
        // the save prompt or an explicit close.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before initViews has bound the field.
        if (contentEditText != null){
            contentEditText.releaseActivity();
        }
        super.onDestroy();
    }
}
