/*
 * Lambda called with the server's JSON reply to a phone login. The generic invoke casts its
 * argument to JSONObject and delegates to the typed overload, passing exceptions on without
 * wrapping them.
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
 * Handles the login reply for a phone number. On "ok" the login is kept pending with the E.164
 * number and remember flag sent, the pager takes them and moves on to the PIN page; otherwise the
 * server's "error" key is shown, or "generic" when there is none.
 */
public final class PhoneLoginResponseCallback extends Lambda implements Function1 {
   public final PhoneEntryFragment fragment;
   /**
    * The number exactly as sent, so the pending login and the pager hold the same value.
    */
   public final String phone;
   public final boolean remember;

   public PhoneLoginResponseCallback(PhoneEntryFragment fragment, String phone, boolean remember) {
      super(1);
      this.fragment = fragment;
      this.phone = phone;
      this.remember = remember;
   }

   @Override
   public Object invoke(Object response) {
      try {
         // An argument that is not a JSONObject fails the cast with ClassCastException, which is
         // rethrown as it is.
         this.invoke((JSONObject)response);
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void invoke(JSONObject response) throws JSONException {
      // getBoolean throws JSONException when "ok" is missing or is not a boolean.
      if(response.getBoolean("ok")) {
         SupercellId.INSTANCE.setPendingLoginWithPhone$supercellId_release(this.phone, this.remember);
         LoginPagerFragment pager = this.fragment.getNavigator();
         if(pager != null) {
            // The email is cleared so that only the phone identity reaches the PIN page.
            pager.email = null;
            pager.phone = this.phone;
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
    * The unchecked cast lets a checked exception pass through a method that has no throws clause.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
