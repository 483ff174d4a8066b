/*
 * Hosts a stack of screen areas in one activity. It uses an AreaNavigator to hold the stack and
 * swap fragments, and sizes the top area from the top entry's measurements and the root layout's
 * window insets. attachBaseContext applies the configured locale first. onCreate then checks
 * initialization, sets window flags by orientation, restores the stack from the "backstack" bundle
 * key or builds it with createInitialStack, and queues the entry animations. Back presses pop
 * entries until only one is left, then start the dismiss animation. The companion object's
 * JvmStatic wrappers give outside helpers access to private sizing and animation state.
 */
package com.sellerex.id.ui

import android.animation.Animator
import android.content.ActivityNotFoundException
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Browser
import android.support.v4.app.DialogFragment
import android.support.v4.view.ViewCompat
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.core.config.NormalizedError
import app.core.config.RemoteConfigKey
import app.core.config.afterLaidOut
import app.core.config.marginLayoutParams
import app.dispatchToFragment
import app.shadow.IconShimmerDrawable
import app.dropLast
import app.hideKeyboard
import app.isLandscape
import app.isMobileLandscape
import app.isSortOfATablet
import app.toPixels
import app.ui.animation.ActivityAreaFactory
import app.ui.animation.ActivityClickListener
import app.ui.animation.ActivityPanelFactory
import app.ui.animation.AnimatePageChangeRef
import app.ui.animation.AnimatePageChangeRefAlt
import app.ui.animation.ApplyPagesRunnable
import app.ui.animation.AreaNavigator
import app.ui.animation.LoginCallbacks
import app.sdk.core.ui.ContentLayoutChangeListener
import app.ui.animation.HideContentAnimation
import app.ui.animation.InsetsListener
import app.ui.animation.LoginDialog
import app.ui.animation.MaintenanceModeFragment
import app.ui.animation.LayoutAnimationHost
import app.ui.animation.ShowDimmerAndContent
import app.ui.animation.ShowPopupAnimationAction
import app.ui.animation.TopAreaShadowWidthProvider
import app.ui.animation.TransitionFragment
import app.authentication.ui.AuthenticationFragment.AuthenticationPage
import app.login.email.LoginPagerFragment
import app.core.screen.ProfileFragment
import app.register.email.RegisterFlowFragment
import app.ui.profileselector.ProfileSelectorFragment
import app.tutorial.TutorialFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.android.synthetic.main.activity_main.*
import java.util.WeakHashMap
import kotlin.math.max

class MainActivity : AppCompatActivity(), SupercellId.MaintenanceListener {

    /**
     * Built on first access by calling the given initializer, and returned by getStatusBarState as
     * the top area's background drawable.
     */
    private val topAreaBackground by lazy(
        ActivityPanelFactory(this)
    )

    /**
     * Read by getEffectiveTopAreaShadowWidth, and used there only in mobile landscape on old API
     * levels.
     */
    val topAreaShadowWidth by lazy(
        TopAreaShadowWidthProvider(this)
    )

    private val systemWindowInsetsChangedListener: InsetsListener by lazy(ActivityAreaFactory(this))

    private val dismissAnimator by lazy(HideContentAnimation(this))

    private var currentAnimator: Animator? = null

    /**
     * Listeners are weak keys, so an entry disappears once nothing else holds the listener; the
     * Int value is never read.
     */
    private val listeners = WeakHashMap<LoginCallbacks, Int>()

    /**
     * Read and written only through the companion's getContentRect and setContentRect.
     */
    private var contentRect: Rect? = null

    /**
     * Created on the first findCachedView call, so it stays null until a view is looked up.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Set in onCreate; methods that touch the stack assume onCreate got that far.
     */
    lateinit var backStack: AreaNavigator

    fun getBackStackEntries() = backStack.entries

    /**
     * Root height minus the top system inset, e.g. 1920 - 63 = 1857.
     */
    val topInsetHeight: Int
        get() = root_layout.height - root_layout.systemWindowInsets.top

