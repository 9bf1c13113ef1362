/*
 * Boots the app under Robolectric from the manifest's launch intent and lets the main looper
 * settle. It then reports the first screen in three ways: the title, the tab bar's texts and which
 * known panels are shown; the remaining visible texts outside the content view; and a picture of
 * the decor view saved as a PNG. Views are looked up by resource name at run time, so a name the
 * app lacks leads to an absent view rather than a build error.
 */
package com.rw.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone does: App, then the manifest's launcher activity, in Robolectric on
 * this machine. Prints what the first screen shows and writes it to target/start-screen.png.
 * Run by name (README); the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Ids, by name, of the panels and the pairing button; each one found and currently shown is
     * printed.
     */
    private static final String[] PANELS = {"mixView", "colorTempView", "rgbView",
            "multiColorTempRgbView", "fiberView", "irView", "fanView", "auraView",
            "initializePairingButton"};

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher is known only by its class name from the manifest, so the cast to an
        // Activity class is unchecked.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work posted to the main thread during setup before anything is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        System.out.println("screen: " + launcher.getSimpleName());
        System.out.println("title: " + text(activity.findViewById(id(context, "titleText"))));
        List<String> tabs = new ArrayList<>();
        View tabBar = activity.findViewById(id(context, "recyclerView"));
        // The tab bar is walked only when it exists and is shown, and its visible, non-empty texts
        // are gathered in child order.
        if (tabBar != null && tabBar.isShown()) collect((ViewGroup) tabBar, null, tabs);
        System.out.println("tabs: " + tabs);
        for (String panel : PANELS) {
            View view = activity.findViewById(id(context, panel));
            if (view != null && view.isShown()) System.out.println("shown: " + panel);
        }
        List<String> guide = new ArrayList<>();
        // Walks the whole decor but skips the content view, so guide holds only the visible texts
        // drawn outside the activity's own layout.
        collect((ViewGroup) decor, activity.findViewById(android.R.id.content), guide);
        System.out.println("guide: " + guide);

        // Under the 360 by 640 dp xhdpi qualifiers the decor is sized by setup, and native
        // graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // mkdirs creates target when it is absent; the path is relative to the test run's working
        // directory.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /**
     * getIdentifier gives 0 for an unknown name, which matches no view, so findViewById returns
     * null; text then yields "" and the shown checks skip it.
     */
    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    /** Gathers the shown texts under a view, leaving out the subtree of skip. */
    private static void collect(ViewGroup group, View skip, List<String> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A child that is not VISIBLE hides its whole subtree, so the walk does not descend
            // into it; skip is matched by identity.
            if (child == skip || child.getVisibility() != View.VISIBLE) continue;
            if (child instanceof TextView && text(child).length() > 0) out.add(text(child));
            if (child instanceof ViewGroup) collect((ViewGroup) child, skip, out);
        }
    }
}
