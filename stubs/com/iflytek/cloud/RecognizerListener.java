/*
 * Stand-in for the recognizer listener of the iFlytek speech SDK (MSC), a cloud speech service
 * that cannot be had here. Only the reports SpeechManager uses.
 */
package com.iflytek.cloud;

public interface RecognizerListener {

    /**
     * The input volume while listening, 0 (silence) to 30. Called on the main thread.
     */
    void onVolumeChanged(int volume);

    /**
     * One recognized sentence; listening has ended with it. Called on the main thread.
     */
    void onResult(String text);
}
