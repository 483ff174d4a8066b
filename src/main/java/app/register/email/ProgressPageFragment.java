package app.register.email;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.animation.BaseTabFragment;

import com.sellerex.id.view.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

/**
 * Last page of the login and register flows, shown after a successful bind while the game takes
 * over the account: only the loader animation.
 */
public final class ProgressPageFragment extends BaseTabFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return new ProgressBar(inflater.getContext(), null);
    }
}
