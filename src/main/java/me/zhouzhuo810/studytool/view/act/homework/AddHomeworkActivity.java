/*
 * Dialog-style page that collects one homework entry for a given type: subject, content, an
 * optional reminder time and pictures from the album or camera. initData reads the type id from
 * the intent and prepares image compression and the default reminder time. The title bar, checkbox
 * and image box listeners then drive the permission requests, the time picker and the image flow.
 * Picked or captured images are compressed with Tiny, and callback classes receive the result.
 * Saving writes the homework row, an optional calendar reminder, the type's work count and one
 * picture row per image, then closes the page.
 */
package me.zhouzhuo810.studytool.view.act.homework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.HomeworkPicTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;
import me.zhouzhuo810.studytool.view.act.BaseDialogActivity;
import me.zhouzhuo810.studytool.view.widget.FilePathPicker;

import org.litepal.LitePal;

public class AddHomeworkActivity extends BaseDialogActivity {

    private TitleBar titleBar;
    private EditText subjectEdit;
    private EditText contentEdit;
    private CheckBox hintCheckBox;
    /**
     * Package-private, like the other non-private fields here, so the listener classes in this
     * package can reach them.
     */
    LinearLayout hintTimeLayout;
    TextView dateText;

    ZzImageBox imageBox;

    com.bigkoo.pickerview.view.TimePickerView timePicker;
    /**
     * Reminder time in epoch milliseconds. It starts as the moment initData runs, and saveHomework
     * stores it on both the row and the calendar event.
     */
    long hintTime;
    private long typeId;
    /**
     * When true, a back press asks whether to save instead of closing at once.
     */
    boolean edited;
    private Tiny.FileCompressOptions tinyOptions;
    private HomeworkTypeTable typeTable;
    FilePathPicker imagePicker;

    final void showImageSourceDialog() {
        showListDialog("选择方式", me.zhouzhuo810.magpiex.utils.ResourceUtils
                        .getStringArray(R.array.image_item)
                , true, new AddHomeworkImageSourceListener(this));
    }

