/*
 * Acts as a singleton bridge between a host app, reached through a delegate, and the ID screens.
 * setupWithDelegate has to run first: it stores the application context weakly and the delegate,
 * installs ViewPump interceptors and records screen density, and sharedServices is built lazily
 * from that context. present preloads services and assets, records the account and the requested
 * view, and then launches MainActivity; dismiss finishes the activity, resets window state and
 * stops Kovenant. Remote configuration is cached in memory, persisted in shared preferences and
 * pushed to maintenance listeners under one lock.
 */
package com.sellerex.id

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.util.TypedValue
import com.sellerex.id.ui.MainActivity
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import app.ClearAssetsFromDiskTask
import app.ClearAssetsFromMemoryCacheTask
import app.ClearConnectedGamesCacheTask
import app.ConfigLoadedCallback
import app.ReloadAssetsToMemoryCacheTask
import app.ViewInterceptor
import app.core.intercept.LocaleInterceptor
import app.core.screen.ProfileFragment
import app.density
import app.core.config.JsonPreferences
import app.core.config.SharedServices
import app.core.config.InsetsInterceptor
import app.core.config.RemoteConfigKey
import nl.komponents.kovenant.android.startKovenant
import nl.komponents.kovenant.android.stopKovenant
import nl.komponents.kovenant.Deferred
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.deferred
import org.json.JSONException
import org.json.JSONObject

object SupercellId {

    /**
     * The isInitialized check stops the lazy sharedServices from being built without a context,
     * where its !! would throw. stopKovenant runs in every case and pairs with startKovenant in
     * preload.
     */
    fun dismiss(activity: Activity) {
        activity.finish()

        if (isInitialized()) {
            sharedServices.windowState.reset()
            delegate?.windowDidDismiss()
        }
        stopKovenant(false)
    }

    internal fun enterProfileState(mainActivity: MainActivity) {
        // Re-reads config and account from the delegate before the stack is replaced. With no
        // delegate, it falls back to IdConfiguration.NONE and a null account.
        sharedServices.updateConfig(delegate?.getConfig() ?: IdConfiguration.NONE)

        sharedServices.account = delegate?.getCurrentAccount()
        mainActivity.replaceStack(ProfileFragment.ProfileScreen())
    }

    private var remoteConfig: JsonPreferences? = null
    /**
     * The getter reads "storedConfiguration" from preferences only while nothing is cached. No
     * context, no stored string or malformed JSON all give a null JSON, but JsonPreferences is
     * still built from it, so the getter always returns a value.
     */
    internal var remoteConfiguration: JsonPreferences
        get() {
            remoteConfig ?: run {
                val json = weakContext?.get()?.let { context ->
                    val prefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                    prefs.getString("storedConfiguration", null)?.let { configStr ->
                        try {
                            JSONObject(configStr)
                        } catch (exception: JSONException) {
                            null
                        }
                    }
                }
                this.remoteConfig = JsonPreferences(json)
            }
            return remoteConfig!!
        }
        set(value) {
            // The value is cached first, then every listener gets its maintenance flag while
            // holding the same lock as add and remove, and last the JSON is persisted.
            this.remoteConfig = value
            synchronized(maintenanceListeners) {
                this.maintenanceListeners.forEach {
                    it.key.onMaintenanceChanged(value.getBoolean(RemoteConfigKey.MAINTENANCE))
                }
            }
            weakContext?.get()?.apply {
                getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().apply {
                    // this@SupercellId is needed because `this` here is the Editor.
                    putString("storedConfiguration", this@SupercellId.remoteConfig?.let { it.json.toString() })
                }.apply()
            }
        }

    internal interface MaintenanceListener {

        fun onMaintenanceChanged(enabled: Boolean)
    }

    private var delegate: SupercellIdDelegate? = null
    /**
     * Holds one binding at a time. Each of the three result callbacks settles it and sets it to
     * null, so a later callback finds nothing to settle.
     */
    private var pendingAccountBinding: Deferred<String, String>? = null
    /**
     * Built on first access from weakContext, so reading it before setupWithDelegate, or after the
     * context is collected, throws.
     */
    internal val sharedServices: SharedServices by lazy { SharedServices(weakContext!!.get()!!, IdConfiguration.NONE) }
    private var weakContext: WeakReference<Context>? = null
    /**
     * Used as a weak set. Listeners are held weakly and drop out once collected, and the Int value
     * only comes back from removeMaintenanceModeListener.
     */
    private val maintenanceListeners = WeakHashMap<MaintenanceListener, Int>()
    internal var forcedView: String? = null
        private set

    /**
     * Returns without doing anything until setupWithDelegate has stored a context. Kovenant is
     * started before config and asset loading, which return promises.
     */
    fun preload() {
        val context = weakContext?.get() ?: return

        startKovenant()

        sharedServices.updateConfig(delegate?.getConfig() ?: IdConfiguration.NONE)
        sharedServices.assets.loadConfig(ConfigLoadedCallback)
        sharedServices.assets.preload(context)
    }

    fun clearAssetsFromMemoryCache() {
        // Each cache method posts a shared task to AsyncTask's default executor and returns at
        // once.
        AsyncTask.execute(ClearAssetsFromMemoryCacheTask)
    }

    fun reloadAssetsToMemoryCache() {
        AsyncTask.execute(ReloadAssetsToMemoryCacheTask)
    }

