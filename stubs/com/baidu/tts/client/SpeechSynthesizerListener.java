// Plain stand-in for Baidu TTS's com.baidu.tts.client.SpeechSynthesizerListener (not rebuilt).
package com.baidu.tts.client;

/**
 * Callbacks of one speak; the String is the utterance id.
 */
public interface SpeechSynthesizerListener {

    void onSynthesizeStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
