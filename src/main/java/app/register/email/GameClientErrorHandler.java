/*
 * Shows a game client error through the MainActivity by adding a prefix to the code. For example,
 * the code "timeout" becomes the key "gameclient_error_timeout". Nothing is shown when there is no
 * activity.
 */
package app.register.email;

import com.sellerex.id.ui.MainActivity;

import app.ViewHelpersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GameClientErrorHandler extends Lambda implements Function1 {
  public final EnterPinFragment fragment;

  @Override
  public final Object invoke(Object obj) {
    String errorCode = (String) obj;
    Intrinsics.checkParameterIsNotNull(errorCode, "it");
    MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.fragment);
    if (mainActivity != null) {
      StringBuilder sb = new StringBuilder();
      // The prefixed key goes to showError in the same way other handlers pass plain keys such as
      // "generic".
      sb.append("gameclient_error_");
      sb.append(errorCode);
      mainActivity.showError(sb.toString());
    }
    return Unit.INSTANCE;
  }

  public GameClientErrorHandler(EnterPinFragment enterPinFragment) {
    super(1);
    this.fragment = enterPinFragment;
  }
}
