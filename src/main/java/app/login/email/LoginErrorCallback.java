package app.login.email;

import com.sellerex.id.ui.MainActivity;

import app.ViewHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Any request failure is shown as the "generic" error. Nothing happens once the fragment has no
 * activity.
 */
public final class LoginErrorCallback extends Lambda implements Function1 {
   public final EnterPinFragment fragment;

   public LoginErrorCallback(EnterPinFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object error) {
      this.invoke((Exception)error);
      return Unit.INSTANCE;
   }

   public final void invoke(Exception error) {
      MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
      if(activity != null) {
         activity.showError("generic");
      }

   }
}
