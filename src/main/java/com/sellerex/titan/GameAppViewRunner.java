/*
 * Adapts GameApp to a post(Runnable) call. Each runnable is queued on the app's game thread
 * through runOnNativeThread.
 */
package com.sellerex.titan;

public class GameAppViewRunner {
    private final GameApp mGameApp;

    public GameAppViewRunner(GameApp gameApp) {
        mGameApp = gameApp;
    }

    public void post(Runnable runnable) {
        mGameApp.runOnNativeThread(runnable);
    }
}
