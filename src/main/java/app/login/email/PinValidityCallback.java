/*
 * Called with the PIN entry view and its text on each change. It keeps the EnterPinFragment's OK
 * button dimmed until the view's isFull returns true, so the button looks active only when the PIN
 * is complete.
 */
package app.login.email;

import com.sellerex.id.R;
import com.sellerex.id.view.PinEntryView;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import app.core.config.ViewExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PinValidityCallback extends Lambda implements Function2 {
   public final EnterPinFragment fragment;

   public PinValidityCallback(EnterPinFragment fragment) {
      super(2);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object pinEditText, Object text) {
      // Both arguments arrive untyped and are cast before use.
      this.invoke((PinEntryView)pinEditText, (CharSequence)text);
      return Unit.INSTANCE;
   }

   public final void invoke(PinEntryView pinEditText, CharSequence text) {
      WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton)this.fragment.getCachedView(R.id.okButton);
      ViewExtensionsKt.setDimmed(okButton, !pinEditText.isFull());
   }
}
