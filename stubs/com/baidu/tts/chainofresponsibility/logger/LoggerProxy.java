// Plain stand-in for Baidu TTS's com.baidu.tts.chainofresponsibility.logger.LoggerProxy (not rebuilt): the stand-in logs nothing.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {

    public static void printable(boolean printable) {
    }
}