    fun clearAssetsFromDisk() {
        AsyncTask.execute(ClearAssetsFromDiskTask)
    }

    fun clearConnectedGamesCache() {
        AsyncTask.execute(ClearConnectedGamesCacheTask)
    }

    internal fun openSelfHelpPortal() {
        delegate?.openSelfHelpPortal()
    }

    fun present(activity: Activity, view: String?) {
        // Runs preload first so that services and Kovenant are ready before MainActivity starts.
        // The caller's orientation goes along as the "ORIENTATION" extra.
        preload()

        sharedServices.account = delegate?.getCurrentAccount()
        forcedView = view

        Intent(activity, MainActivity::class.java).apply {
            putExtra("ORIENTATION", activity.requestedOrientation)
            activity.startActivity(this)
        }
    }

    fun setupWithDelegate(context: Context, delegate: SupercellIdDelegate) {
        // Keeps the application context rather than the passed one, so no activity is held.
        weakContext = WeakReference(context.applicationContext)
        this.delegate = delegate

        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(LocaleInterceptor())
                .addInterceptor(ViewInterceptor())
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath("fonts/SupercellTextAndroid_ACorp_Md.ttf")
                            .setFontAttrId(R.attr.fontPath)
                            .build()
                    )
                )
                .addInterceptor(InsetsInterceptor())
                .build()
        )

        // Size of one dp in pixels
        density = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            context.applicationContext.resources.displayMetrics
        )
    }

    internal fun logout() {
        // The games cache is cleared asynchronously, so the delegate's logOut may run before the
        // clearing finishes.
        clearConnectedGamesCache()

        delegate?.logOut()
    }

    internal fun isTutorialComplete(): Boolean {
        // Returns false when no delegate is set.
        return delegate?.isTutorialComplete() ?: false
    }

    internal fun setTutorialComplete() {
        delegate?.setTutorialComplete()
    }

    internal fun bindAccount(token: String, scidToken: String, email: String?, phone: String?, remember: Boolean): Promise<String, String> {
        // The returned promise stays pending until the host calls accountBound,
        // accountBindingFailed or accountAlreadyBound. With no delegate, nothing is asked to bind
        // it.
        return deferred<String, String>().also { binding ->
            pendingAccountBinding = binding

            delegate?.bindAccount(token, scidToken, email, phone, remember)
        }.promise
    }

    fun accountBound(token: String) {
        pendingAccountBinding?.resolve(token)
        pendingAccountBinding = null
    }

    fun accountBindingFailed() {
        // The rejection strings let callers tell a failure apart from an already bound account.
        pendingAccountBinding?.reject("accountBindingFailed")
        pendingAccountBinding = null
    }

    fun accountAlreadyBound() {
        pendingAccountBinding?.reject("accountAlreadyBound")
        pendingAccountBinding = null
    }

    /**
     * Returns null when there is no delegate, otherwise whatever the delegate returns.
     */
    internal fun forgetAccount(supercellId: String, token: String? = null) =
        delegate?.forgetAccount(supercellId, token)

    internal fun loadAccount(email: String?, phone: String?, scidToken: String, remember: Boolean) =
        delegate?.loadAccount(email, phone, scidToken, remember)

    fun getAccounts(): Array<IdAccount> {
        // With no delegate this gives an empty array rather than null.
        return delegate?.getAccounts() ?: emptyArray()
    }

    internal fun getPendingLogin(): IdPendingLogin? {
        return delegate?.getPendingLogin()
    }

    internal fun getPendingRegistration(): IdPendingRegistration? {
        return delegate?.getPendingRegistration()
    }

    internal fun clearPendingRegistration() =
        delegate?.clearPendingRegistration()

    internal fun clearPendingLogin() =
        delegate?.clearPendingLogin()

    internal fun setPendingRegistrationWithEmail(email: String, acceptMarketing: Boolean) =
        delegate?.setPendingRegistrationWithEmail(email, acceptMarketing)

    internal fun setPendingRegistrationWithPhone(phone: String) =
        delegate?.setPendingRegistrationWithPhone(phone)

    internal fun setPendingLoginWithEmail(email: String, remember: Boolean) =
        delegate?.setPendingLoginWithEmail(email, remember)

    internal fun setPendingLoginWithPhone(phone: String, remember: Boolean) =
        delegate?.setPendingLoginWithPhone(phone, remember)

    internal fun isSelfHelpPortalAvailable(): Boolean {
        return delegate?.isSelfHelpPortalAvailable() ?: false
    }

    internal fun addMaintenanceModeListener(listener: MaintenanceListener) {
        synchronized(maintenanceListeners) {
            // Registers and then reports the current flag at once, inside the lock. On first use,
            // reading remoteConfiguration may load from preferences.
            maintenanceListeners[listener] = 0

            listener.onMaintenanceChanged(remoteConfiguration.getBoolean(RemoteConfigKey.MAINTENANCE))
        }
    }

    internal fun removeMaintenanceModeListener(listener: MaintenanceListener): Int? {
        synchronized(maintenanceListeners) {
            // Returns 0 if the listener was registered, or null otherwise.
            return maintenanceListeners.remove(listener)
        }
    }

    /**
     * Checks only that setup ran, not whether the weak context is still alive.
     */
    internal fun isInitialized() = weakContext != null && delegate != null
}
