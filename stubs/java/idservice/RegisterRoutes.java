// Stand-in for the ID service's account registration (/api/account/create and create.confirm) and its terms and privacy pages.
package idservice;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Adds registration routes: create sends a PIN to an unregistered email or phone and notes its
 * marketing choice, create.confirm checks the PIN and adds the account with that choice, and terms
 * and privacy return placeholder pages.
 */
public final class RegisterRoutes {
    private RegisterRoutes() {
    }

    public static void install(IdService service) {
        Map<String, Boolean> acceptMarketing = new ConcurrentHashMap<>();
        service.routes.put("/api/account/create", (params, exchange) -> {
            String to = params.containsKey("email") ? params.get("email") : params.get("phone");
            if (service.accounts.containsKey(to)) {
                return IdService.error(params.containsKey("email") ? "email_already_registered" : "phone_already_registered");
            }
            acceptMarketing.put(to, Boolean.parseBoolean(params.get("accept_marketing")));
            service.sendPin(to);
            return IdService.ok(new JSONObject());
        });
        service.routes.put("/api/account/create.confirm", (params, exchange) -> {
            String email = params.get("email");
            String to = email != null ? email : params.get("phone");
            String pin = to == null ? null : service.pins.get(to);
            if (pin == null || !pin.equals(params.get("pin"))) {
                return IdService.error("invalid_pin");
            }
            service.pins.remove(to);
            IdService.Account account = service.addAccount(email, email != null ? null : to);
            account.marketingPermission = Boolean.TRUE.equals(acceptMarketing.remove(to));
            return IdService.ok(new JSONObject().put("bindToken", account.scid).put("scid", account.scid));
        });
        for (String page : new String[] {"terms", "privacy"}) {
            service.routes.put("/" + page, (params, exchange) -> ("<html><body><h1>" + page + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }
}
