// Stand-in for the game engine (not part of this project): stubs/c/engine.c hands it every native
// call of com/sellerex/titan. It records each call as "name argument..." in events.
package engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GameEngine {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /** The URL scheme whose links the engine handles itself instead of the web view. */
    public static volatile String handledUrlScheme = System.getProperty("engine.urlScheme", "titan");

    private GameEngine() {
    }

    private static void record(String name, Object... args) {
        StringBuilder event = new StringBuilder(name);
        for (Object arg : args) {
            event.append(' ').append(arg);
        }
        events.add(event.toString());
    }

    public static void cancelNotification(int id) {
        record("cancelNotification", id);
    }

    public static void deepLinkReceived(String deepLink) {
        record("deepLinkReceived", deepLink);
    }

    public static void licenseSignatureReceived(String signedData, String signature) {
        record("licenseSignatureReceived", signedData, signature);
    }

    public static void sendReports(byte[] data) {
        record("sendReports", data.length);
    }

    public static void onPageStarted(Object webView, String url) {
        record("onPageStarted", url);
    }

    public static void onPageFinished(Object webView, String url) {
        record("onPageFinished", url);
    }

    public static void onReceivedError(Object webView, String url) {
        record("onReceivedError", url);
    }

    public static boolean shouldOverrideUrlLoading(Object webView, String url) {
        boolean handled = url.startsWith(handledUrlScheme + ":");
        record("shouldOverrideUrlLoading", url, handled);
        return handled;
    }

    public static void onSwipeRight(Object webView) {
        record("onSwipeRight");
    }

    public static void hideNative(Object webView) {
        record("hideNative");
    }
}
