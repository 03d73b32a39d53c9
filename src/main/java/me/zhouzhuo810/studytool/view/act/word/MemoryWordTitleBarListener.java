package me.zhouzhuo810.studytool.view.act.word;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import me.zhouzhuo810.magpiex.ui.widget.MarkView;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

/**
 * 标题栏按钮点击事件监听器。
 */
class MemoryWordTitleBarListener implements TitleBar.OnTitleClickListener {

    /**
     * 关联的 Activity 实例，用于操作界面和跳转等。
     */
    final MemoryWordActivity activity;

    /**
     * 构造函数，初始化监听器所属的 Activity。
     *
     * @param activity 关联的 MemoryWordActivity
     */
    MemoryWordTitleBarListener(MemoryWordActivity activity) {
        this.activity = activity;
    }

    /**
     * 左侧按钮点击事件处理。
     * 设置返回结果为 RESULT_OK 并关闭当前 Activity。
     *
     * @param imageView 图标（本方法未使用）
     * @param markView  标记视图（本方法未使用）
     * @param textView  文字（本方法未使用）
     */
    @Override
    public void onLeftClick(ImageView imageView, MarkView markView, TextView textView) {
        // The left button always reports RESULT_OK, even when no word was answered. The caller
        // therefore sees RESULT_OK on every exit through this button.
        activity.setResult(Activity.RESULT_OK, null);
        activity.closeActivity();
    }

    /**
     * 标题点击事件处理，不做任何操作。
     *
     * @param textView 标题文字
     */
    @Override
    public void onTitleClick(TextView textView) {
    }

    /**
     * 右侧按钮点击事件处理。
     * 跳转到 MemoryRecordActivity，并传递当前单词 ID 作为额外参数。
     *
     * @param imageView 图标（本方法未使用）
     * @param markView  标记视图（本方法未使用）
     * @param textView  文字（本方法未使用）
     */
    @Override
    public void onRightClick(ImageView imageView, MarkView markView, TextView textView) {
        Intent intent = new Intent(activity, MemoryRecordActivity.class);
        // The record screen receives the id of the word shown here under the key "wordId". A
        // missing field on the other side would read whatever default it chooses.
        intent.putExtra("wordId", activity.wordId);
        activity.startActWithIntent(intent);
    }
}
