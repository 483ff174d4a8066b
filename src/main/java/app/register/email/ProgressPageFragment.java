/*
 * Page whose view is a ProgressBar built in code. Each time the page is shown, it asks the shared
 * INSTANCE to enter the profile state for the hosting MainActivity.
 */
package app.register.email;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ViewHelpersKt;
import app.ui.animation.BaseTabFragment;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

/**
 * Last page of the login and register flows, shown after a successful bind: the loader, while the
 * window turns to the profile of the account just bound.
 */
public final class ProgressPageFragment extends BaseTabFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // The null attribute set gives the ProgressBar its defaults, because it is not inflated
        // from XML.
        return new ProgressBar(inflater.getContext(), null);
    }

    @Override
    public final void onPageShown() {
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this);
        // Without a MainActivity the state change is skipped, and the loader stays up.
        if (mainActivity != null) {
            SupercellId.INSTANCE.enterProfileState$supercellId_release(mainActivity);
        }
    }
}
