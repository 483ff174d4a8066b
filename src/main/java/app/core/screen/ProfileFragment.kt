/*
 * Builds the profile screen from two cooperating fragments: ProfileFragment holds a two-page
 * ViewPager with its own tab bar, and TopAreaFragment shows the account's email or phone, a second
 * tab bar and entry animations. The top area is found by a fragment tag passed in arguments, and
 * is bound to the pager while the pager's view exists and unbound when it is destroyed. A tab
 * index saved by the top area is pushed into the pager once view state is restored, then cleared.
 * ProfileScreen is the navigator entry that creates both fragments and sizes the screen's areas
 * through ScreenLayoutCalculator.
 */
package app.core.screen

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.graphics.drawable.AnimatedVectorDrawableCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.animation.Interpolators
import app.core.config.ErrorModel
import app.core.config.ViewExtensionsKt
import app.mainActivity
import app.isMobileLandscape
import app.listChildViews
import app.setupTabs
import app.toPixels
import app.updateTabSelection
import app.shadow.IconShimmerDrawable
import app.ui.animation.AreaNavigator
import app.ui.animation.FadeInViewAction
import app.ui.animation.AnimatedSlideInAction
import app.ui.animation.SlideInAction
import app.ui.animation.TabFragment
import app.ui.animation.TransitionFragment
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import kotlin.math.max
import kotlin.math.roundToInt

class ProfileFragment : TransitionFragment() {

    /**
     * Only valid while the view exists: with no view the null result fails the non-null cast and
     * throws.
     */
    val pager: ViewPager
        get() = view?.findViewById<View>(R.id.tabPager) as ViewPager

    /**
     * Null when arguments carry no "topAreaFragmentTag" or no fragment with that tag is a
     * TopAreaFragment, so every use below is null-safe.
     */
    val topAreaFragment: TopAreaFragment?
        get() = fragmentManager?.findFragmentByTag(arguments?.getString("topAreaFragmentTag")) as? TopAreaFragment

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val pagerAdapter = TabPagerAdapter(childFragmentManager)
        pager.adapter = pagerAdapter

        // Lets the top area's tab buttons drive and follow this pager; onDestroyView undoes this.
        topAreaFragment?.bindPager(pager)

