/*
 * Hosts a nested ViewPager of two tab pages linked to a FlatTabLayout tab bar. onCreateView
 * inflates the layout, and onActivityCreated then wires the adapter and the tab bar. Views are
 * found through a lazily created map from id to view, which is cleared when the view is destroyed.
 */
package app.login.email;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.RtlViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellerex.id.R;
import com.sellerex.id.view.FlatTabLayout;

import app.ui.animation.BaseTabFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Login page 1 when SMS login is on: an email tab and a phone tab. The tabs reach the pager
 * through this page, and report here whether their input is valid.
 */
public final class LoginPageHost extends BaseLoginFragment {
    public boolean emailValid;
    public boolean numberValid;
    /**
     * Null until the first lookup, and cleared rather than dropped when the views go away.
     */
    public HashMap viewCache;

    /**
     * Count and order follow the factory array: position 0 is the AccountPageFactory page and
     * position 1 is the RecoveryPageFactory page.
     */
    static final class TabsPagerAdapter extends FragmentPagerAdapter {
        public final Function0[] pageFactories;

        public TabsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.pageFactories = new Function0[]{AccountPageFactory.INSTANCE, RecoveryPageFactory.INSTANCE};
        }

        public final int getCount() {
            return this.pageFactories.length;
        }

        public final Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for the position,
            // so a page is built only when it is needed.
            return (Fragment) this.pageFactories[position].invoke();
        }
    }

    public final void onDestroyView() {
        // Clearing after the view is destroyed stops views from the dead hierarchy being returned
        // later.
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Keys are boxed ids. A cached null counts as a miss, so an id that is absent from the
        // layout is looked up again on each call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            // Before onCreateView, or after the view is gone, there is no root, so null is
            // returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public final void clearCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * The tabs count as visible only while this page is, so they re-check their selection when
     * it becomes selected.
     */
    @Override
    public final void onTabSelected() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
        // Only fragments already added to the child manager are visited; instanceof also skips
        // null entries.
        for (Fragment fragment : childFragmentManager.getFragments()) {
            if (fragment instanceof BaseTabFragment) {
                ((BaseTabFragment) fragment).updateSelection();
            }
        }
    }

    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The views exist here because onCreateView has already returned the inflated layout.
        RtlViewPager tabPager = (RtlViewPager) findCachedView(R.id.tabPager);
        Intrinsics.checkExpressionValueIsNotNull(tabPager, "tabPager");
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
        // The child fragment manager makes the tab pages children of this page rather than of the
        // activity.
        tabPager.setAdapter(new TabsPagerAdapter(childFragmentManager));
        FlatTabLayout flatTabLayout = (FlatTabLayout) findCachedView(R.id.tabBarView);
        if (flatTabLayout != null) {
            // The tab bar may be absent from the layout; the second lookup of tabPager is served
            // from the cache.
            flatTabLayout.setupWithViewPager((RtlViewPager) findCachedView(R.id.tabPager), false);
        }
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // Inflated without attaching, because the fragment manager adds the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_register_enter_contact_details_page, viewGroup, false);
    }
}
