/*
 * Navigation-area fragment whose only animated target is its close button. onViewCreated wires the
 * button's click to NavCloseClickListener and registers the button as the only target view before
 * the base class applies the pending enter animation, so fades act on the button alone. For ENTRY,
 * the button shrinks to zero scale and springs back in after layout, starting later on landscape
 * phones. Looked-up views are cached by id in viewCache.
 */
package app.ui.animation;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.ViewHelpersKt;
import app.core.config.ViewExtensionsKt;
import app.sdk.core.ui.ScaleInAction;

import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class NavAreaFragment extends AnimatedTransitionFragment {
    /**
     * Id-to-View lookups, created on first use and cleared in onDestroyView and clearViewCache.
     */
    public HashMap viewCache;

    @Override
    public final void onEntryAnimation(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ImageButton imageButton = (ImageButton) findCachedViewById(R.id.close_button);
        Intrinsics.checkExpressionValueIsNotNull(imageButton, "close_button");
        Resources resources = getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        // Delay before the scale-in: 500 ms on a phone in landscape, otherwise 300 ms.
        long delay = ViewHelpersKt.isMobileLandscape(resources) ? 500L : 300L;
        Intrinsics.checkParameterIsNotNull(imageButton, "closeButton");
        // Starts collapsed and pops in once laid out.
        imageButton.setScaleY(0.0f);
        imageButton.setScaleX(0.0f);
        ViewExtensionsKt.afterLaidOut(imageButton, new ScaleInAction(imageButton, delay));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Example: the first call for close_button finds the button under the root view and stores it,
     * and later calls return the stored view. Returns null when there is no root view. A null
     * lookup result does not count as a hit, so the next call searches again.
     */
    public final View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public final void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_nav_area, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ((ImageButton) findCachedViewById(R.id.close_button)).setOnClickListener(new NavCloseClickListener(this));
        setTargetViews(kotlin.collections.CollectionsKt.listOf((ImageButton) findCachedViewById(R.id.close_button)));
        // Runs last so that the pending enter animation, which goes through applyAlpha, already
        // sees the close button as its target view.
        super.onViewCreated(view, bundle);
    }
}
