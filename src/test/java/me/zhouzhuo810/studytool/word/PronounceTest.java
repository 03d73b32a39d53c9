/*
 * Robolectric tests of the speaker icon in the word list's to-do rows and of the spell-read
 * setting. The synthesizer's spokenTexts list records every text asked to be spoken; it is cleared
 * before each test. A group with an empty word and "cat" is seeded and the list is opened. The
 * setting is stored in preferences and decides whether a word is spelled before it is read.
 */
package me.zhouzhuo810.studytool.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.tts.client.SpeechSynthesizer;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;
import me.zhouzhuo810.studytool.view.act.word.WordListActivity;
import me.zhouzhuo810.studytool.view.act.word.WordSettingActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PronounceTest extends WordTestBase {

    /**
     * Reached through getInstance, so the same list lives across tests; openList clears it first.
     */
    private final List<String> spoken = SpeechSynthesizer.getInstance().spokenTexts;
    private WordListActivity activity;
    private RecyclerView todo;

    @Before
    public void openList() {
        spoken.clear();
        WordGroupTable g = group("CET4");
        // In the to-do list "cat" is row 0 and the empty word is row 1, as the taps in the tests
        // show.
        word(g.getId(), "", "空", false, 1);
        word(g.getId(), "cat", "猫", false, 2);
        activity = start(WordListActivity.class, new Intent(RuntimeEnvironment.getApplication(), WordListActivity.class)
                .putExtra("groupId", g.getId()).putExtra("groupName", "CET4"));
        todo = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
    }

    private void tapVoice(int row) {
        row(todo, row).findViewById(R.id.iv_voice).performClick();
        idle();
    }

    /** The speaker icon reads the word, spelled letter by letter first (the default); an empty word is not read. */
    @Test
    public void speakSpellsThenReads() {
        tapVoice(0);
        // Spelling joins the letters with "，" and then adds "。" and the word: "cat" becomes
        // "c，a，t，。cat".
        assertEquals(Arrays.asList("c，a，t，。cat"), spoken);
        tapVoice(1);
        assertEquals("空单词无读音~", ShadowToast.getTextOfLatestToast());
        // The empty word shows a toast and adds nothing to spokenTexts.
        assertEquals(1, spoken.size());
    }

    /** The word setting (from the list's title bar) turns spelling off; it is kept and the word is read plainly. */
    @Test
    public void spellReadSettingOff() {
        right((TitleBar) activity.findViewById(R.id.title_bar));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordSettingActivity.class.getName(), next.getComponent().getClassName());
        WordSettingActivity setting = start(WordSettingActivity.class, next);
        CheckBox box = setting.findViewById(R.id.cb_spell_read);
        box.performClick();
        // Unchecking is saved at once under sp_key_of_is_spell_read, and a toast reports it.
        assertEquals("已设置为：不拼读", ShadowToast.getTextOfLatestToast());
        assertFalse(SpUtils.getBoolean("sp_key_of_is_spell_read", true));
        // A fresh setting screen shows the box unchecked, so the choice was kept.
        assertFalse(((CheckBox) start(WordSettingActivity.class, next).findViewById(R.id.cb_spell_read)).isChecked());

        tapVoice(0);
        // With spelling off, only the word itself is spoken.
        assertEquals(Arrays.asList("cat"), spoken);
    }
}
