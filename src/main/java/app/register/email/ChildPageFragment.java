/*
 * Base class for pages hosted inside the register flow. Email and phone are read from and written
 * to the parent flow fragment rather than kept per page, so sibling pages see the same values.
 */
package app.register.email;

import android.support.v4.app.Fragment;

import app.ui.animation.BaseTabFragment;

public abstract class ChildPageFragment extends BaseTabFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached view lookups once the view is gone, so a recreated view is not served stale
        // references.
        clearCache();
    }

    /**
     * Does nothing when the parent is not a RegisterFlowFragment, so the value is lost in that
     * case.
     */
    public final void setEmail(String email) {
        RegisterFlowFragment flow = this.getRegisterFlow();
        if (flow != null) {
            flow.email = email;
        }
    }

    public final String getEmail() {
        RegisterFlowFragment flow = this.getRegisterFlow();
        return flow != null ? flow.email : null;
    }

    public final String getPhone() {
        RegisterFlowFragment flow = this.getRegisterFlow();
        return flow != null ? flow.phone : null;
    }

    /**
     * Returns null for a page used outside the flow; every getter above then yields null.
     */
    public RegisterFlowFragment getRegisterFlow() {
        Fragment parent = this.getParentFragment();
        return parent instanceof RegisterFlowFragment ? (RegisterFlowFragment) parent : null;
    }
}
