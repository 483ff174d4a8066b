/*
 * Makes the content panel and dimmer visible and places the content at its resting offset before
 * the activity resizes its top area. In mobile landscape, the content's left margin is set to the
 * stored content width. On a portrait non-tablet screen, the top margin is set to the top-area
 * height and the status bar corner radius to the shadow width. Other layouts keep their margins.
 * Margin writes take effect only after requestLayout.
 */
package app.ui.animation;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ViewHelpersKt;
import app.core.config.ViewExtensionsKt;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowDimmerAndContent extends Lambda<Unit> implements Function0<Unit> {
    public final MainActivity activity;

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        FrameLayout frameLayout = (FrameLayout) this.activity.findCachedView(R.id.content);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "content");
        frameLayout.setVisibility(View.VISIBLE);
        View dimmer = this.activity.findCachedView(R.id.dimmer);
        Intrinsics.checkExpressionValueIsNotNull(dimmer, "dimmer");
        dimmer.setVisibility(View.VISIBLE);
        Resources resources = this.activity.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        // A content width of 0 or less skips this branch and falls through to the else branch.
        if (ViewHelpersKt.isMobileLandscape(resources) && MainActivity.getContentWidth(this.activity) > 0) {
            FrameLayout frameLayout2 = (FrameLayout) this.activity.findCachedView(R.id.content);
            Intrinsics.checkExpressionValueIsNotNull(frameLayout2, "content");
            ViewGroup.MarginLayoutParams marginLayoutParams = ViewExtensionsKt.getMarginLayoutParams(frameLayout2);
            // Content whose params are not margin params gets no margin change, but a layout pass
            // is still requested.
            if (marginLayoutParams != null) {
                marginLayoutParams.leftMargin = MainActivity.getContentWidth(this.activity);
            }
            ((FrameLayout) this.activity.findCachedView(R.id.content)).requestLayout();
        } else {
            Resources resources2 = this.activity.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources2, "resources");
            if (!ViewHelpersKt.isLandscape(resources2)) {
                Resources resources3 = this.activity.getResources();
                Intrinsics.checkExpressionValueIsNotNull(resources3, "resources");
                // Landscape and tablet-like screens skip both the margin and the corner radius; a
                // top-area height of 0 also skips them.
                if (!ViewHelpersKt.isSortOfATablet(resources3) && MainActivity.getTopAreaHeight(this.activity) > 0) {
                    FrameLayout frameLayout3 = (FrameLayout) this.activity.findCachedView(R.id.content);
                    Intrinsics.checkExpressionValueIsNotNull(frameLayout3, "content");
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = ViewExtensionsKt.getMarginLayoutParams(frameLayout3);
                    if (marginLayoutParams2 != null) {
                        marginLayoutParams2.topMargin = MainActivity.getTopAreaHeight(this.activity);
                    }
                    // Set together with the top margin, these match the resting values that
                    // LayoutAnimationHost compares against, so a later layout animation there
                    // starts from them.
                    MainActivity.getStatusBarState(this.activity).setCornerRadius(MainActivity.getShadowWidthDp(this.activity));
                    ((FrameLayout) this.activity.findCachedView(R.id.content)).requestLayout();
                }
            }
        }
        // Runs on every path, including when no margin was changed.
        MainActivity.updateTopAreaSize(this.activity);
        return Unit.INSTANCE;
    }

    public ShowDimmerAndContent(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }
}
