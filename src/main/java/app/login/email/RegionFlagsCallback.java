/*
 * Two-argument lambda that receives the flag atlas and a RegionInfo. The generic invoke casts both
 * arguments and delegates to the typed overload.
 */
package app.login.email;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sellerex.id.R;

import app.ViewHelpersKt;
import app.core.config.FlagCropper;
import app.core.intercept.RegionInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the flag atlas and shows the current region's flag, cut out of it, with a drop shadow.
 */
public final class RegionFlagsCallback extends Lambda implements Function2 {
   public final PhoneEntryFragment fragment;

   public RegionFlagsCallback(PhoneEntryFragment fragment) {
      super(2);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object drawable, Object regionInfo) {
      this.invoke((Drawable)drawable, (RegionInfo)regionInfo);
      return Unit.INSTANCE;
   }

   public final void invoke(Drawable drawable, RegionInfo regionInfo) {
      ImageView flag = (ImageView)this.fragment.findCachedView(R.id.region_flag);
      // The flag view may be gone by the time the atlas arrives, and then the callback does
      // nothing.
      if(flag != null) {
         Resources resources = this.fragment.getResources();
         Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
         // The flag is chosen by the page's region code, read when the callback runs, and is cut
         // out of the atlas by FlagCropper.cropFlag using the page's resources.
         flag.setImageDrawable(FlagCropper.INSTANCE.cropFlag(PhoneEntryFragment.accessRegionCode(this.fragment), drawable, resources));
         // The shadow is added after the new image is set on the flag view.
         ViewHelpersKt.addDropShadow(flag, "shadow_4.9.png", 1.5F, 1.5F, 1.5F, 2.5F);
      }
   }
}
