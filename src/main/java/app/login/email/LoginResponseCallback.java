/*
 * Handles the JSON reply after a PIN is submitted from an EnterPinFragment. On success it hands
 * the PIN back to the fragment, stores the isBound flag on the pager and clears the pending login.
 * It then either shows "binding_not_found" or advances to the next page. On failure it shows the
 * server's error key, or "generic" when the reply has none.
 */
package app.login.email;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.ViewHelpersKt;
import app.ui.animation.TabPagerAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginResponseCallback extends Lambda implements Function1 {
   public final EnterPinFragment fragment;
   /**
    * The submitted PIN, passed back to the fragment through onPhoneBound.
    */
   public final String pin;

   @Override
   public Object invoke(Object response) {
      try {
         this.invoke((JSONObject)response);
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void invoke(JSONObject response) throws JSONException {
      // getBoolean throws JSONException when "ok" is missing; the untyped invoke rethrows it
      // unchanged.
      boolean ok = response.getBoolean("ok");
      if(ok) {
         JSONObject data = response.optJSONObject("data");
         // Stays false when the reply has no data object. A data object without "isBound" throws
         // JSONException instead.
         boolean bound = false;
         if(data != null) {
            bound = data.getBoolean("isBound");
         }

         this.fragment.onPhoneBound(this.pin);
         LoginPagerFragment pager = this.fragment.getNavigator();
         if(pager != null) {
            pager.bound = bound;
         }

         SupercellId.INSTANCE.clearPendingLogin$supercellId_release();
         // The error is shown only when the account is unbound and the config holds no
         // game-account token. For example, bound=false with a token present still advances the
         // page.
         if(!bound && !SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getHasGameAccountToken()) {
            MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
            if(activity != null) {
               activity.showError("binding_not_found");
               return;
            }
         } else {
            TabPagerAdapter navigator = this.fragment.getNavigator();
            if(navigator != null) {
               navigator.goToNextPage();
            }
         }
      } else {
         String error = response.optString("error", "generic");
         MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
         if(activity != null) {
            activity.showError(error);
            return;
         }
      }

   }

   public LoginResponseCallback(EnterPinFragment fragment, String pin) {
      super(1);
      this.fragment = fragment;
      this.pin = pin;
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
