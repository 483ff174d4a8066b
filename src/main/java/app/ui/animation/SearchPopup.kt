/*
 * Shows a searchable, scrollable region list in a dialog and reports the region code the user taps
 * to a listener. The companion invoke packs the current region, selected region, width and height
 * into fragment arguments. onCreateDialog picks a full popup dialog in mobile landscape and a
 * bottom sheet otherwise, and onActivityCreated sizes and positions whichever one was built.
 * onViewCreated wires the list, fast scroller, sticky header and search field to
 * RegionListAdapter, which builds grouped items lazily and filters them by searchQuery. A row tap
 * sends the code to the listener set in onAttach and then runs hideWithAnimation.
 */
package app.ui.animation

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CoordinatorLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatDialogFragment
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.animation.Interpolators
import app.core.config.RegionCodeHolder
import app.core.config.afterLaidOut
import app.core.config.appendText
import app.isFullscreen
import app.isMobileLandscape
import app.isSortOfATablet
import app.sound.SoundManager
import app.toPixels
import app.internal.core.view.IndexedAdapter
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.FastScroll
import com.sellerex.id.view.TouchInterceptingFrameLayout
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.roundToInt

internal class SearchPopup : AppCompatDialogFragment() {

    companion object {
        /**
         * Lets callers write SearchPopup(...) like a constructor. The values travel in arguments,
         * so they survive fragment recreation. A null currentRegionCode is stored as null and
         * reaches RegionsFactory unchanged.
         */
        operator fun invoke(
            currentRegionCode: String?,
            selectedRegionCode: String,
            widthInPx: Int,
            heightInPx: Int
        ): SearchPopup {
            return SearchPopup().also {
                val args = Bundle()
                args.putString("currentRegion", currentRegionCode)
                args.putString("selectedRegion", selectedRegionCode)
                args.putInt("width", widthInPx)
                args.putInt("height", heightInPx)
                it.arguments = args
            }
        }
    }

    internal interface RegionSelectListener {
        fun onRegionSelected(selectedRegion: String)
    }

    /**
     * Assigned in onAttach and cleared in onDetach, so a row click after detach reaches no one.
     */
    var listener: RegionSelectListener? = null
        private set

    /**
     * Uses the root view's window token, so it does nothing before the view exists or after it is
     * destroyed.
     */
    fun hideKeyboard() {
        val v = view ?: return
        val context = v.context ?: return
        val mgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mgr.hideSoftInputFromWindow(v.windowToken, 0)
    }

    // Fades the dimmer out before dismissing; dismisses at once when there is no dimmer.
    fun hideWithAnimation() {
        val dimmed = view?.findViewById<View>(R.id.dimmer)
        if (dimmed != null) {
            dimmed.animate()
                .setDuration(150)
                .setInterpolator(Interpolators.DECELERATE)
                .alpha(0f)
                .setListener(DimmerAnimatorListener(this))
                .start()
        } else {
            dismiss()
        }

        (view?.findViewById<LinearLayout>(R.id.container))?.let { container ->
            container.afterLaidOut<Unit> {
                // After layout, the container is shifted down by 20.toPixels() as the popup
                // leaves. This is the reverse of onActivityCreated, which sets translationY back
                // to 0 on entry.
                container.translationY =
                    20.toPixels()
            }
        }
    }

