/*
 * Hosts the game in a single Activity and owns the threads that the rest of the app posts work to.
 * onCreate publishes the instance through a static field, keeps a main-thread handler, and starts
 * a separate game thread with its own handler. Callers use postOnUiThread for view work and
 * runOnNativeThread for work that must run on the game thread, as handleDeepLink does. Lifecycle
 * callbacks and input events are also forwarded to the integration classes, and onDestroy stops
 * the game thread and clears the static instance.
 */
package com.sellerex.titan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class GameApp extends Activity {
    private static final String TAG = "GameApp";
    private static final String LICENSE_PUBLIC_KEY = "";

    /**
     * Set in onCreate and cleared in onDestroy. It is null before the first onCreate and after the
     * last onDestroy.
     */
    private static GameApp instance;

    public boolean showNotifications = true;

    private HandlerThread mGameThread;
    private Handler mGameHandler;
    private Handler mUiHandler;
    private GoogleAppLicensing mLicensing;

    static {
        // The native library is loaded when the class is initialised, before the native methods
        // below can be called.
        System.loadLibrary("titan");
    }

    public static GameApp getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // onCreate runs on the main thread, so this handler posts to the main looper.
        mUiHandler = new Handler();
        mGameThread = new HandlerThread("GameThread");
        // The thread must be started before getLooper(), which waits until the thread has a
        // looper.
        mGameThread.start();
        mGameHandler = new Handler(mGameThread.getLooper());

        // The licensing helper is given a runner that posts its work to the game thread.
        mLicensing = new GoogleAppLicensing(this, new GameAppViewRunner(this), LICENSE_PUBLIC_KEY, true);
        GoogleAppLicensing.checkAccess();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BranchIntegration.ActivityOnStart(null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnbotifyManager.onResume();
        HelpshiftTitan.onResume();
    }

    @Override
    protected void onStop() {
        UnbotifyManager.onStop();
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent() calls return it instead of the launching
        // one.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        mLicensing.onDestroy();
        // quit() drops messages that have not yet run, so runnables posted to the game thread
        // after this point are never executed.
        mGameThread.quit();
        // Cleared only if it still points to this Activity, so a newer instance created before
        // this one is destroyed stays published.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the web view shows a custom view, Back closes that view instead of leaving the
        // Activity.
        if (TitanWebView.isInCustomView()) {
            TitanWebView.hideCustomView();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The event is only observed here. Normal dispatch continues and decides the return value.
        UnbotifyManager.dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        UnbotifyManager.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    public void postOnUiThread(Runnable runnable) {
        mUiHandler.post(runnable);
    }

    public void runOnNativeThread(Runnable runnable) {
        mGameHandler.post(runnable);
    }

    public void handleDeepLink(final String deepLink) {
        runOnNativeThread(new Runnable() {
            public void run() {
                deepLinkReceived(deepLink);
            }
        });
    }

    public void afterSoftInputHidden() {
        // Puts the window back into sticky immersive full screen after the soft keyboard has
        // closed.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void afterSoftInputHiddenDelayed(long delayMillis) {
        mUiHandler.postDelayed(new Runnable() {
            public void run() {
                afterSoftInputHidden();
            }
        }, delayMillis);
    }

    public static void debuggerException(Exception e) {
        Log.e(TAG, "Exception", e);
    }

    public static native void cancelNotification(int id);

    public static native void deepLinkReceived(String deepLink);
}
