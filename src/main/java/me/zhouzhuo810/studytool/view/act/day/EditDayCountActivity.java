/*
 * Edits one stored countdown record whose id arrives in the starting intent, reusing the add
 * screen's layout with the delete button shown. initData loads the record and fillViews copies it
 * into the form. The listeners set in initListeners then update targetTime, repeatType and the
 * switches. saveDay writes the record back and deleteDay flags it deleted. On success, both
 * refresh the home screen widgets and set RESULT_OK. Both then close every activity when opened
 * from a widget, or only this screen otherwise.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import java.util.Calendar;
import java.util.Date;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.DateUtils;
import me.zhouzhuo810.magpiex.utils.KeyboardUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.common.utils.DayCountWidgetHelper;
import me.zhouzhuo810.studytool.data.db.table.DayCountTable;
import me.zhouzhuo810.studytool.view.act.BaseDialogActivity;
import me.zhouzhuo810.studytool.view.widget.ExtendEditText;

import org.litepal.LitePal;

public class EditDayCountActivity extends BaseDialogActivity {

    private TitleBar titleBar;
    private ExtendEditText contentEdit;
    private LinearLayout timeLayout;
    TextView dateText;
    private LinearLayout repeatLayout;
    TextView repeatText;
    private SwitchCompat topSwitch;
    SwitchCompat lunarSwitch;
    private Button deleteButton;
    /**
     * Index into the repeat labels, from 0 to 3. fillViews and showRepeatDialog list the labels in
     * the same order.
     */
    int repeatType;
    /**
     * Target date in epoch milliseconds. A value of 0 means no date is set, and saveDay refuses to
     * save.
     */
    long targetTime;
    /**
     * Built on the first showDatePicker call and reused after that.
     */
    com.bigkoo.pickerview.view.TimePickerView datePicker;
    /**
     * Id of the record being edited, read from the intent. It is 0 when the extra is absent.
     */
    private long dayId;
    /**
     * When true, saving, deleting and the back button close all activities instead of just this
     * one.
     */
    boolean fromWidget;

    @Override
    public boolean isSwipeEnabled() {
        // Swipe-back is turned off for this dialog-style screen, and the swipe callback below is
        // left empty.
        return false;
    }

    @Override
    public void onSwipeBack() {
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        contentEdit = findViewById(R.id.et_content);
        timeLayout = findViewById(R.id.ll_time);
        dateText = findViewById(R.id.tv_date);
        repeatLayout = findViewById(R.id.ll_repeat);
        repeatText = findViewById(R.id.tv_repeat);
        topSwitch = findViewById(R.id.sw_top);
        lunarSwitch = findViewById(R.id.sw_lunar);
        deleteButton = findViewById(R.id.btn_delete);

        // The layout is shared with the add screen, so the delete button is made visible here
        // because this screen edits an existing record.
        deleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        titleBar.getTvTitle().setText("编辑倒数日");
        fromWidget = getIntent().getBooleanExtra("fromWidget", false);
        // If no record has this id, find returns null and the form stays empty. targetTime then
        // stays 0, so saving is refused with a toast.
        dayId = getIntent().getLongExtra("dayId", 0);
        DayCountTable dayTable = LitePal.find(DayCountTable.class, dayId);
        if (dayTable != null) {
            fillViews(dayTable);
        }
    }

    @Override
    public int getLayoutId() {
        // Reuses the add screen's layout, which is why the view ids match that screen's.
        return R.layout.activity_add_day_count;
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new EditDayTitleListener(this));

        timeLayout.setOnClickListener(new EditDayTimeClickListener(this));

        repeatLayout.setOnClickListener(new EditDayRepeatClickListener(this));

        lunarSwitch.setOnCheckedChangeListener(new LunarToggleListener(this));

        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    /**
     * Copies a record into the form, and into the targetTime and repeatType fields that later
     * callbacks read and change.
     */
    private void fillViews(DayCountTable dayTable) {
        String content = dayTable.getContent();
        contentEdit.setText(content);
        targetTime = dayTable.getTargetTime();
        repeatType = dayTable.getRepeatType();
        topSwitch.setChecked(dayTable.isTop());
        lunarSwitch.setChecked(dayTable.isLunar());
        String[] repeatArr = new String[]{
                "永不",
                "每周重复",
                "每月重复",
                "每年重复"
        };
        // repeatType is used directly as an array index, so stored values must lie between 0 and
        // 3. The labels match the list in showRepeatDialog.
        repeatText.setText(repeatArr[repeatType]);

        String tip;
        // Lunar records show their stored time converted to a lunar date. Calendar months are
        // 0-based, so 1 is added before the conversion. Other records show the solar date.
        if (dayTable.isLunar()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(targetTime);
            int[] yyyyMMdd = com.bigkoo.pickerview.utils.LunarCalendar.solarToLunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

            tip = "阴历 " + String.format("%04d-%02d-%02d", yyyyMMdd[0], yyyyMMdd[1], yyyyMMdd[2]);
        } else {
            tip = "阳历 " + DateUtils.formatDate(new Date(targetTime));
        }
        dateText.setText(tip);
    }


    /**
     * Validates the form, then overwrites the same record. Content must be non-blank after
     * trimming and a date must be set. Each failure shows a toast and nothing is saved.
     */
    void saveDay() {
        String content = contentEdit.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入要倒数的内容~");
        } else if (targetTime == 0) {
            ToastUtils.showToast("请选择要倒数的日期");
        } else {

            // The record is loaded again by id, so any field not set below keeps its stored value.
            DayCountTable dayTable = LitePal.find(DayCountTable.class, dayId);
            dayTable.setUpdateTime(System.currentTimeMillis());
            dayTable.setDelete(false);
            // The lunar flag is reset here and then set again from the switch below. The repeat
            // flag is set to false, while repeatType carries the chosen repetition.
            dayTable.setLunar(false);
            dayTable.setRepeat(false);


            dayTable.setContent(content);
            dayTable.setLunar(lunarSwitch.isChecked());
            dayTable.setTop(topSwitch.isChecked());
            // Every save puts the sort index back to 0, whatever it was before.
            dayTable.setSortIndex(0);
            dayTable.setTargetTime(targetTime);
            dayTable.setRepeatType(repeatType);

            // On success, widgets are refreshed and RESULT_OK is set before the screen closes. On
            // failure, the form stays open with a toast.
            if (dayTable.save()) {
                ToastUtils.showToast("保存成功！");
                DayCountWidgetHelper.refreshAllWidgets();
                setResult(RESULT_OK, null);
                if (fromWidget) {
                    closeAllActivities();
                } else {
                    closeActivity();
                }
            } else {
                ToastUtils.showToast("保存失败！");
            }
        }
    }

    /**
     * Opens the date picker. On the first call the picker is built with a custom layout and year,
     * month and day wheels only. Its range runs from the year 1900 to five years after today.
     */
    void showDatePicker() {
        if (datePicker == null) {
            //时间选择回调
            com.bigkoo.pickerview.listener.OnTimeSelectListener listener = new DayCountDateSelectListener(this);


            //自定义布局
            com.bigkoo.pickerview.listener.CustomListener layoutListener = new DayCountPickerLayoutListener(this);


            //时间默认选中
            Calendar selectedDate = Calendar.getInstance();
            // Time of day is zeroed on each bound, so only the date part of each counts.
            selectedDate.set(Calendar.HOUR_OF_DAY, 0);
            selectedDate.set(Calendar.MINUTE, 0);
            selectedDate.set(Calendar.SECOND, 0);

            //起始时间
            Calendar startDate = Calendar.getInstance();
            // Only the year and month are moved, so the day of month of the lower bound follows
            // today's.
            startDate.set(Calendar.YEAR, 1900);
            startDate.set(Calendar.MONTH, 0);
            startDate.set(Calendar.HOUR_OF_DAY, 0);
            startDate.set(Calendar.MINUTE, 0);
            startDate.set(Calendar.SECOND, 0);

            //结束时间
            Calendar endDate = Calendar.getInstance();
            endDate.set(Calendar.HOUR_OF_DAY, 0);
            endDate.set(Calendar.MINUTE, 0);
            endDate.set(Calendar.SECOND, 0);
            // The upper bound is today plus five years, at midnight.
            endDate.add(Calendar.YEAR, 5);

            //时间选择器
            com.bigkoo.pickerview.builder.TimePickerBuilder pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, listener);

            // The layout listener receives the inflated custom layout so it can set it up.
            pvTime.setLayoutRes(R.layout.layout_add_hint, layoutListener);

            pvTime.setLunarCalendar(lunarSwitch.isChecked());

            //年月日时分秒的显示与否
            pvTime.setType(new boolean[]{true, true, true, false, false, false});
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

            // The default set at build time is today at midnight. It is replaced by targetTime
            // before every show.
            pvTime.setDate(selectedDate);//设置默认选中的时间
            pvTime.setRangDate(startDate, endDate);//设置起始时间
            pvTime.setLabel("年", "月", "日", "时", "分", "秒");//设置年月日时分秒的单位
            pvTime.isCenterLabel(false);
            pvTime.isDialog(false);

            datePicker = pvTime.build();
        }

        // The keyboard is hidden first so it does not cover the picker.
        KeyboardUtils.hideSoftInput(this);

        // Each call re-syncs the reused picker with the current targetTime and lunar switch,
        // because both can change after the picker was built.
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(targetTime);
        datePicker.setLunarCalendar(lunarSwitch.isChecked());//公历转农历
        datePicker.setDate(selected);//设置默认选中的时间
        datePicker.show();
    }

    /**
     * Offers the four repeat choices. Their order must match the labels that fillViews indexes by
     * repeatType.
     */
    void showRepeatDialog() {
        String[] itemArr = new String[]{
                "永不",
                "每周重复",
                "每月重复",
                "每年重复"
        };
        showListDialog(itemArr, true, new DayCountRepeatSelectListener(this));
    }

    /**
     * Deletes by setting the record's delete flag and a new update time, so the record stays in
     * the table. This follows the same success, refresh and close pattern as saveDay.
     */
    void deleteDay() {
        // The record is looked up by the id from the intent.
        DayCountTable dayTable = LitePal.find(DayCountTable.class, dayId);

        dayTable.setUpdateTime(System.currentTimeMillis());
        dayTable.setDelete(true);

        if (dayTable.save()) {
            ToastUtils.showToast("删除成功！");
            DayCountWidgetHelper.refreshAllWidgets();
            setResult(RESULT_OK, null);
            if (fromWidget) {
                closeAllActivities();
            } else {
                closeActivity();
            }
        } else {
            ToastUtils.showToast("删除失败！");
        }
    }

}
