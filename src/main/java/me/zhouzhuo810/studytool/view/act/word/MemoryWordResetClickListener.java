package me.zhouzhuo810.studytool.view.act.word;

import android.view.View;

/**
 * 重写按钮点击事件监听器。
 */
class MemoryWordResetClickListener implements View.OnClickListener {

    /**
     * 关联的 MemoryWordActivity 实例。
     */
    final MemoryWordActivity activity;

    /**
     * 构造函数，初始化监听器。
     *
     * @param activity 关联的 MemoryWordActivity
     */
    MemoryWordResetClickListener(MemoryWordActivity activity) {
        // Undoes the state left by the answer listener. The two buttons are always toggled
        // opposite, so only one of answer and reset is enabled at a time.
        this.activity = activity;
    }

    /**
     * 当用户点击“重写”按钮时触发。
     * 隐藏结果视图，清空输入框，禁用“重写”按钮，启用“答案”按钮。
     *
     * @param v 被点击的视图（按钮）
     */
    @Override
    public void onClick(View v) {
        // 隐藏显示结果的TextView
        activity.resultView.setVisibility(View.GONE);
        // 清空输入框
        activity.wordEdit.setText("");
        // 禁用“重写”按钮，防止重复点击
        activity.resetButton.setEnabled(false);
        // 启用“答案”按钮，允许用户继续输入答案
        activity.okButton.setEnabled(true);
    }
}
