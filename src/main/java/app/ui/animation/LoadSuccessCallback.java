/*
 * Invoked with a List result. It looks up the navigator through a weak reference and, if the
 * navigator is still present, clears its transitioning flag. It then calls
 * removeOrDetachEntryFragments with the new entries, the old top entry and the two area-change
 * flags. It shares its fields and constructor shape with LoadErrorCallback, which takes this path
 * only on ViewMissingException.
 */
package app.ui.animation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Called once the outgoing entry's exit animations have finished. It ends the transition and
 * removes or detaches that entry's fragments.
 */
public final class LoadSuccessCallback extends Lambda implements Function1 {
    /**
     * Weak, so this callback does not keep the navigator reachable; a collected navigator makes
     * invoke do nothing.
     */
    public final WeakReference navigatorRef;
    public final AreaNavigator.AreaEntry oldTopEntry;
    public final boolean isDifferentNavArea;
    public final boolean isDifferentTopArea;
    public final ArrayList newEntries;

    public LoadSuccessCallback(WeakReference navigatorRef, AreaNavigator.AreaEntry oldTopEntry, AreaNavigator navigator, boolean isDifferentNavArea, boolean pop, Set sharedCloseButtonIds, boolean isDifferentTopArea, boolean needsBottomSlide, ArrayList newEntries) {
        super(1);
        this.navigatorRef = navigatorRef;
        this.oldTopEntry = oldTopEntry;
        this.isDifferentNavArea = isDifferentNavArea;
        this.isDifferentTopArea = isDifferentTopArea;
        this.newEntries = newEntries;
    }

    @Override
    public final Object invoke(Object obj) {
        // The list is only checked for null; its contents are never read.
        Intrinsics.checkParameterIsNotNull((List) obj, "it");
        AreaNavigator areaNavigator = (AreaNavigator) this.navigatorRef.get();
        if (areaNavigator != null) {
            AreaNavigator.setTransitioning(areaNavigator, false);
            AreaNavigator.removeOrDetachEntryFragments(areaNavigator, this.newEntries, this.oldTopEntry, this.isDifferentNavArea, this.isDifferentTopArea);
        }
        return Unit.INSTANCE;
    }
}
