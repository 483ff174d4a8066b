/*
 * Called as a two-argument function whose second argument is an expansion state. Only COLLAPSED
 * removes the row from the profile list; every other state leaves the row in place.
 */
package app.ui.profileselector;

import android.widget.LinearLayout;

import com.sellerex.id.view.ExpandableFrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Removes the forgotten account's row from the list once its collapse has finished.
 */
public final class RowCollapseListener extends Lambda implements Function2 {
    public final ExpandableFrameLayout row;
    public final LinearLayout profileList;

    public RowCollapseListener(ExpandableFrameLayout row, LinearLayout profileList) {
        super(2);
        this.row = row;
        this.profileList = profileList;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ExpandableFrameLayout.ExpansionState state = (ExpandableFrameLayout.ExpansionState) obj2;
        // A null state fails here with an exception instead of being treated as not collapsed.
        Intrinsics.checkParameterIsNotNull(state, "state");
        if (state == ExpandableFrameLayout.ExpansionState.COLLAPSED) {
            this.profileList.removeView(this.row);
        }
        return Unit.INSTANCE;
    }
}
