/*
 * Failure callback for EnterPinFragment that shows the fixed "generic" error through the
 * MainActivity, whatever the exception. It does nothing when there is no activity, matching
 * GenericErrorHandler for this fragment type.
 */
package app.register.email;

import com.sellerex.id.ui.MainActivity;

import app.ViewHelpersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PinErrorHandler extends Lambda implements Function1 {
  public final EnterPinFragment fragment;

  @Override
  public final Object invoke(Object obj) {
    Intrinsics.checkParameterIsNotNull((Exception) obj, "it");
    MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.fragment);
    if (mainActivity != null) {
      mainActivity.showError("generic");
    }
    return Unit.INSTANCE;
  }

  public PinErrorHandler(EnterPinFragment enterPinFragment) {
    super(1);
    this.fragment = enterPinFragment;
  }
}
