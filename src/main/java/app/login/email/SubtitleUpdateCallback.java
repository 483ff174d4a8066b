/*
 * Sets the PIN screen's subtitle to the received value after passing it through
 * EnterPinFragment.highlightNumber. The fragment is held only by a WeakReference, so this callback
 * does not keep it alive. If the fragment has been collected, or its subtitle view is not found,
 * the value is dropped.
 */
package app.login.email;

import android.widget.TextView;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SubtitleUpdateCallback extends Lambda implements Function1 {
   public final WeakReference fragmentRef;

   @Override
   public Object invoke(Object value) {
      this.invoke((String)value);
      return Unit.INSTANCE;
   }

   public final void invoke(String value) {
      EnterPinFragment fragment = (EnterPinFragment)this.fragmentRef.get();
      if(fragment != null) {
         TextView subtitle = (TextView)fragment.getCachedView(R.id.subtitleTextView);
         if(subtitle != null) {
            subtitle.setText(EnterPinFragment.highlightNumber(fragment, value));
         }
      }

   }

   public SubtitleUpdateCallback(WeakReference fragmentRef) {
      super(1);
      this.fragmentRef = fragmentRef;
   }
}
