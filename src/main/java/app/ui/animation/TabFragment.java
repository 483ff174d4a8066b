/*
 * Fragment base that tracks whether its tab is selected, meaning resumed and visible to the user,
 * and calls onTabSelected when that changes to true. The flag is restored in onCreate, saved in
 * onSaveInstanceState under "tabSelected", and refreshed in onResume and setUserVisibleHint.
 * Subclasses supply clearCache, which runs after the view is destroyed.
 */
package app.ui.animation;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class TabFragment extends Fragment {
    /**
     * Null until it is first set.
     */
    public Boolean tabSelected;

    public abstract void clearCache();

    public final void setTabSelected(Boolean selected) {
        // Notify only when a known state changes to selected
        boolean notify = (this.tabSelected == null || selected == null || Intrinsics.areEqual(this.tabSelected, selected) || !selected.booleanValue()) ? false : true;
        this.tabSelected = selected;
        if (notify) {
            onTabSelected();
        }
    }

    public boolean isVisibleToUser() {
        return isResumed() && getUserVisibleHint();
    }

    public void onTabSelected() {
    }

    public final void updateSelection() {
        setTabSelected(Boolean.valueOf(isVisibleToUser()));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A fresh fragment starts as not selected, so the first onResume while visible can notify.
        setTabSelected(Boolean.valueOf(bundle != null ? bundle.getBoolean("tabSelected", false) : false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSelection();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Boolean bool = this.tabSelected;
        if (bool != null) {
            bundle.putBoolean("tabSelected", bool.booleanValue());
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSelection();
    }
}
