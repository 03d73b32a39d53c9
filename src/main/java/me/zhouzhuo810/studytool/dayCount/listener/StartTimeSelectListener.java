package me.zhouzhuo810.studytool.dayCount.listener;

import android.view.View;

import java.util.Date;

import c.a.a.d.e;
import me.zhouzhuo810.studytool.common.utils.DateUtils;
import me.zhouzhuo810.studytool.data.db.table.LessonRowTable;

class StartTimeSelectListener implements e {

    LessonTableFragment fragment;
    LessonRowTable lessonRow;

    StartTimeSelectListener(LessonTableFragment fragment, LessonRowTable lessonRow) {
        this.fragment = fragment;
        this.lessonRow = lessonRow;
    }

    @Override
    public void a(Date date, View v) {
        String start = DateUtils.formatTime(date);
        fragment.showEndTimePicker(start, date, lessonRow);
    }
}
