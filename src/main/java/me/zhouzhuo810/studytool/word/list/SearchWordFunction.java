/*
 * Maps each debounced search-box change to the first page of matching to-do words. It resets the
 * fragment's paging to page 1, counts undeleted, unfinished words of the group whose word or
 * translation contains the typed text, and returns up to ten of them, newest first.
 */
package me.zhouzhuo810.studytool.word.list;

import io.reactivex.functions.Function;

import java.util.List;

import me.zhouzhuo810.studytool.data.db.table.WordTable;

import org.litepal.LitePal;

class SearchWordFunction implements Function<com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent, List<WordTable>> {

    private final WordTodoFragment fragment;

    SearchWordFunction(WordTodoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<WordTable> apply(com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent textChangeEvent) {
        fragment.page = 1;
        String key = textChangeEvent.text().toString();
        int count = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? AND (word like ? Or translation like ?)"
                , fragment.groupId + "", "0", "0"
                , "%" + key + "%", "%" + key + "%" ).count(WordTable.class);
        // This is a ceiling of count / 10: 23 matches give 3 pages, 20 give 2 and none give 0.
        if (count % 10 == 0) {
            fragment.pageCount = count / 10;
        } else {
            fragment.pageCount = count / 10 + 1;
        }

        // page was just set to 1, so the offset here is always 0.
        int offset = (fragment.page - 1) * 10;
        return LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? AND (word like ? Or translation like ?)"
                , fragment.groupId + "", "0", "0"
                , "%" + key + "%", "%" + key + "%" )
                .limit(10).offset(offset).order("createTime desc").find(WordTable.class);
    }
}
