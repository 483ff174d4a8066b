/*
 * Hosts the contact-details step of registration as a two-tab pager. The email and phone tab
 * fragments are built on demand by fixed factories, and a tab bar labels each position through the
 * title and icon key getters. Views are looked up once and cached by id; the cache is emptied when
 * the view is destroyed. When this page becomes the selected tab, it passes the event on to every
 * child tab fragment. The companion wraps a link text in a URL span for the terms and privacy
 * handlers.
 */
package app.register.email;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.RtlViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellerex.id.R;
import com.sellerex.id.view.FlatTabLayout;

import app.ui.animation.BaseTabFragment;
import app.core.config.SpanTextKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class EnterContactDetailsFragment extends ChildPageFragment {
    /**
     * Read by the submit listener to decide whether to log the both-tabs-filled analytics event.
     */
    public boolean bothTabsFilled;
    public HashMap viewCache;
    public static final Companion companion = new Companion(null);
    public boolean tabsReady = false;

    static final class TabsPagerAdapter extends FragmentPagerAdapter {
        public final Function0[] pageFactories;

        public TabsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // The array order fixes the tab positions: 0 is the email tab and 1 the phone tab.
            // This matches the 0 and 1 cases in the title and icon key getters.
            this.pageFactories = new Function0[]{FirstTabFactory.INSTANCE, SecondTabFactory.INSTANCE};
        }

        public final int getCount() {
            return this.pageFactories.length;
        }

        public final Fragment getItem(int position) {
            // Builds a new fragment on each call. FragmentPagerAdapter only calls getItem when no
            // fragment for that position is attached yet. A position outside 0..1 throws
            // ArrayIndexOutOfBoundsException.
            return (Fragment) this.pageFactories[position].invoke();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        // Spans the whole text with a link to the url; falls back to the plain text.
        public final CharSequence linkify(CharSequence text, String url) {
            Intrinsics.checkParameterIsNotNull(text, "text");
            Intrinsics.checkParameterIsNotNull(url, "url");
            SpannableStringBuilder builder = SpanTextKt.replaceExpression(text, null, new URLSpan(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder != null ? builder : text;
        }
    }

    public EnterContactDetailsFragment() {
    }

    public final void onDestroyView() {
        // The cached views belong to the view tree being torn down. Clearing them makes the next
        // findCachedView search the new tree instead of returning stale views.
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Memoises findViewById results per id. With no root view yet (before onCreateView), it
     * returns null without caching, so a later call can still succeed. A null result from
     * findViewById is stored, but get returns null for it, so the search is simply repeated next
     * time.
     */
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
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

    public final android.support.v4.widget.NestedScrollView getScrollView() {
        return (android.support.v4.widget.NestedScrollView) findCachedView(R.id.registerEnterContactDetailsScrollView);
    }

    @Override
    public final void onTabSelected() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
        Iterable<Fragment> fragments = childFragmentManager.getFragments();
        Intrinsics.checkExpressionValueIsNotNull(fragments, "childFragmentManager.fragments");
        // Only children that are BaseTabFragment are collected; all other child fragments are
        // skipped and get no onPageShown.
        ArrayList<BaseTabFragment> arrayList = new ArrayList<>();
        for (Fragment fragment : fragments) {
            if (!(fragment instanceof BaseTabFragment)) {
                fragment = null;
            }
            BaseTabFragment tabFragment = (BaseTabFragment) fragment;
            if (tabFragment != null) {
                arrayList.add(tabFragment);
            }
        }
        for (BaseTabFragment page : arrayList) {
            page.onPageShown();
        }
    }

    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs after onCreateView has produced the view, so the pager lookup sees the inflated
        // layout. The null check throws if the layout has no pager.
        RtlViewPager tabPager = (RtlViewPager) findCachedView(R.id.tabPager);
        Intrinsics.checkExpressionValueIsNotNull(tabPager, "tabPager");
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
        // The child fragment manager makes the tab fragments children of this fragment, which is
        // why onTabSelected can find them there.
        tabPager.setAdapter(new TabsPagerAdapter(childFragmentManager));
        FlatTabLayout flatTabLayout = (FlatTabLayout) findCachedView(R.id.tabBarView);
        // The tab bar is optional. Without it the pager still gets its adapter but has no titles
        // or icons.
        if (flatTabLayout != null) {
            flatTabLayout.setGetTitleKey(TitleKeyGetter.INSTANCE);
            flatTabLayout.setGetIconKey(IconKeyGetter.INSTANCE);
            flatTabLayout.setGetIconDisabledKey(IconDisabledKeyGetter.INSTANCE);
            flatTabLayout.setupWithViewPager((RtlViewPager) findCachedView(R.id.tabPager), false);
        }
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_register_enter_contact_details_page, viewGroup, false);
    }
}
