// Plain stand-in for Baidu TTS's com.baidu.tts.client.SpeechSynthesizer (not rebuilt): it plays no sound.
package com.baidu.tts.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the settings, keeps each text it is asked to speak in spokenTexts (for tests to read) and calls
 * the listener's callbacks for it at once, in the order a real speak would. Results are 0 (success).
 */
public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_AUDIO_ENCODE = "aue";
    public static final String PARAM_AUDIO_RATE = "rate";
    public static final String AUDIO_ENCODE_PCM = "4";
    public static final String AUDIO_BITRATE_PCM = "0";

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    public final List<String> spokenTexts = new ArrayList<>();
    private SpeechSynthesizerListener listener;
    private int utterances;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int setStereoVolume(float left, float right) {
        return 0;
    }

    public int setAudioStreamType(int streamType) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    public int speak(String text) {
        spokenTexts.add(text);
        if (listener != null) {
            String id = String.valueOf(utterances++);
            listener.onSynthesizeStart(id);
            listener.onSynthesizeFinish(id);
            listener.onSpeechStart(id);
            listener.onSpeechProgressChanged(id, text.length());
            // onSynthesizeDataArrived and onError are never called by this stub, whereas the Baidu
            // SDK streams the synthesized audio through the first and reports failures through the
            // second.
            listener.onSpeechFinish(id);
        }
        return 0;
    }

    public int pause() {
        return 0;
    }

    public int resume() {
        return 0;
    }

    public int stop() {
        return 0;
    }

    public int release() {
        listener = null;
        return 0;
    }
}
