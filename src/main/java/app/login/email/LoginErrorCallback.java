/*
 * Typed failure handler usable by any BaseLoginFragment; PhoneEntryFragment attaches it to the
 * failUi of its login request. It discards the exception and shows the "generic" error key when a
 * main activity is found. It returns Unit in every case.
 */
package app.login.email;

import com.sellerex.id.ui.MainActivity;

import app.ViewHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginErrorCallback extends Lambda<Unit> implements Function1<Exception, Unit> {
   public final BaseLoginFragment fragment;

   public LoginErrorCallback(BaseLoginFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public final Unit invoke(Exception error) {
      MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
      if(activity != null) {
         activity.showError("generic");
      }

      return Unit.INSTANCE;
   }
}
