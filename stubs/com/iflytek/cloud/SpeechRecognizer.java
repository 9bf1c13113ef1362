/*
 * Stand-in for SpeechRecognizer of the iFlytek speech SDK (MSC), a cloud speech service that
 * cannot be had here. It has no microphone and recognizes nothing by itself: while it listens it
 * reports silence (volume 0), and the only sentence it ever reports is one handed to hear(), the
 * stand-in's way in for a run or a test. Reports reach the listener through the main looper.
 */
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

    private static SpeechRecognizer sRecognizer;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RecognizerListener mListener;

    private SpeechRecognizer() {
    }

    /**
     * There is one recognizer, as there is one microphone; every call returns it.
     */
    public static SpeechRecognizer createRecognizer() {
        if (sRecognizer == null) {
            sRecognizer = new SpeechRecognizer();
        }
        return sRecognizer;
    }

    /**
     * Listens for one sentence, reported to listener by onResult.
     */
    public void startListening(final RecognizerListener listener) {
        mHandler.removeCallbacksAndMessages(null);
        mListener = listener;
        // The SDK reports live microphone volume throughout listening; this stub reports 0 once
        // and then nothing until hear().
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVolumeChanged(0);
            }
        });
    }

    /**
     * Stops listening; a sentence heard but not yet reported is dropped too.
     */
    public void stopListening() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }

    public boolean isListening() {
        return mListener != null;
    }

    /**
     * Hands the recognizer a sentence as if it had been spoken. If it is listening, that listening
     * ends and the sentence is reported as the result; otherwise nobody hears it.
     *
     * @return whether the recognizer was listening
     */
    public static boolean hear(final String sentence) {
        if (sRecognizer == null || sRecognizer.mListener == null) {
            return false;
        }
        final RecognizerListener listener = sRecognizer.mListener;
        sRecognizer.mListener = null;
        sRecognizer.mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(sentence);
            }
        });
        return true;
    }
}
