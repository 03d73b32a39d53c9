/*
 * Edits one stored homework: initData loads the row whose id arrives as the tableId extra, and
 * fillForm copies it and its pictures into the form. Pictures come from the camera or the album
 * after runtime permission callbacks. onActivityResult compresses them with Tiny, and the compress
 * callbacks add them to the image box and set edited. Saving goes through
 * saveWithCalendarPermission, which asks for calendar access when a reminder is on or being
 * changed. saveHomework then writes the row, rebuilds all picture rows and adds or deletes the
 * calendar event. Listener classes in this package read and write many package-private fields
 * directly.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yanzhenjie.permission.AndPermission;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.zhouzhuo.zzimagebox.ZzImageBox;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.magpiex.utils.DateUtils;
import me.zhouzhuo810.magpiex.utils.KeyboardUtils;
import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.common.utils.CalendarReminderUtils;
import me.zhouzhuo810.studytool.data.db.table.HomeworkPicTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;
import me.zhouzhuo810.studytool.view.act.BaseDialogActivity;
import me.zhouzhuo810.studytool.view.widget.FilePathPicker;

import org.litepal.LitePal;

/**
 * 作业编辑Activity
 */
public class HomeworkDetailsActivity extends BaseDialogActivity {

    /**
     * Id from the tableId extra; 0 means none was given, and the screen closes at once.
     */
    private long tableId;

    private TitleBar titleBar;
    private EditText subjectEdit;
    private EditText contentEdit;
    ZzImageBox imageBox;
    private Button deleteButton;
    /**
     * Left null until AlbumGrantedAction creates it, then kept so onActivityResult can ask whether
     * a result belongs to the album chooser.
     */
    FilePathPicker albumPicker;
    /**
     * Compression options shared by camera and album results; they are only built in initData() after a
     * row id was given.
     */
    private Tiny.FileCompressOptions compressOptions;
    private CheckBox hintCheckBox;
    LinearLayout hintTimeLayout;
    TextView dateText;
    /**
     * Built on the first call to showHintTimePicker and reused after that.
     */
    com.bigkoo.pickerview.view.TimePickerView timePicker;
    /**
     * Row being edited; if no row has the given id it is null, and fillForm and saveHomework
     * return early.
     */
    HomeworkTable homework;
    /**
     * Reminder time in epoch milliseconds chosen on the form; it starts as the stored time, or as
     * now when none is stored.
     */
    long hintTime;
    /**
     * Reminder time stored at load; saveHomework compares it with hintTime to decide whether the
     * calendar event must be recreated.
     */
    private long originalHintTime;
    private CheckBox completeCheckBox;
    /**
     * Set when a picture is added or deleted or the reminder is changed; onBackPressed asks before
     * leaving only when it is true.
     */
    boolean edited;

    @Override
    public void initViews(@Nullable Bundle bundle) {
        titleBar = findViewById(R.id.title_bar);
        subjectEdit = findViewById(R.id.et_subject);
        contentEdit = findViewById(R.id.et_content);
        imageBox = findViewById(R.id.zib_pic);
        deleteButton = findViewById(R.id.btn_del);
        hintCheckBox = findViewById(R.id.cb_hint);
        hintTimeLayout = findViewById(R.id.ll_hint_time);
        dateText = findViewById(R.id.tv_date);
        completeCheckBox = findViewById(R.id.cb_finish);
    }

