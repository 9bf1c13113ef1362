/*
 * Stand-in for SpeechSynthesizer of the iFlytek speech SDK (MSC), a cloud speech service that
 * cannot be had here. It has no voice: startSpeaking reports through the main looper that the text
 * has been spoken. Pausing holds that report back until resumeSpeaking; stopSpeaking drops it.
 */
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SynthesizerListener mListener;
    private boolean mPaused;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer() {
        return new SpeechSynthesizer();
    }

    /**
     * Speaks text in place of whatever was being spoken; listener hears onCompleted when done.
     */
    public void startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        mListener = listener;
        // The SDK reports completion only after the audio has played; this stub posts it at once.
        mHandler.post(mCompleted);
    }

    public void pauseSpeaking() {
        if (mListener != null && !mPaused) {
            mPaused = true;
            mHandler.removeCallbacks(mCompleted);
        }
    }

    public void resumeSpeaking() {
        if (mPaused) {
            mPaused = false;
            mHandler.post(mCompleted);
        }
    }

    public void stopSpeaking() {
        mHandler.removeCallbacks(mCompleted);
        mListener = null;
        mPaused = false;
    }

    private final Runnable mCompleted = new Runnable() {
        @Override
        public void run() {
            SynthesizerListener listener = mListener;
            mListener = null;
            if (listener != null) {
                listener.onCompleted();
            }
        }
    };
}
