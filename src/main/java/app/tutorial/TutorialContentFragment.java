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

import kotlin.c.b.f;
import kotlin.c.b.i;

/**
 * One tutorial page with an image, a title, body text and an action button, all filled from the
 * arguments that Companion.newInstance stores.
 */
public final class TutorialContentFragment extends BaseFragment2 {
    public static final Companion Companion = new Companion(null);

    /**
     * Views found by findViewCached, keyed by id. It is emptied in onDestroyView so views from a
     * destroyed hierarchy are not handed out later.
     */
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
    public final View findViewCached(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        // A null lookup result is stored but reads back as null, so a missing id is searched again
        // on every call.
        View view = (View) this.cachedViews.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            // There is no view root before onCreateView returns or after the view is destroyed, so
            // callers get null and nothing is cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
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
        i.b(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_tutorial_content_page, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        i.b(view, "view");
        super.onViewCreated(view, bundle);
        ImageView imageView = (ImageView) findViewCached(R.id.image);
        if (imageView != null) {
            // Each value read below was written by Companion.newInstance under the same key. A
            // fragment built any other way reaches the i.a() branches.
            Bundle arguments = getArguments();
            if (arguments == null) {
                i.a();
            }
            String string = arguments.getString("imageKey");
            if (string == null) {
                i.a();
            }
            BindingHelper.bindImage(imageView, string, false, 2);
        }
        TextView textView = (TextView) findViewCached(R.id.title);
        i.a(textView, "title");
        Bundle arguments2 = getArguments();
        if (arguments2 == null) {
            i.a();
        }
        String string2 = arguments2.getString("titleKey");
        if (string2 == null) {
            i.a();
        }
        BindingHelper.bindText(textView, string2);
        TextView textView2 = (TextView) findViewCached(R.id.content);
        i.a(textView2, "content");
        Bundle arguments3 = getArguments();
        if (arguments3 == null) {
            i.a();
        }
        String string3 = arguments3.getString("contentKey");
        if (string3 == null) {
            i.a();
        }
        BindingHelper.bindText(textView2, string3);
        Button button = (Button) findViewCached(R.id.button);
        i.a(button, "button");
        Bundle arguments4 = getArguments();
        if (arguments4 == null) {
            i.a();
        }
        String string4 = arguments4.getString("actionKey");
        if (string4 == null) {
            i.a();
        }
        BindingHelper.bindText(button, string4);
    }

    public static final class Companion {
        public Companion(f marker) {
        }

        public final TutorialContentFragment newInstance(String imageKey, String titleKey, String contentKey, String actionKey, String analyticsLabel) {
            i.b(imageKey, "imageKey");
            i.b(titleKey, "titleKey");
            i.b(contentKey, "contentKey");
            i.b(actionKey, "actionKey");
            i.b(analyticsLabel, "analyticsLabel");
            TutorialContentFragment tutorialContentFragment = new TutorialContentFragment();
            // A freshly constructed fragment normally has no arguments yet, so this usually starts
            // a new bundle.
            Bundle arguments = tutorialContentFragment.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            // These keys must match the ones read in onViewCreated. analyticsLabel is stored
            // alongside them.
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
