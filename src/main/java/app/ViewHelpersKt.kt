/*
 * Collects top-level helpers for views, resources, fragments, tab bars, animations and
 * collections. The global density must be set before toPixels gives non-zero results, and the icon
 * slide animation uses it to turn its distance into pixels. Tab bars are wired by setupTabs, which
 * attaches a page-change listener and per-tab touch listeners that call back into a selection
 * routine such as updateTabSelection. That routine swaps icon assets, background, alpha and
 * activation per tab, and can start animateIconsIn, which combines two createSlideAnimator
 * sequences.
 */
@file:JvmName("ViewHelpersKt")

package app

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.support.annotation.ColorInt
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v4.view.animation.PathInterpolatorCompat
import android.text.Layout
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.shadow.BackgroundShadowSetter
import app.shadow.BitmapLoadCallback
import app.ui.animation.AreaNavigator
import app.ui.animation.TransitionFragment
import app.authentication.ui.AuthenticationFragment
import app.core.intercept.RemoteAssetManager
import app.core.intercept.bindImage
import app.core.intercept.bindText
import app.login.email.RememberMeScreens
import app.core.screen.ProfileFragment
import app.core.screen.TabPageChangeListener
import app.core.screen.TouchActionListener
import app.tutorial.TutorialFragment
import app.core.config.ViewExtensionsKt
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.view.EdgeAntialiasingImageView
import java.security.MessageDigest
import kotlin.math.roundToInt
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.deferred
import org.json.JSONArray
import org.json.JSONObject

/**
 * Returns null when the fragment is not a TransitionFragment, so no animation starts.
 */
fun Fragment.dispatchToFragment(enterAnimation: TransitionFragment.EnterAnimation, reflectStackDepth: Boolean): Unit? =
        (this as? TransitionFragment)?.animateIn(enterAnimation, reflectStackDepth)

fun Resources.isMobileLandscape(): Boolean = isLandscape() && !this.isSortOfATablet()

/**
 * Stays 0 until assigned, and until then every toPixels result is 0; with density 2.0,
 * 13.toPixels() gives 26.0.
 */
@JvmField var density: Float = 0f
fun Int.toPixels(): Float = this * density

@ColorInt
fun Int.withAlpha(alpha: Float): Int {
    // The alpha fraction becomes a 0–255 channel while RGB is kept: 0.5 gives 127.5, rounded to
    // 128. This code does not clamp it to 0..1.
    return Color.argb((alpha * 255).roundToInt(), Color.red(this), Color.green(this), Color.blue(this))
}

fun openStartScreen(activity: MainActivity) {
    // The tutorial is marked complete before navigating.
    SupercellId.setTutorialComplete()

    // Only with a single back stack entry and no signed-in account is the stack replaced by the
    // authentication page; otherwise the app navigates back.
    if (activity.backStack.entries.size == 1 && SupercellId.sharedServices.account == null) {
        activity.replaceStack(AuthenticationFragment.AuthenticationPage())
    } else {
        activity.navigateBack()
    }
}

fun requestPromise(assetManager: RemoteAssetManager, url: String): Promise<Bitmap, Exception> {
    val bitmapDeferred = deferred<Bitmap, Exception>()

    // The deferred and url are handed to BitmapLoadCallback, so the returned promise settles only
    // through that callback.
    assetManager.loadDrawable(url, BitmapLoadCallback(bitmapDeferred, url))

    return bitmapDeferred.promise
}

fun createSlideAnimator(view: ImageView, distancePx: Int): Animator {
    val hideAnimatorSet = AnimatorSet()
    // distancePx is in density units, so it goes through toPixels; the negative value moves the
    // view up.
    val hideIconsAnimator = ObjectAnimator.ofFloat(view, "translationY", (-distancePx).toPixels())
    hideIconsAnimator.interpolator = PathInterpolatorCompat.create(.35f, .1f, .35f, 1f)
    hideIconsAnimator.duration = 120

    val slideInIconsAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f)
    slideInIconsAnimator.interpolator = PathInterpolatorCompat.create(.85f, 0f, .5f, 1f)
    slideInIconsAnimator.duration = 80

    // The icon rises over 120 ms, then returns to its resting position over 80 ms, 200 ms in
    // total.
    hideAnimatorSet.playSequentially(
            hideIconsAnimator,
            slideInIconsAnimator
    )

    return hideAnimatorSet
}

