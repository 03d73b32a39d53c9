/*
 * Maps each text change of a text field to the first page of matching memory records. Every change
 * resets page to 1 and counts the rows whose correctWord or memoryRecord contains the keyword. It
 * derives pageCount from that count and returns up to ten rows, newest createTime first.
 */
package me.zhouzhuo810.studytool.view.act.word;

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import io.reactivex.functions.Function;

import java.util.List;

import me.zhouzhuo810.studytool.data.db.table.WordMemoryTable;

import org.litepal.LitePal;

class MemoryRecordPageQueryFunction implements Function<TextViewTextChangeEvent, List<WordMemoryTable>> {

    final MemoryRecordActivity activity;

    MemoryRecordPageQueryFunction(MemoryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<WordMemoryTable> apply(TextViewTextChangeEvent textChangeEvent) {
        activity.page = 1;
        String keyword = textChangeEvent.text().toString();
        int count = LitePal.where("correctWord like ? Or memoryRecord like ?", "%" + keyword + "%", "%" + keyword + "%")
                .count(WordMemoryTable.class);
        // 10 records per page
        if (count % 10 == 0) {
            activity.pageCount = count / 10;
        } else {
            activity.pageCount = count / 10 + 1;
        }
        // Always 0 here, because page was just set to 1.
        int offset = (activity.page - 1) * 10;
        return LitePal.where("correctWord like ? Or memoryRecord like ?", "%" + keyword + "%", "%" + keyword + "%")
                .limit(10)
                .offset(offset)
                .order("createTime desc")
                .find(WordMemoryTable.class);
    }
}
