// Plain stand-in for Baidu TTS's com.baidu.tts.client.TtsMode (not rebuilt).
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE
}
