/*
 * Two-argument change callback for EnterPinFragment. It receives the PinEntryView and the new
 * text, and apart from a null check it ignores the text. It keeps okButton dimmed until the PIN
 * view reports itself full.
 */
package app.register.email;

import com.sellerex.id.R;
import com.sellerex.id.view.PinEntryView;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import app.core.config.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PinEntryChangeHandler extends Lambda implements Function2 {
  public final EnterPinFragment fragment;

  @Override
  public final Object invoke(Object obj, Object obj2) {
    PinEntryView pinEntryView = (PinEntryView) obj;
    Intrinsics.checkParameterIsNotNull(pinEntryView, "pinEditText");
    Intrinsics.checkParameterIsNotNull((CharSequence) obj2, "<anonymous parameter 1>");
    WidthAdjustingMultilineButton okButton =
        (WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.okButton);
    Intrinsics.checkExpressionValueIsNotNull(okButton, "okButton");
    // setDimmed receives true while isFull is false, so a partly typed PIN keeps the button
    // dimmed, and it undims once the view is full.
    ViewExtensionsKt.setDimmed(okButton, !pinEntryView.isFull());
    return Unit.INSTANCE;
  }

  public PinEntryChangeHandler(EnterPinFragment enterPinFragment) {
    super(2);
    this.fragment = enterPinFragment;
  }
}
