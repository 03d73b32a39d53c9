/*
 * First step of editing a period: it formats the picked start time and opens the end picker.
 * Nothing is saved here, so cancelling the end picker leaves the lesson unchanged.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

import android.view.View;

import java.util.Date;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import me.zhouzhuo810.studytool.common.utils.DateUtils;
import me.zhouzhuo810.studytool.data.db.table.LessonRowTable;

class StartTimeSelectListener implements OnTimeSelectListener {

    LessonTableFragment fragment;
    LessonRowTable lessonRow;

    StartTimeSelectListener(LessonTableFragment fragment, LessonRowTable lessonRow) {
        this.fragment = fragment;
        this.lessonRow = lessonRow;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        String start = DateUtils.formatTime(date);
        // The same date is also the end picker's initial position, so the end wheels open at the
        // chosen start.
        fragment.showEndTimePicker(start, date, lessonRow);
    }
}
