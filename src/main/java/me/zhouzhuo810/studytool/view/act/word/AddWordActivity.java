/*
 * Lets the user type a new word and its translation, and saves them as a WordTable row in the
 * group passed in by the caller. The translate button checks for an empty word, shows a loading
 * dialog and sends a device check with the stored device id, handing the word to the consumers.
 * fetchTranslation and queryWordDetail are package-visible, so helper classes in this package can
 * start a translation request or a word query. The disposable field and the OkGo tag tie these
 * requests to this screen so onDestroy can stop them. Saving checks both fields, writes the row,
 * returns RESULT_OK and closes.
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

public class AddWordActivity extends BaseDialogActivity {

    // 标题栏
    private TitleBar titleBar;
    // 单词输入框
    private EditText wordInput;
    // 翻译按钮
    private Button translationButton;
    // 翻译输入框
    EditText translationInput;

    // 所属单词组 ID
    private long groupId;
    // 默写正确标记
    private boolean isOk;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // 初始化视图组件
        titleBar = findViewById(R.id.title_bar);
        wordInput = findViewById(R.id.et_word);
        translationButton = findViewById(R.id.tv_translation);
        translationInput = findViewById(R.id.et_translation);
    }

    /**
     * A missing extra falls back to group id 0 and isOk false. Both values are copied unchanged
     * into the word saved by this screen.
     */
    @Override
    public void initData() {
        // 从 Intent 中获取单词组 ID 和默写状态
        groupId = getIntent().getLongExtra("groupId", 0L);
        isOk = getIntent().getBooleanExtra("isOk", false);
    }

    @Override
    public int getLayoutId() {
        // 设置对应的布局文件
        return R.layout.activity_add_word;
    }

    /**
     * throttleFirst passes the first click in each one-second window and drops the rest. For
     * example, taps at 0, 400 and 1200 ms start translations only at 0 and 1200 ms, so quick
     * repeat taps don't stack device checks.
     */
    @Override
    public void initListeners() {
        // 设置标题栏点击事件监听器
        titleBar.setOnTitleClickListener(new AddWordTitleBarListener(this));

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

    /**
     * super.onBackPressed is not called, so Back alone never closes the screen. Leaving goes
     * through the confirm dialog and its AddWordActionListener.
     */
    @Override
    public void onBackPressed() {
        // 显示是否保存当前内容的确认对话框
        showConfirmDialog("退出编辑",
                "是否保存当前内容？", "不用了", "好的", true, null,
                new AddWordActionListener(this));
    }

    @Override
    protected void onDestroy() {
        // The base cleanup runs first. cancelTag then drops any pending OkGo request tagged with
        // this activity, and the device check or word query is disposed, so no callback arrives
        // after the screen is gone.
        super.onDestroy();
        // 取消与本页面关联的网络请求
        OkGo.getInstance().cancelTag(this);
        cancelDisposable(disposable);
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
        // Both inputs are trimmed first, so text made only of whitespace counts as empty. The word
        // is checked before the translation, so only one message shows per attempt.
        if (TextUtils.isEmpty(wordStr)) {
            ToastUtils.showToast("请先输入单词");
        } else if (TextUtils.isEmpty(translation)) {
            ToastUtils.showToast("请先输入翻译");
        } else {
            WordTable word = new WordTable();
            // createTime is the wall-clock time in milliseconds at the moment of saving. The group
            // id and isOk come from the launching Intent.
            word.setCreateTime(System.currentTimeMillis());
            word.setWord(wordStr);
            word.setDelete(false);
            word.setOk(isOk);
            word.setGroupId(groupId);
            word.setTranslation(translation);
            // save() reports whether the row was written. Only on success is RESULT_OK set and the
            // screen closed; on failure the typed text stays for another try.
            if (word.save()) {
                ToastUtils.showToast("保存成功");
                setResult(RESULT_OK, null);
                closeActivity();
            } else {
                ToastUtils.showToast("保存失败");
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
        // The loading dialog is opened here and not closed in this method.
        showLoadingDialog("正在翻译，请稍后...");
        // 获取设备 ID 并请求接口
        String deviceId = SpUtils.getString("sp_key_of_device_id");
        // The subscription is kept in disposable so onDestroy can cancel it while the device check
        // is still pending.
        disposable = Api.getApi()
                .checkDevice(deviceId, "StudyTool")
                .compose(RxUtils.ioToMain())
                .subscribe(new VipCheckConsumer(this, wordStr),
                        new AddWordErrorConsumer(this, wordStr));
    }

    /**
     * 获取翻译结果。
     *
     * @param wordStr 要翻译的单词
     */
    void fetchTranslation(String wordStr) {
        // Uri.encode percent-escapes the word before it is appended. For example, "ice cream"
        // becomes "ice%20cream", so spaces and non-ASCII letters don't break the URL.
        String url = Api.baseUrl() + Api.TRANSLATE_PATH + Uri.encode(wordStr);
        // Tagging the request with this activity lets cancelTag in onDestroy drop it if the screen
        // closes before the reply arrives.
        OkGo.<String>get(url).tag(this).execute(new AddWordTranslateCallback(this));
    }

    /**
     * 查询单词详情。
     *
     * @param wordStr 要查询的单词
     */
    void queryWordDetail(String wordStr) {
        // The field holds one subscription at a time, so the earlier one is passed to
        // cancelDisposable before it is overwritten.
        cancelDisposable(disposable);
        disposable = Api.getTranslateApi().queryWord("YOUR_KEYFROM",
                "YOUR_API_KEY",
                "data",
                "json",
                "1.1",
                wordStr)
                .compose(RxUtils.ioToMain())
                .subscribe(new TranslateResultConsumer(this, wordStr),
                        new AddWordFallbackConsumer(this, wordStr));
    }

    // 当前网络请求的 Disposable 对象
    private Disposable disposable;
}
