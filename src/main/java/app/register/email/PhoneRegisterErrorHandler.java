/*
 * Error callback for the phone registration request. The exception is only checked for null, and
 * its details never reach the user.
 */
package app.register.email;

import com.sellerex.id.ui.MainActivity;

import app.ViewHelpersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Every failure shows "generic". Nothing is shown without a MainActivity.
 */
public final class PhoneRegisterErrorHandler extends Lambda implements Function1 {
  public final EnterPhoneFragment page;

  @Override
  public final Object invoke(Object obj) {
    // An argument that is not an Exception fails the cast with ClassCastException before the null
    // check runs.
    Intrinsics.checkParameterIsNotNull((Exception) obj, "it");
    MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.page);
    if (mainActivity != null) {
      mainActivity.showError("generic");
    }
    return Unit.INSTANCE;
  }

  public PhoneRegisterErrorHandler(EnterPhoneFragment enterPhoneFragment) {
    super(1);
    this.page = enterPhoneFragment;
  }
}
