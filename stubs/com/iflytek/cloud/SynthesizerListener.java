/*
 * Stand-in for the synthesizer listener of the iFlytek speech SDK (MSC), a cloud speech service
 * that cannot be had here. Only the report SpeechManager waits for.
 */
package com.iflytek.cloud;

public interface SynthesizerListener {

    /**
     * The text given to startSpeaking has been spoken. Called on the main thread.
     */
    void onCompleted();
}