    /**
     * A miss that findViewById resolves is cached; a null result is not stored, so the next call
     * for that id looks it up again.
     */
    fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return cache[id] ?: findViewById<View>(id)?.also { cache[id] = it }
    }

    /**
     * Before initialization no locale config is available, so the base context is used unchanged.
     */
    override fun attachBaseContext(newBase: Context) {
        if (!SupercellId.isInitialized()) {
            super.attachBaseContext(newBase)
            return
        }

        val savedLocale = SupercellId.sharedServices.config.locale
        val res: Resources = newBase.resources
        val config = res.configuration
        val newConfig = Configuration(config)

        // API 17+ builds a separate configuration context; older levels change the shared
        // Resources in place and keep newBase.
        val newContext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            newConfig.setLocale(savedLocale)
            newBase.createConfigurationContext(newConfig)
        } else {
            @Suppress("DEPRECATION")
            newConfig.locale = savedLocale
            @Suppress("DEPRECATION")
            res.updateConfiguration(newConfig, res.displayMetrics)
            newBase
        }

        // Wrapping with ViewPump sends view inflation in this activity through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newContext))
    }

    /**
     * Hides the keyboard before deciding, so it closes whether the stack pops or the screen is
     * dismissed.
     */
    fun navigateBack() {
        hideKeyboard()

        var handled = true

        // With entries [A, B] this leaves [A] and animates from the old list to the new one; with
        // only [A] nothing is popped and the dismiss animation runs instead.
        if (backStack.entries.size > 1) {
            val oldEntries = backStack.entries
            backStack.entries = oldEntries.dropLast(1)
            backStack.transition(oldEntries, backStack.entries, false, true)
        } else {
            handled = false
        }

        if (!handled) {
            startDismissAnimation()
        }
    }

    fun startDismissAnimation() {
        hideKeyboard()
        dismissAnimator.start()
    }

    /**
     * Returning true consumes every touch while the navigator is transitioning, so taps cannot
     * reach views that are being swapped.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (backStack.transitioning) {
            return true
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // If the superclass onCreate throws, the activity is dismissed and the rest of setup is
        // skipped.
        try {
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
            MainActivity::class.java.canonicalName
            SupercellId.dismiss(this)
            return
        }

        // Without initialization, config and account data are not available, so the activity
        // closes right away.
        if (!SupercellId.isInitialized()) {
            SupercellId.dismiss(this)
            return
        }

        setContentView(R.layout.activity_main)
        ViewCompat.setBackground(top_area_background, getStatusBarState())

        // Below API 18 the top area background is drawn in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            top_area_background.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        content.addOnLayoutChangeListener(ContentLayoutChangeListener(this))

        // The requested orientation comes from the "ORIENTATION" extra (default -1), but it is
        // never applied on API 26.
        if (intent.hasExtra("ORIENTATION") && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = intent.getIntExtra("ORIENTATION", -1)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // Mobile landscape runs fullscreen and pans for the keyboard; other layouts resize the
        // window instead.
        if (resources.isMobileLandscape()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // A saved "backstack" list is restored with AnimatePageChangeRef. A missing bundle, a
        // missing list or any exception falls through to a new stack from createInitialStack with
        // AnimatePageChangeRefAlt.
        backStack = if (savedInstanceState != null) {
            try {
                savedInstanceState.getParcelableArrayList<AreaNavigator.AreaEntry>("backstack")
                    ?.let {
                        AreaNavigator(
                            resources.isMobileLandscape(),
                            supportFragmentManager,
                            AnimatePageChangeRef(this) as () -> Unit,
                            *it.toTypedArray()
                        )
                    }
            } catch (exception: Exception) {
                null
            }
        } else {
            null
        } ?: AreaNavigator(
            resources.isMobileLandscape(),
            supportFragmentManager,
            AnimatePageChangeRefAlt(this) as () -> Unit,
            *createInitialStack()
        )

        // Prepare the enter animation for the fragments of the top entry
        if (savedInstanceState == null) {
            // On a fresh start, up to three fragments of the top entry (nav area, top area, and
            // the one tagged with the entry's toString) get the ENTRY enter animation before the
            // popup animation runs.
            backStack.topEntry?.let { topEntry ->
                backStack.supportFragmentManager.findFragmentByTag(
                    topEntry.getNavAreaTag(backStack.wideLayout)
                )?.dispatchToFragment(TransitionFragment.EnterAnimation.ENTRY, true)
                backStack.supportFragmentManager.findFragmentByTag(
                    topEntry.getTopAreaTag(backStack.wideLayout)
                )?.dispatchToFragment(TransitionFragment.EnterAnimation.ENTRY, true)
                backStack.supportFragmentManager.findFragmentByTag(topEntry.toString())
                    ?.dispatchToFragment(TransitionFragment.EnterAnimation.ENTRY, true)
            }

            root_layout.afterLaidOut(ShowPopupAnimationAction(this))
        } else {
            // A restored activity skips the entry animations and only shows the dimmer and content
            // after layout.
            root_layout.afterLaidOut(ShowDimmerAndContent(this))
        }

        SupercellId.addMaintenanceModeListener(this)

        // A positive width gives top_area a negative right margin and the same extra right
        // padding, e.g. 12 gives -12 and +12, so it reaches past its edge while its content stays
        // put. The background is inset by 12 instead.
        getEffectiveTopAreaShadowWidth().takeIf { it > 0 }?.let { shadowWidth ->
            top_area.marginLayoutParams?.rightMargin = -shadowWidth
            top_area.setPadding(
                top_area.paddingLeft,
                top_area.paddingTop,
                top_area.paddingRight + shadowWidth,
                top_area.paddingBottom
            )

            top_area_background.marginLayoutParams?.rightMargin = shadowWidth
        }

        // The dimmer gets a click handler only on layouts that isSortOfATablet rejects.
        if (!resources.isSortOfATablet()) {
            dimmer.setOnClickListener(ActivityClickListener(this))
        }

        // The insets listener is added only in mobile landscape, matching the width-based sizing
        // in updateTopAreaSize.
        if (resources.isMobileLandscape()) {
            root_layout.addInsetsListener(systemWindowInsetsChangedListener)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same "backstack" key that onCreate reads when it restores the stack.
        outState.putParcelableArrayList("backstack", backStack.entries)
        super.onSaveInstanceState(outState)
    }

    /**
     * Nonzero only in mobile landscape on API 15 or lower; everywhere else the shadow adds no
     * width.
     */
    fun getEffectiveTopAreaShadowWidth(): Int {
        return if (
            resources.isMobileLandscape() &&
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
        ) {
            topAreaShadowWidth
        } else {
            0
        }
    }

    override fun onMaintenanceChanged(on: Boolean) {
        // Maintenance callbacks can arrive on any thread, so applying the pages is posted to the
        // UI thread.
        runOnUiThread(ApplyPagesRunnable(this, on))
    }

    fun addListener(listener: LoginCallbacks) {
        listeners[listener] = 0
    }

    fun removeListener(listener: LoginCallbacks) {
        if (listeners.containsKey(listener)) {
            listeners.remove(listener)
        }
    }

    fun onDialogDismissed(dialog: LoginDialog) {
        // The keys are copied to a list first, so callbacks that add or remove listeners do not
        // change the map during the loop.
        listeners.keys.toList().forEach { it.onDialogDismissed(dialog) }
    }

    /**
     * Any fragment already tagged "popupDialog" is removed in the same transaction that shows the
     * new one, so the new dialog takes over that tag.
     */
    fun showDialog(dialogFragment: DialogFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        val previousDialog = supportFragmentManager.findFragmentByTag("popupDialog")
        previousDialog?.let { transaction.remove(it) }

        dialogFragment.show(transaction, "popupDialog")
    }

    /**
     * Despite its name, this pushes the entry onto the stack through AreaNavigator.push.
     */
    fun popEntry(entry: AreaNavigator.AreaEntry) {
        backStack.push(entry)
    }

    fun replaceStack(vararg stack: AreaNavigator.AreaEntry) {
        backStack.replaceStack(*stack)
    }

    fun showError(error: String) {
        showDialog(LoginDialog.newInstance(NormalizedError.COMPANION.create(error)))
    }

    /**
     * Passes the root height and the top and bottom insets to AuthenticationPage's
     * calculateOffset.
     */
    fun getAuthenticationAreaHeight(): Int {
        return AuthenticationPage.Companion.calculateOffset(
            root_layout.height,
            root_layout.systemWindowInsets.top,
            root_layout.systemWindowInsets.bottom
        )
    }

    /**
     * Only mobile landscape measures a top area width from the root width and the left and right
     * insets; otherwise, or with no top entry, the result is 0.
     */
    private fun getContentWidth(): Int {
        return if (resources.isMobileLandscape()) {
            backStack.topEntry?.measureTopArea(
                    root_layout.width,
                    root_layout.systemWindowInsets.left,
                    root_layout.systemWindowInsets.right
            ) ?: 0
        } else {
            0
        }
    }

    /**
     * Landscape and tablet layouts have no top area height; portrait phones measure it from the
     * top entry's bottom area.
     */
    private fun getTopAreaHeight(): Int {
        return when {
            resources.isLandscape() -> 0
            resources.isSortOfATablet() -> 0
            else -> backStack.topEntry?.measureBottomArea(
                    root_layout.height,
                    root_layout.systemWindowInsets.top,
                    root_layout.systemWindowInsets.bottom
            ) ?: 0
        }
    }

    private fun getStatusBarState(): IconShimmerDrawable {
        return topAreaBackground
    }

    /**
     * Removes the top area height from the root height and from the top inset, clamped at 0. For
     * example, height 1920, top inset 63 and top area 400 give measureMainArea(1920 - 400, 0,
     * bottom). The result is null with no top entry.
     */
    private fun getAdjustedHeight(): Int? {
        val topEntry = backStack.topEntry
        return topEntry?.measureMainArea(
            root_layout.height - getTopAreaHeight(),
            max(0, root_layout.systemWindowInsets.top - getTopAreaHeight()),
            root_layout.systemWindowInsets.bottom
        )
    }

    /**
     * The content width is taken off the left inset, clamped at 0, and that side is start in LTR
     * and end in RTL. For example, LTR with width 2000, left inset 80 and content 600 gives
     * measureNavArea(1400, 0, right) plus the shadow width.
     */
    private fun getAdjustedWidth(): Int? {
        val topEntry = backStack.topEntry
        return topEntry?.let {
            val contentWidth = getContentWidth()
            val startInset = if (ViewCompat.getLayoutDirection(root_layout) == ViewCompat.LAYOUT_DIRECTION_RTL)
                root_layout.systemWindowInsets.right else max(0, root_layout.systemWindowInsets.left - contentWidth)
            val endInset = if (ViewCompat.getLayoutDirection(root_layout) == ViewCompat.LAYOUT_DIRECTION_RTL)
                max(0, root_layout.systemWindowInsets.left - contentWidth) else root_layout.systemWindowInsets.right

            it.measureNavArea(
                root_layout.width - contentWidth,
                startInset,
                endInset
            ) + getEffectiveTopAreaShadowWidth()
        }
    }

    fun openUrl(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The extra passes this app's package name to the browser as its application id.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName)
        try {
            // When no app can handle the URI, the ActivityNotFoundException is swallowed and
            // nothing happens.
            startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
            // Do nothing
        }
    }

    override fun finish() {
        super.finish()
        // Passing zero resources turns off the system exit animation, since the dismiss animation
        // is handled separately.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // Back goes through the stack first; the activity is only dismissed when a single entry is
        // left.
        navigateBack()
    }

    override fun onDestroy() {
        // Removes the maintenance listener added in onCreate.
        SupercellId.removeMaintenanceModeListener(this)

        super.onDestroy()
    }

    override fun onStart() {
        // Comparing with true turns a missing top entry (null) into inactive.
        getStatusBarState().setActive(backStack.topEntry?.shouldKeepOnBack(
            resources.isMobileLandscape()
        ) == true)
        super.onStart()
        // Reloads the assets that onTrimMemory may have cleared.
        SupercellId.reloadAssetsToMemoryCache()
    }

    override fun onStop() {
        getStatusBarState().setActive(false)
        super.onStop()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // All seven standard trim levels are listed, so any of them clears the asset cache until
        // the next onStart.
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL,
            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN,
            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND,
            ComponentCallbacks2.TRIM_MEMORY_MODERATE -> SupercellId.clearAssetsFromMemoryCache()
        }
    }

    companion object {
        /**
         * Mobile landscape sets the width and other layouts set the height. With no top entry the
         * size is null and the method returns before requestLayout.
         */
        @JvmStatic fun updateTopAreaSize(activity: MainActivity) {
            if (activity.resources.isMobileLandscape()) {
                val width = activity.getAdjustedWidth() ?: return
                activity.top_area.layoutParams.width = width
            } else {
                val height = activity.getAdjustedHeight() ?: return
                activity.top_area.layoutParams.height = height
            }
            activity.top_area.requestLayout()
        }

        @JvmStatic fun getShadowWidthDp(activity: MainActivity): Float {
            // Returns 0 when there is no top area height; otherwise it returns 12 passed through
            // toPixels.
            return if (activity.getTopAreaHeight() == 0) {
                0f
            } else {
                12.toPixels()
            }
        }

        /**
         * The last element of the array becomes the top entry. Maintenance, forced or from remote
         * config, comes first, then a forced login. A game account token leads to the profile, a
         * pending login or registration behind AuthenticationPage, the tutorial, or
         * AuthenticationPage alone. Without a token, known accounts lead to the profile selector,
         * with a pending login pushed above it when there is one.
         */
        private fun createInitialStack(): Array<AreaNavigator.AreaEntry> =
            with(SupercellId) {
                when {
                    forcedView == "maintenance" ||
                            remoteConfiguration.getBoolean(RemoteConfigKey.MAINTENANCE) -> {
                        arrayOf(MaintenanceModeFragment.MaintenanceModeAreaEntry())
                    }
                    forcedView == "login" -> {
                        arrayOf(LoginPagerFragment.BackStackEntry())
                    }
                    sharedServices.config.hasGameAccountToken -> {
                        val account = sharedServices.account

                        if (account != null && account.canShowProfile) {
                            arrayOf(ProfileFragment.ProfileScreen())
                        } else {
                            val pendingLogin = getPendingLogin()
                            val pendingRegistration = getPendingRegistration()

                            when {
                                pendingLogin != null -> {
                                    arrayOf(
                                            AuthenticationPage(),
                                            LoginPagerFragment.BackStackEntry(pendingLogin)
                                    )
                                }
                                pendingRegistration != null -> {
                                    arrayOf(
                                            AuthenticationPage(),
                                            RegisterFlowFragment.BackStackEntry(pendingRegistration)
                                    )
                                }
                                !isTutorialComplete() -> {
                                    arrayOf(TutorialFragment.BackStackEntry(true))
                                }
                                else -> {
                                    arrayOf(AuthenticationPage())
                                }
                            }
                        }
                    }
                    else -> {
                        val pendingLogin = getPendingLogin()
                        when {
                            pendingLogin != null && getAccounts().isNotEmpty() -> {
                                arrayOf(
                                        ProfileSelectorFragment.ProfileSelectorPagerItem(),
                                        LoginPagerFragment.BackStackEntry(pendingLogin)
                                )
                            }
                            getAccounts().isNotEmpty() -> {
                                arrayOf(ProfileSelectorFragment.ProfileSelectorPagerItem())
                            }
                            else -> {
                                // pendingLogin may be null here; it is passed to the login entry
                                // as it is.
                                arrayOf(LoginPagerFragment.BackStackEntry(pendingLogin))
                            }
                        }
                    }
                }
            }

        @JvmStatic fun getBackStack(activity: MainActivity): AreaNavigator {
            return activity.backStack
        }

        /**
         * The activity argument is ignored; the stack comes from SupercellId state alone.
         */
        @JvmStatic fun getInitialStack(activity: MainActivity): Array<AreaNavigator.AreaEntry> {
            return createInitialStack()
        }

        @JvmStatic fun getContentWidth(activity: MainActivity): Int {
            return activity.getContentWidth()
        }

        @JvmStatic fun getStatusBarState(activity: MainActivity): IconShimmerDrawable {
            return activity.getStatusBarState()
        }

        @JvmStatic fun getTopAreaHeight(activity: MainActivity): Int {
            return activity.getTopAreaHeight()
        }

        @JvmStatic fun getAdjustedHeight(activity: MainActivity): Int? {
            return activity.getAdjustedHeight()
        }

        @JvmStatic fun getCurrentAnimator(activity: MainActivity): Animator? {
            return activity.currentAnimator
        }

        @JvmStatic fun getAdjustedWidth(activity: MainActivity): Int? {
            return activity.getAdjustedWidth()
        }

        @JvmStatic fun getContentRect(activity: MainActivity): Rect? {
            return activity.contentRect
        }

        @JvmStatic fun addContentLayoutListener(activity: MainActivity) {
            // Runs LayoutAnimationHost once the content view has been laid out.
            activity.content.afterLaidOut(LayoutAnimationHost(activity))
        }

        @JvmStatic fun setCurrentAnimator(activity: MainActivity, animator: Animator?) {
            activity.currentAnimator = animator
        }

        @JvmStatic fun setContentRect(activity: MainActivity, rect: Rect?) {
            activity.contentRect = rect
        }
    }
}
