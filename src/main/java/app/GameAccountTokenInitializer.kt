/*
 * Answers whether the configuration carries a game account token; an empty token gives false.
 */
package app

import com.sellerex.id.IdConfiguration

class GameAccountTokenInitializer(private val configuration: IdConfiguration) : () -> Boolean {
    override fun invoke(): Boolean {
        return configuration.gameAccountToken.isNotEmpty()
    }
}
