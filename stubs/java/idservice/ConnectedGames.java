// Stand-in for the ID service's connected games: /api/account/games.get lists the games an ID is bound to;
// /api/game/bind is the game server's call that binds its game and game account to an ID.
package idservice;

import org.json.JSONArray;
import org.json.JSONObject;

final class ConnectedGames {
    private ConnectedGames() {
    }

    static void install(IdService service) {
        service.routes.put("/api/account/games.get", (params, exchange) -> {
            IdService.Account account = AccountSettings.byToken(service, params.get("scid_token"));
            if (account == null) {
                return IdService.error("invalid_token");
            }
            JSONArray games = new JSONArray();
            for (String game : account.connectedGames) {
                games.put(new JSONObject().put("game", game).put("name", Character.toUpperCase(game.charAt(0)) + game.substring(1)));
            }
            return IdService.ok(new JSONObject().put("games", games));
        });
        service.routes.put("/api/game/bind", (params, exchange) -> {
            IdService.Account account = AccountSettings.byToken(service, params.get("scid_token"));
            if (account == null || params.get("game") == null || params.get("game_token") == null) {
                return IdService.error("invalid_token");
            }
            account.games.add(params.get("game_token"));
            account.connectedGames.add(params.get("game"));
            return IdService.ok(new JSONObject());
        });
    }
}
