/*
 * Edits an existing word. The row id comes from the Intent, the row is loaded with LitePal into
 * the input fields, and saving writes the changed text back through that same object. The
 * translate flow matches the add screen: a device check with the stored device id, with
 * package-visible fetchTranslation and queryWordDetail available to helper classes in this
 * package. The disposable field and the OkGo tag let onDestroy stop whatever is pending. The
 * screen reuses the add-word layout and only changes the title text.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.RxUtils;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.api.Api;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.view.act.BaseDialogActivity;

import org.litepal.LitePal;

public class EditWordActivity extends BaseDialogActivity {

    // 标题栏
    private TitleBar titleBar;
    // 单词输入框
    private EditText wordInput;
    // 翻译按钮
    private Button translationButton;
    // 翻译输入框
    EditText translationInput;
    // 当前网络请求的 Disposable 对象
    private Disposable disposable;

    // 单词 ID
    private long wordId;
    // 当前编辑的单词
    private WordTable word;

    /**
     * 加载单词信息。
     */
    private void loadWord() {
        // LitePal.find returns the row with this primary key, or null when none exists. The object
        // is kept in the field so saveWord updates this same row rather than building a new one.
        word = LitePal.find(WordTable.class, wordId);
        if (word != null) {
            wordInput.setText(word.getWord());
            translationInput.setText(word.getTranslation());
        }
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // 初始化视图组件
        titleBar = findViewById(R.id.title_bar);
        wordInput = findViewById(R.id.et_word);
        translationButton = findViewById(R.id.tv_translation);
        translationInput = findViewById(R.id.et_translation);
    }

    /**
     * The title is set on the shared add-word layout here, so titleBar must already be bound when
     * this runs.
     */
    @Override
    public void initData() {
        // 设置 标题
        titleBar.getTvTitle().setText("编辑单词");
        // 从 Intent 中获取单词 ID
        wordId = getIntent().getLongExtra("wordId", 0L);
        // A missing extra reads as 0, so 0 is treated as no word, as is a row that is gone: the
        // screen shows a message and closes.
        if (wordId != 0L) {
            loadWord();
        }
        if (word == null) {
            ToastUtils.showToast("单词不存在或已被删除");
            closeActivity();
        }
    }

    @Override
    public int getLayoutId() {
        // 设置对应的布局文件
        return R.layout.activity_add_word;
    }

    /**
     * As on the add screen, throttleFirst lets only the first click in each one-second window
     * reach translateWord.
     */
    @Override
    public void initListeners() {
        // 设置标题栏点击事件监听器
        titleBar.setOnTitleClickListener(new EditWordTitleBarListener(this));

        // 设置翻译按钮点击事件（带延迟防抖）
        com.jakewharton.rxbinding2.view.RxView.clicks(translationButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(v -> translateWord());
    }

    @Override
    public boolean isSwipeEnabled() {
        // 禁用滑动返回功能
        return false;
    }

    @Override
    public void onSwipeBack() {
    }

    /**
     * 保存单词信息。
     */
    final void saveWord() {
        String wordStr = wordInput.getText().toString().trim();
        String translation = translationInput.getText().toString().trim();
        // Inputs are trimmed, so whitespace-only text is rejected. The word is checked before the
        // translation.
        if (TextUtils.isEmpty(wordStr)) {
            ToastUtils.showToast("请先输入单词");
        } else if (TextUtils.isEmpty(translation)) {
            ToastUtils.showToast("请先输入翻译");
        } else {
            // word is null only when the row was not found at load time, and the screen then closed.
            if (word != null) {
                // Only updateTime, word and translation change. createTime, group id and isOk keep
                // the values loaded from the row.
                word.setUpdateTime(System.currentTimeMillis());
                word.setWord(wordStr);
                word.setTranslation(translation);
                // Because word came from LitePal.find, save() writes to that existing row. On
                // failure the screen stays open with the edited text.
                if (word.save()) {
                    ToastUtils.showToast("保存成功");
                    setResult(RESULT_OK, null);
                    closeActivity();
                } else {
                    ToastUtils.showToast("保存失败");
                }
            }
        }
    }

    /**
     * 翻译单词。
     */
    private void translateWord() {
        String wordStr = wordInput.getText().toString().trim();
        if (TextUtils.isEmpty(wordStr)) {
            ToastUtils.showToast("请先输入单词");
            return;
        }
        // The loading dialog is opened here and not closed in this method. The consumers receive
        // the word so they can carry on with it.
        showLoadingDialog("正在翻译，请稍后...");
        // 获取设备 ID 并请求接口
        String deviceId = SpUtils.getString("sp_key_of_device_id");
        // Kept in disposable so onDestroy can cancel the device check while it is pending.
        disposable = Api.getApi()
                .checkDevice(deviceId, "StudyTool")
                .compose(RxUtils.ioToMain())
                .subscribe(new EditWordVipConsumer(this, wordStr),
                        new EditWordErrorConsumer(this, wordStr));
    }

    @Override
    protected void onDestroy() {
        // A pending device check, word query or translation is dropped, so no callback reaches
        // this screen once it is gone.
        cancelDisposable(disposable);
        // The tag matches the one set in fetchTranslation, so a pending translation request is
        // dropped.
        OkGo.getInstance().cancelTag(this);
        // The base cleanup runs last, after this screen's own requests are stopped.
        super.onDestroy();
    }

    /**
     * 获取翻译结果。
     *
     * @param wordStr 要翻译的单词
     */
    void fetchTranslation(String wordStr) {
        // Uri.encode escapes the word before it is appended to the path. For example, "ice cream"
        // becomes "ice%20cream".
        String url = Api.baseUrl() + Api.TRANSLATE_PATH + Uri.encode(wordStr);
        // Tagged with this activity so cancelTag in onDestroy can drop it.
        OkGo.<String>get(url).tag(this).execute(new EditWordTranslateCallback(this));
    }

    /**
     * 查询单词详情。
     *
     * @param wordStr 要查询的单词
     */
    void queryWordDetail(String wordStr) {
        // The earlier subscription is handed to cancelDisposable before the field is replaced, so
        // only one is held.
        cancelDisposable(disposable);
        disposable = Api.getTranslateApi().queryWord("YOUR_KEYFROM",
                "YOUR_API_KEY",
                "data",
                "json",
                "1.1",
                wordStr)
                .compose(RxUtils.ioToMain())
                .subscribe(new EditWordTranslateConsumer(this, wordStr),
                        new EditWordFallbackConsumer(this, wordStr));
    }

}