fun animateIconsIn(left: ImageView, right: ImageView, distancePx: Int = 13) {
    val iconsAnimatorSet = AnimatorSet()

    val leftIconAnimator = createSlideAnimator(left, distancePx)
    val rightIconAnimator = createSlideAnimator(right, distancePx)
    // With the set's 20 ms delay, the left icon runs 20–220 ms and the right one 60–260 ms.
    rightIconAnimator.startDelay = 40

    iconsAnimatorSet.playTogether(leftIconAnimator, rightIconAnimator)
    iconsAnimatorSet.startDelay = 20

    iconsAnimatorSet.start()
}

fun Activity.hideKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val view = window.decorView.rootView
    // The root view's window token identifies the window whose keyboard is hidden; 0 passes no
    // extra flags.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun ByteArray.md5(): String {
    val digest = MessageDigest.getInstance("MD5").digest(this)

    return digest.fold(StringBuilder()) { sb, b ->
        val hex = "%02x".format(b)
        sb.append(hex)
    }.toString()
}

fun hasBrokenLines(layout: Layout): Boolean {
    val lineCount = layout.lineCount
    val charSequence = layout.text

    // The last line is skipped, so text of one line always returns false. A line counts as broken
    // when its final character is not a space; "ab " then "cd" is not broken, "ab" then "cd" is.
    return (0 until lineCount - 1).any {
        val lastCharIndex = layout.getLineEnd(it) - 1

        charSequence[lastCharIndex] != ' '
    }
}

fun Layout.getMaxLineWidth(): Float {
    // Returns 0f when the layout has no lines.
    return (0 until lineCount).map { getLineWidth(it) }.maxOrNull() ?: 0f
}

fun Resources.isLandscape(): Boolean {
    return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

fun Resources.isSortOfATablet(): Boolean {
    return getBoolean(R.bool.isSortOfATablet)
}

fun MainActivity.showRememberMeInfoDialogPopup(view: View) {
    showDialog(RememberMeScreens.RememberMeInfoFactory.build(ViewExtensionsKt.getFrameOnScreen(view)))
}

fun Activity.isFullscreen(): Boolean {
    val window = window
    val attributesFlag = window.attributes.flags

    // OR-ing in FLAG_FULLSCREEN changes nothing only when the bit is already set, so equality
    // means fullscreen.
    return attributesFlag or WindowManager.LayoutParams.FLAG_FULLSCREEN == attributesFlag
}

fun Fragment.isBackStackEntry(): Boolean =
        (arguments?.getParcelable<AreaNavigator.AreaEntry>("backStackEntry") as TutorialFragment.BackStackEntry?)?.isFirstPage ?: false

fun View.addDropShadow(assetName: String, verticalPadding: Float, topPadding: Float, horizontalPadding: Float, bottomPadding: Float) {
    // The named nine-patch is loaded from the local store and handed to BackgroundShadowSetter
    // with this view and the four paddings in the order received.
    SupercellId.sharedServices.localStore.loadNinePatch(assetName, BackgroundShadowSetter(this, verticalPadding, topPadding, horizontalPadding, bottomPadding))
}

fun <T : Fragment> T.addArgument(key: String, value: Parcelable): T {
    // An existing Bundle is reused so earlier arguments survive; the fragment is returned for
    // chaining.
    val arguments = arguments ?: Bundle()
    arguments.putParcelable(key, value)
    this.arguments = arguments

    return this
}

fun TextView.replaceGravityFlag(targetFlag: Int, replacementFlags: Int) {
    // Applies only when every bit of targetFlag is set. XOR then clears those bits and
    // replacementFlags are added: 0b0101 with target 0b0001 and replacement 0b0010 gives 0b0110.
    if (gravity and targetFlag == targetFlag) {
        val flags = (gravity xor targetFlag) or replacementFlags

        gravity = flags
    }
}

fun toJsonObjectList(jsonArray: JSONArray): List<JSONObject> {
    // Capacity is preallocated to the array length; getJSONObject throws a JSONException for any
    // element that is not an object.
    return (0 until jsonArray.length()).mapTo(ArrayList(jsonArray.length())) { jsonArray.getJSONObject(it) }
}

val Fragment.mainActivity: MainActivity?
    get() = activity as? MainActivity

fun updateTabSelection(context: Context?, tabs: List<View>, selected: Int, animateSelectIn: Boolean = false) {
    // A null context leaves every tab unchanged.
    if (context == null) return

    for ((i, tab) in tabs.withIndex()) {
        // Selected.
        if (i == selected) {
            tab.isActivated = true

            // Only tabs 0 and 1 have icon assets; other tabs change just activation, background
            // and alpha.
            val leftIconFilename = when (i) {
                0 -> "loader_icon_1.png"
                1 -> "loader_icon_2.png"
                else -> null
            }

            leftIconFilename?.let {
                tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_left)?.bindImage(it)
            }

            val rightIconFilename = when (i) {
                0 -> "loader_icon_3.png"
                1 -> "loader_icon_4.png"
                else -> null
            }

            rightIconFilename?.let {
                tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_right)?.bindImage(it)
            }

            tab.findViewById<RelativeLayout>(R.id.tab_icon)?.setBackgroundResource(R.drawable.tab_icon_shadows)

            tab.alpha = 1f

            if (animateSelectIn) {
                val imageViewLeft = tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_left)
                val imageViewRight = tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_right)
                // Both icon views must exist when animating, or the non-null assertions throw.
                animateIconsIn(imageViewLeft!!, imageViewRight!!)
            }
        } else {
            // Deselected.
            tab.isActivated = false
            val leftIconFilename = when (i) {
                0 -> "loader_icon_1_grayscale.png"
                1 -> "loader_icon_2_grayscale.png"
                else -> null
            }

            leftIconFilename?.let {
                tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_left)?.bindImage(it)
            }

            val rightIconFilename = when (i) {
                0 -> "loader_icon_3_grayscale.png"
                1 -> "loader_icon_4_grayscale.png"
                else -> null
            }

            rightIconFilename?.let {
                tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_right)?.bindImage(it)
            }

            // Removing the shadow background and dimming to 0.3 alpha marks the tab as deselected.
            tab.findViewById<RelativeLayout>(R.id.tab_icon)?.background = null

            tab.alpha = 0.3f
        }
    }
}

