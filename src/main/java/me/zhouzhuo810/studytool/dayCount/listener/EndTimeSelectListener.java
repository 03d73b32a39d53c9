/*
 * Final step of editing a period: it formats the picked end time, stores "start ~ end" on the
 * lesson row and saves it, then reloads the table and updates all widgets.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

import android.view.View;

import java.util.Date;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import me.zhouzhuo810.studytool.common.utils.DateUtils;
import me.zhouzhuo810.studytool.common.utils.LessonWidgetUtils;
import me.zhouzhuo810.studytool.data.db.table.LessonRowTable;

class EndTimeSelectListener implements OnTimeSelectListener {

    LessonTableFragment fragment;
    LessonRowTable lessonRow;
    String start;

    EndTimeSelectListener(LessonTableFragment fragment, LessonRowTable lessonRow, String start) {
        this.fragment = fragment;
        this.lessonRow = lessonRow;
        this.start = start;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        String end = DateUtils.formatTime(date);
        // " ~ " is the separator that showStartTimePicker splits on, so the start part is parsed
        // back in when the cell is edited again.
        lessonRow.setPeriod(start + " ~ " + end);
        lessonRow.save();
        fragment.refreshData();
        LessonWidgetUtils.updateAllWidgets();
    }
}
