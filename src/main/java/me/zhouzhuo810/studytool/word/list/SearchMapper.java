/*
 * Maps each change in the search box to the first page of done words in the fragment's group.
 * These are rows with isOk = 1, not deleted, whose word or translation contains the text. As a
 * side effect it resets the fragment's pageIndex to 1 and sets pageCount from the match count at
 * ten rows per page.
 */
package me.zhouzhuo810.studytool.word.list;

import io.reactivex.functions.Function;

import java.util.List;

import me.zhouzhuo810.studytool.data.db.table.WordTable;

import org.litepal.LitePal;

class SearchMapper implements Function<com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent, List<WordTable>> {
    final DoneWordFragment fragment;

    SearchMapper(DoneWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<WordTable> apply(com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent textChangeEvent) {
        fragment.pageIndex = 1;
        // The text is not trimmed, so leading or trailing spaces stay in the LIKE pattern.
        String key = textChangeEvent.text().toString();
        // 查询数据库对应的数据
        int totalCount = LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? AND (word like ? Or translation like ?)", fragment.groupId + "", "0", "1", "%" + key + "%", "%" + key + "%").count(WordTable.class);
        // For 11 matches, 11 % 10 = 1, so pageCount = 11 / 10 + 1 = 2.
        fragment.pageCount = totalCount % 10 == 0 ? totalCount / 10 : totalCount / 10 + 1;
        int startIndex = (fragment.pageIndex - 1) * 10;
        return LitePal.where("groupId = ? AND isDelete = ? AND isOk = ? AND (word like ? Or translation like ?)", fragment.groupId + "", "0", "1", "%" + key + "%", "%" + key + "%").limit(10).offset(startIndex).order("createTime desc").find(WordTable.class);
    }
}
