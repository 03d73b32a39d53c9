/*
 * Dialog-style screen that creates a new day-count entry. The user types content, picks a target
 * date as solar or lunar and a repeat type, and toggles pinning, and then saveDayCount stores one
 * DayCountTable row under the type passed in the intent. Clicks and selections are handled by
 * separate listener classes that each receive this activity. initData writes to dateText, so it
 * depends on initViews having run first. A successful save refreshes all day-count widgets and
 * returns RESULT_OK to the caller.
 */
package me.zhouzhuo810.studytool.view.act.day;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

public class AddDayCountActivity extends BaseDialogActivity {

    /**
     * Read each time the picker is built or shown, and stored as the entry's lunar flag.
     */
    SwitchCompat lunarSwitch;
    private SwitchCompat topSwitch;
    /**
     * Built lazily on the first showDatePicker call and reused after that.
     */
    com.bigkoo.pickerview.view.TimePickerView datePicker;

    private TitleBar titleBar;
    private ExtendEditText contentEdit;
    private LinearLayout timeLayout;
    TextView dateText;
    private LinearLayout repeatLayout;
    TextView repeatText;
    /**
     * Chosen date in epoch milliseconds. initData sets it to the current time, and a value of 0
     * blocks saving.
     */
    long targetTime;
    /**
     * Type id from the intent's typeId extra; 0 means none was passed.
     */
    private long typeId;
    /**
     * Saved as the entry's repeat type and stays 0 unless it is changed.
     */
    int repeatType;

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_day_count;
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
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new AddDayTitleListener(this));

        timeLayout.setOnClickListener(new AddDayTimeClickListener(this));

        lunarSwitch.setOnCheckedChangeListener(new LunarCheckedListener(this));

        repeatLayout.setOnClickListener(new AddDayRepeatClickListener(this));

    }

    @Override
    public void initData() {
        typeId = getIntent().getLongExtra("typeId", 0L);
        // An entry needs a type to belong to, so without one the screen shows a hint to create a
        // type first and closes.
        if (typeId == 0L) {
            ToastUtils.showToast("请先新建一个倒数日类型");
            closeActivity();
        }
        // Starts at the current moment, so a date is set even if the picker is never opened; the
        // label starts with the solar prefix.
        targetTime = System.currentTimeMillis();
        dateText.setText("阳历 " + DateUtils.formatDate(new Date(targetTime)));
    }

    @Override
    public void onSwipeBack() {

    }

    /**
     * Builds the picker once. On every call it then syncs the picker with the current lunar switch
     * and targetTime before showing it, so reopening it shows the last choice.
     */
    final void showDatePicker() {
        if (datePicker == null) {
            //时间选择器
            final Calendar selectedDate = Calendar.getInstance();
            // Initial selection is today at midnight, and it is replaced by targetTime before each
            // show.
            selectedDate.set(Calendar.HOUR_OF_DAY, 0);
            selectedDate.set(Calendar.MINUTE, 0);
            selectedDate.set(Calendar.SECOND, 0);

            final Calendar startDate = Calendar.getInstance();
            // Only the year and month are changed, so the range starts on today's day of the month
            // in January 1900; e.g. on the 15th it starts at 1900-01-15 00:00.
            startDate.set(Calendar.YEAR, 1900);
            startDate.set(Calendar.MONTH, 0);
            startDate.set(Calendar.HOUR_OF_DAY, 0);
            startDate.set(Calendar.MINUTE, 0);
            startDate.set(Calendar.SECOND, 0);

            final Calendar endDate = Calendar.getInstance();
            endDate.set(Calendar.HOUR_OF_DAY, 0);
            endDate.set(Calendar.MINUTE, 0);
            endDate.set(Calendar.SECOND, 0);
            // The range ends five years ahead at midnight; e.g. a day in year Y gives the same day
            // in year Y+5.
            endDate.add(Calendar.YEAR, 5);

            com.bigkoo.pickerview.builder.TimePickerBuilder tp = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new DateSelectListener(this));
            tp.setLayoutRes(R.layout.layout_add_hint, new PickerLayoutListener(this));
            tp.setLunarCalendar(lunarSwitch.isChecked());
            // Only the year, month and day columns are shown; the hour, minute and second columns
            // are hidden.
            tp.setType(new boolean[]{true, true, true, false, false, false});
            tp.setContentTextSize(18);
            tp.setTitleSize(20);
            tp.setTitleText("Title");
            tp.setOutSideCancelable(true);
            tp.isCyclic(false);
            tp.setTitleColor(Color.BLACK);
            tp.setSubmitColor(getResources().getColor(R.color.colorAccent));
            tp.setCancelColor(getResources().getColor(R.color.colorAccent));
            tp.setTitleBgColor(getResources().getColor(R.color.colorText));
            tp.setTextColorCenter(Color.BLUE);
            tp.setTextColorOut(Color.BLUE);
            tp.setDividerColor(0xff666666);
            tp.setBgColor(Color.WHITE);
            tp.setDate(selectedDate);
            tp.setRangDate(startDate, endDate);
            tp.setLabel("年", "月", "日", "时", "分", "秒");
            tp.isCenterLabel(false);
            tp.isDialog(false);
            datePicker = tp.build();
        }
        // Hides the keyboard so it does not cover the picker.
        KeyboardUtils.hideSoftInput(this);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(targetTime);
        // Lunar mode and date are applied again on each show, because the picker is cached and the
        // switch or targetTime may have changed since it was built.
        datePicker.setLunarCalendar(lunarSwitch.isChecked());
        datePicker.setDate(calendar);
        datePicker.show();
    }

    final void showRepeatDialog() {
        // The option order fixes the positions handed to RepeatSelectListener: 0 never, 1 weekly,
        // 2 monthly, 3 yearly.
        showListDialog(new String[]{"永不", "每周重复", "每月重复", "每年重复"}, true, new RepeatSelectListener(this));
    }

    /**
     * Checks content first and then the date, and stops with a toast at the first failure.
     * Otherwise it writes a new row with sort index 0 and the current switch states.
     */
    final void saveDayCount() {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入要倒数的内容~");
            return;
        }
        if (targetTime == 0L) {
            ToastUtils.showToast("请选择要倒数的日期");
            return;
        }
        DayCountTable table = new DayCountTable();
        table.setCreateTime(System.currentTimeMillis());
        table.setDelete(false);
        table.setTypeId(typeId);
        table.setLunar(false);
        table.setRepeat(false);
        table.setLunar(lunarSwitch.isChecked());
        table.setContent(content);
        table.setTop(topSwitch.isChecked());
        table.setSortIndex(0);
        table.setTargetTime(targetTime);
        table.setRepeatType(repeatType);
        boolean isSuccess = table.save();
        // On success, widgets are refreshed and RESULT_OK is set before the screen closes. On
        // failure the screen stays open so the user can try again.
        if (isSuccess) {
            DayCountWidgetHelper.refreshAllWidgets();
            ToastUtils.showToast("保存成功！");
            setResult(Activity.RESULT_OK, null);
            closeActivity();
        } else {
            ToastUtils.showToast("保存失败！");
        }
    }

}
