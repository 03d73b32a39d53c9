package me.zhouzhuo810.studytool.view.act.word;

import me.zhouzhuo810.studytool.data.api.entity.VipLeftDayEntity;

class EditWordVipConsumer implements io.reactivex.functions.Consumer<VipLeftDayEntity> {


    final EditWordActivity activity;
    final String word;

    EditWordVipConsumer(EditWordActivity activity, String word){
        this.activity = activity;
        this.word = word;
    }

    /**
     * Chooses the lookup path for word from the membership state.
     */
    @Override
    public void accept(VipLeftDayEntity vipLeftDayEntity) {
        // Members with days left or a lifetime membership take the dictionary path
        if (vipLeftDayEntity != null && vipLeftDayEntity.getData() != null) {
            int leftDays = vipLeftDayEntity.getData().getLeftDays();
            boolean forever = vipLeftDayEntity.getData().isForever();
            if (leftDays > 0 || forever) {
                activity.queryWordDetail(word);
                return;
            }
        }
        // Reached for a null entity, null data, or zero or negative days without lifetime
        // membership: the free translation.
        activity.fetchTranslation(word);
    }

}
