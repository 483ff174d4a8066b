/*
 * True when the configured environment is prod in any letter case, such as PROD or Prod.
 */
package app

import com.sellerex.id.IdConfiguration

class ProdEnvironmentInitializer(private val configuration: IdConfiguration) : () -> Boolean {
    override fun invoke(): Boolean {
        return configuration.environment.equals("prod", ignoreCase = true)
    }
}
