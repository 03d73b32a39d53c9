/*
 * Turns a search text change into page one of matching rows for NoteListConsumer, resetting the
 * fragment's paging to the new filter. It counts the children of parentId whose dirName, title or
 * content contains the text and derives pageCount from that count. It then fetches the first ten
 * matches, pinned rows first and newest next, with each row's content formatted for display.
 */
package me.zhouzhuo810.studytool.note;

import io.reactivex.functions.Function;

import java.util.List;

import me.zhouzhuo810.studytool.data.db.table.NoteTable;

import org.litepal.LitePal;

class NoteSearchFunction implements Function<com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent, List<NoteTable>> {

    final NoteListFragment owner;

    NoteSearchFunction(NoteListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public List<NoteTable> apply(com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent textViewTextChangeEvent) {
        owner.pageIndex = 1;
        // The event's text is used as is, without trimming.
        String text = textViewTextChangeEvent.text().toString();

        int count = LitePal.where("pid = ? AND (dirName like ? Or title like ? Or content like ?)", owner.parentId + "", "%" + text + "%", "%" + text + "%", "%" + text + "%")
                .count(NoteTable.class);
        // The page count rounds up: 7 matches give 1 page, 10 give 1, 11 give 2 and 0 give 0.
        if (count % 10 == 0) {
            owner.pageCount = count / 10;
        } else {
            owner.pageCount = count / 10 + 1;
        }
        int offset = (owner.pageIndex - 1) * 10;
        List<NoteTable> list = LitePal.where("pid = ? AND (dirName like ? Or title like ? Or content like ?)", owner.parentId + "", "%" + text + "%", "%" + text + "%", "%" + text + "%")
                .limit(10)
                .offset(offset)
                .order("isTop desc, createTime desc")
                .find(NoteTable.class);

        if (list != null) {
            for (NoteTable n : list) {
                String content = n.getContent();
                if (content != null) {
                    n.setContent(owner.formatList(content));
                }
            }
        }

        return list;
    }
}
