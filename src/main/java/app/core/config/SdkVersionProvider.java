package app.core.config;

import android.os.Build;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless no-argument function; use the shared INSTANCE.
 */
public final class SdkVersionProvider extends Lambda implements Function0 {
   public static final SdkVersionProvider INSTANCE;

   @Override
   public final Object invoke() {
      // Hardware layers from API level 28 up and software layers below, boxed as Integer.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE;
   }

   static {
      INSTANCE = new SdkVersionProvider();
   }

   public SdkVersionProvider() {
      super(0);
   }
}
