/*
 * Robolectric tests of the add-word and edit-word screens and their Translate button. Before each
 * test a BackendServer is obtained from the base class; marking the device id from preferences as
 * VIP on it changes which lookup both screens use. translate types a word, taps Translate and
 * waits for the result; right saves through the title bar. The last test replaces the RxJava io
 * scheduler to hold background work until the screen has been destroyed.
 */
package me.zhouzhuo810.studytool.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.view.act.word.AddWordActivity;
import me.zhouzhuo810.studytool.view.act.word.EditWordActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddEditWordTest extends WordTestBase {

    /**
     * Shared by every test in the class; markVip on it switches the lookup from the free
     * translation to the dictionary.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = backend();
    }

    /**
     * isOk is false, so a saved word is not marked as learned (checked with assertFalse(isOk)
     * below).
     */
    private Activity add(long groupId) {
        return start(AddWordActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddWordActivity.class)
                .putExtra("groupId", groupId).putExtra("isOk", false));
    }

    private Activity edit(long wordId) {
        return start(EditWordActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditWordActivity.class)
                .putExtra("wordId", wordId));
    }

    /** Types the word, taps Translate and waits until the translation field shows the answer. */
    private static String translate(Activity a, String word, String expectStart) {
        ((EditText) a.findViewById(R.id.et_word)).setText(word);
        a.findViewById(R.id.tv_translation).performClick();
        EditText translation = a.findViewById(R.id.et_translation);
        // Returns once the field starts with expectStart and the progress dialog has closed. If
        // expectStart is already in the field, as in refusalsAndFailures, this waits only for the
        // lookup to finish.
        waitUntil(() -> translation.getText().toString().startsWith(expectStart) && !dialog().isShowing());
        return translation.getText().toString();
    }

    /** Add a word translated for a device without VIP, then edit it on a device marked VIP. */
    @Test
    public void addThenEditWordWithTranslate() {
        WordGroupTable g = group("CET4");
        Activity a = add(g.getId());
        // Without VIP, the free translation gives "苹果".
        assertEquals("苹果", translate(a, "apple", "苹果"));
        right((TitleBar) a.findViewById(R.id.title_bar));
        List<WordTable> words = LitePal.where("groupId = ?", "" + g.getId()).find(WordTable.class);
        assertEquals(1, words.size());
        assertEquals("apple", words.get(0).getWord());
        assertEquals("苹果", words.get(0).getTranslation());
        assertFalse(words.get(0).isOk());
        assertTrue(a.isFinishing());
        // The add screen finishes with RESULT_OK after a save.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        backend.markVip(SpUtils.getString("sp_key_of_device_id"), 30);
        Activity e = edit(words.get(0).getId());
        assertEquals("apple", ((EditText) e.findViewById(R.id.et_word)).getText().toString());
        // The dictionary answer lists the phonetics and then the senses, one per line, with a
        // trailing newline.
        assertEquals("美: bʊk  英: bʊk\nn. 书；本子\nvt. 预订\n", translate(e, "book", "美"));
        right((TitleBar) e.findViewById(R.id.title_bar));
        WordTable saved = LitePal.find(WordTable.class, words.get(0).getId());
        assertEquals("book", saved.getWord());
        // The saved text lacks the trailing newline that the field showed, so it is trimmed on
        // save.
        assertEquals("美: bʊk  英: bʊk\nn. 书；本子\nvt. 预订", saved.getTranslation());
        assertTrue(e.isFinishing());
    }

    /** The VIP check picks the lookup on both screens: without VIP the free translation, with VIP the dictionary (phrases: the translation). */
    @Test
    public void vipCheckChoosesTheLookup() {
        WordTable w = word(1, "hello", "x", false, 1);
        String dictionary = "美: həˈloʊ  英: həˈləʊ\nint. 喂；你好\nn. 招呼；问候\n";
        // Without VIP, the edit screen also uses the free translation.
        assertEquals("你好", translate(edit(w.getId()), "hello", "你"));

        backend.markVip(SpUtils.getString("sp_key_of_device_id"), 1);
        assertEquals(dictionary, translate(add(1), "hello", "美"));
        // a phrase has no dictionary entry: both screens fall back to the free translation
        assertEquals("早上好", translate(add(1), "good morning", "早"));
        assertEquals("早上好", translate(edit(w.getId()), "good morning", "早"));
    }

    /** Empty word, unknown word (both lookups), empty translation, a missing word id, leaving without saving or while a lookup is pending. */
    @Test
    public void refusalsAndFailures() throws Exception {
        Activity a = add(1);
        a.findViewById(R.id.tv_translation).performClick();
        idle();
        assertEquals("请先输入单词", ShadowToast.getTextOfLatestToast());
        assertEquals(null, dialog());
        // Translate accepts one tap per second; without the pause, the next tap would be dropped.
        Thread.sleep(1100); // Translate takes one tap a second

        ((EditText) a.findViewById(R.id.et_translation)).setText("mine");
        ShadowToast.reset();
        // The field already shows "mine", so translate waits only for the lookup. The failure
        // toast follows, and the user's text is left in place.
        translate(a, "zzz", "mine");
        waitUntil(() -> "翻译失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("mine", ((EditText) a.findViewById(R.id.et_translation)).getText().toString());

        ((EditText) a.findViewById(R.id.et_translation)).setText(" ");
        right((TitleBar) a.findViewById(R.id.title_bar));
        assertEquals("请先输入翻译", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        // Answering no to the prompt raised by Back closes the screen without saving, so no
        // WordTable row exists.
        answer(false);
        assertTrue(a.isFinishing());
        assertEquals(0, LitePal.count(WordTable.class));

        // unknown to the dictionary too: Edit with VIP ends with the message, not a loop
        backend.markVip(SpUtils.getString("sp_key_of_device_id"), 1);
        Activity e = edit(word(1, "qqq", "x", false, 1).getId());
        ShadowToast.reset();
        translate(e, "qqq", "x");
        waitUntil(() -> "翻译失败".equals(ShadowToast.getTextOfLatestToast()));

        // An edit screen started without a wordId shows the missing-word toast and finishes.
        Activity missing = start(EditWordActivity.class, new Intent());
        assertEquals("单词不存在或已被删除", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());

        // leaving Add while its device check is pending: no lookup reaches the closed screen
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            ActivityController<AddWordActivity> left = Robolectric.buildActivity(AddWordActivity.class, new Intent().putExtra("groupId", 1L)).setup();
            ((EditText) left.get().findViewById(R.id.et_word)).setText("apple");
            left.get().findViewById(R.id.tv_translation).performClick();
            left.pause().stop().destroy();
            // Two rounds of io work and then main-thread work also run any step that the first
            // round schedules.
            for (int i = 0; i < 2; i++) {
                io.triggerActions();
                idle();
            }
            assertEquals("", ((EditText) left.get().findViewById(R.id.et_translation)).getText().toString());
        } finally {
            // Restored in finally so that other tests get the real io scheduler even if an
            // assertion fails.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }
}
