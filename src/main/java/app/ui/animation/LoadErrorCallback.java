/*
 * Holds a weak navigator reference and the entries involved in one navigation. When invoked with
 * an Exception, it clears the navigator's transitioning flag. For a ViewMissingException only, it
 * also calls removeOrDetachEntryFragments, the same step the success callback always takes. If the
 * navigator has already been collected, nothing happens.
 */
package app.ui.animation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Failure counterpart of LoadSuccessCallback. Any failure ends the transition; only a
 * ViewMissingException is treated as recoverable and applies the new entry.
 */
public final class LoadErrorCallback extends Lambda implements Function1 {
    /**
     * Weak, so a pending promise callback does not keep the navigator reachable; a cleared
     * reference turns invoke into a no-op.
     */
    public final WeakReference navigatorRef;
    public final AreaNavigator.AreaEntry oldTopEntry;
    public final boolean isDifferentNavArea;
    public final boolean isDifferentTopArea;
    public final ArrayList newEntries;

    public LoadErrorCallback(WeakReference navigatorRef, AreaNavigator.AreaEntry oldTopEntry, AreaNavigator navigator, boolean isDifferentNavArea, boolean pop, Set sharedCloseButtonIds, boolean isDifferentTopArea, boolean needsBottomSlide, ArrayList newEntries) {
        super(1);
        this.navigatorRef = navigatorRef;
        this.oldTopEntry = oldTopEntry;
        this.isDifferentNavArea = isDifferentNavArea;
        this.isDifferentTopArea = isDifferentTopArea;
        this.newEntries = newEntries;
    }

    @Override
    public final Object invoke(Object obj) {
        Exception exception = (Exception) obj;
        Intrinsics.checkParameterIsNotNull(exception, "it");
        AreaNavigator areaNavigator = (AreaNavigator) this.navigatorRef.get();
        if (areaNavigator != null) {
            AreaNavigator.setTransitioning(areaNavigator, false);
            // animateOut raises ViewMissingException when the fragment had no view. Any other
            // failure, such as a CancelException from a cancelled animation, leaves the fragments
            // in place.
            if (exception instanceof TransitionFragment.ViewMissingException) {
                AreaNavigator.removeOrDetachEntryFragments(areaNavigator, this.newEntries, this.oldTopEntry, this.isDifferentNavArea, this.isDifferentTopArea);
            }
        }
        return Unit.INSTANCE;
    }
}
