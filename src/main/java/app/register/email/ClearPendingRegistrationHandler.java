/*
 * Callback that takes a String, clears the pending registration and moves the fragment's register
 * flow to its next page. The string is only null-checked and is otherwise unused.
 */
package app.register.email;

import com.sellerex.id.SupercellId;

import app.ui.animation.TabPagerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearPendingRegistrationHandler extends Lambda implements Function1 {
  public final EnterPinFragment fragment;

  @Override
  public final Object invoke(Object obj) {
    Intrinsics.checkParameterIsNotNull((String) obj, "it");
    SupercellId.INSTANCE.clearPendingRegistration$supercellId_release();
    // With no register flow, the pending state is still cleared, but the page does not change.
    TabPagerAdapter registerFlow = this.fragment.getRegisterFlow();
    if (registerFlow != null) {
      registerFlow.goToNextPage();
    }
    return Unit.INSTANCE;
  }

  public ClearPendingRegistrationHandler(EnterPinFragment enterPinFragment) {
    super(1);
    this.fragment = enterPinFragment;
  }
}
