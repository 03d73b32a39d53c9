// Plain stand-in for Baidu TTS's com.baidu.tts.client.SpeechError (not rebuilt).
package com.baidu.tts.client;

public class SpeechError {

    public String description;
}
