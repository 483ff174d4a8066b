/*
 * Shows the first, static page of the tutorial's tab pager. It only inflates the cover layout and,
 * through Companion.newInstance, stores an analytics label in its arguments. Its cachedViews map
 * is emptied in onDestroyView, so findViewCached never hands out views from a destroyed hierarchy.
 */
package app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TutorialCoverFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);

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
     * Returns the cached view, or searches the current root and caches the result. It returns null
     * when there is no root view. An id missing from the layout is cached as null, so it is
     * searched again on every call.
     */
    @Override
    public final View findViewCached(int id) {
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
    public final void clearCache() {
        HashMap cache = this.cachedViews;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false; the fragment manager attaches the returned view to the container.
        return layoutInflater.inflate(R.layout.fragment_tutorial_cover_page, viewGroup, false);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final TutorialCoverFragment newInstance(String analyticsLabel) {
            Intrinsics.checkParameterIsNotNull(analyticsLabel, "analyticsLabel");
            TutorialCoverFragment tutorialCoverFragment = new TutorialCoverFragment();
            // A new fragment has no arguments yet, so a fresh Bundle carries the label and
            // survives fragment recreation.
            Bundle arguments = tutorialCoverFragment.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putString("analyticsLabel", analyticsLabel);
            tutorialCoverFragment.setArguments(arguments);
            return tutorialCoverFragment;
        }
    }
}
