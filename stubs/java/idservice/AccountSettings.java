// Stand-in for the ID service's account settings API (marketing permission and scope consents): /api/account/settings.get and settings.set.
package idservice;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AccountSettings {
    /** The marketing scopes offered to every account: id and name. */
    static final String[][] SCOPES = {{"news", "News"}, {"events", "Events"}, {"offers", "Offers"}};

    private AccountSettings() {
    }

    public static void install(IdService service) {
        service.routes.put("/api/account/settings.get", (params, exchange) -> {
            IdService.Account account = byToken(service, params.get("scid_token"));
            if (account == null) {
                return IdService.error("invalid_token");
            }
            JSONArray scopes = new JSONArray();
            for (String[] scope : SCOPES) {
                scopes.put(scope(account, scope));
            }
            return IdService.ok(new JSONObject().put("email_marketing_permission", account.marketingPermission)
                    .put("marketing_scope_consents", scopes));
        });
        service.routes.put("/api/account/settings.set", (params, exchange) -> {
            IdService.Account account = byToken(service, params.get("scid_token"));
            if (account == null) {
                return IdService.error("invalid_token");
            }
            if (params.containsKey("accept_marketing")) {
                account.marketingPermission = Boolean.parseBoolean(params.get("accept_marketing"));
                return IdService.ok(new JSONObject().put("email_marketing_permission", account.marketingPermission));
            }
            for (String[] scope : SCOPES) {
                if (scope[0].equals(params.get("marketing_scope")) && params.containsKey("marketing_scope_consent")) {
                    account.scopeConsents.put(scope[0], Boolean.parseBoolean(params.get("marketing_scope_consent")));
                    return IdService.ok(scope(account, scope));
                }
            }
            return IdService.error("missing_required_data");
        });
    }

    static IdService.Account byToken(IdService service, String token) {
        for (IdService.Account account : service.accounts.values()) {
            if (account.scid.equals(token)) {
                return account;
            }
        }
        return null;
    }

    private static JSONObject scope(IdService.Account account, String[] scope) throws Exception {
        return new JSONObject().put("scope_id", scope[0]).put("scope_localized_name", scope[1])
                .put("scope_consent", account.scopeConsents.getOrDefault(scope[0], false));
    }
}
