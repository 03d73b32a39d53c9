package me.zhouzhuo810.studytool.view.act.word;

import android.view.View;

import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.data.db.table.WordMemoryTable;

/**
 * 答案提交按钮点击事件监听器。
 */
class MemoryWordAnswerClickListener implements View.OnClickListener {

    /**
     * 关联的 MemoryWordActivity 实例。
     */
    final MemoryWordActivity activity;

    /**
     * 构造函数，初始化监听器。
     *
     * @param activity 关联的 MemoryWordActivity
     */
    MemoryWordAnswerClickListener(MemoryWordActivity activity) {
        this.activity = activity;
    }

    /**
     * 当用户点击“答案”按钮时触发。
     * 获取用户输入内容并判断是否与正确答案一致，
     * 更新记忆次数、正确/错误次数，并保存记录到数据库，
     * 最后显示结果和控制按钮状态。
     *
     * @param v 被点击的视图（按钮）
     */
    @Override
    public void onClick(View v) {
        // 获取用户输入的答案
        String answer = activity.wordEdit.getText().toString().trim();
        // 判断用户答案是否与正确单词一致
        if (answer.equals(activity.word.getWord())) {
            // 答对，更新单词信息
            activity.word.setMemoryCount(activity.word.getMemoryCount() + 1);
            // Every answer raises memoryCount by one and exactly one of yesCount or noCount. When
            // they start at zero, memoryCount stays their sum: 3 right and 2 wrong give 5.
            activity.word.setYesCount(activity.word.getYesCount() + 1);
            activity.word.save();

            // 创建并保存记录
            WordMemoryTable record = new WordMemoryTable();
            record.setCreateTime(System.currentTimeMillis());
            record.setWordId(activity.word.getId());
            // The record stores the trimmed answer and the correct word as they are now, so later
            // edits to the word do not change past records.
            record.setMemoryRecord(answer);
            record.setCorrectWord(activity.word.getWord());
            record.setOk(true);
            record.save();

            // 提示用户答对
            ToastUtils.showToast("恭喜您，默写正确");
        } else {
            // 答错，更新单词信息
            activity.word.setMemoryCount(activity.word.getMemoryCount() + 1);
            // Any mismatch lands here, including a difference in case. Typing "Apple" for "apple"
            // counts as wrong, because the comparison is exact and only the answer is trimmed.
            activity.word.setNoCount(activity.word.getNoCount() + 1);
            activity.word.save();

            // 创建并保存记录
            WordMemoryTable record = new WordMemoryTable();
            record.setCreateTime(System.currentTimeMillis());
            record.setWordId(activity.word.getId());
            record.setMemoryRecord(answer);
            record.setCorrectWord(activity.word.getWord());
            record.setOk(false);
            record.save();

            // 提示用户答错
            ToastUtils.showToast("很遗憾，默写错误");
        }

        // 显示结果文本，内容为正确答案
        activity.resultView.setVisibility(View.VISIBLE);
        // The answer button is disabled after the result is shown, so one attempt is counted once
        // until the reset button re-enables it.
        activity.resultView.setText("正确答案：" + activity.word.getWord());

        // 禁用答案按钮，避免重复提交
        activity.okButton.setEnabled(false);
        // 启用“重写”按钮，允许重新默写
        activity.resetButton.setEnabled(true);
    }
}
