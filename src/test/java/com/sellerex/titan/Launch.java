/*
 * Launches GameApp with native graphics, draws every attached window into one PNG and prints the
 * texts of its visible TextViews. start builds the activity from the launcher intent and idles the
 * looper once. screenshot then gathers the root views from WindowManagerGlobal, so dialogs appear
 * as well, and collectTexts walks each view tree. Try reuses screenshot for the ID window.
 */
package com.sellerex.titan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start (README): launches the app's launcher intent, writes target/start.png and
 * prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // visible attaches the window, so it gets a size and can be drawn.
        Robolectric.buildActivity(GameApp.class, launch).setup().visible();
        // One idle runs the work posted during start, such as showing a dialog, before the screen
        // is captured.
        ShadowLooper.idleMainLooper();
        System.out.println("Texts on screen:");
        for (String text : screenshot("target/start.png")) {
            System.out.println("  " + text);
        }
    }

    /** Draws the largest window, then the others centred on it, and returns the texts of their visible TextViews. */
    static List<String> screenshot(String path) throws Exception {
        List<View> roots = new ArrayList<>();
        // Every root view attached to the window manager; dialogs and popups are separate roots.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            roots.add(WindowManagerGlobal.getInstance().getRootView(name));
        }
        // get(0) throws when no window is attached. The largest area wins, and a tie keeps the
        // earlier root because the comparison is strict.
        View screen = roots.get(0);
        for (View root : roots) {
            if (root.getHeight() * root.getWidth() > screen.getHeight() * screen.getWidth()) {
                screen = root;
            }
        }
        // The largest root moves to the front, so it is drawn first as the background.
        roots.remove(screen);
        roots.add(0, screen);
        // The bitmap has the largest window's size, and the smaller windows are drawn inside it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<String> texts = new ArrayList<>();
        for (View root : roots) {
            if (root != screen) {
                // Before each further window, a translucent black wash is laid over what is
                // already drawn, dimming it like a dialog backdrop.
                canvas.drawColor(0x99000000);
            }
            canvas.save();
            // Centres each window: a 400x300 dialog on a 1080x1920 screen is offset by (340, 810).
            // The offset is negative when a window is wider or taller than the largest-area one.
            canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            // restore undoes the translation, so the next window is centred from the origin again.
            canvas.restore();
            collectTexts(root, texts);
        }
        // The folder in the path must exist, or opening the stream throws. The quality value does
        // not matter for lossless PNG.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return texts;
    }

    /**
     * Depth-first walk that collects non-empty texts. A view that is not VISIBLE is skipped
     * together with all its children. Buttons are TextViews, so their labels are included.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
