/*
 * Settings screen with one checkbox for spelling words before they are read. It starts checked
 * from the sp_key_of_is_spell_read preference, default true, the same key and default that
 * WordListActivity.speakText reads; the change listener is built with this activity.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.os.Bundle;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.view.act.BaseDialogActivity;

public class WordSettingActivity extends BaseDialogActivity {

    private TitleBar titleBar;
    private CheckBox spellReadCheckBox;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        spellReadCheckBox = findViewById(R.id.cb_spell_read);
    }

    @Override
    public void initData() {
        spellReadCheckBox.setChecked(SpUtils.getBoolean("sp_key_of_is_spell_read", true));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_setting;
    }

    @Override
    public void initListeners() {
        // Only the left title button gets a listener here.
        titleBar.setOnLeftClickListener(new WordSettingTitleBarListener(this));
        spellReadCheckBox.setOnCheckedChangeListener(new WordSettingSpellReadListener(this));
    }

    @Override
    public void onSwipeBack() {

    }

    /**
     * Swipe-back is off for this screen.
     */
    @Override
    public boolean isSwipeEnabled() {
        return false;
    }
}
