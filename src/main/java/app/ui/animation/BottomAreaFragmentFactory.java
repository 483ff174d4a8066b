/*
 * AreaNavigator.transition invokes this only when no fragment tagged with the new top entry's
 * toString exists. invoke builds the fragment through createEntryFragment, so it already carries
 * the entry and its top area tag as arguments, and queues an add on the caller's transaction. The
 * fragment is returned uncommitted so transition can start its enter animation before commitNow.
 */
package app.ui.animation;

import android.support.v4.app.FragmentTransaction;

import com.sellerex.id.R;

import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the bottom area fragment of an entry and adds it to the transaction.
 */
public final class BottomAreaFragmentFactory extends Lambda implements Function0 {
    public final FragmentTransaction transaction;
    public final AreaNavigator navigator;
    public final AreaNavigator.AreaEntry entry;

    @Override
    public final Object invoke() {
        TransitionFragment fragment = navigator.createEntryFragment(entry);
        // Tagging with entry.toString() lets transition and removeStaleFragments later find,
        // detach or remove this fragment by that same string.
        transaction.add(R.id.bottom_area, fragment, entry.toString());
        return fragment;
    }

    public BottomAreaFragmentFactory(FragmentTransaction transaction, AreaNavigator navigator, ArrayList oldEntries,
            ArrayList newEntries, AreaNavigator.AreaEntry topEntry, boolean isDifferentNavArea,
            boolean isDifferentTopArea, AreaNavigator.AreaEntry newTopEntry, boolean animate, boolean pop,
            Set sharedCloseButtonIds, boolean needsBottomSlide) {
        super(0);
        this.transaction = transaction;
        this.navigator = navigator;
        this.entry = newTopEntry;
    }
}
