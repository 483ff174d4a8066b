/*
 * Wraps the shared services and clears their current account on reset.
 */
package app.core.config

class WindowState(private val services: SharedServices) {

    /**
     * The window shows the account present or enterProfileState gave it; once dismissed it shows none.
     */
    fun reset() {
        services.account = null
    }
}
