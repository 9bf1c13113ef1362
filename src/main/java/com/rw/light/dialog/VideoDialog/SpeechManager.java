package com.rw.light.dialog.VideoDialog;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.rw.light.activitys.App;
import com.rw.light.models.GroupModel;
import com.rw.rwblelight.R;

/**
 * Voice control, one conversation at a time. startSpeaking speaks a greeting, then listens. Each
 * recognized sentence is shown through onMessage and turned into at most one command, and only
 * one that the device type's panel has; then it listens again. A sentence it cannot turn into a
 * command is answered, shown and spoken, before it listens again. Every callback comes on the main
 * thread, where the synthesizer and the recognizer report.
 */
public class SpeechManager {

    // The phrases below are what the user says, so they stay Chinese whatever the UI language.
    private static final String SWITCH_ON = "开灯";
    private static final String SWITCH_OFF = "关灯";
    private static final String BRIGHTNESS = "亮度";
    private static final String PERCENT = "百分之";
    private static final String FAN = "风扇";
    private static final String FAN_LEVEL = "档";
    private static final String AID = "辅助灯";
    private static final String OPEN = "开";
    private static final String CLOSE = "关";
    /**
     * The colour temperature modes by index: reading, theater, party, night light.
     */
    private static final String[] MODES = {"阅读", "影院", "派对", "夜灯"};
    /**
     * The mix presets by index, from warm (0) to cold (4), as the colour temperature they send.
     */
    private static final String[] MIX_MODES = {"暖光", "暖白", "自然光", "冷白", "冷光"};
    private static final String NUMERALS = "零一二三四五六七八九";

    private static SpeechManager instance;

    private SpeechSynthesizer mSynthesizer;
    private SpeechRecognizer mRecognizer;
    private SpeechCallback mCallback;
    private int mDeviceType;
    /**
     * Set only when pauseSpeech stopped a listen that was under way, so resumeSpeech restarts
     * listening only in that case.
     */
    private boolean mListenOnResume;

    private SpeechManager() {
    }

    public static SpeechManager getInstance() {
        if (instance == null) {
            instance = new SpeechManager();
        }
        return instance;
    }

    public interface SpeechCallback {
        void onMessage(String title, String subtitle);

        void onVolumeChanged(int progress);

        void onFan(int index);

        void onBrightness(int brightness);

        void onMode(int mode);

        void onMixMode(int mode);

        void onSwitch(Boolean on);

        void onAidSwitch(Boolean on);
    }

    /**
     * Ends any conversation under way and starts a new one for a panel of deviceType: text is
     * spoken, then the recognizer listens.
     */
    public void startSpeaking(String text, int deviceType, SpeechCallback callback) {
        // Stopping first means speech or a listen left over from the old conversation cannot
        // report into the new callback.
        stopSpeech();
        mDeviceType = deviceType;
        mCallback = callback;
        speak(text);
    }

    public void stopSpeech() {
        if (mSynthesizer != null) {
            mSynthesizer.stopSpeaking();
        }
        if (mRecognizer != null) {
            mRecognizer.stopListening();
        }
        // Cleared so that a later resumeSpeech does not start listening for a conversation that
        // has ended.
        mListenOnResume = false;
        mCallback = null;
    }

    /**
     * The app went to the background: speaking is paused and listening stops until resumeSpeech.
     */
    public void pauseSpeech() {
        if (mSynthesizer != null) {
            mSynthesizer.pauseSpeaking();
        }
        if (mRecognizer != null && mRecognizer.isListening()) {
            mRecognizer.stopListening();
            // Set only if the recognizer was actually listening. A pause during speaking is undone
            // by resumeSpeaking alone.
            mListenOnResume = true;
        }
    }

    /**
     * The app is back in front: what pauseSpeech held goes on. Before any conversation, or after
     * stopSpeech, there is nothing to resume.
     */
    public void resumeSpeech() {
        if (mSynthesizer != null) {
            mSynthesizer.resumeSpeaking();
        }
        if (mListenOnResume) {
            mListenOnResume = false;
            // The flag is cleared first, so a second resume does not start a second listen.
            listen();
        }
    }

