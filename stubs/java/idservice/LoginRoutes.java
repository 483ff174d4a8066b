// Stand-in for the ID service's login endpoints: /api/account/login, login.validate and login.confirm.
package idservice;

import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

import org.json.JSONObject;

/**
 * Adds three login routes to the shared route map: login sends a PIN to a known email or phone,
 * validate checks that PIN and reports whether the Bearer game token is bound, and confirm checks
 * it, drops it, and returns the scid as both scid and bind token.
 */
final class LoginRoutes {
    private LoginRoutes() {
    }

    static void install(IdService service) {
        service.routes.put("/api/account/login", (params, exchange) -> {
            String to = contact(params);
            if (to == null || !service.accounts.containsKey(to)) {
                return IdService.error(params.containsKey("email") ? "email_not_found" : "phone_not_found");
            }
            service.sendPin(to);
            return IdService.ok(new JSONObject());
        });
        service.routes.put("/api/account/login.validate", (params, exchange) -> {
            IdService.Account account = checked(service, params);
            if (account == null) {
                return IdService.error("invalid_pin");
            }
            String game = gameToken(exchange);
            return IdService.ok(new JSONObject().put("isBound", game != null && account.games.contains(game)));
        });
        service.routes.put("/api/account/login.confirm", (params, exchange) -> {
            IdService.Account account = checked(service, params);
            if (account == null) {
                return IdService.error("invalid_pin");
            }
            gameToken(exchange);
            service.pins.remove(contact(params));
            return IdService.ok(new JSONObject().put("scid", account.scid).put("bindToken", account.scid));
        });
    }

    private static String contact(Map<String, String> params) {
        return params.containsKey("email") ? params.get("email") : params.get("phone");
    }

    /** The account whose email or phone was sent with the PIN last sent to it, or null. */
    private static IdService.Account checked(IdService service, Map<String, String> params) {
        String to = contact(params);
        String pin = to == null ? null : service.pins.get(to);
        return pin != null && pin.equals(params.get("pin")) ? service.accounts.get(to) : null;
    }

    /** The game-account token of the "Bearer" Authorization header, null when none is sent. */
    private static String gameToken(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null) {
            return null;
        }
        if (!authorization.startsWith("Bearer ") || authorization.length() == "Bearer ".length()) {
            throw new IllegalArgumentException("bad Authorization header");
        }
        return authorization.substring("Bearer ".length());
    }
}
