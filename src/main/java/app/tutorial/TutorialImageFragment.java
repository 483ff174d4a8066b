/*
 * Shows one tutorial image page. newInstance stores the image key in the arguments, onCreateView
 * inflates the page layout, and onViewCreated binds the key to the image view. Views found by id
 * are kept in a cache that is emptied when the view is destroyed.
 */
package app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.animation.TabFragment;
import app.core.intercept.BindingHelper;

import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TutorialImageFragment extends TabFragment {
    public static final Companion Companion = new Companion(null);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_tutorial_image_page, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Cached lookup of the image view
        int imageId = R.id.image;
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        // The int id is autoboxed to an Integer, which matches the boxed keys stored below.
        View cachedView = (View) this.viewCache.get(imageId);
        // A missing or null entry leads to a fresh findViewById, and the result is cached even
        // when it is null.
        if (cachedView == null) {
            View rootView = getView();
            if (rootView == null) {
                cachedView = null;
            } else {
                cachedView = rootView.findViewById(imageId);
                this.viewCache.put(imageId, cachedView);
            }
        }
        ImageView imageView = (ImageView) cachedView;
        // Nothing is bound when the layout has no image view.
        if (imageView != null) {
            Bundle arguments = getArguments();
            if (arguments == null) {
                // The arguments and the key are both required; a fragment not created through
                // newInstance throws here.
                Intrinsics.throwNpe();
            }
            String imageKey = arguments.getString("imageKey");
            if (imageKey == null) {
                Intrinsics.throwNpe();
            }
            BindingHelper.bindImage(imageView, imageKey);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final void clearCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final TutorialImageFragment newInstance(String imageKey) {
            Intrinsics.checkParameterIsNotNull(imageKey, "imageKey");
            TutorialImageFragment tutorialImageFragment = new TutorialImageFragment();
            // A new fragment normally has no arguments yet, so a fresh Bundle is created; any
            // existing one would be reused and extended.
            Bundle arguments = tutorialImageFragment.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putString("imageKey", imageKey);
            tutorialImageFragment.setArguments(arguments);
            return tutorialImageFragment;
        }
    }

    /**
     * Keyed by view id; created on the first lookup and emptied by onDestroyView and clearCache.
     */
    public HashMap viewCache;
}
