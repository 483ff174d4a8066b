/*
 * Robolectric tests for GameApp's start. A launcher launch shows a License check failed dialog;
 * its Retry button brings up a new dialog, and its negative button finishes the activity. A VIEW
 * intent's sclink parameter reaches the engine as an event. awaitEvent is shared with the other
 * tests in this package.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import engine.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
    /**
     * Polls up to 100 times at 20 ms, about two seconds, without running the looper, so callers
     * must idle the looper themselves first. The failure message lists every event seen.
     */
    static void awaitEvent(String event) throws InterruptedException {
        for (int i = 0; i < 100 && !GameEngine.events.contains(event); i++) {
            Thread.sleep(20);
        }
        assertTrue(event + " in " + GameEngine.events, GameEngine.events.contains(event));
    }

    @Test
    public void startShowsLicenceRefusalAndCloseFinishes() {
        Context context = RuntimeEnvironment.getApplication();
        // The app's own launcher intent, the same one a home screen would start.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<GameApp> controller = Robolectric.buildActivity(GameApp.class, launch).setup();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("License check failed", shadowOf(dialog).getTitle().toString());
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first idle runs the click's work. The second also advances the looper clock by one
        // second, so work that Retry posted with a delay runs.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The retry shows a new dialog instance, not the first one shown again.
        assertTrue(again != dialog && again.isShowing());

        // The negative button on the second dialog finishes GameApp.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void deepLinkReachesEngine() throws InterruptedException {
        // The sclink parameter arrives percent-encoded: clan%2F42 must reach the engine decoded as
        // clan/42.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("titan://open?sclink=clan%2F42"));
        Robolectric.buildActivity(GameApp.class, view).setup();
        awaitEvent("deepLinkReceived clan/42");
    }
}
