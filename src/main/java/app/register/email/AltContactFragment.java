/*
 * Caches views found by id in a lazily created map. While the fragment has no view, lookups return
 * null and nothing is cached.
 */
package app.register.email;

import android.view.View;

import java.util.HashMap;

/**
 * Flow page offering another way to be reached; its buttons go on through the flow or cancel the
 * registration.
 */
public final class AltContactFragment extends ChildPageFragment {
    public HashMap viewCache;

    public final View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A cached null counts as a miss, so an id absent from the layout is looked up again on
        // each call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public final void clearCache() {
        // Clearing keeps the map for reuse, and the next lookups fill it again from the current
        // view.
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
