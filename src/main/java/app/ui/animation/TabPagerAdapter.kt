/*
 * Hosts a ViewPager of flow pages, built from factories that a subclass supplies through
 * createPages, and has it drive a separate top area that shows three titles and a progress bar.
 * FragmentRefs creates each page from its factory and keeps weak references by position, so the
 * page change listener and onViewStateRestored can reach live pages without keeping them alive.
 * The adapter is attached in onActivityCreated, which must happen before onViewStateRestored reads
 * flowPager.adapter. The instance is retained across configuration changes, and the keyboard is
 * hidden when the fragment is destroyed. FlowOffsetSpec works out offsets for the main and
 * navigation areas from the available height and clamps them.
 */
package app.ui.animation

import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.intercept.bindText
import app.hideKeyboard
import app.toPixels
import com.sellerex.id.R
import com.sellerex.id.view.FlowPhaseIndicator
import kotlinx.android.synthetic.main.fragment_flow.*
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

internal abstract class TabPagerAdapter(): TransitionFragment() {
    /**
     * getItem calls the factory each time the pager needs a new page. instantiateItem records
     * every result, new or reattached, and the cast assumes each page is a BaseTabFragment.
     */
    internal class FragmentRefs(fm: FragmentManager,
                               val fragmentFactories: Array<() -> BaseTabFragment>
    ) : FragmentPagerAdapter(fm) {

        /**
         * Entries are keyed by position and overwritten on each instantiation. A reference may
         * already be cleared, so callers use get() with a null check.
         */
        val pageRefs: MutableMap<Int, WeakReference<BaseTabFragment>> = LinkedHashMap()

        override fun getCount(): Int {
            return fragmentFactories.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentFactories[position]()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item: Any = super.instantiateItem(container, position)
            pageRefs[position] = WeakReference(item as BaseTabFragment)
            return item
        }
    }

    abstract class FlowOffsetSpec : AreaNavigator.AreaEntry() {

        override fun measureMainArea(
                deviceHeight: Int,
                top: Int,
                bottom: Int): Int {

            // This is the height left between the top and bottom insets.
            val maxHeight = (deviceHeight - top - bottom).toFloat()

            val min = 70.toPixels()
            val max = maxHeight * 0.2f
            val offset = maxHeight - 410.toPixels()
            
            // clip my min/max
            val clippedOffset = when {
                offset < min ->
                    min
                offset > max -> 
                    max
                else -> 
                    offset
            }

            return top + clippedOffset.roundToInt()
        }

        override fun measureNavArea(
                deviceHeight: Int,
                top: Int,
                bottom: Int): Int {

            val maxHeight = (deviceHeight - top - bottom).toFloat()

            // offset is determined by assuming the content takes up the height of ~380 dp
            // unless we hit the min or max offset

            // min and max values are specified as typical values in dp
            val min = 100.toPixels()
            val max = 180.toPixels()
            val offset = maxHeight - 380.toPixels()

            // clip my min/max
            val clippedOffset = when {
                offset < min ->
                    min
                offset > max ->
                    max
                else ->
                    offset
            }
            
            return top + clippedOffset.roundToInt()
        }
    }

