// Stand-in for the game engine (not part of this project): stubs/c/engine.c hands it every native
// call of com/sellerex/titan. It records each call as "name argument..." in events.
package engine;

import com.sellerex.id.IdAccount;
import com.sellerex.id.IdConfiguration;
import com.sellerex.id.IdPendingLogin;
import com.sellerex.id.IdPendingRegistration;
import com.sellerex.titan.SupercellId;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GameEngine {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /** The URL scheme whose links the engine handles itself instead of the web view. */
    public static volatile String handledUrlScheme = System.getProperty("engine.urlScheme", "titan");

    /** The base URL of the ID service; its assets are under /assets. */
    public static volatile String idServiceUrl = System.getProperty("engine.idServiceUrl", "https://127.0.0.1:8443");

    public static final String GAME_ACCOUNT_TOKEN = "titan-game-account-1";
    /** What getConfig hands the ID window: the game account's token ("" when the game has none), language, help link. */
    public static volatile String gameAccountToken = GAME_ACCOUNT_TOKEN;
    public static volatile String language = System.getProperty("engine.language", "EN");
    public static volatile String gameHelpLink;
    public static final String PLAYER_ID = "#TITAN1";
    /** The game's name in its config, as the ID service knows it. */
    public static final String GAME = "titan";

    // The game's ID state: the IDs bound to this game, the one it plays on and the pending flows.
    public static final List<IdAccount> accounts = Collections.synchronizedList(new ArrayList<IdAccount>());
    public static volatile IdAccount currentAccount;
    public static volatile IdPendingLogin pendingLogin;
    public static volatile IdPendingRegistration pendingRegistration;
    public static volatile boolean tutorialComplete;
    public static volatile boolean windowOpen;
    public static volatile boolean selfHelpPortalAvailable = true;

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

    public static IdAccount[] getAccounts(Object peer) {
        return accounts.toArray(new IdAccount[0]);
    }

    public static IdConfiguration getConfig(Object peer) {
        return new IdConfiguration(idServiceUrl, idServiceUrl + "/assets", "UA-TITAN-1", gameAccountToken,
                new String[] {PLAYER_ID}, language, GAME, "prod", gameHelpLink, true);
    }

    public static IdAccount getCurrentAccount(Object peer) {
        return currentAccount;
    }

    public static IdPendingLogin getPendingLogin(Object peer) {
        return pendingLogin;
    }

    public static IdPendingRegistration getPendingRegistration(Object peer) {
        return pendingRegistration;
    }

    public static boolean isTutorialComplete(Object peer) {
        return tutorialComplete;
    }

    public static boolean isSelfHelpPortalAvailable(Object peer) {
        return selfHelpPortalAvailable;
    }

    public static boolean isWindowOpen(Object peer) {
        return windowOpen;
    }

    private static IdAccount findAccount(String supercellId, String email, String phone) {
        synchronized (accounts) {
            for (IdAccount account : accounts) {
                if (account.getSupercellId().equals(supercellId) || (email != null && email.equals(account.getEmail()))
                        || (phone != null && phone.equals(account.getPhone()))) {
                    return account;
                }
            }
        }
        return null;
    }

    /** Binds this game to the ID and answers through the peer as the game server would. */
    public static void bindAccount(Object peer, String supercellId, String scidToken, String email, String phone, boolean remember) {
        record("bindAccount", supercellId, email, phone, remember);
        SupercellId delegate = (SupercellId) peer;
        if (scidToken == null || scidToken.isEmpty()) {
            delegate.accountBindingFailed();
        } else if (findAccount(supercellId, null, null) != null) {
            delegate.accountAlreadyBound();
        } else {
            currentAccount = new IdAccount(supercellId, email, phone, PLAYER_ID, scidToken, null);
            accounts.add(currentAccount);
            bindOnIdService(scidToken);
            delegate.accountBound(scidToken);
        }
    }

    /** The game server's side of a bind: tells the ID service that this game and its game account are bound to the ID. */
    private static void bindOnIdService(String scidToken) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(idServiceUrl + "/api/game/bind").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("scid_token=" + URLEncoder.encode(scidToken, "UTF-8") + "&game=" + GAME
                        + "&game_token=" + URLEncoder.encode(gameAccountToken, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            record("idServiceBind", connection.getResponseCode());
        } catch (IOException e) {
            record("idServiceBind", e);
        }
    }

    /** Switches the game to the account bound to the ID with this email or phone. */
    public static void loadAccount(Object peer, String email, String phone, String scidToken, boolean remember) {
        record("loadAccount", email, phone, remember);
        IdAccount account = findAccount("", email, phone);
        if (account != null) {
            currentAccount = new IdAccount(account.getSupercellId(), account.getEmail(), account.getPhone(), account.getPlayerId(), scidToken, null);
            accounts.set(accounts.indexOf(account), currentAccount);
        }
    }

    public static void forgetAccount(Object peer, String supercellId, String email) {
        record("forgetAccount", supercellId, email);
        IdAccount account = findAccount(supercellId, null, null);
        if (account != null) {
            accounts.remove(account);
        }
    }

    public static void setPendingLoginWithEmail(Object peer, String email, boolean remember) {
        record("setPendingLoginWithEmail", email, remember);
        pendingLogin = new IdPendingLogin(email, null, remember);
    }

    public static void setPendingLoginWithPhone(Object peer, String phone, boolean remember) {
        record("setPendingLoginWithPhone", phone, remember);
        pendingLogin = new IdPendingLogin(null, phone, remember);
    }

    public static void setPendingRegistrationWithEmail(Object peer, String email, boolean acceptsMarketing) {
        record("setPendingRegistrationWithEmail", email, acceptsMarketing);
        pendingRegistration = new IdPendingRegistration(email, null, acceptsMarketing);
    }

    public static void setPendingRegistrationWithPhone(Object peer, String phone) {
        record("setPendingRegistrationWithPhone", phone);
        pendingRegistration = new IdPendingRegistration(null, phone, false);
    }

    public static void clearPendingLogin(Object peer) {
        record("clearPendingLogin");
        pendingLogin = null;
    }

    public static void clearPendingRegistration(Object peer) {
        record("clearPendingRegistration");
        pendingRegistration = null;
    }

    public static void logOut(Object peer) {
        record("logOut");
        currentAccount = null;
    }

    public static void setTutorialComplete(Object peer) {
        record("setTutorialComplete");
        tutorialComplete = true;
    }

    public static void windowDidDismiss(Object peer) {
        record("windowDidDismiss");
        windowOpen = false;
    }

    public static void openSelfHelpPortal(Object peer) {
        record("openSelfHelpPortal");
    }
}
