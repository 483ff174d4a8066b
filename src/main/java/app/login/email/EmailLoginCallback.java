/*
 * Lambda called with the server's JSON reply to an email login. It captures the fragment and the
 * email and remember flag that were sent, so the pending login records exactly those values.
 * invoke delegates to handle and passes any exception on without wrapping it.
 */
package app.login.email;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.ViewHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the login reply for an email. On "ok" the login is kept pending with the email and
 * remember flag sent, the pager takes them and moves on to the PIN page; otherwise the server's
 * "error" key is shown, or "generic" when there is none.
 */
public final class EmailLoginCallback extends Lambda<Unit> implements Function1<JSONObject, Unit> {
   public final BaseLoginFragment fragment;
   public final String email;
   public final boolean remember;

   public EmailLoginCallback(BaseLoginFragment fragment, String email, boolean remember) {
      super(1);
      this.fragment = fragment;
      this.email = email;
      this.remember = remember;
   }

   /**
    * JSONException from getBoolean is rethrown unchecked because this Function1 method cannot
    * declare it.
    */
   @Override
   public Unit invoke(JSONObject response) {
      try {
         this.handle(response);
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void handle(JSONObject response) throws JSONException {
      // getBoolean throws JSONException when "ok" is missing or is not a boolean, and that
      // exception escapes through invoke.
      if(response.getBoolean("ok")) {
         SupercellId.INSTANCE.setPendingLoginWithEmail$supercellId_release(this.email, this.remember);
         // The pager fields are set before goToNextPage, so getEmail and getRemember on the next
         // page already return the new values.
         LoginPagerFragment pager = this.fragment.getNavigator();
         if(pager != null) {
            pager.email = this.email;
            // The phone is cleared so that a number from an earlier attempt does not stay beside
            // the email.
            pager.phone = null;
            pager.remember = this.remember;
            pager.goToNextPage();
         }
      } else {
         String error = response.optString("error", "generic");
         MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
         if(activity != null) {
            activity.showError(error);
         }
      }
   }

   /**
    * The cast to a type variable is unchecked, so a checked Throwable can leave invoke, which
    * declares no checked exceptions.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
