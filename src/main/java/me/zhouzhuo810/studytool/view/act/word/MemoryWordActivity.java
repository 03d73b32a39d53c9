/*
 * A dictation screen for one stored word: it loads the word by the "wordId" extra, shows its voice
 * and translation, and the user types the spelling into wordEdit. Checking and resetting the
 * answer are handled by helper listener classes, which use the package-private buttons, edit text,
 * result view and word. The next button and the back key both finish with RESULT_OK; only the next
 * button attaches an Intent with the "NEXT" action, so the caller can tell them apart.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import me.zhouzhuo810.magpiex.ui.act.BaseActivity;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.view.widget.ExtendEditText;

import org.litepal.LitePal;

public class MemoryWordActivity extends BaseActivity {

    Button okButton;
    Button resetButton;
    private Button nextButton;
    private TitleBar titleBar;
    ExtendEditText wordEdit;
    private TextView descView;
    private TextView voiceView;
    private TextView countView;
    TextView resultView;

    WordTable word;
    long wordId;

    /**
     * Leaves word null when no row has this id; initData relies on that to close the screen.
     */
    private void loadWord() {
        word = LitePal.find(WordTable.class, wordId);
        if (word != null) {
            voiceView.setText(word.getVoice());
            descView.setText(word.getTranslation());
        }
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        descView = findViewById(R.id.tv_desc);
        voiceView = findViewById(R.id.tv_voice);
        wordEdit = findViewById(R.id.et_word);
        okButton = findViewById(R.id.btn_ok);
        resetButton = findViewById(R.id.btn_reset);
        nextButton = findViewById(R.id.btn_next);
        resultView = findViewById(R.id.tv_result);
        countView = findViewById(R.id.tv_word_menory_count);
    }

    @Override
    public void initData() {
        wordId = getIntent().getLongExtra("wordId", 0);
        // 0 is the default for a missing extra and is treated as "no word", as is a row that is
        // gone, so the screen closes.
        if (wordId != 0) {
            loadWord();
        }
        if (word == null) {
            ToastUtils.showToast("单词不存在或已被删除");
            closeActivity();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_memory_word;
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new MemoryWordTitleBarListener(this));
        okButton.setOnClickListener(new MemoryWordAnswerClickListener(this));
        nextButton.setOnClickListener(v -> {
            // Returns RESULT_OK with an Intent whose action is "NEXT", so the caller can move on
            // to another word.
            setResult(RESULT_OK, new Intent("NEXT"));
            closeActivity();
        });
        resetButton.setOnClickListener(new MemoryWordResetClickListener(this));
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with no data, unlike the next button, so the caller sees no "NEXT"
        // action.
        setResult(RESULT_OK, null);
        closeActivity();
    }
}
