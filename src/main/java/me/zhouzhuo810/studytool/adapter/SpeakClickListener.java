/*
 * Speaks a word when it is tapped, by posting a TtsSpeakEvent that carries the word on the default
 * EventBus.
 */
package me.zhouzhuo810.studytool.adapter;

import android.view.View;

import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.data.event.TtsSpeakEvent;

import org.greenrobot.eventbus.EventBus;

class SpeakClickListener implements View.OnClickListener {
    final WordAdapter adapter;
    final WordTable table;

    SpeakClickListener(WordAdapter adapter, WordTable table) {
        this.adapter = adapter;
        this.table = table;
    }

    public void onClick(View v) {
        // Posting decouples the row from speech playback. Any subscriber registered for
        // TtsSpeakEvent handles it, and nothing happens if none is registered.
        EventBus.getDefault().post(new TtsSpeakEvent(table.getWord()));
    }
}
