package app.core.screen;

import app.ui.animation.TabFragment;

/**
 * The profile's games tab.
 */
public final class ContentFragment extends TabFragment {
    @Override
    public final void clearCache() {
    }
}
