/*
 * Shows one word group in three pages, words to learn, learned and all, under a tab indicator, and
 * reads words aloud with a speech synthesizer. Speech requests arrive as TtsSpeakEvent and tab
 * counts as NumberChangedEvent, both on the main thread through EventBus, registered in onCreate
 * and unregistered in onDestroy. initData builds the pages and sets up the synthesizer, which the
 * lifecycle methods then pause, resume, stop and release.
 */
package me.zhouzhuo810.studytool.view.act.word;

import android.Manifest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jude.swipbackhelper.SwipeBackHelper;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo810.magpiex.ui.widget.Indicator;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.magpiex.utils.ToastUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.event.NumberChangedEvent;
import me.zhouzhuo810.studytool.data.event.TtsSpeakEvent;
import me.zhouzhuo810.studytool.word.list.AllWordFragment;
import me.zhouzhuo810.studytool.word.list.DoneWordFragment;
import me.zhouzhuo810.studytool.word.list.WordTodoFragment;
import me.zhouzhuo810.studytool.view.act.BaseDialogActivity;
import me.zhouzhuo810.studytool.view.widget.NoConflictViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WordListActivity extends BaseDialogActivity implements SpeechSynthesizerListener {

    private TitleBar titleBar;
    private Indicator indicator;
    private NoConflictViewPager viewPager;
    /**
     * Read from the intent as a long, 0 when missing, and handed to each page fragment.
     */
    private long groupId;
    /**
     * Created in initData; speakText and the lifecycle calls use it, and any exception they raise
     * is caught and printed.
     */
    private SpeechSynthesizer speechSynthesizer;

    /**
     * Example with spelling on: "cat" becomes "c，a，t，。cat", so each letter is read with a pause
     * before the whole word.
     */
    void speakText(String text) {
        // Empty or null text is refused with a toast and nothing is spoken.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast("空单词无读音~");
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            // Optionally spell the word letter by letter before reading it
            boolean isWithSpelling = SpUtils.getBoolean("sp_key_of_is_spell_read", true);
            if (isWithSpelling) {
                for (int i = 0; i < text.length(); i++) {
                    sb.append(text.charAt(i));
                    sb.append("，");
                }
                sb.append("。");
            }
            sb.append(text);
            // Errors the synthesizer reports come back through onError; exceptions thrown here are
            // only printed.
            speechSynthesizer.speak(sb.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    public void initData() {
        groupId = getIntent().getLongExtra("groupId", 0);
        String groupName = getIntent().getStringExtra("groupName");

        titleBar.getTvTitle().setText(groupName);
        // The title array and the fragment list must line up: tab i shows title i and fragment i,
        // and the event handler below labels tabs 0, 1 and 2 in this order.
        String[] title = ResourceUtils.getStringArray(R.array.word_list);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(WordTodoFragment.newInstance(groupId));
        fragments.add(DoneWordFragment.newInstance(groupId));
        fragments.add(AllWordFragment.newInstance(groupId));
        WordPagerAdapter adapter = new WordPagerAdapter(this, getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(adapter);
        // Keeping as many pages alive as there are titles stops the fragments from being destroyed
        // when the user swipes between them.
        viewPager.setOffscreenPageLimit(title.length);
        indicator.setViewPager(viewPager);
        // Selects the first tab without animation.
        indicator.setCurrentItem(0, false);

        // The synthesizer is a shared instance; context, listener, credentials and parameters are
        // all set before initTts starts it in online mode.
        speechSynthesizer = SpeechSynthesizer.getInstance();
        speechSynthesizer.setContext(this);
        speechSynthesizer.setSpeechSynthesizerListener(this);
        speechSynthesizer.setAppId("YOUR_BAIDU_APP_ID");
        speechSynthesizer.setApiKey("YOUR_BAIDU_API_KEY", "YOUR_BAIDU_SECRET_KEY");
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE, SpeechSynthesizer.AUDIO_ENCODE_PCM);
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE, SpeechSynthesizer.AUDIO_BITRATE_PCM);
        speechSynthesizer.setStereoVolume(0.9f, 0.9f);
        speechSynthesizer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        speechSynthesizer.initTts(TtsMode.ONLINE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_list;
    }

    @Override
    public void initListeners() {
        titleBar.setOnTitleClickListener(new WordListTitleBarListener(this));
    }

    @Override
    public void onSwipeBack() {

    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Swipe-back is turned off on the helper's page too, matching isSwipeEnabled returning
        // false.
        com.jude.swipbackhelper.SwipeBackPage swipeBackPage = SwipeBackHelper.getCurrentPage(this);
        swipeBackPage.setSwipeBackEnable(false);
        // Pairs with unregister in onDestroy; without it no TtsSpeakEvent or NumberChangedEvent
        // reaches this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Release is wrapped in a catch so a synthesizer failure does not escape teardown after
        // the base class has run.
        try{
            speechSynthesizer.release();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        // The utterance id and the error description are shown together in one toast.
        ToastUtils.showToast(utteranceId + ", " + speechError.description);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNumberChangedEvent(NumberChangedEvent event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }
        final int type = event.getType();
        final int count = event.getCount();
        // type picks the tab: 0 to learn, 1 learned, 2 all. Example: type 1 with count 5 sets tab
        // 1 to "已记（5）"; any other type is ignored.
        switch (type) {
            case 0: {
                indicator.setTabText(0, "待记（" + count + "）");
                break;
            }
            case 1: {
                indicator.setTabText(1, "已记（" + count + "）");
                break;
            }
            case 2: {
                indicator.setTabText(2, "所有（" + count + "）");
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Speech is paused while the screen is hidden and resumed in onResume; failures are only
        // printed.
        try{
            speechSynthesizer.pause();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            speechSynthesizer.resume();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The start, progress and finish callbacks are left empty; only onError reacts.
     */
    @Override
    public void onSpeechFinish(String utteranceId) {

    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {

    }

    @Override
    public void onSpeechStart(String utteranceId) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop stops the current speech rather than pausing it.
        try{
            speechSynthesizer.stop();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {

    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {

    }

    @Override
    public void onSynthesizeStart(String utteranceId) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTtsSpeakEvent(TtsSpeakEvent event) {
        String text = event.getText();

        // From Android 10 (API 29) on, the text is spoken without asking for READ_PHONE_STATE; on
        // older versions speaking is left to the granted action, which is given the text, and a
        // denial goes to the denied action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            speakText(text);
            return;
        }

        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_PHONE_STATE)
                .onGranted(new WordListPermissionGrantedAction(this, text))
                .onDenied(new WordListPermissionDeniedAction(this))
                .start();
    }
}
