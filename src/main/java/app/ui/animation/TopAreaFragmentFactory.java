/*
 * Invoked by AreaNavigator.transition when the new top entry's top area tag differs from the
 * outgoing entry's and no fragment with that tag exists. invoke asks the entry for its top
 * fragment in the current layout width mode, attaches the entry under backStackEntry, and queues
 * an add on the caller's transaction. The uncommitted fragment is returned so transition can
 * dispatch its fade-in before commitNow.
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
 * Creates the top area fragment of an entry and adds it to the transaction.
 */
public final class TopAreaFragmentFactory extends Lambda implements Function0 {
    public final FragmentTransaction transaction;
    public final AreaNavigator navigator;
    public final AreaNavigator.AreaEntry entry;

    @Override
    public final Object invoke() {
        TransitionFragment fragment = ViewHelpersKt.addArgument(entry.createTopAreaFragment(navigator.wideLayout),
                "backStackEntry", entry);
        // createEntryFragment writes this same tag into the bottom fragment's arguments as
        // topAreaFragmentTag; by default it is "TopArea" followed by the entry's toString.
        transaction.add(R.id.top_area, fragment, entry.getTopAreaTag(navigator.wideLayout));
        return fragment;
    }

    public TopAreaFragmentFactory(FragmentTransaction transaction, AreaNavigator navigator, ArrayList oldEntries,
            ArrayList newEntries, AreaNavigator.AreaEntry topEntry, boolean isDifferentNavArea,
            boolean isDifferentTopArea, AreaNavigator.AreaEntry newTopEntry, boolean animate, boolean pop,
            Set sharedCloseButtonIds, boolean needsBottomSlide) {
        super(0);
        this.transaction = transaction;
        this.navigator = navigator;
        this.entry = newTopEntry;
    }
}