    /**
     * Runs on the cancel path, such as back or an outside tap, and plays the close sound before
     * the default handling dismisses the dialog.
     */
    override fun onCancel(dialog: DialogInterface?) {
        SupercellId.sharedServices.eventTracker.playEffect(SoundManager.SoundEffect.POPUP_CLOSE)

        super.onCancel(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_region_list_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(view) {
            findViewById<View>(R.id.dimmer)?.setOnClickListener(CloseClickListener(this@SearchPopup))
            findViewById<View>(R.id.dimmer)?.isSoundEffectsEnabled = false

            // The !! lookups require these views in fragment_region_list_dialog; if one is
            // missing, this throws NullPointerException during view creation.
            findViewById<TouchInterceptingFrameLayout>(R.id.touchInterceptor)!!
                .setTouchInterceptor(TouchDismissAction(this@SearchPopup))

            // A missing selected region falls back to RegionCodeHolder.defaultCode. The current
            // region may stay null.
            val currentRegionCode = arguments?.getString("currentRegion")
            val selectedRegionCode =
                arguments?.getString("selectedRegion")
                    ?: RegionCodeHolder.defaultCode

            val adapter =
                RegionListAdapter(currentRegionCode, selectedRegionCode)

            findViewById<RecyclerView>(R.id.list)!!.layoutManager = LinearLayoutManager(this@SearchPopup.context)
            findViewById<RecyclerView>(R.id.list)!!.adapter = adapter
            findViewById<FastScroll>(R.id.fastscroll)!!.setRecyclerView(findViewById(R.id.list))

            val stickyHeaderTitle = findViewById<View>(R.id.region_header_title_sticky) as TextView
            // A mutable box starting at -1 and handed to StickyHeaderScrollListener, so its value
            // persists between scroll callbacks.
            val stickyHeaderPrevPosition = Ref.IntRef().apply { element = -1 }
            findViewById<RecyclerView>(R.id.list)!!.addOnScrollListener(
                StickyHeaderScrollListener(
                    stickyHeaderTitle,
                    adapter,
                    stickyHeaderPrevPosition
                )
            )

            val searchDrawable = AppCompatResources.getDrawable(view.context, R.drawable.magnifying_glass)
            // setCompoundDrawables and setCompoundDrawablesRelative draw with the drawable's own
            // bounds rather than its intrinsic size, so explicit 16 by 16 bounds are set first.
            searchDrawable?.bounds = Rect(0, 0, 16.toPixels().roundToInt(), 16.toPixels().roundToInt())

            val searchField = findViewById<EditText>(R.id.searchField)!!
            // On API 17 and above, the relative variant puts the icon at the start side, which
            // follows right-to-left layouts. Older versions always place it on the left.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                searchField.setCompoundDrawablesRelative(searchDrawable, null, null, null)
            } else {
                searchField.setCompoundDrawables(searchDrawable, null, null, null)
            }
            // Typing goes to SearchTextWatcher and focus changes go to FocusDismissListener, both
            // holding this fragment.
            searchField.addTextChangedListener(SearchTextWatcher(this@SearchPopup))
            searchField.onFocusChangeListener = FocusDismissListener(this@SearchPopup)

        }
    }

    /**
     * Found through the view on each read. It is null before onViewCreated, after the view is
     * destroyed, or if the list holds another adapter type.
     */
    val regionAdapter: RegionListAdapter?
        get() = view?.findViewById<RecyclerView>(R.id.list)?.adapter as? RegionListAdapter

    /**
     * Runs after onCreateDialog and onViewCreated, so both the dialog and the inflated view exist
     * for sizing.
     */
    @SuppressLint("RtlHardcoded")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val bottomSheetDialog = dialog
        // Bottom-sheet path. getInt returns 0 for an absent key, so each let here runs whenever
        // arguments exist. The sheet's container and coordinator stop fitting system windows. On
        // tablets, the sheet takes the width argument and sits at the top right.
        if (bottomSheetDialog != null && bottomSheetDialog is BottomSheetDialog) {
            arguments?.getInt("height")?.let { height ->
                view?.layoutParams?.height = height
            }

            (dialog.findViewById<FrameLayout>(android.support.design.R.id.container))?.fitsSystemWindows = false
            (dialog.findViewById<CoordinatorLayout>(android.support.design.R.id.coordinator))?.fitsSystemWindows = false

            if (resources.isSortOfATablet()) {
                dialog.findViewById<FrameLayout>(android.support.design.R.id.design_bottom_sheet)?.let { frameLayout ->
                    arguments?.getInt("width")?.let { width ->
                        frameLayout.layoutParams?.width = width
                    }

                    (frameLayout.layoutParams as? CoordinatorLayout.LayoutParams)?.gravity =
                        Gravity.RIGHT or Gravity.TOP
                }
            }
        } else {
            // Popup path. The width is capped by the dimension resource; for example, a width of
            // 1200 with a maximum of 800 gives 800. The dimmer alpha and the container translation
            // are then set after layout, as the entry state that hideWithAnimation reverses.
            arguments?.getInt("width")?.let { width ->
                val maxWidth = resources.getDimensionPixelSize(R.dimen.region_code_dialog_max_width)
                view?.findViewById<LinearLayout>(R.id.container)?.layoutParams?.width =
                    min(width, maxWidth)
            }

            view?.findViewById<View>(R.id.dimmer)?.let {
                it.afterLaidOut<Unit> { it.alpha = 1f }
            }

            view?.findViewById<LinearLayout>(R.id.container)?.let { container ->
                container.afterLaidOut<Unit> {
                    container.translationY =
                        0f
                }
            }

        }