    internal class PageScrollListener : TransitionFragment() {
        companion object {
            /**
             * The arguments bundle is reused if one already exists. The three titles are stored
             * under keys that onCreateView reads back.
             */
            fun newInstance(title0: String, title1: String, title2: String): PageScrollListener {
                val fragment = PageScrollListener()
                val arguments = fragment.arguments ?: Bundle()
                arguments.putString("title0", title0)
                arguments.putString("title1", title1)
                arguments.putString("title2", title2)
                fragment.arguments = arguments
                return fragment
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val view: View = inflater.inflate(R.layout.fragment_flow_top_area, container, false)
            // Each title is bound only if it was supplied. The `!!` throws if the layout has no
            // view with that id.
            arguments?.getString("title0")?.let { title0 ->
                val titleTextView: TextView = view.findViewById<TextView>(R.id.flowProgressTitle0)!!
                titleTextView.bindText(title0)
            }
            arguments?.getString("title1")?.let { title1 ->
                val titleTextView: TextView = view.findViewById<TextView>(R.id.flowProgressTitle1)!!
                titleTextView.bindText(title1)
            }
            arguments?.getString("title2")?.let { title2 ->
                val titleTextView: TextView = view.findViewById<TextView>(R.id.flowProgressTitle2)!!
                titleTextView.bindText(title2)
            }
            return view
        }

        fun updateProgress(pos: Float) {
            // pos is shifted down by one and clamped to the range 0 to 2. For example, pos 2.4
            // becomes 1.4 and rounds to 1, so title1 is shown at full alpha, the others at 0.5,
            // and the bar is set to 0.7. A pos of 0 gives index 0 and a progress of 0.
            val visibleIndex = (pos - 1.0f).coerceIn(0.0f, 2.0f)
            val visibleIndexInt = visibleIndex.roundToInt()
            
            // Before the view is created or after it is destroyed, view is null and nothing is
            // updated.
            view?.findViewById<TextView>(R.id.flowProgressTitle0)?.let { t ->
                t.alpha = if (visibleIndexInt == 0) 1.0f else 0.5f
            }

            view?.findViewById<TextView>(R.id.flowProgressTitle1)?.let { t ->
                t.alpha = if (visibleIndexInt == 1) 1.0f else 0.5f
            }

            view?.findViewById<TextView>(R.id.flowProgressTitle2)?.let { t ->
                t.alpha = if (visibleIndexInt == 2) 1.0f else 0.5f
            }

            view?.findViewById<FlowPhaseIndicator>(R.id.flowProgressBar)?.let { titleBar ->
                titleBar.setProgress(visibleIndex / 2.0f)
            }
        }

        @CallSuper
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            view.setOnTouchListener(TopAreaTouchListener(this))
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_flow, container, false)
    }

    fun findTopArea(): PageScrollListener? {
        // This returns null when the tag is missing, when no fragment has that tag, or when the
        // fragment is not a PageScrollListener.
        val topAreaFragmentTag = arguments?.getString("topAreaFragmentTag")
        return fragmentManager?.findFragmentByTag(topAreaFragmentTag) as? PageScrollListener
    }
    
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        
        // This runs on every restore of the view state, including the first creation, and only
        // while the first page is showing. It resets the top-area progress and tells page 0 it is
        // shown, if its weak reference still resolves.
        if (flowPager.currentItem == 0) {
            findTopArea()?.updateProgress(0.0f)
            (flowPager.adapter as? FragmentRefs)?.let { pager ->
                pager.pageRefs[0]?.get()?.onPageShown()
            }
        }
    }
    
    fun goToNextPage() {
        // There is no bounds check here. ViewPager itself clamps currentItem to the range of the
        // adapter, so calling this on the last page keeps it there.
        flowPager.currentItem = flowPager.currentItem + 1
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {        
        super.onActivityCreated(savedInstanceState)

        // The pages use the child fragment manager, so they are nested inside this fragment.
        val fm = childFragmentManager
        val fragmentFactories = createPages()
        val fragmentRefs = FragmentRefs(fm, fragmentFactories)
        
        flowPager.adapter = fragmentRefs
        // The listener is given the adapter so it can reach pages through pageRefs.
        flowPager.addOnPageChangeListener(PageChangeListener(this, fragmentRefs))
    }

    abstract fun createPages(): Array<() -> BaseTabFragment>
    
    fun hideKeyboard(filter: ((View) -> Boolean)?) {
        val view = activity?.currentFocus
        // A filter that accepts the focused view keeps the keyboard open. A null filter, or no
        // focused view, always leads to hiding it.
        if (view != null && filter?.invoke(view) == true) {
            return
        }

        activity?.let {
            it.hideKeyboard()
        }
        
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment object survives configuration changes, but its view is still rebuilt, so
        // onActivityCreated attaches a new adapter each time.
        retainInstance = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Passing a null filter hides the keyboard unconditionally before teardown.
        hideKeyboard(null)
        super.onDestroy()
    }
}
