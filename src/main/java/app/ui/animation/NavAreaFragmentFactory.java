/*
 * Invoked by AreaNavigator.transition when the new top entry's nav area tag differs from the
 * outgoing entry's and no fragment with that tag exists. invoke asks the entry for its nav
 * fragment in the current layout width mode, attaches the entry under backStackEntry as
 * createEntryFragment does, and queues an add on the caller's transaction. The fragment is
 * returned uncommitted so transition can set keepVisibleIds and animate it in first.
 */
package app.ui.animation;

import android.support.v4.app.FragmentTransaction;

import app.ViewHelpersKt;

import com.sellerex.id.R;

import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the nav area fragment of an entry and adds it to the transaction.
 */
public final class NavAreaFragmentFactory extends Lambda implements Function0 {
    public final FragmentTransaction transaction;
    public final AreaNavigator navigator;
    public final AreaNavigator.AreaEntry entry;

    @Override
    public final Object invoke() {
        AnimatedTransitionFragment fragment = ViewHelpersKt.addArgument(entry.createNavAreaFragment(navigator.wideLayout),
                "backStackEntry", entry);
        // By default getNavAreaTag returns the same class name for every entry, so such entries
        // share one nav fragment and this factory is not reached again while the tag is unchanged.
        transaction.add(R.id.nav_area, fragment, entry.getNavAreaTag(navigator.wideLayout));
        return fragment;
    }

    public NavAreaFragmentFactory(FragmentTransaction transaction, AreaNavigator navigator, ArrayList oldEntries,
            ArrayList newEntries, AreaNavigator.AreaEntry topEntry, boolean isDifferentNavArea,
            boolean isDifferentTopArea, AreaNavigator.AreaEntry newTopEntry, boolean animate, boolean pop,
            Set sharedCloseButtonIds, boolean needsBottomSlide) {
        super(0);
        this.transaction = transaction;
        this.navigator = navigator;
        this.entry = newTopEntry;
    }
}