    @Override
    public void initData() {
        tableId = getIntent().getLongExtra("tableId", 0);

        // With no id, return right after closeActivity(); homework and compressOptions stay null.
        if (tableId == 0) {
            closeActivity();
            return;
        }

        // LitePal.find gives null when no row has this id, and fillForm then leaves the form
        // untouched.
        homework = LitePal.find(HomeworkTable.class, tableId);

        fillForm();

        // Compressed copies go to the same homeworkPic cache folder that camera shots use, with
        // Tiny's size option set to 400.
        compressOptions = new Tiny.FileCompressOptions();
        compressOptions.compressDirectory = getExternalCacheDir() + File.separator + "homeworkPic";
        compressOptions.size = 400f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_homework;
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new HomeworkDetailsTitleBarListener(this));
        hintCheckBox.setOnCheckedChangeListener(new HomeworkDetailsCheckListener(this));
        hintTimeLayout.setOnClickListener(new HomeworkDetailsHintTimeClickListener(this));
        imageBox.setOnImageClickListener(new HomeworkDetailsImageBoxListener(this));
        deleteButton.setOnClickListener(new HomeworkDetailsDeleteClickListener(this));
    }

    @Override
    public void onSwipeBack() {

    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    final void showImageSourceDialog() {
        showListDialog("选择方式", ResourceUtils.getStringArray(R.array.image_item), true, new ImageSourceListener(this));
    }

    /**
     * Camera and storage are asked for together; CameraGrantedAction then starts the capture with
     * request code 3, which onActivityResult checks.
     */
    final void takePhoto() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new CameraGrantedAction(this))
                .onDenied(new CameraDeniedAction(this))
                .start();
    }

    /**
     * Only storage is asked for; AlbumGrantedAction then opens the chooser held in albumPicker.
     */
    final void pickImageFromAlbum() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new AlbumGrantedAction(this))
                .onDenied(new AlbumDeniedAction(this))
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album result is handled only if the chooser was opened once, and only when the
        // picker says the result is its own.
        if (albumPicker != null) {
            if (albumPicker.onActivityResult(requestCode, resultCode, data)) {
                File[] files = albumPicker.getFiles();
                // Only the first picked file is used; the callback shows the compressed copy and
                // keeps the original as the real path.
                if (files.length > 0) {
                    File file = files[0];
                    if (file != null && file.exists()) {
                        com.zxy.tiny.core.FileCompressEngine compressor = Tiny.getInstance().source(file).asFile();
                        compressor.withOptions(compressOptions);
                        compressor.compress(new GalleryCompressCallback(this, file));
                    }
                }
            }
        }
        //拍照返回
        if (Activity.RESULT_OK == resultCode && requestCode == 3) {
            // The camera photo is found through the path saved by CameraGrantedAction; if the
            // camera wrote no file, the exists check skips it. This block runs whether or not the
            // album block handled the result.
            String realPath = SpUtils.getString("sp_key_of_camera_pic_path");
            if (realPath != null) {
                File file = new File(realPath);
                if (file.exists()) {
                    com.zxy.tiny.core.FileCompressEngine compressor = Tiny.getInstance().source(file).asFile();
                    compressor.withOptions(compressOptions);
                    compressor.compress(new CameraCompressCallback(this, file));
                }
            }
        }
    }

    private void fillForm() {
        if (homework == null) return;

        String subject = homework.getSubject();
        subjectEdit.setText(subject);

        String content = homework.getContent();
        contentEdit.setText(content);

        originalHintTime = homework.getHintTime();
        hintCheckBox.setChecked(homework.isHint());
        // The time row is shown only while a reminder is on.
        hintTimeLayout.setVisibility(homework.isHint() ? View.VISIBLE : View.GONE);
        long hintTime;
        // A stored time of 0 means none was set, so the current time is shown as the default.
        if (homework.getHintTime() == 0) {
            hintTime = System.currentTimeMillis();
        } else {
            hintTime = homework.getHintTime();
        }
        this.hintTime = hintTime;
        dateText.setText(DateUtils.formatDateTime(new Date(hintTime)));
        // Completion is stored as an int, and any positive value checks the box.
        completeCheckBox.setChecked(homework.getComplete() > 0);

        // Each picture row puts its shown path and its real path back into the image box as a
        // pair.
        List<HomeworkPicTable> tables = LitePal.where("workId = ?", "" + homework.getId()).find(HomeworkPicTable.class);
        if (tables != null) {
            for (HomeworkPicTable table : tables) {
                imageBox.addImage(table.getFilePath(), table.getRealFilePath(), 1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Text edits do not set edited, so text-only edits leave without asking.
        if (edited) {
            showConfirmDialog("退出编辑", "是否保存当前内容？", "不用了", "好的", true, null, new ExitEditDialogListener(this));
        } else {
            closeActivity();
        }
    }

    final void saveWithCalendarPermission() {
        // Permission is asked when the reminder is checked or differs from the stored flag, so
        // turning a stored reminder off still asks, because its event must be deleted. Only when
        // both are off is the row saved directly, with cancelReminder false.
        if (hintCheckBox.isChecked() || homework.isHint() != hintCheckBox.isChecked()) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                    .onDenied(new CalendarDeniedSaveAction(this))
                    .onGranted(new CalendarGrantedAction(this))
                    .start();
            return;
        }
        saveHomework(false);
    }

    final void showHintTimePicker() {
        // Built once and kept in timePicker; later calls only reset the date and show it again.
        if (timePicker == null) {
            //时间选择器，自定义布局
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // The selectable range runs from now to six months ahead.
            endDate.add(Calendar.MONTH, 6);
            com.bigkoo.pickerview.builder.TimePickerBuilder pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new HomeworkDetailsReminderTimeListener(this));
            pvTime.setLayoutRes(R.layout.layout_add_hint, new HomeworkDetailsTimePickerLayoutListener(this));
            pvTime.setType(new boolean[]{true, true, true, true, true, false});
            pvTime.setContentTextSize(18);
            pvTime.setTitleSize(20);
            pvTime.setTitleText("Title");
            pvTime.setOutSideCancelable(true);
            pvTime.isCyclic(false);
            pvTime.setTitleColor(Color.BLACK);
            pvTime.setSubmitColor(getResources().getColor(R.color.colorAccent));
            pvTime.setCancelColor(getResources().getColor(R.color.colorAccent));
            pvTime.setTitleBgColor(getResources().getColor(R.color.colorText));
            pvTime.setTextColorCenter(Color.BLUE);
            pvTime.setTextColorOut(Color.BLUE);
            pvTime.setDividerColor(0xFF666666);
            pvTime.setBgColor(Color.WHITE);
            //设置日期
            pvTime.setDate(selectedDate);
            //设置日期范围
            pvTime.setRangDate(startDate, endDate);
            pvTime.setLabel("年", "月", "日", "时", "分", "秒");
            pvTime.isCenterLabel(false);
            pvTime.isDialog(false);
            timePicker = pvTime.build();
        }
        KeyboardUtils.hideSoftInput(this);
        //默认选中一分钟后
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 1);
        // Seconds are zeroed, so 10:15:42 plus one minute gives 10:16:00.
        c.set(Calendar.SECOND, 0);
        timePicker.setDate(c);
        timePicker.show();
    }

    /**
     * The confirm listener gets the index and the real path of the picture to remove.
     */
    void confirmDeletePic(int index, String realPath) {
        showConfirmDialog("删除图片", "确认删除么?", false, new HomeworkDetailsImageDeleteListener(this, realPath, index));
    }

    /**
     * When cancelReminder is true, as CalendarGrantedAction passes it, an unchecked reminder also
     * has its calendar event deleted; with false, an unchecked reminder's event is left alone.
     */
    void saveHomework(boolean cancelReminder) {
        // Text is trimmed before being stored, and empty text is saved as it is.
        String subject = subjectEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();

        if (homework == null) return;
        // The stored flag is read before it is overwritten, so a reminder switched from off to on
        // gets a new event even when its time is unchanged.
        boolean hintWasOn = homework.isHint();
        homework.setDelete(false);
        homework.setHint(hintCheckBox.isChecked());
        homework.setHintTime(hintTime);
        homework.setUpdateTime(System.currentTimeMillis());
        homework.setComplete(completeCheckBox.isChecked() ? 1 : 0);
        homework.setSubject(subject);
        homework.setContent(content);
        // All picture rows of this homework are deleted and then rebuilt from the image box, so
        // removed pictures disappear and the rest are inserted again with new create times.
        LitePal.deleteAll(HomeworkPicTable.class, "workId = ?", "" + homework.getId());
        List<String> allFilePaths = imageBox.getAllImages();
        List<String> realPaths = imageBox.getAllRealPath();
        // When both lists have the same size, each shown path is paired with the real path at the
        // same index.
        if (allFilePaths.size() == realPaths.size()) {
            homework.setPicCount(allFilePaths.size());
            homework.save();
            //提醒时间变化或提醒重新打开时重新添加日历提醒
            if (hintCheckBox.isChecked() && (originalHintTime != hintTime || !hintWasOn)) {
                String title = "《学习神器》作业提醒-" + homework.getId();
                // The old event is deleted before the new one is added, so a changed time, say
                // from 9:00 to 10:00, leaves one event under this title.
                CalendarReminderUtils.deleteCalendarEvent(this, title);
                CalendarReminderUtils.addCalendarEvent(this, title, subject + "\n\n" + content, hintTime, 0);
            } else if (cancelReminder && !hintCheckBox.isChecked()) {
                CalendarReminderUtils.deleteCalendarEvent(this, "《学习神器》作业提醒-" + homework.getId());
            }

            for (int i = 0; i < allFilePaths.size(); i++) {
                String filePath = allFilePaths.get(i);
                String realPath = realPaths.get(i);

                HomeworkPicTable pic = new HomeworkPicTable();
                pic.setCreateTime(System.currentTimeMillis());
                pic.setFilePath(filePath);
                pic.setRealFilePath(realPath);
                pic.setWorkId(homework.getId());
                pic.save();

            }
        } else {
            // With mismatched list sizes, the picture count and the rows follow the real paths
            // only.
            homework.setPicCount(realPaths.size());
            homework.save();
            if (hintCheckBox.isChecked() && (originalHintTime != hintTime || !hintWasOn)) {
                String title = "《学习神器》作业提醒-" + homework.getId();
                CalendarReminderUtils.deleteCalendarEvent(this, title);
                CalendarReminderUtils.addCalendarEvent(this, title, subject + "\n\n" + content, hintTime, 0);
            } else if (cancelReminder && !hintCheckBox.isChecked()) {
                CalendarReminderUtils.deleteCalendarEvent(this, "《学习神器》作业提醒-" + homework.getId());
            }
            for (int i = 0; i < realPaths.size(); i++) {
                String realPath = realPaths.get(i);
                // Both columns get the same real path here, so after a reload the original file is
                // shown.
                String filePath = realPaths.get(i);

                HomeworkPicTable pic = new HomeworkPicTable();
                pic.setCreateTime(System.currentTimeMillis());
                pic.setFilePath(realPath);
                pic.setRealFilePath(filePath);
                pic.setWorkId(homework.getId());
                pic.save();

            }
        }
        // The toast and the close follow either branch.
        ToastUtils.showToast("修改成功！");
        closeActivity();
    }

    /**
     * The confirm listener gets the id of the homework to delete.
     */
    void confirmDeleteWork(long workId) {
        showConfirmDialog("删除作业", "确定删除么?", false, new HomeworkDetailsDeleteConfirmListener(this, workId));
    }

}
