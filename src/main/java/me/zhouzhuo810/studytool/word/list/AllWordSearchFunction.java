/*
 * Maps each text change of the search box to the first page of matching words of the fragment's
 * group, as an Rx function. It counts the matching words that are not deleted to set the
 * fragment's pageCount, then queries 10 rows, newest first. It writes page and pageCount on the
 * fragment as side effects, and AllWordsConsumer reads them afterwards to decide whether more
 * pages remain.
 */
package me.zhouzhuo810.studytool.word.list;

import io.reactivex.functions.Function;

import java.util.List;

import me.zhouzhuo810.studytool.data.db.table.WordTable;

import org.litepal.FluentQuery;
import org.litepal.LitePal;

class AllWordSearchFunction implements Function<com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent, List<WordTable>> {

    private final AllWordFragment fragment;

    AllWordSearchFunction(AllWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<WordTable> apply(com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent textChangeEvent) {
        // Each new key restarts at page 1, so the offsets below are always 0.
        fragment.page = 1;
        // The key is not trimmed, so a key of only spaces still goes through the LIKE branch.
        String key = textChangeEvent.text().toString();
        FluentQuery query;
        if (key.length() > 0) {
            // Values are bound as parameters: groupId as text and isDelete as "0". The page query
            // below repeats the same where clause, so the count and the rows agree.
            int count = LitePal.where("groupId = ? AND isDelete = ? AND (word like ? Or translation like ?)"
                    , fragment.groupId + "", "0"
                    , "%" + key + "%", "%" + key + "%").count(WordTable.class);
            // Ceiling division into pages of 10: 25 matches give 2 + 1 = 3 pages, 20 give exactly
            // 2, and 0 give a pageCount of 0.
            if (count % 10 == 0) {
                fragment.pageCount = count / 10;
            } else {
                fragment.pageCount = count / 10 + 1;
            }

            int offset = (fragment.page - 1) * 10;
            query = LitePal.where("groupId = ? AND isDelete = ? AND (word like ? Or translation like ?)"
                    , fragment.groupId + "", "0"
                    , "%" + key + "%", "%" + key + "%")
                    .limit(10).offset(offset);
        } else {
            // An empty key drops the LIKE clause and counts every not-deleted word of the group.
            int count = LitePal.where("groupId = ? AND isDelete = ?", fragment.groupId + "", "0").count(WordTable.class);
            if (count % 10 == 0) {
                fragment.pageCount = count / 10;
            } else {
                fragment.pageCount = count / 10 + 1;
            }

            int offset = (fragment.page - 1) * 10;
            query = LitePal.where("groupId = ? AND isDelete = ?", fragment.groupId + "", "0")
                    .limit(10).offset(offset);
        }
        // Ordering is added once here for both branches, newest createTime first.
        return query.order("createTime desc").find(WordTable.class);
    }
}
