/*
 * onViewCreated first draws the stored games JSON, then posts the account's scid token to the
 * games endpoint. A good reply is stored and drawn; any other reply or a failure goes to
 * showError, which defers to rows already on screen. Callbacks reach the fragment weakly, so a
 * finished request does not keep a closed tab alive.
 */
package app.core.screen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.config.NormalizedError
import app.core.intercept.bindImage
import app.core.intercept.bindText
import app.ui.animation.TabFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi
import org.json.JSONArray
import java.lang.ref.WeakReference

/**
 * The profile's games tab: the games connected to the signed-in ID, as the ID service reports
 * them. The last reply is kept in the IdConnectedGames preferences and shown until a new one
 * arrives.
 */
class ContentFragment : TabFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_games, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val connectedGames = SupercellId.sharedServices.context.getSharedPreferences("IdConnectedGames", Context.MODE_PRIVATE)
        // A stored list draws at once, before the network reply, so the tab is not empty while it
        // waits.
        connectedGames.getString("games", null)?.let { showGames(JSONArray(it)) }

        val weakThis = WeakReference(this)
        // Without a signed-in account an empty token is sent, and the server's reply decides what
        // shows.
        val scidToken = SupercellId.sharedServices.account?.scidToken ?: ""
        SupercellId.sharedServices.apiClient.post("/api/account/games.get", mapOf("scid_token" to scidToken)) successUi { response ->
            val games = if (response.optBoolean("ok")) response.optJSONObject("data")?.optJSONArray("games") else null
            if (games != null) {
                // The reply is stored even when the fragment is gone, so the next open starts from
                // it.
                connectedGames.edit().putString("games", games.toString()).apply()
                weakThis.get()?.showGames(games)
            } else {
                weakThis.get()?.showError(response.optString("error", "generic"))
            }
        } failUi {
            // A failed request has no server error key, so the generic one is used.
            weakThis.get()?.showError("generic")
        }
    }

    private fun showGames(games: JSONArray) {
        val container = view?.findViewById<LinearLayout>(R.id.gamesContainer) ?: return
        // Rows are rebuilt from scratch, so drawing the cached list and then the fresh one leaves
        // no duplicates.
        container.removeAllViews()
        for (index in 0 until games.length()) {
            val game = games.getJSONObject(index)
            val row = LayoutInflater.from(container.context).inflate(R.layout.fragment_profile_list_item_game, container, false)
            // Example: an entry whose game is laser gets the icon asset AppIcon_laser.png.
            row.findViewById<ImageView>(R.id.iconImageView)?.bindImage("AppIcon_${game.getString("game")}.png")
            row.findViewById<TextView>(R.id.titleTextView)?.text = game.getString("name")
            container.addView(row)
        }
        // A successful draw hides any earlier error.
        view?.findViewById<View>(R.id.gamesErrorTextView)?.visibility = View.GONE
    }

    /**
     * As on the settings page, a list already shown stays; the error shows only in its place.
     */
    private fun showError(error: String) {
        val container = view?.findViewById<LinearLayout>(R.id.gamesContainer) ?: return
        if (container.childCount == 0) {
            view?.findViewById<TextView>(R.id.gamesErrorTextView)?.apply {
                bindText(NormalizedError.COMPANION.create(error).textKey)
                visibility = View.VISIBLE
            }
        }
    }

    override fun clearCache() {
    }
}
