package com.rw.light.activitys;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.rw.light.dialog.VideoDialog.VideoDialog;
import com.rw.light.models.GroupModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/**
 * Voice control in a Chinese UI: the mix panel's voice item opens the voice dialog, and
 * each sentence the recognizer hears is shown and runs its command through MainActivity; then the
 * parser's rules (brightness, modes, mix presets, fan, aid light, sentences it does not know).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class VoiceJobTest {

    private MainActivity activity;
    private ListView lines;

    /** Starts the app and taps the voice item; the greeting is spoken and the recognizer listens. */
    private void openVoice() {
        activity = TestSupport.startMain();
        View voice = activity.mixMoreModeView.findViewById(R.id.relativeLayout4);
        assertTrue(voice.isEnabled());
        voice.performClick();
        VideoDialog dialog = (VideoDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        lines = dialog.findViewById(R.id.listView);
        TestSupport.idle();
    }

    /** Hands the recognizer a sentence and returns the packet its command sent. */
    private byte[] hear(String sentence) {
        // The recognizer must take the sentence. The result is null when the command sends
        // nothing, as for a sentence the parser does not know.
        return TestSupport.sent(() -> assertTrue(SpeechRecognizer.hear(sentence)));
    }

    private String line(int index) {
        // Each list item is a String array whose first element is the text shown.
        return ((String[]) lines.getAdapter().getItem(index))[0];
    }

    private static GroupModel controlGroup() {
        // The group every voice command here addresses. Its id FFFFFF is what bytes 4..6 of the
        // packets carry.
        return TestSupport.stored("FFFFFF");
    }

    @Test
    public void voiceItemOpensDialogAndRunsSentence() {
        openVoice();
        assertEquals("您好我在", line(0));

        byte[] packet = hear("关灯");
        assertEquals("关灯", line(1));
        assertEquals(0x02, packet[0]);
        // For id FFFFFF each of bytes 4..6 is 0xFF, which reads -1 as a signed byte.
        assertArrayEquals(new byte[]{-1, -1, -1}, new byte[]{packet[4], packet[5], packet[6]});
    }

    @Test
    public void sentencesBecomeCommands() {
        openVoice();
        byte[] packet = hear("亮度五十");
        assertEquals(0x0B, packet[0]);
        // The level goes out in byte 7 and is also stored on the group.
        assertEquals(50, packet[7]);
        assertEquals(50, controlGroup().getColorTempBrightness());

        assertEquals(0x08, hear("阅读模式")[0]);
        assertEquals(0, controlGroup().getColorTempModeIndex());

        packet = hear("冷白");
        assertEquals(0x0C, packet[0]);
        assertEquals(72, packet[7]);
        assertEquals(3, controlGroup().getColorTempIndex());

        packet = hear("风扇二档");
        assertEquals(0x62, packet[0]);
        // The fan speed is in byte 8, not in byte 7 like the other values.
        assertEquals(50, packet[8]);
        assertEquals(50, controlGroup().getSpeed());

        assertEquals(0x10, hear("打开辅助灯")[0]);
        assertTrue(controlGroup().getAidOn());

        // Taken before the unknown sentence: the sentence lands at count and the not-understood
        // reply at count + 1.
        int count = lines.getAdapter().getCount();
        assertNull(hear("今天天气好"));
        assertEquals("今天天气好", line(count));
        assertEquals(activity.getString(R.string.voice_not_understood), line(count + 1));
    }

    /** Outside a Chinese UI the voice item is greyed out and takes no touch. */
    @Test
    @Config(qualifiers = "en-rUS")
    public void voiceItemDisabledInEnglish() {
        activity = TestSupport.startMain();
        assertFalse(activity.mixMoreModeView.findViewById(R.id.relativeLayout4).isEnabled());
    }

    /** Back from the speech server settings, the speech utility is made again for the new server. */
    @Test
    public void speechServerSettingRemakesTheUtility() {
        activity = TestSupport.startMain();
        // Request code 1 with RESULT_OK is the return from the speech server settings; no data
        // intent is passed.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertNotNull(SpeechUtility.getUtility());
    }
}