        // On Lollipop and above, the translucent status flag is cleared. When the host activity is
        // fullscreen, the dialog window also goes fullscreen, and FLAG_NOT_TOUCH_MODAL passes
        // touches outside the window to the windows behind it.
        dialog.window?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            if (activity?.isFullscreen() == true) {
                addFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes precedence over the host context. Whichever is chosen must
        // implement RegionSelectListener, or the cast throws ClassCastException.
        val parent = parentFragment
        listener = if (parent != null) parent as RegionSelectListener else context as RegionSelectListener
    }

    /**
     * setStyle runs before the dialog is built, so theme returns the style picked for this
     * orientation. SheetShowListener receives the bottom sheet and handles it when it is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (resources.isMobileLandscape()) {
            setStyle(STYLE_NO_TITLE, R.style.SupercellIdTheme)
            PopupDialog(this, context!!, theme)
        } else {
            setStyle(STYLE_NO_TITLE, R.style.SupercellIdBottomSheetDialogTheme)
            val dialog = BottomSheetDialog(context!!, theme)
            dialog.setOnShowListener(SheetShowListener(dialog))
            dialog
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    internal inner class RegionClickListener(private val holder: RegionItemViewHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            val adapter = regionAdapter ?: return
            // getOrNull turns a missing position, such as NO_POSITION (-1) during a layout change,
            // into null so the click is ignored. The safe cast also ignores header rows.
            val item = adapter.getItems().getOrNull(holder.adapterPosition) as? RegionListItem.RegionItem ?: return
            listener?.onRegionSelected(item.region.code)
            hideWithAnimation()
        }
    }

    /**
     * Headers and region rows. RegionTitleHeaderItem groups are dropped from search results.
     * SelectedRegionItem is a RegionItem, so it binds as an ordinary region row.
     */
    sealed class RegionListItem {
        open class RegionHeaderItem(val title: String) : RegionListItem()
        class RegionTitleHeaderItem(title: String) : RegionHeaderItem(title)
        open class RegionItem(val region: RegionCodeHolder) : RegionListItem()
        class SelectedRegionItem(region: RegionCodeHolder) : RegionItem(region)
    }

