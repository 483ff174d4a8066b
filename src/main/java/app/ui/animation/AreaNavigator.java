package app.ui.animation;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import app.ViewHelpersKt;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import nl.komponents.kovenant.Context;
import nl.komponents.kovenant.Kovenant;
import nl.komponents.kovenant.Promise;

/**
 * Manages navigation between entries, each shown as a nav area, a top area and a bottom area fragment.
 */
public final class AreaNavigator {

    /**
     * Bottom area layout transition state (false = default, true = transitioning).
     */
    public boolean transitioning;

    /**
     * Chooses between the two tag variants each entry gives for its nav and top areas.
     */
    public final boolean wideLayout;

    public final FragmentManager supportFragmentManager;

    /**
     * Invoked at the end of every animated transition() to run the layout change.
     */
    public final Function0<Unit> animateChangeCallback;

    /**
     * The entry stack containing the navigation history.
     */
    public ArrayList<AreaEntry> entries;

    /**
     * Removes the fragments of the given entry, or only detaches them if the entry is still in `entries`.
     */
    public static final void removeOrDetachEntryFragments(AreaNavigator navigator, List<AreaEntry> entries,
            AreaEntry entry, boolean navArea, boolean topArea) {
        // These changes are not added to the back stack, so the back button never replays them.
        FragmentTransaction transaction = navigator.supportFragmentManager.beginTransaction().disallowAddToBackStack();
        // An entry still on the stack keeps its fragments detached, so they keep their state and
        // can be reattached. An entry no longer on the stack has its fragments removed.
        if (entries.contains(entry)) {
            if (navArea) {
                Fragment fragment = navigator.supportFragmentManager.findFragmentByTag(entry.getNavAreaTag(navigator.wideLayout));
                if (fragment != null) {
                    if (!fragment.isDetached()) {
                        transaction.detach(fragment);
                    }
                }
            }
            if (topArea) {
                Fragment fragment = navigator.supportFragmentManager.findFragmentByTag(entry.getTopAreaTag(navigator.wideLayout));
                if (fragment != null) {
                    if (!fragment.isDetached()) {
                        transaction.detach(fragment);
                    }
                }
            }
            // The bottom fragment is tagged with entry.toString() and is handled whatever navArea
            // and topArea say.
            Fragment fragment = navigator.supportFragmentManager.findFragmentByTag(entry.toString());
            if (fragment != null) {
                if (!fragment.isDetached()) {
                    transaction.detach(fragment);
                }
            }
        } else {
            if (navArea) {
                Fragment fragment = navigator.supportFragmentManager.findFragmentByTag(entry.getNavAreaTag(navigator.wideLayout));
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            if (topArea) {
                Fragment fragment = navigator.supportFragmentManager.findFragmentByTag(entry.getTopAreaTag(navigator.wideLayout));
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            Fragment fragment = navigator.supportFragmentManager.findFragmentByTag(entry.toString());
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        // Commits at once and still goes ahead after the activity state was saved.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Removes any child fragments that are not needed by the navigator.
     */
    public final void removeStaleFragments(ArrayList<AreaEntry> entries) {
        // areas managed by the navigator
        Set<Integer> staticAreas = new LinkedHashSet<>(Arrays.asList(R.id.nav_area, R.id.top_area, R.id.bottom_area));

        // get full set of fine tags that should remain in the view hierarchy
        Set<String> fineTags = new LinkedHashSet<>();
        // Every entry keeps all three of its tags, including detached entries below the top.
        for (AreaEntry entry : entries) {
            fineTags.addAll(Arrays.asList(entry.getNavAreaTag(wideLayout), entry.getTopAreaTag(wideLayout),
                    entry.toString()));
        }

        // get stale fragments
        ArrayList<Fragment> staleFragments = new ArrayList<>();
        for (Fragment fragment : supportFragmentManager.getFragments()) {
            // Only fragments in the three navigator containers are checked; fragments elsewhere
            // are left alone. A fragment in these containers with no tag is always stale.
            if (staticAreas.contains(fragment.getId()) && !fineTags.contains(fragment.getTag())) {
                staleFragments.add(fragment);
            }
        }

        // remove any stale fragments
        if (!staleFragments.isEmpty()) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction().disallowAddToBackStack();
            for (Fragment fragment : staleFragments) {
                transaction.remove(fragment);
            }
            // commitNow runs the removal at once. It throws if called after the activity state was
            // saved.
            transaction.commitNow();
        }
    }

    /**
     * Creates the bottom area fragment for the given entry.
     */
    public final TransitionFragment createEntryFragment(AreaEntry entry) {
        // The bottom fragment carries its entry under "backStackEntry" and the tag of its top area
        // under "topAreaFragmentTag".
        Fragment fragment = ViewHelpersKt.addArgument(entry.createBottomAreaFragment(), "backStackEntry", entry);
        String topAreaTag = entry.getTopAreaTag(wideLayout);
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString("topAreaFragmentTag", topAreaTag);
        fragment.setArguments(arguments);
        // The cast requires the fragment returned by addArgument to still be a TransitionFragment.
        return (TransitionFragment) fragment;
    }

    /**
     * Transitions from the top entry of `oldEntries` to the top entry of `newEntries`.
     */
    public final void transition(ArrayList<AreaEntry> oldEntries, ArrayList<AreaEntry> newEntries,
            boolean pop, boolean animate) {
        // get current and next entries
        AreaEntry newTopEntry = newEntries.get(newEntries.size() - 1);
        // Both lists must be non-empty, or get(size - 1) throws IndexOutOfBoundsException.
        AreaEntry topEntry = oldEntries.get(oldEntries.size() - 1);

        // the current entry is only animated out when an animated change replaces it
        if (!animate || Intrinsics.areEqual(topEntry, newTopEntry)) {
            // A null topEntry means nothing animates out. This happens when animation is off or
            // the top entry is unchanged.
            topEntry = null;
        }

        // On pop the incoming entry decides whether the bottom slides. Otherwise the outgoing
        // entry decides. With no outgoing entry the bottom fades.
        boolean needsBottomSlide;
        if (pop) {
            needsBottomSlide = newTopEntry.shouldSlide();
        } else if (topEntry != null) {
            needsBottomSlide = topEntry.shouldSlide();
        } else {
            needsBottomSlide = false;
        }

        // Equal tags mean both entries share the same area fragment, so it stays in place. With no
        // outgoing entry the tag is compared with null, so a non-null tag always counts as
        // different.
        boolean isDifferentNavArea = !Intrinsics.areEqual(newTopEntry.getNavAreaTag(wideLayout),
                topEntry != null ? topEntry.getNavAreaTag(wideLayout) : null);
        Set<Integer> topCloseButtonIds;
        // A null close-button set counts as empty.
        if (topEntry == null || (topCloseButtonIds = topEntry.getCloseButtonIds()) == null) {
            topCloseButtonIds = Collections.emptySet();
        }
        // Close buttons both entries have are shared elements. With the default sets on both sides
        // this is {close_button}.
        Set<Integer> sharedCloseButtonIds = new LinkedHashSet<>(newTopEntry.getCloseButtonIds());
        sharedCloseButtonIds.retainAll(topCloseButtonIds);
        boolean isDifferentTopArea = !Intrinsics.areEqual(newTopEntry.getTopAreaTag(wideLayout),
                topEntry != null ? topEntry.getTopAreaTag(wideLayout) : null);

        // One transaction holds all removals, detaches and adds, so they apply together.
        FragmentTransaction transaction = supportFragmentManager.beginTransaction().disallowAddToBackStack();

        // entries that have been removed from the stack
        Set<AreaEntry> removed = new LinkedHashSet<>(oldEntries);
        // The outgoing top entry is not part of this removal; its fragments must survive to play
        // their exit animation.
        removed.removeAll(newEntries);
        if (topEntry != null) {
            removed.remove(topEntry);
        }

        // remove the fragments of any removed entries
        for (AreaEntry entry : removed) {
            // Nav and top fragments are removed only when the area changes. With an equal tag the
            // fragment belongs to the new top entry as well.
            if (isDifferentNavArea) {
                Fragment fragment = supportFragmentManager.findFragmentByTag(entry.getNavAreaTag(wideLayout));
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            if (isDifferentTopArea) {
                Fragment fragment = supportFragmentManager.findFragmentByTag(entry.getTopAreaTag(wideLayout));
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            Fragment fragment = supportFragmentManager.findFragmentByTag(entry.toString());
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }

        // entries that stay below the new top entry
        Set<AreaEntry> hidden = new LinkedHashSet<>(newEntries);
        // Both the new top and the outgoing top entry are left out of this set.
        hidden.remove(newTopEntry);
        if (topEntry != null) {
            hidden.remove(topEntry);
        }

        // detach the fragments of any entries below the new top entry
        for (AreaEntry entry : hidden) {
            if (isDifferentNavArea) {
                Fragment fragment = supportFragmentManager.findFragmentByTag(entry.getNavAreaTag(wideLayout));
                if (fragment != null) {
                    if (!fragment.isDetached()) {
                        // Detached, not removed, so popping back can reattach the same instance.
                        transaction.detach(fragment);
                    }
                }
            }
            if (isDifferentTopArea) {
                Fragment fragment = supportFragmentManager.findFragmentByTag(entry.getTopAreaTag(wideLayout));
                if (fragment != null) {
                    if (!fragment.isDetached()) {
                        transaction.detach(fragment);
                    }
                }
            }
            Fragment fragment = supportFragmentManager.findFragmentByTag(entry.toString());
            if (fragment != null) {
                if (!fragment.isDetached()) {
                    transaction.detach(fragment);
                }
            }
        }

        // nav fragment: reattach it if it was detached, else create a new one
        Fragment addingNavFragment;
        // An unchanged nav area keeps its fragment as it is. A null addingNavFragment then skips
        // its enter animation.
        if (isDifferentNavArea) {
            addingNavFragment = supportFragmentManager.findFragmentByTag(newTopEntry.getNavAreaTag(wideLayout));
            if (addingNavFragment != null) {
                if (addingNavFragment.isDetached()) {
                    transaction.attach(addingNavFragment);
                }
            } else {
                // The factory adds the new fragment to this same transaction.
                addingNavFragment = (Fragment) new NavAreaFragmentFactory(transaction, this, oldEntries, newEntries,
                        topEntry, isDifferentNavArea, isDifferentTopArea, newTopEntry, animate, pop,
                        sharedCloseButtonIds, needsBottomSlide).invoke();
            }
        } else {
            addingNavFragment = null;
        }

        // top fragment: reattach it if it was detached, else create a new one
        Fragment addingTopFragment;
        if (isDifferentTopArea) {
            addingTopFragment = supportFragmentManager.findFragmentByTag(newTopEntry.getTopAreaTag(wideLayout));
            if (addingTopFragment != null) {
                if (addingTopFragment.isDetached()) {
                    transaction.attach(addingTopFragment);
                }
            } else {
                addingTopFragment = (Fragment) new TopAreaFragmentFactory(transaction, this, oldEntries, newEntries,
                        topEntry, isDifferentNavArea, isDifferentTopArea, newTopEntry, animate, pop,
                        sharedCloseButtonIds, needsBottomSlide).invoke();
            }
        } else {
            addingTopFragment = null;
        }

        // bottom fragment: reattach it if it was detached, else create a new one
        Fragment addingBottomFragment = supportFragmentManager.findFragmentByTag(newTopEntry.toString());
        // An already attached bottom fragment is reused as it is. Entries in one stack therefore
        // need distinct toString() values.
        if (addingBottomFragment != null) {
            if (addingBottomFragment.isDetached()) {
                transaction.attach(addingBottomFragment);
            }
        } else {
            addingBottomFragment = (Fragment) new BottomAreaFragmentFactory(transaction, this, oldEntries, newEntries,
                    topEntry, isDifferentNavArea, isDifferentTopArea, newTopEntry, animate, pop,
                    sharedCloseButtonIds, needsBottomSlide).invoke();
        }

        // animate the fragments of the new top entry in
        if (animate) {
            // Enter animations are set up before the commit.
            if (addingNavFragment != null) {
                if (addingNavFragment instanceof AnimatedTransitionFragment) {
                    AnimatedTransitionFragment navFragment = (AnimatedTransitionFragment) addingNavFragment;
                    navFragment.keepVisibleIds = sharedCloseButtonIds;
                    navFragment.animateIn(TransitionFragment.EnterAnimation.FADE_IN, pop);
                }
            }
            if (addingTopFragment != null) {
                ViewHelpersKt.dispatchToFragment(addingTopFragment, TransitionFragment.EnterAnimation.FADE_IN, pop);
            }
            ViewHelpersKt.dispatchToFragment(addingBottomFragment, needsBottomSlide
                    ? TransitionFragment.EnterAnimation.SLIDE_IN : TransitionFragment.EnterAnimation.FADE_IN, pop);
        }

        // Committed synchronously, so the lookups by tag below see the updated fragments.
        transaction.commitNow();

        // show an exit animation for the nav, top, and bottom fragments
        // of the previously visible entry
        if (topEntry != null) {
            // set transitioning state
            transitioning = true;

            // The pending callbacks hold only a weak reference, so waiting on animations does not
            // keep the navigator reachable.
            WeakReference<AreaNavigator> reference = new WeakReference<>(this);
            List<Promise<Boolean, Exception>> exitPromises = new ArrayList<>();

            // nav fragment
            Fragment removingNavFragment;
            if (isDifferentNavArea) {
                removingNavFragment = supportFragmentManager.findFragmentByTag(topEntry.getNavAreaTag(wideLayout));
            } else {
                removingNavFragment = null;
            }
            // instanceof is false for null, so a missing or non-animated fragment is skipped.
            if (removingNavFragment instanceof AnimatedTransitionFragment) {
                AnimatedTransitionFragment navFragment = (AnimatedTransitionFragment) removingNavFragment;
                navFragment.keepVisibleIds = sharedCloseButtonIds;
                Promise<Boolean, Exception> promise = navFragment.animateOut(TransitionFragment.ExitAnimation.FADE_OUT, pop);
                // A null promise means there is no animation to wait for.
                if (promise != null) {
                    exitPromises.add(promise);
                }
            }

            // top fragment
            Fragment removingTopFragment;
            if (isDifferentTopArea) {
                removingTopFragment = supportFragmentManager.findFragmentByTag(topEntry.getTopAreaTag(wideLayout));
            } else {
                removingTopFragment = null;
            }
            if (removingTopFragment instanceof TransitionFragment) {
                Promise<Boolean, Exception> promise = ((TransitionFragment) removingTopFragment)
                        .animateOut(TransitionFragment.ExitAnimation.FADE_OUT, pop);
                if (promise != null) {
                    exitPromises.add(promise);
                }
            }

            // bottom fragment
            Fragment removingBottomFragment = supportFragmentManager.findFragmentByTag(topEntry.toString());
            if (removingBottomFragment != null) {
                TransitionFragment.ExitAnimation exitAnimation = needsBottomSlide
                        ? TransitionFragment.ExitAnimation.SLIDE_OUT : TransitionFragment.ExitAnimation.FADE_OUT;
                if (removingBottomFragment instanceof TransitionFragment) {
                    Promise<Boolean, Exception> promise = ((TransitionFragment) removingBottomFragment)
                            .animateOut(exitAnimation, pop);
                    if (promise != null) {
                        exitPromises.add(promise);
                    }
                }
            }

            // wait for all exit animations
            Context context = Kovenant.INSTANCE.getContext();
            Promise allExitPromise;
            // With no exit animations, an already successful promise is used so the callbacks
            // still run.
            if (exitPromises.size() != 0) {
                allExitPromise = nl.komponents.kovenant.KovenantBulkApi.all(exitPromises, context, true);
            } else {
                allExitPromise = Promise.Companion.ofSuccess(Collections.emptyList(), context);
            }
            nl.komponents.kovenant.ui.KovenantUiApi.failUi(nl.komponents.kovenant.ui.KovenantUiApi.successUi(allExitPromise,
                    new LoadSuccessCallback(reference, topEntry, this, isDifferentNavArea, pop,
                            sharedCloseButtonIds, isDifferentTopArea, needsBottomSlide, newEntries)),
                    new LoadErrorCallback(reference, topEntry, this, isDifferentNavArea, pop,
                            sharedCloseButtonIds, isDifferentTopArea, needsBottomSlide, newEntries));
        }

        // invoke layout transition immediately if present
        if (animate) {
            // Runs right away, without waiting for the exit animations.
            animateChangeCallback.invoke();
        }
    }

    /**
     * Gets the entry at the top of the stack (the most recent one).
     */
    public final AreaEntry getTopEntry() {
        List<AreaEntry> entries = this.entries;
        // Returns null on an empty stack.
        return entries.isEmpty() ? null : entries.get(entries.size() - 1);
    }

    public AreaNavigator(boolean wideLayout, FragmentManager supportFragmentManager,
            Function0<Unit> animateChangeCallback, AreaEntry... entries) {
        this.wideLayout = wideLayout;
        this.supportFragmentManager = supportFragmentManager;
        this.animateChangeCallback = animateChangeCallback;
        // Copied into a new list so later changes to the stack do not write into the caller's
        // array.
        this.entries = new ArrayList<>(Arrays.asList(entries));

        // remove stale fragments after restoring state from bundle
        removeStaleFragments(this.entries);

        // reconstruct fragments
        ArrayList<AreaEntry> currentEntries = this.entries;
        // Passing the same list as old and new means nothing is removed or animated. Entries below
        // the top are detached, and the top entry's fragments are attached or created. At least
        // one entry is required.
        transition(currentEntries, currentEntries, true, false);
    }

    public static final void setTransitioning(AreaNavigator navigator, boolean transitioning) {
        navigator.transitioning = transitioning;
    }

    /**
     * Replaces the contents of the stack with the given entries.
     */
    public final void replaceStack(AreaEntry... stack) {
        ArrayList<AreaEntry> oldEntries = this.entries;
        // Entries missing from the new stack lose their fragments. The old top instead animates
        // out.
        this.entries = new ArrayList<>(Arrays.asList(stack));
        transition(oldEntries, this.entries, false, true);
    }

    /**
     * Adds an entry to the top of the stack (pushes).
     */
    public final void push(AreaEntry entry) {
        ArrayList<AreaEntry> oldEntries = this.entries;
        this.entries = ViewHelpersKt.plus(oldEntries, entry);
        transition(oldEntries, this.entries, true, true);
    }

    /**
     * Retrieves the entries hierarchy as a string.
     */
    @Override
    public final String toString() {
        // For example, two entries print as "A, B" using their toString() values.
        return TextUtils.join(", ", entries);
    }

    /**
     * An entry of the navigation stack, described by its nav, top and bottom area fragments.
     */
    public abstract static class AreaEntry implements Parcelable {
        public static final Companion Companion = new Companion(null);

        /**
         * Read through isExpanded(); not written by anything shown here.
         */
        public boolean expanded;

        /**
         * By default every entry shares the one close button, so it counts as a shared element
         * between consecutive entries.
         */
        public final Set<Integer> closeButtonIds = Collections.singleton(R.id.close_button);

        public String getTopAreaTag(boolean wideLayout) {
            // Ignores wideLayout by default. The tag is unique only as long as toString() is.
            return "TopArea" + toString();
        }

        /**
         * Measures the height of the top area.
         */
        public int measureTopArea(int targetHeight, int padding, int minimalHeight) {
            return 0;
        }

        public String getNavAreaTag(boolean wideLayout) {
            // The default tag is the same for every entry, so consecutive entries keep one shared
            // nav fragment.
            return NavAreaFragment.class.toString();
        }

        /**
         * Gets which buttons are shared with the entry that is animated out.
         */
        public Set<Integer> getCloseButtonIds() {
            return closeButtonIds;
        }

        /**
         * Measures the height of the bottom area.
         */
        public int measureBottomArea(int targetHeight, int padding, int minimalHeight) {
            return 0;
        }

        /**
         * Creates a new fragment for the nav area.
         */
        public AnimatedTransitionFragment createNavAreaFragment(boolean wideLayout) {
            return new NavAreaFragment();
        }

        public boolean isExpanded() {
            return expanded;
        }

        /**
         * Measures the height of the main area.
         */
        public abstract int measureMainArea(int targetHeight, int padding, int minimalHeight);

        /**
         * Creates a new fragment for the top area.
         */
        public abstract TransitionFragment createTopAreaFragment(boolean wideLayout);

        /**
         * Gets if the bottom area fragment slides instead of fading.
         */
        public abstract boolean shouldSlide();

        /**
         * Measures the width of the nav area.
         */
        public int measureNavArea(int targetWidth, int padding, int minimalWidth) {
            return Companion.measureNavArea(targetWidth, padding, minimalWidth);
        }

        /**
         * Creates a new fragment for the bottom area.
         */
        public abstract TransitionFragment createBottomAreaFragment();

        /**
         * Gets if this entry should allow back traversal when pressing the back button.
         */
        public boolean shouldKeepOnBack(boolean wideLayout) {
            return false;
        }

        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {}

            /**
             * 45% of the available width, kept between 180 and (available width - 300) pixels.
             */
            public static final int measureNavArea(int targetWidth, int padding, int minimalWidth) {
                // For example, with 1000 px available and limits of 180 px and 300 px, preferred
                // is 450 and the upper bound is 700, so the width is 450.
                float available = targetWidth - padding - minimalWidth;
                float preferred = 0.45F * available;
                float minimum = ViewHelpersKt.toPixels(180);
                float width = available - ViewHelpersKt.toPixels(300);
                // The lower limit is checked first. When preferred exceeds both limits, the upper
                // limit wins even if it is below the minimum.
                if (Float.compare(preferred, minimum) < 0) {
                    width = minimum;
                } else if (Float.compare(preferred, width) <= 0) {
                    width = preferred;
                }
                // The padding removed from the available width is added back to the result.
                return padding + MathKt.roundToInt(width);
            }
        }
    }
}
