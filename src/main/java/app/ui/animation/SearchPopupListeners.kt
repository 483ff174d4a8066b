/*
 * Holds the callables and listeners behind the region search popup. They close it after the dimmer
 * fades, build and section the region list, and put flags into recycled rows.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import app.core.config.FlagCropper
import app.core.config.PhoneRegions
import app.core.config.RegionCodeHolder
import app.core.intercept.RegionInfo
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.sellerex.id.SupercellId
import java.util.Locale

/**
 * Dismisses the popup once its dimmer has faded out.
 */
internal class DimmerAnimatorListener(private val popup: SearchPopup) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        popup.dismiss()
    }
}

/**
 * The regions offered for SMS, named in the current language and sorted by that name.
 */
internal object SupportedRegionsProvider : () -> List<RegionCodeHolder> {
    /**
     * Each code becomes a holder with its country name in the default locale, the code, and its
     * libphonenumber calling code, for example "FR" gives France and 33. Sorting uses plain string
     * order of the name, so accented initials sort after Z.
     */
    override fun invoke(): List<RegionCodeHolder> {
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        return PhoneRegions.INSTANCE.regions.map { code ->
            RegionCodeHolder(Locale("", code).displayCountry, code, phoneNumberUtil.getCountryCodeForRegion(code))
        }.sortedBy { it.name }
    }
}

/**
 * Sections of the region list: the current region first under a title header, then every region
 * under the header of its initial.
 */
internal class RegionsFactory(
    private val adapter: SearchPopup.RegionListAdapter,
    private val currentRegionCode: String?
) : () -> List<Pair<SearchPopup.RegionListItem, List<SearchPopup.RegionListItem>>> {
    override fun invoke(): List<Pair<SearchPopup.RegionListItem, List<SearchPopup.RegionListItem>>> {
        val sections = mutableListOf<Pair<SearchPopup.RegionListItem, List<SearchPopup.RegionListItem>>>()
        // The current region leads only when its code is among the supported ones; a null or
        // unknown code yields no such section.
        adapter.supportedRegions.firstOrNull { it.code == currentRegionCode }?.let { current ->
            val title = SupercellId.sharedServices.localStore.getText("region_list_current_region")
            sections.add(SearchPopup.RegionListItem.RegionTitleHeaderItem(title) to
                    listOf(SearchPopup.RegionListItem.SelectedRegionItem(current)))
        }
        // groupBy keeps first-seen order, so on a list sorted by name the sections follow that
        // sort. The current region also appears again under its initial.
        adapter.supportedRegions.groupBy { it.getInitial() }.forEach { (initial, regions) ->
            sections.add(SearchPopup.RegionListItem.RegionHeaderItem(initial) to
                    regions.map { SearchPopup.RegionListItem.RegionItem(it) })
        }
        return sections
    }
}

/**
 * Crops the row's flag out of the flag atlas, unless the row has been reused for another region
 * meanwhile.
 */
internal class FlagLoadCallback(
    private val adapter: SearchPopup.RegionListAdapter,
    private val holder: SearchPopup.RegionItemViewHolder,
    private val item: SearchPopup.RegionListItem.RegionItem
) : (Drawable, RegionInfo) -> Unit {
    override fun invoke(drawable: Drawable, source: RegionInfo) {
        // By the time the atlas loads, the holder may show another item, or it may be detached
        // with position -1, for which getOrNull gives null. The identity check then skips the
        // stale row.
        if (adapter.getItems().getOrNull(holder.adapterPosition) === item) {
            holder.flagIcon.setImageDrawable(FlagCropper.INSTANCE.cropFlag(item.region.code, drawable, holder.itemView.resources))
        }
    }
}
