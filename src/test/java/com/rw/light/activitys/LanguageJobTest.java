/*
 * Reaches the language screen through MainActivity's drawer and checks three things: the marks on
 * its rows, the intent started and whether the screen finishes after done, and
 * LocalizedUtils.currentLanguage afterwards. languageTags shows currentLanguage following the
 * default locale list until a user language is put. It also shows createLocale turning a tag into
 * a Locale, with an empty tag giving the default locale.
 */
package com.rw.light.activitys;

import android.content.Intent;
import android.os.Looper;
import android.os.LocaleList;
import android.widget.ListView;
import android.widget.TextView;

import com.rw.light.utils.LocalizedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The language: the drawer's language screen marks the current language, and done brings
 * MainActivity back in the chosen one, or does nothing with no row chosen; then LocalizedUtils'
 * language tags.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageJobTest {

    /** Opens the language screen from the drawer, as the app starts it. */
    private static LanguageActivity openLanguage(MainActivity main) {
        // Drawer position 8 is the language item.
        TestSupport.menu(main, 8);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), intent.getComponent().getClassName());
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    private static boolean marked(ListView list, int row) {
        // A row counts as marked when its accessoryView is selected.
        return list.getChildAt(row).findViewById(R.id.accessoryView).isSelected();
    }

    /** Lets the screen's delayed restart run. */
    private static void waitRestart() {
        // Advances the main looper by 300 ms of simulated time, which these tests take to be
        // enough for the posted restart to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void chosenLanguageRestartsMain() {
        LanguageActivity language = openLanguage(TestSupport.startMain());
        ListView list = language.mListView;
        assertTrue(marked(list, 1));
        assertFalse(marked(list, 0) || marked(list, 2));

        // Picking row 2 moves the mark before done is pressed; after the restart the stored
        // language reads "ja".
        list.performItemClick(list.getChildAt(2), 2, 2);
        TestSupport.idle();
        assertTrue(marked(list, 2));
        language.doneBarButton.performClick();
        waitRestart();

        Intent intent = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(language.isFinishing());
        assertEquals("ja", LocalizedUtils.currentLanguage());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The rebuilt MainActivity shows its title in Japanese, so the restart applied the chosen
        // language.
        assertEquals("グループ制御", ((TextView) main.findViewById(R.id.titleText)).getText().toString());
    }

    @Test
    public void doneWithoutChoiceDoesNothing() {
        TestSupport.freshApp();
        // Row 0, 1 or 2 is not marked for "de", so done finds no choice and leaves both the screen
        // and the language as they were.
        LocalizedUtils.put(LocalizedUtils.USER_LANGUAGE, "de");
        LanguageActivity language = openLanguage(TestSupport.startMain());
        ListView list = language.mListView;
        assertFalse(marked(list, 0) || marked(list, 1) || marked(list, 2));

        language.doneBarButton.performClick();
        waitRestart();
        assertNull(shadowOf(language).getNextStartedActivity());
        assertFalse(language.isFinishing());
        assertEquals("de", LocalizedUtils.currentLanguage());
    }

    @Test
    public void languageTags() {
        // With no user language put, the tag comes from the default locale, joining language and
        // country with an underscore.
        assertEquals("en_US", LocalizedUtils.currentLanguage());
        LocaleList.setDefault(new LocaleList(Locale.CHINA));
        assertEquals("zh_CN", LocalizedUtils.currentLanguage());
        // An empty tag gives the current default locale, here Locale.CHINA.
        assertEquals(Locale.CHINA, LocalizedUtils.createLocale(""));
        LocaleList.setDefault(new LocaleList(Locale.JAPANESE));
        assertEquals("ja", LocalizedUtils.currentLanguage());

        // A user language that has been put takes precedence over the default locale list, which
        // is still Japanese at this point.
        LocalizedUtils.put(LocalizedUtils.USER_LANGUAGE, "en");
        assertEquals("en", LocalizedUtils.currentLanguage());
        assertEquals(new Locale("zh", "CN"), LocalizedUtils.createLocale("zh_CN"));
        assertEquals(new Locale("ja"), LocalizedUtils.createLocale("ja"));
    }
}