    private void speak(String text) {
        if (mSynthesizer == null) {
            // Created on first use and kept for later conversations.
            mSynthesizer = SpeechSynthesizer.createSynthesizer();
        }
        mSynthesizer.startSpeaking(text, mSynthesizerListener);
    }

    private void listen() {
        if (mRecognizer == null) {
            mRecognizer = SpeechRecognizer.createRecognizer();
        }
        mRecognizer.startListening(mRecognizerListener);
    }

    private final SynthesizerListener mSynthesizerListener = new SynthesizerListener() {
        @Override
        public void onCompleted() {
            // Listening starts only once the spoken text has completed, the order the class
            // comment describes.
            listen();
        }
    };

    private final RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume) {
            mCallback.onVolumeChanged(volume);
        }

        @Override
        public void onResult(String text) {
            mCallback.onMessage(text, "");
            // Whitespace is removed so that "一 档" and "百分之 五十" still match the phrases.
            int reply = runCommand(text.replaceAll("\\s", ""));
            // 0 means a command ran; any other value is the string resource id of the reply.
            if (reply == 0) {
                listen();
            } else {
                String replyText = App.getContext().getString(reply);
                mCallback.onMessage(replyText, "");
                // Once the reply has been spoken, onCompleted brings the flow back to listen().
                speak(replyText);
            }
        }
    };

    /**
     * Runs the one command the sentence asks for. Returns 0 when a command ran, otherwise the
     * string of the reply: not understood, or not a control the device type's panel has.
     */
    private int runCommand(String sentence) {
        // The order matters. 关 anywhere in a fan sentence gives level 0, whatever level is also
        // named.
        if (sentence.contains(FAN)) {
            int level = sentence.contains(CLOSE) ? 0 : fanLevel(sentence);
            if (level < 0) return R.string.voice_not_understood;
            if (!hasFan()) return R.string.voice_not_supported;
            mCallback.onFan(level);
            return 0;
        }
        if (sentence.contains(AID)) {
            boolean close = sentence.contains(CLOSE);
            // Exactly one of 开 and 关 must appear; a sentence with both or neither is not
            // understood.
            if (close == sentence.contains(OPEN)) return R.string.voice_not_understood;
            if (mDeviceType != GroupModel.DEVICE_TYPE_MIX) return R.string.voice_not_supported;
            mCallback.onAidSwitch(!close);
            return 0;
        }
        // When both phrases appear, 开灯 wins.
        if (sentence.contains(SWITCH_ON) || sentence.contains(SWITCH_OFF)) {
            if (!hasLight()) return R.string.voice_not_supported;
            mCallback.onSwitch(sentence.contains(SWITCH_ON));
            return 0;
        }
        int index = sentence.indexOf(BRIGHTNESS);
        if (index >= 0) {
            // Only the text after 亮度 is read, with 百分之 removed, so 亮度百分之五十 gives 50.
            int brightness = parseNumber(sentence.substring(index + BRIGHTNESS.length()).replace(PERCENT, ""));
            if (brightness < 0) return R.string.voice_not_understood;
            if (!hasLight()) return R.string.voice_not_supported;
            // parseNumber can return up to 1000; anything over 100 is sent as 100.
            mCallback.onBrightness(Math.min(brightness, 100));
            return 0;
        }
        // Modes are checked before the mix presets, and the first mode in MODES order that appears
        // wins.
        for (int mode = 0; mode < MODES.length; mode++) {
            if (sentence.contains(MODES[mode])) {
                if (!hasModes()) return R.string.voice_not_supported;
                mCallback.onMode(mode);
                return 0;
            }
        }
        for (int mode = 0; mode < MIX_MODES.length; mode++) {
            if (sentence.contains(MIX_MODES[mode])) {
                if (mDeviceType != GroupModel.DEVICE_TYPE_MIX) return R.string.voice_not_supported;
                mCallback.onMixMode(mode);
                return 0;
            }
        }
        return R.string.voice_not_understood;
    }

    /**
     * Every panel has a power switch and a brightness control; type 0 (nothing paired) has none.
     */
    private boolean hasLight() {
        switch (mDeviceType) {
            case GroupModel.DEVICE_TYPE_CT:
            case GroupModel.DEVICE_TYPE_RGB:
            case GroupModel.DEVICE_TYPE_CTRGB:
            case GroupModel.DEVICE_TYPE_IR:
            case GroupModel.DEVICE_TYPE_FIBER:
            case GroupModel.DEVICE_TYPE_FAN:
            case GroupModel.DEVICE_TYPE_MIX:
            case GroupModel.DEVICE_TYPE_AURA:
                return true;
            default:
                return false;
        }
    }

    /**
     * The panels with the colour temperature mode row (reading, theater, party, night light).
     */
    private boolean hasModes() {
        return mDeviceType == GroupModel.DEVICE_TYPE_CT || mDeviceType == GroupModel.DEVICE_TYPE_CTRGB || mDeviceType == GroupModel.DEVICE_TYPE_FAN || mDeviceType == GroupModel.DEVICE_TYPE_MIX;
    }

    /**
     * The fan panel and the mix panel's fan part.
     */
    private boolean hasFan() {
        return mDeviceType == GroupModel.DEVICE_TYPE_FAN || mDeviceType == GroupModel.DEVICE_TYPE_MIX;
    }

    /**
     * The level 1 to 3 named right before 档 (一档, 2档, 两档), or -1.
     */
    private static int fanLevel(String sentence) {
        int index = sentence.indexOf(FAN_LEVEL);
        // index < 1 covers both a sentence with no 档 and a 档 with nothing before it.
        if (index < 1) return -1;
        int level = digit(sentence.charAt(index - 1));
        // 一档 gives 1, while 四档 or 零档 gives -1 and is not understood.
        return level >= 1 && level <= 3 ? level : -1;
    }

    /**
     * The first number in text, in digits (50) or Chinese numerals (五十, 一百, 二十五, also digit
     * by digit as in 五零), or -1 when there is none. Values above 1000 are read as 1000.
     */
    private static int parseNumber(String text) {
        int start = 0;
        while (start < text.length() && !isNumeral(text.charAt(start))) {
            start++;
        }
        // No numeral appears at all.
        if (start == text.length()) return -1;
        int total = 0;
        int current = 0;
        for (int i = start; i < text.length() && isNumeral(text.charAt(i)); i++) {
            char c = text.charAt(i);
            if (c == '十') {
                // A bare 十 counts as 10. 十五 gives 10 + 5 = 15, and 二十五 gives 20 + 5 = 25.
                total += (current == 0 ? 1 : current) * 10;
                current = 0;
            } else if (c == '百') {
                // 一百 and a bare 百 both give 100. 一百五十 gives 100, then 50, for 150.
                total += (current == 0 ? 1 : current) * 100;
                current = 0;
            } else {
                // Plain digits build a decimal number, so 五零 and 50 both give 50. The cap at 1000
                // keeps a long run of digits from overflowing.
                current = Math.min(current * 10 + digit(c), 1000);
            }
        }
        // total and current are each capped alone, so the sum is capped again here.
        return Math.min(total + current, 1000);
    }

    private static boolean isNumeral(char c) {
        return digit(c) >= 0 || c == '十' || c == '百';
    }

    /**
     * The value of one digit, ASCII or Chinese (两 is 2, 〇 is 0), or -1.
     */
    private static int digit(char c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c == '两') return 2;
        if (c == '〇') return 0;
        // indexOf returns -1 for any other character, which isNumeral reads as not a digit.
        return NUMERALS.indexOf(c);
    }
}