    /**
     * Builds the picker once and reuses it; later calls only reset its date and show it. The
     * selectable range runs from now to six months ahead.
     */
    final void showTimePicker() {
        if (timePicker == null) {
            //时间选择器
            //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            endDate.add(Calendar.MONTH, 6);

            // AddHomeworkReminderTimeListener handles the picked time, and
            // AddHomeworkTimePickerLayoutListener handles the custom layout.
            com.bigkoo.pickerview.builder.TimePickerBuilder pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new AddHomeworkReminderTimeListener(this));
            pvTime.setLayoutRes(R.layout.layout_add_hint, new AddHomeworkTimePickerLayoutListener(this));

            //年月日时分秒 的显示与否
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
            pvTime.setDividerColor(0xff666666);
            pvTime.setBgColor(Color.WHITE);
            pvTime.setDate(selectedDate);
            pvTime.setRangDate(startDate, endDate);
            pvTime.setLabel("年", "月", "日", "时", "分", "秒");
            pvTime.isCenterLabel(false);
            pvTime.isDialog(false);
            timePicker = pvTime.build();
        }
        me.zhouzhuo810.magpiex.utils.KeyboardUtils.hideSoftInput(this);
        // Every opening preselects one minute from now with seconds cleared, so at 10:15:42 the
        // wheels start at 10:16:00. This also runs when the cached picker is reused, so an earlier
        // choice is not kept.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 1);
        calendar.set(Calendar.SECOND, 0);
        timePicker.setDate(calendar);
        timePicker.show();
    }

    /**
     * Storage permission gates album access; the two album listener classes handle the granted and
     * denied outcomes.
     */
    final void requestStoragePermission() {
        // 打开图库
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new AddHomeworkAlbumGrantedListener(this))
                .onDenied(new AddHomeworkAlbumDeniedListener(this))
                .start();
    }

    /**
     * Builds a new row that is not deleted and not completed, using the form fields and the fields
     * the listeners set. It then stores the row together with its pictures.
     */
    final void saveHomework() {
        String subject = subjectEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();

        HomeworkTable homeworkTable = new HomeworkTable();
        homeworkTable.setCreateTime(System.currentTimeMillis());
        homeworkTable.setDelete(false);
        homeworkTable.setComplete(0);
        homeworkTable.setHint(hintCheckBox.isChecked());
        homeworkTable.setHintTime(hintTime);
        homeworkTable.setSubject(subject);
        homeworkTable.setContent(content);
        homeworkTable.setWorkTypeId(typeId);
        List<String> imagePaths = imageBox.getAllImages();
        List<String> realPaths = imageBox.getAllRealPath();
        boolean saved = false;
        // When the image box returns as many display paths as real paths, they are paired by
        // index, so entry i of each list belongs to the same picture.
        if (imagePaths.size() == realPaths.size()) {
            homeworkTable.setPicCount(imagePaths.size());

            // saved records whether the row insert succeeded, and the type's counter is raised
            // only in that case.
            if (homeworkTable.save()) {
                saved = true;
            }

            //提醒
            if (hintCheckBox.isChecked()) {
                // The event title ends with the row id, so the id is read after save has assigned
                // it.
                me.zhouzhuo810.studytool.common.utils.CalendarReminderUtils.addCalendarEvent(this,
                        "《学习神器》作业提醒-" + homeworkTable.getId(),
                        subject + "\n\n" + content, hintTime, 0);
            }

            if (saved) {
                if (typeTable != null) {
                    typeTable.setWorkCount(typeTable.getWorkCount() + 1);
                    typeTable.save();
                }
            }

            // Creates one picture row per pair: filePath gets the displayed path and realFilePath
            // the real one, and both link to the homework by its id.
            for (int i = 0; i < imagePaths.size(); i++) {
                String imagePath = imagePaths.get(i);
                String realPath = realPaths.get(i);


                HomeworkPicTable homeworkPicTable = new HomeworkPicTable();
                homeworkPicTable.setCreateTime(System.currentTimeMillis());
                homeworkPicTable.setFilePath(imagePath);
                homeworkPicTable.setRealFilePath(realPath);
                homeworkPicTable.setWorkId(homeworkTable.getId());
                homeworkPicTable.save();
            }
        } else {
            // With unequal list sizes only the real paths are used. For example, 3 display paths
            // and 2 real paths give picCount 2 and two picture rows whose filePath and
            // realFilePath are the same.
            homeworkTable.setPicCount(realPaths.size());

            if (homeworkTable.save()) {
                saved = true;
            }
            if (hintCheckBox.isChecked()) {
                me.zhouzhuo810.studytool.common.utils.CalendarReminderUtils.addCalendarEvent(this,
                        "《学习神器》作业提醒-" + homeworkTable.getId(),
                        subject + "\n\n" + content, hintTime, 0);
            }
            if (saved) {
                if (typeTable != null) {
                    typeTable.setWorkCount(typeTable.getWorkCount() + 1);
                    typeTable.save();
                }
            }

            for (int i = 0; i < realPaths.size(); i++) {
                String path = realPaths.get(i);

                HomeworkPicTable homeworkPicTable = new HomeworkPicTable();
                homeworkPicTable.setCreateTime(System.currentTimeMillis());
                homeworkPicTable.setFilePath(path);
                homeworkPicTable.setRealFilePath(path);
                homeworkPicTable.setWorkId(homeworkTable.getId());
                homeworkPicTable.save();
            }
        }

        me.zhouzhuo810.magpiex.utils.ToastUtils.showToast("添加成功！");
        closeActivity();
    }

    /**
     * Calendar permission is requested only when the reminder is checked. Otherwise the row is
     * saved straight away, with no calendar event.
     */
    final void requestCalendarThenSave() {
        if (hintCheckBox.isChecked()) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                    .onDenied(new AddHomeworkCalendarDeniedListener(this))
                    .onGranted(new AddHomeworkCalendarGrantedListener(this))
                    .start();
        } else {
            saveHomework();
        }
    }

    /**
     * Camera capture asks for both camera and storage permission in one request.
     */
    final void requestCameraPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new AddHomeworkCameraGrantedListener(this))
                .onDenied(new AddHomeworkCameraDeniedListener(this))
                .start();
    }

    /**
     * The image's position and path travel with the confirm dialog's listener.
     */
    void deleteImage(int position, String filePath) {
        showConfirmDialog("删除图片", "确认删除么?", false, new AddHomeworkImageDeleteListener(this, filePath, position));
    }


    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        subjectEdit = findViewById(R.id.et_subject);
        contentEdit = findViewById(R.id.et_content);
        hintCheckBox = findViewById(R.id.cb_hint);
        hintTimeLayout = findViewById(R.id.ll_hint_time);
        dateText = findViewById(R.id.tv_date);
        imageBox = findViewById(R.id.zib_pic);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra gives type id 0. LitePal.find can then return null, which is why
        // saveHomework checks typeTable before updating the count.
        typeId = intent.getLongExtra("typeId", 0);
        typeTable = LitePal.find(HomeworkTypeTable.class, typeId);

        //初始化压缩框架组件
        tinyOptions = new Tiny.FileCompressOptions();
        // Compressed files go to a homeworkPic folder under the app's external cache directory,
        // with a target size of 400.
        tinyOptions.compressDirectory = getExternalCacheDir() + File.separator + "homeworkPic";
        tinyOptions.size = 400f;

        // The default reminder time is the moment the page opens, formatted into the date text.
        hintTime = System.currentTimeMillis();
        dateText.setText(me.zhouzhuo810.magpiex.utils.DateUtils.formatDateTime(new Date(hintTime)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_homework;
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new AddHomeworkTitleBarListener(this));

        hintCheckBox.setOnCheckedChangeListener(new AddHomeworkReminderSwitchListener(this));

        imageBox.setOnImageClickListener(new AddHomeworkImageBoxListener(this));

        hintTimeLayout.setOnClickListener(new AddHomeworkHintTimeClickListener(this));
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwipeBack() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker's own request codes are checked first. Only its first returned file is used,
        // and only if that file exists.
        if (imagePicker != null && imagePicker.onActivityResult(requestCode, resultCode, data)) {
            File[] files = imagePicker.getFiles();
            if (files.length > 0) {
                File file = files[0];
                if (file != null && file.exists()) {
                    com.zxy.tiny.core.FileCompressEngine compressor = Tiny.getInstance()
                            .source(file)
                            .asFile();
                    compressor.withOptions(tinyOptions);
                    compressor.compress(new AddHomeworkImageCompressCallback(this, file));
                }
            }
        }

        //拍照的结果返回
        if (Activity.RESULT_OK == resultCode && requestCode == 3) {
            // Request code 3 is the camera capture. The photo's path is read back from shared
            // preferences under this key, not from the result intent.
            String photoPath = me.zhouzhuo810.magpiex.utils.SpUtils.getString("sp_key_of_camera_pic_path");
            if (photoPath != null) {
                File file = new File(photoPath);
                if (file.exists()) {
                    com.zxy.tiny.core.FileCompressEngine compressor = Tiny.getInstance()
                            .source(file)
                            .asFile();
                    compressor.withOptions(tinyOptions);
                    compressor.compress(new AddHomeworkPhotoCompressCallback(this, file));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved edits trigger a save-or-discard dialog whose buttons go to
        // AddHomeworkCancelDialogListener.
        if (edited) {
            showConfirmDialog("退出编辑", "是否保存当前内容？", "不用了", "好的", true, null,
                    new AddHomeworkCancelDialogListener(this));
        } else {
            closeActivity();
        }
    }
}
