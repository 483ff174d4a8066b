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
 * Called with the loaded list once loading succeeds. It ends the transition and installs the new
 * entry's fragments.
 */
public final class LoadSuccessCallback extends Lambda implements Function1 {
    /**
     * Held weakly so a pending load does not keep the navigator alive. If the navigator has been
     * collected, the callback does nothing.
     */
    public final WeakReference fragmentRef;
    public final AreaNavigator.AreaEntry newEntry;
    public final boolean isTransient;
    public final boolean visualSameView;
    public final ArrayList losingViews;

    public LoadSuccessCallback(WeakReference fragmentRef, AreaNavigator.AreaEntry newEntry, AreaNavigator navigator, boolean isTransient, boolean underlayForSlideOver, Set viewIds, boolean visualSameView, boolean fullyVisibleMode, ArrayList losingViews) {
        super(1);
        this.fragmentRef = fragmentRef;
        this.newEntry = newEntry;
        this.isTransient = isTransient;
        this.visualSameView = visualSameView;
        this.losingViews = losingViews;
    }

    @Override
    public final Object invoke(Object obj) {
        // The list contents are not used; only a null argument is rejected.
        Intrinsics.checkParameterIsNotNull((List) obj, "it");
        AreaNavigator areaNavigator = (AreaNavigator) this.fragmentRef.get();
        if (areaNavigator != null) {
            AreaNavigator.setTransitioning(areaNavigator, false);
            AreaNavigator.removeOrDetachEntryFragments(areaNavigator, this.losingViews, this.newEntry, this.isTransient, this.visualSameView);
        }
        return Unit.INSTANCE;
    }
}
