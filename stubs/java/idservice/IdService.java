// Stand-in for the ID service (the sign-in server, not part of this project): HTTPS on loopback with the
// build's self-signed certificate; serves the remote config and the account API, keeps accounts in memory.
package idservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IdService {
    /** One endpoint: the request's form fields and headers in, the response body out; null answers 404. */
    public interface Route {
        byte[] serve(Map<String, String> params, HttpExchange exchange) throws Exception;
    }

    public static final Logger log = Logger.getLogger("idservice");

    /** The remote-config document served at /assets/config.json. */
    public final JSONObject config = new JSONObject();
    public final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** The accounts, by email and by phone; and the PIN last sent to each email or phone. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final Map<String, String> pins = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpsServer server;

    public IdService(int port) throws Exception {
        config.put("maintenance", false);
        config.put("smsLogin", true);
        config.put("smsRegions", new JSONArray().put("US").put("GB").put("FI").put("DE"));
        routes.put("/assets/config.json", (params, exchange) -> config.toString().getBytes(StandardCharsets.UTF_8));

        String keyStorePath = System.getProperty("idservice.keyStore");
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
        LoginRoutes.install(this);
        RegisterRoutes.install(this);
        AccountSettings.install(this);
        ConnectedGames.install(this);
        IdAssets.install(this);
    }

    /** The base URL to hand the game as engine.idServiceUrl. */
    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static final class Account {
        public final String scid;
        public final String email;
        public final String phone;

        Account(String scid, String email, String phone) {
            this.scid = scid;
            this.email = email;
            this.phone = phone;
        }

        /** The game-account tokens of the games this ID is bound to. */
        public final java.util.Set<String> games = ConcurrentHashMap.newKeySet();
        /** The names (as in each game's config) of the games this ID is bound to, in the order they bound it. */
        public final java.util.Set<String> connectedGames = new java.util.concurrent.CopyOnWriteArraySet<>();
        public volatile boolean marketingPermission;
        public final Map<String, Boolean> scopeConsents = new ConcurrentHashMap<>();
    }

    public Account addAccount(String email, String phone) {
        Account account = new Account("scid-" + (accounts.size() + 1), email, phone);
        accounts.put(email != null ? email : phone, account);
        return account;
    }

    /** "Sends" a new PIN to the email or phone by writing it to the log. */
    public String sendPin(String to) {
        String pin = String.format("%06d", random.nextInt(1000000));
        pins.put(to, pin);
        log.info("PIN for " + to + ": " + pin);
        return pin;
    }

    /** The API's reply envelope: ok with its data, or an error key. */
    public static byte[] ok(JSONObject data) throws Exception {
        return new JSONObject().put("ok", true).put("data", data).toString().getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] error(String key) throws Exception {
        return new JSONObject().put("ok", false).put("error", key).toString().getBytes(StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        try {
            Route route = routes.get(path);
            body = route == null ? null : route.serve(form(exchange), exchange);
        } catch (Exception e) {
            log.warning(path + ": " + e);
            body = null;
        }
        log.info(exchange.getRequestMethod() + " " + path + (body == null ? " 404" : " 200"));
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
