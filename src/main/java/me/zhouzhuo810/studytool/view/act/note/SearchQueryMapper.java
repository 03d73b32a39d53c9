/*
 * Turns each debounced search-box change into the first page of matching rows, which
 * SearchResultConsumer then shows. It resets the activity's page to 1 and counts rows under pid
 * whose group name, title or content contain the untrimmed keyword. pageCount is that count
 * divided by 10, rounded up, so 11 matches give 2. It then fetches up to 10 rows, pinned first and
 * then newest, and rewrites each one's content with formatContent. It runs on the main thread
 * after observeOn, the same thread where loadNextPage reads these fields.
 */
package me.zhouzhuo810.studytool.view.act.note;

import io.reactivex.functions.Function;

import java.util.List;

import me.zhouzhuo810.studytool.data.db.table.NoteTable;

import org.litepal.LitePal;

class SearchQueryMapper implements Function<com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent, List<NoteTable>> {
    final NoteActivity activity;

    SearchQueryMapper(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<NoteTable> apply(com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent event) {
        activity.page = 1;
        String keyword = event.text().toString();
        int count = LitePal.where("pid = ? AND (dirName like ? Or title like ? Or content like ?)", activity.pid + "", "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%").count(NoteTable.class);
        activity.pageCount = (count % 10 == 0) ? (count / 10) : (count / 10 + 1);

        int offset = (activity.page - 1) * 10;

        List<NoteTable> noteList = LitePal.where("pid = ? AND (dirName like ? Or title like ? Or content like ?)", activity.pid + "", "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%")
                .limit(10).offset(offset).order("isTop desc, createTime desc").find(NoteTable.class);
        if (noteList != null) {
            for (NoteTable note : noteList) {
                String content = note.getContent();
                if (content != null) {
                    note.setContent(activity.formatContent(content));
                }
            }
        }
        return noteList;
    }
}
