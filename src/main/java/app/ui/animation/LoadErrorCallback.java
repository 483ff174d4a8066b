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
    public final WeakReference fragmentRef;
    public final AreaNavigator.AreaEntry newEntry;
    public final boolean isTransient;
    public final boolean visualSameView;
    public final ArrayList losingViews;

    public LoadErrorCallback(WeakReference fragmentRef, AreaNavigator.AreaEntry newEntry, AreaNavigator navigator, boolean isTransient, boolean underlayForSlideOver, Set viewIds, boolean visualSameView, boolean fullyVisibleMode, ArrayList losingViews) {
        super(1);
        this.fragmentRef = fragmentRef;
        this.newEntry = newEntry;
        this.isTransient = isTransient;
        this.visualSameView = visualSameView;
        this.losingViews = losingViews;
    }

    @Override
    public final Object invoke(Object obj) {
        Exception exception = (Exception) obj;
        Intrinsics.checkParameterIsNotNull(exception, "it");
        // animateOut rejects with this when the outgoing fragment has no view. With nothing to
        // animate, the switch still ends the transition and applies the new entry.
        AreaNavigator areaNavigator = (AreaNavigator) this.fragmentRef.get();
        if (areaNavigator != null) {
            AreaNavigator.setTransitioning(areaNavigator, false);
            if (exception instanceof TransitionFragment.ViewMissingException) {
                AreaNavigator.removeOrDetachEntryFragments(areaNavigator, this.losingViews, this.newEntry, this.isTransient, this.visualSameView);
            }
        }
        return Unit.INSTANCE;
    }
}
