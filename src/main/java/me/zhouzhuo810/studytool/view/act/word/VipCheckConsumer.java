/*
 * Picks the lookup for a word from the membership reply: with days left or the forever flag it
 * calls queryWordDetail, otherwise fetchTranslation.
 */
package me.zhouzhuo810.studytool.view.act.word;

import io.reactivex.functions.Consumer;

import me.zhouzhuo810.studytool.data.api.entity.VipLeftDayEntity;

class VipCheckConsumer implements Consumer<VipLeftDayEntity> {
    final AddWordActivity activity;
    /**
     * The phone field holds the word passed to the constructor.
     */
    final String phone;

    VipCheckConsumer(AddWordActivity activity, String word) {
        this.activity = activity;
        this.phone = word;
    }

    @Override
    public void accept(VipLeftDayEntity result) {
        boolean openYoudao;
        // A null reply or null data counts as no membership; leftDays 0 without the forever flag
        // does too, so both take fetchTranslation.
        if (result == null || result.getData() == null) {
            openYoudao = false;
        } else {
            int leftDays = result.getData().getLeftDays();
            boolean isForever = result.getData().isForever();
            openYoudao = leftDays > 0 || isForever;
        }

        if (openYoudao) {
            activity.queryWordDetail(this.phone);
        } else {
            activity.fetchTranslation(this.phone);
        }
    }
}
