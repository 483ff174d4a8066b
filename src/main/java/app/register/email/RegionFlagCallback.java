/*
 * Two-argument callback taking a flag drawable and region info. It crops the drawable for the
 * fragment's current region code, shows it in the region flag view, and then adds a drop shadow to
 * that view. The region code comes from the fragment, not from the region info argument, which is
 * only null-checked.
 */
package app.register.email;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sellerex.id.R;

import app.ViewHelpersKt;
import app.core.intercept.RegionInfo;
import app.core.config.FlagCropper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RegionFlagCallback extends Lambda implements Function2 {
    public final EnterPhoneFragment owner;

    public RegionFlagCallback(EnterPhoneFragment enterPhoneFragment) {
        super(2);
        this.owner = enterPhoneFragment;
    }

    public final Object invoke(Object obj, Object obj2) {
        Drawable drawable = (Drawable) obj;
        RegionInfo regionInfo = (RegionInfo) obj2;
        Intrinsics.checkParameterIsNotNull(drawable, "drawable");
        // The odd label names an unused parameter. A null region info still throws here, although
        // the value is never read afterwards.
        Intrinsics.checkParameterIsNotNull(regionInfo, "<anonymous parameter 1>");
        ImageView imageView = (ImageView) this.owner.findCachedView(R.id.region_flag);
        if (imageView != null) {
            FlagCropper flagCropper = FlagCropper.INSTANCE;
            // The crop uses the fragment's region code at callback time. If the region changed
            // after the request, the flag is cropped for the new code.
            String regionCodeOf = EnterPhoneFragment.regionCodeOf(this.owner);
            Resources resources = this.owner.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            imageView.setImageDrawable(flagCropper.cropFlag(regionCodeOf, drawable, resources));
        }
        // Looked up again through the cache. Like the step above, it is skipped when the fragment
        // has no flag view, so no shadow is added then.
        ImageView imageView2 = (ImageView) this.owner.findCachedView(R.id.region_flag);
        if (imageView2 != null) {
            ViewHelpersKt.addDropShadow(imageView2, "shadow_4.9.png", 1.5f, 1.5f, 1.5f, 2.5f);
        }
        return Unit.INSTANCE;
    }
}
