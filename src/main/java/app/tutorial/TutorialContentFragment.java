/*
 * Shows one text page of the tutorial's tab pager. Companion.newInstance stores an image key,
 * three text keys and an analytics label in the fragment's arguments. onCreateView inflates the
 * content-page layout, and onViewCreated reads the keys back and hands each one, with its view, to
 * BindingHelper. Views are found through findViewCached, which memoises lookups in cachedViews
 * until the view is destroyed.
 */
package app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.intercept.BindingHelper;

import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TutorialContentFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);

    /**
     * Maps a view id to the View found for it in the current root. It is created lazily by
     * findViewCached and emptied whenever the view is destroyed or clearCache runs.
     */
    public HashMap cachedViews;

    @Override
    public final void onDestroyView() {
        // Emptied after teardown so that a later onCreateView/onViewCreated cycle finds the new
        // views instead of returning ones from the destroyed hierarchy.
        super.onDestroyView();
        HashMap cache = this.cachedViews;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Checks the cache first; on a miss it searches the root view and stores the result. An id
     * absent from the layout is stored as null, and a later get returns null again, so that id is
     * searched on every call. With no root view (before onCreateView returns, or after
     * destruction), this returns null and caches nothing.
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
        // Empties the cache without touching the view. It does nothing if no lookup has happened
        // yet.
        HashMap cache = this.cachedViews;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_tutorial_content_page, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // The image view is optional: if the layout has no R.id.image, the image key is never
        // read.
        ImageView imageView = (ImageView) findViewCached(R.id.image);
        if (imageView != null) {
            // Each value read below was written by Companion.newInstance under the same key. A
            // fragment built any other way reaches the throwNpe() branches.
            Bundle arguments = getArguments();
            if (arguments == null) {
                Intrinsics.throwNpe();
            }
            String imageKey = arguments.getString("imageKey");
            if (imageKey == null) {
                Intrinsics.throwNpe();
            }
            BindingHelper.bindImage(imageView, imageKey);
        }
        TextView textView = (TextView) findViewCached(R.id.title);
        // Unlike the image, the title, content and button views are required;
        // checkExpressionValueIsNotNull throws if the lookup returned null.
        Intrinsics.checkExpressionValueIsNotNull(textView, "title");
        Bundle arguments2 = getArguments();
        if (arguments2 == null) {
            Intrinsics.throwNpe();
        }
        String titleKey = arguments2.getString("titleKey");
        if (titleKey == null) {
            Intrinsics.throwNpe();
        }
        BindingHelper.bindText(textView, titleKey);
        TextView textView2 = (TextView) findViewCached(R.id.content);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "content");
        Bundle arguments3 = getArguments();
        if (arguments3 == null) {
            Intrinsics.throwNpe();
        }
        String contentKey = arguments3.getString("contentKey");
        if (contentKey == null) {
            Intrinsics.throwNpe();
        }
        BindingHelper.bindText(textView2, contentKey);
        Button button = (Button) findViewCached(R.id.button);
        Intrinsics.checkExpressionValueIsNotNull(button, "button");
        Bundle arguments4 = getArguments();
        if (arguments4 == null) {
            Intrinsics.throwNpe();
        }
        String actionKey = arguments4.getString("actionKey");
        if (actionKey == null) {
            Intrinsics.throwNpe();
        }
        BindingHelper.bindText(button, actionKey);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Every argument is checked for null up front, so a bad value fails at construction rather
         * than later in onViewCreated.
         */
        public final TutorialContentFragment newInstance(String imageKey, String titleKey, String contentKey, String actionKey, String analyticsLabel) {
            Intrinsics.checkParameterIsNotNull(imageKey, "imageKey");
            Intrinsics.checkParameterIsNotNull(titleKey, "titleKey");
            Intrinsics.checkParameterIsNotNull(contentKey, "contentKey");
            Intrinsics.checkParameterIsNotNull(actionKey, "actionKey");
            Intrinsics.checkParameterIsNotNull(analyticsLabel, "analyticsLabel");
            TutorialContentFragment tutorialContentFragment = new TutorialContentFragment();
            // A newly constructed fragment has no arguments yet, so a fresh Bundle is made.
            // Keeping the values in arguments lets them come back when the system recreates the
            // fragment.
            Bundle arguments = tutorialContentFragment.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putString("imageKey", imageKey);
            arguments.putString("titleKey", titleKey);
            arguments.putString("contentKey", contentKey);
            arguments.putString("actionKey", actionKey);
            arguments.putString("analyticsLabel", analyticsLabel);
            tutorialContentFragment.setArguments(arguments);
            return tutorialContentFragment;
        }
    }
}
