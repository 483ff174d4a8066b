/*
 * Base for tutorial pages shown as tabs: selecting a page reports its analytics label, and the
 * page's button moves the enclosing tutorial pager on. Views are found through a per-fragment
 * cache that is emptied when the view is destroyed, so lookups after the view is recreated search
 * the new hierarchy.
 */
package app.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import app.ui.animation.TabFragment;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public abstract class BaseFragment extends TabFragment {
    public static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseFragment.class), "analyticsLabel", "getAnalyticsLabel()Ljava/lang/String;"))};
    /**
     * Evaluated once, on the first tab selection; changes made to the arguments after that are not
     * seen.
     */
    public final Lazy analyticsLabel$delegate = LazyKt.lazy(new AnalyticsLabelLambda(this));
    public HashMap viewCache;

    public static final TutorialFragment findParentPager(BaseFragment baseFragment) {
        Fragment parentFragment = baseFragment.getParentFragment();
        if (!(parentFragment instanceof TutorialFragment)) {
            parentFragment = null;
        }
        // Null when the page is not hosted directly inside a TutorialFragment.
        return (TutorialFragment) parentFragment;
    }

    @Override
    public void onTabSelected() {
        String analyticsLabel = (String) this.analyticsLabel$delegate.getValue();
        if (analyticsLabel != null) {
            SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackView(analyticsLabel);
        }
    }

    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A cached null counts as a miss, so an id that is not found is searched for again on each
        // call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        // Before the view is created or after it is gone, nothing is cached and null is returned.
        if (rootView == null) {
            return null;
        }
        view = rootView.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    @Override
    public void clearCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each subclass layout must contain R.id.button; without it the lookup gives null and
        // setting the listener throws.
        Button button = (Button) findViewCached(R.id.button);
        button.setOnClickListener(new NextButtonListener(this));
    }
}