fun Context.setupTabs(tabs: List<View>, viewPager: ViewPager?, updateTabSelection: (View, Int) -> Unit) {
    viewPager?.addOnPageChangeListener(TabPageChangeListener(this, tabs))

    tabs.forEachIndexed { i, tab ->
        val label = when (i) {
            0 -> "account_games_tab"
            1 -> "account_settings_tab"
            else -> null
        }

        label?.let {
            tab.findViewById<TextView>(R.id.tab_title)?.bindText(it)
        }

        // Each touch listener receives the tab, its index and the callback, so selection logic
        // stays with the caller.
        tab.setOnTouchListener(TouchActionListener(tab, i, updateTabSelection))
    }
}

fun <K, V> Map<K, V>.plusOptional(map: Map<K, V>?): Map<K, V> {
    if (map == null) {
        // With no map, the receiver itself is returned; otherwise entries of map override equal
        // keys.
        return this
    }
    return toMutableMap() + map
}

// Keeps the back stack up to and including the last profile entry.
fun MainActivity.popBackStackAboveLast() {
    // With entries [A, P1, B, P2, C], where P are profile screens, index is 3 and [A, P1, B, P2]
    // stays; without a profile screen the stack is left unchanged.
    val index = backStack.entries.indexOfLast { it is ProfileFragment.ProfileScreen }

    if (index > -1) {
        val profileEntries = backStack.entries.take(index + 1)

        replaceStack(*profileEntries.toTypedArray())
    }
}

fun <T> ArrayList<T>.dropLast(n: Int): ArrayList<T> {
    // Negative counts are rejected; a count at or above size yields an empty list, and size 5 with
    // n 2 keeps the first 3.
    if (n < 0) throw IllegalArgumentException("Requested element count $n is less than zero.")

    val list = take((size - n).coerceAtLeast(0))
    return list as? ArrayList<T> ?: ArrayList(list)
}

@Suppress("UNCHECKED_CAST")
fun <T> ArrayList<T>.plus(element: T): ArrayList<T> {
    // Collection.plus builds a new list with the element appended, leaving the receiver untouched.
    return (this as Collection<T>).plus(element) as ArrayList<T>
}

inline fun ViewGroup.listChildViews(): List<View> {
    val list = arrayListOf<View>()

    for (i in 0 until this.childCount) {
        val child = getChildAt(i)

        if(child != null) {
            list.add(child)
        }
    }

    // Null children are skipped and the tab bar background view is excluded, keeping child order.
    return list.filter { it.id != R.id.topAreaTabBarViewBackground }
}
