/*
 * On each toggle, saves the spell-read switch through SpUtils under sp_key_of_is_spell_read. It
 * then toasts the new mode, 拼读 when checked and 不拼读 when not.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.widget.CompoundButton;

import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;

class WordSettingSpellReadListener implements CompoundButton.OnCheckedChangeListener {

    final WordSettingActivity activity;

    WordSettingSpellReadListener(WordSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpUtils.putBoolean("sp_key_of_is_spell_read", isChecked);
        ToastUtils.showToast("已设置为：" + (isChecked ? "拼读" : "不拼读"));
    }
}
