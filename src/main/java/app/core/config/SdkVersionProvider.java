package app.core.config;

import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless no-argument function; use the shared INSTANCE.
 */
public final class SdkVersionProvider extends Lambda implements Function0 {
   public static final SdkVersionProvider INSTANCE;

   @Override
   public final Object invoke() {
      // Returns 2 from API level 28 up and 1 below, boxed as Integer.
      return Build.VERSION.SDK_INT >= 28 ? 2 : 1;
   }

   static {
      INSTANCE = new SdkVersionProvider();
   }

   public SdkVersionProvider() {
      super(0);
   }
}
