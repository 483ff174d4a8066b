/*
 * Builds the tutorial screen that AreaNavigator shows. BackStackEntry tells the navigator which
 * fragments fill the nav, top and bottom areas, which view ids to show and whether to slide; it
 * round-trips through a Parcel via EntryCreator. TutorialFragment, the bottom area, drives two
 * pagers as a pair. The first is a tab pager of the cover and three content pages with a TabLayout
 * indicator. The second is an image pager of four images that TutorialPageChangeListener scrolls
 * and scales as the tab pager moves. NavAreaFragment shows either a logo with a skip button, or
 * back and close buttons, and fades header views in on entry. TutorialFragment and NavAreaFragment
 * memoise view lookups in their own cachedViews maps, each emptied in onDestroyView.
 */
package app.tutorial;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.FlowPager;
import android.support.v4.view.RtlViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.ViewHelpersKt;
import app.core.config.ErrorModel;
import app.core.config.ViewExtensionsKt;
import app.ui.animation.AnimatedTransitionFragment;
import app.ui.animation.AreaNavigator;
import app.ui.animation.TransitionFragment;

import com.sellerex.id.R;

import java.util.HashMap;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TutorialFragment extends TransitionFragment {
    /**
     * Id-to-View map filled by findCachedViewById. TutorialPageChangeListener also reads the image
     * pager through it.
     */
    public HashMap cachedViews;

    /**
     * Its only state is the isFirstPage flag; visibleIds is derived from that flag in the
     * constructor.
     */
    public static final class BackStackEntry extends AreaNavigator.AreaEntry implements ErrorModel {
        /**
         * EntryCreator reads back the one byte that writeToParcel writes, so the two must change
         * together.
         */
        public static final Parcelable.Creator<BackStackEntry> CREATOR = new EntryCreator();
        public final boolean isFirstPage;
        public final Set<Integer> visibleIds;

        @Override
        public final int describeContents() {
            return 0;
        }

        /**
         * A first-page entry shows only the nav-area logo id; any other page shows the back and
         * close button ids. Example: new BackStackEntry(false).getCloseButtonIds() contains
         * back_button and close_button.
         */
        public BackStackEntry(boolean isFirstPage) {
            this.isFirstPage = isFirstPage;
            Set set;
            if (this.isFirstPage) {
                set = SetsKt.setOf(Integer.valueOf(R.id.navAreaLogo));
            } else {
                set = SetsKt.setOf(new Integer[]{Integer.valueOf(R.id.back_button), Integer.valueOf(R.id.close_button)});
            }
            this.visibleIds = set;
        }

        @Override
        public final Set<Integer> getCloseButtonIds() {
            return this.visibleIds;
        }

        @Override
        public final int measureMainArea(int targetHeight, int padding, int minimalHeight) {
            // Reports 0 whatever sizes are passed in; measureNavArea below does the same.
            return 0;
        }

        /**
         * Only entries after the first page slide; the first-page entry returns false.
         */
        @Override
        public final boolean shouldSlide() {
            return !this.isFirstPage;
        }

        @Override
        public final int measureNavArea(int targetWidth, int padding, int minimalWidth) {
            return 0;
        }

        @Override
        public final String getNavAreaTag(boolean wideLayout) {
            // The tag is the same for narrow and wide layouts: Class.toString() gives "class "
            // followed by the binary name, for example "class
            // app.tutorial.TutorialFragment$NavAreaFragment".
            String cls = NavAreaFragment.class.toString();
            Intrinsics.checkExpressionValueIsNotNull(cls, "NavAreaFragment::class.java.toString()");
            return cls;
        }

        /**
         * Each create call here and below returns a new fragment, and the wideLayout flag does not
         * change the result.
         */
        @Override
        public final AnimatedTransitionFragment createNavAreaFragment(boolean wideLayout) {
            return new NavAreaFragment();
        }

        @Override
        public final TransitionFragment createBottomAreaFragment() {
            return new TutorialFragment();
        }

        @Override
        public final TransitionFragment createTopAreaFragment(boolean wideLayout) {
            return new TopAreaFragment();
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "dest");
            // Writes 1 for true and 0 for false; EntryCreator maps 0 to false and any other byte
            // to true.
            parcel.writeByte(this.isFirstPage ? (byte) 1 : (byte) 0);
        }

        @Override
        public final int hashCode() {
            // Gives 1 for a first-page entry and 0 otherwise, which matches equals comparing only
            // the flag.
            int value = this.isFirstPage ? 1 : 0;
            if (value != 0) {
                return 1;
            }
            return value;
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder("BackStackEntry(isFirstPage=");
            stringBuilder.append(this.isFirstPage);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            // Any two entries with the same flag are equal, so a new first-page entry matches one
            // restored from a parcel.
            return this == obj || ((obj instanceof BackStackEntry) && this.isFirstPage == ((BackStackEntry) obj).isFirstPage);
        }
    }

    public static final class TopAreaFragment extends TransitionFragment {
        public HashMap cachedViews;

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            HashMap cache = this.cachedViews;
            if (cache != null) {
                cache.clear();
            }
        }

        @Override
        public final void clearViewCache() {
            HashMap cache = this.cachedViews;
            if (cache != null) {
                cache.clear();
            }
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
            // Only inflates the top-area layout; this fragment wires no views or listeners.
            return layoutInflater.inflate(R.layout.fragment_tutorial_top_area, viewGroup, false);
        }
    }

    /**
     * Feeds the image pager. getItem builds a new TutorialImageFragment through the provider at
     * that index; FragmentPagerAdapter only asks for positions whose fragment the fragment manager
     * does not already hold. A position outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    public static final class ImagePagerAdapter extends FragmentPagerAdapter {
        /**
         * Order matters: index i is the image for tab page i, because the listener scrolls the
         * image pager to the tab pager's fractional position.
         */
        public final Function0[] pageFactories = new Function0[]{TutorialImage1Provider.INSTANCE, TutorialImage2Provider.INSTANCE, TutorialImage3Provider.INSTANCE, TutorialImage4Provider.INSTANCE};

        public ImagePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            return this.pageFactories.length;
        }

        @Override
        public final Fragment getItem(int position) {
            return (TutorialImageFragment) this.pageFactories[position].invoke();
        }
    }

    /**
     * Header for the nav area. onViewCreated chooses which buttons to show and passes the chosen
     * views to setTargetViews.
     */
    public static final class NavAreaFragment extends AnimatedTransitionFragment {
        public HashMap cachedViews;

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            HashMap cache = this.cachedViews;
            if (cache != null) {
                cache.clear();
            }
        }

        /**
         * Same memoised lookup as TutorialFragment.findCachedViewById. It returns null with no
         * root view, and an id absent from the layout is searched again on each call.
         */
        public final View findCachedViewById(int id) {
            if (this.cachedViews == null) {
                this.cachedViews = new HashMap();
            }
            View view = (View) this.cachedViews.get(Integer.valueOf(id));
            if (view == null) {
                View root = getView();
                if (root == null) {
                    return null;
                }
                view = root.findViewById(id);
                this.cachedViews.put(Integer.valueOf(id), view);
            }
            return view;
        }

        @Override
        public final void clearViewCache() {
            HashMap cache = this.cachedViews;
            if (cache != null) {
                cache.clear();
            }
        }

        @Override
        public final void onEntryAnimation(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            // Hides the logo, skip button and divider, then queues a FadeInAction for each to run
            // once that view is laid out. Each view therefore reappears 300 ms after layout and
            // takes 300 ms to reach full opacity.
            for (View fadingView : CollectionsKt.listOf(new View[]{findCachedViewById(R.id.navAreaLogo), findCachedViewById(R.id.skip_button), findCachedViewById(R.id.navAreaDivider)})) {
                fadingView.setAlpha(0.0f);
                ViewExtensionsKt.afterLaidOut(fadingView, new FadeInAction(fadingView));
            }
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
            return layoutInflater.inflate(R.layout.fragment_tutorial_nav_area, viewGroup, false);
        }

        @Override
        public final void onViewCreated(View view, Bundle bundle) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            View[] viewArr;
            // When isBackStackEntry reports true, the logo and skip button are shown and skip gets
            // NavSkipListener. Otherwise back gets NavBackListener and close gets
            // NavCloseListener. Each lookup is null-checked, so a layout lacking one of these
            // views simply skips it.
            if (ViewHelpersKt.isBackStackEntry(this)) {
                ImageView imageView = (ImageView) findCachedViewById(R.id.navAreaLogo);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                Button button = (Button) findCachedViewById(R.id.skip_button);
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                }
                Button button2 = (Button) findCachedViewById(R.id.skip_button);
                if (button2 != null) {
                    button2.setOnClickListener(new NavSkipListener(this));
                }
                viewArr = new View[]{findCachedViewById(R.id.navAreaLogo), findCachedViewById(R.id.skip_button), findCachedViewById(R.id.navAreaDivider)};
            } else {
                ImageButton imageButton = (ImageButton) findCachedViewById(R.id.back_button);
                if (imageButton != null) {
                    imageButton.setVisibility(View.VISIBLE);
                }
                ImageButton imageButton2 = (ImageButton) findCachedViewById(R.id.back_button);
                if (imageButton2 != null) {
                    imageButton2.setOnClickListener(new NavBackListener(this));
                }
                imageButton = (ImageButton) findCachedViewById(R.id.close_button);
                if (imageButton != null) {
                    imageButton.setVisibility(View.VISIBLE);
                }
                imageButton2 = (ImageButton) findCachedViewById(R.id.close_button);
                if (imageButton2 != null) {
                    imageButton2.setOnClickListener(new NavCloseListener(this));
                }
                viewArr = new View[]{findCachedViewById(R.id.back_button), findCachedViewById(R.id.close_button), findCachedViewById(R.id.navAreaDivider)};
            }
            // The list is set before super.onViewCreated runs, so it is already in place when the
            // superclass's own view setup executes.
            setTargetViews(CollectionsKt.listOf(viewArr));
            super.onViewCreated(view, bundle);
        }
    }

    /**
     * Feeds the tab pager: position 0 is the cover and positions 1 to 3 are the content pages.
     * Each getItem call builds a new fragment through the factory at that index and casts it to
     * BaseFragment.
     */
    public static final class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Same length as ImagePagerAdapter's list; onViewCreated also uses this count to set the
         * image pager's offscreen limit.
         */
        public final Function0[] pageFactories = new Function0[]{CoverPageFactory.INSTANCE, ContentPageFactory2.INSTANCE, ContentPageFactory3.INSTANCE, ContentPageFactory4.INSTANCE};

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            return this.pageFactories.length;
        }

        @Override
        public final Fragment getItem(int position) {
            return (BaseFragment) this.pageFactories[position].invoke();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Public so TutorialPageChangeListener can reach the image pager. It returns the cached view,
     * or searches the current root and caches the result. It returns null before a view exists, or
     * after destruction once the cache is cleared. A missing id is stored as null, so it is
     * searched again.
     */
    public final View findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.cachedViews.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public final void clearViewCache() {
        // Empties the map without waiting for onDestroyView; it does nothing before the first
        // lookup.
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_tutorial, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // Mirrors NavAreaFragment inside the content area. When isBackStackEntry reports true, it
        // shows the logo and a skip button using TutorialSkipListener. Otherwise it shows a back
        // button using TutorialBackListener and the end-aligned logo.
        if (ViewHelpersKt.isBackStackEntry(this)) {
            ImageView imageView = (ImageView) findCachedViewById(R.id.contentToolbarLogo);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            Button button = (Button) findCachedViewById(R.id.contentSkipButton);
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }
            Button button2 = (Button) findCachedViewById(R.id.contentSkipButton);
            if (button2 != null) {
                button2.setOnClickListener(new TutorialSkipListener(this));
            }
        } else {
            ImageButton imageButton = (ImageButton) findCachedViewById(R.id.contentBackButton);
            if (imageButton != null) {
                imageButton.setVisibility(View.VISIBLE);
            }
            ImageButton imageButton2 = (ImageButton) findCachedViewById(R.id.contentBackButton);
            if (imageButton2 != null) {
                imageButton2.setOnClickListener(new TutorialBackListener(this));
            }
            ImageView imageView = (ImageView) findCachedViewById(R.id.contentToolbarLogoEnd);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
        // Both adapters use the child fragment manager, so the page fragments are nested in this
        // fragment and share its lifecycle.
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentPagerAdapter tabPagerAdapter = new TabPagerAdapter(childFragmentManager);
        RtlViewPager rtlViewPager = (RtlViewPager) findCachedViewById(R.id.pager);
        // The pager is required: a layout without R.id.pager throws here, before the adapter is
        // set.
        Intrinsics.checkExpressionValueIsNotNull(rtlViewPager, "pager");
        rtlViewPager.setAdapter(tabPagerAdapter);
        ((TabLayout) findCachedViewById(R.id.indicator)).setupWithViewPager((RtlViewPager) findCachedViewById(R.id.pager), true);
        RtlViewPager rtlViewPager2 = (RtlViewPager) findCachedViewById(R.id.pager);
        if (rtlViewPager2 != null) {
            // Added after the adapter is set; from then on, every scroll of the tab pager moves
            // and rescales the image pager.
            rtlViewPager2.addOnPageChangeListener(new TutorialPageChangeListener(this));
        }
        FlowPager flowPager = (FlowPager) findCachedViewById(R.id.imagePager);
        if (flowPager != null) {
            // With four tab pages the limit is max(1, 4 − 1) = 3. Under ViewPager's rule of
            // keeping that many pages on each side of the current one, every image page stays
            // created. With one page or none, max keeps the limit at 1.
            flowPager.setOffscreenPageLimit(Math.max(1, tabPagerAdapter.getCount() - 1));
        }
        flowPager = (FlowPager) findCachedViewById(R.id.imagePager);
        if (flowPager != null) {
            childFragmentManager = getChildFragmentManager();
            // The adapter is set after the offscreen limit, so the limit is already in effect when
            // its pages are first created.
            flowPager.setAdapter(new ImagePagerAdapter(childFragmentManager));
        }
    }
}
