/*
 * Test helper that opens the ID window the way the engine does. The constructor resets the static
 * GameEngine fields, starts an IdService and points GameEngine.idServiceUrl at it. It then
 * launches GameApp, initialises and preloads the peer, and waits for the remote configuration.
 * open asks the peer for the window, takes the intent GameApp started and builds MainActivity from
 * it. close must be called to stop the service.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.sellerex.id.ui.MainActivity;

import engine.GameEngine;
import idservice.IdService;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Opens the ID window as the engine does, against the ID service stand-in on a free loopback port. */
public final class IdWindow {
    /**
     * Tests change its config map and accounts directly; the app reaches it through its url().
     */
    public final IdService service;
    public final GameApp game;
    /**
     * The titan-package peer whose init, preload and openWindow are called as the engine calls
     * them.
     */
    public final SupercellId peer = new SupercellId();
    /**
     * Controller of the last opened window; it is replaced on every open.
     */
    public ActivityController<MainActivity> window;

    public IdWindow() throws Exception {
        // These statics outlive a test, so without clearing them accounts or pending logins would
        // carry into the next one.
        GameEngine.events.clear();
        GameEngine.accounts.clear();
        GameEngine.currentAccount = null;
        GameEngine.pendingLogin = null;
        GameEngine.pendingRegistration = null;
        // Restores the default token, which MainActivityTest empties to reach the profile
        // selector.
        GameEngine.gameAccountToken = GameEngine.GAME_ACCOUNT_TOKEN;
        GameEngine.tutorialComplete = true;
        GameEngine.selfHelpPortalAvailable = true;
        GameEngine.gameHelpLink = null;
        // The URL is set before GameApp is launched, so everything started below uses this
        // service's address.
        service = new IdService(0);
        GameEngine.idServiceUrl = service.url();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        game = Robolectric.buildActivity(GameApp.class, launch).setup().get();
        // init followed by an idle lets the peer's posted startup work run before the
        // configuration is replaced.
        peer.init(false);
        ShadowLooper.idleMainLooper();
        // Resets the shared configuration to an empty JSON object. The await below can then pass
        // only once preload has loaded a fresh one containing maintenance; otherwise the previous
        // test's configuration would satisfy it at once.
        com.sellerex.id.SupercellId.INSTANCE.setRemoteConfiguration$supercellId_release(new app.core.config.JsonPreferences(new org.json.JSONObject()));
        peer.preload();
        await("remote config loaded", () -> com.sellerex.id.SupercellId.INSTANCE.getRemoteConfiguration$supercellId_release().json.has("maintenance"));
    }

    /** openWindow as the engine calls it; the window is the activity GameApp started. */
    public MainActivity open(String view) {
        // openWindow makes GameApp call startActivity, and the idle runs that call. Robolectric
        // records the intent instead of launching anything, so it is taken back with
        // getNextStartedActivity and built here.
        peer.openWindow(view);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(game).getNextStartedActivity();
        // setup runs create, start and resume, and visible attaches the window so its views can be
        // clicked and drawn.
        window = Robolectric.buildActivity(MainActivity.class, started).setup().visible();
        settle();
        return window.get();
    }

    /** Runs the main looper, including posted animations, until nothing is due. */
    public static void settle() {
        // Three five-second idles, so work that posts further delayed work, such as chained
        // animations, also runs. Work delayed beyond these windows stays pending.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        }
    }

    /** Lets background work (requests, downloads) finish and its UI callbacks run until the condition holds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of a 20 ms sleep plus settle, at least five seconds of real time.
        // Sleeping lets background threads finish, and settle runs the callbacks they post.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            settle();
        }
        // Checked once more after the loop, so a timeout fails with the given description.
        assertTrue(what, condition.getAsBoolean());
    }

    public void close() {
        // Only the service is stopped; the static GameEngine state stays until the next IdWindow
        // resets it.
        service.stop();
    }
}