        (view?.findViewById(R.id.tabBarView) as LinearLayout?)?.let { tabBarView ->
            val tabButtons = tabBarView.listChildViews()
            // The first button gets the start background and the last the end background; with a
            // single button only the start branch runs, since index 0 matches first.
            tabButtons.forEachIndexed { index, closeButtonView ->
                when (index) {
                    0 -> {
                        closeButtonView.setBackgroundResource(R.drawable.tab_button_start)
                    }
                    tabButtons.size - 1 -> {
                        closeButtonView.setBackgroundResource(R.drawable.tab_button_end)
                    }
                }
            }
            // The in-page tab bar is wired to the same pager as the top area's, so both bars
            // switch pages.
            context?.setupTabs(tabButtons, pager, TabClickAction(this) as (View, Int) -> Unit)
        }
    }

    override fun onDestroyView() {
        // Unbinding before the view goes away stops the top area's tab buttons from keeping a
        // pager that no longer has a view.
        topAreaFragment?.bindPager(null)
        super.onDestroyView()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // selectedTab holds the index TopAreaFragment restored from its own saved state; it wins
        // over the pager's own restored page.
        topAreaFragment?.selectedTab?.let {
            pager.currentItem = it
        }

        // Cleared so the saved index is applied only once and is not saved again later.
        topAreaFragment?.selectedTab = null
        // Both tab bars are then synced to the pager's current page, whether it came from the top
        // area or from the pager.
        topAreaFragment?.updateTabSelection(pager.currentItem)

        val tabBarView = view?.findViewById(R.id.tabBarView) as LinearLayout?
        val tabButtons = tabBarView?.listChildViews()
        if (tabButtons != null) {
            updateTabSelection(context, tabButtons, pager.currentItem)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    /**
     * Pages are created on demand from the factories; the array order fixes page indices, content
     * at 0 and settings at 1.
     */
    private class TabPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        private val pageFactories: Array<() -> TabFragment> = arrayOf(ContentFragmentFactory.INSTANCE as () -> TabFragment, ProfileSettingsFragmentFactory.INSTANCE as () -> TabFragment)

        override fun getCount(): Int {
            return pageFactories.size
        }

        override fun getItem(pagePosition: Int): Fragment {
            return pageFactories[pagePosition].invoke()
        }
    }

    class TopAreaFragment : TransitionFragment() {

        /**
         * Pending tab index to apply to the pager; kept across recreation through
         * onSaveInstanceState and onCreate.
         */
        var selectedTab: Int? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState != null && savedInstanceState.containsKey("selectedTab")) {
                selectedTab = savedInstanceState.getInt("selectedTab")
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.fragment_profile_top_area, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            (this.view?.findViewById(R.id.emailTextView) as TextView?)?.let {
                // Shows the email when present; otherwise falls back to the phone number, and
                // leaves the text null when neither exists.
                val accountInfo = SupercellId.sharedServices.account
                var email = accountInfo?.email
                if (email == null) {
                    email = accountInfo?.phone
                    if (email != null) {
                        try {
                            // Parsing with region "ZZ" needs the stored number to carry its own
                            // country code; on failure the catch below leaves the raw string.
                            val phoneNumber = PhoneNumberUtil.getInstance().parse(email, "ZZ")
                            // LTR embedding marks keep the number's digit order inside RTL text
                            email = "\u202A" + PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL) + "\u202C"
                        } catch (e: NumberParseException) {
                            // unparseable numbers are shown as stored
                        }
                    }
                }
                it.text = email
            }

            // Wires the top tab buttons with no pager yet; ProfileFragment binds the real pager
            // later in onActivityCreated.
            bindPager(null)
            // Without a pending index the first tab is marked selected.
            updateTabSelection(selectedTab ?: 0)

            // The shimmer background needs the main activity; below API 18 the area is drawn with
            // a software layer.
            val blueArea = this.view?.findViewById(R.id.blueArea) as FrameLayout?
            if (blueArea != null) {
                mainActivity?.let { activity ->
                    ViewCompat.setBackground(blueArea, IconShimmerDrawable(activity))
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    blueArea.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
            }


            val resources = resources

            // Only the mobile landscape layout changes margins; older and newer API levels take
            // different paths.
            if (resources.isMobileLandscape()) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    // On API 15 and below, root and content are pulled right by the shadow width
                    // with a negative margin and padded back by the same amount, so their content
                    // keeps its place while the view extends under the shadow.
                    val rightShadowOverlap = resources.getDimensionPixelSize(R.dimen.top_area_shadow_width)
                    (view.findViewById(R.id.root) as FrameLayout?)?.let { ViewExtensionsKt.getMarginLayoutParams(it) }?.rightMargin = -rightShadowOverlap
                    (view.findViewById(R.id.root) as FrameLayout?)?.let {
                        it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight + rightShadowOverlap, it.paddingBottom)
                    }
                    (view.findViewById(R.id.content) as LinearLayout?)?.let { ViewExtensionsKt.getMarginLayoutParams(it) }?.rightMargin = -rightShadowOverlap
                    (view.findViewById(R.id.content) as LinearLayout?)?.let {
                        it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight + rightShadowOverlap, it.paddingBottom)
                    }
                    (view.findViewById(R.id.topAreaTabBarView) as FrameLayout?)?.let { ViewExtensionsKt.getMarginLayoutParams(it) }?.rightMargin = -rightShadowOverlap

                    val rightEndInset = view.resources.getDimensionPixelSize(R.dimen.tab_button_inset_end)
                    (view.findViewById(R.id.topAreaTabBarViewBackground) as View?)?.let { ViewExtensionsKt.getMarginLayoutParams(it) }?.rightMargin = rightShadowOverlap
                    (view.findViewById(R.id.topAreaTabBarView) as FrameLayout?)?.listChildViews()?.forEach {
                        // Each tab button's right margin combines both values, e.g. inset 16 and
                        // shadow 10 give -16 + 10 = -6.
                        ViewExtensionsKt.getMarginLayoutParams(it)?.rightMargin = -rightEndInset + rightShadowOverlap
                    }
                } else {
                    // Newer versions ignore the shadow and only pull each tab button outward by
                    // the end inset.
                    val rightEndInset = view.resources.getDimensionPixelSize(R.dimen.tab_button_inset_end)
                    (view.findViewById(R.id.topAreaTabBarView) as FrameLayout?)?.listChildViews()?.forEach { child ->
                        ViewExtensionsKt.getMarginLayoutParams(child)?.let {
                            // In RTL the end edge is the left side, so the negative margin goes
                            // there; marginEnd is also set on API 17 and up, where it exists.
                            if (ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                                it.leftMargin = -rightEndInset
                            } else {
                                it.rightMargin = -rightEndInset
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                it.marginEnd = -rightEndInset
                            }
                        }
                    }
                }
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        /**
         * Chooses the view's entrance for the navigator's animation type; slide and fade wait
         * until the view is laid out, since they depend on its measured size.
         */
        override fun applyEnterAnimation(view: View, animation: EnterAnimation, enter: Boolean) {
            when (animation) {
                EnterAnimation.SLIDE_IN -> {
                    if (enter) {
                        ViewExtensionsKt.afterLaidOut(view, AnimatedSlideInAction(view, this) as () -> Unit)
                    } else {
                        ViewExtensionsKt.afterLaidOut(view, SlideInAction(view) as () -> Unit)
                    }
                }
                EnterAnimation.FADE_IN -> {
                    ViewExtensionsKt.afterLaidOut(view, FadeInViewAction(view) as () -> Unit)
                }
                // NONE and ENTRY show the view at once; ENTRY then adds its own element animations
                // below.
                EnterAnimation.NONE, EnterAnimation.ENTRY -> {
                    view.alpha = 1f
                }
                else -> {
                }
            }

            // The entry sequence starts the four checkmark strip drawables together, then raises
            // the label and email by 8 units while fading them in.
            if (animation == EnterAnimation.ENTRY) {
                context?.let { context ->
                    this.view?.findViewById<View>(R.id.checkmarkstrip)?.let { checkMarkStripView ->
                        val centerCircleDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.checkmarkstrip_circle_animate)
                        // A drawable that fails to load is skipped and its ImageView keeps its
                        // previous image.
                        if (centerCircleDrawable != null) {
                            val centerCircleView = checkMarkStripView.findViewById<View>(R.id.checkmarkstripCenterCircle) as ImageView
                            centerCircleView.setImageDrawable(centerCircleDrawable)
                            centerCircleDrawable.start()
                        }

                        val leftLineDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.checkmarkstrip_left_line_animate)
                        if (leftLineDrawable != null) {
                            val leftLineView = checkMarkStripView.findViewById<View>(R.id.checkmarkstripLeft) as ImageView
                            leftLineView.setImageDrawable(leftLineDrawable)
                            leftLineDrawable.start()
                        }

                        val rightLineDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.checkmarkstrip_right_line_animate)
                        if (rightLineDrawable != null) {
                            val rightLineView = checkMarkStripView.findViewById<View>(R.id.checkmarkstripRight) as ImageView
                            rightLineView.setImageDrawable(rightLineDrawable)
                            rightLineDrawable.start()
                        }

                        val checkMarkCenterDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.checkmarkstrip_checkmark_animate)
                        if (checkMarkCenterDrawable != null) {
                            val checkMarkCenterView = checkMarkStripView.findViewById<View>(R.id.checkmarkstripCheckmark) as ImageView
                            checkMarkCenterView.setImageDrawable(checkMarkCenterDrawable)
                            checkMarkCenterDrawable.start()
                        }
                    }
                }

                (this.view?.findViewById(R.id.loggedInLabel) as TextView?)?.let { loggedInLabelView ->
                    loggedInLabelView.translationY = 8.toPixels()
                    loggedInLabelView.alpha = 0f
                    loggedInLabelView.animate().apply {
                        translationY(0.toPixels())
                        alpha(0.5f)
                        // Label runs from 1400 to 2500 ms and stops at half opacity; the email
                        // starts 200 ms later and ends at 2600 ms, fully opaque.
                        startDelay = 1400
                        duration = 1100
                        interpolator = Interpolators.DECELERATE
                    }.start()
                }

                (this.view?.findViewById(R.id.emailTextView) as TextView?)?.let { emailTextView ->
                    emailTextView.translationY = 8.toPixels()
                    emailTextView.alpha = 0f
                    emailTextView.animate().apply {
                        translationY(0.toPixels())
                        alpha(1f)
                        startDelay = 1600
                        duration = 1000
                        interpolator = Interpolators.DECELERATE
                    }.start()
                }
            }
        }

        /**
         * Passing null leaves the tab buttons wired without a pager; the select action keeps
         * whatever pager was given here.
         */
        fun bindPager(pager: ViewPager?) {
            val topAreaTabBarView = view?.findViewById(R.id.topAreaTabBarView) as FrameLayout?
            if (topAreaTabBarView != null) {
                val tabButtons = topAreaTabBarView.listChildViews()
                context?.setupTabs(tabButtons, pager, TabSelectAction(tabButtons, this, pager) as (View, Int) -> Unit)
            }
        }

        /**
         * The key is written only when an index is pending, matching the containsKey check in
         * onCreate.
         */
        override fun onSaveInstanceState(outState: Bundle) {
            if (selectedTab != null) {
                outState.putInt("selectedTab", selectedTab!!)
            }
            super.onSaveInstanceState(outState)
        }

        /**
         * Updates only the top area's tab bar; the pager's own tab bar is synced by
         * ProfileFragment.
         */
        fun updateTabSelection(selection: Int) {
            val topAreaTabBarView = view?.findViewById(R.id.topAreaTabBarView) as FrameLayout?
            topAreaTabBarView?.listChildViews()?.let {
                app.updateTabSelection(context, it, selection)
            }
        }
    }

    /**
     * Navigator entry for the profile screen: the sizing hooks take the full height and the top
     * and bottom insets and return pixel sizes.
     */
    class ProfileScreen() : AreaNavigator.AreaEntry(), ErrorModel {
        /**
         * Never set to true here, so shouldSlide always answers false and unparceling loses
         * nothing.
         */
        private var slides = false

        override fun measureNavArea(height: Int, topInset: Int, bottomInset: Int): Int {
            return layoutCalculator.computeHeight(height, topInset, bottomInset)
        }

        override fun measureTopArea(height: Int, topInset: Int, bottomInset: Int): Int {
            return layoutCalculator.computeTop(height, topInset, bottomInset)
        }

        /**
         * The bottom area gets 10% of the height only when the space between the insets reaches
         * the converted 460; e.g. height 2000 with insets 100 and 50 leaves 1850, and if that
         * passes, the result is 200.
         */
        override fun measureBottomArea(height: Int, topInset: Int, bottomInset: Int): Int {
            val bottomAreaFlexHeight = height - topInset - bottomInset
            return if (bottomAreaFlexHeight >= 460.toPixels().roundToInt()) {
                (height * 0.1f).roundToInt()
            } else {
                0
            }
        }

        /**
         * Fixed size: the top inset plus the converted 200, whatever the height.
         */
        override fun measureMainArea(height: Int, topInset: Int, bottomInset: Int): Int {
            return topInset + 200.toPixels().roundToInt()
        }

        override fun shouldSlide(): Boolean {
            return slides
        }

        override fun createTopAreaFragment(wideLayout: Boolean): TransitionFragment {
            return ProfileFragment.TopAreaFragment()
        }

        override fun getTopAreaTag(wideLayout: Boolean): String {
            // The tag is the class name string, identical for both layouts, so they share one
            // top area fragment tag.
            return ProfileFragment.TopAreaFragment::class.java.toString()
        }

        /**
         * The bottom area is the pager fragment, created without arguments here, so its top area
         * tag must be supplied elsewhere for the top area to be found.
         */
        override fun createBottomAreaFragment(): TransitionFragment {
            return ProfileFragment()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Nothing is written, and the parcel constructor reads nothing. Both must change together.
         * After unparceling, slides is back to false.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        companion object {

            /**
             * One calculator shared by all entries; it holds no state and reads the constants
             * below.
             */
            @JvmField
            internal val layoutCalculator = ScreenLayoutCalculator()

            /**
             * Converted sizes kept unrounded; the calculator rounds only its final results.
             */
            private val minTopOffset = 40.toPixels()
            private val minTabHeight = 175.toPixels()
            private val maxTabHeight = 220.toPixels()
            private val minHeaderOffset = 320.toPixels()

            /**
             * Rebuilds entries through the parcel constructor, which reads nothing back.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<ProfileScreen> = object : Parcelable.Creator<ProfileScreen> {
                override fun createFromParcel(parcel: Parcel): ProfileScreen = ProfileScreen(parcel)

                override fun newArray(size: Int): Array<ProfileScreen?> = arrayOfNulls(size)
            }
        }

        internal class ScreenLayoutCalculator {

            fun computeTop(height: Int, topInset: Int, bottomInset: Int): Int {

                // The tabs start at the larger of the minimum offset plus the bottom inset and
                // 52.3% of the height. Taking the constants as 40, 175, 220 and 320 with insets 24
                // and 0: height 1000 gives max(320, 523) = 523.
                val computedHeaderOffset = max(minHeaderOffset + bottomInset, height * 0.523f)

                val tabBottom = computedHeaderOffset + maxTabHeight

                // Continuing: 523 + 220 = 743, leaving 257 above the tabs, which passes 24 + 40 =
                // 64 and is returned; height 600 gives 320 + 220 = 540, leaving 60, so 0 is
                // returned.
                val divider = height - tabBottom.roundToInt()

                return if (divider >= topInset + minTopOffset.roundToInt()) divider else 0
            }

            /**
             * Space left after the insets and the header offset sets the tab height, clamped to
             * [175, 220]: height 700 with insets 24 and 0 gives 356, capped to 220, returning 244;
             * height 500 gives 156, raised to 175, returning 199.
             */
            fun computeHeight(height: Int, topInset: Int, bottomInset: Int): Int {
                val computedHeaderOffset = height - topInset - bottomInset - minHeaderOffset
                val tabHeight = when {
                    computedHeaderOffset < minTabHeight -> {
                        minTabHeight
                    }
                    computedHeaderOffset > maxTabHeight -> {
                        maxTabHeight
                    }
                    else -> {
                        computedHeaderOffset
                    }
                }

                return topInset + tabHeight.roundToInt()
            }
        }

        /**
         * Reads nothing, so every unparceled entry starts with default state.
         */
        constructor(parcel: Parcel) : this()
    }
}
