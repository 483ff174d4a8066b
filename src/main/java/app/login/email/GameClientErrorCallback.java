/*
 * Reports a game-client error for a ConfirmLoginFragment. It prefixes the received code with
 * "gameclient_error_" and passes that key to the main activity's showError. Nothing is shown when
 * no main activity is found.
 */
package app.login.email;

import com.sellerex.id.ui.MainActivity;

import app.ViewHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GameClientErrorCallback extends Lambda implements Function1 {
   public final ConfirmLoginFragment fragment;

   public GameClientErrorCallback(ConfirmLoginFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object error) {
      this.invoke((String)error);
      return Unit.INSTANCE;
   }

   public final void invoke(String error) {
      MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
      if(activity != null) {
         // For example, the error "timeout" becomes the key "gameclient_error_timeout".
         activity.showError("gameclient_error_" + error);
      }

   }
}