    internal inner class RegionItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.fragment_region_list_dialog_item, parent, false)) {

        val nameAndCountryCode: TextView = itemView.findViewById<TextView>(R.id.region_name_and_country_code)!!
        val selectedIcon: ImageView = itemView.findViewById<ImageView>(R.id.region_selected)!!
        val flagIcon: ImageView = itemView.findViewById<ImageView>(R.id.region_flag)!!

        init {
            itemView.setOnClickListener(RegionClickListener(this))
            // Row clicks play no system click sound.
            itemView.isSoundEffectsEnabled = false
        }
    }

    internal class RegionHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.fragment_region_list_dialog_header, parent, false)) {

        val titleView: TextView = itemView.findViewById<TextView>(R.id.region_header_title)!!
    }

    inner class RegionListAdapter(
        currentRegionCode: String?,
        private val selectedRegionCode: String
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IndexedAdapter {

        /**
         * Computed once, on first access, by SupportedRegionsProvider.
         */
        val supportedRegions: List<RegionCodeHolder> by lazy(SupportedRegionsProvider)

        /**
         * Each pair holds a header and the rows under it. RegionsFactory builds the pairs once, on
         * first access, using this adapter and the current region code.
         */
        private val regions: List<Pair<RegionListItem, List<RegionListItem>>> by lazy(
            RegionsFactory(this, currentRegionCode)
        )
        var searchQuery: String = ""

        /**
         * Rebuilt on every call, and getItemCount, getItem and binding all go through it. Setting
         * searchQuery therefore changes every count and position the RecyclerView sees afterwards.
         */
        fun getItems(): List<RegionListItem> {
            val list: MutableList<RegionListItem> = mutableListOf()
            // With no query, each header is followed by its rows; for example, header A then
            // Austria and Australia.
            if (searchQuery.isEmpty()) {
                regions.forEach {
                    list.addAll(
                        listOf(it.first) + it.second
                    )
                }
            } else {
                // With a query, headers are left out and title-header groups contribute nothing.
                // Other groups keep only rows whose name contains the query, ignoring case; for
                // example, "AU" keeps Austria and Australia.
                regions.forEach { pair ->
                    if (pair.first !is RegionListItem.RegionTitleHeaderItem) {
                        list.addAll(pair.second.filter {
                            (it as RegionListItem.RegionItem).region.name.contains(searchQuery, ignoreCase = true)
                        }.run { if (isEmpty()) emptyList() else this }
                        )
                    } else {
                        list.addAll(emptyList())
                    }
                }
            }
            return list
        }

        fun isSelectable(pos: Int) = (getItem(pos) !is RegionListItem.RegionItem)

        fun getItem(position: Int): RegionListItem {
            return getItems()[position]
        }

        override fun getItemCount(): Int {
            return getItems().size
        }

        /**
         * Type 0 covers every header subclass and type 1 every region subclass. The sealed class
         * makes the when exhaustive without an else branch.
         */
        override fun getItemViewType(position: Int): Int {
            return when (getItem(position)) {
                is RegionListItem.RegionHeaderItem -> 0
                is RegionListItem.RegionItem -> 1
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> RegionHeaderViewHolder(
                    LayoutInflater.from(parent.context),
                    parent
                )
                1 -> RegionItemViewHolder(
                    LayoutInflater.from(parent.context),
                    parent
                )
                else -> throw IllegalArgumentException("Unknown view type $viewType")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder.itemViewType) {
                0 -> {
                    val headerItem = getItem(position) as RegionListItem.RegionHeaderItem
                    val vh = holder as RegionHeaderViewHolder

                    vh.titleView.text = headerItem.title
                }
                1 -> {
                    val regionItem = getItem(position) as RegionListItem.RegionItem
                    val vh = holder as RegionItemViewHolder
                    // Renders text such as "France   (+33)": the name in black, three spaces, then
                    // the code in gray. U+202A and U+202C wrap the code as a left-to-right
                    // embedding, so it keeps its order in right-to-left text. The text is skipped
                    // when the fragment has no context.
                    context?.let { context ->
                        vh.nameAndCountryCode.text = SpannableStringBuilder()
                            .appendText(
                                regionItem.region.name,
                                foregroundColorSpan =
                                ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)),
                                flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            .append("   ")
                            .appendText(
                                "\u202A(+${regionItem.region.countryCode})\u202C",
                                foregroundColorSpan =
                                ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray67)),
                                flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                    }
                    // INVISIBLE rather than GONE keeps the check mark's space, so rows line up
                    // whether or not they are selected.
                    vh.selectedIcon.visibility =
                        if (regionItem.region.code == selectedRegionCode) View.VISIBLE else View.INVISIBLE

                    // The flag is loaded from the local store asynchronously. FlagLoadCallback
                    // receives the adapter, holder and item, so it can handle the image for this
                    // row when loading finishes.
                    SupercellId.sharedServices.localStore.loadDrawable(
                        "regionFlags.png",
                        FlagLoadCallback(this, vh, regionItem)
                    )
                }
            }
        }
    }
}
