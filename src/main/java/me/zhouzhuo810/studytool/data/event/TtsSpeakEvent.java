/*
 * Immutable event that carries one string, fixed at construction, for a receiver to speak.
 */
package me.zhouzhuo810.studytool.data.event;

/**
 * Asks the word list page to read text aloud.
 */
public class TtsSpeakEvent {

    private final String text;

    public TtsSpeakEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
